/*
 * Defines the make-ready sync. It pushes work-order image uploads and deletions, make-ready work
 * logs and make-ready work-order updates, then pulls parts, board issues, make-readies, work logs
 * and contacts. Its four pushes are exactly those of PutOnlyMakeReadySyncService. Both share the
 * title "Make Ready", so only syncType tells them apart.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.service.serverRequests.DeleteWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.GetContactsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetMakeReadiesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetMakeReadyBoardIssueRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetPartsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetWorkLogsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostMakeReadyWorkLog
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderImages
import com.garmerix.onesite.maintenance.service.serverRequests.PutMakeReadyWorkOrders

class MakeReadySyncService : SyncBase() {

    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.MakeReady

    override val syncList: List<NewBaseRequest<*>>
        get() = addToList(
            arrayListOf(),
            PostWorkOrderImages,
            DeleteWorkOrderImages,
            PostMakeReadyWorkLog,
            PutMakeReadyWorkOrders,
            GetPartsRequest(),
            GetMakeReadyBoardIssueRequest(),
            GetMakeReadiesRequest(),
            GetWorkLogsRequest(),
            GetContactsRequest()
        )

    override val title: String
        get() = "Make Ready"
}
