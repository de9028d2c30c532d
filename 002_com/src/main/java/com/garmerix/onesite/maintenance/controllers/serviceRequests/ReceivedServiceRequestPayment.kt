/*
 * Shows the confirmation after a payment on a service request. It lists the resident's name and
 * unit, the service request charges from accepted bill-to-resident work logs, the total paid
 * including this payment, and the remaining balance. On tablets it runs as a non-cancelable
 * dialog, and on phones as a screen with the action bar's up button disabled. onCreate reads the
 * paid amount string. onViewCreated binds the layouts, loads the unit and contact, and then calls
 * populateView, which also writes the new paid total back into workOrder. The back button starts a
 * ServiceRequest sync and closes the screen.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.SyncDialogFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isTablet
import java.text.NumberFormat

class ReceivedServiceRequestPayment : SyncDialogFragment(), WorkOrderRequired {

    /**
     * setDetailCellView compares chargeType with PAID_CHARGES_TYPE, and only that type gets the
     * fixed colour on its amount.
     */
    private val DUE_CHARGES_TYPE: Int = 1
    private var PAID_CHARGES_TYPE: Int = 0
    private var mBackToServiceRequestList: Button? = null
    private var mBalanceDueLayout: RelativeLayout? = null
    private var mServiceRequestChargesView: RelativeLayout? = null
    private var mPaidChargesLayout: RelativeLayout? = null
    private var mResidentInfoLayout: RelativeLayout? = null
    /**
     * Loaded in populateView before the charges row is filled, because that row totals these logs.
     */
    private var mOneSiteWorkLogs: List<OneSiteWorkLog>? = null
    private var mTotalPaidAmount: Double? = null
    /**
     * Raw amount from the arguments, parsed to Double in populateView; null counts as "0".
     */
    private var mPaidCharges: String? = null
    private var mDueBalance: Double? = null
    private var mOneSiteUnit: OneSiteUnit? = null
    private var mOneSiteContact: OneSiteContact? = null
    private var mSavedInstanceState: Bundle? = null
    /**
     * The sync type this fragment reports to SyncDialogFragment.
     */
    override val runThisSyncType: SyncService.SyncType
        get() = SyncService.SyncType.ServiceRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSavedInstanceState = savedInstanceState
        // Read under the same key newInstance writes.
        mPaidCharges = readOrRestoreString(PAID_CHARGES, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a tablet, the back key and outside touches do not dismiss the dialog.
        if (isTablet()) {
            dialog?.setTitle(getString(R.string.payment_received_title))
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        } else {
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
            (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(false)
        }
        return inflater.inflate(R.layout.received_sr_payment, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        mResidentInfoLayout = rootView.findViewById<View>(R.id.resident_info) as RelativeLayout
        mServiceRequestChargesView = rootView.findViewById<View>(R.id.service_request_charges_view) as RelativeLayout
        mPaidChargesLayout = rootView.findViewById<View>(R.id.paid_charges) as RelativeLayout
        mBalanceDueLayout = rootView.findViewById<View>(R.id.balance_due_charges) as RelativeLayout
        mBackToServiceRequestList = rootView.findViewById<View>(R.id.back_to_servicerequest_list) as Button
        // Leaving always starts a ServiceRequest sync. A tablet then closes the dialog and its
        // activity; a phone closes the payment activity with RESULT_OK, on which the main menu
        // that started it pops back to the service request list root.
        mBackToServiceRequestList?.setOnClickListener {
            if (isTablet()) {
                runDefaultSync()
                dialog?.dismiss()
                activity?.finish()
            } else {
                runDefaultSync()
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
        // getMetaData must run first, because populateView reads mOneSiteUnit and mOneSiteContact.
        getMetaData()
        populateView()
    }

    private fun getMetaData() {
        // The unit comes from workOrder's unit id, and the contact comes from that unit; if no
        // unit is found, null is passed as the unit id.
        mOneSiteUnit = greenDaoHelper.getUnitById(workOrder.workOrderUnitId)
        mOneSiteContact = greenDaoHelper.getContactByUnitId(mOneSiteUnit?.unitId)
    }

    override fun onResume() {
        super.onResume()
        if (!isTablet()) {
            activity?.title = getString(R.string.payment_received_title)
        }
    }

    private fun populateView() {
        // Requires onViewCreated to have bound mResidentInfoLayout, or the !! throws.
        val residentName: TextView = mResidentInfoLayout!!.findViewById(R.id.resident_name)
        val unitNumber: TextView = mResidentInfoLayout!!.findViewById(R.id.resident_room)
        // If there is no contact, both text views keep their layout text; the unit line also needs
        // a unit.
        if (mOneSiteContact != null) {
            residentName.text = "${mOneSiteContact!!.firstName} ${mOneSiteContact!!.lastName}"
            if (mOneSiteUnit != null) {
                // The building setting picks a format that shows the building number before the
                // unit number.
                if (SessionService.getPropertyUseBuildings()) {
                    unitNumber.text = String.format(getString(R.string.building_number_unit_number),
                            mOneSiteUnit!!.buildingNumber, mOneSiteUnit!!.unitNumber)
                } else {
                    unitNumber.text = String.format(getString(R.string.unit_number),
                            mOneSiteUnit!!.unitNumber)
                }
            }
        }

        mOneSiteWorkLogs = greenDaoHelper.getAcceptedWorkLogsByWorkOrderIdAndBillToResident(workOrder.id)
        setServiceRequestChargesView(mServiceRequestChargesView)
        val previousPaidAmount = workOrder.totalPaidAmount
        // Example: a previous total of 40.0 and a mPaidCharges of "25.50" give 65.5; a non-numeric
        // string throws NumberFormatException here.
        mTotalPaidAmount = previousPaidAmount + (mPaidCharges ?: "0").toDouble()
        setDetailCellView(mPaidChargesLayout, getString(R.string.received_payment_paid),
                mTotalPaidAmount, PAID_CHARGES_TYPE)


        // Updates the in-memory work order so the balance below subtracts the new total.
        workOrder.totalPaidAmount = getDefaultValue(mTotalPaidAmount)

        // Example: due charges of 100.0 minus the 65.5 paid leaves 34.5.
        mDueBalance = workOrder.totalDueCharges - workOrder.totalPaidAmount
        setDetailCellView(mBalanceDueLayout, getString(R.string.balance_due_text),
                mDueBalance, DUE_CHARGES_TYPE)
    }

    /**
     * Fills one title/amount row inside parentView and formats the amount as currency for
     * localization.locale.
     */
    private fun setDetailCellView(parentView: RelativeLayout?, title: String, value: Double?, chargeType: Int) {
        val formatter = NumberFormat.getCurrencyInstance(localization.locale)
        try {
            val chargeCountDetail: TextView = parentView!!
                    .findViewById(R.id.charges_count_detail)
            val chargeAmountDetail: TextView = parentView
                    .findViewById(R.id.charges_amount_detail)
            chargeCountDetail.typeface = Typeface.DEFAULT_BOLD
            chargeAmountDetail.typeface = Typeface.DEFAULT_BOLD

            chargeCountDetail.text = title
            // A null value makes NumberFormat.format throw; the catch below logs it, so the row
            // keeps its title and no amount.
            chargeAmountDetail.text = formatter.format(value)
            if (chargeType == PAID_CHARGES_TYPE) {
                chargeAmountDetail.setTextColor(Color.parseColor("#73BB68"))
            }
        } catch (e: Exception) {
            // Errors, including a null parentView, are logged and not rethrown, so the screen
            // still builds.
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }

    private fun setServiceRequestChargesView(parentView: View?) {
        try {
            val chargeCountDetail: TextView = parentView!!
                    .findViewById(R.id.service_action_name_view)
            val chargeAmountDetail: TextView = parentView
                    .findViewById(R.id.action_time_view)
            // These controls in the reused row layout do not apply to a totals row, so they are
            // hidden.
            parentView.findViewById<View>(R.id.item_check_box).visibility = View.GONE
            parentView.findViewById<View>(R.id.technician_name).visibility = View.GONE
            chargeCountDetail.text = getString(R.string.sr_charges)
            // Uses a literal dollar sign with two decimals instead of the locale currency
            // formatter; for example, 120.5 shows as $120.50 in an English default locale.
            chargeAmountDetail.text = String.format("$%.2f", Utils.calculateTotalAmount(mOneSiteWorkLogs))
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }

    /**
     * Keeps runDefaultSync on the ServiceRequest sync type instead of a full sync.
     */
    override val shouldRunFullSync: Boolean
        get() = false
    companion object {
        val TAG: String = ReceivedServiceRequestPayment::class.java.canonicalName ?: ""
        private const val PAID_CHARGES = "PAID_CHARGES"
        fun newInstance(paidCharge: String): ReceivedServiceRequestPayment {
            val fragment = ReceivedServiceRequestPayment()
            val args = Bundle()
            args.putString(PAID_CHARGES, paidCharge)
            fragment.arguments = args
            return fragment
        }
    }
}
