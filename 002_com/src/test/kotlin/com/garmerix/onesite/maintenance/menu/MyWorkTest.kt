/*
 * Each test opens the main menu, taps the All Items drawer row and reads the shown
 * AllItemsRootFragment's list of MyWork rows. It checks the list's types, ids and sites against
 * the server's seed. It then reassigns one inspection on the server and sends the full-sync
 * broadcast to see that row drop out. A second test builds a MyWork from JSON that holds only a
 * SiteId.
 */
package com.garmerix.onesite.maintenance.menu

import android.content.Intent
import android.widget.ListView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.allItems.AllItemsRootFragment
import com.garmerix.onesite.maintenance.models.notgreendao.MyWork
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** My Work lists my service requests, make readies and events as the server answers them. */
@RunWith(RobolectricTestRunner::class)
class MyWorkTest {

    @After
    fun stop() = AppStart.stop()

    @Test
    fun myWorkListsMyServiceRequestsMakeReadiesAndEventsFromTheServer() {
        val menu = AppStart.toMainMenu()
        // The row's index comes from DrawerTypes.drawerItems, so this relies on the drawer rows
        // keeping that list's order.
        AppStart.drawerRows(menu)[DrawerTypes.drawerItems.indexOf(DrawerTypes.ALL_ITEMS)].performClick()
        val list = AppStart.waitFor {
            menu.supportFragmentManager.fragments.filterIsInstance<AllItemsRootFragment>().singleOrNull()?.view?.findViewById<ListView>(R.id.list)
        }
        // Polls until the adapter holds exactly count rows, so a list that is still loading or
        // still shrinking is never taken as the answer.
        fun items(count: Int) = AppStart.waitFor(60_000) {
            (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) as MyWork }.takeIf { it.size == count }
        }

        // Alex Rivera's work at both sites; Sam Green's work orders (WO1003 on SR1002, WO1102) stay out
        val mine = items(8)
        // Each id is the part of the description before the first colon; for example "SR1002: ..."
        // gives "SR1002".
        assertEquals(
            mapOf(
                "Service Request" to setOf("SR1001", "SR1002", "SR1003"),
                "Make Ready" to setOf("WO1101", "WO1111"),
                "Inspection" to setOf("PM1001", "PM1002", "PM1003")
            ),
            mine.groupBy { it.typeName }.mapValues { (_, rows) -> rows.map { it.description.substringBefore(":") }.toSet() }
        )
        assertEquals(setOf("Maple Court Apartments", "Harbor View Residences"), mine.map { it.siteName }.toSet())
        assertEquals("No cooling", mine.single { it.description.startsWith("SR1002") }.description.substringAfterLast("/"))

        // an event handed to another technician on the server leaves the list at the next full sync
        AppStart.server!!.store().modify("inspections", 2003) { it.addProperty("TechnicianId", 602) }
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("com.garmerix.facilities.full_sync"))
        // Eight rows become seven and PM1003 is the one that leaves, so inspection 2003 on the
        // server is the row shown as PM1003.
        assertEquals(setOf("PM1001", "PM1002"), items(7).filter { it.typeName == "Inspection" }.map { it.description.substringBefore(":") }.toSet())
    }

    @Test
    fun anItemWithoutASiteShowsAnEmptySiteName() {
        // A SiteId of "0" gives an empty siteName.
        assertEquals("", MyWork(JSONObject("""{"SiteId":"0"}""")).siteName)
    }
}
