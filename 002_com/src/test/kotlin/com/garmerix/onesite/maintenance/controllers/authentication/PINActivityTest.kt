package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.SyncSplashActivity
import com.garmerix.onesite.maintenance.controllers.settings.SwitchPropertyActivity
import com.garmerix.onesite.maintenance.service.SessionService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import standin.server.StandInServer
import java.util.concurrent.TimeUnit

/**
 * J6: after a login against the stand-in server, the PIN screen creates a PIN (typed twice),
 * verifies it, and logs out after five misses (J6); J7: the PIN is asked again when the app
 * returns to the foreground. An expired token sends the user back to login.
 */
@RunWith(RobolectricTestRunner::class)
class PINActivityTest {

    private lateinit var server: StandInServer
    private lateinit var pinIntent: Intent
    private lateinit var loginScreen: ActivityController<LoginActivity>

    @Before
    fun logIn() {
        server = SyncTestSupport.startServer()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication()
        loginScreen = Robolectric.buildActivity(LoginActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val login = loginScreen.get()
        val logo = findFirst(login.window.decorView, ImageView::class.java)!!
        repeat(5) { logo.performClick() }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        login.findViewById<View>(R.id.environment_switcher).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        login.findViewById<EditText>(R.id.login_username).setText("tech.admin")
        login.findViewById<EditText>(R.id.login_password).setText("Maint#2026")
        login.findViewById<EditText>(R.id.pmc_number).setText("1000123")
        login.findViewById<View>(R.id.login_button).performClick()
        pinIntent = waitFor { shadowOf(app).nextStartedActivity }
    }

    @After
    fun stopServer() {
        SyncTestSupport.stopServer(server)
    }

    @Test
    fun aPinTypedTwiceIsStoredAndOpensTheSyncSplash() {
        val pin = openPinScreen()
        assertEquals(pin.getString(R.string.create_pin), text(pin, R.id.validate_pin))
        type(pin, "1234")
        assertEquals(pin.getString(R.string.validate_pin), text(pin, R.id.validate_pin))
        type(pin, "4321")
        assertEquals(pin.getString(R.string.missmatch_pin), text(pin, R.id.validate_pin))
        assertEquals("", SessionService.getUserPIN())

        type(pin, "1234")
        type(pin, "1234")
        assertEquals("1234", SessionService.getUserPIN())
        assertEquals(SyncSplashActivity::class.java.name, waitFor { shadowOf(pin).nextStartedActivity }.component!!.className)
    }

    @Test
    fun theStoredPinLetsTheUserInAndFiveMissesLogOut() {
        SessionService.setUserPIN("1234")
        val pin = openPinScreen()
        assertEquals(pin.getString(R.string.enter_current_pin), text(pin, R.id.validate_pin))
        type(pin, "1234")
        assertEquals(SyncSplashActivity::class.java.name, waitFor { shadowOf(pin).nextStartedActivity }.component!!.className)

        val again = openPinScreen()
        repeat(4) { type(again, "0000") }
        assertEquals(String.format(again.getString(R.string.invalid_pin_error), 4, 5), text(again, R.id.validate_pin))
        assertTrue(SessionService.isValidUser)
        type(again, "0000")
        assertEquals("", SessionService.getUserPIN())
        val restarted = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name } }
        assertEquals(LoginActivity::class.java.name, restarted.component!!.className)
        assertFalse(SessionService.isValidUser)
    }

    @Test
    fun anExpiredTokenLogsOutFromThePinScreen() {
        SessionService.setUserPIN("1234")
        SessionService.setTokenExpireTime(System.currentTimeMillis() - 1000)
        openPinScreen()

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_expired), ShadowToast.getTextOfLatestToast())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(LoginActivity::class.java.name, AppStart.started(LoginActivity::class.java).component!!.className)
        assertFalse(SessionService.isValidUser)
        assertEquals("", SessionService.getUserPIN())
    }

    @Test
    fun returningToTheForegroundAsksForThePinAgain() {
        SessionService.setUserPIN("1234")
        loginScreen.pause().stop()
        // ProcessLifecycleOwner is one per JVM: the activities earlier tests left started are let go, so
        // the app is in the background now that the login screen stopped
        val owner = ProcessLifecycleOwner.get()
        (owner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        for ((field, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true))
            ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        val screen = Robolectric.buildActivity(SwitchPropertyActivity::class.java).setup()
        // to the background: ProcessLifecycleOwner reports ON_STOP 700 ms after the last activity stops
        screen.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        screen.start()

        val globalPin = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == GlobalPINActivity::class.java.name } }
        val pin = Robolectric.buildActivity(GlobalPINActivity::class.java, globalPin).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(pin.supportFragmentManager.fragments.single() is GlobalVerifyPINFragment)
        assertEquals(pin.getString(R.string.enter_current_pin), text(pin, R.id.validate_pin))
        type(pin, "1234")
        assertTrue(pin.isFinishing)
    }

    private fun openPinScreen(): PINActivity {
        val activity = Robolectric.buildActivity(PINActivity::class.java, pinIntent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun type(activity: PINActivity, pin: String) {
        activity.findViewById<EditText>(R.id.dummyPin).setText(pin)
        ShadowLooper.idleMainLooper()
    }

    private fun text(activity: PINActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun <T> waitFor(answer: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            answer()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no answer within 20 s")
    }

    private fun <T : View> findFirst(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
