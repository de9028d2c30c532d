package com.garmerix.onesite.maintenance.menu

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsRootFragment
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The drawer offers the modules that the user's rights and the site's centers allow, with
 * their item counts, and opens each.
 */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    @After
    fun stop() = AppStart.stop()

    @Test
    fun theDrawerOffersTheAllowedModulesWithCountsAndOpensEach() {
        val menu = AppStart.toMainMenu()
        // no default module saved for the site yet: service requests open first
        assertTrue(shownRoot(menu) is ServiceRequestsRootFragment)

        // Maple Court has the turn caddy center, so turn caddies stand in for make readies; its
        // purchasing integration and buyer center offer inventory
        val expected = listOf(
            DrawerTypes.ALL_ITEMS, DrawerTypes.SERVICE_REQUESTS, DrawerTypes.INSPECTIONS, DrawerTypes.TURN_CADDIES,
            DrawerTypes.TURN_CADDIES_BY_UNIT, DrawerTypes.ASSETS, DrawerTypes.INVENTORY, DrawerTypes.RESIDENT_LEDGER, DrawerTypes.SETTINGS
        )
        assertEquals(expected.map { menu.getString(it.titleRes) }, AppStart.drawerRows(menu).map { it.text(R.id.drawer_list_title) })
        // counters: my work, service requests, inspections and assets synced at start; turn caddies
        // come only with their own sync, which the turn caddy board starts
        assertEquals(listOf("5", "3", "2", "0", null, "2", null, null, null), counts(menu))

        expected.forEachIndexed { i, type ->
            AppStart.drawerRows(menu)[i].performClick()
            idle()
            assertEquals(type.rootFragType.clazz, shownRoot(menu)!!.javaClass)
            // each module keeps the menu's action bar, which the next module's screen sets up
            assertNotNull(menu.supportActionBar)
        }
        // the turn caddy board (by unit) started the turn caddy sync: the stand-in's two turn caddies are counted
        AppStart.waitFor(60_000) { counts(menu)[3].takeIf { it == "2" } }
    }

    private fun idle() {
        AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }
        ShadowLooper.idleMainLooper()
    }

    private fun counts(menu: MainMenuActivity) = AppStart.drawerRows(menu)
        .map { row -> row.findViewById<TextView>(R.id.drawer_item_count).takeIf { it.visibility == View.VISIBLE }?.text?.toString() }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun shownRoot(menu: MainMenuActivity): Fragment? =
        menu.supportFragmentManager.fragments.singleOrNull { it is BaseRootFragment && !it.isDetached }
}
