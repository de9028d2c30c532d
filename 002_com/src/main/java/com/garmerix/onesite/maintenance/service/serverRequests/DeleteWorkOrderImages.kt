package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object DeleteWorkOrderImages : UploadItemsRequestList<DeleteWorkOrderImageRequest>() {
    override val listLogic: List<DeleteWorkOrderImageRequest>
        get() {
            return newList(greenDaoHelper.workOrderImageDocumentsMarkedForDelete) {
                // Images with a null or blank url yield null instead of a request; workOrderId is
                // sent as text.
                if(isNotNullOrBlank(it.url))DeleteWorkOrderImageRequest(it.workOrderId.toString(),it) else null }
        }
}
