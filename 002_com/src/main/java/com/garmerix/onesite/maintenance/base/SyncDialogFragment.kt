/*
 * Gives dialog fragments the same sync lifecycle: runDefaultSync stores the type and launches
 * SyncTask for the host activity on the thread pool executor, with no speed check, and the
 * fragment listens to SyncService between onStart and onStop. syncCompleted clears the stored task
 * and type before forwarding to syncCompletedOrFailed, which does nothing unless overridden.
 * Failures forward without clearing, so a reconnect reruns the last sync with its full-sync flag.
 * Unlike SyncActivity, nothing is timed or logged.
 */
package com.garmerix.onesite.maintenance.base

import android.os.AsyncTask
import com.garmerix.onesite.maintenance.asynctask.SyncTask
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

abstract class SyncDialogFragment : BaseDialogFragment(), SyncListener {
    protected var syncTask: SyncTask? = null
    protected var lastRanSyncType: SyncService.SyncType? = null

    /**
     * Used by the one- and zero-argument runDefaultSync overloads.
     */
    open val shouldRunFullSync : Boolean
        get(){
            return true
        }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        super.onNetworkConnectionChanged(isConnected)
        if (isConnected && syncTask != null && lastRanSyncType != null) {
            runDefaultSync(this!!.lastRanSyncType!!, syncTask!!.mFullSync)
        }
    }
    /**
     * Final so the state is always cleared; subclasses react through syncCompletedOrFailed.
     */
    final override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) {
        syncTask = null
        lastRanSyncType = null
        syncCompletedOrFailed(syncType, syncStatus)
    }

    /**
     * Empty by default; success and failure both arrive here.
     */
    open fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {}

    override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {}

    override fun syncStarted(syncType: SyncService.SyncType, message: String) {}

    override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) {
        syncCompletedOrFailed(syncType, syncStatus)
    }

    fun runDefaultSync(){
        this.runDefaultSync(runThisSyncType, shouldRunFullSync)
    }

    fun runDefaultSync(syncType: SyncService.SyncType) {
        this.runDefaultSync(syncType, shouldRunFullSync)
    }

    /**
     * Open here, unlike in SyncActivity; activity is null while the fragment is detached and is
     * passed to SyncTask as it is.
     */
    open fun runDefaultSync(syncType: SyncService.SyncType, fullSYnc: Boolean) {
        lastRanSyncType = syncType
        syncTask = SyncTask(activity, fullSYnc)
        syncTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, syncType)
        }

    /**
     * The type used by the no-argument runDefaultSync.
     */
    abstract val runThisSyncType: SyncService.SyncType

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so callbacks arrive only while the dialog is started.
        SyncService.addSyncServiceListener(this)
    }

    override fun onStop() {
        super.onStop()
        SyncService.removeSyncServiceListener(this)
    }
}
