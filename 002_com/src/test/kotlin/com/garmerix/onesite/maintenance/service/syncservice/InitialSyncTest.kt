package com.garmerix.onesite.maintenance.service.syncservice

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
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.runSync
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.waitFor
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/**
 * J8: the initial sync SyncSplashActivity starts (SyncType.Initial) against the stand-in server,
 * after signing in.
 */
@RunWith(RobolectricTestRunner::class)
class InitialSyncTest {
    private lateinit var server: StandInServer

    @Before
    fun signIn() {
        server = SyncTestSupport.startServer()
        SyncTestSupport.login()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun initialSyncDownloadsEveryListIntoTheDatabase() {
        val outcome = runSync(SyncService.SyncType.Initial)

        assertNotNull("initial sync failed: ${outcome.failed?.message}", outcome.completed)
        val site = SessionService.currentSiteId
        fun onServer(list: String) = server.store().list(list, site, 0).size.also { assertTrue("$list: the seed has none", it > 0) }
        assertEquals("units", onServer("units"), OneSiteUnit::class.java.getAll().size)
        assertEquals("contacts", onServer("contacts"), OneSiteContact::class.java.getAll().size)
        assertEquals("categories", onServer("categories"), OneSiteCategory::class.java.getAll().size)
        assertEquals("priorities", onServer("priorities"), OneSitePriority::class.java.getAll().size)
        assertEquals("technicians", onServer("technicians"), OneSiteTechnician::class.java.getAll().size)
        assertEquals("workGroups", onServer("workGroups"), OneSiteWorkGroup::class.java.getAll().size)
        assertEquals("serviceRequests", onServer("serviceRequests"), OneSiteServiceRequest::class.java.getAll().size)
        assertEquals("inspections", onServer("inspections"), OneSiteInspection::class.java.getAll().size)
        assertEquals("assets", onServer("assets"), OneSiteAsset::class.java.getAll().size)
        assertNotNull(SessionService.getLastSync(SyncService.SyncType.Initial))
    }

    @Test
    fun aFailingRequestFailsTheSyncAndTheRetryCompletesIt() {
        val site = SessionService.currentSiteId
        val settings = server.store().doc("settings", site)
        // The property's settings come back without the keys the app requires.
        server.store().putDoc("settings", site, JsonObject())

        val failed = runSync(SyncService.SyncType.Initial)

        assertNull(failed.completed)
        // Not a network failure, so SyncSplashActivity shows its retry button.
        val error = (failed.failed as SyncBase.SyncStatus.Failed.RequestError).requestResult
        assertTrue(error is NewBaseRequest.RequestResult.Error.ParseFailed)
        assertNull(SessionService.getLastSync(SyncService.SyncType.Initial))

        // The splash's retry button starts the same sync again once the person taps it.
        waitFor("the failed run's other requests") { NetworkService.okHttp.dispatcher.runningCallsCount() == 0 }
        server.store().putDoc("settings", site, settings)
        val retried = runSync(SyncService.SyncType.Initial)

        assertNotNull("retry failed: ${retried.failed?.message}", retried.completed)
        assertNotNull(SessionService.getLastSync(SyncService.SyncType.Initial))
    }
}
