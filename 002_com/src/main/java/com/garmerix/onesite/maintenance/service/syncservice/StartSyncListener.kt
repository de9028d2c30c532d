package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.listeners.SyncListener

/**
 * One-shot wrapper that removes itself on completion or failure. Wrappers are not deduplicated, so
 * passing the same listener twice registers two wrappers.
 */
internal class StartSyncListener(private val syncServiceListener: SyncListener) : SyncListener {
    override fun syncStarted(syncType: SyncService.SyncType, message: String) {
        //Forward the start unchanged; this wrapper exists so it can remove itself when the sync ends.
        syncServiceListener.syncStarted(syncType, message)
    }

    override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {
        //Forward status changes unchanged.
        syncServiceListener.syncStatusChanged(syncType, message, progress, totalToComplete)
    }

    /**
     * Removal comes first, so the wrapper is gone even if the forwarded callback throws.
     */
    override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) {
        //Remove us from the listener list.
        SyncService.removeSyncServiceListener(this)
        //Finally forward the listener back up the chain.
        syncServiceListener.syncCompleted(syncType, syncStatus)
    }

    override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) {
        //Remove us from the listener list.
        SyncService.removeSyncServiceListener(this)
        //Finally forward the listener back up the chain.
        syncServiceListener.syncFailed(syncType, syncStatus)
    }
}
