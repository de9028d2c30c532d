/*
 * Shows a read-only summary of the resident-billed charges for the current work order: resident
 * name and unit, request number, status, technician, and a list of accepted work logs.
 * onCreateView binds the views and gives the list a vertical layout manager. It then reads
 * metaData to load the work logs before populateView fills the text fields and builds the adapter
 * from those logs, so the two calls must stay in that order. Every lookup goes through
 * greenDaoHelper, using ids taken from workOrder, which this class reads but never sets. On phones
 * it also enables the action bar's up button and sets the screen title on resume.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.ServiceRequestWorkLogChargeListAdapter
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.isTablet

class ServiceRequestChargesListFragment : BaseFragment(), WorkOrderRequired {
    private var mResidentInfoLayout: RelativeLayout? = null
    private var mServiceRequestNumber: TextView? = null
    private var mServiceRequestStatus: TextView? = null
    private var mTechnicianName: TextView? = null
    private var mTotalChargesRecyclerView: RecyclerView? = null
    private var mSavedInstancestate: Bundle? = null
    private var mAcceptedOneSiteWorkLogs: List<OneSiteWorkLog>? = null
    /**
     * Assigned only in populateView, so reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mServiceRequestWorkLogChargeListAdapter: ServiceRequestWorkLogChargeListAdapter

    override fun onResume() {
        super.onResume()

        // The title is set only in phone mode
        if (!isTablet) {
            setTitle(getString(R.string.sr_charges_list_title))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mSavedInstancestate = savedInstanceState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assumes the host activity is an AppCompatActivity; any other host makes these casts
        // throw.
        if (!isTablet) {
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
        }
        val view = inflater.inflate(R.layout.service_request_charge_list_fragment, container, false)
        mResidentInfoLayout = view.findViewById<RelativeLayout>(R.id.resident_info)
        mServiceRequestNumber = view.findViewById<TextView>(R.id.service_request_number)
        mServiceRequestStatus = view.findViewById<TextView>(R.id.service_request_status)
        mTechnicianName = view.findViewById<TextView>(R.id.technician_name)
        mTotalChargesRecyclerView = view.findViewById<RecyclerView>(R.id.total_charges_listView)
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        mLayoutManager.scrollToPosition(0)
        mTotalChargesRecyclerView?.layoutManager = mLayoutManager
        // Read only for its getter's side effect, which loads mAcceptedOneSiteWorkLogs for the
        // adapter built in populateView.
        metaData
        populateView()
        return view
    }

    /**
     * A Unit-typed property whose getter runs the query again on every read. It leaves the field
     * null when greenDaoHelper is null.
     */
    private val metaData: Unit
        get() {
            mAcceptedOneSiteWorkLogs = greenDaoHelper?.getAcceptedWorkLogsByWorkOrderIdAndBillToResident(workOrder?.id)
        }

    private fun populateView() {
        // The cast to TextView throws if mResidentInfoLayout is null or lacks this child view.
        val mResidentNameView = mResidentInfoLayout?.findViewById<View>(R.id.resident_name) as TextView
        val mResidentUnitView = mResidentInfoLayout?.findViewById<View>(R.id.building_unit_number) as TextView
        val mOneSiteContact: OneSiteContact? =
            if (workOrder?.workOrderUnitId != null && workOrder?.workOrderUnitId!! > 0) {
                greenDaoHelper?.getContactByUnitId(
                    workOrder?.workOrderUnitId
                )
            } else {
                null
            }
        // For example, a first name of "Ana" and a last name of "Ruiz" give "Ana Ruiz". A null
        // name part is printed as "null" by %s.
        val formatedUnitName =
            if (mOneSiteContact != null) String.format(
                "%s %s",
                mOneSiteContact.firstName,
                mOneSiteContact.lastName
            ) else ""
        mResidentNameView.text = formatedUnitName
        // Unlike the contact lookup, this has no positive-id check, so a missing unit passes null
        // building and unit numbers into the format.
        val mOneSiteUnit: OneSiteUnit? = greenDaoHelper?.getUnitById(workOrder?.workOrderUnitId)
        val formattedBuildingUnit = String.format(
            getString(R.string.building_number_unit_number),
            mOneSiteUnit?.buildingNumber,
            mOneSiteUnit?.unitNumber
        )
        mResidentUnitView.text = formattedBuildingUnit
        mServiceRequestNumber?.text = workOrder?.workOrderNumber
        var serviceRequestStatus = ""
        // The status name is looked up only for a positive status id. Otherwise, or when no status
        // row matches, the label stays empty.
        if (workOrder?.statusId != null && workOrder?.statusId!! > 0) {
            val mServiceRequestStatus = greenDaoHelper?.getServiceRequestStatusById(
                workOrder?.statusId
            )
            if (mServiceRequestStatus != null) {
                serviceRequestStatus = mServiceRequestStatus.name
            }
        }
        mServiceRequestStatus?.text = serviceRequestStatus
        // Requires workOrder to be non-null by now; the !! throws otherwise.
        mTechnicianName?.text = formatTechnician(workOrder!!)

        // The log list may be null here if greenDaoHelper was null when metaData ran.
        mServiceRequestWorkLogChargeListAdapter =
            ServiceRequestWorkLogChargeListAdapter(
                app,
                mAcceptedOneSiteWorkLogs
            )
        mTotalChargesRecyclerView?.adapter = mServiceRequestWorkLogChargeListAdapter
    }

    /**
     * Looks up the technician only when technicianId is positive. It returns that technician's
     * name, or the any_technician string when the id is null or not positive, no technician is
     * found, or the name is null. For example, a technicianId of 0 yields the any_technician text.
     */
    private fun formatTechnician(mOneSiteWorkOrder: OneSiteWorkOrder): String {
        var mOneSiteTechnician: OneSiteTechnician? = null
        if (mOneSiteWorkOrder.technicianId != null && mOneSiteWorkOrder.technicianId > 0) {
            mOneSiteTechnician = greenDaoHelper?.getTechnicianById(
                mOneSiteWorkOrder.technicianId
            )
        }
        return mOneSiteTechnician?.name ?: getString(R.string.any_technician)
    }

    companion object {
        /**
         * Falls back to an empty string because canonicalName can be null.
         */
        val TAG: String = ServiceRequestChargesListFragment::class.java.canonicalName ?: ""

        /**
         * Attaches an empty arguments bundle, so no data reaches the fragment through its
         * arguments.
         */
        fun newInstance(): ServiceRequestChargesListFragment {
            val fragment = ServiceRequestChargesListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
