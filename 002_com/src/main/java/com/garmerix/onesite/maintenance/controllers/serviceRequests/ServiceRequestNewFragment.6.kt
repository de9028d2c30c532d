package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.inspections.ServiceRequestNewActivity
import com.garmerix.onesite.maintenance.listeners.NewServiceRequestListener
import com.garmerix.onesite.maintenance.models.OneSiteIssueDao
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTablet
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

class ServiceRequestNewFragment : BaseFragment(),
        DatePickerDialog.OnDateSetListener, ServiceRequestRequired, LogMethods
{
    companion object {
        val TAG = ServiceRequestNewFragment::class.java.name

        val NOTE = 1

        val ENTRY_NOTE = 100

        val ONHOLD_COMMENTS = 200

    }

    // This binds the same view as saveButton below, so both fields refer to one button.
    @BindView(R.id.sr_save_button)
    protected lateinit var finishButton: Button

    @BindView(R.id.sr_create_button)
    protected lateinit var startButton: Button

    @BindView(R.id.help_iv)
    protected lateinit var helpIV: View

    // These bindings are nullable, so code that uses them has to check for null first.
    @BindView(R.id.sr_issue_ll)
    protected var issueLL: View? = null

    @BindView(R.id.sr_location_ll)
    protected var locationLL: View? = null

    @BindView(R.id.sr_priority_ll)
    protected var priorityLL: View? = null

    @BindView(R.id.sr_technician_ll)
    protected var techLL: View? = null

    @BindView(R.id.sr_category_ll)
    protected var categoryLL: View? = null

    @BindView(R.id.sr_customer_email_ll)
    protected var customerEmailLL: View? = null

    @BindView(R.id.sr_customer_phone_ll)
    protected var customerPhoneLL: View? = null

    @BindView(R.id.sr_response_method_ll)
    protected var responseMethodLL: View? = null
    @BindView(R.id.sr_notify_resident_cb)
    protected lateinit var notifyResidentCB: CheckBox

    @BindView(R.id.sr_enter_unit_cb)
    protected lateinit var enterUnitCB: CheckBox

    @BindView(R.id.sr_recurring_cb)
    protected lateinit var recurringCB: CheckBox

    @BindView(R.id.sr_location_tv)
    protected lateinit var locationsTV: TextView
    @BindView(R.id.sr_requesttype_hdr_tv)
    protected var requestTypeHDRTV: TextView? = null
    @BindView(R.id.sr_techniciantv)
    protected lateinit var technicianTV: TextView
    @BindView(R.id.sr_priority_tv)
    protected lateinit var priorityTV: TextView
    @BindView(R.id.sr_category_tv)
    protected lateinit var categoryTV: TextView
    @BindView(R.id.sr_customer_email_tv)
    protected lateinit var customerEmailTV: TextView
    @BindView(R.id.sr_customer_email_hdr_tv)
    protected var customerEmailHdrTV: TextView? = null
    @BindView(R.id.sr_customer_phone_tv)
    protected lateinit var customerPhoneTV: TextView
    @BindView(R.id.sr_customer_phone_hdr_tv)
    protected var customerPhoneHdrTV: TextView? = null
    @BindView(R.id.sr_response_method_tv)
    protected lateinit var responseMethodTV: TextView

    @BindView(R.id.sr_description_et)
    protected lateinit var descriptionET: EditText
    @BindView(R.id.sr_save_button)
    protected lateinit var saveButton: Button

    private var firstCategoryLoad: Boolean = false
    private var firstLocationLoad: Boolean = false
    private var firstPriorityLoad: Boolean = false
    private var firstTechLoad: Boolean = false
    private var firstIssueLoad: Boolean = false
    private var mFromActivity = false
    private var mNewServiceRequestListener: NewServiceRequestListener? = null
    private var mNewServiceRequestButtonInvisible = false
    private var mEditMode = false
    private var mUseAttributeFrameLayout = false
    private var mFromInspection: Boolean = false
    private var mStartPartialSync: Boolean = false

    private var mMultiselectUnits: ArrayList<Any?>? = null

    private var mAttributeFrameLayoutContainerId: Int = 0

    private val mAttributeSelectorListener = ServiceRequestNewFragmentAttributeSelectorListener()

    override fun setServiceRequest(value: OneSiteServiceRequest) {
        current.serviceRequest = value
    }

    private val unitText: String?
        get() {
            // The typed unit number is passed through UnitNumTextWatcher's formatting before use,
            // so callers never see the raw text.
            return UnitNumTextWatcher.inputFormattingUnitNum(unitNumET.text.toString())
        }

    @BindView(R.id.servicerequests_unit_et)
    protected lateinit var unitNumET: EditText

    @BindView(R.id.new_servicerequest_parent_scrollview)
    protected lateinit var mScrollView: ScrollView

    /**
     * Set the title when the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        setTitle()
    }

    //region View Creation

    /**
     * Set the title when the user returns to the fragment tree.
     */
    override fun onResume() {
        super.onResume()
        setTitle()
    }
    //endregion

    //region Actions

    /**
     * Closes this fragment.
     */
    fun close() {
        // Pops this fragment's own manager. It does nothing when the fragment is not attached.
        fragmentManager?.popBackStack()
    }
    //endregion

    //region Selector Actions
    /**
     * Delegate for when the user presses the "Select Issue" button.
     */
    private fun onSelectIssueClick(view: View) {
        // Clicking a selector clears its first-load flag, so later results count as user picks.
        firstIssueLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.Issue

        val title = getString(R.string.select_an_issue)

        // Restrict the issues to the current work order's item.
        val where = OneSiteIssueDao.Properties.ItemId.eq(Current.workOrder?.itemId.toString())

        showAttributeSelector(attributeType, title, where)
    }

    /**
     * Delegate for when the user presses the "Select Location" button.
     */
    private fun onSelectLocationIssueClick(view: View) {
        firstLocationLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.IssueLocation

        val title = getString(R.string.select_issue_location)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Priority" button.
     */
    private fun onSelectPriorityClick(view: View) {
        firstPriorityLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.Priority

        val title = getString(R.string.select_priority)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Technician" button.
     */
    private fun onSelectTechnicianClick(view: View) {
        firstTechLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.Technician

        val title = getString(R.string.select_a_technician)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Category" button.
     */
    private fun onSelectCategoryClick(view: View) {
        firstCategoryLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.Category

        val title = getString(R.string.select_category)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Response Method" button.
     */
    private fun onSelectResponseMethodClick(view: View) {
        val attributeType = AttributeSelectorFragment.AttributeType.ResponseMethod

        val title = getString(R.string.select_a_response_method)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Request type" button.
     */
    private fun onSelectRequestTypeItemClick(view: View) {
        // When the attribute frame layout is used, show the selector through the child fragment manager.
        var fragmentManager: FragmentManager? = supportFragmentManager
        // When the selector is embedded in this fragment's frame layout, it must live in the child
        // manager, not the activity's.
        if (mUseAttributeFrameLayout) {
            fragmentManager = childFragmentManager
        }

        var title: String? = null

        var attributeType: AttributeSelectorFragment.AttributeType? = null

        var useMultiSelect = false

        when {
            // requestTypeId is held as a string, so each constant is compared in its string form.
            serviceRequest.requestTypeId == Constants.RequestTypeBuilding.toString() -> {
                if (serviceRequest.units != null) {
                    for (olSRUnits in serviceRequest.units) {
                        // The unit and building ids are cleared only when the units list is not
                        // null. With a null list they keep their values.
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        olSRUnits.setServiceRequestPk(null)
                        olSRUnits.update()
                    }
                }

                serviceRequest.resetUnits()

                attributeType = AttributeSelectorFragment.AttributeType.Building
                title = getString(R.string.select_building)
            }
            serviceRequest.requestTypeId == Constants.RequestTypeCommArea.toString() -> {
                attributeType = AttributeSelectorFragment.AttributeType.CommonArea
                title = getString(R.string.select_common_area)
            }
            serviceRequest.requestTypeId == Constants.RequestTypeUnits.toString() -> {
                // With two or more units, the existing links are kept so the multi-select can show
                // them as already chosen.
                if (serviceRequest.units != null && serviceRequest.units.size < 2) {
                    for (olSRUnits in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        olSRUnits.setServiceRequestPk(null)
                        olSRUnits.update()
                    }
                }

                serviceRequest.resetUnits()

                // Re-get all the existing units.
                // This is a multiselect. We are supplying the selected units to the selector.
                mMultiselectUnits = ArrayList<Any?>(serviceRequest.units)
                attributeType = AttributeSelectorFragment.AttributeType.Units
                title = getString(R.string.select_units)
                useMultiSelect = true
            }
            serviceRequest.requestTypeId == Constants.RequestTypeUnit.toString() -> {
                if (serviceRequest.units != null) {
                    for (olSRUnits in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        olSRUnits.setServiceRequestPk(null)
                        olSRUnits.update()
                    }
                }

                serviceRequest.resetUnits()

                attributeType = AttributeSelectorFragment.AttributeType.Unit
                title = getString(R.string.select_unit)
            }
            serviceRequest.requestTypeId == Constants.RequestTypeApartments.toString() -> {
                attributeType = AttributeSelectorFragment.AttributeType.Apartment
                title = getString(R.string.select_apartment)
            }
        }

        // The view is refreshed before the selector opens, so it reflects any units unlinked
        // above.
        populateView()

        if (fragmentManager != null) {
            val attributeSelectorFragment = AttributeSelectorFragment
                    .newInstance(title)

            attributeSelectorFragment.setAttributeType(attributeType)
            attributeSelectorFragment.setListener(mAttributeSelectorListener)
            attributeSelectorFragment.setMultiSelect(useMultiSelect)

            // An embedded selector must not close itself on back press. A dialog selector may.
            attributeSelectorFragment.setBackPressClose(!mUseAttributeFrameLayout)
            // This field is assigned only in the Units branch. Other request types pass whatever
            // it last held, which is null until Units has been picked once.
            attributeSelectorFragment.setSelectedItems(mMultiselectUnits)

            attributeSelectorFragment.setDualPane(isTablet())

            if (isTablet()) {

                val fragTitle = getString(R.string.drawer_title_servicerequest)

                attributeSelectorFragment.setTitle(fragTitle)
                attributeSelectorFragment.setFullScreenFragment(true)
            }

            // The selector is shown through the manager chosen above, either the support manager
            // or the child manager.
            val fragmentTransaction = fragmentManager.beginTransaction()


            // On a tablet that is not in edit mode, the selector replaces the contents of the
            // attribute container. Otherwise it opens as a dialog.
            if (isTablet() && !mEditMode) {
                fragmentTransaction.replace(mAttributeFrameLayoutContainerId,
                        attributeSelectorFragment,
                        AttributeSelectorFragment.TAG)
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // This commit allows state loss, so the change can be dropped if the state was
                // already saved.
                fragmentTransaction.commitAllowingStateLoss()
            } else {
                // The dialog is shown with an empty tag.
                attributeSelectorFragment.show(fragmentTransaction, "")
            }
        }
    }
    //endregion

    /**
     * Finish clean up.
     */
    private fun finishServiceRequestAction() {
        // Create and edit are logged as separate events.
        if (mEditMode) {
            Analytics.logEvent("EditServiceRequest")
        } else {
            Analytics.logEvent("CreateServiceRequest")
        }

        // If this came from the ServiceRequestNewActivity, then actively finish()
        if (mFromActivity) {
            // Notify the activity to start a partial sync.
            (activity as? ServiceRequestNewActivity)
                    ?.startSync(SyncService.SyncType.ServiceRequest, false)

            // Sync is requested before finish() while the activity is still available.
            activity?.finish()
        } else if (!mFromInspection && isTablet() && NetworkService.isNetworkAvailable()) {
            // Notify the MainMenuActivity to start a partial sync.
            (activity as? MainMenuActivity)
                    ?.startSync(SyncService.SyncType.ServiceRequest, false)
        }

        // On a phone, when the new-request button is visible, this returns to the previous screen.
        // If an MMR id is present, the support manager's stack is popped instead of this
        // fragment's own.
        if (!mNewServiceRequestButtonInvisible && !isTablet()) {
            if (getMMRId().isNotNullOrBlank()) {
                supportFragmentManager?.popBackStack()
            } else {
                close()
            }

        }

        // On a tablet outside an inspection, the form always closes, whatever the network state.
        if (!mFromInspection && isTablet()) {
            close()
        }

        // The listener is told only about newly created requests, never about edits. The activity
        // passed may be null once finish() has run.
        if (!mEditMode) {
            if (mNewServiceRequestListener != null) {
                mNewServiceRequestListener?.newServiceRequestCreated(
                        serviceRequest, activity as Activity?, true)
            }
        }

        // If this came from an inspection, start a partial sync for Service Requests, if necessary.
        if (mFromInspection && mStartPartialSync) {
            (activity as? MainMenuActivity)
                    ?.startSync(SyncService.SyncType.ServiceRequest, false)
        }

        // From an inspection on a tablet, the fragment is detached rather than popped. Unlike the
        // selector commit, a plain commit is used here.
        if (mFromInspection && isTablet()) {
            supportFragmentManager
                    ?.beginTransaction()
                    ?.detach(this@ServiceRequestNewFragment)
                    ?.commit()
        }
    }


    //START region - Existing Service Request
    private fun initPostRelated() {
        // The post and the navigation run on the UI thread, so this may be called from a
        // background thread.
        requireActivity().runOnUiThread {
            viewModel.postRelatedServiceRequest(serviceRequest)

            if (mEditMode) {
                Analytics.logEvent("EditServiceRequest")
            } else {
                Analytics.logEvent("CreateServiceRequest")
            }

            if (isTablet()) {
                // A tablet swaps the detail pane back to the request list.
                replaceFragment(R.id.servicerequests_detail_content_frame, ServiceRequestsFragment())
            } else {
                // A phone pops three entries off this fragment's manager. Each pop is a no-op when
                // the stack is already empty.
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
            }
        }
    }

}
