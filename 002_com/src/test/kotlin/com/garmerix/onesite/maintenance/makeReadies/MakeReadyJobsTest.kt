package com.garmerix.onesite.maintenance.makeReadies

import android.content.Intent
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.assets.AssetsStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionDetailFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionNewFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionPerformFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionSubmitConfirmationFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionSubmitFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionTotalChargesFragment
import com.garmerix.onesite.maintenance.controllers.inspections.TotalResidentChargesFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsFragment
import com.garmerix.onesite.maintenance.controllers.inspections.ReceivedPaymentActivity
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadiesByUnitFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadiesFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyByUnitDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyByUnitEditDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyEditDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.WorkOrderTimeWorkedFragment
import com.garmerix.onesite.maintenance.controllers.settings.SwitchPropertyActivity
import com.garmerix.onesite.maintenance.controllers.signature.ChooseAmountFragment
import com.garmerix.onesite.maintenance.controllers.signature.MakePaymentActivity
import com.garmerix.onesite.maintenance.controllers.signature.SignatureFragment
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import com.garmerix.onesite.maintenance.views.FilterView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** Make readies of a site without turn caddies (Harbor View, 1002), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MakeReadyJobsTest {

    @After
    fun stop() = AppStart.stop()

    private fun laidOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Signs in, switches the property to Harbor View as the settings screen does, opens Make Readies. */
    private fun openMakeReadies(): MainMenuActivity {
        AppStart.toMainMenu()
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
        val menu = AppStart.closeAtStop(Robolectric.buildActivity(MainMenuActivity::class.java).setup().get())
        ShadowLooper.idleMainLooper()
        menu.onMenuItemClicked(menu.drawerTypes.indexOf(DrawerTypes.MAKE_READIES))
        ShadowLooper.idleMainLooper()
        return menu
    }

    private fun noSync() = AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }

    private fun serverWorkOrder(id: Long) = AppStart.server!!.store().find("makeReadies", 1002, "5101")
            .getAsJsonArray("WorkOrders").map { it.asJsonObject }.first { it.get("Id").asLong == id }

    /** The make-ready list of the first option, once it shows its two orders. */
    private fun openList(menu: MainMenuActivity): Pair<MakeReadiesFragment, ListView> {
        val options = AppStart.findFirst(AppStart.shown<MakeReadyFragment>(menu).requireView(), RecyclerView::class.java)!!
        laidOut(options)
        options.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val list = AppStart.shown<MakeReadiesFragment>(menu)
        return list to AppStart.waitFor { list.view?.findViewById<ListView>(R.id.make_readies_list)?.takeIf { it.adapter?.count == 2 } }
    }

    @Test
    fun listFilterDetailAndAnEditTheServerReceives() {
        val menu = openMakeReadies()
        val (list, rows) = openList(menu)
        // whose filter "Mine": the unassigned Full clean order leaves, Alex Rivera's Paint order stays
        noSync()
        val filters = list.requireView().findViewById<FilterView>(R.id.filter_frame_holder)
        filters.findViewById<View>(R.id.whoseFilter).performClick()
        val whose = filters.findViewById<ListView>(R.id.whose_filter_list)
        val mine = (0 until whose.adapter.count).first { whose.adapter.getItem(it) == "Mine" }
        whose.performItemClick(whose.adapter.getView(mine, null, whose), mine, 0)
        AppStart.waitFor { rows.adapter?.takeIf { it.count == 1 } }
        assertEquals(9211L, (rows.adapter.getItem(0) as OneSiteWorkOrder).id)
        rows.performItemClick(rows.adapter.getView(0, null, rows), 0, 0)
        ShadowLooper.idleMainLooper()

        val detail = AppStart.shown<MakeReadyDetailFragment>(menu)
        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_mr_unit_edit))
        ShadowLooper.idleMainLooper()
        val edit = AppStart.shown<MakeReadyEditDetailFragment>(menu)
        edit.requireView().findViewById<View>(R.id.mr_priority_view).performClick()
        ShadowLooper.idleMainLooper()
        AppStart.pick(menu, "High")
        edit.requireView().findViewById<View>(R.id.save_make_ready_button).performClick()

        AppStart.waitFor(60_000) { serverWorkOrder(9211).get("WorkOrderPriorityId")?.asString?.takeIf { it == "2" } }
    }

    @Test
    fun searchByLocationAndByIssueName() {
        val menu = openMakeReadies()
        val (list, rows) = openList(menu)
        noSync()
        fun found(text: String) = list.onSearch(text).let { (0 until rows.adapter.count).map { (rows.adapter.getItem(it) as OneSiteWorkOrder).id }.sorted() }
        assertEquals(listOf(9211L, 9212L), found("301"))       // the make ready's location, C-301
        assertEquals(listOf(9212L), found("full clean"))       // WO1112's issue
    }

    /** The make-ready board, opened from the module's second option. */
    private fun openBoard(): BoardViewActivity {
        val options = AppStart.findFirst(AppStart.shown<MakeReadyFragment>(openMakeReadies()).requireView(), RecyclerView::class.java)!!
        laidOut(options)
        options.getChildAt(1).performClick()
        return AppStart.closeAtStop(Robolectric.buildActivity(BoardViewActivity::class.java, AppStart.started(BoardViewActivity::class.java)).setup().get())
    }

    /** The board's by-unit grid, once it holds its rows. */
    private fun boardGrid(board: BoardViewActivity): RecyclerView {
        val byUnit = AppStart.shown<MakeReadiesByUnitFragment>(board)
        val grid = AppStart.findFirst(byUnit.requireView().findViewById(R.id.time_table), RecyclerView::class.java)!!
        AppStart.waitFor { grid.adapter?.itemCount?.takeIf { it > 4 } }
        return grid
    }

    @Test
    fun boardByUnitTimeAndAnEditTheServerReceives() {
        val board = openBoard()
        val grid = boardGrid(board)
        laidOut(grid)
        // the unit's row: its first work order cell is the Paint column's
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.task_status_name)?.text?.isNotEmpty() == true }
        cells.first().findViewById<View>(R.id.content).performClick()
        ShadowLooper.idleMainLooper()

        val detail = AppStart.shown<MakeReadyByUnitDetailFragment>(board)
        assertEquals("MR #WO1111", detail.requireView().findViewById<TextView>(R.id.workorder_number_textView).text.toString())

        // the edit: priority High, kept on the phone until the next sync
        noSync()
        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_mr_unit_edit))
        ShadowLooper.idleMainLooper()
        val edit = AppStart.shown<MakeReadyByUnitEditDetailFragment>(board)
        edit.requireView().findViewById<View>(R.id.mr_priority_view).performClick()
        ShadowLooper.idleMainLooper()
        AppStart.pick(board, "High")
        edit.requireView().findViewById<View>(R.id.save_make_ready_button).performClick()
        ShadowLooper.idleMainLooper()

        // time: on one's own work order the timer starts at the tap; stopped, it opens the time-worked form
        detail.requireView().findViewById<View>(R.id.recordTimerImageView).performClick()
        val stopTimer = AppStart.waitFor { detail.requireView().findViewById<View>(R.id.stopTimerImageView).takeIf { it.visibility == View.VISIBLE } }
        stopTimer.performClick()
        ShadowLooper.idleMainLooper()
        val form = AppStart.shown<WorkOrderTimeWorkedFragment>(board).requireView()
        form.findViewById<View>(R.id.service_action_View).performClick()
        ShadowLooper.idleMainLooper()
        AppStart.pick(board, "Prime and paint")
        val boardSync = SyncTestSupport.Outcome()
        SyncService.addSyncServiceListener(SyncTestSupport.listener(SyncService.SyncType.MakeReady, boardSync))
        form.findViewById<View>(R.id.save_button).performClick()

        // the sync the save starts sends both: the time, then the work order with its edit
        AppStart.waitFor(60_000) { serverWorkOrder(9211).get("WorkOrderPriorityId")?.asString?.takeIf { it == "2" } }
        val log = AppStart.server!!.store().all("workLogs").first { it["WorkOrderId"]?.asLong == 9211L }
        assertEquals(406L, log["ActionId"].asLong)
        // the save's sync posts its end to the form a moment after it stops running; the form then closes and
        // has the board sync its make readies: both ends reach the screens here, not in the next test's app
        AppStart.waitFor(60_000) { boardSync.done.takeIf { it } }
    }

    /** The time-worked form has no background: the detail's timer shows through it, and is started and stopped again. */
    @Test
    fun theTimerStoppedAgainWhileItsTimeWorkedFormIsOpen() {
        val board = openBoard()
        val grid = boardGrid(board)
        laidOut(grid)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.findViewById<TextView>(R.id.task_status_name)?.text?.isNotEmpty() == true }
                .findViewById<View>(R.id.content).performClick()
        ShadowLooper.idleMainLooper()
        val detail = AppStart.shown<MakeReadyByUnitDetailFragment>(board)
        noSync()
        val forms = { AppStart.all(board.supportFragmentManager).filterIsInstance<WorkOrderTimeWorkedFragment>().filter { it.isAdded } }
        val stop = { detail.requireView().findViewById<View>(R.id.stopTimerImageView) }
        val active = { detail.workOrder.markedActiveTimer }
        detail.requireView().findViewById<View>(R.id.recordTimerImageView).performClick()
        AppStart.waitFor { stop().takeIf { active() } }.performClick()
        ShadowLooper.idleMainLooper()
        AppStart.waitFor { forms().takeIf { it.size == 1 } }
        // the stop button, still shown under the form, opens the timer again: it starts on one's own work order
        stop().performClick()
        AppStart.waitFor { stop().takeIf { active() } }.performClick()
        ShadowLooper.idleMainLooper()
        // a second form opens, for the time just stopped
        AppStart.waitFor { forms().takeIf { it.size == 2 } }
    }

    /** The board's inspections cell of the make ready (its last cell). */
    private fun openInspections(board: BoardViewActivity) {
        val grid = AppStart.findFirst(AppStart.shown<MakeReadiesByUnitFragment>(board).requireView().findViewById(R.id.time_table), RecyclerView::class.java)!!
        AppStart.waitFor { grid.adapter?.itemCount?.takeIf { it > 4 } }
        grid.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 4000, 2000)
        val add = board.getString(R.string.add_label)
        (0 until grid.childCount).map { grid.getChildAt(it) }.last { it.findViewById<TextView>(R.id.task_status_name)?.text?.toString() == add }
                .findViewById<View>(R.id.content).performClick()
        noSync()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun anInspectionCreatedFromTheBoardOnAPhoneReachesTheServer() {
        val board = openBoard()
        openInspections(board)
        AppStart.shown<InspectionsFragment>(board).onOptionsItemSelected(RoboMenuItem(R.id.menu_new_inspection))
        val form = AppStart.shown<InspectionNewFragment>(board).requireView()
        form.findViewById<View>(R.id.checklist_view).performClick()
        AppStart.pick(board, "Annual Smoke Detector Check")
        form.findViewById<View>(R.id.new_inspection_button).performClick()

        val created = AppStart.waitFor(60_000) {
            AppStart.server!!.store().list("inspections", 1002, 0).firstOrNull { it.get("MakeReadyId")?.asString == "5101" }
        }
        assertEquals(listOf("3201", "1402"), listOf(created.get("UnitId").asString, created.get("TemplateId").asString))
    }

    /**
     * The office ties PM1003 (unit C-301) to the make ready and asks for the technician's signature, with
     * [resident] also for the signature of the unit's resident, on his lease (8101); the board opens it,
     * starts it and answers its smoke detector Fail. Gives the board and the perform screen's item list.
     */
    private fun failedOnTheBoard(resident: Boolean): Pair<BoardViewActivity, ExpandableListView> {
        val board = openBoard()
        AppStart.server!!.store().modify("inspections", 2003) {
            it.addProperty("MakeReadyId", 5101); it.addProperty("IsTechnicianSignRequired", true)
            if (resident) { it.addProperty("LeaseId", 8101); it.addProperty("IsResidentSignRequired", true) }
        }
        SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        openInspections(board)
        val rows = AppStart.shown<InspectionsFragment>(board).requireView().findViewById<ListView>(R.id.inspection_list)
        val at = AppStart.waitFor { (0 until (rows.adapter?.count ?: 0)).firstOrNull { (rows.adapter.getItem(it) as OneSiteInspection).id == "2003" } }
        rows.performItemClick(rows.adapter.getView(at, null, rows), at, 0)
        AppStart.shown<InspectionDetailFragment>(board).requireView().findViewById<View>(R.id.start_inspection_button).performClick()
        val items = AppStart.shown<InspectionPerformFragment>(board).requireView().findViewById<ExpandableListView>(R.id.area_item_list)
        items.expandableListAdapter.getChildView(0, 0, false, null, items).findViewById<View>(R.id.order_one).performClick()
        return board to items
    }

    /** The perform screen's End, its Submit option, then Submit, with the resident-available switch set to [resident]. */
    private fun submit(board: BoardViewActivity, resident: Boolean) {
        val perform = AppStart.shown<InspectionPerformFragment>(board).requireView()
        perform.findViewById<View>(R.id.end_inspection).performClick()
        val options = perform.findViewById<ViewGroup>(R.id.option_view)
        (0 until options.childCount).map { AppStart.findFirst(options.getChildAt(it), TextView::class.java)!! }
                .first { it.text.toString() == board.getString(R.string.submit_ins_button_title) }.performClick()
        val submit = AppStart.shown<InspectionSubmitFragment>(board).requireView()
        submit.findViewById<CompoundButton>(R.id.resident_available_switch).isChecked = resident
        submit.findViewById<View>(R.id.submit_inspection_button).performClick()
    }

    /** A stroke on the signature pad shown last, then confirm, once the syncs started on the way have ended. */
    private fun sign(board: BoardViewActivity) {
        val signature = AppStart.shown<SignatureFragment>(board).requireView()
        AppStart.sign(signature.findViewById(R.id.signature_pad))
        noSync()
        signature.findViewById<View>(R.id.confirm_button).performClick()
    }

    private fun signatures() = AppStart.server!!.store().list("photos", 1002, 0).filter { it.get("InspectionId")?.asString == "2003" }.map { it.get("SignType").asString }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun anInspectionOfTheBoardIsPerformedAndSignedOnAPhone() {
        val board = failedOnTheBoard(resident = false).first
        // Submit without the resident, no service request; then the technician signs
        submit(board, resident = false)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.shown<InspectionSubmitConfirmationFragment>(board).requireView().findViewById<View>(R.id.noButton).performClick()
        sign(board)
        AppStart.waitFor(60_000) { signatures().takeIf { it.isNotEmpty() } }.let { assertEquals(listOf("technician"), it) }
    }

    /** The save's sync has sent the inspection completed with both signatures, and the board shows its inspections again. */
    private fun completedBackOnTheList(board: BoardViewActivity) {
        AppStart.waitFor(60_000) { AppStart.server!!.store().list("inspections", 1002, 0).first { it.get("Id").asString == "2003" }.get("StatusId").asLong.takeIf { it == 10L } }
        AppStart.waitFor(60_000) { signatures().takeIf { it.size == 2 } }.let { assertEquals(listOf("Signature", "technician"), it.sorted()) }
        val screens = AppStart.shown<InspectionsFragment>(board).parentFragmentManager
        AppStart.waitFor { screens.run { getBackStackEntryAt(backStackEntryCount - 1).name }.takeIf { it == InspectionsFragment.TAG } }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun theResidentAndTheTechnicianSignAnInspectionOfTheBoardOnAPhone() {
        val board = failedOnTheBoard(resident = true).first
        submit(board, resident = true)
        sign(board)
        // no service request for the failed item; then the technician signs
        AppStart.shown<InspectionSubmitConfirmationFragment>(board).requireView().findViewById<View>(R.id.noButton).performClick()
        sign(board)
        completedBackOnTheList(board)
    }

    /** The item billed to the resident ($25.00), the submit signed by him, his charges: the board and the outstanding charges. */
    private fun outstandingCharges(): Pair<BoardViewActivity, View> {
        val (board, items) = failedOnTheBoard(resident = true)
        // the item's details, Bill resident: $25.00; back to the perform screen
        AppStart.billResident(board, items, "25")
        board.onBackPressed()
        submit(board, resident = true)
        sign(board)
        AppStart.shown<InspectionTotalChargesFragment>(board).requireView().findViewById<View>(R.id.next).performClick()
        return board to AppStart.shown<TotalResidentChargesFragment>(board).requireView()
    }

    /** The stand-in holds the work log of the failed item billed to the resident. */
    private fun billedToTheResident() {
        val charge = AppStart.server!!.store().list("inspectionWorkLogs", 1002, 0).single { it.get("InspectionId").asString == "2003" }
        assertEquals(listOf("true", "25.0"), listOf(charge.get("BillResident").asString, charge.get("BillResidentAmount").asString))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun theResidentDeclinesTheChargeOfAnInspectionOfTheBoardOnAPhone() {
        val (board, due) = outstandingCharges()
        // only payment and decline apply while $25.00 is due
        assertEquals(listOf("Make Payment", "Decline Payment"), listOf(R.id.make_payment, R.id.decline_payment, R.id.create_servicerequest,
                R.id.back_to_apartment_resident_charges, R.id.done).map { due.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
        due.findViewById<View>(R.id.decline_payment).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.shown<InspectionSubmitConfirmationFragment>(board).requireView().findViewById<View>(R.id.noButton).performClick()
        sign(board)
        completedBackOnTheList(board)
        billedToTheResident()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi", instrumentedPackages = ["io.card.payment"])
    fun theResidentPaysTheChargeOfAnInspectionOfTheBoardByCardOnAPhone() {
        val (board, due) = outstandingCharges()
        due.findViewById<View>(R.id.make_payment).performClick()
        AppStart.shown<ChooseAmountFragment>(board).requireView().findViewById<View>(R.id.balance_due_view).performClick()
        val request = AppStart.started(MakePaymentActivity::class.java)
        val payment = AppStart.closeAtStop(Robolectric.buildActivity(MakePaymentActivity::class.java, request).setup().get())
        AppStart.server!!.approvePayments(true)
        mapOf(R.id.card_number to "4111111111111111", R.id.expiration_date to "12/30", R.id.cvv_number to "123",
            R.id.zip_code_number to "75201", R.id.name_on_card to "Maria Lopez").forEach { (field, text) -> payment.findViewById<EditText>(field).setText(text) }
        payment.findViewById<View>(R.id.make_payment).performClick()
        val received = AppStart.closeAtStop(AppStart.open(ReceivedPaymentActivity::class.java))
        // paid once, nothing left, and only the next step that applies
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("$25.00", "$0.00"), listOf(R.id.paid_charges, R.id.balance_due_charges)
                .map { received.findViewById<View>(it).findViewById<TextView>(R.id.charges_amount_detail).text.toString() })
        assertEquals(listOf("New Service Request"), AssetsStart.findAll(received.window.decorView, Button::class.java).map { it.text.toString() })
        received.findViewById<View>(R.id.create_service_request_button).performClick()
        // the board comes back with the payment screen's result: no service request; then the technician signs
        shadowOf(board).receiveResult(request, shadowOf(payment).resultCode, null)
        AppStart.shown<InspectionSubmitConfirmationFragment>(board).requireView().findViewById<View>(R.id.noButton).performClick()
        sign(board)
        completedBackOnTheList(board)
        billedToTheResident()
        assertEquals(listOf(true), AppStart.server!!.store().all("payments").mapNotNull { it["Paid"]?.asBoolean })
    }

    /** A board search that finds no unit empties the board and offers the make-ready sync from the board itself. */
    @Test
    fun aBoardSearchThatFindsNoUnit() {
        val board = openBoard()
        val byUnit = AppStart.shown<MakeReadiesByUnitFragment>(board)
        boardGrid(board)
        noSync()
        val search = board.findViewById<Toolbar>(R.id.toolbar2).menu.findItem(R.id.menu_search).actionView as SearchView
        search.setQuery("no such unit", false)
        AppStart.waitFor { byUnit.requireView().findViewById<View>(R.id.make_ready_no_search_found_textView).takeIf { it.visibility == View.VISIBLE } }
        noSync()
    }
}
