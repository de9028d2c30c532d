package com.garmerix.onesite.maintenance.service.syncservice

import android.widget.ListView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.settings.SyncStatusFragment
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the main menu, the sync status screen's "sync all" sends what was changed on the
 * device and brings down what was changed on the server.
 */
@RunWith(RobolectricTestRunner::class)
class PartialSyncTest {
    private val server get() = AppStart.server!!
    private lateinit var menu: MainMenuActivity

    @Before
    fun openTheMainMenu() {
        menu = AppStart.toMainMenu()
        waitFor("the main menu's sync") { !SyncService.isSyncRunning }
    }

    @After
    fun stop() {
        AppStart.stop()
    }

    private fun localAsset(id: Long) = OneSiteAsset::class.java.getAll().single { it.id == id }

    /**
     * The sync status screen as settings opens it, and its sync button; waits for the sync's end,
     * when the screen closes itself. The rows it listed before the sync.
     */
    private fun syncAll(): Int {
        val status = SyncStatusFragment()
        menu.supportFragmentManager.beginTransaction().add(android.R.id.content, status, SyncStatusFragment.TAG).commitNow()
        val listed = status.requireView().findViewById<ListView>(R.id.settings_status_list).adapter.count
        shadowOf(menu).clickMenuItem(R.id.settings_sync)
        waitFor("sync all") { !status.isAdded }
        return listed
    }

    @Test
    fun aDeviceChangeGoesUpAndAServerChangeComesDownInTheNextSync() {
        val site = SessionService.currentSiteId
        localAsset(1201).apply {
            notes = "Door gasket replaced"
            markedForSync = true
            update()
        }

        assertTrue(syncAll() > 0)

        assertEquals("Door gasket replaced", server.store().find("assets", site, "1201").get("Notes").asString)
        assertFalse(localAsset(1201).markedForSync)

        server.store().modify("assets", 1202) { it.addProperty("Notes", "Fan belt worn") }

        syncAll()

        assertEquals("Fan belt worn", localAsset(1202).notes)
        assertEquals("Door gasket replaced", localAsset(1201).notes)
    }
}
