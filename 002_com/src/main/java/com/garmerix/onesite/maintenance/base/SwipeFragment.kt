/*
 * Adds pull-to-refresh to a sync-aware fragment: setLayouts finds the SwipeRefreshLayout in the
 * root view and attaches a listener that either starts the default sync or, while SyncService
 * reports a sync running, shows a toast and stops the spinner. When a sync ends, the spinner is
 * cleared on the UI thread, and on success for this screen's sync type or the Initial sync a
 * subclass AsyncTask is executed with app as its Context. Until setLayouts runs,
 * mSwipeRefreshLayout is null and setRefreshing does nothing.
 */
package com.garmerix.onesite.maintenance.base

import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

/**
 * Base class for creating a screen that can be swiped to refresh.
 * Refreshing runs the default sync unless a sync is already running.
 */
abstract class SwipeFragment : SyncFragment(){
    protected var mSwipeRefreshLayout: SwipeRefreshLayout? = null
        /**
         * Only setLayouts assigns it.
         */
        private set

    protected val mSwipeRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        //Check to see if there's a sync currently operating
        if (SyncService.isSyncRunning ){
            Toast.makeText(appContext, getString(R.string.sync_running_message), Toast.LENGTH_LONG).show()
            // Clears the spinner the gesture started, since no sync of ours will finish to clear
            // it.
            mSwipeRefreshLayout?.isRefreshing = false
        }
        else{
                runDefaultSync()

        }
    }

    protected fun setRefreshing(isRefreshing: Boolean) {
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout!!.isRefreshing = isRefreshing
        }
    }

    override fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
        super.syncCompletedOrFailed(syncType, syncStatus)

        // The base class handling above still runs; only the UI update and follow-up task are
        // skipped when detached.
        if(activity == null) {
            return
        }

        activity?.runOnUiThread(Runnable {
            if (mSwipeRefreshLayout != null) {
                setRefreshing(false)
            }
        })

        if (syncStatus.isSuccess) {
            if (syncType == runThisSyncType || syncType == SyncService.SyncType.Initial) {
                // Called on each qualifying success, so it must return a new task each time, as an
                // AsyncTask can be executed only once.
                runThisAsyncTaskOnSuccess().execute(app)
            }
        }
    }

    abstract fun runThisAsyncTaskOnSuccess() : AsyncTask<Context,*,*>

    protected fun setLayouts(rootView: View) {
        // The root view must contain this id as a SwipeRefreshLayout; the cast throws otherwise.
        mSwipeRefreshLayout = rootView.findViewById<View>(R.id.activity_main_swipe_refresh_layout) as SwipeRefreshLayout
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout?.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light)
            mSwipeRefreshLayout?.setOnRefreshListener(mSwipeRefreshListener)
        }
    }

}
