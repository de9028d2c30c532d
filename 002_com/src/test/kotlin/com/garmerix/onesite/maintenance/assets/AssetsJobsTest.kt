package com.garmerix.onesite.maintenance.assets

import android.Manifest
import android.content.pm.PackageManager
import android.widget.EditText
import android.widget.ListView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.assets.AssetsStart.tapRow
import com.garmerix.onesite.maintenance.assets.AssetsStart.texts
import com.garmerix.onesite.maintenance.assets.AssetsStart.waitFor
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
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
import java.util.Locale

/** The assets module from the main menu. */
@RunWith(RobolectricTestRunner::class)
class AssetsJobsTest {
    /**
     * Runs after every test, failed ones included, so the next test starts on a fresh app and
     * server.
     */
    @After
    fun stop() = AssetsStart.stop()

    /** The assets module from the main menu, with the first asset of its list opened. */
    private fun firstAssetOpened(): MainMenuActivity {
        val main = AssetsStart.toMainMenu(DrawerTypes.ASSETS)
        // Looked up anew on each call, and the wait treats a missing list or adapter as zero rows.
        val list = { main.findViewById<RecyclerView>(R.id.asset_list) }
        // Two rows is the starting list. Row 0 is the asset checked as AS-0001 below.
        waitFor { (list()?.adapter?.itemCount ?: 0) == 2 }
        tapRow(list(), 0)
        return main
    }

    @Test
    fun listDetailEditRetire() {
        val main = firstAssetOpened()
        assertTrue(texts(main.window.decorView).any { it.contains("AS-0001") })

        shadowOf(main).clickMenuItem(R.id.menu_edit_asset)
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.modelViewEditAssets).findViewById<EditText>(R.id.edittext).setText("WRT600")
        main.findViewById<View>(R.id.buttonSaveEditAssets).performClick()
        ShadowLooper.idleMainLooper()
        // The edited model reaches the store only through this asset sync, which the next
        // assertion reads.
        SyncTestSupport.runSync(SyncService.SyncType.Asset)
        val store = AssetsStart.server.store()
        assertEquals("WRT600", store.find("assets", 1001L, "1201").get("Model").asString)

        // Retire: saving without a retire date is refused (the date row is flagged); with one it goes up.
        main.findViewById<View>(R.id.buttonAssetsDetailRetire).performClick()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.buttonSaveRetireAssets).performClick()
        ShadowLooper.idleMainLooper()
        // The refused save shows the error message, and the server status stays 1.
        assertTrue(main.findViewById<View>(R.id.fieldErrorMessageRetireAssets).isShown)
        assertEquals(1, store.find("assets", 1001L, "1201").get("Status").asInt)
        main.findViewById<View>(R.id.retireDateViewRetireAssets).performClick()
        AppStart.pickToday(main)
        main.findViewById<View>(R.id.buttonSaveRetireAssets).performClick()
        ShadowLooper.idleMainLooper()
        // No explicit sync: this polls until no sync runs and the store shows status 3.
        waitFor { !SyncService.isSyncRunning && store.find("assets", 1001L, "1201").get("Status").asInt == 3 }
    }

    @Test
    fun transferToACommonArea() {
        val main = firstAssetOpened()
        val list = { main.findViewById<RecyclerView>(R.id.asset_list) }
        main.findViewById<View>(R.id.buttonAssetsDetailTransfer).performClick()
        ShadowLooper.idleMainLooper()
        // The location type "Common area" opens the common areas; the asset goes up in the one picked.
        main.findViewById<View>(R.id.locationViewTransferAssets).performClick()
        // Two picks: the location type first, then the common area it opens.
        AppStart.pick(main, "Common area")
        AppStart.pick(main, "Pool")
        main.findViewById<View>(R.id.transferDateViewTransferAssets).performClick()
        AppStart.pickToday(main)
        main.findViewById<View>(R.id.commentsViewTransferAssets).performClick()
        // The note editor appears only after the click has been handled, so the test waits for its
        // box.
        waitFor { main.findViewById<View>(R.id.note_edittext) != null }
        main.findViewById<EditText>(R.id.note_edittext).setText("Moved to the pool")
        main.findViewById<View>(R.id.save_button).performClick()
        // The transfer's save button shows again only once the note screen has closed.
        waitFor { main.findViewById<View>(R.id.buttonSaveTransferAssets)?.isShown == true }
        main.findViewById<View>(R.id.buttonSaveTransferAssets).performClick()
        ShadowLooper.idleMainLooper()
        // A full sync, so the list reads the transfer back as well as sending it up.
        SyncTestSupport.runSync(SyncService.SyncType.All)
        assertEquals("CA1", AssetsStart.server.store().find("assets", 1001L, "1201").get("CommonAreaId").asString)
        // Read back by the sync, the list shows the asset at the pool, not in its old unit.
        main.onBackPressed()
        // Polls the list, laying it out on each pass, until a row reads "Pool".
        waitFor { list()?.let { AssetsStart.layOut(it); texts(it).contains("Pool") } == true }
    }

    @Test
    fun newAssetInAUnitShowsItsDuplicateAndGoesUpWithTheUnitsBuilding() {
        val main = AssetsStart.toMainMenu(DrawerTypes.ASSETS)
        waitFor { !SyncService.isSyncRunning && (main.findViewById<RecyclerView>(R.id.asset_list)?.adapter?.itemCount ?: 0) == 2 }
        // A lambda so the same creation can run again after the sync.
        val create = { create(main, "Single unit", "101") }
        create()
        // Same unit, category and item as AS-0001: the duplicates screen lists it.
        val duplicates = { main.findViewById<RecyclerView>(R.id.duplicate_asset_list) }
        duplicateListed(main, "AS-0001")
        main.findViewById<View>(R.id.buttonCloseDuplicateAsset).performClick()
        val store = AssetsStart.server.store()
        // Closing the duplicates screen lets the creation finish; the store then holds three
        // assets.
        waitFor { !SyncService.isSyncRunning && store.all("assets").size == 3 }
        // Unit 101 stands in building A.
        assertEquals("A", store.all("assets").last().get("BuildingNumber").asString)
        // Read back after a sync, the app's own asset is a duplicate of the next one there too.
        SyncTestSupport.runSync(SyncService.SyncType.All)
        create()
        // After the full sync the store's copy of the first new refrigerator is also listed, so
        // AS-0001 makes two duplicates.
        waitFor { duplicates()?.adapter?.itemCount == 2 }
        main.findViewById<View>(R.id.buttonCloseDuplicateAsset).performClick()
        // The second creation goes up too, bringing the store to four assets.
        waitFor { !SyncService.isSyncRunning && store.all("assets").size == 4 }
    }

    /** The amount box of the currency row [row]. */
    private fun amount(main: MainMenuActivity, row: Int) = main.findViewById<View>(row).findViewById<EditText>(R.id.editTextCurrency_view)

    /** A new refrigerator at [place] (of location type [type]), created from the list's menu; each of [typed] goes into its price and cost in turn. */
    private fun create(main: MainMenuActivity, type: String, place: String, vararg typed: String) {
        shadowOf(main).clickMenuItem(R.id.menu_new_inspection)
        ShadowLooper.idleMainLooper()
        // Every text goes into both boxes before the next, so ".", ".5" sets each box to "." and
        // then ".5". With no texts the boxes stay untouched.
        typed.forEach { text -> listOf(R.id.purchasedValueViewNewAssets, R.id.costReplaceViewNewAssets).forEach { amount(main, it).setText(text) } }
        main.findViewById<View>(R.id.locationViewNewAssets).performClick()
        AppStart.pick(main, type)
        AppStart.pick(main, place)
        main.findViewById<View>(R.id.categoryViewNewAssets).performClick()
        AppStart.pick(main, "Appliances")
        main.findViewById<View>(R.id.itemViewNewAssets).performClick()
        AppStart.pick(main, "Refrigerator")
        main.findViewById<View>(R.id.buttonCreateNewAssets).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The duplicates screen shows one asset, [number]. */
    private fun duplicateListed(main: MainMenuActivity, number: String) {
        val duplicates = { main.findViewById<RecyclerView>(R.id.duplicate_asset_list) }
        // Waits for exactly one row, then lays the list out so its row has a view to read.
        waitFor { duplicates()?.adapter?.itemCount == 1 }
        AssetsStart.layOut(duplicates())
        assertTrue(texts(duplicates()).any { it.contains(number) })
    }

    @Test
    fun aSecondAssetAtACommonAreaAfterASyncAllShowsItsDuplicate() {
        val main = AssetsStart.toMainMenu(DrawerTypes.ASSETS)
        waitFor { !SyncService.isSyncRunning && (main.findViewById<RecyclerView>(R.id.asset_list)?.adapter?.itemCount ?: 0) == 2 }
        create(main, "Common area", "Clubhouse")
        // The first refrigerator at the clubhouse has no match, so no duplicates screen opens.
        assertEquals(null, main.findViewById<View>(R.id.duplicate_asset_list))
        SyncTestSupport.runSync(SyncService.SyncType.Asset)
        // The new asset's number is taken from the server's last record after its asset sync.
        val number = AssetsStart.server.store().all("assets").last().get("Number").asString
        // Read back by a sync all, the first refrigerator is the second one's duplicate.
        SyncTestSupport.runSync(SyncService.SyncType.All)
        create(main, "Common area", "Clubhouse")
        duplicateListed(main, number)
    }

    @Test
    fun amountsTypedFromTheirPointOnReachTheServer() {
        // ".5" is typed a key at a time: the point alone comes first. The new asset's price and cost,
        val main = AssetsStart.toMainMenu(DrawerTypes.ASSETS)
        waitFor { !SyncService.isSyncRunning && (main.findViewById<RecyclerView>(R.id.asset_list)?.adapter?.itemCount ?: 0) == 2 }
        // Types "." and then ".5" into the price and the cost of the new asset.
        create(main, "Common area", "Clubhouse", ".", ".5")
        SyncTestSupport.runSync(SyncService.SyncType.Asset)
        val store = AssetsStart.server.store()
        // Both amounts arrive as 0.5, not lost to the lone point typed first.
        assertEquals(listOf(0.5, 0.5), store.all("assets").last().let { a -> listOf("PurchasePrice", "ReplacementCost").map { a.get(it).asDouble } })
        // then an edit's price and cost, and a retirement's salvage value.
        val list = { main.findViewById<RecyclerView>(R.id.asset_list) }
        waitFor { list()?.let { AssetsStart.layOut(it); texts(it).contains("AS-0001") } == true }
        // The row is found by its text, not by position, because the list now holds the new asset
        // too.
        tapRow(list(), (0 until list().adapter!!.itemCount).first { texts(list().findViewHolderForAdapterPosition(it)!!.itemView).contains("AS-0001") })
        shadowOf(main).clickMenuItem(R.id.menu_edit_asset)
        ShadowLooper.idleMainLooper()
        listOf(".", ".5").forEach { text -> listOf(R.id.purchasedValueViewEditAssets, R.id.costReplaceViewEditAssets).forEach { amount(main, it).setText(text) } }
        main.findViewById<View>(R.id.buttonSaveEditAssets).performClick()
        ShadowLooper.idleMainLooper()
        SyncTestSupport.runSync(SyncService.SyncType.Asset)
        assertEquals(listOf(0.5, 0.5), store.find("assets", 1001L, "1201").let { a -> listOf("PurchasePrice", "ReplacementCost").map { a.get(it).asDouble } })
        main.findViewById<View>(R.id.buttonAssetsDetailRetire).performClick()
        ShadowLooper.idleMainLooper()
        // The salvage box receives "." and then ".5" as well.
        listOf(".", ".5").forEach { main.findViewById<View>(R.id.salvageViewRetireAssets).findViewById<EditText>(R.id.editTextCurrency_view).setText(it) }
        main.findViewById<View>(R.id.retireDateViewRetireAssets).performClick()
        AppStart.pickToday(main)
        main.findViewById<View>(R.id.buttonSaveRetireAssets).performClick()
        ShadowLooper.idleMainLooper()
        waitFor { !SyncService.isSyncRunning && store.find("assets", 1001L, "1201").get("Status").asInt == 3 }
        // A delta of 0.0 asks for exactly 0.5.
        assertEquals(0.5, store.find("assets", 1001L, "1201").get("SalvageValue").asDouble, 0.0)
    }

    @Test
    fun amountsShownAgainUnderACommaLocaleKeepTheirPoint() {
        val main = firstAssetOpened()
        val before = Locale.getDefault()
        // A German default locale, where the decimal separator is a comma.
        Locale.setDefault(Locale.GERMANY)
        try {
            // The edit form shows the stored price and cost; a new asset's price shows again once its location is picked.
            shadowOf(main).clickMenuItem(R.id.menu_edit_asset)
            ShadowLooper.idleMainLooper()
            // Stored amounts still show with a point under this locale.
            assertEquals(listOf("899.00", "950.00"), listOf(R.id.purchasedValueViewEditAssets, R.id.costReplaceViewEditAssets).map { amount(main, it).text.toString() })
            main.onBackPressed()
            main.onBackPressed()
            ShadowLooper.idleMainLooper()
            shadowOf(main).clickMenuItem(R.id.menu_new_inspection)
            ShadowLooper.idleMainLooper()
            amount(main, R.id.purchasedValueViewNewAssets).setText("12.5")
            main.findViewById<View>(R.id.locationViewNewAssets).performClick()
            AppStart.pick(main, "Common area")
            AppStart.pick(main, "Clubhouse")
            // The price typed before the location pick reads the same after it, point included.
            assertEquals("12.5", amount(main, R.id.purchasedValueViewNewAssets).text.toString())
        } finally {
            // Restores the default in `finally`, so a failed assertion does not change the locale
            // for later tests.
            Locale.setDefault(before)
        }
    }

    @Test
    fun theBlankFirstRowClearsAnAssetsColor() {
        val main = firstAssetOpened()
        shadowOf(main).clickMenuItem(R.id.menu_edit_asset)
        ShadowLooper.idleMainLooper()
        // Reads the color row's texts afresh on each call.
        val color = { texts(main.findViewById(R.id.colorViewEditAssets)) }
        assertTrue(color().contains("Stainless"))
        main.findViewById<View>(R.id.colorViewEditAssets).performClick()
        val rows = AppStart.shown<AttributeSelectorFragment>(main).requireView().findViewById<ListView>(R.id.list_view)
        // The selector fills its list after it is shown, so the tap waits for an adapter.
        waitFor { rows.adapter != null }
        // The selector's first row is blank: it clears the color.
        rows.performItemClick(rows.adapter.getView(0, null, rows), 0, 0)
        ShadowLooper.idleMainLooper()
        assertFalse(color().contains("Stainless"))
    }

    @Test
    fun takingAPhotoWithoutTheCameraPermissionAsksForIt() {
        val main = firstAssetOpened()
        // Reports a camera on the device.
        shadowOf(main.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(main).clickMenuItem(R.id.menu_camera)
        // Item 0 of the chooser is "take a photo".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)             // take a photo
        // This platform always refuses the legacy storage write permission: the camera's is asked.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }
}
