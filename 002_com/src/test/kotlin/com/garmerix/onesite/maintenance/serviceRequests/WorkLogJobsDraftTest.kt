package com.garmerix.onesite.maintenance.serviceRequests

import android.view.View
import android.widget.Button
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.AppStart.pick
import com.garmerix.onesite.maintenance.AppStart.shown
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestCompleteFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestDetailFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.WorkOrderTimeWorkedFragment
import com.garmerix.onesite.maintenance.controllers.timer.TimerFragment
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.openDetail
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.serverWorkOrder
import com.garmerix.onesite.maintenance.support.Current
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Work-log and completion jobs (J23, J24) from the app's start that do not pass yet (listed in not-compiling.txt). */
@RunWith(RobolectricTestRunner::class)
class WorkLogJobsDraftTest {

    @After
    fun stop() = AppStart.stop()

    /** Detail -> time worked: the timer starts (for Alex Rivera), then stops into the time-worked form. */
    private fun timeWorkedForm(menu: MainMenuActivity, detail: ServiceRequestDetailFragment): View {
        val timeWorked = detail.requireView().findViewById<Button>(R.id.sr_detail_time_worked_button)
        timeWorked.performClick()
        ShadowLooper.idleMainLooper()
        if (!Current.workOrder!!.markedActiveTimer) {
            val timer = shown<TimerFragment>(menu).requireView()
            timer.findViewById<View>(R.id.technician_view).performClick()
            pick(menu, "Alex Rivera")
            timer.findViewById<Button>(R.id.stop_timer_button).performClick()
            ShadowLooper.idleMainLooper()
        }
        assertTrue(Current.workOrder!!.markedActiveTimer)
        timeWorked.performClick()
        return shown<WorkOrderTimeWorkedFragment>(menu).requireView()
    }

    @Test
    fun j23_logTimeWorked() {
        val (menu, detail) = openDetail("WO1001")
        val form = timeWorkedForm(menu, detail)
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
    fun j24_completeAWorkOrderResidentNotPresent() {
        val (menu, detail) = openDetail("WO1001")
        val form = timeWorkedForm(menu, detail)
        form.findViewById<View>(R.id.service_action_View).performClick()
        pick(menu, "Replace cartridge")
        form.findViewById<View>(R.id.mark_Completed_Switch_View).findViewById<View>(R.id.mark_Complete_switch_view).performClick()
        form.findViewById<Button>(R.id.save_button).performClick()
        val complete = shown<ServiceRequestCompleteFragment>(menu).requireView()
        complete.findViewById<Button>(R.id.service_request_payment_button).performClick()   // resident not present: back to the list
        shown<ServiceRequestsFragment>(menu)
        serverWorkOrder(9001, 9101) { it["StatusId"]?.asLong == 4L }
    }
}
