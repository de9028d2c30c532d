/*
 * Runs PINActivity and GlobalPINActivity after a login through AppStart.logIn, whose returned
 * intent, pinIntent, is the one openPinScreen builds each PIN screen with. SessionService holds
 * the state the tests set and read: the stored PIN, the token expiry, isValidUser and requirePIN.
 * Digits are entered through SyncTestSupport.type, and the next started activity, read from the
 * Robolectric shadows, shows where each screen leads. ProcessLifecycleOwner lives once per JVM, so
 * the foreground test resets it by reflection before it counts activities.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.type
import java.util.concurrent.TimeUnit

/**
 * After a login against the stand-in server, the PIN screen creates a PIN (typed twice),
 * verifies it, and logs out after five misses; the PIN is asked again when the app
 * returns to the foreground. An expired token sends the user back to login.
 */
@RunWith(RobolectricTestRunner::class)
class PINActivityTest {

    /**
     * Replaced in theSameUserLoggingInAgainSeesThePropertyAndTheSplash after the second login.
     */
    private lateinit var pinIntent: Intent

    @Before
    fun logIn() {
        // A fresh login before each test, so every PIN screen starts from the state a login
        // leaves.
        pinIntent = AppStart.logIn(AppStart.openOnStandIn())
    }

    @After
    fun stop() = AppStart.stop()

    @Test
    fun aPinTypedTwiceIsStoredAndOpensTheSyncSplash() {
        val pin = openPinScreen()
        // With no PIN stored, the screen asks to create one.
        assertEquals(pin.getString(R.string.create_pin), text(pin, R.id.validate_pin))
        type(pin, "1234")
        assertEquals(pin.getString(R.string.validate_pin), text(pin, R.id.validate_pin))
        type(pin, "4321")
        // A second entry that differs shows the mismatch text and stores nothing.
        assertEquals(pin.getString(R.string.missmatch_pin), text(pin, R.id.validate_pin))
        assertEquals("", SessionService.getUserPIN())

        type(pin, "1234")
        // The same PIN typed twice is stored, and the sync splash is started.
        type(pin, "1234")
        assertEquals("1234", SessionService.getUserPIN())
        assertEquals(SyncSplashActivity::class.java.name, AppStart.waitFor { shadowOf(pin).nextStartedActivity }.component!!.className)
    }

    @Test
    fun theStoredPinLetsTheUserInAndFiveMissesLogOut() {
        // A stored PIN makes the screen ask for the current PIN instead of a new one.
        SessionService.setUserPIN("1234")
        val pin = openPinScreen()
        assertEquals(pin.getString(R.string.enter_current_pin), text(pin, R.id.validate_pin))
        type(pin, "1234")
        assertEquals(SyncSplashActivity::class.java.name, AppStart.waitFor { shadowOf(pin).nextStartedActivity }.component!!.className)

        val again = openPinScreen()
        // Four misses: the message shows the misses so far and the limit, and the user is still
        // logged in.
        repeat(4) { type(again, "0000") }
        assertEquals(String.format(again.getString(R.string.invalid_pin_error), 4, 5), text(again, R.id.validate_pin))
        assertTrue(SessionService.isValidUser)
        // The fifth miss clears the PIN and logs the user out.
        type(again, "0000")
        assertEquals("", SessionService.getUserPIN())
        // Other started intents are skipped; waitFor polls until the one for LoginActivity
        // appears.
        val restarted = AppStart.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name } }
        assertEquals(LoginActivity::class.java.name, restarted.component!!.className)
        assertFalse(SessionService.isValidUser)
    }

    @Test
    fun anExpiredTokenLogsOutFromThePinScreen() {
        SessionService.setUserPIN("1234")
        // The token expired one second ago.
        SessionService.setTokenExpireTime(System.currentTimeMillis() - 1000)
        openPinScreen()

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_expired), ShadowToast.getTextOfLatestToast())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(LoginActivity::class.java.name, AppStart.started(LoginActivity::class.java).component!!.className)
        assertFalse(SessionService.isValidUser)
        // Logging out this way also clears the stored PIN.
        assertEquals("", SessionService.getUserPIN())
    }

    @Test
    fun returningToTheForegroundAsksForThePinAgain() {
        // A stored PIN, so the foreground check asks for it.
        SessionService.setUserPIN("1234")
        // ProcessLifecycleOwner is one per JVM: the activities earlier tests and the login screen left
        // started are let go, so the app counts as in the background
        val owner = ProcessLifecycleOwner.get()
        (owner.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Resets private fields of the lifecycle library's ProcessLifecycleOwner by name; the
        // names must match that library's class or getDeclaredField throws.
        for ((field, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true))
            ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        // An activity of the app started from the zeroed counters.
        val screen = Robolectric.buildActivity(SwitchPropertyActivity::class.java).setup()
        // to the background: ProcessLifecycleOwner reports ON_STOP 700 ms after the last activity stops
        screen.pause().stop()
        // One second passes the 700 ms delay, so the owner does report the stop.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Starting the activity again is the return to the foreground.
        screen.start()

        val globalPin = AppStart.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == GlobalPINActivity::class.java.name } }
        val pin = Robolectric.buildActivity(GlobalPINActivity::class.java, globalPin).setup().get()
        ShadowLooper.idleMainLooper()
        // The global PIN screen holds only the verify fragment.
        assertTrue(pin.supportFragmentManager.fragments.single() is GlobalVerifyPINFragment)
        assertEquals(pin.getString(R.string.enter_current_pin), text(pin, R.id.validate_pin))
        type(pin, "1234")
        // The right PIN closes the global PIN screen.
        assertTrue(pin.isFinishing)
    }

    @Test
    fun theSameUserLoggingInAgainSeesThePropertyAndTheSplash() {
        val first = openPinScreen()
        // The property name comes from the login's current site.
        assertEquals("Maple Court Apartments", text(first, R.id.property_name))
        first.findViewById<View>(R.id.pin_logout).performClick()
        // back on the login screen the app itself opens after a logout, in the same process
        pinIntent = AppStart.logIn(Robolectric.buildActivity(LoginActivity::class.java, AppStart.started(LoginActivity::class.java)).setup().get())

        val pin = openPinScreen()
        assertEquals("Maple Court Apartments", text(pin, R.id.property_name))
        // Typed twice: once to create a PIN and once to confirm it.
        repeat(2) { type(pin, "1234") }
        assertEquals(SyncSplashActivity::class.java.name, AppStart.waitFor { shadowOf(pin).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aSessionWithoutAPinWhoseTokenExpiredOnlyGoesBackToLogin() {
        // With no PIN required, an expired token leads straight to login.
        SessionService.requirePIN = false
        SessionService.setTokenExpireTime(System.currentTimeMillis() - 1000)
        val pin = openPinScreen()

        assertEquals(LoginActivity::class.java.name, AppStart.started(LoginActivity::class.java).component!!.className)
        assertFalse(SessionService.isValidUser)
        // the sync splash is not opened for the logged-out user
        assertFalse(pin.isFinishing)
    }

    private fun openPinScreen(): PINActivity {
        val activity = Robolectric.buildActivity(PINActivity::class.java, pinIntent).setup().get()
        // Runs the screen's posted work, such as checking the token, before the test reads it.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun text(activity: PINActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()
}
