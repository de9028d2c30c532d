/*
 * Shows the work orders related to one service request and lets the user complete them or add a
 * new related request. Request-id and service-id arguments are read in onAttach, and the shared
 * activity view model is asked to load the request once the activity exists. Each onResume then
 * observes the view model's work-order list. That list is filtered to the service request, the
 * list is de-duplicated and handed to the adapter, and the view model is given the matching
 * service request and work order. Menu actions and item clicks write to the global Current holder
 * and swap fragments into the tablet or phone frames.
 */
package com.garmerix.onesite.maintenance.servicerequest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsFragment
import com.garmerix.onesite.maintenance.databinding.FragmentServiceRelatedRequestBinding
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isTablet
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class ServiceRelatedRequestFragment : BaseFragment() {
    /**
     * Parsed from the REQUEST_ID string argument and compared against work order ids to pick
     * mWorkOrder.
     */
    private var requestId: Long = 0
    /**
     * Defaults to 0 when the SERVICE_ID argument is absent, because getLong returns 0 for a
     * missing key.
     */
    private var srID: Long = 0
    private var _binding: FragmentServiceRelatedRequestBinding? = null
    /**
     * Filled by the observer with every order of this service request, duplicates included, and
     * passed whole to completeRelatedServiceRequest.
     */
    private val workOrders = ArrayList<OneSiteWorkOrder>()
    /**
     * Read in the observer and in onRequestClick; clicks can only happen after setData, which runs
     * only once this is initialized.
     */
    lateinit var mWorkOrder: OneSiteWorkOrder

    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private val adapter: RelatedRecyclerViewAdapter by lazy {
        RelatedRecyclerViewAdapter(::onRequestClick)
    }


    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * data.
     */
    private val viewModel: ServiceRequestViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(ServiceRequestViewModel::class.java)
    }

    /**
     * Injection runs first so factory is set before the lazy viewModel can be read. A REQUEST_ID
     * that is not numeric makes toLong throw here.
     */
    override fun onAttach(context: Context) {
        (requireActivity().application as maintenanceApplication).initAppComponent()
            .inject(this)
        super.onAttach(context)
        arguments?.getString(REQUEST_ID)?.let { requestId = it.toLong() }
        arguments?.let { srID = it.getLong(SERVICE_ID) }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume; initWorkOrderList removes earlier observers first, so repeated
        // resumes do not stack callbacks.
        initWorkOrderList()
        if (isTablet()) {
            setTitle(getString(R.string.sr_related_service_title))
        } else {
            setTitle(getString(R.string.sr_related_service_title))
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentServiceRelatedRequestBinding.inflate(inflater, container, false)
        // Hands the view model to the layout's data binding.
        binding.viewModel = viewModel
        binding.recyclerViewRelatedServiceRequest.adapter = adapter

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // Runs after onCreateView and before onResume, so the load is requested before the list
        // observer is attached.
        viewModel.initServiceRequest(this.srID)
    }


    // Function used to populate Related Service Request
    private fun initWorkOrderList() {

        // Clears observers left by a previous onResume before adding a new one.
        viewModel.oneSiteWorkOrders.removeObservers(viewLifecycleOwner)
        viewModel.oneSiteWorkOrders.observe(viewLifecycleOwner) { workOrders ->
            val relatedServiceRequest = arrayListOf<OneSiteWorkOrder>()
            // Reset on each emission so the completion list reflects only the latest data.
            this.workOrders.clear()
            workOrders.forEach { workOrder ->
                if (workOrder.serviceRequestId == this.srID){
                    this.workOrders.add(workOrder)
                    relatedServiceRequest.add(workOrder)
                }
                // mWorkOrder is assigned only when an order's id equals requestId. A list without
                // it (the previous request's, which the activity's view model delivers first) is
                // skipped below until this request's list arrives.
                if (workOrder.id == this.requestId){
                    mWorkOrder = workOrder
                }
            }
            if (!::mWorkOrder.isInitialized) return@observe

            // A missing service request skips setRelatedSR, but the work order is still set and
            // initCurrentSRWO still runs.
            val serviceRequest = greenDaoHelper.getServiceRequestByPk(mWorkOrder.serviceRequestPk)
            serviceRequest?.let { viewModel.setRelatedSR(it) }
            viewModel.setRelatedWO(mWorkOrder)
            viewModel.initCurrentSRWO()

            /* RecyclerView with linear layout manager */
            val recyclerLayoutManager = LinearLayoutManager(requireContext())
            // The layout manager is rebuilt on each emission; the non-null assertion assumes the
            // view exists while the observer is active.
            view?.findViewById<RecyclerView>(R.id.recyclerViewRelatedServiceRequest)!!.layoutManager =
                recyclerLayoutManager

            // Create a set to keep track of seen workOrderNumbers
            val seenWorkOrderNumbers = mutableSetOf<String>()

            // Create a new ArrayList to store the filtered work orders
            val filteredWorkOrders = arrayListOf<OneSiteWorkOrder>()

            // Iterate over the original list and add unique work orders to the filtered list
            relatedServiceRequest.forEach { workOrder ->
                if (workOrder.workOrderNumber !in seenWorkOrderNumbers) {
                    seenWorkOrderNumbers.add(workOrder.workOrderNumber)
                    filteredWorkOrders.add(workOrder)
                }
            }

            adapter.setData(filteredWorkOrders)
        }
    }

    // Function to create options menu for completing related service
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.related_sr_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // findItem returns null for ids not in the inflated menu, which the ?.let calls below
        // skip.
        val item = menu.findItem(R.id.menu_new_servicerequest)
        val item2 = menu.findItem(R.id.menu_edit_servicerequest)
        val item3 = menu.findItem(R.id.menu_camera)
        val item4 = menu.findItem(R.id.menu_scan_inventory)
        val item5 = menu.findItem(R.id.menu_pause_timer)
        val item6 = menu.findItem(R.id.menu_record_time)
        val item7 = menu.findItem(R.id.menu_start_timer)
        val item8 = menu.findItem(R.id.menu_complete_workorder)
        val item9 = menu.findItem(R.id.menu_show_worklogs)
        val item10 = menu.findItem(R.id.menu_display_related_request)
        val item11 = menu.findItem(R.id.menu_cancel_workOrder)
        val item12 = menu.findItem(R.id.menu_cancel)

        // Hides all twelve ids when present; add_related and complete_related are not among them
        // and stay visible.
        item?.let { if (isNotNull(it)) {it.isVisible = false} }
        item2?.let { if (isNotNull(it)){it.isVisible = false} }
        item3?.let { if (isNotNull(it)){ it.isVisible = false} }
        item4?.let { if (isNotNull(it)) {it.isVisible = false} }
        item5?.let { if (isNotNull(it)) {it.isVisible = false} }
        item6?.let { if (isNotNull(it)) {it.isVisible = false} }
        item7?.let { if (isNotNull(it)) {it.isVisible = false} }
        item8?.let { if (isNotNull(it)) {it.isVisible = false} }
        item9?.let { if (isNotNull(it)) {it.isVisible = false} }
        item10?.let { if (isNotNull(it)) {it.isVisible = false} }
        item11?.let { if (isNotNull(it)) {it.isVisible = false} }
        item12?.let { if (isNotNull(it)) {it.isVisible = false} }
    }

    // Function to handle options menu actions
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // add_related and complete_related are handled here; every other item falls through to
            // the base class.
            R.id.add_related -> {
                initAddRelated()
                return true
            }
            R.id.complete_related -> {
                initCompleteRelated()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }


    // Function used to complete Related Service Request and main SR
    private fun initCompleteRelated() {
        // Complete Related Services
        if (!workOrders.isEmpty()) {
            Current.serviceRequest?.let { serviceRequest ->
                viewModel.completeRelatedServiceRequest(serviceRequest, workOrders)
            }
        }
        // Go back
        if (isTablet()) {
            // On tablets both panes are replaced with a fresh list instead of popping the stack.
            replaceFragment(R.id.servicerequests_detail_content_frame, ServiceRequestsFragment())
            replaceFragment(R.id.servicerequests_content_frame, ServiceRequestsFragment())
        } else {
            // Two pops leave this screen and the one beneath it.
            this.fragmentManager?.popBackStack()
            this.fragmentManager?.popBackStack()
        }
    }

    // Function used to open a fragment to add related service request
    private fun initAddRelated() {
        // Cleared before the new-request screen opens, so it starts without a selected request or
        // make-ready.
        Current.serviceRequest =  null
        Current.makeReady =  null

        if (isTablet()) { // on tablets
            val addRelatedFragment = ServiceRequestNewFragment()
            addRelatedFragment.setAttributeFrameLayoutContainerId(R.id.servicerequests_detail_content_frame)
            addRelatedFragment.setIsFromNewRelatedSR(true)
            // Only the tablet path adds the transaction to the back stack, under the new
            // fragment's TAG.
            replaceFragment(R.id.servicerequests_content_frame, addRelatedFragment, addToBackStackString = ServiceRequestNewFragment.TAG)
        } else { // on phones
            val relatedServiceTAG = ServiceRequestNewFragment.TAG
            // An existing instance is reconfigured and reattached instead of building a second
            // one.
            val oldFragment = findFragmentByTag(ServiceRequestNewFragment::class.java)
            if (oldFragment != null) {
                oldFragment.apply {
                    this.setAttributeFrameLayoutContainerId(R.id.servicerequests_content_frame)
                    this.setIsFromNewRelatedSR(true)
                }
                attachFragment(oldFragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, relatedServiceTAG)
            } else {
                val addRelatedFragment = ServiceRequestNewFragment()
                addRelatedFragment.setAttributeFrameLayoutContainerId(R.id.servicerequests_content_frame)
                addRelatedFragment.setIsFromNewRelatedSR(true)
                replaceFragment(R.id.servicerequests_content_frame, addRelatedFragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, relatedServiceTAG)
            }
        }
    }

    // Opens the details of the selected related work order
    private fun onRequestClick(workOrder: OneSiteWorkOrder) {
        // Current is set from mWorkOrder, the order named by requestId, not from the clicked item.
        // The clicked order supplies only its workOrderNumber.
        Current.serviceRequest = greenDaoHelper.getServiceRequestByPk(mWorkOrder.serviceRequestPk)
        Current.workOrder = mWorkOrder
        val mCode = workOrder.workOrderNumber
        val fragment = ServiceRelatedRequestDetailsFragment.newInstance(mCode)

        if (isTablet()) {
            replaceFragment(R.id.servicerequests_detail_content_frame, fragment)
        } else {
            // Falls back to an empty tag when the class has no canonical name.
            val mTag = ServiceRelatedRequestDetailsFragment::class.java.canonicalName ?: ""
            val oldFragment = findFragmentByTag(ServiceRelatedRequestDetailsFragment::class.java)
            if (oldFragment != null) {
                // When an instance already exists it is reattached and the fragment built above
                // with mCode is left unused.
                attachFragment(oldFragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, mTag)
            } else {
                replaceFragment(R.id.servicerequests_content_frame, fragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, mTag)
            }
        }
    }


    companion object {

        /**
         * Empty when the class has no canonical name.
         */
        val TAG: String = ServiceRelatedRequestFragment::class.java.canonicalName
            ?: ""

        private const val REQUEST_ID = "REQUEST_ID"
        private const val SERVICE_ID = "SERVICE_ID"

        @JvmStatic
        fun newInstance(code: String, srID: Long): ServiceRelatedRequestFragment {
            return ServiceRelatedRequestFragment().apply {
                arguments = Bundle().apply {
                    putString(REQUEST_ID, code)
                    putLong(SERVICE_ID, srID)
                }
            }
        }
    }
}
