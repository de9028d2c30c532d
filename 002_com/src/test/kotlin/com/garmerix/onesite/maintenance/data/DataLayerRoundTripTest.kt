/*
 * Checks that JSON read by GsonParser lands in the database for the signed-in user and site, and
 * comes back through GreenDaoHelper's lookups. Setup sets user 12 and site 3 before reopening the
 * database, so each test starts from the same emptied store. The tests cover lookup by id, a
 * repeated id, a filtered query and a list that holds an unreadable item.
 */
package com.garmerix.onesite.maintenance.data

import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Metadata JSON goes through GsonParser into the user's database for the site and comes back
 * through GreenDaoHelper's queries.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerRoundTripTest {

    @Before
    fun signIn() {
        // The ids are set before the database is reopened; user 12 and site 3 give the "db_12_3"
        // file the first test checks for.
        SessionService.userId = 12
        SessionService.currentSiteId = 3
        // Reopens (and empties) this user's database for the site in this test's files.
        DBSessionService.clearDBSync()
    }

    @Test
    fun theDatabaseIsOpenedPerUserAndSite() {
        // getDatabasePath resolves the name inside the app's own database directory.
        assertTrue(app.getDatabasePath("db_12_3").exists())
    }

    @Test
    fun metadataIsStoredAndReadBackById() {
        // Two time ranges with string ids "1" and "2"; the lookups below take those string ids.
        GsonParser.readTimeRanges("""[{"Id":"1","Name":"Morning","StartTime":"08:00","EndTime":"12:00"},
            {"Id":"2","Name":"Afternoon","StartTime":"12:00","EndTime":"17:00"}]""", app)
        GsonParser.readTechnicians("""[{"Id":77,"Name":"Pat Smith","UserId":12,"WorkGroupId":"WG1"}]""", app)

        assertEquals("Afternoon", GreenDaoHelper.getTimeRangeById("2")?.name)
        assertEquals("12:00", GreenDaoHelper.getTimeRangeById("1")?.endTime)
        assertEquals("Pat Smith", GreenDaoHelper.getTechnicianById(77L)?.name)
        // A null id returns null rather than throwing.
        assertNull(GreenDaoHelper.getTimeRangeById(null))
    }

    @Test
    fun readingTheSameIdAgainUpdatesTheRowInsteadOfAddingOne() {
        GsonParser.readCategories("""[{"Id":"5","CategoryName":"Plumbing","IsEnabled":true}]""", app)
        GsonParser.readCategories("""[{"Id":"5","CategoryName":"Plumbing and drains","IsEnabled":true}]""", app)

        // Two reads of id "5" leave one row, and the later name wins.
        assertEquals(1, OneSiteCategory::class.java.getAll().size)
        assertEquals("Plumbing and drains", GreenDaoHelper.getCategoryById("5")?.categoryName)
    }

    @Test
    fun tasksMarkedForSyncAreFilteredByServiceRequestAndANullIdMatchesNothing() {
        // Local helper that sets only the three fields the query filters on.
        fun task(id: String, serviceRequestId: String, markedForSync: Boolean) = OneSiteTurnCaddyTask().apply {
            this.id = id
            this.serviceRequestId = serviceRequestId
            this.markedForSync = markedForSync
        }
        OneSiteTurnCaddyTask.getSessionDao().insertInTx(
                task("t1", "SR1", true), task("t2", "SR1", false), task("t3", "SR2", true))

        // Of three tasks, only t1 both belongs to SR1 and is marked for sync.
        assertEquals(listOf("t1"), GreenDaoHelper.getTurnCaddyTaskMarkedForSyncByServiceRequestId("SR1").map { it.id })
        assertTrue(GreenDaoHelper.getTurnCaddyTaskMarkedForSyncByServiceRequestId(null).isEmpty())
    }

    @Test
    fun aListWithAnItemThatCannotBeReadKeepsTheStoredRows() {
        GsonParser.readTimeRanges("""[{"Id":"1","Name":"Morning","StartTime":"08:00","EndTime":"12:00"}]""", app)
        // The second list pairs a valid item with a null; after reading it, id 1 from the first
        // read still reads "Morning".
        GsonParser.readTimeRanges("""[{"Id":"2","Name":"Afternoon","StartTime":"12:00","EndTime":"17:00"}, null]""", app)

        assertEquals("Morning", GreenDaoHelper.getTimeRangeById("1")?.name)
    }
}
