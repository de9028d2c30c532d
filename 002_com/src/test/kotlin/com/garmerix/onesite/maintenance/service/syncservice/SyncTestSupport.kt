package com.garmerix.onesite.maintenance.service.syncservice

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.authentication.LoginActivity
import com.garmerix.onesite.maintenance.controllers.authentication.PINActivity
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.LoginRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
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
     * A fresh app: Robolectric keeps Kotlin objects across the tests of one JVM, so the preferences
     * SessionService cached and the database DBSessionService holds are let go here, as a new
     * process would start without them.
     */
    fun freshApp() {
        SessionService.prefencesStored.clear()
        DBSessionService.getSession()
    }

    /** The server, on a fresh app. */
    fun startServer(): StandInServer {
        freshApp()
        return StandInServer.start(80)
    }

    /** Stops the server and lets go of this test's session, so the next test does not inherit it. */
    fun stopServer(server: StandInServer) {
        server.stop()
        SessionService.prefencesStored.clear()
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

    /** The launcher's login screen, pointed at the stand-in server through the developer switch (index 2). */
    fun openLogin(): LoginActivity {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val logo = findFirst(login.window.decorView, ImageView::class.java)!!
        repeat(5) { logo.performClick() }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        login.findViewById<View>(R.id.environment_switcher).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        return login
    }

    /** Types the credentials and taps log in; the intent of the PIN screen it opens. */
    fun logIn(login: LoginActivity, user: String = USER, password: String = PASSWORD): Intent {
        login.findViewById<EditText>(R.id.login_username).setText(user)
        login.findViewById<EditText>(R.id.login_password).setText(password)
        login.findViewById<EditText>(R.id.pmc_number).setText(PMC_ID)
        login.findViewById<View>(R.id.login_button).performClick()
        return started(PINActivity::class.java)
    }

    /** Login, then the PIN 1234 typed twice: the intent of the sync splash the PIN screen opens. */
    fun logInAndCreatePin(): Intent {
        val pin = Robolectric.buildActivity(PINActivity::class.java, logIn(openLogin())).setup().get()
        ShadowLooper.idleMainLooper()
        repeat(2) { type(pin, "1234") }
        return started(com.garmerix.onesite.maintenance.controllers.SyncSplashActivity::class.java)
    }

    fun type(activity: Activity, pin: String) {
        activity.findViewById<EditText>(R.id.dummyPin).setText(pin)
        ShadowLooper.idleMainLooper()
    }

    /** Runs the main looper until an activity of [type] was started; its intent. */
    fun started(type: Class<out Activity>): Intent {
        var intent: Intent? = null
        waitFor("${type.simpleName} to start", 20_000) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == type.name }
            intent != null
        }
        return intent!!
    }

    fun <T : View> findFirst(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
