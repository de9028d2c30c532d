/*
 * Turns the inspection image documents marked for delete into DeleteInspectionImageRequest items,
 * keyed by inspectionAreaItemId.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object DeleteInspectionImages : UploadItemsRequestList<DeleteInspectionImageRequest>() {
    override val listLogic: List<DeleteInspectionImageRequest>
        get() {
            return greenDaoHelper.inspectionImageDocumentsMarkedForDelete.newList {
                // A null or blank url yields null instead of a request.
                if(it.url.isNotNullOrBlank()) DeleteInspectionImageRequest(it.inspectionAreaItemId, it) else null }
        }
}
