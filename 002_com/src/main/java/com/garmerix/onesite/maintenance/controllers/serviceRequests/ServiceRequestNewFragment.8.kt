package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.isTablet
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DateFormat
import java.util.ArrayList

/**
 * The lateinit listener fields below are read in onViewCreated, so each must be assigned before
 * the view is created, or Kotlin throws UninitializedPropertyAccessException.
 */
class ServiceRequestNewFragment : BaseFragment(), DatePickerDialog.OnDateSetListener,
    ServiceRequestRequired, LogMethods {

    private var mEditMode = false

    private var mOneSiteContact: OneSiteContact? = null

    private var mFromInspection: Boolean = false
    private var mIsFromRelated: Boolean = false
    private var mIsFromNewRelatedSR: Boolean = false
    private var mNewServiceRequestButtonInvisible: Boolean = false
    private lateinit var errorFieldList: ArrayList<String>

    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mTimeFormat: DateFormat

    private lateinit var mCancelButtonClickListener: View.OnClickListener
    private lateinit var mScheduleDateClickListener: View.OnClickListener
    private lateinit var mOnHoldUntilDateClickListener: View.OnClickListener
    private lateinit var mOnHoldStartlDateClickListener: View.OnClickListener
    private lateinit var mPreferredDateClickListener: View.OnClickListener
    private lateinit var mCompleteByDateClickListener: View.OnClickListener
    private lateinit var mRespondedDateClickListener: View.OnClickListener
    private lateinit var mAddNotesClickListener: View.OnClickListener
    private lateinit var mEntryNotesClickListener: View.OnClickListener
    private lateinit var mAddCommentsSROnHoldClickListener: View.OnClickListener
    private lateinit var mSelectItemClickListener: View.OnClickListener
    private lateinit var mSelectAssetClickListener: View.OnClickListener
    private lateinit var mNewServiceRequestClickListener: View.OnClickListener
    private lateinit var mSelectIssueClickListener: View.OnClickListener
    private lateinit var mSelectLocationIssueClickListener: View.OnClickListener
    private lateinit var mSelectPriorityClickListener: View.OnClickListener
    private lateinit var mSelectTechnicianClickListener: View.OnClickListener
    private lateinit var mSelectCategoryClickListener: View.OnClickListener
    private lateinit var mSelectResponseMethodClickListener: View.OnClickListener
    private lateinit var mSelectRequestTypeItemClickListener: View.OnClickListener
    private lateinit var mResidentSwitchCheckedChangeListener: CompoundButton.OnCheckedChangeListener


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The error list is rebuilt on every view creation, so entries never carry over from an
        // earlier view of this fragment.
        errorFieldList = ArrayList()
        this.view?.findViewById<View>(R.id.response_method_view)?.setOnClickListener(mSelectResponseMethodClickListener)
        this.view?.findViewById<View>(R.id.issue_view)?.setOnClickListener(mSelectIssueClickListener)
        this.view?.findViewById<View>(R.id.issue_location_view)?.setOnClickListener(mSelectLocationIssueClickListener)

        // Without assign rights the technician row gets no listener, so tapping it does nothing.
        if (UserRights.ServiceRequests.canAssign) {
            this.view?.findViewById<View>(R.id.assignedto_view)?.setOnClickListener(mSelectTechnicianClickListener)
        }
        this.view?.findViewById<View>(R.id.priority_view)?.setOnClickListener(mSelectPriorityClickListener)
        this.view?.findViewById<View>(R.id.status_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.ServiceRequestStatus, getString(R.string.select_a_status), null))
        this.view?.findViewById<View>(R.id.status_reason_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.StatusReasonOnHold, getString(R.string.select_reason), null))

        this.view?.findViewById<View>(R.id.scheduled_date_view)?.setOnClickListener(mScheduleDateClickListener)
        this.view?.findViewById<View>(R.id.timeRange_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.TimeRange, getString(R.string.select_timerange), null))
        if (!mEditMode) {
            this.view?.findViewById<View>(R.id.scheduled_date_view)?.visibility = View.GONE
            this.view?.findViewById<View>(R.id.timeRange_view)?.visibility = View.GONE

            this.view?.findViewById<View>(R.id.response_method_view)?.visibility = View.GONE

        }
        SessionService.getServiceRequestResponseMethod()
        // The response method row stays visible only when the session setting is on and the
        // request type id equals the unit request type as text. In new mode it was already hidden
        // above, so it can only show in edit mode.
        if (!SessionService.getServiceRequestResponseMethod() || serviceRequest.requestTypeId == null || serviceRequest.requestTypeId != Constants.RequestTypeUnit.toString()) {
            this.view?.findViewById<View>(R.id.response_method_view)?.visibility = View.GONE

        }
        this.view?.findViewById<View>(R.id.on_hold_until_date_view)?.setOnClickListener(mOnHoldUntilDateClickListener)
        this.view?.findViewById<View>(R.id.on_hold_start_date_view)?.setOnClickListener(mOnHoldStartlDateClickListener)
        this.view?.findViewById<View>(R.id.prefered_date_view)?.setOnClickListener(mPreferredDateClickListener)
        this.view?.findViewById<View>(R.id.complete_by_date_view)?.setOnClickListener(mCompleteByDateClickListener)
        this.view?.findViewById<View>(R.id.notes_view)?.setOnClickListener(mAddNotesClickListener)
        this.view?.findViewById<View>(R.id.entry_notes_view)?.setOnClickListener(mEntryNotesClickListener)
        this.view?.findViewById<View>(R.id.status_comments_view)?.setOnClickListener(mAddCommentsSROnHoldClickListener)
        this.view?.findViewById<View>(R.id.permission_to_enter_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.PermissionToEnter, getString(R.string.select_permission), null))
        this.view?.findViewById<Switch>(R.id.switch_view)?.setOnCheckedChangeListener(mResidentSwitchCheckedChangeListener)
        // This row is hidden on every path; the edit and related branches below hide it again.
        this.view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE

        this.view?.findViewById<View>(R.id.responded_date_view)?.setOnClickListener(mRespondedDateClickListener)


        this.view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.setHasFixedSize(true)

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        this.view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.layoutManager = mLayoutManager

        // Times on this screen use the localized short 12-hour format.
        mTimeFormat = localization.datetimeLocalization.hour12Short

        if (mNewServiceRequestButtonInvisible) {
            this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout)?.visibility = View.GONE
            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.visibility = View.GONE
            this.view?.findViewById<Button>(R.id.cancel_button)?.visibility = View.GONE
        } else {
            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.setOnClickListener(mNewServiceRequestClickListener)
            this.view?.findViewById<Button>(R.id.cancel_button)?.setOnClickListener(mCancelButtonClickListener)
        }

        // LiveData only delivers to a view-lifecycle observer once the view is at least STARTED,
        // which is after this method returns. So the "save" text set here replaces whatever text
        // the mode branches below put on the button.
        if(mIsFromNewRelatedSR) {
            viewModel.relatedSR.observe(viewLifecycleOwner) { relatedSR ->

                requireView().findViewById<Button>(R.id.new_servicerequest_button).text =
                   getString(R.string.save)

                // Every related service request emitted puts the view model into edit mode with
                // that request.
                viewModel.setEditMode(true, relatedSR)

            }

            // This replaces the shared current work order, which the unit contact lookup below and
            // other screens read.
            viewModel.relatedWO.observe(viewLifecycleOwner) { relatedWO ->

                Current.workOrder = relatedWO

            }

            newRelatedView()

        }


        if (mIsFromRelated) {
            relatedView()

        }

        // Edit mode wins over the related flag when both are set; the related branch only runs
        // outside edit mode.
        if (mEditMode) {
            this.view?.findViewById<TextView>(R.id.timer_textView)?.visibility = View.VISIBLE

            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.setText(R.string.sr_new_save_servicerequest)

           val workOrderUnitId: Long? = Current.workOrder?.workOrderUnitId

            // Ids that are null, zero or negative skip the lookup, and the contact keeps its
            // previous value, which may be null.
            if (workOrderUnitId != null && workOrderUnitId > 0) {
                mOneSiteContact = greenDaoHelper.getContactByUnitId(workOrderUnitId)
            }

            this.view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE

            this.view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.visibility = View.GONE

        } else if (mIsFromRelated) {
            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.setText(R.string.sr_new_save_servicerequest)

            val workOrderUnitId: Long? = Current.workOrder?.workOrderUnitId

            if (workOrderUnitId != null && workOrderUnitId > 0) {
                mOneSiteContact = greenDaoHelper.getContactByUnitId(workOrderUnitId)
            }

            this.view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE

            this.view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.visibility = View.GONE

        } else {
            // The non-null assertion throws if the view is null or the layout has no
            // time_building_info. The other lookups here are null-safe instead.
            this.view?.findViewById<View>(R.id.time_building_info)!!.visibility = View.GONE
            this.view?.findViewById<TextView>(R.id.timer_textView)?.visibility = View.GONE
            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.setText(R.string.sr_new_create_servicerequest)
        }

        if (mFromInspection) {
            this.view?.findViewById<RelativeLayout>(R.id.inspection_area_detail)?.visibility = View.VISIBLE
        }

        // On tablets in new mode the cancel button is hidden even though its listener was attached
        // above.
        if (isTablet() && !mEditMode) {
            this.view?.findViewById<Button>(R.id.cancel_button)?.visibility = View.GONE
        }

        // Requests from an inspection get no request type listeners, so both rows are read-only
        // there.
        if (!mFromInspection) {
            this.view?.findViewById<View>(R.id.request_type_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.RequestType, getString(R.string.select_title), null))
            this.view?.findViewById<View>(R.id.request_type_item_view)?.setOnClickListener(mSelectRequestTypeItemClickListener)
        }

        this.view?.findViewById<View>(R.id.category_view)?.setOnClickListener(mSelectCategoryClickListener)
        this.view?.findViewById<View>(R.id.item_view)?.setOnClickListener(mSelectItemClickListener)
        this.view?.findViewById<View>(R.id.asset_view)?.setOnClickListener(mSelectAssetClickListener)
    }


}
