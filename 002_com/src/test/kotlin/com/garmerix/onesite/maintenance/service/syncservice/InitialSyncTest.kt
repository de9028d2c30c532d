/*
 * Drives the splash's initial sync against the test server and compares what reached the local
 * tables with the server's lists for the current site. One test follows the whole path from login
 * to the main menu. The other empties the site's settings document so the sync fails, checks that
 * the retry button shows and no initial-sync time is saved, then restores the settings and
 * retries. Each test ends with AppStart.stop, which keeps one test's server and session out of the
 * next.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import android.view.View
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.SyncSplashActivity
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.waitFor
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * After login and PIN, SyncSplashActivity runs the initial sync against the stand-in server,
 * then opens the main menu; a failed sync shows the retry button.
 */
@RunWith(RobolectricTestRunner::class)
class InitialSyncTest {
    /**
     * Reads AppStart.server on every access and throws if it is null, so it can only be used once
     * AppStart has opened on a server.
     */
    private val server get() = AppStart.server!!

    @After
    fun stop() {
        AppStart.stop()
    }

    @Test
    fun theSplashDownloadsEveryListAndOpensTheMainMenu() {
        AppStart.toMainMenu()

        val site = SessionService.currentSiteId
        // Counts the site's rows on the server, passing 0 as the third argument, and fails on an
        // empty list, because comparing zero with zero would prove nothing.
        fun onServer(list: String) = server.store().list(list, site, 0).size.also { assertTrue("$list: the seed has none", it > 0) }
        assertEquals("units", onServer("units"), OneSiteUnit::class.java.getAll().size)
        assertEquals("contacts", onServer("contacts"), OneSiteContact::class.java.getAll().size)
        assertEquals("categories", onServer("categories"), OneSiteCategory::class.java.getAll().size)
        assertEquals("priorities", onServer("priorities"), OneSitePriority::class.java.getAll().size)
        // the technician list and the work groups' technicians both write these rows, in parallel answers
        assertEquals("technicians", server.store().list("technicians", site, 0).map { it.get("Id").asLong to it.get("WorkGroupId").asString }.toSet(),
            OneSiteTechnician::class.java.getAll().map { it.id to it.workGroupId }.toSet())
        assertEquals("workGroups", onServer("workGroups"), OneSiteWorkGroup::class.java.getAll().size)
        assertEquals("serviceRequests", onServer("serviceRequests"), OneSiteServiceRequest::class.java.getAll().size)
        assertEquals("inspections", onServer("inspections"), OneSiteInspection::class.java.getAll().size)
        assertEquals("assets", onServer("assets"), OneSiteAsset::class.java.getAll().size)
        // A saved initial-sync time marks a completed sync; the failure test checks that it stays
        // null.
        assertNotNull(SessionService.getLastSync(SyncService.SyncType.Initial))
    }

    @Test
    fun aFailedSyncShowsTheRetryButtonAndTheRetryOpensTheMainMenu() {
        // Returns the splash's intent without starting the activity, so the settings can be
        // emptied before any sync request runs.
        val splashIntent = SyncTestSupport.logInAndCreatePin()
        val site = SessionService.currentSiteId
        // Keeps the original settings document so it can be put back before the retry.
        val settings = server.store().doc("settings", site)
        // The property's settings come back without the keys the app requires.
        server.store().putDoc("settings", site, JsonObject())

        // Robolectric's setup() takes the activity through create, start and resume, which starts
        // the sync.
        val splash = Robolectric.buildActivity(SyncSplashActivity::class.java, splashIntent).setup().get()
        val retry = splash.findViewById<View>(R.id.sync_button)
        waitFor("the retry button") { retry.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, splash.findViewById<View>(R.id.status_dialog).visibility)
        assertNull(SessionService.getLastSync(SyncService.SyncType.Initial))

        // Waits until no OkHttp call is running, so a late request from the failed run cannot
        // overlap the retry or read the restored settings.
        waitFor("the failed run's other requests") { NetworkService.okHttp.dispatcher.runningCallsCount() == 0 }
        server.store().putDoc("settings", site, settings)
        retry.performClick()

        // The retry succeeds only if it sends the settings request again rather than reusing the
        // failed answer.
        AppStart.started(MainMenuActivity::class.java, 60_000)
        assertNotNull(SessionService.getLastSync(SyncService.SyncType.Initial))
    }
}
