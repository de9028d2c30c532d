/*
 * Checks two private helpers of MRTimeTable through reflection: how a make-ready board cell picks
 * its work order from a list, and which work-order statuses add to the table's total item count.
 * Each test builds bare OneSiteWorkOrder entities with only the issue, unit and status set.
 */
package com.garmerix.onesite.maintenance.views.boardView.timetable

import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MRTimeTableTest {

    /**
     * Built on the Robolectric application. JUnit creates a new test instance for each test, so
     * each test gets a new table.
     */
    private val table = MRTimeTable(RuntimeEnvironment.getApplication())

    private fun workOrder(issueId: String?, unitId: Long?, statusId: Long? = null) = OneSiteWorkOrder().apply {
        this.issueId = issueId
        this.unitId = unitId
        this.statusId = statusId
    }

    private fun cell(list: List<OneSiteWorkOrder>, issueId: String, unitId: Long): OneSiteWorkOrder? {
        val issue = OneSiteMakeReadyBoardIssue().apply { id = issueId }
        val makeReady = OneSiteMakeReady().apply { this.unitId = unitId }
        // getItemBy is private, so it is looked up by its exact parameter types and opened with
        // isAccessible. Changing its signature breaks this lookup at run time, not at compile
        // time.
        val getItemBy = MRTimeTable::class.java.getDeclaredMethod("getItemBy", List::class.java,
                OneSiteMakeReadyBoardIssue::class.java, OneSiteMakeReady::class.java).apply { isAccessible = true }
        return getItemBy.invoke(table, list, issue, makeReady) as OneSiteWorkOrder?
    }

    private fun counted(item: OneSiteWorkOrder): Boolean {
        val increase = MRTimeTable::class.java.getDeclaredMethod("increaseTotalItemCount", OneSiteWorkOrder::class.java)
                .apply { isAccessible = true }
        return increase.invoke(table, item) as Boolean
    }

    @Test
    fun cellIsTheFirstWorkOrderOfTheIssueAndTheMakeReadysUnit() {
        val otherUnit = workOrder("7", 1L)
        val first = workOrder("7", 2L)
        val later = workOrder("7", 2L)
        // The order matters here. A work order of the same unit but another issue comes before
        // first, and later also matches, so only a first-match lookup returns first.
        val list = listOf(otherUnit, workOrder("8", 2L), first, later)

        assertSame(first, cell(list, "7", 2L))
        assertSame(otherUnit, cell(list, "7", 1L))
        assertNull(cell(list, "9", 2L))
    }

    @Test
    fun onlyStatuses3And4AreLeftOutOfTheCount() {
        assertEquals(listOf(true, true, false, false),
                listOf(null, 1L, 3L, 4L).map { counted(workOrder("7", 1L, it)) })
    }
}
