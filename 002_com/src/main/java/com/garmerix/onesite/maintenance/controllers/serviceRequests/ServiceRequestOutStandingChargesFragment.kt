/*
 * Computes, on each resume, the resident charges accepted for the required workOrder less its
 * totalPaidAmount, shows that amount in the app's locale currency, and offers Pay only when it is
 * positive. makePayment stores that amount on the work order and then follows its host: a
 * standalone outstanding-charges activity goes to MakePaymentActivity and finishes, and any other
 * host swaps in ChooseAmountFragment. done syncs service requests and returns to the list root
 * inside the main menu; any other host just finishes.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.signature.ChooseAmountFragment
import com.garmerix.onesite.maintenance.controllers.signature.MakePaymentActivity
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import java.text.NumberFormat

/**
 * After the resident signed, shows what the resident still owes for the current work order (the
 * accepted resident charges less what was paid) and offers to take a payment or to finish.
 */
class ServiceRequestOutStandingChargesFragment : BaseFragment(), WorkOrderRequired {

    /**
     * Set only by populateView, so makePayment uses the amount computed on the last resume.
     */
    private var mOutstanding = 0.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.sr_outstanding_charges_fragment, container, false)
        view.findViewById<Button>(R.id.sr_outstanding_pay_button).setOnClickListener { makePayment() }
        view.findViewById<Button>(R.id.sr_outstanding_done_button).setOnClickListener { done() }
        return view
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.sr_outstanding_charges_title)
        populateView()
    }

    private fun populateView() {
        val view = view ?: return
        val accepted = greenDaoHelper.getAcceptedWorkLogsByWorkOrderIdAndBillToResident(workOrder.id)
        // For example, accepted charges of 150.00 with 40.00 paid give 110.00, and the Pay button
        // shows.
        mOutstanding = Utils.calculateTotalAmount(accepted) - workOrder.totalPaidAmount
        val contact = workOrder.workOrderUnitId?.let { greenDaoHelper.getContactByUnitId(it) }
        // The resident name is blank when the work order has no unit or the unit has no contact.
        view.findViewById<TextView>(R.id.sr_outstanding_resident_tv).text =
            if (contact != null) String.format("%s %s", contact.firstName, contact.lastName) else ""
        view.findViewById<TextView>(R.id.sr_outstanding_workorder_tv).text = workOrder.workOrderNumber
        view.findViewById<TextView>(R.id.sr_outstanding_total_tv).text =
            NumberFormat.getCurrencyInstance(localization.locale).format(mOutstanding)
        view.findViewById<Button>(R.id.sr_outstanding_pay_button).visibility =
            if (mOutstanding > 0) View.VISIBLE else View.GONE
    }

    private fun makePayment() {
        // Stores the amount shown on the work order before either payment path opens.
        workOrder.totalDueCharges = mOutstanding
        workOrder.update()
        if (activity is ServiceRequestOutstandingChargesActivity) {
            val intent = Intent(activity, MakePaymentActivity::class.java)
            intent.putExtra(MakePaymentActivity.WORKORDER_ID, workOrder.id)
            startActivity(intent)
            // Finishing this host means Back from the payment screen does not land here again.
            activity?.finish()
        } else {
            val chooseAmountFragment = ChooseAmountFragment()
            chooseAmountFragment.setWorkOrder(workOrder)
            // The chooser is given the same frame it replaces this screen in.
            chooseAmountFragment.setFragmentContainer(R.id.servicerequests_content_frame)
            replaceFragment(R.id.servicerequests_content_frame, chooseAmountFragment, addToBackStackString = ChooseAmountFragment.TAG)
        }
    }

    private fun done() {
        val activity = activity
        if (activity is MainMenuActivity) {
            // The sync runs first, then the stack returns to the service request list root.
            activity.startSync(SyncService.SyncType.ServiceRequest, false)
            activity.popToServiceRequestsRoot()
        } else {
            // Other hosts just close.
            activity?.finish()
        }
    }

    companion object {
        val TAG: String = ServiceRequestOutStandingChargesFragment::class.java.canonicalName ?: ""

        fun newInstance(): ServiceRequestOutStandingChargesFragment = ServiceRequestOutStandingChargesFragment()
    }
}
