/*
 * Defines a push-only sync titled "Work Logs". It sends work-order work logs together with
 * service-request updates, make-ready work-order updates and work-order image uploads, and pulls
 * nothing.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderWorkLogs
import com.garmerix.onesite.maintenance.service.serverRequests.PutMakeReadyWorkOrders
import com.garmerix.onesite.maintenance.service.serverRequests.PutServiceRequests

class PostWorkLogSyncService : SyncBase() {

    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.PostWorkLog

    override val syncList: List<NewBaseRequest<*>>
        get() {
            val arrayList: MutableList<NewBaseRequest<*>> = ArrayList()
            // Four single-item addToList calls are made in sequence, so the list order is work
            // logs, then service-request puts, then make-ready puts, then image uploads.
            addToList(
                arrayList,
                PostWorkOrderWorkLogs)
            addToList(
                arrayList,
                PutServiceRequests)
            addToList(
                arrayList,
                PutMakeReadyWorkOrders)
            addToList(
                arrayList,
                PostWorkOrderImages)
            return arrayList
        }

    override val title: String
        get() = "Work Logs"
}
