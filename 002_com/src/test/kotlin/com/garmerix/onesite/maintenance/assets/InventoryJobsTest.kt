package com.garmerix.onesite.maintenance.assets

import android.view.View
import android.widget.EditText
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.assets.AssetsStart.tapRow
import com.garmerix.onesite.maintenance.assets.AssetsStart.texts
import com.garmerix.onesite.maintenance.assets.AssetsStart.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J39-J41: the inventory module from the main menu. */
@RunWith(RobolectricTestRunner::class)
class InventoryJobsTest {
    @After
    fun stop() = AssetsStart.stop()

    @Test
    fun requestByName() {
        val main = AssetsStart.toMainMenu(DrawerTypes.INVENTORY)
        val menu = main.findViewById<RecyclerView>(R.id.inventory_recycler_view)
        tapRow(menu, 0)
        println("TEXTS1: ${texts(main.window.decorView)}")
        main.findViewById<SearchView>(R.id.searchViewSearchInventory).setQuery("faucet", true)
        val list = { main.findViewById<RecyclerView>(R.id.recyclerViewRequestInventory) }
        waitFor { (list()?.adapter?.itemCount ?: 0) == 1 }
        tapRow(list(), 0)
        println("TEXTS2: ${texts(main.window.decorView)}")
        val orders = AssetsStart.server.store().all("inventoryOrders").size
        main.findViewById<View>(R.id.reorderQuantityItemDetail).findViewById<EditText>(R.id.hint).setText("6")
        main.findViewById<View>(R.id.requestItemDetail).performClick()
        waitFor { AssetsStart.server.store().all("inventoryOrders").size > orders }
        println("ORDER: ${AssetsStart.server.store().all("inventoryOrders").last()}")
        assertEquals(orders + 1, AssetsStart.server.store().all("inventoryOrders").size)
    }
}
