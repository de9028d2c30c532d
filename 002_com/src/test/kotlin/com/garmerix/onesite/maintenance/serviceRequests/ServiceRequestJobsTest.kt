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

    /** Picks the row showing [label] in the attribute selector that is open. */
    private fun pick(menu: MainMenuActivity, label: String) {
        val list = shown<AttributeSelectorFragment>(menu).requireView().findViewById<ListView>(R.id.list_view)
        val (position, row) = AppStart.waitFor {
            (0 until (list.adapter?.count ?: 0)).map { it to list.adapter.getView(it, null, list) }
                .firstOrNull { (_, row) -> texts(row).any { it.trim() == label } }
        }
        list.performItemClick(row, position, list.adapter.getItemId(position))
        ShadowLooper.idleMainLooper()
    }

    /** The work order [id] as the stand-in server holds it, once [done] holds for it. */
    private fun serverWorkOrder(serviceRequestId: Long, id: Long, done: (JsonObject) -> Boolean): JsonObject = AppStart.waitFor(30_000) {
        AppStart.server!!.store().find("serviceRequests", serviceRequestId)?.getAsJsonArray("WorkOrders")
            ?.map { it.asJsonObject }?.firstOrNull { it["Id"].asLong == id }?.takeIf(done)
    }

    @Test
    fun j18_listSearchFilterAndSort() {
        val list = list(AppStart.toMainMenu())
        val rows = rows(list, 5)                 // the site's three work orders and two of its make readies
        list.onSearch("faucet")
        assertEquals(listOf("WO1001"), numbers(rows))
        list.onSearch("")
        list.onWhoseFilterChanged("", 1, true)   // mine: Alex Rivera's orders, not Sam Green's WO1003
        AppStart.waitFor { numbers(rows).takeIf { "WO1001" in it && "WO1003" !in it } }
        list.onSortChanged("", 5, true, true)    // by status, ascending: On Hold before Dispatched
        AppStart.waitFor { numbers(rows).takeIf { it.indexOf("WO1002") in 0 until it.indexOf("WO1001") } }
    }

    @Test
    fun j19_openADetail() {
        val detail = openDetail("WO1001").second.requireView()
        assertEquals("WO1001", detail.findViewById<TextView>(R.id.sr_detail_number_tv).text.toString())
        assertEquals("Dispatched", detail.findViewById<TextView>(R.id.sr_detail_status_tv).text.toString())
        assertEquals("Maria Lopez", detail.findViewById<TextView>(R.id.sr_detail_requestor_tv).text.toString())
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
    fun j21_editStatusAndAssignee() {
        val (menu, detail) = openDetail("WO1001")
        detail.requireView().findViewById<Button>(R.id.sr_detail_edit_button).performClick()
        val form = shown<ServiceRequestNewFragment>(menu).requireView()
        form.findViewById<View>(R.id.status_view).performClick()
        pick(menu, "On Hold")
        form.findViewById<Button>(R.id.new_servicerequest_button).performClick()   // no on-hold-until date
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.field_error_message).visibility)
        form.findViewById<View>(R.id.status_view).performClick()
        pick(menu, "In Progress")
        form.findViewById<View>(R.id.assignedto_view).performClick()
        pick(menu, "Sam Green")
        form.findViewById<Button>(R.id.new_servicerequest_button).performClick()
        val put = serverWorkOrder(9001, 9101) { it["TechnicianId"]?.asLong == 602L }
        assertEquals(1L, put["StatusId"].asLong)
    }

    @Test
    fun j23_logTimeWorked() {
        val (menu, detail) = openDetail("WO1001")
        val timeWorked = detail.requireView().findViewById<Button>(R.id.sr_detail_time_worked_button)
        timeWorked.performClick()               // the technician's own order: the timer starts at once
        ShadowLooper.idleMainLooper()
        assertTrue(Current.workOrder!!.markedActiveTimer)
        timeWorked.performClick()               // and stops: the time-worked form opens on its log
        val form = shown<WorkOrderTimeWorkedFragment>(menu).requireView()
        form.findViewById<Button>(R.id.save_button).performClick()   // no action chosen
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.field_error_message).visibility)
        form.findViewById<View>(R.id.service_action_View).performClick()
        pick(menu, "Replace cartridge")
        form.findViewById<Button>(R.id.save_button).performClick()
        val log = AppStart.waitFor(30_000) {
            AppStart.server!!.store().all("workLogs").firstOrNull { it["WorkOrderId"]?.asLong == 9101L }
        }
        assertEquals(402L, log["ActionId"].asLong)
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
        assertTrue(texts(details).joinToString(), texts(details).any { "WO1003" in it })
    }

    @Test
    fun j24_completeAWorkOrderResidentNotPresent() {
        val (menu, detail) = openDetail("WO1001")
        val timeWorked = detail.requireView().findViewById<Button>(R.id.sr_detail_time_worked_button)
        timeWorked.performClick()
        ShadowLooper.idleMainLooper()
        timeWorked.performClick()
        val form = shown<WorkOrderTimeWorkedFragment>(menu).requireView()
        form.findViewById<View>(R.id.service_action_View).performClick()
        pick(menu, "Replace cartridge")
        form.findViewById<View>(R.id.mark_Completed_Switch_View).findViewById<View>(R.id.mark_Complete_switch_view).performClick()
        form.findViewById<Button>(R.id.save_button).performClick()
        val complete = shown<ServiceRequestCompleteFragment>(menu).requireView()
        complete.findViewById<Button>(R.id.service_request_payment_button).performClick()   // resident not present: back to the list
        shown<ServiceRequestsFragment>(menu)
        serverWorkOrder(9001, 9101) { it["StatusId"]?.asLong == 4L }
    }

    @Test
    fun j20_createARequestWithAPhoto() {
        val menu = AppStart.toMainMenu()
        val list = list(menu)
        rows(list, 5)
        list.onOptionsItemSelected(RoboMenuItem(R.id.menu_new_servicerequest))
        val newRequest = shown<ServiceRequestNewFragment>(menu)
        val form = newRequest.requireView()
        form.findViewById<Button>(R.id.new_servicerequest_button).performClick()   // nothing chosen yet
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.field_error_message).visibility)
        for ((row, label) in listOf(R.id.request_type_view to "Unit", R.id.request_type_item_view to "101",
                R.id.category_view to "Plumbing", R.id.item_view to "Kitchen sink", R.id.issue_view to "Leaking faucet",
                R.id.priority_view to "Normal")) {
            form.findViewById<View>(row).performClick()
            pick(menu, label)
        }
        shadowOf(menu.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(menu.application).grantPermissions(Manifest.permission.CAMERA)
        newRequest.onOptionsItemSelected(RoboMenuItem(R.id.menu_camera))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)             // take a photo
        val camera = open(CameraActivity::class.java)
        camera.findViewById<Button>(R.id.camera_capture_button).performClick()
        camera.findViewById<Button>(R.id.camera_done_button).performClick()
        form.findViewById<Button>(R.id.new_servicerequest_button).performClick()
        val store = AppStart.server!!.store()
        val created = AppStart.waitFor(30_000) { store.all("serviceRequests").firstOrNull { it["Id"].asLong != 9001L && it["UnitId"]?.asLong == 3101L } }
        assertEquals("Leaking faucet", created.getAsJsonArray("WorkOrders")[0].asJsonObject["IssueName"]?.asString)
        AppStart.waitFor(30_000) { store.photoNames().takeIf { it.isNotEmpty() } }
    }
}
