/*
 * Shows a read-only detail screen for one work order, reached as a related request, and offers a
 * menu action that opens it for editing. The work order number arrives through the fragment
 * arguments in onAttach. When the activity-scoped ServiceRequestViewModel emits its list of work
 * orders, the matching entry fills the header text views and the DetailInfoView rows. Those values
 * come from the work order, from the serviceRequest property and from greenDao lookups. The same
 * pass asks the view model for the category and status, and their observers fill the type and
 * status lines. The related_sr item copies the work order into current and shows
 * ServiceRequestNewFragment in edit mode, in a frame chosen by isTablet.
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
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoView
import com.garmerix.onesite.maintenance.databinding.FragmentServiceRelatedRequestDetailsBinding
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.formatTechnician
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTablet
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class ServiceRelatedRequestDetailsFragment : BaseFragment(), ServiceRequestRequired {

    /**
     * Assigned in onCreateView; every init method reads views through it, so none of them may run
     * before the view is created.
     */
    private lateinit var binding: FragmentServiceRelatedRequestDetailsBinding

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Stays empty if the arguments or REQUEST_ID are missing; the observer then matches only a
     * work order whose number equals the empty string.
     */
    private var workOrderNumber: String = ""

    /**
     * Shared with other fragments of the same activity because the owner is requireActivity().
     * Being lazy, it is first built in onCreateView, after onAttach has injected factory.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(ServiceRequestViewModel::class.java)
    }

    companion object {

        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG = ServiceRelatedRequestDetailsFragment::class.java.canonicalName ?: ""


        /**
         * The code is stored under REQUEST_ID and read back in onAttach as workOrderNumber, so
         * callers must pass the work order number.
         */
        @JvmStatic
        fun newInstance(code: String): ServiceRelatedRequestDetailsFragment {
            val fragment = ServiceRelatedRequestDetailsFragment()
            val bundle = Bundle()
            bundle.putString(REQUEST_ID, code)
            fragment.arguments = bundle
            return fragment
        }

        private const val REQUEST_ID = "REQUEST_ID"
    }

    /**
     * Injection runs first so that factory is ready before anything touches viewModel.
     */
    override fun onAttach(context: Context) {
        (this.requireActivity().application as maintenanceApplication).initAppComponent().inject(this)
        super.onAttach(context)
        arguments?.apply {
            getString(REQUEST_ID)?.let { workOrderNumber = it }
        }
    }

    lateinit var mWorkOrder: OneSiteWorkOrder
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServiceRelatedRequestDetailsBinding.inflate(inflater, container, false)
        // Lets the layout's binding expressions use the same view model instance that the
        // observers below read.
        binding?.viewModel = viewModel
        return binding.root
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they stop with the view and are
     * registered again when the view is recreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, the three menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
        viewModel.oneSiteWorkOrders.observe(viewLifecycleOwner) {
            // Every emission scans the whole list and reruns all init steps for each match, so
            // later emissions refresh the screen. If two entries share the number, the last one
            // wins for both mWorkOrder and the views.
            it.forEachIndexed { _, oneSiteWorkOrder ->
                if (oneSiteWorkOrder.workOrderNumber.equals(workOrderNumber)) {
                    // mWorkOrder is only set here. Until a match arrives, selecting related_sr
                    // reaches initEditSR, which then does nothing.
                    mWorkOrder = oneSiteWorkOrder
                    setTitle(oneSiteWorkOrder.workOrderNumber)

                    // This header line uses formatTechnician; the separate technicianView row is
                    // filled by initTechnician from a greenDao lookup.
                    binding.timeBuildingInfo.findViewById<TextView>(R.id.technician_textview).text = oneSiteWorkOrder.formatTechnician()
                    initBuildingLocation(oneSiteWorkOrder)
                    initSRCharges(oneSiteWorkOrder)
                    initSRScheduleDate(oneSiteWorkOrder)
                    initSRCompleteDate(oneSiteWorkOrder)
                    initSRPreferredDate()
                    initCategory(oneSiteWorkOrder)
                    initIssueLocation(oneSiteWorkOrder)
                    initItem(oneSiteWorkOrder)
                    initIssue(oneSiteWorkOrder)
                    initNotes(oneSiteWorkOrder)
                    initPriority(oneSiteWorkOrder)
                    initTechnician(oneSiteWorkOrder)
                    // The results are not used here. They return through the oneSiteCategory and
                    // oneSiteServiceRequestStatus observers below, which set the type and status
                    // lines.
                    viewModel.getOneSiteCategory(oneSiteWorkOrder.categoryId)
                    viewModel.getServiceRequestStatusById(oneSiteWorkOrder.statusId)
                }
            }
        }

        viewModel.oneSiteCategory.observe(viewLifecycleOwner) {
            // A null category or a null name still reaches this line and is passed to
            // Utils.stringIfNull, not set directly.
            binding.timeBuildingInfo.findViewById<TextView>(R.id.type_textview).text = Utils.stringIfNull(it?.categoryName)
        }

        viewModel.oneSiteServiceRequestStatus.observe(viewLifecycleOwner) {
            initSRStatus(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflated after super, so the related_sr_edit entries are added to whatever the menu
        // already holds.
        inflater.inflate(R.menu.related_sr_edit, menu)
    }

    /**
     * Each listed id that is present in the combined menu is hidden. An absent id makes findItem
     * return null, and the safe call skips it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.menu_new_servicerequest)?.isVisible = false
        menu.findItem(R.id.menu_edit_servicerequest)?.isVisible = false
        menu.findItem(R.id.menu_camera)?.isVisible = false
        menu.findItem(R.id.menu_scan_inventory)?.isVisible = false
        menu.findItem(R.id.menu_pause_timer)?.isVisible = false
        menu.findItem(R.id.menu_record_time)?.isVisible = false
        menu.findItem(R.id.menu_start_timer)?.isVisible = false
        menu.findItem(R.id.menu_complete_workorder)?.isVisible = false
        menu.findItem(R.id.menu_show_worklogs)?.isVisible = false
        menu.findItem(R.id.menu_display_related_request)?.isVisible = false
        menu.findItem(R.id.menu_cancel_workOrder)?.isVisible = false
        menu.findItem(R.id.menu_cancel)?.isVisible = false
    }

    /**
     * Only related_sr is consumed here, by returning true; every other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {

        R.id.related_sr -> {
            initEditSR()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }


    private fun initEditSR() {
        if (!::mWorkOrder.isInitialized) return
        // The shared current state is set before the edit fragment is created or reattached. The
        // service request is looked up by the work order's serviceRequestPk.
        current.workOrder = mWorkOrder
        current.serviceRequest = greenDaoHelper.getServiceRequestByPk(mWorkOrder.serviceRequestPk)

        // A tablet always gets a fresh, untagged instance in the detail frame. A phone reuses an
        // instance found by class, or places a new tagged one in the main content frame.
        if (isTablet()) {
            val fragment = ServiceRequestNewFragment()
            applyEditMode(fragment)
            this.replaceFragment(R.id.servicerequests_detail_content_frame, fragment, 0, null, null, true)

        } else {
            val nextTag = ServiceRequestNewFragment::class.java.canonicalName ?: ""
            val fragment = findFragmentByTag(ServiceRequestNewFragment::class.java)

            if (fragment != null) {
                // The edit flags are applied to a reused instance as well, so it opens in edit
                // mode whichever state it was left in.
                applyEditMode(fragment)
                this.attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, nextTag, null, false)
            } else {
                val newFragment = ServiceRequestNewFragment()
                applyEditMode(newFragment)
                this.replaceFragment(R.id.servicerequests_content_frame, newFragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, nextTag, null, false)

            }
        }
    }

    /**
     * Both flags are set on every path before the fragment is attached or replaced.
     */
    private fun applyEditMode(fragment: ServiceRequestNewFragment) {
        fragment.setEditMode(true)
        fragment.setIsFromRelatedRequest(true)
    }


    private fun initBuildingLocation(workOrder: OneSiteWorkOrder) {
        // The service request's location is preferred. For example, if locationFromParts() returns
        // "", the work order's own location is shown instead.
        if (serviceRequest.locationFromParts().isNotNullOrBlank()) {
            binding.timeBuildingInfo.findViewById<TextView>(R.id.building_location_textview).text = serviceRequest.locationFromParts()
        } else {
            binding.timeBuildingInfo.findViewById<TextView>(R.id.building_location_textview).text = workOrder.location
        }
    }

    private fun initSRStatus(item: OneSiteServiceRequestStatus?) {
        // A null status leaves both the text and the icon as they were.
        item?.let {
            // The label is lowercased and then its first letter is titlecased, so "STATUS" with
            // name "On Hold" gives "Status: On Hold".
            binding.timeBuildingInfo.findViewById<TextView>(R.id.status_textview).text = String.format("%s: %s", getString(R.string.sr_detail_status).lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }, item.name)
            // The name is uppercased first, so "on hold" also matches; any other name gets the
            // in-progress icon.
            when (item.name.uppercase(Locale.getDefault())) {
                "ON HOLD" -> {
                    binding.timeBuildingInfo.findViewById<TextView>(R.id.status_textview)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ResourcesCompat.getDrawable(
                                requireActivity().resources,
                                R.drawable.icon_status_on_hold_small,
                                null
                            ),
                            null
                        )
                }
                else -> {
                    binding.timeBuildingInfo.findViewById<TextView>(R.id.status_textview)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ResourcesCompat.getDrawable(
                                requireActivity().resources,
                                R.drawable.icon_status_in_progress_small,
                                null
                            ),
                            null
                        )
                }
            }

        }
    }

    private fun initSRCharges(workOrder: OneSiteWorkOrder) {
        // All three lists are loaded by work order id even when the charges line ends up hidden.
        val workOrderWorkLogs = greenDaoHelper.getWorkLogByWorkOrderId(workOrder.id)
        val workOrderParts = greenDaoHelper.getPartItemByWorkOrderId(workOrder.id)
        val workOrderInventories = greenDaoHelper.getWorkOrderInventoryItemByWorkOrderId(workOrder.id)

        // Resident charges are shown only for Unit locations.
        if (serviceRequest.locationType == Constants.LocationType.Unit) {
            val formatter = NumberFormat.getCurrencyInstance()
            // Worked case: a work log with billResidentAmount 20.0, a part with quantity 2 and
            // partCost 5.0, a part with a null cost and an inventory item with totalCost 15.0 add
            // up to 20 + 10 + 0 + 15 = 45.0. That total is then formatted in the default locale's
            // currency.
            var totalCharges = 0.0
            workOrderWorkLogs.forEach { totalCharges += (it.billResidentAmount) }
            workOrderParts.forEach { totalCharges += (it.quantity.times(it.partCost ?: 0.0)) }
            workOrderInventories.forEach { totalCharges += (it.totalCost) }
            val currencyValue = formatter.format(totalCharges)
            // Visibility is set on every pass because the other branch sets GONE, and an earlier
            // emission may have taken it.
            binding.timeBuildingInfo.findViewById<TextView>(R.id.charges_textview).visibility = View.VISIBLE

            binding.timeBuildingInfo.findViewById<TextView>(R.id.charges_textview).text =
                String.format("%s: %s", getString(R.string.ins_total_resident_charges_title).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }, currencyValue)
        } else {
            binding.timeBuildingInfo.findViewById<TextView>(R.id.charges_textview).visibility = View.GONE
        }
    }

    private fun initSRScheduleDate(item: OneSiteWorkOrder) {
        // A missing date puts "N/A" into the same format string instead of a date.
        if (isNotNull(item.scheduleDate)) {
            val formattedDate = Utils.formatDateTo_Date_or_String(item.scheduleDate, localization)
            binding.timeBuildingInfo.findViewById<TextView>(R.id.scheduled_date_textView).text = String.format(getString(R.string.sr_detail_scheduled_date), formattedDate)
        } else {
            binding.timeBuildingInfo.findViewById<TextView>(R.id.scheduled_date_textView).text = String.format(getString(R.string.sr_detail_scheduled_date), "N/A")
        }
    }

    private fun initSRCompleteDate(item: OneSiteWorkOrder) {
        // Computed before the null check but used only when completeDate is not null.
        val formattedDate = Utils.formatDateTo_Date_or_String(item.completeDate, localization)
        if (isNotNull(item.completeDate)) {
            // Past-due styling compares against the current time at render, so it changes only
            // when the observer runs again.
            if (item.completeDate.before(Date())) {
                TextViewCompat.setTextAppearance(binding.timeBuildingInfo.findViewById<TextView>(R.id.complete_by_date_textView), R.style.schedule_date_textview_past_due)
            } else {
                TextViewCompat.setTextAppearance(binding.timeBuildingInfo.findViewById<TextView>(R.id.complete_by_date_textView), R.style.schedule_date_textview)
            }

            binding.timeBuildingInfo.findViewById<TextView>(R.id.complete_by_date_textView).text = String.format(getString(R.string.sr_detail_complete_by), formattedDate)
        } else {
            binding.timeBuildingInfo.findViewById<TextView>(R.id.complete_by_date_textView).text = String.format(getString(R.string.sr_detail_complete_by), "N/A")
        }
    }

    /**
     * Unlike its siblings, this reads serviceRequest rather than the work order, so it takes no
     * parameter.
     */
    private fun initSRPreferredDate() {
        if (isNotNull(serviceRequest.preferredEnterDateTime)) {
            val formattedDate = Utils.formatDateTo_Date_or_String(serviceRequest.preferredEnterDateTime, localization)
            binding.timeBuildingInfo.findViewById<TextView>(R.id.prefered_date_textView).text = String.format(getString(R.string.sr_detail_preferred_date), formattedDate)
        } else {
            binding.timeBuildingInfo.findViewById<TextView>(R.id.prefered_date_textView).text = String.format(getString(R.string.sr_detail_preferred_date), "N/A")
        }
    }

    private fun initCategory(item: OneSiteWorkOrder) {

        // A null or empty categoryId skips the lookup. A missing category leaves the row
        // untouched. The view is found through getView(), and a null view gets no update.
        val category = if (item.categoryId.isNullOrEmpty()) null else greenDaoHelper.getCategoryById(item.categoryId)
        category?.let {
            setDetailInfoView(
                getView()?.findViewById(R.id.category_view),
                getString(R.string.sr_new_category),
                category.categoryName,
                false)
        }
    }

    private fun initIssueLocation(item: OneSiteWorkOrder) = with(item) {
        // The code is parsed with toLong, so a non-numeric value throws NumberFormatException. An
        // empty or null code skips the lookup.
        val issueLocation = if (item.problemLocationCode.isNullOrEmpty()) null else greenDaoHelper.getIssueLocationById(item.problemLocationCode.toLong())
        issueLocation?.let {
            setDetailInfoView(
                binding.issueLocationView,
                getString(R.string.sr_detail_issue_location),
                it.name,
                false)
        }
    }

    private fun initItem(item: OneSiteWorkOrder) = with(item) {
        // The lookup runs only for a non-null itemId; if nothing is found, the row keeps its
        // previous content.
        val itemSelected = if (isNotNull(item.itemId)) greenDaoHelper.getItemById(item.itemId) else null
        itemSelected?.let {
            setDetailInfoView(
                binding.itemView,
                getString(R.string.sr_detail_item),
                itemSelected.name,
                false)
        }
    }

    private fun initIssue(item: OneSiteWorkOrder) = with(item) {
        // The lookup runs only for a non-null issueId; a missing issue leaves the row unchanged.
        val issue = if (isNotNull(item.issueId)) greenDaoHelper.getIssueById(item.issueId) else null
        issue?.let {
            setDetailInfoView(
                binding.issueView,
                getString(R.string.sr_detail_issue),
                it.name,
                false)
        }
    }

    private fun initNotes(item: OneSiteWorkOrder) = with(item) {
        // Unlike the other rows, notes are always written, with no lookup and no empty check.
        setDetailInfoView(
            binding.notesView,
            getString(R.string.sr_detail_note),
            note,
            false)
    }

    private fun initPriority(item: OneSiteWorkOrder) = with(item) {
        // Runs only for a non-null workOrderPriorityId; the description of the found priority
        // becomes the row's detail text.
        val priority = if (isNotNull(item.workOrderPriorityId)) greenDaoHelper.getPriorityById(item.workOrderPriorityId) else null
        priority?.let {
            setDetailInfoView(
                binding.priorityView,
                getString(R.string.sr_new_priority),
                it.priorityDescription,
                false)
        }
    }

    private fun initTechnician(item: OneSiteWorkOrder) = with(item) {
        // Runs only for a non-null technicianId; a technician that is not found leaves the
        // assigned-to row as it was.
        val technician: OneSiteTechnician? = if (isNotNull(item.technicianId)) greenDaoHelper.getTechnicianById(item.technicianId) else null
        technician?.let {
            setDetailInfoView(
                binding.technicianView,
                getString(R.string.sr_new_assigned_to),
                it.name,
                false)
        }
    }

    /**
     * With a null parentView, each safe call is skipped and nothing happens. Every caller passes
     * false, so no detail indicator is ever shown, and each row is switched to multi-line display.
     */
    private fun setDetailInfoView(parentView: DetailInfoView?, title: String, detail: String, showDetailIndicator: Boolean) = with(parentView) {
        this?.detail = detail
        this?.title = title
        this?.detailIndicator = showDetailIndicator
        this?.setDetailMultiLine()
    }
}
