/*
 * Builds work log upload requests from the logs marked for sync, keeping those with both a start
 * and an end time or those on a checklist item.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper

object PostInspectionWorkLogs : InspectionList<PostInspectionWorkLogRequest>() {
    override val listLogic: List<PostInspectionWorkLogRequest> get() {
        return greenDaoHelper.inspectionWorkLogsMarkedForSync.newList {
            // && binds tighter than ||, so onCheckListItem is read only when one of the times is
            // missing.
            val itemCheck = it.workStartTime != null && it.workEndTime != null || it.onCheckListItem!!
            val workLog = if (itemCheck) {
                it
            } else {
                null
            }
            if (workLog != null) {
                PostInspectionWorkLogRequest(workLog)
            } else {
                null
            }
        }
    }
}
