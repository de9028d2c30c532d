/*
 * Defines a pull-only sync that fetches work logs and service requests, and then sends a full-sync
 * broadcast after the base completion notification. PostServiceRequestSyncService starts this sync
 * by its syncType once its own pushes complete. A push of service requests is therefore followed
 * by a fresh pull of both work logs and service requests.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import android.content.Intent
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.serverRequests.GetServiceRequestsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetWorkLogsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest

class GetSRAndWLSyncService : SyncBase() {

    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.GetSRandWL

    override val syncList: List<NewBaseRequest<*>>
        get() {
            val arrayList: MutableList<NewBaseRequest<*>> = ArrayList()
            addToList(
                arrayList,
                GetWorkLogsRequest(),
                GetServiceRequestsRequest()
            )
            return arrayList
        }

    override val title: String
        get() = "Get Service Request and WorkLogs"

    /**
     * The base notification runs first. Then an implicit broadcast with action
     * com.garmerix.facilities.full_sync goes to any receiver registered for that action.
     */
    override fun sendSyncCompleteNotificationFun(syncListener: SyncListener) {
        super.sendSyncCompleteNotificationFun(syncListener)
        // The Intent carries no extras, so receivers learn only that this sync has finished.
        val i = Intent("com.garmerix.facilities.full_sync")
        context.sendBroadcast(i)
    }
}
