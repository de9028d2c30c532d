package com.garmerix.onesite.maintenance.inspections

import android.view.View
import android.widget.EditText
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionCreateServiceRequestDoneFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment
import android.widget.CompoundButton
import com.garmerix.onesite.maintenance.controllers.signature.SignatureFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionSubmitConfirmationFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionItemDetailFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionSubmitFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionTotalChargesFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionWorkLogListFragment
import com.garmerix.onesite.maintenance.controllers.inspections.TotalResidentChargesFragment
import com.garmerix.onesite.maintenance.service.NetworkService
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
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
 * The inspection jobs from the app's start: the stand-in server runs on this machine, the technician signs in,
 * makes a PIN and the splash's sync fills the database, then the main menu's drawer opens the
 * inspections module and each job is done on its screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
class InspectionJobsTest {
    private lateinit var menu: MainMenuActivity

    @Before
    fun openInspections() {
        menu = AppStart.toMainMenu()
        // The drawer row's click; the list then starts its own sync, which would refuse a tap.
        listSync { menu.onMenuItemClicked(DrawerTypes.drawerItems.indexOf(DrawerTypes.INSPECTIONS)) }
        shown<InspectionsFragment>()
    }

    /** The list opens nothing while an inspection sync runs; a person waits for it to end. */
    private fun syncEnded() = AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }

    /** The list's sync button. */
    private fun syncFromList() = listSync { shown<InspectionsFragment>().find<View>(R.id.sync).performClick() }

    /** [start] has the list sync; that sync starts off the UI thread a moment later, so its own start and end are awaited. */
    private fun listSync(start: () -> Unit) {
        val outcome = SyncTestSupport.Outcome()
        val listener = SyncTestSupport.listener(SyncService.SyncType.Inspection, outcome)
        SyncService.addSyncServiceListener(listener)
        start()
        AppStart.waitFor(60_000) { outcome.done.takeIf { it } }
        SyncService.removeSyncServiceListener(listener)
        syncEnded()
    }

    @After
    fun stop() = AppStart.stop()

    private val server: StandInServer get() = AppStart.server!!

    private val root get() = menu.supportFragmentManager.findFragmentByTag(InspectionsRootFragment.TAG) as InspectionsRootFragment

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> shown(): T = try {
        AppStart.waitFor { root.childFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isResumed } }
    } catch (e: AssertionError) {
        throw AssertionError("${T::class.simpleName} not shown; shown: ${root.childFragmentManager.all().filter { it.isResumed }.map { it.javaClass.simpleName }}")
    }

    /** Back until the screen [T] shows again. */
    private inline fun <reified T : Fragment> backTo(): T {
        repeat(5) {
            root.childFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isResumed }?.let { return it }
            menu.onBackPressed()
            ShadowLooper.idleMainLooper()
        }
        return shown()
    }

    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    private fun list(): ListView = shown<InspectionsFragment>().find(R.id.inspection_list)

    /** The list's rows; none while the list has no adapter (before its first load ends, or with nothing to show). */
    private fun rows() = list().adapter?.let { a -> (0 until a.count).map { a.getItem(it) as OneSiteInspection } } ?: emptyList()

    private fun local(id: String) = GreenDaoHelper.getInspectionById(id)!!

    private fun onServer(id: String): JsonObject =
        server.store().list("inspections", SessionService.currentSiteId, 0).first { it.get("Id").asString == id }

    private fun ListView.tap(position: Int) = performItemClick(adapter.getView(position, null, this), position, 0)

    /** Taps the inspection's row; an apartment-type one (template type 3) lists its apartments first. */
    private fun openFromList(id: String) {
        syncEnded()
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
        val next = AppStart.waitFor {
            root.childFragmentManager.all().lastOrNull { it.isResumed && (it is SelectTechnicianFragment || it is InspectionPerformFragment) }
        }
        if (next is SelectTechnicianFragment) {
            next.setTechnician(GreenDaoHelper.getTechnicianById(local(id).technicianId))
            next.find<View>(R.id.continue_button).performClick()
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

    private fun serverItem(id: String, name: String): JsonObject = serverItems(onServer(id)).first { it.get("Name").asString == name }

    private fun serverItems(inspection: JsonObject): List<JsonObject> = inspection.getAsJsonObject("Checklist").getAsJsonArray("Sections")
        .flatMap { it.asJsonObject.getAsJsonArray("Items") }.map { it.asJsonObject }

    @Test
    fun theListShowsTheSyncedInspectionsAndTheFiltersNarrowIt() {
        // Site 1001 holds PM1001 and PM1002; PM1003 belongs to site 1002.
        AppStart.waitFor { rows().takeIf { r -> r.map { it.id }.toSet() == setOf("2001", "2002") } }
        val list = shown<InspectionsFragment>()

        // "Unassigned" (whose filter 2) keeps those with no technician: none of the seeded ones.
        list.onWhoseFilterChanged("", 2, true)
        AppStart.waitFor { (list().adapter?.count ?: 0).takeIf { it == 0 } }
        list.onWhoseFilterChanged("", 0, true)
        AppStart.waitFor { rows().takeIf { it.size == 2 } }

        // The search narrows the rows by checklist name; no match shows the notice instead.
        list.onSearch("Smoke")
        assertEquals(listOf("2002"), rows().map { it.id })
        list.onSearch("no such checklist")
        val notice = list.find<TextView>(R.id.no_inspection_notification)
        assertEquals(View.VISIBLE, notice.visibility)
        assertEquals(menu.getString(R.string.no_search_result_found), notice.text.toString())
    }

    @Test
    fun aRowShowsItsTechniciansName() {
        server.store().modify("inspections", 2002) { it.addProperty("TechnicianId", 602) }
        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        AppStart.waitFor {
            val at = rows().indexOfFirst { it.id == "2002" }.takeIf { it >= 0 }
            at?.let { list().adapter.getView(it, null, list()).findViewById<TextView>(R.id.technician_name).text.toString() }?.takeIf { it.trim() == "Sam Green" }
        }
    }

    @Test
    fun anOpenedInspectionIsReassignedToAnotherTechnician() {
        // The office hands 2002 to Sam Green; the list's pull-to-refresh brings that down.
        server.store().modify("inspections", 2002) { it.addProperty("TechnicianId", 602) }
        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        assertEquals(602L, local("2002").technicianId)

        // Starting someone else's inspection asks who performs it: the logged-in technician takes it.
        openFromList("2002")
        shown<InspectionDetailFragment>().find<View>(R.id.start_inspection_button).performClick()
        val select = shown<SelectTechnicianFragment>()
        select.setTechnician(GreenDaoHelper.getTechnicianById(601L))
        select.find<View>(R.id.continue_button).performClick()
        shown<InspectionPerformFragment>()
        assertEquals(601L, local("2002").technicianId)
        // The next inspection sync uploads the change.
        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        assertEquals(601L, onServer("2002").get("TechnicianId").asLong)
    }

    /** The new-inspection form filled in for [units] (the last ends the multiple pick) and the smoke check, then sent; [seconds] pass after. */
    private fun createFor(create: CreateInspectionFragment, vararg units: String, seconds: Long = 5) {
        create.find<View>(R.id.locationView).performClick()
        pick("Unit")
        units.dropLast(1).forEach { AppStart.pick(menu, it) }
        pick(units.last(), multi = true)
        create.find<View>(R.id.checklist_view).performClick()
        pick("Annual Smoke Detector Check")
        create.find<View>(R.id.new_inspection_button).performClick()
        // The form writes the inspections a second later and starts the sync three seconds after.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
    }

    @Test
    fun anInspectionCreatedFromATemplateReachesTheServer() {
        shown<InspectionsFragment>().onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_new_inspection))
        val create = shown<CreateInspectionFragment>()
        val before = server.store().list("inspections", SessionService.currentSiteId, 0).size

        // Creating with no location and no checklist names the missing fields and keeps the form.
        create.find<View>(R.id.new_inspection_button).performClick()
        assertEquals(View.VISIBLE, create.find<View>(R.id.fieldErrorMessage).visibility)

        createFor(create, "101")

        val created = AppStart.waitFor(30_000) {
            server.store().list("inspections", SessionService.currentSiteId, 0).takeIf { it.size > before }?.last()
        }
        assertEquals("1402", created.get("TemplateId").asString)
        assertEquals("Smoke detector", created.getAsJsonObject("Checklist").getAsJsonArray("Sections")[0].asJsonObject
            .getAsJsonArray("Items")[0].asJsonObject.get("Name").asString)
    }

    @Test
    fun inspectionsCreatedForTwoUnitsComeBackAfterTheListsSync() {
        shown<InspectionsFragment>().onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_new_inspection))
        val create = shown<CreateInspectionFragment>()
        val before = server.store().list("inspections", SessionService.currentSiteId, 0).size
        createFor(create, "101", "102")
        val onServer = AppStart.waitFor(30_000) {
            server.store().list("inspections", SessionService.currentSiteId, 0).drop(before).takeIf { it.size == 2 }
        }
        // Both carry the dates the form showed, today's.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        assertEquals(List(4) { today }, onServer.flatMap { listOf("ScheduleDate", "DueDate").map { d -> it.get(d).asString.take(10) } })
        val created = onServer.map { it.get("Id").asString }

        // The list's sync button: the list holds the created two beside 2001 and 2002, and no blank row.
        syncEnded()
        syncFromList()
        AppStart.waitFor { rows().takeIf { r -> r.map { it.id }.toSet() == setOf("2001", "2002") + created } }

        // The second is rescheduled: due a week later.
        endWith(perform(created[1]), R.string.reschedule_ins_button_title)
        val reschedule = shown<InspectionRescheduleFragment>()
        val week = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, 7) }
        reschedule.find<View>(R.id.select_due_date).performClick()
        reschedule.onDateSet(null, week.get(java.util.Calendar.YEAR), week.get(java.util.Calendar.MONTH), week.get(java.util.Calendar.DATE))
        reschedule.find<View>(R.id.reschedule_inspection_button).performClick()
        val due = java.text.SimpleDateFormat("yyyy-MM-dd").format(week.time)
        AppStart.waitFor { onServer(created[1]).get("DueDate").asString.takeIf { it.startsWith(due) } }
    }

    @Test
    fun backFromPerformingAnInspectionOnALockedUnitToTheList() {
        // 2002's unit has a lock and a PIN, and 2002 is the logged-in technician's: the detail shows the PIN.
        answer(perform("2002"), 0, 0, R.id.order_zero)
        // Back on the detail its sync of the answer starts; it ends once the list shows again.
        backTo<InspectionsFragment>()
        syncEnded()
        assertEquals("1", serverItem("2002", "Smoke detector").get("Status").asString)
        shown<InspectionsFragment>()
    }

    @Test
    fun theTechniciansSignatureReachesTheServer() {
        // The office asks 2002 for the technician's signature; the resident is not there.
        server.store().modify("inspections", 2002) { it.addProperty("IsTechnicianSignRequired", true) }
        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        val perform = perform("2002")
        answer(perform, 0, 0, R.id.order_zero)
        endWith(perform, R.string.submit_ins_button_title)
        shown<InspectionSubmitFragment>().find<View>(R.id.submit_inspection_button).performClick()
        // Going on without the resident, and no service requests: then the technician signs.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shown<InspectionSubmitConfirmationFragment>().find<View>(R.id.noButton).performClick()
        val signature = shown<SignatureFragment>()
        AppStart.sign(signature.find(R.id.signature_pad))
        // The submit started a sync; the one that sends the signature is refused while it runs.
        syncEnded()
        signature.find<View>(R.id.confirm_button).performClick()
        AppStart.waitFor(60_000) {
            server.store().list("photos", SessionService.currentSiteId, 0).singleOrNull { it.get("InspectionId")?.asString == "2002" }
        }.let { assertEquals("technician", it.get("SignType").asString) }
    }

    @Test
    fun itemsPassAndFailWithANoteAndReachTheServer() {
        val perform = perform("2001")
        answer(perform, 0, 0, R.id.order_zero)
        answer(perform, 0, 1, R.id.order_one)
        answer(perform, 1, 0, R.id.order_zero)

        // The failed item's note: its notes button opens the item's details on the note editor.
        answer(perform, 0, 1, R.id.note)
        val note = shown<NoteFragment>()
        note.find<EditText>(R.id.note_edittext).setText("Burner two does not light")
        note.find<View>(R.id.save_button).performClick()
        shown<InspectionItemDetailFragment>()
        backTo<InspectionPerformFragment>()

        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        assertEquals("Burner two does not light", serverItem("2001", "Range and oven").get("Notes").asString)
        assertEquals("2", serverItem("2001", "Range and oven").get("Status").asString)
        assertEquals("1", serverItem("2001", "Sink and faucet").get("Status").asString)
    }

    @Test
    fun aFailedItemGetsAServiceActionChargedToTheResident() {
        val perform = perform("2002")
        answer(perform, 0, 0, R.id.order_one)
        // The item's bill icon opens its service action; the charge goes to the unit's resident.
        AppStart.billResident(menu, perform.find(R.id.area_item_list), "15")
        backTo<InspectionPerformFragment>()

        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        val charge = server.store().list("inspectionWorkLogs", SessionService.currentSiteId, 0).last()
        assertEquals(listOf("2002", "15.0"), listOf(charge.get("InspectionId").asString, charge.get("BillResidentAmount").asString))
    }

    @Test
    fun aRescheduledAndACanceledInspectionReachTheServer() {
        endWith(perform("2002"), R.string.reschedule_ins_button_title)
        val reschedule = shown<InspectionRescheduleFragment>()
        // The schedule row opens the date picker; the date the person picks comes back in onDateSet.
        reschedule.find<View>(R.id.select_schedule_date).performClick()
        reschedule.onDateSet(null, 2026, 11, 18)
        reschedule.find<View>(R.id.reschedule_inspection_button).performClick()
        AppStart.waitFor { onServer("2002").get("ScheduleDate").asString.takeIf { it.startsWith("2026-12-18") } }

        backTo<InspectionsFragment>()
        endWith(perform("2001"), R.string.cancel_ins_button_title)
        shown<InspectionCancelFragment>().find<View>(R.id.cancel_inspection_button).performClick()
        AppStart.waitFor { onServer("2001").get("StatusId").asLong.takeIf { it == 11L } }
    }

    @Test
    fun aPerformedInspectionIsSubmittedAndTheServerMarksItCompleted() {
        val perform = perform("2002")
        // Submitting before every area is done keeps the perform screen.
        endWith(perform, R.string.submit_ins_button_title)
        assertEquals(menu.getString(R.string.tc_inspection_complete_all_areas_message), ShadowToast.getTextOfLatestToast())
        shown<InspectionPerformFragment>()

        answer(perform, 0, 0, R.id.order_one)
        endWith(perform, R.string.submit_ins_button_title)
        val submit = shown<InspectionSubmitFragment>()
        submit.find<CompoundButton>(R.id.resident_available_switch).isChecked = true
        submit.find<View>(R.id.submit_inspection_button).performClick()

        // The resident signs on the pad: a stroke, then confirm.
        val signature = shown<SignatureFragment>()
        AppStart.sign(signature.find(R.id.signature_pad))
        signature.find<View>(R.id.confirm_button).performClick()

        // The failed item asks for a service request: its status row is ticked, then yes.
        val confirm = shown<InspectionSubmitConfirmationFragment>()
        val statuses = confirm.find<ListView>(R.id.listView)
        AppStart.waitFor { statuses.adapter?.takeIf { it.count == 1 } }!!.getView(0, null, statuses).performClick()
        confirm.find<View>(R.id.yesButton).performClick()
        // The request form takes the item's category and item; its issue picker, opened before the
        // item was set, lists nothing, so it is closed and opened again from the issue row.
        val request = shown<ServiceRequestNewFragment>()
        shown<AttributeSelectorFragment>().let { it.find<View>(R.id.cancel).performClick(); AppStart.waitFor { (!it.isResumed).takeIf { r -> r } } }
        request.find<View>(R.id.issue_view).performClick()
        pick("Chirping")
        // The same button, now labelled save, creates the request; done ends the submission.
        confirm.find<View>(R.id.yesButton).performClick()
        // Syncs started on the way end first: the one that sends the submission is refused while one runs.
        syncEnded()
        shown<InspectionCreateServiceRequestDoneFragment>().find<View>(R.id.btn_inspection_service_request_done).performClick()
        AppStart.waitFor(60_000) { onServer("2002").get("StatusId").asLong.takeIf { it == 10L } }
        // The server holds the resident's signature and a request for the failed item.
        val site = SessionService.currentSiteId
        assertEquals("Signature", server.store().list("photos", site, 0).single { it.get("InspectionId").asString == "2002" }.get("SignType").asString)
        val order = server.store().list("serviceRequests", site, 0).last().getAsJsonArray("WorkOrders")[0].asJsonObject
        assertEquals(listOf("16042", "322"), listOf(order.get("InspectionCheckListItemId").asString, order.get("IssueId").asString))
    }

    @Test
    fun anInspectionDueTodayIsCreated() {
        shown<InspectionsFragment>().onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_new_inspection))
        val create = shown<CreateInspectionFragment>()
        val before = server.store().list("inspections", SessionService.currentSiteId, 0).size
        // The schedule keeps its default (now); the due-by picker is confirmed on today.
        create.find<View>(R.id.dueByView).performClick()
        AppStart.pickToday(menu)
        createFor(create, "101")
        AppStart.waitFor(30_000) { server.store().list("inspections", SessionService.currentSiteId, 0).takeIf { it.size > before } }
    }

    @Test
    fun backRightAfterCreatingShowsTheList() {
        shown<InspectionsFragment>().onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_new_inspection))
        // Back once the inspection is written, before the form's delayed sync and close.
        createFor(shown<CreateInspectionFragment>(), "101", seconds = 2)
        menu.onBackPressed()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        shown<InspectionsFragment>()
    }

    @Test
    fun anItemsNoteIsStoredInTheDatabase() {
        answer(perform("2001"), 0, 1, R.id.note)
        val note = shown<NoteFragment>()
        note.find<EditText>(R.id.note_edittext).setText("Burner two does not light")
        note.find<View>(R.id.save_button).performClick()
        shown<InspectionItemDetailFragment>()
        // Read from the database, not the session's cache, as after the app starts again.
        com.garmerix.onesite.maintenance.service.DBSessionService.getSession().clear()
        assertEquals("Burner two does not light", local("2001").areasSafe.flatMap { it.items }.first { it.name == "Range and oven" }.notes)
    }

    @Test
    fun theScreenIsRecreatedWhileItShowsTheWorkLogs() {
        val perform = perform("2001")
        syncEnded()
        perform.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_show_worklogs))
        shown<InspectionWorkLogListFragment>()
        // The system builds the screen again (a configuration change), its fragments from their
        // saved state: the work logs' view is made again before the module's root shows its list,
        // whose sync then starts as it does when the list opens.
        listSync {
            menu.recreate()
            ShadowLooper.idleMainLooper()
        }
        menu = AppStart.closeAtStop(org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<MainMenuActivity>>(org.robolectric.Shadows.shadowOf(menu), "controller").get())
        assertEquals(androidx.lifecycle.Lifecycle.State.RESUMED, menu.lifecycle.currentState)
    }

    @Test
    fun backFromTheResidentsChargesBeforeHisLedgerCame() {
        // The office has 2002's checklist take payments (templates come with the full sync), so the
        // charges screen asks for the resident's ledger.
        server.store().modify("templates", 1402) { it.addProperty("PaymentEnabled", true) }
        SyncTestSupport.runSync(SyncService.SyncType.Initial)
        assertEquals(true, GreenDaoHelper.getTemplateById("1402")!!.paymentEnabled)
        val perform = perform("2002")
        answer(perform, 0, 0, R.id.order_one)
        AppStart.billResident(menu, perform.find(R.id.area_item_list), "15")
        backTo<InspectionPerformFragment>()
        endWith(perform, R.string.submit_ins_button_title)
        val submit = shown<InspectionSubmitFragment>()
        submit.find<CompoundButton>(R.id.resident_available_switch).isChecked = true
        submit.find<View>(R.id.submit_inspection_button).performClick()
        val signature = shown<SignatureFragment>()
        AppStart.sign(signature.find(R.id.signature_pad))
        syncEnded()
        signature.find<View>(R.id.confirm_button).performClick()
        // The server keeps the ledger back (its store held) until the technician has gone back.
        synchronized(server.store()) {
            shown<InspectionTotalChargesFragment>().find<View>(R.id.next).performClick()
            shown<TotalResidentChargesFragment>()
            menu.onBackPressed()
            shown<InspectionTotalChargesFragment>()
        }
        // Its answer comes (the request ends once its callback has posted to the screen), and the screen stays.
        AppStart.waitFor { (NetworkService.okHttp.dispatcher.runningCallsCount() == 0).takeIf { it } }
        shown<InspectionTotalChargesFragment>()
    }

    @Test
    fun anApartmentInspectionListsTheInspectionsOfItsEvent() {
        // The office makes 2002 an apartment inspection, and 2001 one of its event's inspections.
        server.store().modify("inspections", 2002) { it.addProperty("Type", "Apartment") }
        server.store().modify("inspections", 2001) { it.addProperty("EventScheduleId", 2102) }
        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        // The list reloads after the sync a moment later; a person taps the row it then shows.
        AppStart.waitFor { rows().firstOrNull { it.id == "2002" }?.type?.takeIf { it == "Apartment" } }
        openFromList("2002")
        val inspections = shown<InspectionDetailFragment>().find<ListView>(R.id.inspection_list)
        assertEquals(listOf("2001"), (0 until inspections.adapter.count).map { (inspections.adapter.getItem(it) as OneSiteInspection).id })
        // A tap opens the listed inspection's details.
        inspections.tap(0)
        AppStart.waitFor { shown<InspectionDetailFragment>().inspection?.id?.takeIf { it == "2001" } }
    }

    @Test
    fun theDetailsWheelShowsHowFarTheInspectionHasCome() {
        // On the server 2002's one item has been answered: the inspection is done.
        server.store().modify("inspections", 2002) { serverItems(it).single().addProperty("Status", "1") }
        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        AppStart.waitFor { rows().firstOrNull { it.id == "2002" }?.percentComplete?.takeIf { it == 100.0 } }
        openFromList("2002")
        // All done is the wheel's full 360 degrees.
        val wheel = shown<InspectionDetailFragment>().find<com.garmerix.onesite.maintenance.support.ProgressWheel>(R.id.progressBarTwo)
        AppStart.waitFor { wheel.progress.takeIf { it == 360 } }
    }

    @Test
    fun theHeaderRowOfTheWorkgroupFilterOpensNothing() {
        AppStart.waitFor { rows().takeIf { it.size == 2 } }
        shown<InspectionsFragment>().onWhoseFilterChanged("", 3, true)
        val groups = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        org.robolectric.Shadows.shadowOf(groups).clickOnItem((0 until groups.listView.adapter.count).first { groups.listView.adapter.getItem(it).toString() == "Maintenance" })
        groups.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Maintenance's header row above its two inspections; tapping the header opens nothing.
        AppStart.waitFor { rows().takeIf { r -> r.size == 3 && r[0].item == "Maintenance" } }
        list().tap(0)
        ShadowLooper.idleMainLooper()
        shown<InspectionsFragment>()
    }
}
