/*
 * Starts the app the way the launcher does and checks the login screen: its empty fields, the
 * country choice that changes localization, base URL and date formats, the hidden environment
 * switch, and the checks made on the login button. openApp runs before each test: it resets the
 * app through SyncTestSupport.freshApp, starts the process lifecycle provider and builds
 * LoginActivity from the package's launch intent. localization, baseUrl and SessionService are
 * global, and the tests read them after their clicks. findFirst reaches the logo by its type.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.localization.uk.UKLocalization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.baseUrl
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import com.garmerix.onesite.maintenance.support.Constants
import org.junit.Assert.assertEquals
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
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The app as a person opens it: the manifest's Application and launcher activity, then the
 * choices on the login screen (start, region, developer environment).
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Set anew by openApp before each test.
     */
    private lateinit var activity: LoginActivity

    @Before
    fun openApp() {
        SyncTestSupport.freshApp()
        // Sets up this provider so ProcessLifecycleOwner is initialized before the activity
        // starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Ties the test to the manifest: the launch intent must name LoginActivity.
        assertEquals(LoginActivity::class.java.name, launcher.component!!.className)
        activity = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
        // Runs the work posted during setup before any test reads the screen.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun launcherShowsTheLoginScreen() {
        // The Application instance must be the manifest's maintenanceApplication.
        assertTrue(RuntimeEnvironment.getApplication() is maintenanceApplication)
        for (field in listOf(R.id.login_username, R.id.login_password, R.id.pmc_number)) {
            val edit = activity.findViewById<EditText>(field)
            assertTrue(edit.isShown)
            assertEquals("", edit.text.toString())
        }
        val login = activity.findViewById<AppCompatButton>(R.id.login_button)
        assertTrue(login.isShown && login.isEnabled)
        assertEquals(activity.getString(R.string.log_in), login.text.toString())
    }

    @Test
    fun choosingTheUkChangesLocalizationBaseUrlAndDateFormat() {
        val fifthOfMarch = GregorianCalendar(2024, Calendar.MARCH, 5).time
        // Before any country is chosen, the padded format puts the month first.
        assertEquals("03/05/2024", localization.datetimeLocalization.monthDateYearPadded.format(fifthOfMarch))

        activity.findViewById<View>(R.id.select_country_textView).performClick()
        // Item 1 of the country dialog is the United Kingdom, as the asserts below show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)

        assertTrue(localization is UKLocalization)
        assertEquals(Constants.Country_Locale_UK, SessionService.getSelectedCountry())
        // The base URL switches to the UK localization's production URL.
        assertEquals(UKLocalization().prodURL, baseUrl)
        // The same day now formats day first.
        assertEquals("05/03/2024", localization.datetimeLocalization.monthDateYearPadded.format(fifthOfMarch))
        assertTrue(activity.findViewById<TextView>(R.id.select_country_textView).text.contains("United Kingdom"))
        // the unified (SSO) login is offered in the US only
        assertEquals(View.GONE, activity.findViewById<View>(R.id.unified_login_button).visibility)
    }

    @Test
    fun theUkKeepsTheAfternoonInItsTwelveHourTimes() {
        activity.findViewById<View>(R.id.select_country_textView).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)

        val afternoon = GregorianCalendar(2024, Calendar.MARCH, 5, 15, 30).time
        val times = localization.datetimeLocalization
        // The afternoon hour is written as 03 with PM, not as 15.
        assertEquals("05/03/2024 03:30:00 PM", times.monthDateYearPaddedTime12Short.format(afternoon))
        assertEquals("03:30 PM", times.hour12Short.format(afternoon))
        // Parsing the formatted text gives back the same instant, so the PM marker is read as well
        // as written.
        assertEquals(afternoon, times.monthDateYearPaddedTime12Short.parse("05/03/2024 03:30:00 PM"))
    }

    @Test
    fun fiveTapsOnTheLogoOpenTheEnvironmentSwitch() {
        val logo = findFirst(activity.window.decorView, ImageView::class.java)!!
        // Four taps are not enough: the switch container stays hidden.
        repeat(4) { logo.performClick() }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.environment_switcher_container).visibility)
        logo.performClick()
        // The fifth tap opens a confirmation dialog; only its positive button shows the container.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.environment_switcher_container).visibility)
        activity.findViewById<View>(R.id.environment_switcher).performClick()
        val environments = ShadowAlertDialog.getLatestAlertDialog()
        // The environment dialog lists five entries; index 2 is chosen.
        assertEquals(5, environments.listView.adapter.count)
        shadowOf(environments).clickOnItem(2)

        // The chosen index is stored in SessionService, and baseUrl changes to that environment's
        // URL.
        assertEquals(2, SessionService.getServerURLIndex())
        assertEquals("http://ocr.example/mobile-api", baseUrl)
    }

    @Test
    fun anEmptyFieldOrALetterInTheCompanyIdIsRefused() {
        activity.findViewById<EditText>(R.id.login_username).setText("tech.admin")
        activity.findViewById<EditText>(R.id.login_password).setText("secret")
        activity.findViewById<View>(R.id.login_button).performClick()
        // The company id is still empty, so the required-fields toast is shown.
        assertEquals(activity.getString(R.string.username_password_pmc_required), ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.pmc_number).setText("10a")
        activity.findViewById<View>(R.id.login_button).performClick()
        // A letter in the company id gets its own message.
        assertEquals(activity.getString(R.string.pmc_invalid), ShadowToast.getTextOfLatestToast())
        // The button stays enabled, so the user can correct the fields and try again.
        assertTrue(activity.findViewById<View>(R.id.login_button).isEnabled)
    }

    /**
     * Depth-first, children in order: returns the view itself if it is of type, else the first
     * match among its descendants, or null if there is none.
     */
    private fun <T : View> findFirst(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
