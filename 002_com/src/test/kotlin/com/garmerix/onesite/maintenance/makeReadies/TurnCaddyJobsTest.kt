/*
 * Drives the turn-caddy list, perform, submit, reschedule and board screens through Robolectric
 * and checks what reaches the server store that AppStart holds. Each test opens the module through
 * openTurnCaddies, moves between screens by clicking views and idling the main looper, then polls
 * the store with AppStart.waitFor until the upload shows. The shared state is AppStart's running
 * app and server, plus SyncService's global running flag. Several steps wait for that flag to
 * clear, because the test comments say a sync refuses taps or submits and replaces stored rows.
 * AppStart.stop runs after every test.
 */
package com.garmerix.onesite.maintenance.makeReadies

import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddiesFragment
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddyPerformFragment
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddySubmitFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoView
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddyItemDetailFragment
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddyRescheduleFragment
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddiesByUnitFragment
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddyTaskDetailFragment
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The turn caddy board and list of the main menu, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TurnCaddyJobsTest {

    @After
    fun stop() = AppStart.stop()

    /** The main menu on the Turn Caddies module, which this site has (its centers include 87). */
    private fun openTurnCaddies(menu: MainMenuActivity = AppStart.toMainMenu()): MainMenuActivity {
        // The drawer is addressed by position: drawerTypes.indexOf gives the index of
        // TURN_CADDIES, and onMenuItemClicked takes that index.
        menu.onMenuItemClicked(menu.drawerTypes.indexOf(DrawerTypes.TURN_CADDIES))
        // Idling the main looper runs the work the click posted, so the module's views exist when
        // callers look them up.
        ShadowLooper.idleMainLooper()
        return menu
    }

    /**
     * Reads the server's record 9301 at site 1001 and flattens the items of every section into one
     * list. It returns null rather than throwing when no item has the id, so callers can poll it
     * inside waitFor.
     */
    private fun serverChecklistItem(id: Long) = AppStart.server!!.store().find("turnCaddies", 1001, "9301")
            .getAsJsonObject("Checklist").getAsJsonArray("Sections").flatMap { it.asJsonObject.getAsJsonArray("Items") }
            .map { it.asJsonObject }.firstOrNull { it.get("Id").asLong == id }

    /**
     * Taps End, then the action-sheet option at index option. The tests show that 0 leads to the
     * submit screen (or to a toast while items are unanswered) and 1 leads to the reschedule
     * screen.
     */
    private fun endInspection(perform: TurnCaddyPerformFragment, option: Int) {
        perform.requireView().findViewById<View>(R.id.end_inspection_button).performClick()
        // Each child of option_view is a ViewGroup holding an action_sheet_option TextView, and
        // the click goes to that text view.
        val options = perform.requireView().findViewById<ViewGroup>(R.id.option_view)
        (options.getChildAt(option) as ViewGroup).findViewById<TextView>(R.id.action_sheet_option).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun performFailAnItemAndSubmit() {
        val menu = openTurnCaddies()
        menu.findViewById<View>(R.id.textViewTCList).performClick()
        val list = AppStart.shown<TurnCaddiesFragment>(menu)
        // Polls until the list view exists and shows at least one row; the `?: 0` makes a missing
        // adapter count as empty.
        val listView = AppStart.waitFor { list.view?.findViewById<ListView>(R.id.list_view)?.takeIf { it.adapter?.count ?: 0 > 0 } }
        listView.performItemClick(listView.adapter.getView(0, null, listView), 0, 0)
        ShadowLooper.idleMainLooper()
        val perform = AppStart.shown<TurnCaddyPerformFragment>(menu)
        // Row 0 is taken without searching, and this check on unit 202 confirms it is the expected
        // turn caddy.
        assertEquals("202", perform.turnCaddy!!.unitNumber)

        // submitting before every area is performed is refused
        endInspection(perform, 0)
        // Ending before every item is answered only shows this toast; the perform screen stays, so
        // the same perform reference is used afterwards.
        assertEquals(menu.getString(R.string.tc_inspection_complete_all_areas_message), ShadowToast.getTextOfLatestToast())

        // Kitchen: Sink fails, Oven passes; Bathroom: Toilet passes
        val areas = perform.requireView().findViewById<ExpandableListView>(R.id.perform_inspection_list)
        val adapter = areas.expandableListAdapter
        // Walks every child of every group; getChildView builds a fresh row each time, and its
        // buttons act through the adapter.
        for (group in 0 until adapter.groupCount) for (child in 0 until adapter.getChildrenCount(group)) {
            val row = adapter.getChildView(group, child, false, null, areas)
            val name = row.findViewById<TextView>(R.id.child_title).text.toString()
            // Sink gets fair and every other item gets good; the server assertions below expect
            // fair to arrive as "Fail" and good as "Pass".
            row.findViewById<View>(if (name == "Sink") R.id.fair else R.id.good).performClick()
            // Idling after each click applies each answer before the next row is built from the
            // adapter.
            ShadowLooper.idleMainLooper()
        }

        endInspection(perform, 0)
        val submit = AppStart.shown<TurnCaddySubmitFragment>(menu)
        submit.requireView().findViewById<View>(R.id.submit_inspection_button).performClick()

        // Polls until item 311 has a non-empty Status, which means the submit's upload has reached
        // the server.
        val sink = AppStart.waitFor { serverChecklistItem(311)?.takeIf { it.get("Status").asString.isNotEmpty() } }
        assertEquals("Fail", sink.get("Status").asString)
        assertEquals("Pass", serverChecklistItem(321)!!.get("Status").asString)
    }

    /** The turn-caddy board, opened from the main menu. */
    private fun openBoard(menu: MainMenuActivity = AppStart.toMainMenu()): BoardViewActivity {
        // The board tap starts BoardViewActivity by intent; the intent returned by
        // AppStart.started is then used to build and set up the board activity.
        openTurnCaddies(menu).findViewById<View>(R.id.textViewTCBoard).performClick()
        return AppStart.closeAtStop(Robolectric.buildActivity(BoardViewActivity::class.java, AppStart.started(BoardViewActivity::class.java)).setup().get())
    }

    /** The board's grid of units and their task cells. */
    private fun grid(board: BoardViewActivity) =
        AppStart.findFirst(AppStart.shown<TurnCaddiesByUnitFragment>(board).requireView().findViewById(R.id.time_table), RecyclerView::class.java)!!

    /** The board's first task cell (the unit's Paint touch-up) tapped, its status set to [status]: the task's edit screen. */
    private fun editFirstTask(board: BoardViewActivity, status: String): TurnCaddyTaskDetailFragment {
        val grid = grid(board)
        // the unit's row: its first cell is the first task column (Paint touch-up)
        AppStart.waitFor { grid.adapter?.itemCount?.takeIf { it > 4 } }
        // A RecyclerView has no child views until it is measured and laid out, so the grid is laid
        // out at 2000×2000 px before its children are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 2000, 2000)
        // Cells with a missing or empty task_status_name are dropped, so cells.first() is the
        // first cell in child order that shows a status.
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.task_status_name)?.text?.isNotEmpty() == true }
        cells.first().findViewById<View>(R.id.content).performClick()
        ShadowLooper.idleMainLooper()

        val detail = AppStart.shown<TurnCaddyTaskDetailFragment>(board)
        // Opens the status selector, which the next line expects as an AttributeSelectorFragment.
        detail.requireView().findViewById<View>(R.id.selectstatus_view).performClick()
        ShadowLooper.idleMainLooper()
        val statuses = AppStart.findFirst(AppStart.shown<AttributeSelectorFragment>(board).requireView(), ListView::class.java)!!
        // Matches the status by the item's toString; first throws if no row has that name, and
        // that fails the test.
        val row = (0 until statuses.adapter.count).first { statuses.adapter.getItem(it).toString() == status }
        statuses.performItemClick(statuses.adapter.getView(row, null, statuses), row, 0)
        ShadowLooper.idleMainLooper()
        // Returns without saving, so each caller decides when to tap save_status_button.
        return detail
    }

    @Test
    fun boardTaskStatusSavedAndUploaded() {
        val board = openBoard()
        val detail = editFirstTask(board, "Complete")
        detail.requireView().findViewById<View>(R.id.save_status_button).performClick()
        ShadowLooper.idleMainLooper()

        // Polls for up to 60 s until task 9311 of record 9301 carries the expected Status value;
        // the name check then ties that task to the tapped cell.
        val task = AppStart.waitFor(60_000) {
            AppStart.server!!.store().find("turnCaddies", 1001, "9301").getAsJsonArray("Tasks")
                    .map { it.asJsonObject }.first { it.get("Id").asString == "9311" }.takeIf { it.get("Status").asString == "3" }
        }
        assertEquals("Paint touch-up", task.get("Name").asString)
    }

    /** A status that asks for a date, saved without one, marks the date row, also after the note was opened and closed. */
    @Test
    fun saveMarksTheMissingDateAfterTheNoteWasOpened() {
        // This site's done status is "Completed", which asks for the completion date.
        val login = AppStart.openOnStandIn()
        // The store is changed after openOnStandIn and before the sign-in below, so the app
        // fetches the renamed status with its first data.
        AppStart.server!!.store().modify("turnCaddyTaskStatuses", 3) { it.addProperty("Name", "Completed") }
        val board = openBoard(AppStart.toMainMenu(login = login))
        val detail = editFirstTask(board, "Completed")
        // The first save has no date set, so the date row should be marked.
        detail.requireView().findViewById<View>(R.id.save_status_button).performClick()
        ShadowLooper.idleMainLooper()
        // Opens the note screen and backs out of it, to check that the mark survives the round
        // trip.
        detail.requireView().findViewById<View>(R.id.notes_view).performClick()
        AppStart.shown<NoteFragment>(board)
        board.onBackPressed()
        ShadowLooper.idleMainLooper()
        // Saves through the detail that is shown again, while the assertion reads the first detail
        // reference; it passes only if that same instance is back on screen.
        AppStart.shown<TurnCaddyTaskDetailFragment>(board).requireView().findViewById<View>(R.id.save_status_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(detail.requireView().findViewById<DetailInfoView>(R.id.tc_date_view).error)
    }

    /**
     * The list's rows once no turn caddy sync runs (the list refuses taps meanwhile) and the list is
     * rebuilt from the stored rows: a sync stores the turn caddies anew, and a screen opened on a
     * row read before it would save into a row that is gone. While that sync stores them anew, 9301 may
     * be missing for a moment.
     */
    private fun listRows(menu: MainMenuActivity): ListView {
        // Waits for up to 60 s for no sync to run; returning null keeps waitFor polling, and true
        // ends the wait.
        AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }
        val list = AppStart.shown<TurnCaddiesFragment>(menu)
        // stored is a lambda, so each poll reads the database again and gets the current pk of
        // 9301, or null while a sync has it removed.
        val stored = { OneSiteTurnCaddy::class.java.getAll().firstOrNull { it.serviceRequestId == "9301" }?.pk }
        return AppStart.waitFor {
            // Accepts the list only when one of its rows has that same pk, so the rows come from
            // the data stored now rather than from rows a sync replaced.
            list.view?.findViewById<ListView>(R.id.list_view)?.takeIf { rows ->
                rows.adapter?.let { a -> (0 until a.count).any { (a.getItem(it) as OneSiteTurnCaddy).pk == stored() } } == true
            }
        }
    }

    /** The list's row of turn caddy 9301 (unit 202). */
    private fun ListView.at9301() = (0 until adapter.count).first { (adapter.getItem(it) as OneSiteTurnCaddy).serviceRequestId == "9301" }

    private fun openPerform(menu: MainMenuActivity): TurnCaddyPerformFragment {
        val rows = listRows(menu)
        // at9301 throws if 9301 is not listed; it is evaluated twice against the same adapter.
        rows.performItemClick(rows.adapter.getView(rows.at9301(), null, rows), rows.at9301(), 0)
        ShadowLooper.idleMainLooper()
        // The fragment type for shown is inferred from the return type.
        return AppStart.shown(menu)
    }

    private fun childRows(perform: TurnCaddyPerformFragment): List<View> {
        val areas = perform.requireView().findViewById<ExpandableListView>(R.id.perform_inspection_list)
        val adapter = areas.expandableListAdapter
        // Flattens the children of all groups, in group order, into fresh row views; this is the
        // order the Sink, Oven, Toilet assertion relies on.
        return (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { adapter.getChildView(g, it, false, null, areas) } }
    }

    private fun View.title() = findViewById<TextView>(R.id.child_title).text.toString()

    @Test
    fun anItemsNoteFromItsDetailSyncsAndTheTurnCaddyIsSubmitted() {
        val menu = openTurnCaddies()
        menu.findViewById<View>(R.id.textViewTCList).performClick()
        // Sink's note button opens the item's detail on the note editor.
        childRows(openPerform(menu)).first { it.title() == "Sink" }.findViewById<View>(R.id.note).performClick()
        ShadowLooper.idleMainLooper()
        // The note button opens the item's detail on the note editor; the setText and save below
        // then store the note.
        val note = AppStart.shown<NoteFragment>(menu)
        note.requireView().findViewById<android.widget.EditText>(R.id.note_edittext).setText("Drain is slow")
        note.requireView().findViewById<View>(R.id.save_button).performClick()
        ShadowLooper.idleMainLooper()
        // After the save, the item's detail is shown rather than the perform screen.
        AppStart.shown<TurnCaddyItemDetailFragment>(menu)
        // Back to the perform screen, back to the list, whose sync sends the note.
        menu.onBackPressed()
        ShadowLooper.idleMainLooper()
        AppStart.shown<TurnCaddyPerformFragment>(menu)
        // The second back leaves the perform screen for the list, whose sync uploads the note; the
        // wait polls item 311's Notes for it.
        menu.onBackPressed()
        AppStart.waitFor(60_000) { serverChecklistItem(311)?.get("Notes")?.asString?.takeIf { it == "Drain is slow" } }

        // Opened again, the turn caddy lists each item once; every item passes and it is submitted.
        val perform = openPerform(menu)
        // Reopened after that sync, each item appears once.
        assertEquals(listOf("Sink", "Oven", "Toilet"), childRows(perform).map { it.title() })
        // Answers every item good, idling after each click.
        childRows(perform).forEach { it.findViewById<View>(R.id.good).performClick(); ShadowLooper.idleMainLooper() }
        endInspection(perform, 0)
        // The submit's sync is refused while another runs: syncs started on the way end first.
        AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }
        AppStart.shown<TurnCaddySubmitFragment>(menu).requireView().findViewById<View>(R.id.submit_inspection_button).performClick()
        // The submit's upload is confirmed once item 311 reads Pass, and the list is expected to
        // be shown again afterwards.
        AppStart.waitFor(60_000) { serverChecklistItem(311)?.takeIf { it.get("Status").asString == "Pass" } }
        AppStart.shown<TurnCaddiesFragment>(menu)
    }

    @Test
    fun aRescheduledMoveOutInspectionShowsItsNewDateAfterTheSync() {
        val menu = openTurnCaddies()
        menu.findViewById<View>(R.id.textViewTCList).performClick()
        endInspection(openPerform(menu), 1)
        val reschedule = AppStart.shown<TurnCaddyRescheduleFragment>(menu).requireView()
        reschedule.findViewById<View>(R.id.select_schedule_date).performClick()
        ShadowLooper.idleMainLooper()
        // single fails if there is not exactly one DatePickerDialog in the activity's fragment
        // manager.
        val picker = menu.supportFragmentManager.fragments.filterIsInstance<DatePickerDialog>().single()
        // In this picker, months count from zero, as in java.util.Calendar.
        picker.onDayOfMonthSelected(2027, 0, 15)
        // The picker keeps the date only after its OK button is pressed.
        picker.dialog!!.findViewById<View>(R.id.mdtp_ok).performClick()
        reschedule.findViewById<View>(R.id.reschedule_inspection_button).performClick()

        AppStart.waitFor(60_000) {
            // startsWith compares only the day, so whatever time part the server stores with the
            // date does not matter.
            AppStart.server!!.store().find("turnCaddies", 1001, "9301").get("MoveOutInspectionDate").asString.takeIf { it.startsWith("2027-01-15") }
        }
        // After the list's next sync its row shows the new date.
        AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }
        // The list's sync is tapped only after earlier syncs have ended, so that it actually runs.
        AppStart.shown<TurnCaddiesFragment>(menu).requireView().findViewById<View>(R.id.sync).performClick()
        val rows = listRows(menu)
        val date = SimpleDateFormat("yyyy-MM-dd").parse("2027-01-15")
        // The expected text is built with the same Utils formatter and app localization that the
        // row uses, so the check does not depend on the locale's wording.
        assertEquals(Utils.formatDateTo_WordDate_or_String(date, maintenanceApplication.localization),
                rows.adapter.getView(rows.at9301(), null, rows).findViewById<TextView>(R.id.inspection_date).text.toString())
    }

    /** The board's unit rows: unit number to the status names of its task cells. */
    private fun boardRows(grid: RecyclerView): Map<String, List<String>> {
        grid.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 2000, 2000)
        // spanCount is the number of cells in a row; without a GridLayoutManager the map is empty,
        // and callers waiting on a size keep polling.
        val columns = (grid.layoutManager as? GridLayoutManager)?.spanCount ?: return emptyMap()
        // Drops the first row as the header and splits the rest into rows. In each row, the first
        // cell's text1 is the unit and the other cells give the statuses. For example, spanCount 3
        // and 9 items give 3 dropped cells and two rows, each a unit with two statuses. Every
        // position must be laid out for the `!!` to hold.
        return (0 until grid.adapter!!.itemCount).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }.drop(columns).chunked(columns)
                .associate { row -> row[0].findViewById<TextView>(R.id.text1).text.toString() to row.drop(1).map { it.findViewById<TextView>(R.id.task_status_name).text.toString() } }
    }

    @Test
    fun boardShowsEachUnitsOwnTaskStatusesWhenTheirTaskIdsAreTheSame() {
        val board = openBoard()
        val byUnit = AppStart.shown<TurnCaddiesByUnitFragment>(board)
        val grid = grid(board)
        // Waits until the grid shows two unit rows.
        val before = AppStart.waitFor { boardRows(grid).takeIf { it.size == 2 } }
        assertEquals(mapOf("202" to listOf("Not Started", "Not Started"), "201" to listOf("In Progress", "Complete")), before)

        // the office swaps the two units' task statuses (tasks 9311 and 9312 in both); the board's sync brings them
        for ((turn, statuses) in listOf(9301 to listOf("2", "3"), 9302 to listOf("1", "1"))) AppStart.server!!.store().modify("turnCaddies", turn) {
            // Writes statuses by index into each record's Tasks array; statuses[i] throws if a
            // record has more tasks than listed.
            it.getAsJsonArray("Tasks").forEachIndexed { i, task -> task.asJsonObject.addProperty("Status", statuses[i]) }
        }
        // A sync is refused while another runs, so the menu sync waits until none does.
        AppStart.waitFor { (!SyncService.isSyncRunning).takeIf { it } }
        byUnit.onOptionsItemSelected(RoboMenuItem(R.id.menu_sync))
        // Polls for up to 60 s until the rows differ from before, meaning the sync has redrawn the
        // board.
        val after = AppStart.waitFor(60_000) { boardRows(grid).takeIf { it != before } }
        assertEquals(mapOf("202" to listOf("In Progress", "Complete"), "201" to listOf("Not Started", "Not Started")), after)
    }
}
