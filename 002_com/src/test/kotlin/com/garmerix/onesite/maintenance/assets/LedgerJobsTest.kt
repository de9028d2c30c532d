package com.garmerix.onesite.maintenance.assets

import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.assets.AssetsStart.tapRow
import com.garmerix.onesite.maintenance.assets.AssetsStart.texts
import com.garmerix.onesite.maintenance.assets.AssetsStart.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** J42: the resident ledger module from the main menu (residents by status, a resident's ledger). */
@RunWith(RobolectricTestRunner::class)
class LedgerJobsTest {
    @After
    fun stop() = AssetsStart.stop()

    private fun pickFilter(main: android.app.Activity, name: String) {
        if (main.findViewById<ListView>(R.id.filter_list).adapter == null) main.findViewById<android.view.View>(R.id.filter).performClick()
        ShadowLooper.idleMainLooper()
        val filters = main.findViewById<ListView>(R.id.filter_list)
        // the filter names come with the resident statuses the ledger download brings
        val at = com.garmerix.onesite.maintenance.AppStart.waitFor { (0 until filters.adapter.count).firstOrNull { filters.adapter.getItem(it) == name } }
        filters.performItemClick(filters.getChildAt(at), at, 0)
        ShadowLooper.idleMainLooper()
    }

    private fun residents(main: android.app.Activity) = main.findViewById<RecyclerView>(R.id.res_ledger_result_recyclerView)

    @Test
    fun residentsByStatusAndLedger() {
        val main = AssetsStart.toMainMenu(DrawerTypes.RESIDENT_LEDGER)
        waitFor { (residents(main)?.adapter?.itemCount ?: 0) == 2 }
        // The status filter: only the resident with a pending move-out stays.
        pickFilter(main, "Pending Move-Outs")
        waitFor { residents(main).adapter!!.itemCount == 1 }
        AssetsStart.layOut(residents(main))
        assertTrue(texts(residents(main)).any { it.startsWith("James Carter") })
        pickFilter(main, "Residents")
        waitFor { residents(main).adapter!!.itemCount == 2 }
        // Sorted by first name: James Carter, then Maria Lopez (the one with a ledger).
        tapRow(residents(main), 1)
        val ledger = { main.findViewById<RecyclerView>(R.id.res_ledger_detail_list_recyclerView) }
        waitFor { (ledger()?.adapter?.itemCount ?: 0) > 0 }
        val shown = texts(main.window.decorView)
        assertTrue(shown.toString(), shown.contains("Maria Lopez (Current)") && shown.contains("Rent December"))
    }
}
