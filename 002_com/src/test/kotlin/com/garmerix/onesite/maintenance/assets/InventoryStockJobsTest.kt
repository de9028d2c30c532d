package com.garmerix.onesite.maintenance.assets

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.assets.AssetsStart.tapRow
import com.garmerix.onesite.maintenance.assets.AssetsStart.texts
import com.garmerix.onesite.maintenance.assets.AssetsStart.waitFor
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Receiving an order and auditing an item, from the inventory menu. */
@RunWith(RobolectricTestRunner::class)
class InventoryStockJobsTest {
    @After
    fun stop() = AssetsStart.stop()

    /** Opens the inventory menu's row [row] (0 request, 1 receive, 2 audit) and searches for [query]. */
    private fun search(row: Int, query: String): FragmentActivity {
        val main = AssetsStart.toMainMenu(DrawerTypes.INVENTORY)
        tapRow(main.findViewById(R.id.inventory_recycler_view), row)
        main.findViewById<SearchView>(R.id.searchViewSearchInventory).setQuery(query, true)
        return main
    }

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Taps the row showing [label] in the open attribute selector. */
    private fun pick(main: FragmentActivity, label: String) {
        // the inventory screens show it from the module's root fragment, so it is a child fragment
        val selector = AppStart.waitFor { fragments(main.supportFragmentManager).filterIsInstance<AttributeSelectorFragment>().firstOrNull { it.isResumed } }
        val rows = selector.requireView().findViewById<ListView>(R.id.list_view)
        val at = AppStart.waitFor { rows.adapter?.let { a -> (0 until a.count).firstOrNull { AppStart.findFirst(a.getView(it, null, rows), TextView::class.java)?.text?.toString() == label } } }
        rows.performItemClick(rows.adapter.getView(at, null, rows), at, 0)
        ShadowLooper.idleMainLooper()
    }

    /**
     * After a save the app goes back to its list, whose search box searches again (300 ms after its
     * text comes back): let that answer arrive within this test, not in the next one.
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 3_000
        AppStart.waitFor { if (System.currentTimeMillis() > end) true else null }
    }

    private fun field(main: FragmentActivity, id: Int, label: String) {
        main.findViewById<View>(id).performClick()
        pick(main, label)
    }

    /** The bulb order found, picked and opened for receiving. */
    private fun receiveTheOrder(): FragmentActivity {
        val main = search(1, "bulb")
        val orders = { main.findViewById<RecyclerView>(R.id.recyclerViewReceiveInventory) }
        waitFor { (orders()?.adapter?.itemCount ?: 0) == 1 }
        shadowOf(main).clickMenuItem(R.id.inventory_menu_receive)
        tick(main, 0)
        main.findViewById<View>(R.id.buttonReceiveInventory).performClick()
        ShadowLooper.idleMainLooper()
        return main
    }

    /** Ticks the box of the order listed at [position] on the receive screen. */
    private fun tick(main: FragmentActivity, position: Int) {
        val orders = main.findViewById<RecyclerView>(R.id.recyclerViewReceiveInventory)
        AssetsStart.layOut(orders)
        orders.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<CheckBox>(R.id.checkBoxSelectReceiveInventory).performClick()
    }

    /** The receive screen with the faucet cartridge's order submitted too, so that searches can find both orders. */
    private fun receiveWithTwoOrders(): FragmentActivity {
        val main = AssetsStart.toMainMenu(DrawerTypes.INVENTORY)
        AssetsStart.server.store().modify("inventoryOrders", 1871L) { it.addProperty("Status", "submitted") }
        tapRow(main.findViewById(R.id.inventory_recycler_view), 1)
        return main
    }

    /** Searches for [query] on the receive screen and waits until [shown] is among the orders listed. */
    private fun searchOrders(main: FragmentActivity, query: String, shown: String) {
        main.findViewById<SearchView>(R.id.searchViewSearchInventory).setQuery(query, true)
        val orders = { main.findViewById<RecyclerView>(R.id.recyclerViewReceiveInventory) }
        waitFor { AssetsStart.layOut(orders()); texts(orders()).contains(shown) }
    }

    @Test
    fun receiveAnOrder() {
        val main = receiveTheOrder()

        // Receiving before a location and quantity are picked is refused: the error line shows.
        main.findViewById<View>(R.id.buttonOrderReceiveItemDetailInventory).performClick()
        assertTrue(main.findViewById<View>(R.id.fieldErrorMessageItemDetailInventory).isShown)
        val store = AssetsStart.server.store()
        assertFalse(store.find("inventoryOrders", 1872L).has("ReceiveQuantity"))

        field(main, R.id.receiveLocationItemDetailInventory, "Main shop")
        field(main, R.id.quantityItemDetailsInventory, "5")
        field(main, R.id.packageQuantityItemDetailsInventory, "2")
        main.findViewById<View>(R.id.buttonOrderReceiveItemDetailInventory).performClick()
        // 5 packages of 2 reach the server as 10 received at the picked location.
        waitFor { store.find("inventoryOrders", 1872L).has("ReceiveQuantity") }
        assertEquals(10, store.find("inventoryOrders", 1872L).get("ReceiveQuantity").asInt)
        assertEquals(1803, store.find("inventoryOrders", 1872L).get("ReceiveLocation").asInt)
        settle()
    }

    /** The bulb found and opened for auditing. */
    private fun auditTheItem(): FragmentActivity {
        val main = search(2, "bulb")
        val items = { main.findViewById<RecyclerView>(R.id.recyclerViewAuditInventory) }
        waitFor { (items()?.adapter?.itemCount ?: 0) == 1 }
        AssetsStart.layOut(items())
        items().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.constrainLayoutAuditList).performClick()
        ShadowLooper.idleMainLooper()
        return main
    }

    @Test
    fun auditAnItem() {
        val main = auditTheItem()

        // Updating without a reason is refused: the error line shows.
        main.findViewById<View>(R.id.updateAuditDetailInventory).performClick()
        assertTrue(main.findViewById<View>(R.id.fieldErrorMessageAuditDetailInventory).isShown)

        main.findViewById<View>(R.id.reasonAuditDetailInventory).performClick()
        waitFor { main.findViewById<View>(R.id.note_edittext) != null }
        main.findViewById<EditText>(R.id.note_edittext).setText("Recount")
        main.findViewById<View>(R.id.save_button).performClick()
        waitFor { main.findViewById<View>(R.id.updateAuditDetailInventory)?.isShown == true }
        main.findViewById<View>(R.id.reorderQuantityAuditDetailInventory).findViewById<EditText>(R.id.descriptionEditText).setText("118")
        main.findViewById<View>(R.id.updateAuditDetailInventory).performClick()
        val store = AssetsStart.server.store()
        waitFor { store.find("inventoryItems", 1702L).get("TotalOnHand").asInt == 118 }
        assertEquals("Recount", store.find("inventoryItems", 1702L).get("AuditReason").asString)
        settle()
    }

    @Test
    fun auditRowsReadEachLabelWithItsValue() {
        val main = search(2, "bulb")
        val items = { main.findViewById<RecyclerView>(R.id.recyclerViewAuditInventory) }
        waitFor { (items()?.adapter?.itemCount ?: 0) == 1 }
        AssetsStart.layOut(items())
        val shown = AssetsStart.texts(items())
        assertTrue(shown.toString(), shown.containsAll(listOf("Category: Electrical", "Location: Main shop", "Total on hand: 120")))
    }

    @Test
    fun aReceiveWithoutAPackageQuantityCountsOnePerPackage() {
        val main = receiveTheOrder()

        // The package quantity row shows 1 and is left as it is: 5 received is 5, not refused.
        field(main, R.id.receiveLocationItemDetailInventory, "Main shop")
        field(main, R.id.quantityItemDetailsInventory, "5")
        main.findViewById<View>(R.id.buttonOrderReceiveItemDetailInventory).performClick()
        assertFalse(main.findViewById<View>(R.id.fieldErrorMessageItemDetailInventory).isShown)
        val store = AssetsStart.server.store()
        waitFor { store.find("inventoryOrders", 1872L).has("ReceiveQuantity") }
        assertEquals(5, store.find("inventoryOrders", 1872L).get("ReceiveQuantity").asInt)
        settle()
    }

    /** The bulb's audit opened and filled in: the reason "Recount" and a count of 118. */
    private fun fillInTheAudit(): FragmentActivity {
        val main = auditTheItem()
        main.findViewById<View>(R.id.reasonAuditDetailInventory).performClick()
        waitFor { main.findViewById<View>(R.id.note_edittext) != null }
        main.findViewById<EditText>(R.id.note_edittext).setText("Recount")
        main.findViewById<View>(R.id.save_button).performClick()
        waitFor { main.findViewById<View>(R.id.updateAuditDetailInventory)?.isShown == true }
        main.findViewById<View>(R.id.reorderQuantityAuditDetailInventory).findViewById<EditText>(R.id.descriptionEditText).setText("118")
        return main
    }

    @Test
    fun leavingAnAuditBeforeItsAnswerIsNoCrash() {
        val main = fillInTheAudit()

        // Back before the answer comes: the audit is stored all the same, and its answer finds no screen to crash on.
        val thrown = AssetsStart.thrownAfterLeaving({ main.findViewById<View>(R.id.updateAuditDetailInventory).performClick() }) { main.onBackPressed() }
        assertEquals(118, AssetsStart.server.store().find("inventoryItems", 1702L).get("TotalOnHand").asInt)
        assertEquals(listOf<Throwable>(), thrown)
    }

    @Test
    fun leavingAReceiveBeforeItsAnswerIsNoCrash() {
        val main = receiveTheOrder()
        field(main, R.id.receiveLocationItemDetailInventory, "Main shop")
        field(main, R.id.quantityItemDetailsInventory, "5")
        val thrown = AssetsStart.thrownAfterLeaving({ main.findViewById<View>(R.id.buttonOrderReceiveItemDetailInventory).performClick() }) { main.onBackPressed() }
        assertEquals(5, AssetsStart.server.store().find("inventoryOrders", 1872L).get("ReceiveQuantity").asInt)
        assertEquals(listOf<Throwable>(), thrown)
    }

    @Test
    fun aNewSearchDropsTheOrdersPickedFromTheResultsBefore() {
        val main = receiveWithTwoOrders()
        searchOrders(main, "faucet", "Faucet cartridge")
        shadowOf(main).clickMenuItem(R.id.inventory_menu_receive)
        tick(main, 0)
        searchOrders(main, "bulb", "LED bulb 60W")

        // The faucet order is no longer listed, so it is no longer picked: with the bulb's ticked, one order is received.
        assertFalse(main.findViewById<View>(R.id.buttonReceiveInventory).isShown)
        tick(main, 0)
        assertEquals("Receive Item", main.findViewById<TextView>(R.id.buttonReceiveInventory).text.toString())
        settle()
    }

    @Test
    fun afterReceivingTwoOrdersOneOrderOpensItsOwnScreen() {
        val main = receiveWithTwoOrders()
        // "ar" is in "Faucet cartridge" and in the bulb's "warm white"
        searchOrders(main, "ar", "LED bulb 60W")
        shadowOf(main).clickMenuItem(R.id.inventory_menu_receive)
        tick(main, 0)
        tick(main, 1)
        main.findViewById<View>(R.id.buttonReceiveInventory).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(main.findViewById<View>(R.id.pageCountReceiveInventory).isShown)
        main.onBackPressed()
        settle()

        // Back on the list, the bulb's order alone opens the bulb's screen.
        shadowOf(main).clickMenuItem(R.id.inventory_menu_receive)
        tick(main, 1)
        main.findViewById<View>(R.id.buttonReceiveInventory).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("LED bulb 60W", main.findViewById<TextView>(R.id.itemNameReceiveItemDetailInventory)?.text?.toString())
    }

    @Test
    fun anAuditTheServerRefusesShowsItsMessage() {
        val main = fillInTheAudit()
        // The item is gone from the server meanwhile: the audit is answered 404 with an error body.
        val store = AssetsStart.server.store()
        val item = store.find("inventoryItems", 1702L)
        store.remove("inventoryItems", null, "1702")
        assertEquals(listOf<Throwable>(), AssetsStart.thrownWhile { main.findViewById<View>(R.id.updateAuditDetailInventory).performClick() })
        assertEquals("No inventory item 1702", ShadowToast.getTextOfLatestToast())

        // Once the item is back, the same audit goes through.
        store.add("inventoryItems", item)
        main.findViewById<View>(R.id.updateAuditDetailInventory).performClick()
        waitFor { store.find("inventoryItems", 1702L).get("TotalOnHand").asInt == 118 }
        settle()
    }

    /** Taps the row at [position] of the filter bar's list [id] (filter_list or sort_list), opened by its header [header]. */
    private fun choose(main: FragmentActivity, header: Int, id: Int, position: Int) {
        main.findViewById<View>(header).performClick()
        val rows = main.findViewById<ListView>(id)
        rows.performItemClick(rows.adapter.getView(position, null, rows), position, 0)
        ShadowLooper.idleMainLooper()
    }

    /** The audit list searched for "ar": the faucet cartridge (Plumbing) and the bulb, warm white (Electrical). */
    private fun auditOfTwo(): FragmentActivity {
        val main = search(2, "ar")
        waitFor { (main.findViewById<RecyclerView>(R.id.recyclerViewAuditInventory)?.adapter?.itemCount ?: 0) == 2 }
        return main
    }

    @Test
    fun theAuditListSortsAsItsSortBarShows() {
        val main = auditOfTwo()
        val items = { main.findViewById<RecyclerView>(R.id.recyclerViewAuditInventory) }

        // By supplier: Bright Electric's bulb comes before Metro Supply's cartridge when ascending.
        choose(main, R.id.sort, R.id.sort_list, 3)
        val ascending = listOf("LED bulb 60W", "Faucet cartridge")
        val shown = if (main.findViewById<TextView>(R.id.sort_direction).text.toString() == main.getString(R.string.asc_lc)) ascending else ascending.reversed()
        AssetsStart.layOut(items())
        assertEquals(shown, texts(items()).filter { it in ascending })
    }

    @Test
    fun aNewSortKeepsTheCategoryPicked() {
        val main = auditOfTwo()
        val items = { main.findViewById<RecyclerView>(R.id.recyclerViewAuditInventory) }
        // The filter's second row is Category.
        choose(main, R.id.filter, R.id.filter_list, 1)
        pick(main, "Electrical")
        assertEquals(1, items().adapter!!.itemCount)

        // Sorted by location, the list still shows the Electrical item alone.
        choose(main, R.id.sort, R.id.sort_list, 1)
        assertEquals(1, items().adapter!!.itemCount)
    }
}
