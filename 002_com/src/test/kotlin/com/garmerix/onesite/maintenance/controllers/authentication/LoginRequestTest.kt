/*
 * Logs in through LoginActivity against AppStart.server and follows where each answer leads: good
 * credentials to PINActivity, a wrong password to a toast, a property lacking a center to
 * ExternalSwitchPropertyActivity. logIn fills the three fields, clicks the button and checks that
 * the button shows the wait text; the answer arrives later, so AppStart.waitFor polls for the next
 * started activity or toast. The switch activity's result is handed back to LoginActivity with
 * receiveResult, as Robolectric does not pass results between activities built apart from each
 * other. The server stops after each test.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.SyncSplashActivity
import com.garmerix.onesite.maintenance.controllers.settings.ExternalSwitchPropertyActivity
import com.garmerix.onesite.maintenance.controllers.settings.SwitchPropertyFragment
import com.garmerix.onesite.maintenance.service.SessionService
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Logging in from the login screen against the stand-in server, reached through the
 * developer environment switch (index 2, the plain-http host the test hosts file maps here).
 */
@RunWith(RobolectricTestRunner::class)
class LoginRequestTest {

    private lateinit var activity: LoginActivity

    @Before
    fun openAppOnTheStandInServer() {
        // Each test gets a fresh login screen already pointed at the test server.
        activity = AppStart.openOnStandIn()
    }

    @After
    fun stopServer() {
        AppStart.stop()
    }

    @Test
    fun goodCredentialsStoreTheUserAndOpenThePinScreen() {
        logIn("tech.admin", "Maint#2026", "1000123")

        // nextStartedActivity is null until the login answer has come back, so waitFor keeps
        // polling until an intent appears.
        val started = AppStart.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(PINActivity::class.java.name, started.component!!.className)
        // The PIN screen is opened with VALIDATEPIN set to true.
        assertTrue(started.getBooleanExtra(PINActivity.VALIDATEPIN, false))
        assertTrue(SessionService.isValidUser)
        assertEquals("tech.admin", SessionService.getLoginUserName())
        assertEquals("1000123", SessionService.getLoginPMCId())
        // The login screen finishes once it has handed over to the PIN screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndLetsTheUserTryAgain() {
        logIn("tech.admin", "wrong", "1000123")

        val message = AppStart.waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals("Invalid user name, password or company", message)
        // No activity was started after the refused login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        val login = activity.findViewById<TextView>(R.id.login_button)
        assertTrue(login.isEnabled)
        // The wait text is replaced by the log-in label again, so the user can retry.
        assertEquals(activity.getString(R.string.log_in), login.text.toString())
        assertTrue(!SessionService.isValidUser)
    }

    @Test
    fun aPropertyWithoutFacilitiesPremiumOpensThePropertySwitch() {
        val switchIntent = refusedLogin()
        // The switch opens without any toast.
        assertNull(ShadowToast.getTextOfLatestToast())
        val switch = Robolectric.buildActivity(ExternalSwitchPropertyActivity::class.java, switchIntent).setup().get()
        val sites = AppStart.shown<SwitchPropertyFragment>(switch).requireView().findViewById<ListView>(R.id.site_list)
        // single fails unless exactly one site carries that name.
        val harbor = (0 until sites.adapter.count).single { sites.adapter.getItem(it) == "Harbor View Residences" }
        // Clicks by position alone; no row view is passed.
        sites.performItemClick(null, harbor, 0)
        // takeIf turns false into null, so waitFor keeps polling until the switch is finishing.
        AppStart.waitFor { switch.isFinishing.takeIf { it } }
        // Gives the login screen the switch's result code, with no data, as if the switch had
        // returned on its own.
        shadowOf(activity).receiveResult(switchIntent, shadowOf(switch).resultCode, null)

        val pin = Robolectric.buildActivity(PINActivity::class.java, AppStart.started(PINActivity::class.java)).setup().get()
        // The chosen site's id is now the current site.
        assertEquals(1002L, SessionService.currentSiteId)
        // Typed twice, each time followed by an idle: once to create the PIN, once to confirm it.
        repeat(2) { pin.findViewById<EditText>(R.id.dummyPin).setText(AppStart.PIN); ShadowLooper.idleMainLooper() }
        // A confirmed PIN leads on to the sync splash.
        AppStart.started(SyncSplashActivity::class.java)
    }

    @Test
    fun backingOutOfThePropertySwitchLeavesNoUserLoggedIn() {
        val switchIntent = refusedLogin()
        val switch = Robolectric.buildActivity(ExternalSwitchPropertyActivity::class.java, switchIntent).setup().get()
        // Backing out sets the switch's result code that the login screen then receives.
        switch.onBackPressed()
        shadowOf(activity).receiveResult(switchIntent, shadowOf(switch).resultCode, null)

        // The login screen is started again.
        AppStart.started(LoginActivity::class.java)
        val app = RuntimeEnvironment.getApplication()
        val again = Robolectric.buildActivity(LoginActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // A freshly launched login screen stays open and shows its button.
        assertTrue(!again.isFinishing && again.findViewById<View>(R.id.login_button) != null)
        assertTrue(!SessionService.isValidUser)
    }

    /** tech.admin's current property, Maple Court, loses its Facilities Premium center (80); the login opens the switch. */
    private fun refusedLogin(): Intent {
        val store = AppStart.server!!.store()
        // Rebuilds centers document 1001 without the entry whose OneId is 80; filter returns a
        // list, so its items are added one by one to a new JsonArray before it is stored.
        store.putDoc("centers", 1001, JsonArray().apply { store.doc("centers", 1001).asJsonArray.filter { it.asJsonObject["OneId"].asInt != 80 }.forEach { add(it) } })
        logIn("tech.admin", "Maint#2026", "1000123")
        return AppStart.started(ExternalSwitchPropertyActivity::class.java)
    }

    private fun logIn(user: String, password: String, company: String) {
        activity.findViewById<EditText>(R.id.login_username).setText(user)
        activity.findViewById<EditText>(R.id.login_password).setText(password)
        activity.findViewById<EditText>(R.id.pmc_number).setText(company)
        activity.findViewById<View>(R.id.login_button).performClick()
        // The wait text is set at once on the click, before the server answers.
        assertEquals(activity.getString(R.string.please_wait_text), activity.findViewById<TextView>(R.id.login_button).text.toString())
    }
}
