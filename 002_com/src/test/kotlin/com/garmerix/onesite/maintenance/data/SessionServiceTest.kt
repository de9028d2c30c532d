/*
 * Exercises SessionService's shared static state under Robolectric. The first test checks token
 * validity against the stored expiry time. The second checks that logOut clears the user id, PIN,
 * site token and validity, keeps the login name and user preferences, and then starts
 * LoginActivity. Both tests write the same singleton fields directly, so each sets every value it
 * later reads.
 */
package com.garmerix.onesite.maintenance.data

import android.os.Looper
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.controllers.authentication.LoginActivity
import com.garmerix.onesite.maintenance.service.SessionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionServiceTest {

    @Test
    fun tokenIsValidOnlyBeforeItsExpiryTime() {
        SessionService.setTokenExpireTime(System.currentTimeMillis() + 60_000)
        assertTrue(SessionService.isTokenValid)

        // An expiry one millisecond in the past already counts as expired.
        SessionService.tokenExpireTime = System.currentTimeMillis() - 1
        assertFalse(SessionService.isTokenValid())
    }

    @Test
    fun logOutClearsTheSessionKeepsLoginAndUserSettingsAndGoesBackToLogin() {
        SessionService.loginUserName = "tech1"
        SessionService.userId = 12
        SessionService.currentSiteId = 3
        SessionService.currentSiteToken = "token"
        SessionService.userPIN = "1234"
        SessionService.tokenExpireTime = System.currentTimeMillis() + 60_000
        // commit writes synchronously, so the flag is stored before logOut runs.
        SessionService.userPreferences.edit().putBoolean("UploadOnLogin", true).commit()
        assertTrue(SessionService.isValidUser)
        assertTrue(SessionService.isUserLoggedIn())

        SessionService.logOut(null, false)
        // Idling the main looper runs whatever logOut queued there, so the started activity can be
        // read afterwards.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0L, SessionService.userId)
        assertEquals("", SessionService.userPIN)
        assertEquals("", SessionService.currentSiteToken)
        assertFalse(SessionService.isValidUser)
        assertFalse(SessionService.isTokenValid)
        assertEquals("tech1", SessionService.loginUserName)
        SessionService.userId = 12
        assertTrue(SessionService.userPreferences.getBoolean("UploadOnLogin", false))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
