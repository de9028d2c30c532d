/*
 * Runs a sync and reacts to its lifecycle for fragments that need synced data. A call to
 * runDefaultSync starts a SyncTask, after asking the user first if the network is slow, and
 * remembers that task and its sync type. Between onStart and onStop, a SyncService listener passes
 * each event on to the overridable hooks, but only while the fragment is attached. Each success or
 * failure logs a timed analytics event and re-applies every push topic subscription. The task is
 * cleared only on success, so a failed or interrupted sync is run again when the network comes
 * back.
 */
package com.garmerix.onesite.maintenance.base

import android.app.AlertDialog
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.asynctask.SyncTask
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase.SyncStatus
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService.SyncType
import com.garmerix.onesite.maintenance.support.Analytics

abstract class SyncFragment : BaseFragment() {
    protected open fun syncStarted(syncType: SyncType, message: String) {
        // Marks the start of the period that syncCompletedOrFailed reports as the sync duration.
        syncStartTime = System.currentTimeMillis()
    }

    protected open fun syncFailed(
        syncType: SyncType,
        syncStatus: SyncStatus.Failed
    ) {
    }

    protected fun syncCompleted(
        syncType: SyncType,
        syncStatus: SyncStatus.Success
    ) {
    }

    protected open fun syncStatusChanged(
        syncType: SyncType,
        message: String,
        progress: Int,
        totalToComplete: Int
    ) {
    }

    /**
     * Set when the fragment is constructed, so if no start event arrives, the reported duration
     * counts from that moment.
     */
    protected var syncStartTime = System.currentTimeMillis()

    protected open fun syncCompletedOrFailed(
        syncType: SyncType,
        syncStatus: SyncStatus
    ) {
        // A sync type named "Full Sync" that succeeds gives the event name
        // "Sync_FullSync_success"; spaces are removed from the name.
        val eventName =
            String.format(
                "Sync_%s_%s",
                syncType.name.replace(" ", ""),
                if (syncStatus.isSuccess)
                    "success"
                else
                    "error"
            )
        val timeDiff = System.currentTimeMillis() - syncStartTime
        Analytics.logEvent(eventName, timeDiff.toString())

        // SETUP OUR NOTIFICATIONS
        val sharedPreferences =
            app.getSharedPreferences("DefaultHomeOption", Context.MODE_PRIVATE)
        // The stored value is a comma-separated list of text fragments; a topic is excluded if its
        // name contains any of them.
        val sExclude = sharedPreferences.getString("NotificationExclude", "")
        val exclude = sExclude!!.split(",").toTypedArray()
        for (topic in GreenDaoHelper.pushNotificationTopics) {
            var isExlude = false
            for (s in exclude) {
                // Blank entries, for example from a trailing comma, are skipped; otherwise
                // contains would match every topic.
                if (s.isEmpty()) continue
                if (topic.name.contains(s)) {
                    isExlude = true
                    break
                }
            }
            // Every topic is explicitly subscribed or unsubscribed on each call, so the device
            // ends in the state given by the topic flags and the exclusion list.
            if (topic.subscribe && !isExlude) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic.name)
                val strSub = String.format("Subscribe to %s", topic.name)
                Log.i("TOPIC", strSub)
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic.name)
                val strUnsub = String.format("Unsubscribe from %s", topic.name)
                Log.i("TOPIC", strUnsub)
            }
        }
        // END OF OUR NOTIFICATION
    }

    protected var lastRanSyncType: SyncType? = null

    protected var syncTask: SyncTask? = null

    abstract val runThisSyncType: SyncType
    @JvmOverloads
    open fun runDefaultSync(syncType: SyncType=runThisSyncType, fullSYnc:Boolean=shouldRunFullSync) {
        // Recorded before the speed check so that a reconnect can repeat this sync type.
        lastRanSyncType = syncType
        NetworkSpeedService.sharedInstance().getDownloadSpeed()
        // If the speed is too low, the task is created only when the user confirms; choosing no
        // starts nothing.
        if (!NetworkSpeedService.sharedInstance().hasRequiredSpeed) {
            AlertDialog.Builder(context)
                .setMessage(R.string.lowNetworkSpeed)
                .setPositiveButton(R.string.yes) { dialog, which ->
                    val task = SyncTask(
                        activity,
                     fullSYnc
                    )
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, syncType)
                    // Kept so that onNetworkConnectionChanged can rerun the sync with the same
                    // full-sync flag.
                    syncTask = task
                }.setNegativeButton(R.string.no, null).show()
        } else {
            val task = SyncTask(
                activity,
             fullSYnc
            )
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, syncType)
            syncTask = task
        }
    }

    open val shouldRunFullSync: Boolean
        get() = true
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        super.onNetworkConnectionChanged(isConnected)
        if (isConnected) {
            val task = syncTask
            // Reruns only while a task is still stored; the syncCompleted listener clears it, so
            // only failed or unfinished syncs are repeated.
            if (task != null && lastRanSyncType != null) runDefaultSync(
                lastRanSyncType!!
             ,task.mFullSync
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is added in onStart and removed in onStop, so events are handled only while
        // the fragment is started.
        SyncService.addSyncServiceListener(syncListenerItem)
    }

    override fun onStop() {
        super.onStop()
        SyncService.removeSyncServiceListener(syncListenerItem)
    }

    private val syncListenerItem: SyncListener = object : SyncListener {
        override fun syncStatusChanged(
            syncType: SyncType,
            message: String,
            progress: Int,
            totalToComplete: Int
        ) {
            // Events that arrive after the fragment is detached are dropped, so the hooks can rely
            // on an attached activity.
            if (activity == null) return
            this@SyncFragment.syncStatusChanged(
                syncType,
                message,
                progress,
                totalToComplete
            )
        }

        override fun syncFailed(
            syncType: SyncType,
            syncStatus: SyncStatus.Failed
        ) {
            if (activity == null) return
            this@SyncFragment.syncFailed(
                syncType, syncStatus
            )
            // Unlike success, failure keeps syncTask and lastRanSyncType, so a later reconnect
            // retries.
            syncCompletedOrFailed(syncType, syncStatus)
        }

        override fun syncCompleted(
            syncType: SyncType,
            syncStatus: SyncStatus.Success
        ) {
            if (activity == null) return
            // Clearing these fields stops onNetworkConnectionChanged from repeating a sync that
            // has already finished.
            this@SyncFragment.syncTask = null
            this@SyncFragment.lastRanSyncType = null
            this@SyncFragment.syncCompleted(syncType, syncStatus)
            syncCompletedOrFailed(syncType, syncStatus)
        }

        override fun syncStarted(
            syncType: SyncType,
            message: String
        ) {
            if (activity == null) return
            this@SyncFragment.syncStarted(syncType, message)
        }
    }
}
