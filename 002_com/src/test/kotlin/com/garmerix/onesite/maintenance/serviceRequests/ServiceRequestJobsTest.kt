package com.garmerix.onesite.maintenance.serviceRequests

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity
import com.garmerix.onesite.maintenance.controllers.timer.TimerFragment
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestCompleteFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestDetailFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.WorkOrderTimeWorkedFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsFragment
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestDetailsFragment
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestFragment
import com.garmerix.onesite.maintenance.support.ContactFragment
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.RequestorContactFragment
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The service-request jobs, each from the app's start on the stand-in server (site 1001). */
@RunWith(RobolectricTestRunner::class)
class ServiceRequestJobsTest {

    @After
    fun stop() = AppStart.stop()

    private fun list(menu: MainMenuActivity): ServiceRequestsFragment =
        AppStart.waitFor { menu.firstSubFragmentOrNull { it is ServiceRequestsFragment } as ServiceRequestsFragment? }

    /** The list once it shows [count] rows. */
    private fun rows(list: ServiceRequestsFragment, count: Int): ListView = try {
        AppStart.waitFor { list.view?.findViewById<ListView>(R.id.list)?.takeIf { it.adapter?.count == count } }
    } catch (e: AssertionError) {
        val lv = list.view?.findViewById<ListView>(R.id.list)
        throw AssertionError("rows: ${lv?.let { numbers(it) }}")
    }

    private fun numbers(listView: ListView) =
        (0 until listView.adapter.count).map { (listView.adapter.getItem(it) as OneSiteWorkOrder).workOrderNumber }

    /** Main menu -> Service Requests list -> the row of [number] -> its detail screen. */
    private fun openDetail(number: String): Pair<MainMenuActivity, ServiceRequestDetailFragment> {
        val menu = AppStart.toMainMenu()
        val rows = rows(list(menu), 5)
        val position = numbers(rows).indexOf(number)
        rows.performItemClick(rows.adapter.getView(position, null, rows), position, 0)
        ShadowLooper.idleMainLooper()
        val detail = AppStart.waitFor {
            menu.firstSubFragmentOrNull { it is ServiceRequestDetailFragment && it.view != null } as ServiceRequestDetailFragment?
        }
        return menu to detail
    }

    private fun find(manager: FragmentManager, tag: String): Fragment? = manager.findFragmentByTag(tag)
        ?: manager.fragments.firstNotNullOfOrNull { find(it.childFragmentManager, tag) }

    private fun <T : Activity> open(activity: Class<T>): T =
        Robolectric.buildActivity(activity, AppStart.started(activity)).setup().get()

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> shown(menu: MainMenuActivity): T = AppStart.waitFor {
        ShadowLooper.idleMainLooper()
        all(menu.supportFragmentManager).filterIsInstance<T>().lastOrNull { it.view != null && it.isAdded }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun j26_takeViewAndDeleteAPhoto() {
        val detail = openDetail("WO1001").second
        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_camera))
        val camera = open(CameraActivity::class.java)
        camera.findViewById<Button>(R.id.camera_capture_button).performClick()
        camera.findViewById<Button>(R.id.camera_done_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val workOrder = Current.workOrder!!
        workOrder.resetImages()
        assertTrue(workOrder.images.single().markedForSync)

        detail.requireView().findViewById<Button>(R.id.sr_detail_photos_button).performClick()
        val viewer = open(PhotoViewerActivity::class.java)
        viewer.findViewById<Button>(R.id.button_delete).performClick()
        AppStart.waitFor { viewer.isFinishing.takeIf { it } }
        workOrder.resetImages()
        assertEquals(0, workOrder.images.size)
    }

    @Test
    fun j27_contactTheResidentAndTheRequestor() {
        val (menu, detail) = openDetail("WO1001")
        detail.requireView().findViewById<Button>(R.id.sr_detail_contact_button).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = find(menu.supportFragmentManager, ContactFragment.TAG)!!.requireView()
        assertEquals("Maria Lopez", sheet.findViewById<TextView>(R.id.action_sheet_title).text.toString())
        val options = sheet.findViewById<LinearLayout>(R.id.option_view)
        options.getChildAt(0).findViewById<View>(R.id.action_sheet_option).performClick()
        val mail = AppStart.waitFor { shadowOf(menu).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val sent = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("maria.lopez@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        options.getChildAt(1).findViewById<View>(R.id.action_sheet_option).performClick()
        val dial = AppStart.waitFor { shadowOf(menu).nextStartedActivity }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)

        detail.requireView().findViewById<TextView>(R.id.sr_detail_requestor_tv).performClick()
        ShadowLooper.idleMainLooper()
        val requestor = find(menu.supportFragmentManager, RequestorContactFragment.TAG)!!.requireView()
        requestor.findViewById<LinearLayout>(R.id.option_view).getChildAt(1).findViewById<View>(R.id.action_sheet_option).performClick()
        assertEquals("tel:2145550101", AppStart.waitFor { shadowOf(menu).nextStartedActivity }.data.toString())
    }

    @Test
    fun j22_relatedRequests() {
        val (menu, detail) = openDetail("WO1002")
        detail.requireView().findViewById<Button>(R.id.sr_detail_related_button).performClick()
        val related = shown<ServiceRelatedRequestFragment>(menu)
        val recycler = AppStart.waitFor {
            related.view?.findViewById<RecyclerView>(R.id.recyclerViewRelatedServiceRequest)?.takeIf { it.adapter?.itemCount == 2 }
        }
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        val row = (0 until 2).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }.single { "WO1003" in texts(it).joinToString() }
        row.findViewById<View>(R.id.constraintLayoutUserItem).performClick()
        val details = shown<ServiceRelatedRequestDetailsFragment>(menu).requireView()
        assertTrue(texts(details).joinToString(), "Unit 102" in texts(details))
    }
}
