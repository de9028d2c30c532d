package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNull

object PostServiceRequests : UploadItemsRequestList<PostServiceRequestRequest>(null) {

    override fun getListLogic(): List<PostServiceRequestRequest> {
        // Only records whose id is null or negative are posted. Zero and positive ids are skipped.
        return greenDaoHelper.getServiceRequestsMarkedForSync().newList { (if (it.id.isNull() || it.id < 0) it else null)?.let { PostServiceRequestRequest(it) } }

    }
}
