/*
 * Checks what the pin_logout link of PINActivity undoes after a session that reached the main
 * menu, all within one process. The first test compares stored units, the PIN and the last sync
 * before and after logging out, then logs in again through AppStart and checks the PIN screen
 * starts over. The second compares the drawer titles of two users logged in one after the other.
 * AppStart.stop runs after each test.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.view.View
import android.widget.TextView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The log out link of the PIN screen, after a synced session, ends it: back to login, and the
 * next login finds no PIN, no data and no sync of the last session.
 */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {
    @After
    fun stop() {
        AppStart.stop()
    }

    @Test
    fun logOutClearsThePinAndTheDataOfTheSession() {
        AppStart.toMainMenu()
        // Waits for the sync to end, so the units checked next are present and not still on their
        // way.
        SyncTestSupport.waitFor("the main menu's sync") { !SyncService.isSyncRunning }
        assertTrue(OneSiteUnit::class.java.getAll().isNotEmpty())

        // The PIN screen is built without an intent, only to reach its logout link.
        val pin = Robolectric.buildActivity(PINActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        pin.findViewById<View>(R.id.pin_logout).performClick()

        AppStart.started(LoginActivity::class.java)
        // isValidUser is false and getUserPIN returns an empty string once the logout has gone
        // through.
        assertFalse(SessionService.isValidUser)
        assertEquals("", SessionService.getUserPIN())

        // Logs in again; the returned intent is the one that login starts the PIN screen with.
        val pinIntent = AppStart.logIn(AppStart.openOnStandIn())
        assertEquals(0, OneSiteUnit::class.java.getAll().size)
        // No time is kept for the initial sync, so the new session's first sync is not treated as
        // already done.
        assertNull(SessionService.getLastSync(SyncService.SyncType.Initial))
        val again = Robolectric.buildActivity(PINActivity::class.java, pinIntent).setup().get()
        ShadowLooper.idleMainLooper()
        // With no PIN stored, the screen holds only CreateNewPINFragment; single also fails if
        // there are several fragments.
        assertTrue(again.supportFragmentManager.fragments.single() is CreateNewPINFragment)
    }

    @Test
    fun theNextUserInTheSameProcessGetsTheModulesOfHisOwnRights() {
        // Titles the first user's drawer shows and the second user's must not.
        val modules = listOf(R.string.drawer_title_turncaddy, R.string.drawer_title_asset)
        val admin = AppStart.toMainMenu()
        assertTrue(titles(admin).containsAll(modules.map { admin.getString(it) }))

        val pin = Robolectric.buildActivity(PINActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        pin.findViewById<View>(R.id.pin_logout).performClick()
        // back on the login screen the app itself opens after a logout, in the same process
        val login = Robolectric.buildActivity(LoginActivity::class.java, AppStart.started(LoginActivity::class.java)).setup().get()
        // The second user logs in from the restarted login screen with other credentials.
        val basic = AppStart.toMainMenu("tech.basic", "Wrench#2026", login)
        assertTrue(titles(basic).none { it in modules.map { basic.getString(it) } })
    }

    /**
     * Reads the title text of every drawer row AppStart.drawerRows returns.
     */
    private fun titles(menu: MainMenuActivity) = AppStart.drawerRows(menu).map { it.findViewById<TextView>(R.id.drawer_list_title).text.toString() }
}
