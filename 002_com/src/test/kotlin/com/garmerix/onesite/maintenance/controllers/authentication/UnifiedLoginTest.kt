package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.baseUrl
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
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
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The unified (single sign-on) login. The login screen's button hands an authorization request
 * to AppAuth, which opens it in the browser; the person signs in at the portal (the stand-in
 * SignInPortal: the browser's part is played here over HTTP); the portal's redirect comes back
 * through AppAuth to LoginActivity, which logs in at the stand-in server with its id_token.
 */
@RunWith(RobolectricTestRunner::class)
class UnifiedLoginTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var login: LoginActivity
    private lateinit var appAuth: ActivityController<AuthorizationManagementActivity>

    @Before
    fun openAppOnTheStandInServer() {
        login = AppStart.openOnStandIn()
        installBrowser()
    }

    @After
    fun stopServer() {
        AppStart.stop()
    }

    @Test
    fun signingInAtThePortalLogsInWithItsIdTokenAndOpensThePinScreen() {
        val redirect = signInAtPortal(AppStart.USER, AppStart.PASSWORD)
        handBack(redirect)

        val pin = AppStart.started(PINActivity::class.java)
        assertTrue(pin.getBooleanExtra(PINActivity.VALIDATEPIN, false))
        assertTrue(SessionService.isValidUser)
        assertEquals(501L, SessionService.userId)
        assertEquals(fragment(redirect)["id_token"], SessionService.getSingleSignOnIdToken())
        assertTrue(login.isFinishing)
    }

    @Test
    fun anIdTokenThePortalDidNotSignIsRefusedAndTheButtonsComeBack() {
        val redirect = signInAtPortal(AppStart.USER, AppStart.PASSWORD)
        val token = fragment(redirect)["id_token"]!!
        handBack(redirect.replace(token, token.substringBeforeLast('.') + ".c2lnbmVkIGVsc2V3aGVyZQ"))

        assertEquals("Unknown id_token", AppStart.waitFor { ShadowToast.getTextOfLatestToast() })
        assertTrue(login.findViewById<View>(R.id.unified_login_button).isEnabled)
        assertTrue(login.findViewById<View>(R.id.login_button).isEnabled)
        assertFalse(SessionService.isValidUser)
        assertFalse(login.isFinishing)
    }

    @Test
    fun aRedirectWithoutAnIdTokenBringsTheButtonsBackWithAnError() {
        val redirect = signInAtPortal(AppStart.USER, AppStart.PASSWORD)
        handBack(redirect.replace("id_token=", "other_token="))

        assertEquals(login.getString(R.string.login_authentication_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(login.findViewById<View>(R.id.unified_login_button).isEnabled)
        assertTrue(login.findViewById<View>(R.id.login_button).isEnabled)
        assertFalse(SessionService.isValidUser)
    }

    /** Taps the SSO button and signs in at the portal's form as the browser would; answers the portal's redirect. */
    private fun signInAtPortal(user: String, password: String): String {
        val button = login.findViewById<View>(R.id.unified_login_button)
        assertTrue(button.isShown)
        button.performClick()
        appAuth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java,
                AppStart.started(AuthorizationManagementActivity::class.java)).setup()
        val request = AppStart.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.`package` == BROWSER } }.data!!
        assertEquals("/connect/authorize", request.path)
        assertEquals("code id_token", request.getQueryParameter("response_type"))
        // Environment index 2 gives the portal no host of its own (its base URL is ""): the browser
        // resolves the relative authorize URI against the environment's server.
        val portal = URL(URL(baseUrl), request.toString()).openConnection() as HttpURLConnection
        portal.instanceFollowRedirects = false
        portal.requestMethod = "POST"
        portal.doOutput = true
        portal.outputStream.use { it.write("username=${URLEncoder.encode(user, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray()) }
        assertEquals(302, portal.responseCode)
        return portal.getHeaderField("Location")
    }

    /** The redirect as the phone delivers it: AppAuth's receiver, AppAuth's activity, then its completion intent to the login screen. */
    private fun handBack(location: String) {
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(RedirectUriReceiverActivity::class.java.name, app.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create()
        appAuth.pause().newIntent(AppStart.started(AuthorizationManagementActivity::class.java)).resume()
        val completed = AppStart.waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(location, completed.dataString)
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(completed, 0)!!.activityInfo.name)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(login, completed)
    }

    private fun fragment(location: String) =
        Uri.parse(location).fragment!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }

    /** A browser on the phone, as AppAuth looks for one (a full http/https viewer). */
    private fun installBrowser() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = BROWSER
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = BROWSER }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0b0e"))
        })
        val browse = ComponentName(BROWSER, "$BROWSER.Browse")
        pm.addActivityIfNotPresent(browse)
        pm.addIntentFilterForActivity(browse, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    private companion object {
        const val BROWSER = "org.example.browser"
    }
}
