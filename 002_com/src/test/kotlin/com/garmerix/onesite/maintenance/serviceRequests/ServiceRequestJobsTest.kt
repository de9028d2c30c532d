/*
 * Drives the service-request screens end to end under Robolectric, each test starting from a fresh
 * app signed in to the server AppStart runs for site 1001. The shared steps in
 * ServiceRequestsStart open the main menu, wait for the list's five rows and click one into its
 * detail. They return the menu with the detail fragment, so a test can go on pressing buttons,
 * picking from dialogs with pick and reaching the next fragment with shown. Results are read back
 * from the views, from the local database through GreenDaoHelper and Current, or from
 * AppStart.server's store, which holds what the app posted. Blocks handed to AppStart.waitFor use
 * takeIf to return null until their condition holds.
 */
package com.garmerix.onesite.maintenance.serviceRequests

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.AppStart.find
import com.garmerix.onesite.maintenance.AppStart.open
import com.garmerix.onesite.maintenance.AppStart.pick
import com.garmerix.onesite.maintenance.AppStart.shown
import com.garmerix.onesite.maintenance.AppStart.texts
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestDetailFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsFragment
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostServiceRequestRequest
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.list
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.numbers
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.openDetail
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.rows
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.serverWorkOrder
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestDetailsFragment
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestFragment
import com.garmerix.onesite.maintenance.support.ContactFragment
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.RequestorContactFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The service-request jobs, each from the app's start on the stand-in server (site 1001). */
@RunWith(RobolectricTestRunner::class)
class ServiceRequestJobsTest {

    /**
     * JUnit calls this after every test, even one whose assertion threw, so AppStart.stop is
     * reached whatever state the screens were left in.
     */
    @After
    fun stop() = AppStart.stop()

    @Test
    fun listSearchFilterAndSort() {
        val list = list(AppStart.toMainMenu())
        val rows = rows(list, 5)                 // the site's three work orders and two of its make readies
        // A lower-case query is matched against upper-case numbers, and the result is asserted at
        // once without waitFor, so the match must ignore case and the adapter must be filtered by
        // the time onSearch returns.
        list.onSearch("wo1001")
        assertEquals(listOf("WO1001"), numbers(rows))
        // An empty query lifts the search, so the filter and sort below work on all five rows
        // again.
        list.onSearch("")
        list.onWhoseFilterChanged("", 1, true)   // mine: Alex Rivera's orders, not Sam Green's WO1003
        // Unlike the search, the filter is awaited: the block stays null until WO1001 is among the
        // rows and WO1003 is not.
        AppStart.waitFor { numbers(rows).takeIf { "WO1001" in it && "WO1003" !in it } }
        list.onSortChanged("", 5, true, true)    // by status, ascending: On Hold before Dispatched
        // The range check needs WO1002 both present and above WO1001; with WO1002 at 0 and WO1001
        // at 2, 0 is in 0 until 2 and the wait ends, while a missing WO1002 gives -1 and keeps it
        // waiting.
        AppStart.waitFor { numbers(rows).takeIf { it.indexOf("WO1002") in 0 until it.indexOf("WO1001") } }
        list.onWhoseFilterChanged("", 0, true)   // the list keeps its choices for the next start: back to all, by priority
        list.onSortChanged("", 3, true, true)
    }

    @Test
    fun searchByIssueName() {
        val list = list(AppStart.toMainMenu())
        val rows = rows(list, 5)
        list.onSearch("leaking")                 // WO1001's issue: Leaking faucet
        assertEquals(listOf("WO1001"), numbers(rows))
    }

    @Test
    fun openADetail() {
        // openDetail already waited for a detail fragment whose view exists, so requireView does
        // not throw here; second is that fragment, first the main menu.
        val detail = openDetail("WO1001").second.requireView()
        assertEquals("WO1001", detail.findViewById<TextView>(R.id.sr_detail_number_tv).text.toString())
        assertEquals("Maria Lopez", detail.findViewById<TextView>(R.id.sr_detail_requestor_tv).text.toString())
        assertEquals("Leaking faucet", detail.findViewById<TextView>(R.id.sr_detail_issue_tv).text.toString())   // the seed's "Issue"
    }

    @Test
    fun editStatusAndAssignee() {
        val (menu, detail) = openDetail("WO1001")
        // The edit button opens the same form class used for new requests, here filled from this
        // order.
        detail.requireView().findViewById<Button>(R.id.sr_detail_edit_button).performClick()
        val form = shown<ServiceRequestNewFragment>(menu).requireView()
        form.findViewById<View>(R.id.status_view).performClick()
        pick(menu, "On Hold")
        form.findViewById<Button>(R.id.new_servicerequest_button).performClick()   // no on-hold-until date
        // The form shows its error line instead of saving, and the steps below go on in this same
        // form view.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.field_error_message).visibility)
        form.findViewById<View>(R.id.on_hold_until_date_view).performClick()
        AppStart.pickToday(menu)
        form.findViewById<View>(R.id.assignedto_view).performClick()
        pick(menu, "Sam Green")
        form.findViewById<View>(R.id.priority_view).performClick()
        pick(menu, "High")
        form.findViewById<Button>(R.id.new_servicerequest_button).performClick()
        // Waits up to 30 seconds for the saved edit on the server; the predicate keys on
        // TechnicianId 602, so the order as seeded is not returned before the edit lands.
        val put = serverWorkOrder(9001, 9101) { it["TechnicianId"]?.asLong == 602L }
        assertEquals(2L, put["StatusId"].asLong)   // On Hold
        // Only presence is checked, since the value comes from pickToday and so changes from day
        // to day.
        assertTrue(put.has("OnHoldDate"))
        assertEquals("2", put["WorkOrderPriorityId"].asString)   // High
        val shownAgain = shown<ServiceRequestDetailFragment>(menu).requireView()   // the detail names the ids the edit chose
        // The detail is shown again after the save and fills in afterwards; the priority text is
        // awaited, and once it reads High the assignee is asserted directly.
        AppStart.waitFor { shownAgain.findViewById<TextView>(R.id.sr_detail_priority_tv).text.toString().takeIf { it == "High" } }
        assertEquals("Sam Green", shownAgain.findViewById<TextView>(R.id.sr_detail_assigned_tv).text.toString())
    }

    /** The edit form's header names the order's category and technician, and shows its location and dates. */
    @Test
    fun theEditFormsHeaderShowsTheOrder() {
        val (menu, detail) = openDetail("WO1001")
        detail.requireView().findViewById<Button>(R.id.sr_detail_edit_button).performClick()
        val header = shown<ServiceRequestNewFragment>(menu).requireView().findViewById<View>(R.id.time_building_info)
        val text = { id: Int -> header.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("Plumbing", "Alex Rivera"), listOf(text(R.id.type_textview), text(R.id.technician_textview)))
        // These four lines come from the seed's location and dates, so they are only required to
        // be non-blank.
        for (line in listOf(R.id.building_location_textview, R.id.scheduled_date_textView, R.id.complete_by_date_textView, R.id.prefered_date_textView))
            assertTrue(text(line).isNotBlank())
    }

    @Test
    fun createARequestWithAPhoto() {
        val menu = AppStart.toMainMenu()
        val list = list(menu)
        // Waiting for the five rows first makes sure the list has finished loading before its
        // options menu is used.
        rows(list, 5)
        // RoboMenuItem is handed straight to the fragment's menu handler, with no options menu
        // inflated.
        list.onOptionsItemSelected(RoboMenuItem(R.id.menu_new_servicerequest))
        val newRequest = shown<ServiceRequestNewFragment>(menu)
        val form = newRequest.requireView()
        form.findViewById<Button>(R.id.new_servicerequest_button).performClick()   // nothing chosen yet
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.field_error_message).visibility)
        // Each row opens a picker and pick chooses the label in it; the pairs go in the form's
        // order, the request type before its unit and the category before its item and issue.
        for ((row, label) in listOf(R.id.request_type_view to "Unit", R.id.request_type_item_view to "101",
                R.id.category_view to "Plumbing", R.id.item_view to "Kitchen sink", R.id.issue_view to "Leaking faucet",
                R.id.priority_view to "Normal")) {
            form.findViewById<View>(row).performClick()
            pick(menu, label)
        }
        // Robolectric's package manager reports no camera feature unless one is set, and the
        // camera permission is granted as well, so the camera option goes on to the source dialog
        // below.
        shadowOf(menu.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(menu.application).grantPermissions(Manifest.permission.CAMERA)
        newRequest.onOptionsItemSelected(RoboMenuItem(R.id.menu_camera))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)             // take a photo
        val camera = open(CameraActivity::class.java)
        camera.findViewById<Button>(R.id.camera_capture_button).performClick()
        camera.findViewById<Button>(R.id.camera_done_button).performClick()
        // Submits with all six fields and the photo in place; the earlier refusal left the form
        // open for this second press.
        form.findViewById<Button>(R.id.new_servicerequest_button).performClick()
        val store = AppStart.server!!.store()
        // The seed already holds request 9001, so the new request is any other one on unit id
        // 3101; the block stays null until it arrives, for up to 30 seconds.
        val created = AppStart.waitFor(30_000) { store.all("serviceRequests").firstOrNull { it["Id"].asLong != 9001L && it["UnitId"]?.asLong == 3101L } }
        assertEquals(301L, created.getAsJsonArray("WorkOrders")[0].asJsonObject["ProblemSpecId"].asLong)   // Leaking faucet
        // The photo is awaited on its own after the request, until the store lists any photo name.
        AppStart.waitFor(30_000) { store.photoNames().takeIf { it.isNotEmpty() } }
    }

    /** A request with both entry notes and a type code posts each under its own key. */
    @Test
    fun aPostedRequestKeepsItsEntryNotesBesideItsTypeCode() {
        AppStart.toMainMenu()
        val request = GreenDaoHelper.getServiceRequestById(9001L)!!   // entry notes "Dog in unit"
        // The type code is set on the loaded entity only, so the posted request carries it beside
        // the entry notes it already has.
        request.typeCode = "2"
        var answered = false
        // Only success is overridden; a failing request leaves answered false, and the wait below
        // then fails after 30 seconds.
        PostServiceRequestRequest(request).requestAsync(true, object : NewBaseRequest.OptionalNewServerRequestListener() {
            override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) { answered = true }
        })
        AppStart.waitFor(30_000) { answered.takeIf { it } }
        // find reads the request as the server stored it from this post, keyed by its id 9001.
        val posted = AppStart.server!!.store().find("serviceRequests", 9001L)
        assertEquals("Dog in unit", posted["EntryNotes"].asString)
        assertEquals("2", posted["TypeCode"]?.asString)
    }

    @Test
    fun takeViewAndDeleteAPhoto() {
        val detail = openDetail("WO1001").second
        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_camera))
        val camera = open(CameraActivity::class.java)
        camera.findViewById<Button>(R.id.camera_capture_button).performClick()
        camera.findViewById<Button>(R.id.camera_done_button).performClick()
        // RESULT_OK shows the camera screen ended with a photo to hand back to the detail.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val workOrder = Current.workOrder!!
        workOrder.resetImages()
        // single() fails on no image and on two or more, so this also proves that one capture
        // added exactly one image, marked for sync.
        assertTrue(workOrder.images.single().markedForSync)

        // The photos button leads to the viewer, whose delete finishes it; finishing is awaited
        // before the images are read again.
        detail.requireView().findViewById<Button>(R.id.sr_detail_photos_button).performClick()
        val viewer = open(PhotoViewerActivity::class.java)
        viewer.findViewById<Button>(R.id.button_delete).performClick()
        AppStart.waitFor { viewer.isFinishing.takeIf { it } }
        workOrder.resetImages()
        assertEquals(0, workOrder.images.size)
    }

    @Test
    fun contactTheResidentAndTheRequestor() {
        val (menu, detail) = openDetail("WO1001")
        detail.requireView().findViewById<Button>(R.id.sr_detail_contact_button).performClick()
        // Idling runs the fragment transaction the contact button posted, so find can see the
        // sheet by its tag.
        ShadowLooper.idleMainLooper()
        val sheet = find(menu.supportFragmentManager, ContactFragment.TAG)!!.requireView()
        assertEquals("Maria Lopez", sheet.findViewById<TextView>(R.id.action_sheet_title).text.toString())
        val options = sheet.findViewById<LinearLayout>(R.id.option_view)
        // Option 0 sends mail through a chooser, and the mail intent itself travels as the
        // chooser's EXTRA_INTENT.
        options.getChildAt(0).findViewById<View>(R.id.action_sheet_option).performClick()
        // nextStartedActivity removes the intent it returns, so each wait below sees the next
        // activity the sheet started and not an earlier one.
        val mail = AppStart.waitFor { shadowOf(menu).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val sent = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("maria.lopez@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        options.getChildAt(1).findViewById<View>(R.id.action_sheet_option).performClick()
        // Option 1 dials, and only the tel scheme is checked here.
        val dial = AppStart.waitFor { shadowOf(menu).nextStartedActivity }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
        options.getChildAt(2).findViewById<View>(R.id.action_sheet_option).performClick()   // the text message beside the call
        val sms = AppStart.waitFor { shadowOf(menu).nextStartedActivity }.data!!
        assertEquals("sms" to "2145550101", sms.scheme to sms.schemeSpecificPart.filter { it.isDigit() })

        // The requestor line opens its own sheet, separate from the resident contact sheet above.
        detail.requireView().findViewById<TextView>(R.id.sr_detail_requestor_tv).performClick()
        ShadowLooper.idleMainLooper()
        val requestor = find(menu.supportFragmentManager, RequestorContactFragment.TAG)!!.requireView()
        requestor.findViewById<LinearLayout>(R.id.option_view).getChildAt(1).findViewById<View>(R.id.action_sheet_option).performClick()
        assertEquals("tel:2145550101", AppStart.waitFor { shadowOf(menu).nextStartedActivity }.data.toString())
        requestor.findViewById<LinearLayout>(R.id.option_view).getChildAt(2).findViewById<View>(R.id.action_sheet_option).performClick()
        assertEquals(Intent.ACTION_VIEW, AppStart.waitFor { shadowOf(menu).nextStartedActivity }.action)
    }

    @Test
    fun contactOnAUnitWithoutResident() {
        val login = AppStart.openOnStandIn()   // SR1001 on unit 201, which has no resident, from a requestor of its own
        // The server record is changed after login but before the app reaches the main menu, so
        // the data the app loads on its way there already has the new unit and phone.
        AppStart.server!!.store().modify("serviceRequests", 9001) { it.addProperty("UnitId", 3103); it.addProperty("RequestorContactPhone", "4695558801") }
        // toMainMenu goes on from this login instead of opening the app again.
        val (menu, detail) = openDetail("WO1001", AppStart.toMainMenu(login = login))
        detail.requireView().findViewById<Button>(R.id.sr_detail_contact_button).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(find(menu.supportFragmentManager, ContactFragment.TAG))   // no sheet, as on the inspection and turn-caddy screens
        detail.requireView().findViewById<TextView>(R.id.sr_detail_requestor_tv).performClick()
        ShadowLooper.idleMainLooper()
        val options = find(menu.supportFragmentManager, RequestorContactFragment.TAG)!!.requireView().findViewById<LinearLayout>(R.id.option_view)
        // The first option is skipped; the call and text options at 1 and 2 must name the
        // requestor's own phone.
        val (_, call, text) = (0 until 3).map { options.getChildAt(it).findViewById<TextView>(R.id.action_sheet_option) }
        assertEquals(listOf("Call 4695558801", "Text 4695558801"), listOf(call.text.toString(), text.text.toString()))
        text.performClick()
        assertEquals("sms:4695558801", AppStart.waitFor { shadowOf(menu).nextStartedActivity }.data.toString())
    }

    @Test
    fun relatedRequests() {
        val (menu, first) = openDetail("WO1001")   // one request's related list, back to the list, then another's
        first.requireView().findViewById<Button>(R.id.sr_detail_related_button).performClick()
        // The first request's related list must show one row before going back.
        AppStart.waitFor { shown<ServiceRelatedRequestFragment>(menu).view?.findViewById<RecyclerView>(R.id.recyclerViewRelatedServiceRequest)?.adapter?.itemCount?.takeIf { it == 1 } }
        // Two back presses leave the related list and the detail, so openDetail can find the list
        // again in the same menu.
        repeat(2) { menu.onBackPressed() }
        val detail = openDetail("WO1002", menu).second
        detail.requireView().findViewById<Button>(R.id.sr_detail_related_button).performClick()
        val related = shown<ServiceRelatedRequestFragment>(menu)
        val recycler = AppStart.waitFor {
            related.view?.findViewById<RecyclerView>(R.id.recyclerViewRelatedServiceRequest)?.takeIf { it.adapter?.itemCount == 2 }
        }
        // Robolectric lays out nothing by itself; without this measure and layout at 1080 by 1920
        // the recycler binds no rows, and findViewHolderForAdapterPosition would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        // Of the two bound rows, single() takes the one whose texts name WO1003 and fails if
        // neither or both do.
        val row = (0 until 2).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }.single { "WO1003" in texts(it).joinToString() }
        row.findViewById<View>(R.id.constraintLayoutUserItem).performClick()
        val details = shown<ServiceRelatedRequestDetailsFragment>(menu).requireView()
        // The joined texts serve as the failure message, so a miss shows what the details screen
        // held.
        assertTrue(texts(details).joinToString(), "Unit 102" in texts(details))
    }

    @Test
    fun completeRelatedRequests() {
        val (menu, detail) = openDetail("WO1002")
        detail.requireView().findViewById<Button>(R.id.sr_detail_related_button).performClick()
        val related = shown<ServiceRelatedRequestFragment>(menu)
        AppStart.waitFor { related.view?.findViewById<RecyclerView>(R.id.recyclerViewRelatedServiceRequest)?.takeIf { it.adapter?.itemCount == 2 } }
        // The complete option acts on the related orders and returns to the list.
        related.onOptionsItemSelected(RoboMenuItem(R.id.complete_related))
        shown<ServiceRequestsFragment>(menu)
        // Both work orders under request 9002 are awaited until the server shows StatusId 4 on
        // each.
        for (id in listOf(9102L, 9103L)) serverWorkOrder(9002, id) { it["StatusId"]?.asLong == 4L }
    }

    /** Two photos taken on a work order: the second gets the next order index, not the first's again. */
    @Test
    fun aSecondPhotoComesAfterTheFirst() {
        val detail = openDetail("WO1001").second
        val workOrder = Current.workOrder!!
        repeat(2) {
            detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_camera))
            val camera = open(CameraActivity::class.java)
            camera.findViewById<Button>(R.id.camera_capture_button).performClick()
            camera.findViewById<Button>(R.id.camera_done_button).performClick()
            workOrder.resetImages()
        }
        // The indexes are sorted, so the order the images come back in does not matter; two photos
        // with the same index would give [0, 0] and fail.
        assertEquals(listOf(0, 1), workOrder.images.map { it.orderIndex }.sorted())
    }
}
