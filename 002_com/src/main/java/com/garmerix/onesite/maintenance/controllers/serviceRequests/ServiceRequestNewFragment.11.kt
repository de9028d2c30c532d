package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.view.setDetailError
import com.garmerix.onesite.maintenance.controllers.view.setDetailInfoView as setDetailInfo
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.NewServiceRequestListener
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.toHour12Format
import com.garmerix.onesite.maintenance.support.toMonthDayYear
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.greendao.query.WhereCondition

// Part of the ServiceRequestNewFragment class: detail rows, the save button, the technician name,
// the date-picker callback, showing the attribute selector, closing the screen and tracking
// invalid fields.
// Members used here but declared elsewhere in the class:
// fun getServiceRequest(): OneSiteServiceRequest
// private fun populateView()
// private fun removeInvalidField(resourceId: Int)
// fun updateWorkOrderModifiedDataStatus()
class ServiceRequestNewFragment : BaseFragment(), DatePickerDialog.OnDateSetListener,
        ServiceRequestRequired, LogMethods {

    var mFromActivity: Boolean = false
    private var mIsFromRelated: Boolean = false
    private var mOneSiteServiceRequestStatus: OneSiteServiceRequestStatus? = null
    private var mOneSiteTechnician: OneSiteTechnician? = null

    var mMRId: String = ""
    private var mEditMode: Boolean = false
    private var mUseAttributeFrameLayout: Boolean = false
    var mAttributeFrameLayoutContainerId: Int = 0

    private var mNewServiceRequestListener: NewServiceRequestListener? = null
    private var mNewServiceRequestButtonInvisible: Boolean = false

    protected var mTimeFormat: DateFormat? = null
    private var errorFieldList: ArrayList<String>? = null

    private val mAttributeSelectorListener = object : AttributeSelectorListener {
    }

    private fun setDetailInfoView(parentView: View?, title: String?, detail: String?, placeholderText: String?,
            showDetailIndicator: Boolean? = null) {
        if (showDetailIndicator != null) {
            parentView?.setDetailInfo(title, detail, placeholderText, showDetailIndicator)
        } else {
            parentView?.setDetailInfo(title, detail, placeholderText)
        }
        // A null errorFieldList makes isTrue false, so the row shows no error.
        parentView?.setDetailError(errorFieldList?.contains(title).isTrue)
    }

    /**
     * This overload leaves the row's error state untouched.
     */
    private fun setDetailInfoView(parentView: View?, title: String?, detail: String?, showDetailIndicator: Boolean) {
        parentView?.setDetailInfo(title, detail, showDetailIndicator)
    }

    fun saveClick() {
        // This routes through the button's own click listener, so it follows the same path as a
        // tap. It does nothing when the view is gone.
        view?.findViewById<Button>(R.id.new_servicerequest_button)?.performClick()
    }

    private fun formatTechnician(workOrder: OneSiteWorkOrder): String {
        // A null or non-positive technicianId keeps whatever technician an earlier call loaded.
        // With none loaded, the text is the "any technician" string.
        if (workOrder.technicianId != null && workOrder.technicianId > 0) {
            mOneSiteTechnician = greenDaoHelper.getTechnicianById(workOrder.technicianId, workOrder.workGroupId)
        }
        return if (mOneSiteTechnician != null && mOneSiteTechnician?.name != null) {
            mOneSiteTechnician?.name ?: ""
        } else {
            getString(R.string.any_technician)
        }
    }

    /**
     * The picker's month is zero-based, so it gets +1 before parsing. For example, month 0 and day
     * 7 become "1/7/<year>". A ParseException is only printed, which leaves oDate null for every
     * branch below. defaultDatePickerViewId lives in the companion, so it is shared by all
     * instances. With its initial 0, no branch matches and only populateView() runs.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, month: Int, day: Int) {
        val oSimpleDateFormat = SimpleDateFormat("MM/dd/yyyy")
        val oDateString = "${month + 1}/$day/$year"
        var oDate: Date? = null
        try {
            oDate = oSimpleDateFormat.parse(oDateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        if (defaultDatePickerViewId == ONHOLD_UNTIL_DATE) {
            Current.workOrder?.onHoldDate = oDate
            Current.workOrder?.let {
                // Combine the picked day with the time of the on-hold start date
                val strOnHoldDate = oDate!!.toMonthDayYear() + " " +
                        Current.workOrder?.onHoldStartDate!!.toHour12Format()
                        .replace(".\u00A0", "")
                        .replace(". ", "")
                        .replace(".", "")
                it.onHoldDate = Date(strOnHoldDate)
            }
            removeInvalidField(R.string.sr_new_on_hold_until_date)
            this.view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE

            // When the save button is meant to stay hidden, clearing a field error must not reveal
            // it again. The same rule is repeated in each branch that clears an error.
            if (mNewServiceRequestButtonInvisible)
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.GONE
            else
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.VISIBLE
        } else if (defaultDatePickerViewId == ON_HOLD_START_DATE) {
            Current.workOrder?.onHoldStartDate = oDate
            removeInvalidField(R.string.sr_new_on_hold_start_date)
            this.view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            if (mNewServiceRequestButtonInvisible)
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.GONE
            else
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.VISIBLE

        } else if (defaultDatePickerViewId == PREFERED_DATE) {
            val preferedTimeFormat = localization.datetimeLocalization.datePaddedYearShort
            getServiceRequest().preferredEnterDateTime = oDate
            getServiceRequest().srModified = true
            updateWorkOrderModifiedDataStatus()
        } else if (defaultDatePickerViewId == RESPONDED_DATE) {
            val dtf = localization.datetimeLocalization.datePaddedYearShort
            removeInvalidField(R.string.sr_detail_responded_date)
            this.view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            if (mNewServiceRequestButtonInvisible)
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.GONE
            else
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.VISIBLE
            // The responded date is kept twice: as a string in datePaddedYearShort format and as
            // the raw Date.
            Current.workOrder?.respondedDate = dtf.format(oDate)
            Current.workOrder?.respondedTime = oDate
            updateWorkOrderModifiedDataStatus()
        } else if (defaultDatePickerViewId == COMPLETE_BY_DATE) {
            Current.workOrder?.completeDate = oDate
            Current.workOrder?.let {
                // completeTime stays null until mTimeFormat has been set.
                it.completeTime = if (mTimeFormat != null) mTimeFormat!!.format(oDate) else null
            }
            getServiceRequest().srModified = true

        } else if (defaultDatePickerViewId == SCHEDULE_DATE) {
            Current.workOrder?.scheduleDate = oDate
            getServiceRequest().srModified = true

            updateWorkOrderModifiedDataStatus()
            removeInvalidField(R.string.sr_new_schedule_date)
            this.view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            if (mNewServiceRequestButtonInvisible)
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.GONE
            else
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.VISIBLE
        }
        populateView()
    }

    private fun showAttributeSelector(attributeType: AttributeSelectorFragment.AttributeType, title: String, predicate: WhereCondition?) {
        var predicate = predicate
        var fragmentManager = supportFragmentManager
        val currentUser = greenDaoHelper.getUserById(SessionService.getUserId())
        val userRights = greenDaoHelper.getUserRightsByPk(currentUser?.userRightsPk)
        // An embedded selector uses childFragmentManager and does not close on back press.
        // Otherwise the activity's manager is used.
        if (mUseAttributeFrameLayout) {
            fragmentManager = childFragmentManager
        }
        if (fragmentManager != null) {
            val attributes = AttributeSelectorFragment.newInstance(title)
            attributes.attributeType = attributeType
            attributes.setListener(mAttributeSelectorListener)
            attributes.backPressClose = !mUseAttributeFrameLayout
            attributes.dualPane = isTablet()
            attributes.serviceRequestStatus = mOneSiteServiceRequestStatus
            // The Complete filter is assigned after the Canceled filter and replaces it. When both
            // conditions hold, only Complete is excluded. Either filter also replaces any
            // predicate the caller passed.
            if (attributeType == AttributeSelectorFragment.AttributeType.ServiceRequestStatus) {
                if (!UserRights.ServiceRequests.getCanCancel()) {
                    predicate = WhereCondition.PropertyCondition(OneSiteServiceRequestStatusDao.Properties.Name, " != \"Canceled\"")
                }
                if (SessionService.getTimeRequiredOnServiceRequestCompleteDate() || SessionService.getPartsUsedRequiredToCompleteServiceRequest()) {
                    predicate = WhereCondition.PropertyCondition(OneSiteServiceRequestStatusDao.Properties.Name, " != \"Complete\"")
                }
            }
            if (attributeType == AttributeSelectorFragment.AttributeType.Asset) {
                attributes.showAssetSerialNumber = true
            }

            attributes.predicate = predicate
            if (isTablet() && !mEditMode) {
                val title_string = getString(R.string.drawer_title_servicerequest)
                attributes.title = title_string
                attributes.fullScreenFragment = true
            }
            // Without the assign right, a toast is shown and no selector opens.
            if (attributeType == AttributeSelectorFragment.AttributeType.Technician &&
                    !UserRights.ServiceRequests.getCanAssign()) {
                Toast.makeText(appContext, R.string.no_permission, Toast.LENGTH_SHORT).show()
            } else {
                val transaction = fragmentManager!!.beginTransaction()
                // On a tablet outside edit mode, the selector replaces the container at
                // mAttributeFrameLayoutContainerId. Everywhere else it is shown as a dialog.
                // commitAllowingStateLoss avoids an exception if the commit happens after the
                // state has been saved.
                if ((isTablet() && !mEditMode)) {
                    transaction.replace(mAttributeFrameLayoutContainerId, attributes, AttributeSelectorFragment.TAG)
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    transaction.commitAllowingStateLoss()
                } else {
                    attributes.show(transaction, "")
                }
            }
        }
    }

    fun close() {
        if (mIsFromRelated) {
            if ((mEditMode)) {
                Analytics.logEvent("EditServiceRequest")
            } else {
                Analytics.logEvent("CreateServiceRequest")
            }

            // On a phone, three back-stack entries are popped. Execution then continues into the
            // checks below, which can close or navigate again.
            if (isTablet()) {
                replaceFragment(R.id.servicerequests_detail_content_frame, ServiceRequestsFragment())

            } else {
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
            }
        }
        // Only the first matching case runs: finish the hosting activity, report the cancel to the
        // listener (new requests only), swap content frames on a tablet when mMRId is empty, or
        // fall back to a back press.
        if (mFromActivity) {
            activity?.finish()
        } else if (!mEditMode && mNewServiceRequestListener != null) {
            if (mNewServiceRequestListener != null) {
                mNewServiceRequestListener?.newServiceRequestCanceled(getServiceRequest(), activity, true)
            }
        } else if (isTablet() && mMRId.length == 0) {
            val fm = supportFragmentManager
            if (mEditMode) {
                val detailFragment = ServiceRequestDetailFragment.newInstance()
                replaceFragment(R.id.servicerequests_detail_content_frame, detailFragment)
            } else {
                replaceFragment(R.id.servicerequests_content_frame, ServiceRequestsFragment())
            }
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Entries are the resolved strings, and setDetailInfoView matches them against row titles, so
     * both must use the same localized text. Duplicates are skipped. Nothing is recorded while
     * errorFieldList is null.
     */
    private fun addInvalidField(resourceId: Int) {
        val invalidField = activity?.getString(resourceId) ?: ""
        if (!errorFieldList?.contains(invalidField).isTrue)
            errorFieldList?.add(invalidField)

    }

    companion object {
        private var defaultDatePickerViewId = 0
        private val PREFERED_DATE = 1
        private val ONHOLD_UNTIL_DATE = 2
        private val RESPONDED_DATE = 3
        private val COMPLETE_BY_DATE = 4
        private val SCHEDULE_DATE = 5
        private val ON_HOLD_START_DATE = 6
    }
}
