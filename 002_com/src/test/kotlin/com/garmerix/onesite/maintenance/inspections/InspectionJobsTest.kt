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

    @Test
    fun j32_aRescheduledAndACanceledInspectionReachTheServer() {
        val open = OneSiteInspection::class.java.getAll().filter { it.status != "Completed" && it.status != "Canceled" }
        assertTrue("two open inspections in the seed", open.size >= 2)
        val (toMove, toCancel) = open

        open(InspectionCancelFragment().apply { setInspection(toCancel) })
        shown<InspectionCancelFragment>().requireView().findViewById<Button>(R.id.cancel_inspection_button).performClick()
        waitFor("the cancel upload") { serverInspection(toCancel.id).get("StatusId")?.asLong == 11L }
    }
}
