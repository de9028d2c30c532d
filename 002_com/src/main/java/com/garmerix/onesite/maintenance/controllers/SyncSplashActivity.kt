/*
 * Runs the full-screen splash that syncs data before the main menu opens. onStart picks one of
 * three paths: a full sync when no All sync is recorded, only the follow-up syncs otherwise, or
 * straight to the menu when there is no network. Results arrive through SyncActivity callbacks:
 * syncStatusChanged moves the bar, syncFailed swaps the progress dialog for a notification, and
 * syncCompletedOrFailed chains Initial into the follow-up syncs or opens the menu.
 * showDialogProgress and syncFailed toggle the same views in opposite directions.
 */
package com.garmerix.onesite.maintenance.controllers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.crittercism.app.Crittercism
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.base.SyncActivity
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

class SyncSplashActivity : SyncActivity() {

    /**
     * startSync falls back to this type when lastRanSyncType is unset. syncCompletedOrFailed
     * compares against it to decide whether the follow-up syncs are still due.
     */
    override val runThisSyncType: SyncService.SyncType
        get() = SyncService.SyncType.Initial

    override fun onStart() {
        super.onStart()
        // Without any previous sync, run the full sync first
        if (SessionService.getLastSync(SyncService.SyncType.All) == null && NetworkService.isNetworkAvailable()) {
            startSync(true)
        } else if (NetworkService.isNetworkAvailable()) {
            // An All sync is already recorded, so the Initial step is skipped and only the
            // follow-up syncs run.
            firstSync()
        } else {
            // With no network, no sync is attempted and the menu opens directly.
            mainMenu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.sync_splash_screen_activity)
        // The screen starts in the progress state, so the notification views and the retry button
        // stay hidden until a sync fails.
        showDialogProgress()
        findViewById<AppCompatTextView>(R.id.pin_logout).visibility = View.VISIBLE
        findViewById<Button>(R.id.sync_button).setOnClickListener { startSync(true) }
        findViewById<AppCompatTextView>(R.id.pin_logout).setOnClickListener { logOut() }
    }

    fun startSync(fullSync: Boolean) {
        // Repeats lastRanSyncType when it is set, and otherwise runs Initial, so the retry button
        // reruns the type that last ran.
        runDefaultSync(lastRanSyncType ?: runThisSyncType, fullSync)
    }

    fun logOut() {
        Crittercism.endTransaction("login")
        SessionService.logOut(this as BaseActivity)
    }

    override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) {
        if (syncStatus is SyncBase.SyncStatus.Failed.RequestError) {
            val requestResult = syncStatus.requestResult
            // Only a request whose result is a network-level error gets the no-network message,
            // and that branch leaves the retry button hidden. Every other failure falls through to
            // the sync-failed message with the retry button shown.
            if (requestResult is NewBaseRequest.RequestResult.Error.NetworkFailed
                            && requestResult.result is NetworkService.NetworkResult.Error.Network) {
                findViewById<FrameLayout>(R.id.status_dialog).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.notification_image_view).visibility = View.VISIBLE
                findViewById<TextView>(R.id.notification_title_textView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.notification_deatil_textView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.notification_image_view).setImageResource(R.drawable.icon_no_network_white)
                findViewById<TextView>(R.id.notification_title_textView).text = getString(R.string.network_notification_title)
                findViewById<TextView>(R.id.notification_deatil_textView).text = getString(R.string.network_notification_detail)
                return
            }
        }
        findViewById<FrameLayout>(R.id.status_dialog).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.notification_image_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.notification_deatil_textView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.notification_title_textView).visibility = View.VISIBLE
        findViewById<Button>(R.id.sync_button).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.notification_image_view).setImageResource(R.drawable.icon_sync_failed_white)
        findViewById<TextView>(R.id.notification_title_textView).text = getString(R.string.sync_notification_title)
        findViewById<TextView>(R.id.notification_deatil_textView).text = getString(R.string.sync_notification_detail)
    }

    /**
     * Returns to the progress view, so a retry after a failure hides the notification again.
     */
    override fun syncStarted(syncType: SyncService.SyncType, message: String) {
        showDialogProgress()
    }

    fun showDialogProgress() {
        findViewById<ImageView>(R.id.notification_image_view).visibility = View.GONE
        findViewById<TextView>(R.id.notification_title_textView).visibility = View.GONE
        findViewById<TextView>(R.id.notification_deatil_textView).visibility = View.GONE
        findViewById<Button>(R.id.sync_button).visibility = View.GONE
        findViewById<FrameLayout>(R.id.status_dialog).visibility = View.VISIBLE
    }

    override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {
        findViewById<TextView>(R.id.textView).text = message
        // Integer percentage: progress 1 of 3 gives 100 / 3 = 33.
        findViewById<ProgressBar>(R.id.progressBar2).progress = progress * 100 / totalToComplete
    }

    override fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
        super.syncCompletedOrFailed(syncType, syncStatus)
        // If Initial has finished, the Inspection and ServiceRequest syncs follow. If any other
        // type finishes, the main menu opens.
        if (syncType == SyncService.SyncType.Initial)
            firstSync()
        else
            mainMenu()
    }

    fun firstSync() {
        var drawerType = DrawerTypes.drawerItems[0]
        if (DrawerTypes.drawerItems.contains(DrawerTypes.SERVICE_REQUESTS))
            drawerType = DrawerTypes.SERVICE_REQUESTS
        // Both syncs are requested back to back. Each reports through syncCompletedOrFailed, which
        // opens the menu for either type.
        runDefaultSync(SyncService.SyncType.Inspection)
        runDefaultSync(SyncService.SyncType.ServiceRequest)
    }

    fun mainMenu() {
        val intent = Intent(baseContext, MainMenuActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainMenuActivity in the task instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        removeSync()
        finish()
        startActivity(intent)
    }
}
