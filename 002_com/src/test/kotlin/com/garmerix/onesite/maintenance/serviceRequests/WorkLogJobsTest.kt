/*
 * Drives the time-worked, completion and resident-charge flows on work order 9101 of request 9001
 * under Robolectric, each test opening WO1001's detail from a fresh app start. timeWorkedForm
 * takes a detail through the timer to the time-worked form. chargedSignatureScreen goes on from
 * there with a billed action, a transaction and completion to the resident signature screen, and
 * sign draws a stroke on its pad. Outcomes are read from AppStart.server's store (work logs,
 * activities, photos, payments, and the order through serverWorkOrder) or from the local database
 * through GreenDaoHelper. The declined-payment test posts without calling approvePayments(true)
 * and sees the attempt unpaid, while the approved one sets it first.
 */
package com.garmerix.onesite.maintenance.serviceRequests

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.github.gcacace.signaturepad.views.SignaturePad
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.AppStart.pick
import com.garmerix.onesite.maintenance.AppStart.shown
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest.InventoryListFragment
import com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest.NewInventoryItemFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.CompleteWorkOrderFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ReceivedServiceRequestPayment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestCompleteFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestOutStandingChargesFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestResidentSignature
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestTotalChargesFragment
import com.garmerix.onesite.maintenance.controllers.signature.ChooseAmountFragment
import com.garmerix.onesite.maintenance.controllers.signature.MakePaymentActivity
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestDetailFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.WorkOrderTimeWorkedFragment
import com.garmerix.onesite.maintenance.controllers.timer.TimerFragment
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.openDetail
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart.serverWorkOrder
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.support.Current
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLooper

/** Work-log, completion and resident-charge jobs, each from the app's start on the stand-in server (site 1001). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["io.card.payment"])   // the card scanner library's classes carry no stack maps; instrumenting writes them
class WorkLogJobsTest {

    /**
     * Runs after every test, failed ones included, so AppStart.stop is reached even when an
     * assertion throws midway.
     */
    @After
    fun stop() = AppStart.stop()

    /** Detail -> time worked: the timer starts (for Alex Rivera), then stops into the time-worked form. */
    private fun timeWorkedForm(menu: MainMenuActivity, detail: ServiceRequestDetailFragment): View {
        val timeWorked = detail.requireView().findViewById<Button>(R.id.sr_detail_time_worked_button)
        timeWorked.performClick()
        ShadowLooper.idleMainLooper()
        // The timer screen is worked only when the order has no active timer yet: a technician is
        // chosen and stop is pressed, which must leave the order marked with an active timer.
        if (!Current.workOrder!!.markedActiveTimer) {
            val timer = shown<TimerFragment>(menu).requireView()
            timer.findViewById<View>(R.id.technician_view).performClick()
            pick(menu, "Alex Rivera")
            timer.findViewById<Button>(R.id.stop_timer_button).performClick()
            // Idling lets the timer screen's click finish before the flag is checked.
            ShadowLooper.idleMainLooper()
        }
        // The same button leads to the time-worked form only once the order has an active timer,
        // so this is checked before the second press.
        assertTrue(Current.workOrder!!.markedActiveTimer)
        timeWorked.performClick()
        return shown<WorkOrderTimeWorkedFragment>(menu).requireView()
    }

    @Test
    fun logTimeWorked() {
        val (menu, detail) = openDetail("WO1001")
        val form = timeWorkedForm(menu, detail)
        form.findViewById<Button>(R.id.save_button).performClick()   // no action chosen
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.field_error_message).visibility)
        form.findViewById<View>(R.id.service_action_View).performClick()
        // The action chosen here is the one whose id the work log's ActionId must carry below.
        pick(menu, "Replace cartridge")

        form.findViewById<View>(R.id.parts_View).performClick()   // site 1001 keeps inventory: parts used are inventory items
        // The parts row opens the inventory list, and its add button opens the new-item form.
        shown<InventoryListFragment>(menu).requireView().findViewById<View>(R.id.add_part).performClick()
        val item = shown<NewInventoryItemFragment>(menu).requireView()
        item.findViewById<View>(R.id.inventory_item_View).performClick()
        pick(menu, "Faucet cartridge")
        item.findViewById<View>(R.id.location_View).performClick()
        pick(menu, "Main shop")
        val quantity = item.findViewById<View>(R.id.quantity_View).findViewById<EditText>(R.id.edittext)
        item.findViewById<View>(R.id.done).performClick()   // quantity still 0
        // A zero quantity is refused with the error set on the quantity field itself, not on the
        // form's error line.
        assertEquals(menu.getString(R.string.part_quantity_warining_error), quantity.error?.toString())
        quantity.setText("2")
        item.findViewById<View>(R.id.done).performClick()
        shown<InventoryListFragment>(menu)
        // Back leaves the inventory list for the time-worked form, whose save is pressed next.
        menu.onBackPressed()

        shown<WorkOrderTimeWorkedFragment>(menu).requireView().findViewById<Button>(R.id.save_button).performClick()
        // Waits up to 30 seconds for any work log on order 9101.
        val log = AppStart.waitFor(30_000) {
            AppStart.server!!.store().all("workLogs").firstOrNull { it["WorkOrderId"]?.asLong == 9101L }
        }
        assertEquals(402L, log["ActionId"].asLong)
        // Waits until the order's InventoryItems holds exactly one entry, then reads it; its id
        // and quantity are compared as strings.
        val used = serverWorkOrder(9001, 9101) { it["InventoryItems"]?.asJsonArray?.size() == 1 }["InventoryItems"].asJsonArray[0].asJsonObject
        assertEquals("1701", used["InventoryItemId"].asString)
        assertEquals("2", used["Quantity"].asString)
    }

    @Test
    fun completeAWorkOrderResidentNotPresent() {
        val (menu, detail) = openDetail("WO1001")
        val form = timeWorkedForm(menu, detail)
        form.findViewById<View>(R.id.service_action_View).performClick()
        pick(menu, "Replace cartridge")
        // The switch sits inside its own row view, so it is found through that row; marking
        // complete makes save go on to the completion screen.
        form.findViewById<View>(R.id.mark_Completed_Switch_View).findViewById<View>(R.id.mark_Complete_switch_view).performClick()
        form.findViewById<Button>(R.id.save_button).performClick()
        val complete = shown<ServiceRequestCompleteFragment>(menu).requireView()
        complete.findViewById<Button>(R.id.service_request_payment_button).performClick()   // resident not present: back to the list
        shown<ServiceRequestsFragment>(menu)
        // The order's status on the server is awaited until it reads 4, and then the
        // ResidentNotPresent activity for 9101.
        serverWorkOrder(9001, 9101) { it["StatusId"]?.asLong == 4L }
        AppStart.waitFor { AppStart.server!!.store().all("activities").firstOrNull { it["WorkOrderId"]?.asLong == 9101L && it["Activity"]?.asString == "ResidentNotPresent" } }
    }

    @Test
    fun completeFromTheDetail() {
        val (menu, detail) = openDetail("WO1001")
        detail.requireView().findViewById<Button>(R.id.sr_detail_complete_button).performClick()
        // The detail's complete button skips the time-worked form, and the completion form is
        // saved as it opens.
        shown<CompleteWorkOrderFragment>(menu).requireView().findViewById<Button>(R.id.save).performClick()
        val complete = shown<ServiceRequestCompleteFragment>(menu).requireView()
        // The completion screen's text must name the order number.
        assertTrue(complete.findViewById<TextView>(R.id.sr_complete_text).text.contains("WO1001"))
        complete.findViewById<Button>(R.id.service_request_payment_button).performClick()   // resident not present: back to the list
        shown<ServiceRequestsFragment>(menu)
        serverWorkOrder(9001, 9101) { it["StatusId"]?.asLong == 4L }
    }

    /** A finger stroke across the pad, laid out at a size of its own first. */
    private fun sign(pad: SignaturePad) {
        // Robolectric gives the pad no size of its own, so it is measured and laid out at 600 by
        // 300 before it is touched.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        pad.layout(0, 0, 600, 300)
        // Four events 20 ms apart with y rising 60 per step: down at (50, 50), moves to (200, 110)
        // and (400, 170), and up at (550, 230), all inside the 600 by 300 pad.
        listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 550f)
            .forEachIndexed { i, (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, x, 50f + i * 60f, 0)) }
    }

    /** Time worked on [detail]'s order with its action billed to the resident, completed, resident present: the signature screen. */
    private fun chargedSignatureScreen(menu: MainMenuActivity, detail: ServiceRequestDetailFragment): View {
        val form = timeWorkedForm(menu, detail)
        form.findViewById<View>(R.id.service_action_View).performClick()
        pick(menu, "Replace cartridge")
        form.findViewById<View>(R.id.billResident_View).findViewById<View>(R.id.switch_view).performClick()   // the action's $25.00
        form.findViewById<View>(R.id.transaction_View).performClick()
        // A billed action also needs a transaction type; without one the save is refused, as
        // aRefusedBilledSaveAddsTheChargeOnce shows.
        pick(menu, "Damage")
        form.findViewById<View>(R.id.mark_Completed_Switch_View).findViewById<View>(R.id.mark_Complete_switch_view).performClick()
        form.findViewById<Button>(R.id.save_button).performClick()
        val complete = shown<ServiceRequestCompleteFragment>(menu).requireView()
        // With the resident marked available, the payment button goes on to the charges instead of
        // back to the list as in the not-present tests.
        complete.findViewById<View>(R.id.resident_available_switch).performClick()
        complete.findViewById<Button>(R.id.service_request_payment_button).performClick()
        shown<ServiceRequestTotalChargesFragment>(menu).requireView().findViewById<Button>(R.id.next).performClick()
        return shown<ServiceRequestResidentSignature>(menu).requireView()
    }

    @Test
    fun residentChargesDeclinedPaymentAndSignature() {
        val (menu, detail) = openDetail("WO1001")
        val signature = chargedSignatureScreen(menu, detail)
        signature.findViewById<Button>(R.id.residentSignature_confirm).performClick()   // not signed yet
        // The refusal comes as an alert dialog; its title is checked and it is dismissed before
        // signing.
        val required = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(menu.getString(R.string.resident_signature_required_title), shadowOf(required).title.toString())
        required.dismiss()
        sign(signature.findViewById(R.id.residentSignature_signature_pad))
        signature.findViewById<Button>(R.id.residentSignature_confirm).performClick()

        shown<ServiceRequestOutStandingChargesFragment>(menu).requireView().findViewById<Button>(R.id.sr_outstanding_pay_button).performClick()
        // Choosing the balance due starts the payment screen opened next.
        shown<ChooseAmountFragment>(menu).requireView().findViewById<View>(R.id.balance_due_view).performClick()
        val payment = AppStart.open(MakePaymentActivity::class.java)
        for ((field, text) in listOf(R.id.card_number to "4111111111111111", R.id.expiration_date to "12/30",
                R.id.cvv_number to "123", R.id.zip_code_number to "75201", R.id.name_on_card to "Maria Lopez")) {
            payment.findViewById<EditText>(field).setText(text)
        }
        payment.findViewById<View>(R.id.make_payment).performClick()
        // The server stores the attempt even though it is declined here, since this test never
        // calls approvePayments(true).
        val attempt = AppStart.waitFor { AppStart.server!!.store().all("payments").firstOrNull() }
        assertFalse(attempt["Paid"].asBoolean)
        // The amount is the action's 25.00 billed on the form, compared within 0.001.
        assertEquals(25.0, attempt["Amount"].asDouble, 0.001)
        // The decline is reported as a toast, awaited until its text matches.
        AppStart.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "Payment was not successful" } }

        payment.onOptionsItemSelected(RoboMenuItem(R.id.menu_cancel))
        // Robolectric does not carry a result between activities, so the canceled result is handed
        // to the menu for the intent it started for a result.
        shadowOf(menu).receiveResult(shadowOf(menu).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        shown<ChooseAmountFragment>(menu)
        // Back leaves the amount choice for the outstanding charges, whose done button ends the
        // flow.
        menu.onBackPressed()
        shown<ServiceRequestOutStandingChargesFragment>(menu).requireView().findViewById<Button>(R.id.sr_outstanding_done_button).performClick()
        // The signature drawn earlier goes up as a photo whose URL path holds 9101 and
        // residentsignature, matched ignoring case.
        AppStart.waitFor(30_000) {
            AppStart.server!!.store().all("photos").firstOrNull { it["Url"].asString.contains("/9101/residentsignature/", true) }
        }
        serverWorkOrder(9001, 9101) { it["StatusId"]?.asLong == 4L }
    }

    /** A resident who declines to sign: no signature goes up, the server hears "ResidentDeclined", and the order completes. */
    @Test
    fun aResidentWhoDeclinesToSignLeavesNoSignature() {
        val (menu, detail) = openDetail("WO1001")
        val signature = chargedSignatureScreen(menu, detail)
        // Ticking the decline box lets confirm go on with no signature drawn.
        signature.findViewById<View>(R.id.residentSignature_checkBox).performClick()
        signature.findViewById<Button>(R.id.residentSignature_confirm).performClick()
        shown<ServiceRequestOutStandingChargesFragment>(menu).requireView().findViewById<Button>(R.id.sr_outstanding_done_button).performClick()
        val store = AppStart.server!!.store()
        AppStart.waitFor { store.all("activities").firstOrNull { it["WorkOrderId"]?.asLong == 9101L && it["Activity"]?.asString == "ResidentDeclined" } }
        serverWorkOrder(9001, 9101) { it["StatusId"]?.asLong == 4L }
        // Checked after the completion is seen on the server, so no photo URL in the store may
        // hold residentsignature.
        assertTrue(store.all("photos").none { it["Url"].asString.contains("/residentsignature/", true) })
    }

    /** On a phone: an approved card payment's "Back to list" closes the payment screen and shows the list. */
    @Test
    fun approvedPaymentBackToTheList() {
        val (menu, detail) = openDetail("WO1001")
        val signature = chargedSignatureScreen(menu, detail)
        sign(signature.findViewById(R.id.residentSignature_signature_pad))
        signature.findViewById<Button>(R.id.residentSignature_confirm).performClick()
        shown<ServiceRequestOutStandingChargesFragment>(menu).requireView().findViewById<Button>(R.id.sr_outstanding_pay_button).performClick()
        shown<ChooseAmountFragment>(menu).requireView().findViewById<View>(R.id.balance_due_view).performClick()
        // Set before the payment screen opens, so the server approves the payment it receives.
        AppStart.server!!.approvePayments(true)
        val payment = AppStart.open(MakePaymentActivity::class.java)
        mapOf(R.id.card_number to "4111111111111111", R.id.expiration_date to "12/30", R.id.cvv_number to "123",
            R.id.zip_code_number to "75201", R.id.name_on_card to "Maria Lopez").forEach { (field, text) -> payment.findViewById<EditText>(field).setText(text) }
        payment.findViewById<View>(R.id.make_payment).performClick()
        // The receipt is a fragment inside the payment activity, not in the menu.
        shown<ReceivedServiceRequestPayment>(payment).requireView().findViewById<Button>(R.id.back_to_servicerequest_list).performClick()
        assertTrue(payment.isFinishing)
        // The payment screen's own result code is handed back to the menu, which Robolectric does
        // not do by itself.
        shadowOf(menu).receiveResult(shadowOf(menu).nextStartedActivityForResult.intent, shadowOf(payment).resultCode, null)
        shown<ServiceRequestsFragment>(menu)
        assertTrue(AppStart.server!!.store().all("payments").any { it["Paid"]?.asBoolean == true })
        serverWorkOrder(9001, 9101) { it["StatusId"]?.asLong == 4L }
    }

    /** An amount billed to the resident typed from its point on (".5" a key at a time) reaches the server. */
    @Test
    fun aBilledAmountTypedFromItsPointOn() {
        val (menu, detail) = openDetail("WO1001")
        val form = timeWorkedForm(menu, detail)
        form.findViewById<View>(R.id.service_action_View).performClick()
        pick(menu, "Replace cartridge")
        form.findViewById<View>(R.id.billResident_View).findViewById<View>(R.id.switch_view).performClick()
        form.findViewById<View>(R.id.transaction_View).performClick()
        pick(menu, "Damage")
        // Sets "." and then ".5" as two key presses, so the currency field handles a lone point
        // before the digit; the result must be 0.5 exactly, which a double holds without rounding.
        listOf(".", ".5").forEach { form.findViewById<View>(R.id.amount_View).findViewById<EditText>(R.id.editTextCurrency_view).setText(it) }
        form.findViewById<Button>(R.id.save_button).performClick()
        val log = AppStart.waitFor(30_000) {
            AppStart.server!!.store().all("workLogs").firstOrNull { it["WorkOrderId"]?.asLong == 9101L }
        }
        assertEquals(0.5, log["BillResidentAmount"].asDouble, 0.0)
    }

    /** A billed save refused for its missing transaction, then saved: the resident's charge counts once. */
    @Test
    fun aRefusedBilledSaveAddsTheChargeOnce() {
        val (menu, detail) = openDetail("WO1001")
        // The local total is read before any billing, so the check below is relative to the seed's
        // own charges.
        val before = GreenDaoHelper.getWorkOrderById(9101L)!!.totalDueCharges
        val form = timeWorkedForm(menu, detail)
        form.findViewById<View>(R.id.service_action_View).performClick()
        pick(menu, "Replace cartridge")
        form.findViewById<View>(R.id.billResident_View).findViewById<View>(R.id.switch_view).performClick()   // the action's $25.00
        form.findViewById<Button>(R.id.save_button).performClick()   // no transaction yet
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.field_error_message).visibility)
        form.findViewById<View>(R.id.transaction_View).performClick()
        pick(menu, "Damage")
        form.findViewById<Button>(R.id.save_button).performClick()
        // The action's 25.00 must be added once; had the refused save also added it, the total
        // would be before plus 50.
        assertEquals(before + 25.0, GreenDaoHelper.getWorkOrderById(9101L)!!.totalDueCharges, 0.001)
    }
}
