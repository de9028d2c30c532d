/*
 * Listens for sync events and takes itself off the SyncService listener list once an Inspection
 * sync succeeds. Start events are ignored, and progress updates are passed unchanged to the base
 * listener.
 */
package com.garmerix.onesite.maintenance.controllers.inspections

import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

internal class InspectionDetailSyncListener : SyncCompletedOrFailedListener() {
    override fun syncStarted(syncType: SyncService.SyncType, message: String) {

    }

    override fun syncStatusChanged(
        syncType: SyncService.SyncType,
        message: String,
        progress: Int,
        totalToComplete: Int
    ) {
        super.syncStatusChanged(syncType, message, progress, totalToComplete)
    }

    override fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
        // Any other sync type, or a failed Inspection sync, leaves the listener registered, so it
        // keeps getting later events until an Inspection sync succeeds.
        if (syncType ==  SyncService.SyncType.Inspection && syncStatus.isSuccess) {
            SyncService.removeSyncServiceListener(this)
        }
    }
}
