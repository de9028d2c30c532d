package com.garmerix.onesite.maintenance.service.syncservice

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.authentication.PINActivity
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsFragment
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Host side of the sync tests: the stand-in server on port 80 of the address the test hosts file
 * (src/test/resources/hosts) gives ocr.example, reached through the app's own environment setting
 * (server index 2, http://ocr.example/mobile-api for the US).
 */
object SyncTestSupport {
    /**
     * A fresh app: Robolectric keeps Kotlin objects across the tests of one JVM, so the preferences
     * SessionService cached and the database DBSessionService holds are let go here, as a new
     * process would start without them. So is the inspection list's filter, sort and position,
     * which it keeps in statics: a new list would replay a workgroup filter a test chose, header row
     * and all. clearStaticItems leaves the workgroup picks and turns the sort descending; those two
     * get the values a new process starts with.
     */
    fun freshApp() {
        SessionService.prefencesStored.clear()
        DBSessionService.getSession()
        InspectionsFragment.clearStaticItems()
        mapOf("sortDirection" to true, "mSelectedItems" to null).forEach { (name, value) ->
            InspectionsFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
    }

    /**
     * Lets go of the sync and connectivity listeners a finished test's app registered: its screens
     * are never paused, so they would react to the next test's syncs (a screen whose sync failed
     * when the server stopped reruns it on the next connectivity change, into the next database).
     */
    fun dropListeners() {
        SyncService.mSyncServiceListeners.clear()
        ConnectivityReceiver.listeners.clear()
    }

    /** Runs the main looper until [done] holds, as the app's UI thread would. */
    fun waitFor(what: String, timeoutMs: Long = 120_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What a sync reported to its listener. */
    class Outcome {
        @Volatile var started = false
        @Volatile var completed: SyncBase.SyncStatus.Success? = null
        @Volatile var failed: SyncBase.SyncStatus.Failed? = null
        val done get() = completed != null || failed != null
    }

    /**
     * Starts a sync as the screens do (SyncService.startSync) and waits for its end. A sync running
     * meanwhile refuses it (the app queues nothing, and calls the given listener only for a sync it
     * starts, its start at once on this thread), so it is started again once none runs.
     */
    fun runSync(type: SyncService.SyncType): Outcome {
        val outcome = Outcome()
        val listener = listener(type, outcome)
        waitFor("$type sync") {
            if (!outcome.started && !SyncService.isSyncRunning) SyncService.startSync(type, true, listener)
            outcome.done
        }
        return outcome
    }

    /** Records into [outcome] a sync's start and the end of a sync of [type] after it. */
    fun listener(type: SyncService.SyncType, outcome: Outcome) = object : SyncListener {
        override fun syncStarted(syncType: SyncService.SyncType, message: String) { outcome.started = true }
        override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {}
        override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) { if (syncType == type && outcome.started) outcome.completed = syncStatus }
        override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) { if (syncType == type && outcome.started) outcome.failed = syncStatus }
    }

    /** The app opened on the stand-in server, login, then the PIN typed twice: the splash's intent. */
    fun logInAndCreatePin(): Intent {
        val pin = Robolectric.buildActivity(PINActivity::class.java, AppStart.logIn(AppStart.openOnStandIn())).setup().get()
        ShadowLooper.idleMainLooper()
        repeat(2) { type(pin, AppStart.PIN) }
        return AppStart.started(com.garmerix.onesite.maintenance.controllers.SyncSplashActivity::class.java)
    }

    fun type(activity: Activity, pin: String) {
        activity.findViewById<EditText>(R.id.dummyPin).setText(pin)
        ShadowLooper.idleMainLooper()
    }
}
