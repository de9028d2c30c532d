/*
 * Collects resident signature image documents flagged for sync and builds one upload request for
 * each that qualifies.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object PostServiceRequestSignature : UploadItemsRequestList<PostServiceRequestResidentSignatureRequest>() {
    override val listLogic: List<PostServiceRequestResidentSignatureRequest> get() {
        // A document qualifies only if its workOrderId is above zero (null counts as -1), its path
        // is not blank and its url is blank; all others map to null.
        return greenDaoHelper.getOneSiteImageDocResidentSignatureMarkedForSync().newList { (if ((it.workOrderId ?: -1L) > 0L && it.path.isNotNullOrBlank() && it.url.isNullOrBlank()) it else null)?.let { PostServiceRequestResidentSignatureRequest(it, it.workOrderId) } }
    }
}
