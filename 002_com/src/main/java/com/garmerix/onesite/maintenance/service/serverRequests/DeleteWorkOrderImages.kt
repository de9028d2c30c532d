/*
 * Turns the work order image documents marked for delete into DeleteWorkOrderImageRequest items,
 * building the same list as DeleteServiceRequestImages.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object DeleteWorkOrderImages : UploadItemsRequestList<DeleteWorkOrderImageRequest>() {
    override val listLogic: List<DeleteWorkOrderImageRequest>
        get() {
            return greenDaoHelper.workOrderImageDocumentsMarkedForDelete.newList {
                // A null or blank url yields null instead of a request.
                if(it.url.isNotNullOrBlank())DeleteWorkOrderImageRequest(it.workOrderId.toString(),it) else null }
        }
}
