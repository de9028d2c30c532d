package com.garmerix.onesite.maintenance.makeReadies

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadiesByUnitFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadiesFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyByUnitDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyEditDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyFragment
import com.garmerix.onesite.maintenance.controllers.settings.SwitchPropertyActivity
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.SessionService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper

/** J34, J35: make readies of a site without turn caddies (Harbor View, 1002), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MakeReadyJobsTest {

    /** The screens this test opened: their windows are taken down at its end, so none lays out again in a later test. */
    private val opened = mutableListOf<android.app.Activity>()

    @After
    fun stop() {
        opened.forEach { it.windowManager.removeViewImmediate(it.window.decorView) }
        AppStart.stop()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified F : Fragment> FragmentActivity.shown(): F =
            AppStart.waitFor { all(supportFragmentManager).filterIsInstance<F>().firstOrNull { it.isVisible } }

    private fun laidOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Signs in, switches the property to Harbor View as the settings screen does, opens Make Readies. */
    private fun openMakeReadies(): MainMenuActivity {
        opened += AppStart.toMainMenu()
        val intent = Intent(RuntimeEnvironment.getApplication(), SwitchPropertyActivity::class.java)
                .putExtra(SwitchPropertyActivity.ARG_REQUEST_CODE, 0).putExtra(SwitchPropertyActivity.IS_SETTINGS_SWITCH, true)
        val switch = Robolectric.buildActivity(SwitchPropertyActivity::class.java, intent).setup().get()
        val sites = AppStart.waitFor { switch.findViewById<ListView>(R.id.site_list)?.takeIf { it.adapter?.count ?: 0 > 1 } }
        val harborView = (0 until sites.adapter.count).first { sites.adapter.getItem(it) == "Harbor View Residences" }
        sites.performItemClick(sites.adapter.getView(harborView, null, sites), harborView, 0)
        AppStart.waitFor(120_000) { switch.isFinishing.takeIf { it } }
        assertEquals(1002L, SessionService.currentSiteId)
        assertFalse(SessionService.isTurnCaddyEnabled)

        // the main menu of the new property
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get().also { opened += it }
        ShadowLooper.idleMainLooper()
        menu.onMenuItemClicked(menu.drawerTypes.indexOf(DrawerTypes.MAKE_READIES))
        ShadowLooper.idleMainLooper()
        return menu
    }

    private fun serverWorkOrder(id: Long) = AppStart.server!!.store().find("makeReadies", 1002, "5101")
            .getAsJsonArray("WorkOrders").map { it.asJsonObject }.first { it.get("Id").asLong == id }

    @Test
    fun listDetailAndAnEditTheServerReceives() {
        val menu = openMakeReadies()
        val options = AppStart.findFirst(menu.shown<MakeReadyFragment>().requireView(), RecyclerView::class.java)!!
        laidOut(options)
        options.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()

        val list = menu.shown<MakeReadiesFragment>()
        val rows = AppStart.waitFor { list.view?.findViewById<ListView>(R.id.make_readies_list)?.takeIf { it.adapter?.count ?: 0 > 0 } }
        val paint = (0 until rows.adapter.count).first { (rows.adapter.getItem(it) as OneSiteWorkOrder).id == 9211L }
        rows.performItemClick(rows.adapter.getView(paint, null, rows), paint, 0)
        ShadowLooper.idleMainLooper()

        val detail = menu.shown<MakeReadyDetailFragment>()
        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_mr_unit_edit))
        ShadowLooper.idleMainLooper()
        val edit = menu.shown<MakeReadyEditDetailFragment>()
        edit.requireView().findViewById<View>(R.id.mr_priority_view).performClick()
        ShadowLooper.idleMainLooper()
        val priorities = AppStart.findFirst(menu.shown<AttributeSelectorFragment>().requireView(), ListView::class.java)!!
        val high = (0 until priorities.adapter.count).first { priorities.adapter.getItem(it).toString() == "High" }
        priorities.performItemClick(priorities.adapter.getView(high, null, priorities), high, 0)
        ShadowLooper.idleMainLooper()
        edit.requireView().findViewById<View>(R.id.save_make_ready_button).performClick()

        AppStart.waitFor(60_000) { serverWorkOrder(9211).get("WorkOrderPriorityId")?.asString?.takeIf { it == "2" } }
    }

    @Test
    fun boardByUnitOpensAWorkOrder() {
        val menu = openMakeReadies()
        val options = AppStart.findFirst(menu.shown<MakeReadyFragment>().requireView(), RecyclerView::class.java)!!
        laidOut(options)
        options.getChildAt(1).performClick()
        val board = Robolectric.buildActivity(BoardViewActivity::class.java, AppStart.started(BoardViewActivity::class.java)).setup().get().also { opened += it }
        val byUnit = board.shown<MakeReadiesByUnitFragment>()
        val grid = AppStart.findFirst(byUnit.requireView().findViewById(R.id.time_table), RecyclerView::class.java)!!
        AppStart.waitFor { grid.adapter?.itemCount?.takeIf { it > 4 } }
        laidOut(grid)
        // the unit's row: its first work order cell is the Paint column's
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.task_status_name)?.text?.isNotEmpty() == true }
        cells.first().findViewById<View>(R.id.content).performClick()
        ShadowLooper.idleMainLooper()

        val detail = board.shown<MakeReadyByUnitDetailFragment>()
        assertEquals("MR #WO1111", detail.requireView().findViewById<TextView>(R.id.workorder_number_textView).text.toString())
    }
}
