/*
 * Supplies the two-request list for a turn caddy sync: the turn caddy upload, then the download of
 * all move-out inspections, rebuilt on each read of syncList.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.service.serverRequests.AddToList
import com.garmerix.onesite.maintenance.service.serverRequests.GetAllMoveOutInspections
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PutTurnCaddy

class TurnCaddySyncService : SyncBase() {
    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.TurnCaddy

    override val syncList: MutableList<NewBaseRequest<*>>
        get() {
            // Both entries are referenced without construction, so each read adds the same two
            // instances, with the upload first in the list.
            return mutableListOf<NewBaseRequest<*>>().also { returnSyncList ->
                addToList(
                    returnSyncList,
                    PutTurnCaddy, //Update turn caddy on server
                    GetAllMoveOutInspections //Get all move-out inspections
                )
            }
        }

    override val title: String
        get() = "Sync All"
}
