/*
 * Builds an upload request for each service request that is flagged for sync and has a null or
 * negative id.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNull

object PostServiceRequests : UploadItemsRequestList<PostServiceRequestRequest>() {

    override val listLogic: List<PostServiceRequestRequest> get() {
        // The null check comes first, so the comparison only sees a present id. An id of zero or
        // above maps to null.
        return greenDaoHelper.getServiceRequestsMarkedForSync().newList { (if (it.id.isNull() || it.id < 0) it else null)?.let { PostServiceRequestRequest(it) } }

    }
}
