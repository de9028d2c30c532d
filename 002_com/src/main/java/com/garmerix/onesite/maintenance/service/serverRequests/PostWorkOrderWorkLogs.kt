/*
 * Queues a PostWorkLogRequest for each work log marked for sync. Logs lacking a start or end date
 * get null instead of a request.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper

internal object PostWorkOrderWorkLogs : UploadItemsRequestList<PostWorkLogRequest>()  {
    override val listLogic get() = greenDaoHelper.workLogsMarkedForSync.newList {
        if (it.startDate == null || it.endDate == null) {
            null
        } else {
            PostWorkLogRequest(it)
        }
    }
}
