package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.SessionService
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import standin.server.StandInServer

/**
 * J4: logging in from the login screen against the stand-in server, reached through the
 * developer environment switch (index 2, the plain-http host the test hosts file maps here).
 */
@RunWith(RobolectricTestRunner::class)
class LoginRequestTest {

    private lateinit var server: StandInServer
    private lateinit var activity: LoginActivity

    @Before
    fun openAppOnTheStandInServer() {
        server = SyncTestSupport.startServer()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(LoginActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val logo = findFirst(activity.window.decorView, ImageView::class.java)!!
        repeat(5) { logo.performClick() }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.environment_switcher).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
    }

    @After
    fun stopServer() {
        SyncTestSupport.stopServer(server)
    }

    @Test
    fun goodCredentialsStoreTheUserAndOpenThePinScreen() {
        logIn("tech.admin", "Maint#2026", "1000123")

        val started = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(PINActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra(PINActivity.VALIDATEPIN, false))
        assertTrue(SessionService.isValidUser)
        assertEquals("tech.admin", SessionService.getLoginUserName())
        assertEquals("1000123", SessionService.getLoginPMCId())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndLetsTheUserTryAgain() {
        logIn("tech.admin", "wrong", "1000123")

        val message = waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals("Invalid user name, password or company", message)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        val login = activity.findViewById<TextView>(R.id.login_button)
        assertTrue(login.isEnabled)
        assertEquals(activity.getString(R.string.log_in), login.text.toString())
        assertTrue(!SessionService.isValidUser)
    }

    private fun logIn(user: String, password: String, company: String) {
        activity.findViewById<EditText>(R.id.login_username).setText(user)
        activity.findViewById<EditText>(R.id.login_password).setText(password)
        activity.findViewById<EditText>(R.id.pmc_number).setText(company)
        activity.findViewById<View>(R.id.login_button).performClick()
        assertEquals(activity.getString(R.string.please_wait_text), activity.findViewById<TextView>(R.id.login_button).text.toString())
    }

    /** Runs the main looper until the answer is there (the request itself runs on a worker thread). */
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
