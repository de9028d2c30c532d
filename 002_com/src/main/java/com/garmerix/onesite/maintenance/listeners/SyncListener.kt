/*
 * Callbacks for a sync run, each tagged with its sync type: start with a message, progress as a
 * count out of a total, and completion or failure with its status.
 */
package com.garmerix.onesite.maintenance.listeners

import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

interface SyncListener {
    fun syncStarted(syncType: SyncService.SyncType, message: String)
    fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int)
    fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success)
    fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed)
}
