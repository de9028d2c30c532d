/*
 * Builds the ordered request list for a service-request sync and chains a post-work-log sync after
 * it. Each read of syncList rebuilds the list and stores its size in syncListCount. Each
 * completion notification counts that number down, and the one that reaches zero asks SyncService
 * to start the PostWorkLog sync as a non-full sync.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.serverRequests.AddToList
import com.garmerix.onesite.maintenance.service.serverRequests.DeleteServiceRequestImages
import com.garmerix.onesite.maintenance.service.serverRequests.GetContactsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetServiceRequestsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetWorkLogsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostServiceRequestSignature
import com.garmerix.onesite.maintenance.service.serverRequests.PostServiceRequests
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderWorkLogs
import com.garmerix.onesite.maintenance.service.serverRequests.PutServiceRequests

class ServiceRequestSyncService : SyncBase() {
    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.ServiceRequest

    /**
     * Requests still to report completion, reset by every read of syncList; it starts at 0, so a
     * notification before any read drives it to -1 and never triggers the chain.
     */
    var syncListCount: Int = 0

    override val syncList: MutableList<NewBaseRequest<*>>
        get() {
            // Uploads come first in the list, then the three downloads; the Get requests are new
            // instances on each read, the rest are referenced as they stand.
            return mutableListOf<NewBaseRequest<*>>().also { returnSyncList ->
                addToList(
                    returnSyncList,
                    PostWorkOrderWorkLogs,
                    PostServiceRequests,
                    PutServiceRequests,
                    PostWorkOrderImages,
                    PostServiceRequestSignature,
                    DeleteServiceRequestImages,
                    GetWorkLogsRequest(),
                    GetContactsRequest(),
                    GetServiceRequestsRequest()
                )
                syncListCount = returnSyncList.count()
            }
        }

    override fun sendSyncCompleteNotificationFun(syncListener: SyncListener) {
        super.sendSyncCompleteNotificationFun(syncListener)
        // Example: with nine requests in the list the count runs from 9 down to 0, and only the
        // ninth notification starts the follow-up sync; a new PostWorkLogSyncService is built just
        // to read its syncType.
        syncListCount--
        if (syncListCount == 0) {
            // At the end of the SR syncs start the Post Work Log sync.
            SyncService.startSync(PostWorkLogSyncService().syncType, false)
        }
    }

    override val title: String
        get() = "Service Request"
}
