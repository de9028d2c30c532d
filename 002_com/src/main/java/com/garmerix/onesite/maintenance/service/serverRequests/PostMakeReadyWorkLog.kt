/*
 * Rebuilds the list of work-log upload requests each time listLogic is read, taking the logs
 * greenDaoHelper marks for sync and turning each one that has both start and end times into a
 * PostWorkLogRequest.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper

internal object PostMakeReadyWorkLog : UploadItemsRequestList<PostWorkLogRequest>() {

    override val listLogic: List<PostWorkLogRequest> get() {
        return greenDaoHelper.workLogsMarkedForSync.newList { workLog ->
            val isValid = workLog.workStartTime != null && workLog.workEndTime != null

            // Work logs without both start and end time produce no request
            if (isValid) {
                PostWorkLogRequest(workLog)
            } else {
                null
            }
        }
    }

}
