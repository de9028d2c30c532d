/*
 * Deletes one asset image on the server, addressed by asset id and the image's file name.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument

class DeleteAssetImageRequest(id: String, image: OneSiteImageDocument) : DeleteImageRequest(id, image) {

    override val url: String get() {
        // Keeps the text after the last slash, so "a/b/c.jpg" gives "c.jpg"; with no slash,
        // lastIndexOf gives -1 and the whole name is kept.
        val filename = imageUrl.substring(imageUrl.lastIndexOf('/') + 1)
        return String.format("%s%s", getBaseURL(context), RPService.deletePhotoAssetURL(id, filename))
    }
    override val title: String get() {
        return "Asset Image"
    }

}
