/*
 * Activity base that starts syncs through SyncTask and listens to SyncService between onStart and
 * onStop. runDefaultSync records the sync type and, for All and MakeReady, checks download speed
 * first, asking the user before syncing on a slow connection; declining tells every registered
 * listener the sync succeeded. The task and type stay set until syncCompleted clears them, so
 * reconnecting while they are set reruns the same sync with the same full flag. Each completion or
 * failure is logged to Analytics with the time elapsed since the last syncStarted.
 */
package com.garmerix.onesite.maintenance.base

import android.app.AlertDialog
import android.os.AsyncTask
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.asynctask.SyncTask
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase.SyncStatus
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService.SyncType
import com.garmerix.onesite.maintenance.support.Analytics

/**
 * Abstract base class for activities that need to respond to sync events. This Activity
 * handles starting syncs and logs how long each sync took.
 */
abstract class SyncActivity : BaseActivity(), SyncListener {
    protected var syncTask: SyncTask? = null
    protected var lastRanSyncType: SyncType? = null
    /**
     * Reset in syncStarted; until the first start it holds construction time, so the logged
     * duration then counts from creation.
     */
    protected var syncStartTime = System.currentTimeMillis()

    /**
     * Used by the one- and zero-argument runDefaultSync overloads.
     */
    open val shouldRunFullSync : Boolean
        get(){
            return true
        }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        super.onNetworkConnectionChanged(isConnected)
        // Only syncCompleted clears these, so a sync that failed is also rerun on reconnect.
        if (isConnected && syncTask != null && lastRanSyncType != null) {
            runDefaultSync(lastRanSyncType!!, syncTask!!.mFullSync)
        }
    }

    final override fun syncCompleted(syncType: SyncType, syncStatus: SyncStatus.Success) {

        // Cleared before the callback so overrides see no pending sync and a later reconnect does
        // not rerun it.
        this.syncTask = null
        lastRanSyncType = null
        syncCompletedOrFailed(syncType, syncStatus)
    }

    open fun syncCompletedOrFailed(syncType: SyncType, syncStatus: SyncBase.SyncStatus) {
        // For example SyncType.All succeeding gives "Sync_All_success"; spaces in the name are
        // removed.
        val syncTitle = String.format("Sync_%s_%s", syncType.name.replace(" ", ""), if (syncStatus.isSuccess) "success" else "error")
        // Milliseconds since the last syncStarted, sent as a string.
        val timePassed = System.currentTimeMillis() - syncStartTime
        Analytics.logEvent(syncTitle, timePassed.toString())
    }

    override fun syncStatusChanged(syncType: SyncType, message: String, progress: Int, totalToComplete: Int) {}

    override fun syncStarted(syncType: SyncType, message: String) {
        syncStartTime = System.currentTimeMillis()
    }

    override fun syncFailed(syncType: SyncType, syncStatus: SyncStatus.Failed) {
        syncCompletedOrFailed(syncType, syncStatus)
    }

    fun runDefaultSync() {
        runDefaultSync(runThisSyncType,shouldRunFullSync)
    }

    fun runDefaultSync(syncType: SyncType) {
        runDefaultSync(syncType,shouldRunFullSync)
    }

    fun runDefaultSync(syncType: SyncType, fullSYnc: Boolean) {
        lastRanSyncType = syncType

        //All and MakeReady first check the network speed and ask before syncing on a slow connection
        if (syncType == SyncType.All || syncType == SyncType.MakeReady) {
            // Called for its effect on hasRequiredSpeed, which is read next; its return value is
            // not used.
            NetworkSpeedService.sharedInstance().getDownloadSpeed()
            if(!NetworkSpeedService.sharedInstance().hasRequiredSpeed) {
                // The dialog appears only when the speed is below the required speed.
                val builder = AlertDialog.Builder(this).setMessage(R.string.lowNetworkSpeed)
                        .setPositiveButton(R.string.yes) { di, i ->
                            syncTask = SyncTask(this, fullSYnc)
                            syncTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, syncType)
                        }
                        .setNegativeButton(R.string.no) { di, i ->
                            //notify listeners that we don't need a sync
                            SyncService.mSyncServiceListeners.forEach {
                                // No SyncTask is created; every registered listener, this activity
                                // included while started, gets a success, which clears
                                // lastRanSyncType here.
                                it.syncCompleted(syncType, SyncStatus.Success())
                            }
                        }
                builder.show()
            }
            else {
                syncTask = SyncTask(this, fullSYnc)
                syncTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, syncType)
            }
        } else {
            // Other sync types start at once with no speed check.
            syncTask = SyncTask(this, fullSYnc)
            syncTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, syncType)
        }
    }

    /**
     * The type used by the no-argument runDefaultSync.
     */
    abstract val runThisSyncType: SyncType

    /**
     * Same as the three-argument runDefaultSync.
     */
    fun startSync(syncType: SyncType, fullSync: Boolean) {
        this.runDefaultSync(syncType, fullSync)
    }

    override fun onStart() {
        // Set before super.onStart runs.
        dualPane = app.getResources().getBoolean(R.bool.is_tablet)
        super.onStart()
        // Added here and removed in onStop, so sync callbacks arrive only while the activity is
        // started; removeSync and addSync toggle this in between.
        SyncService.addSyncServiceListener(this)
    }

    protected fun removeSync(){
        SyncService.removeSyncServiceListener(this)
    }

    protected fun addSync(){
        SyncService.addSyncServiceListener(this)
    }

    override fun onStop() {
        super.onStop()
        SyncService.removeSyncServiceListener(this)
    }
}
