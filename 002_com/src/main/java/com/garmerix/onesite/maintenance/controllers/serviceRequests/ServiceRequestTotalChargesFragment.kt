/*
 * Shows the resident-billed charges of one work order as total, deferred and accepted summaries,
 * with a list where each charge can be accepted or deferred, and leads on to the signature or
 * payment screens. onCreateView loads the work logs, setupViews binds the views and builds the
 * list adapter, and populateView fills the three summary cells from fresh database queries. Every
 * change to a charge, from a list row or from the check-all box, ends in populateView, so the
 * totals follow the stored declined flags. On tablets the screen runs as a dialog the user cannot
 * cancel; on phones it replaces fragments in the service requests container. The check-all state
 * lives in the companion object, so all instances share it.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.ResidentChargeListAdapter
import com.garmerix.onesite.maintenance.base.BaseDialogFragment
import com.garmerix.onesite.maintenance.controllers.signature.ChooseAmountFragment
import com.garmerix.onesite.maintenance.controllers.signature.MakePaymentActivity
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.listeners.AdapterObjectDataChangeListener
import com.garmerix.onesite.maintenance.listeners.RecyclerViewItemClick
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isTablet
import java.text.NumberFormat

/**
 * Every handler reads workOrder with !!, so the work order must be set before the view is created
 * or any button is pressed.
 */
class ServiceRequestTotalChargesFragment : BaseDialogFragment(), WorkOrderRequired {
    private var mTotalChargesRecyclerView: RecyclerView? = null
    private var mDeclinedChargesLayout: RelativeLayout? = null
    private var mAcceptedChargesLayout: RelativeLayout? = null
    private var mTotalChargesLayout: RelativeLayout? = null
    private var mButtonContainer: RelativeLayout? = null
    private var mDeclinePaymentButton: Button? = null
    private var mMakePaymentButton: Button? = null
    private var mSavedInstancestate: Bundle? = null
    private var mNextButton: Button? = null
    private var mResidentNameTextView: TextView? = null
    private var mLocationTextView: TextView? = null
    private var mWorkOrderNumberTextView: TextView? = null
    private var mBackToServiceRequestButton: Button? = null
    private var mResidentChargeListAdapter: ResidentChargeListAdapter? = null
    private var mRecyclerViewItemClick: RecyclerViewItemClick? = null
    /**
     * Selects how setDetailCellView styles a summary cell; only DEFERRED_CHARGES_TYPE changes text
     * color, the other two are labels.
     */
    private var RESIDENT_CHARGES_TYPE = 0
    private val DEFERRED_CHARGES_TYPE = 1
    private val ACCEPTED_CHARGES_TYPE = 2
    /**
     * Set from the accepted charges only when Make Payment is pressed, then copied onto the work
     * order.
     */
    private var mTotalDueBalance: Double? = 0.0
    private var mAcceptedOneSiteWorkLogs: List<OneSiteWorkLog?>? = null
    /**
     * The charges shown in the list and counted in the total cell; the check-all handler flips the
     * declined flag on each entry.
     */
    private var mOneSiteWorkLogs: List<OneSiteWorkLog>? = null
    private var mTotalCharges: String? = null
    private var mMakePaymentView: TextView? = null
    private var mNextTextView: TextView? = null
    private var mResidentChargeApprovalHeader: RelativeLayout? = null
    private var mCheckUnCheckAllCheckBox: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for later use; the view itself is rebuilt from the database, not from this bundle.
        mSavedInstancestate = savedInstanceState
    }

    override fun onResume() {
        super.onResume()
        // On tablets the title goes on the dialog in onCreateView, so only phones set the activity
        // title here.
        if (!isTablet) {
            activity?.setTitle(getString(R.string.service_request_charges))
        }
        // Logged on every resume, so returning from a later screen counts again.
        Analytics.logEvent("ServiceRequestTotalChargesAccepted/Declined")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Not cancelable on tablets, so the dialog can only be left through its own buttons.
        if (isTablet) {
            if (isNotNull(dialog)) {
                dialog?.setTitle(getString(R.string.service_request_charges))
                dialog?.setCancelable(false)
                dialog?.setCanceledOnTouchOutside(false)
            }
        } else {
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
        }
        val rootView = inflater.inflate(R.layout.sr_total_charges_fragment, container, false)
        // getMetaData runs before setupViews, and setupViews must finish building the adapter
        // before populateView attaches it.
        getMetaData()
        setupViews(rootView)
        return rootView
    }

    private fun setupViews(rootView: View) {
        mTotalChargesLayout = rootView.findViewById<View>(R.id.total_charges) as RelativeLayout
        mDeclinedChargesLayout = rootView.findViewById<View>(R.id.declined_charges) as RelativeLayout
        mAcceptedChargesLayout = rootView.findViewById<View>(R.id.accepted_charges) as RelativeLayout
        mResidentChargeApprovalHeader =
            rootView.findViewById<View>(R.id.resident_charge_approval_header) as RelativeLayout
        mTotalChargesRecyclerView =
            rootView.findViewById<View>(R.id.total_charges_listView) as RecyclerView
        mResidentNameTextView = rootView.findViewById<View>(R.id.residentname_textView) as TextView
        mLocationTextView = rootView.findViewById<View>(R.id.location_textView) as TextView
        mWorkOrderNumberTextView =
            rootView.findViewById<View>(R.id.workOrderNumber_textView) as TextView
        mDeclinePaymentButton = rootView.findViewById<View>(R.id.decline_payment) as Button
        mDeclinePaymentButton?.setOnClickListener(mDeclinePaymentClickListener)
        mMakePaymentButton = rootView.findViewById<View>(R.id.make_payment) as Button
        mMakePaymentButton?.setOnClickListener(mMakePaymentClickListener)
        mBackToServiceRequestButton =
            rootView.findViewById<View>(R.id.back_to_servicerequest_list) as Button
        mNextButton = rootView.findViewById<View>(R.id.next) as Button
        mNextButton?.setOnClickListener(mNextClickListener)
        mCheckUnCheckAllCheckBox =
            rootView.findViewById<View>(R.id.check_unchechk_checkbox) as CheckBox
        mCheckUnCheckAllCheckBox?.setOnCheckedChangeListener(mCheckUncheckchangeListener)
        val v = LinearLayoutManager(activity)
        v.orientation = LinearLayoutManager.VERTICAL
        v.scrollToPosition(0)
        mTotalChargesRecyclerView?.layoutManager = v
        // Only the bill-to-resident logs are listed; this assignment replaces the list that
        // getMetaData loaded.
        mOneSiteWorkLogs =
            greenDaoHelper.getServiceRequestWorkLogsBillToResident(workOrder!!.id)
        // The adapter gets the same list object, so declined flags set by the check-all handler
        // show after notifyDataSetChanged.
        mResidentChargeListAdapter = ResidentChargeListAdapter(
            activity,
            mOneSiteWorkLogs as MutableList<OneSiteWorkLog?>?,
            adapterObjectDataChangeListener
        )
        // Syncs the box to the shared checkAll value before the first render, without triggering
        // its handler.
        updateCheckAllCheckBox()
        populateView()
    }

    private fun getMetaData() {
        // Loads every work log of the work order; setupViews later replaces this with the
        // bill-to-resident subset.
        mOneSiteWorkLogs = greenDaoHelper.getWorkLogByWorkOrderId(workOrder!!.id)
    }

    private fun populateView() {
        val workOrderUnitId = workOrder!!.workOrderUnitId
        var residentContact: OneSiteContact? = null
        // A null or non-positive unit id skips the contact lookup, and the name shows as an empty
        // string.
        if (workOrderUnitId != null && workOrderUnitId > 0) {
            residentContact =
                greenDaoHelper.getContactByUnitId(workOrderUnitId)
        }
        val residentName: String = if (residentContact != null) {
            String.format("%s %s", residentContact.firstName, residentContact.lastName)
        } else {
            ""
        }
        mResidentNameTextView?.text = residentName
        val residentUnit =
            greenDaoHelper.getUnitById(workOrder!!.workOrderUnitId)
        mLocationTextView?.text =
            String.format(getString(R.string.building_number_unit_number), residentUnit?.buildingNumber, residentUnit?.unitNumber)
        mWorkOrderNumberTextView?.text = workOrder!!.workOrderNumber
        mTotalChargesRecyclerView?.adapter = mResidentChargeListAdapter
        // Title is the count plus a label, e.g. 3 logs give "3 " followed by the resident-charges
        // string, and the amount is their summed total.
        setDetailCellView(
            mTotalChargesLayout,
            mOneSiteWorkLogs?.size.toString() + " " + getString(R.string.ins_total_charge_resident_charges),
            Utils.calculateTotalAmount(mOneSiteWorkLogs),
            RESIDENT_CHARGES_TYPE
        )
        // Deferred and accepted figures are queried again on each call, so they reflect flags
        // saved just before by update().
        val declinedLogs =
            greenDaoHelper.getDeclinedWorkLogsByWorkOrderIdAndBillToResident(workOrder!!.id)
        setDetailCellView(
            mDeclinedChargesLayout,
            declinedLogs.size.toString() + " " + getString(R.string.ins_total_charge_deffered),
            Utils.calculateTotalAmount(declinedLogs),
            DEFERRED_CHARGES_TYPE
        )
        mAcceptedOneSiteWorkLogs =
            greenDaoHelper.getAcceptedWorkLogsByWorkOrderIdAndBillToResident(workOrder!!.id)
        setDetailCellView(
            mAcceptedChargesLayout,
            mAcceptedOneSiteWorkLogs?.size.toString() + " " + getString(R.string.ins_total_charge_accepted),
            Utils.calculateTotalAmount(mAcceptedOneSiteWorkLogs),
            ACCEPTED_CHARGES_TYPE
        )
        // Make Payment and Decline Payment are hidden on each render; only Next stays visible.
        mNextButton?.visibility = View.VISIBLE
        mMakePaymentButton?.visibility = View.GONE
        mDeclinePaymentButton?.visibility = View.GONE
        // In the resident workflow the approval header is shown; in both branches the back-to-list
        // button is hidden.
        if (SessionService.residentWorkFlowFlag) {
            mBackToServiceRequestButton?.visibility = View.GONE
            mResidentChargeApprovalHeader?.visibility = View.VISIBLE
        } else {
            val acceptedTotal: Double = Utils.calculateTotalAmount(mAcceptedOneSiteWorkLogs)
            if (acceptedTotal > 0) {
                mBackToServiceRequestButton?.visibility = View.GONE
            } else {
                mBackToServiceRequestButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Fills one summary cell: the title text and the amount formatted as currency in the app
     * locale, e.g. 12.5 in a US locale shows as $12.50.
     */
    private fun setDetailCellView(
        parentView: RelativeLayout?, title: String, value: Double?, chargeType: Int
    ) {
        val mNumberFormat = NumberFormat.getCurrencyInstance(localization.locale)
        // A null parent or a missing child view makes the cast throw; the exception is logged and
        // the cell stays unfilled.
        try {
            val chargesCountDetail = parentView?.findViewById<View>(R.id.charges_count_detail) as TextView
            val chargesAmountDetail =
                parentView.findViewById<View>(R.id.charges_amount_detail) as TextView
            chargesCountDetail.text = title
            chargesAmountDetail.text = mNumberFormat.format(value)
            // Only the deferred cell is colored: one color when its total is above zero, a neutral
            // one otherwise.
            if (chargeType == DEFERRED_CHARGES_TYPE) {
                if (isGreaterThanZero(value)) {
                    chargesCountDetail.setTextColor(Color.parseColor("#ea471e"))
                    chargesAmountDetail.setTextColor(Color.parseColor("#ea471e"))
                } else {
                    chargesCountDetail.setTextColor(Color.parseColor("#6b6b6b"))
                    chargesAmountDetail.setTextColor(Color.parseColor("#6b6b6b"))
                }
            }
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }

    /**
     * Asks for confirmation first; confirming returns to the root of the service requests list,
     * cancelling just closes the alert.
     */
    private val mDeclinePaymentClickListener = View.OnClickListener {
        val builder = AlertDialog.Builder(
            activity
        )
        builder.setMessage(R.string.decline_payment_dialog_detail)
        builder.setNegativeButton(
            R.string.dialog_cancel
        ) { dialog, which -> dialog.dismiss() }
        builder.setPositiveButton(
            R.string.dialog_confirm
        ) { dialog, which -> showServiceRequestListFragment() }
        val alert = builder.create()
        alert.show()
    }
    /**
     * Opens the resident signature screen in the container for the current layout and adds it to
     * the back stack under its TAG, so Back returns here.
     */
    private val mNextClickListener = View.OnClickListener {
        val serviceRequestResidentSignature = ServiceRequestResidentSignature.newInstance()
        if (isTablet) {
            replaceFragment(
                R.id.servicerequests_detail_content_frame,
                serviceRequestResidentSignature,
                addToBackStackString = serviceRequestResidentSignature.TAG
            )
        } else {
            replaceFragment(
                R.id.servicerequests_content_frame,
                serviceRequestResidentSignature,
                addToBackStackString = serviceRequestResidentSignature.TAG
            )
        }
    }
    /**
     * Only accepted charges count toward the amount due.
     */
    private val mMakePaymentClickListener = View.OnClickListener {
        mTotalDueBalance = Utils.calculateTotalAmount(mAcceptedOneSiteWorkLogs)
        // getDefaultValue guards the nullable total, and the work order is saved before leaving so
        // the payment screen reads the stored amount.
        workOrder!!.totalDueCharges = getDefaultValue(mTotalDueBalance)
        workOrder!!.update()
        // Tablets start MakePaymentActivity with the work order id and close this dialog; phones
        // push ChooseAmountFragment with the work order object.
        if (isTablet) {
            val startMakePaymentActivity = Intent(appContext, MakePaymentActivity::class.java)
            val arguments: Bundle?
            arguments = Bundle()
            arguments.putLong(MakePaymentActivity.WORKORDER_ID, workOrder!!.id)
            startMakePaymentActivity.putExtras(arguments)
            startActivity(startMakePaymentActivity)
            dialog?.dismiss()
        } else {
            val chooseAmountFragment = ChooseAmountFragment()
            chooseAmountFragment.setWorkOrder(workOrder)
            chooseAmountFragment.setFragmentContainer(R.id.servicerequests_content_frame)
            replaceFragment(
                R.id.servicerequests_content_frame,
                chooseAmountFragment,
                addToBackStackString = chooseAmountFragment.TAG
            )
        }
    }
    /**
     * Checking the box accepts every listed charge and unchecking defers them all, each one saved
     * at once.
     */
    private val mCheckUncheckchangeListener: CompoundButton.OnCheckedChangeListener? =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val logs: List<OneSiteWorkLog> = mOneSiteWorkLogs ?: ArrayList<OneSiteWorkLog>()

            // With an empty list the loop never runs, checkAll keeps its old value and
            // updateCheckAllCheckBox puts the box back to it.
            for (log in logs) {
                checkAll = isChecked
                // Checked means accepted, so declined is the opposite of the box state.
                log.declined = !isChecked
                log.update()
            }
            // Redraws the rows, then populateView recomputes the three totals from the saved
            // flags.
            mResidentChargeListAdapter?.notifyDataSetChanged()
            populateView()
            updateCheckAllCheckBox()
        }
    /**
     * Called by the list adapter; only updateView acts, re-running populateView so the summaries
     * follow a row being accepted or deferred.
     */
    var adapterObjectDataChangeListener: AdapterObjectDataChangeListener = object : AdapterObjectDataChangeListener {
        override fun updateValue(o: Any, `object`: Any) {}
        override fun updateView(value: Boolean) {
            populateView()
        }

        override fun AdapterItemClick(`object`: Any) {}
    }

    /**
     * Needs the hosting activity to be MainMenuActivity, otherwise the cast throws.
     */
    private fun showServiceRequestListFragment() {
        (activity as MainMenuActivity).popToServiceRequestsRoot()
    }

    // The listener is detached while syncing the checkbox so the change is not handled as a user action.
    private fun updateCheckAllCheckBox() {
        mCheckUnCheckAllCheckBox?.setOnCheckedChangeListener(null)
        mCheckUnCheckAllCheckBox?.isChecked = checkAll
        mCheckUnCheckAllCheckBox?.setOnCheckedChangeListener(mCheckUncheckchangeListener)
    }

    companion object {
        val TAG: String = ServiceRequestTotalChargesFragment::class.java.canonicalName ?: ""
        /**
         * Shared by all instances, so a new screen starts with the box state the last one left;
         * its initial value is true.
         */
        private var checkAll = true
        /**
         * The arguments bundle is empty; the work order reaches the fragment another way.
         */
        fun newInstance() : ServiceRequestTotalChargesFragment{
            val fragment = ServiceRequestTotalChargesFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
