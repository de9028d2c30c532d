package com.garmerix.onesite.maintenance.inspections

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.SelectTechnicianFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.inspection.CreateInspectionFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionCancelFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionDetailFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionPerformFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionRescheduleFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsApartmentListFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsRootFragment
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import standin.server.StandInServer

/**
 * J28–J33 from the app's start: the stand-in server runs on this machine, the technician signs in,
 * makes a PIN and the splash's sync fills the database, then the main menu's drawer opens the
 * inspections module and each job is done on its screens. Draft: these jobs do not pass yet
 * (listed in not-compiling.txt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
class InspectionJobsDraftTest {
    private lateinit var menu: MainMenuActivity

    @Before
    fun openInspections() {
        menu = AppStart.toMainMenu()
        // The drawer row's click.
        menu.onMenuItemClicked(DrawerTypes.drawerItems.indexOf(DrawerTypes.INSPECTIONS))
        shown<InspectionsFragment>()
    }

    @After
    fun stop() = AppStart.stop()

    private val server: StandInServer get() = AppStart.server!!

    private val root get() = menu.supportFragmentManager.findFragmentByTag(InspectionsRootFragment.TAG) as InspectionsRootFragment

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> shown(): T = AppStart.waitFor {
        root.childFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isResumed }
    }

    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    private fun list(): ListView = shown<InspectionsFragment>().find(R.id.inspection_list)

    private fun rows() = list().adapter.let { a -> (0 until a.count).map { a.getItem(it) as OneSiteInspection } }

    private fun local(id: String) = GreenDaoHelper.getInspectionById(id)!!

    private fun onServer(id: String): JsonObject =
        server.store().list("inspections", SessionService.currentSiteId, 0).first { it.get("Id").asString == id }

    private fun ListView.tap(position: Int) = performItemClick(adapter.getView(position, null, this), position, 0)

    /** Taps the inspection's row; an apartment-type one (template type 3) lists its apartments first. */
    private fun openFromList(id: String) {
        list().tap(AppStart.waitFor { rows().indexOfFirst { it.id == id }.takeIf { it >= 0 } })
        if (local(id).templateTypeId == "3") {
            val apartments = shown<InspectionsApartmentListFragment>().find<ListView>(R.id.inspection_list)
            apartments.tap((0 until apartments.adapter.count).first { (apartments.adapter.getItem(it) as OneSiteInspection).id == id })
        }
    }

    /** Opens the detail screen, starts it and takes the technician picker's answer when it asks. */
    private fun perform(id: String): InspectionPerformFragment {
        openFromList(id)
        shown<InspectionDetailFragment>().find<View>(R.id.start_inspection_button).performClick()
        AppStart.waitFor { true }
        root.childFragmentManager.all().filterIsInstance<SelectTechnicianFragment>().firstOrNull { it.isResumed }?.let {
            it.setTechnician(GreenDaoHelper.getLoggedInTechnician())
            it.find<View>(R.id.continue_button).performClick()
        }
        return shown()
    }

    /** The perform screen's end button and one of the options of its action sheet. */
    private fun endWith(perform: InspectionPerformFragment, option: Int) {
        perform.find<View>(R.id.end_inspection).performClick()
        val options = perform.find<android.view.ViewGroup>(R.id.option_view)
        val label = menu.getString(option)
        (0 until options.childCount).map { AppStart.findFirst(options.getChildAt(it), TextView::class.java)!! }.first { it.text.toString() == label }.performClick()
    }

    private fun View.text() = AppStart.findFirst(this, TextView::class.java)?.text?.toString()

    /** Taps the row of the open selector whose text is [label] (flat or grouped list); a multi-select list is closed with its done link. */
    private fun pick(label: String, multi: Boolean = false) {
        val selector = shown<AttributeSelectorFragment>()
        val rows = selector.find<ListView>(R.id.list_view)
        val groups = selector.find<android.widget.ExpandableListView>(R.id.expandable_list)
        AppStart.waitFor {
            val flat = rows.adapter?.let { a -> (0 until a.count).firstOrNull { a.getView(it, null, rows).text() == label } }
            val grouped = groups.expandableListAdapter?.let { a ->
                (0 until a.groupCount).flatMap { g -> (0 until a.getChildrenCount(g)).map { g to it } }
                    .firstOrNull { (g, c) -> a.getChildView(g, c, false, null, groups).text() == label }
            }
            when {
                flat != null -> rows.performItemClick(rows.adapter.getView(flat, null, rows), flat, 0)
                grouped != null -> {
                    groups.expandGroup(grouped.first)
                    val at = groups.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(grouped.first, grouped.second))
                    groups.performItemClick(groups.expandableListAdapter.getChildView(grouped.first, grouped.second, false, null, groups), at, 0)
                }
                else -> null
            }
        }
        if (multi) selector.find<View>(R.id.cancel).performClick()
        AppStart.waitFor { (!selector.isResumed).takeIf { it } }
    }




    /** Taps a response button (order_zero = first status, Pass; order_one = Fail) on an item row of the perform list. */
    private fun answer(perform: InspectionPerformFragment, group: Int, child: Int, button: Int) {
        val items = perform.find<android.widget.ExpandableListView>(R.id.area_item_list)
        val row = items.expandableListAdapter.getChildView(group, child, false, null, items)
        row.findViewById<View>(button).performClick()
        AppStart.waitFor { true }
    }

    private fun serverItem(id: String, name: String): JsonObject = onServer(id).getAsJsonObject("Checklist").getAsJsonArray("Sections")
        .flatMap { it.asJsonObject.getAsJsonArray("Items") }.map { it.asJsonObject }.first { it.get("Name").asString == name }

    @Test
    fun j29_anInspectionCreatedFromATemplateReachesTheServer() {
        shown<InspectionsFragment>().onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_new_inspection))
        val create = shown<CreateInspectionFragment>()
        val before = server.store().list("inspections", SessionService.currentSiteId, 0).size

        // Creating with no location and no checklist names the missing fields and keeps the form.
        create.find<View>(R.id.new_inspection_button).performClick()
        assertEquals(View.VISIBLE, create.find<View>(R.id.fieldErrorMessage).visibility)

        create.find<View>(R.id.locationView).performClick()
        pick("Unit")
        pick("101", multi = true)
        create.find<View>(R.id.checklist_view).performClick()
        pick("Annual Smoke Detector Check")
        create.find<View>(R.id.new_inspection_button).performClick()
        // The form writes the inspections a second later and starts the sync three seconds after.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)

        val created = AppStart.waitFor(30_000) {
            server.store().list("inspections", SessionService.currentSiteId, 0).takeIf { it.size > before }?.last()
        }
        assertEquals("1402", created.get("TemplateId").asString)
        assertEquals("Smoke detector", created.getAsJsonObject("Checklist").getAsJsonArray("Sections")[0].asJsonObject
            .getAsJsonArray("Items")[0].asJsonObject.get("Name").asString)
    }

    @Test
    fun j32_aRescheduledAndACanceledInspectionReachTheServer() {
        endWith(perform("2002"), R.string.reschedule_ins_button_title)
        val reschedule = shown<InspectionRescheduleFragment>()
        // The schedule row opens the date picker; the date the person picks comes back in onDateSet.
        reschedule.find<View>(R.id.select_schedule_date).performClick()
        reschedule.onDateSet(null, 2027, 0, 12)
        reschedule.find<View>(R.id.reschedule_inspection_button).performClick()
        AppStart.waitFor { onServer("2002").get("ScheduleDate").asString.takeIf { it.startsWith("2027-01-12") } }

        menu.onBackPressed()
        menu.onBackPressed()
        endWith(perform("2001"), R.string.cancel_ins_button_title)
        shown<InspectionCancelFragment>().find<View>(R.id.cancel_inspection_button).performClick()
        AppStart.waitFor { onServer("2001").get("StatusId").asLong.takeIf { it == 11L } }
    }

    @Test
    fun j31_itemsPassAndFailWithANoteAndReachTheServer() {
        val perform = perform("2001")
        answer(perform, 0, 0, R.id.order_zero)
        answer(perform, 0, 1, R.id.order_one)
        answer(perform, 1, 0, R.id.order_zero)

        // The failed item's note: its notes button opens the item's details, where the note is added.
        answer(perform, 0, 1, R.id.note)
        shown<com.garmerix.onesite.maintenance.controllers.inspections.InspectionItemDetailFragment>().find<View>(R.id.inspection_add_note).performClick()
        val note = shown<com.garmerix.onesite.maintenance.controllers.NoteFragment>()
        note.find<android.widget.EditText>(R.id.note_edittext).setText("Burner two does not light")
        note.find<View>(R.id.save_button).performClick()

        AppStart.waitFor(60_000) { serverItem("2001", "Range and oven").takeIf { it.get("Notes").asString == "Burner two does not light" } }
        assertEquals("2", serverItem("2001", "Range and oven").get("StatusId").asString)
        assertEquals("1", serverItem("2001", "Sink and faucet").get("StatusId").asString)
    }

    @Test
    fun j33_aPerformedInspectionIsSubmittedAndTheServerMarksItCompleted() {
        val perform = perform("2002")
        // Submitting before every area is done keeps the perform screen.
        endWith(perform, R.string.submit_ins_button_title)
        assertEquals(menu.getString(R.string.tc_inspection_complete_all_areas_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        answer(perform, 0, 0, R.id.order_zero)
        endWith(perform, R.string.submit_ins_button_title)
        shown<com.garmerix.onesite.maintenance.controllers.inspections.InspectionSubmitFragment>().find<View>(R.id.submit_inspection_button).performClick()
        AppStart.waitFor(60_000) { onServer("2002").get("StatusId").asLong.takeIf { it == 10L } }
    }
}
