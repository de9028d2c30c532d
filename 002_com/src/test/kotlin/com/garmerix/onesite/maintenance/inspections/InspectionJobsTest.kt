package com.garmerix.onesite.maintenance.inspections

import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.SelectTechnicianFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionCancelFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionDetailFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionRescheduleFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsRootFragment
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * J28–J33 from the app's start as far as the other parts allow: the stand-in server runs on this
 * machine, the technician signs in and the initial sync fills the database, then the main menu
 * opens the inspections module and each job is done on its screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
class InspectionJobsTest {
    private lateinit var server: StandInServer
    private lateinit var controller: ActivityController<MainMenuActivity>
    private val activity get() = controller.get()

    @Before
    fun signInAndSync() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        server = SyncTestSupport.startServer()
        SyncTestSupport.login()
        val outcome = SyncTestSupport.runSync(SyncService.SyncType.Initial)
        assertNotNull("initial sync failed: ${outcome.failed?.message}", outcome.completed)
        controller = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        activity.onMenuItemClicked(DrawerTypes.drawerItems.indexOf(DrawerTypes.INSPECTIONS))
        idle()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun idle() = waitFor("the main looper") { true }

    private val root get() = activity.supportFragmentManager.findFragmentByTag(InspectionsRootFragment.TAG) as InspectionsRootFragment

    private inline fun <reified T : Fragment> shown(): T {
        var found: T? = null
        waitFor(T::class.java.simpleName) {
            found = root.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }
            found != null
        }
        return found!!
    }

    private fun inspectionList(): ListView = shown<InspectionsFragment>().requireView().findViewById(R.id.inspection_list)

    private fun serverInspection(id: String) =
        server.store().list("inspections", SessionService.currentSiteId, 0).first { it.get("Id").asString == id }

    private fun open(fragment: Fragment) {
        root.childFragmentManager.beginTransaction().replace(R.id.inspections_content_frame, fragment).addToBackStack(null).commit()
        idle()
    }

    @Test
    fun j28_theListShowsTheSyncedInspectionsAndTheFiltersNarrowIt() {
        val all = OneSiteInspection::class.java.getAll()
        assertTrue("the seed has inspections", all.isNotEmpty())
        waitFor("the list") { inspectionList().adapter?.count == all.size }

        // "Overdue" keeps those due before midnight fourteen days ago: none of the seeded ones.
        shown<InspectionsFragment>().onFilterChanged("", 6, true)
        waitFor("the overdue filter") { inspectionList().adapter?.count == 0 }
        shown<InspectionsFragment>().onFilterChanged("", 0, true)
        waitFor("all again") { inspectionList().adapter?.count == all.size }

        // A search with no match shows the notice instead of rows.
        shown<InspectionsFragment>().onSearch("no such checklist")
        val notice = shown<InspectionsFragment>().requireView().findViewById<TextView>(R.id.no_inspection_notification)
        assertEquals(View.VISIBLE, notice.visibility)
        assertEquals(activity.getString(R.string.no_search_result_found), notice.text.toString())
    }

    private fun local(id: String) = OneSiteInspection::class.java.getAll().first { it.id == id }

    @Test
    fun j30_anOpenedInspectionIsReassignedToAnotherTechnician() {
        // PM1002 (template type 2) opens its detail screen from the list.
        val list = inspectionList()
        waitFor("the list") { list.adapter != null && list.adapter.count > 0 }
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as OneSiteInspection).id == "2002" }
        list.performItemClick(list.getChildAt(position), position, 0)
        val detail = shown<InspectionDetailFragment>()
        detail.requireView().findViewById<Button>(R.id.start_inspection_button).performClick()
        val select = shown<SelectTechnicianFragment>()

        // Continue with nobody chosen keeps the screen and changes nothing.
        select.setTechnician(null)
        select.requireView().findViewById<Button>(R.id.continue_button).performClick()
        idle()
        assertEquals(601L, local("2002").technicianId)

        select.setTechnician(GreenDaoHelper.getTechnicianById(602L))
        select.requireView().findViewById<Button>(R.id.continue_button).performClick()
        idle()
        assertEquals(602L, local("2002").technicianId)
        assertTrue(local("2002").markedForSync)

        val sync = SyncTestSupport.runSync(SyncService.SyncType.Inspection)
        assertNotNull("inspection sync failed: ${sync.failed?.message}", sync.completed)
        assertEquals(602L, serverInspection("2002").get("TechnicianId").asLong)
    }

    @Test
    fun j32_aRescheduledAndACanceledInspectionReachTheServer() {
        val reschedule = InspectionRescheduleFragment().apply { setInspection(local("2001")) }
        open(reschedule)
        // The schedule row opens the date picker; the date the person picks comes back in onDateSet.
        reschedule.requireView().findViewById<View>(R.id.select_schedule_date).performClick()
        reschedule.onDateSet(null, 2027, 0, 12)
        reschedule.requireView().findViewById<Button>(R.id.reschedule_inspection_button).performClick()
        waitFor("the reschedule upload") { serverInspection("2001").get("ScheduleDate").asString.startsWith("2027-01-12") }

        val cancel = InspectionCancelFragment().apply { setInspection(local("2002")) }
        open(cancel)
        cancel.requireView().findViewById<Button>(R.id.cancel_inspection_button).performClick()
        waitFor("the cancel upload") { serverInspection("2002").get("StatusId").asLong == 11L }
    }
}
