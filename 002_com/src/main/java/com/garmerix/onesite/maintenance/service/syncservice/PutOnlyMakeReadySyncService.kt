/*
 * Defines the push-only half of the make-ready sync. It holds the same four pushes as
 * MakeReadySyncService (image uploads and deletions, make-ready work logs and work-order updates)
 * but no pulls.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.service.serverRequests.DeleteWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostMakeReadyWorkLog
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.PutMakeReadyWorkOrders

class PutOnlyMakeReadySyncService : SyncBase() {

    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.PutOnlyMakeReady

    override val syncList: List<NewBaseRequest<*>>
        get() = addToList(
            arrayListOf(),
            PostWorkOrderImages,
            DeleteWorkOrderImages,
            PostMakeReadyWorkLog,
            PutMakeReadyWorkOrders
        )

    /**
     * This title matches MakeReadySyncService's, so anything that shows the title cannot tell the
     * two apart; syncType PutOnlyMakeReady does.
     */
    override val title: String
        get() = "Make Ready"
}
