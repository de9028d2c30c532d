/*
 * Builds work order image delete requests from the locally stored documents marked for delete,
 * using the work order id as the server key.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object DeleteServiceRequestImages : UploadItemsRequestList<DeleteWorkOrderImageRequest>() {

    override val listLogic: List<DeleteWorkOrderImageRequest>
        get() {
            return greenDaoHelper.workOrderImageDocumentsMarkedForDelete.newList {
                // A document with a null or blank url yields null, not a request.
                if(it.url.isNotNullOrBlank())DeleteWorkOrderImageRequest(it.workOrderId.toString(),it) else null }
        }
}
