/*
 * Deletes one inspection image on the server, addressed by the inspection area item id and the
 * image's file name, through the shared DeleteImageRequest flow.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument

class DeleteInspectionImageRequest(id:String,image: OneSiteImageDocument) : DeleteImageRequest(id,image) {
    override val url: String get() {
        val filename = imageUrl.substring(imageUrl.lastIndexOf('/') + 1)
        return String.format("%s%s", getBaseURL(context), RPService.deletePhotoPreventMaintenaceURL(id, filename))
    }
    override val title: String get() {
        return "Inspection Image"
    }

}
