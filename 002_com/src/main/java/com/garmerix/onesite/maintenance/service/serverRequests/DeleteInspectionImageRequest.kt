package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument

/**
 * Here id is the inspection area item id, as DeleteInspectionImages passes it.
 */
class DeleteInspectionImageRequest(id:String,image: OneSiteImageDocument) : DeleteImageRequest(id,image) {
    override fun getUrl(): String {
        val filename = imageUrl.substring(imageUrl.lastIndexOf('/') + 1)
        return String.format("%s%s", getBaseURL(context), RPService.deletePhotoPreventMaintenaceURL(id, filename))
    }
    override fun getTitle(): String {
        return "Inspection Image"
    }

}
