package com.garmerix.onesite.maintenance.service.syncservice

import android.os.Looper
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.LoginRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * Host side of the sync tests: the stand-in server on 127.0.0.1:80, reached through the app's own
 * environment setting (server index 2, http://ocr.example/mobile-api for the US) and the JVM hosts
 * file of the test run (src/test/resources/hosts) that maps ocr.example to 127.0.0.1.
 */
object SyncTestSupport {
    const val USER = "tech.admin"
    const val PASSWORD = "Maint#2026"
    const val PMC_ID = "1000123"

    /**
     * The server, on a fresh app: Robolectric keeps Kotlin objects across the tests of one JVM, so the
     * preferences SessionService cached and the database DBSessionService holds are let go here, as a
     * new process would start without them.
     */
    fun startServer(): StandInServer {
        SessionService.prefencesStored.clear()
        DBSessionService.getSession()
        return StandInServer.start(80)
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

    /** Signs in as the login screen does: LoginRequest against the server of index 2. */
    fun login(user: String = USER, password: String = PASSWORD) {
        SessionService.setServerURLIndex(2)
        var result: NewBaseRequest.RequestResult? = null
        LoginRequest(user, password, PMC_ID).requestAsync(true, object : NewBaseRequest.OptionalNewServerRequestListener() {
            override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) { this@SyncTestSupport.setResult(result) }
            override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) { this@SyncTestSupport.setResult(result) }
        })
        waitFor("login") { lastResult != null }
        result = lastResult
        lastResult = null
        assertTrue("login failed: ${(result as? NewBaseRequest.RequestResult.Error)?.message}", result is NewBaseRequest.RequestResult.Success)
    }

    @Volatile private var lastResult: NewBaseRequest.RequestResult? = null
    private fun setResult(r: NewBaseRequest.RequestResult) { lastResult = r }

    /** What a sync reported to its listener. */
    class Outcome {
        @Volatile var completed: SyncBase.SyncStatus.Success? = null
        @Volatile var failed: SyncBase.SyncStatus.Failed? = null
        val done get() = completed != null || failed != null
    }

    /** Starts a sync as the screens do (SyncService.startSync) and waits for its end. */
    fun runSync(type: SyncService.SyncType): Outcome {
        val outcome = Outcome()
        val listener = object : SyncListener {
            override fun syncStarted(syncType: SyncService.SyncType, message: String) {}
            override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {}
            override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) { if (syncType == type) outcome.completed = syncStatus }
            override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) { if (syncType == type) outcome.failed = syncStatus }
        }
        SyncService.addSyncServiceListener(listener)
        try {
            SyncService.startSync(type, true)
            waitFor("$type sync") { outcome.done }
        } finally {
            SyncService.removeSyncServiceListener(listener)
        }
        return outcome
    }
}
