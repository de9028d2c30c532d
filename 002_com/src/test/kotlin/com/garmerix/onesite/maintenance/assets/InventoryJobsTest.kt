package com.garmerix.onesite.maintenance.assets

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.assets.AssetsStart.tapRow
import com.garmerix.onesite.maintenance.assets.AssetsStart.texts
import com.garmerix.onesite.maintenance.assets.AssetsStart.waitFor
import com.garmerix.onesite.maintenance.support.barcodescanner.MainActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.camera.StandInBarcodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The inventory request from the main menu, by name and by barcode. */
@RunWith(RobolectricTestRunner::class)
class InventoryJobsTest {
    /**
     * Runs after each test, whether it passed or failed, and hands off to AppStart.stop.
     */
    @After
    fun stop() = AssetsStart.stop()

    @Test
    fun requestByNameAndBarcode() {
        val main = AssetsStart.toMainMenu(DrawerTypes.INVENTORY)
        val menu = main.findViewById<RecyclerView>(R.id.inventory_recycler_view)
        // Row 0 of the inventory menu is the request screen.
        tapRow(menu, 0)
        main.findViewById<SearchView>(R.id.searchViewSearchInventory).setQuery("faucet", true)
        // A lambda, not a value, because the list view may not exist yet when first looked up, so
        // each poll fetches it anew.
        val list = { main.findViewById<RecyclerView>(R.id.recyclerViewRequestInventory) }
        // The search answers asynchronously: wait until the list exists and holds exactly one row
        // before tapping it.
        waitFor { (list()?.adapter?.itemCount ?: 0) == 1 }
        tapRow(list(), 0)
        // The count before posting, so the assertion below demands exactly one new order.
        val orders = AssetsStart.server.store().all("inventoryOrders").size
        // The quantity row is a compound view whose inner EditText, id hint, takes the typed
        // value.
        main.findViewById<View>(R.id.reorderQuantityItemDetail).findViewById<EditText>(R.id.hint).setText("6")
        main.findViewById<View>(R.id.requestItemDetail).performClick()
        waitFor { AssetsStart.server.store().all("inventoryOrders").size > orders }
        assertEquals(orders + 1, AssetsStart.server.store().all("inventoryOrders").size)

        // By barcode: the scanner screen reads the code in view and the search answers its item.
        waitFor { main.findViewById<View>(R.id.imageViewBarScanner) != null }
        main.findViewById<View>(R.id.imageViewBarScanner).performClick()
        // Robolectric records the started-for-result intent instead of launching it, so the
        // scanner activity is built from that intent by hand.
        val scan = shadowOf(main).nextStartedActivityForResult
        // The code must be in view before the scan button is pressed.
        StandInBarcodeReader.setCodeInView("0098765432109")
        val scanner = Robolectric.buildActivity(MainActivity::class.java, scan.intent).setup().get()
        scanner.findViewById<View>(R.id.barcode_scan_button).performClick()
        // Delivers the scanner's result code and intent back to the menu activity as its activity
        // result.
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // Lays the list out on each poll so its rows exist as views and their texts can be read.
        waitFor { AssetsStart.layOut(list()); texts(list()).contains("LED bulb 60W") }
    }

    @Test
    fun anItemWithSubmittedOrdersWarnsBeforeItsRequest() {
        val main = requestOfSix("bulb")
        val store = AssetsStart.server.store()
        val orders = store.all("inventoryOrders").size
        main.findViewById<View>(R.id.requestItemDetail).performClick()
        // LED bulb 60W has a submitted order: the app asks first, and posts only once confirmed.
        val title = main.getString(R.string.inventory_item_request_warning_title)
        // AppStart.waitFor polls until the block gives a non-null value and returns it, here the
        // showing dialog with the warning title.
        val warning = AppStart.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && shadowOf(it).title == title } }
        // Nothing is posted while the warning waits for an answer.
        assertEquals(orders, store.all("inventoryOrders").size)
        assertEquals("An order for this item is already open. Request anyway?", shadowOf(warning).message.toString())
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { store.all("inventoryOrders").size == orders + 1 }
        // Back on the list its search box searches again 300 ms on: let that answer come within this test.
        val end = System.currentTimeMillis() + 3_000
        AppStart.waitFor { if (System.currentTimeMillis() > end) true else null }
    }

    @Test
    fun leavingARequestBeforeItsAnswerIsNoCrash() {
        val main = requestOfSix("faucet")
        val store = AssetsStart.server.store()
        val orders = store.all("inventoryOrders").size

        // The faucet has no submitted order, so the request is posted once looked up: Back before its answer.
        val thrown = AssetsStart.thrownAfterLeaving({ main.findViewById<View>(R.id.requestItemDetail).performClick() }, answered = 1) { main.onBackPressed() }
        assertEquals(orders + 1, store.all("inventoryOrders").size)
        assertEquals(listOf<Throwable>(), thrown)
    }

    /** The request screen of the one item that [query] finds, with a quantity of 6 typed in. */
    private fun requestOfSix(query: String): MainMenuActivity {
        val main = AssetsStart.toMainMenu(DrawerTypes.INVENTORY)
        tapRow(main.findViewById(R.id.inventory_recycler_view), 0)
        main.findViewById<SearchView>(R.id.searchViewSearchInventory).setQuery(query, true)
        val list = { main.findViewById<RecyclerView>(R.id.recyclerViewRequestInventory) }
        waitFor { (list()?.adapter?.itemCount ?: 0) == 1 }
        tapRow(list(), 0)
        main.findViewById<View>(R.id.reorderQuantityItemDetail).findViewById<EditText>(R.id.hint).setText("6")
        return main
    }
}
