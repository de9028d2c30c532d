/*
 * Deletes one work order image on the server, addressed by the work order id and the file name
 * after the last slash of the image path.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument

class DeleteWorkOrderImageRequest(id:String,image: OneSiteImageDocument) : DeleteImageRequest(id,image){
    override val url: String get() {
        val filename = imageUrl.substring(imageUrl.lastIndexOf('/') + 1)
        return String.format("%s%s", getBaseURL(context), RPService.WorkOrders.Images.delete(id, filename))
    }
    override val title: String get() {
        return "Make Ready Image"
    }
}
