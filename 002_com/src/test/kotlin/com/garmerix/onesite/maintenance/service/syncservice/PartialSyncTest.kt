package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.runSync
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/**
 * J10: after the initial sync, the "sync all" of the sync status screen sends what was changed on
 * the device and brings down what was changed on the server.
 */
@RunWith(RobolectricTestRunner::class)
class PartialSyncTest {
    private lateinit var server: StandInServer

    @Before
    fun signInAndSync() {
        server = SyncTestSupport.startServer()
        SyncTestSupport.login()
        assertNotNull(runSync(SyncService.SyncType.Initial).completed)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun localAsset(id: Long) = OneSiteAsset::class.java.getAll().single { it.id == id }

    @Test
    fun aDeviceChangeGoesUpAndAServerChangeComesDownInTheNextSync() {
        val site = SessionService.currentSiteId
        localAsset(1201).apply {
            notes = "Door gasket replaced"
            markedForSync = true
            update()
        }

        assertNotNull(runSync(SyncService.SyncType.All).completed)

        assertEquals("Door gasket replaced", server.store().find("assets", site, "1201").get("Notes").asString)
        assertFalse(localAsset(1201).markedForSync)

        server.store().modify("assets", 1202) { it.addProperty("Notes", "Fan belt worn") }

        assertNotNull(runSync(SyncService.SyncType.All).completed)

        assertEquals("Fan belt worn", localAsset(1202).notes)
        assertEquals("Door gasket replaced", localAsset(1201).notes)
    }
}
