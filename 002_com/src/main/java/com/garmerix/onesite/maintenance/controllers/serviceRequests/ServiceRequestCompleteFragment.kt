/*
 * Shows the screen that follows completing a service request work order, where the technician says
 * whether the resident is present and then moves on. The work order id arrives as a string
 * argument and is parsed in onAttach. populateView then gets the work order from current or from
 * the greenDao store. The resident switch sets mResidentAvailable and relabels the single action
 * button. The button's click listener reads that flag and mUnitHasContact to open the charges
 * screen, open the signature screen, or sync and return to the list.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import com.google.firebase.analytics.FirebaseAnalytics
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.replaceFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostServiceRequestSignatureActivityRequest
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isTablet

/**
 * Both listeners read the inherited workOrder, which populateView assigns from onViewCreated
 * before any user tap can reach them.
 */
class ServiceRequestCompleteFragment : BaseFragment(), WorkOrderRequired {
    /**
     * Parsed from the EXTRA_WORK_ORDER_ID argument; it stays 0 when there are no arguments or no
     * string under that key.
     */
    private var mWorkOrderId: Long? = 0
    private var mOneSiteWorkLogs: List<OneSiteWorkLog>? = null
    private var mSavedInstancestate: Bundle? = null
    /**
     * Mirrors the resident switch and is false until the user toggles it, so an untouched screen
     * takes the resident-not-present path.
     */
    private var mResidentAvailable = false
    /**
     * Set by populateView; when true, leaving without a resident also posts a ResidentNotPresent
     * activity.
     */
    private var mUnitHasContact = false
    private var mMessage: TextView? = null

    /**
     * Back press is refused, so the user leaves this screen only through the action button.
     */
    override fun isBackPressAllowed(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val arguments = arguments

        if (arguments != null) {
            // The id travels as a string; Long.valueOf throws NumberFormatException for text that
            // is not a whole number.
            val workOrder = arguments.getString(EXTRA_WORK_ORDER_ID)
            if (workOrder != null) {
                mWorkOrderId = java.lang.Long.valueOf( workOrder )
            }
        }
    }

    override fun onResume() {
        FirebaseAnalytics.getInstance(appContext).setCurrentScreen(requireActivity(), "Service Request Complete Work Order", javaClass.name)
        super.onResume()
        // On phones the title shows the work order number; tablets keep their existing title.
        if (!isTablet) {
            val workOrderNumber = String.format("%s", workOrder.workOrderNumber)
            setTitle(workOrderNumber)
        }
        activity?.actionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (!isTablet) {
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true) // show back button
            (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
        }

        // Inflate the layout for this fragment

        val view = inflater.inflate(R.layout.service_request_complete_fragment, container, false)
        // Kept so the switch listener can show, hide and reword the message below the button.
        mMessage = view.findViewById<View>(R.id.sr_complete_bottom_text) as TextView
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val resSwitch = requireView().findViewById<Switch>(R.id.resident_available_switch)
        resSwitch.setOnCheckedChangeListener(mResidentSwitchListener)

        val pay_button = requireView().findViewById<Button>(R.id.service_request_payment_button)
        pay_button.setOnClickListener(mServiceRequestPaymentOnClickListener)

        populateView()
    }

    private fun populateView() {
        // With a saved state the work order is reloaded by id, and any lookup failure, including a
        // missing row, is caught and printed, leaving workOrder unchanged.
        if (mSavedInstancestate != null) {
            if (mWorkOrderId != null) {
                try {
                    val workOrder = greenDaoHelper.getWorkOrderById(mWorkOrderId)!!

                    this.workOrder = workOrder
                } catch (e: Exception) {
                    e.printStackTrace()
                    print(Unit)
                }

            }
        } else {
            // Prefers the shared current.workOrder; only when that is null is the id looked up,
            // and a null id or missing row throws.
            workOrder = current.workOrder ?: greenDaoHelper.getWorkOrderById(mWorkOrderId!!)!!
        }

        val workOrderCompletionTitle = view?.findViewById<TextView>(R.id.sr_complete_text)
        if (workOrderCompletionTitle != null) {
            // The string resource is a format into which the work order number is substituted.
            val workOrderCompletionTitleString = String.format(getString(R.string.service_request_completed), workOrder.workOrderNumber)
            workOrderCompletionTitle.text = workOrderCompletionTitleString
        }
        val workOrderUnit = greenDaoHelper.getContactByUnitId(workOrder.workOrderUnitId)

        // The switch is shown only when the unit has a contact and the session country is US;
        // every other case hides it and clears mUnitHasContact.
        if (workOrderUnit.isNotNull()) {
            if (SessionService.selectedCountry == Constants.Country_Locale_US) {
                view?.findViewById<View>(R.id.resident_available_switch)?.visibility = View.VISIBLE
                mUnitHasContact = true
                return
            }
        }
        view?.findViewById<View>(R.id.resident_available_switch)?.visibility = View.GONE
        mUnitHasContact = false
    }

    private val mServiceRequestPaymentOnClickListener = View.OnClickListener {
        if (mResidentAvailable) {
            // navigate to the charges or the resident signature page
            val charges = Utils.calculateTotalAmount(greenDaoHelper.getAcceptedWorkLogsByWorkOrderIdAndBillToResident(workOrder.id))
            // Example: accepted bill-to-resident logs totalling 25.0 with mobile payment enabled
            // open the total charges screen, while a total of 0.0 or disabled payment goes
            // straight to the signature screen.
            val showChargesButtonEnabled = charges > 0
            val mobilePaymentEnabled = SessionService.getMobilePaymentEnabled()

            val fragment = ServiceRequestTotalChargesFragment.newInstance()
            if (showChargesButtonEnabled && mobilePaymentEnabled) {
                if (isTablet) {
                    replaceFragment(R.id.servicerequests_detail_content_frame, fragment)
                } else {
                    supportFragmentManager?.beginTransaction()
                            ?.replace(R.id.servicerequests_content_frame, fragment, ServiceRequestTotalChargesFragment.TAG)
                            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            ?.addToBackStack(ServiceRequestTotalChargesFragment.TAG)?.commit()
                }
            } else {
                moveToResidentSignature()
            }

        } else {
            // The tablet starts a service request sync only when online and then shows a fresh
            // detail fragment in the detail pane. The phone starts the sync without checking the
            // network and pops back to the service requests root.
            if (isTablet) {
                if (NetworkService.isNetworkAvailable()) {
                    (activity as MainMenuActivity).startSync(SyncService.SyncType.ServiceRequest, false)
                }
                val mDetailFragment = ServiceRequestDetailFragment()
                replaceFragment(R.id.servicerequests_detail_content_frame, mDetailFragment)
            } else {
                (activity as MainMenuActivity).startSync(SyncService.SyncType.ServiceRequest, false)
                (activity as MainMenuActivity).popToServiceRequestsRoot()
            }
            // The not-present activity is posted only for units with a contact, the same case in
            // which the switch was offered.
            if (mUnitHasContact){
                postSRActivity("ResidentNotPresent")
            }
        }
    }

    private val mResidentSwitchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

        Analytics.logEvent("ResidentisPresentOptionClicked")
        mResidentAvailable = isChecked
        // Work logs are read from the store again on every toggle rather than cached from
        // populateView.
        mOneSiteWorkLogs = greenDaoHelper.getServiceRequestWorkLogsBillToResident(workOrder.id)
        var hasAmount = false

        // hasAmount becomes true if any log has a non-null amount above zero; amounts null, 0.0
        // and 12.5 give true, while all null or zero give false.
        mOneSiteWorkLogs.orEmpty().forEach {

            if (it.billResidentAmount != null && it.billResidentAmount!! > 0.0) {
                hasAmount = true
            }
        }

        // The label previews the click path, but the click recomputes charges from accepted logs
        // instead of reusing hasAmount.
        if (mResidentAvailable) {
            val showPaymentEnabled = SessionService.getMobilePaymentEnabled()

            if (hasAmount && showPaymentEnabled) {
                val button = view?.findViewById<Button>(R.id.service_request_payment_button)
                button?.text = getString(R.string.verify_charges)
                mMessage?.visibility = View.VISIBLE
            } else {
                val button = view?.findViewById<Button>(R.id.service_request_payment_button)
                button?.text = getString(R.string.get_signature_title)
                mMessage?.visibility = View.VISIBLE
                mMessage?.text = getString(R.string.get_resident_signature)
            }
        } else {
            // With the resident absent, the button returns to the list and the message is hidden.
            val button = view?.findViewById<Button>(R.id.service_request_payment_button)
            button?.text = getString(R.string.sr_list_view)
            mMessage?.visibility = View.GONE
        }

    }

    private fun moveToResidentSignature() {
        // Publishes workOrder through current before the signature screen replaces this one.
        current.workOrder = workOrder
        val serviceRequestResidentSignature = ServiceRequestResidentSignature.newInstance()
        if (isTablet) {
            replaceFragment(R.id.servicerequests_detail_content_frame, serviceRequestResidentSignature)
        } else {
            // On phones the signature screen takes the full content frame and is tagged with its
            // own TAG.
            replaceFragment(R.id.servicerequests_content_frame, serviceRequestResidentSignature, 0, serviceRequestResidentSignature.TAG)
        }
    }

    /**
     * Sends the status for this work order without waiting for the result. Every callback is
     * empty, and any exception thrown while building or starting the request is swallowed, so
     * navigation never depends on the outcome.
     */
    private fun postSRActivity(status: String) {

        try {
            PostServiceRequestSignatureActivityRequest(workOrder.id.toString(), status).request(object : NewBaseRequest.NewServerRequestListener {
                override fun error(request: NewBaseRequest<*>, error: NewBaseRequest.RequestResult.Error) {

                }

                override fun statusFinished(startedRequest: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                }

                override fun statusStarted(startedRequest: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                }

                override fun success(request: NewBaseRequest<*>, success: NewBaseRequest.RequestResult.Success) {
                }
            })
        }catch (e: Exception){
        }
    }

    companion object {

        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG: String = ServiceRequestCompleteFragment::class.java.canonicalName ?: ""
        const val EXTRA_WORK_ORDER_ID = "EXTRA_WORK_ORDER_ID"

        /**
         * The id is stored as a string and parsed back into a Long in onAttach.
         */
        fun newInstance(workOrderID: String): ServiceRequestCompleteFragment {
            val fragment = ServiceRequestCompleteFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_WORK_ORDER_ID, workOrderID)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Shows the completed screen of [workOrderID] in place of [from]: in the detail frame on a
         * tablet, in the content frame (on the back stack) on a phone.
         */
        fun show(from: BaseFragment, workOrderID: String) {
            val fragment = newInstance(workOrderID)
            if (isTablet()) {
                from.supportFragmentManager.replaceFragment(R.id.servicerequests_detail_content_frame, fragment)
            } else {
                from.supportFragmentManager.replaceFragment(R.id.servicerequests_content_frame, fragment, addToBackStackString = fragment.TAG)
            }
        }
    }

}
