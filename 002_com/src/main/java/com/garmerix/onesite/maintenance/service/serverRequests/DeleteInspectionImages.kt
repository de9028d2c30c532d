package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object DeleteInspectionImages : UploadItemsRequestList<DeleteInspectionImageRequest>() {
    override val listLogic: List<DeleteInspectionImageRequest>
        get() {
            return newList(greenDaoHelper.inspectionImageDocumentsMarkedForDelete) {
                // Images with a null or blank url map to null and get no delete request.
                if(isNotNullOrBlank(it.url)) DeleteInspectionImageRequest(it.inspectionAreaItemId, it) else null }
        }
}
