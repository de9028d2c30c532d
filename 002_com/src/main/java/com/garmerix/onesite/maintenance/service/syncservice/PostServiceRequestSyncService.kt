/*
 * Defines a push-only sync for new and edited service requests. Once it finishes, it always starts
 * the GetSRandWL sync, so the device then pulls work logs and service requests.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostServiceRequests
import com.garmerix.onesite.maintenance.service.serverRequests.PutServiceRequests

class PostServiceRequestSyncService : SyncBase() {

    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.PostServiceRequest

    override val syncList: List<NewBaseRequest<*>>
        get() {
            val arrayList: MutableList<NewBaseRequest<*>> = ArrayList()
            addToList(
                arrayList,
                PostServiceRequests,
                PutServiceRequests
            )
            return arrayList
        }

    override val title: String
        get() = "Put and Post Service Request"

    override fun sendSyncCompleteNotificationFun(syncListener: SyncListener) {
        super.sendSyncCompleteNotificationFun(syncListener)
        // A GetSRAndWLSyncService is built only to read its syncType, SyncType.GetSRandWL. This
        // runs after the base notification, on every completion, with false as the second
        // argument.
        SyncService.startSync(GetSRAndWLSyncService().syncType, false)
    }
}
