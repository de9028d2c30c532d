package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.safeFormat
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.defaultValue
import com.garmerix.onesite.maintenance.support.isFalse
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Screen for the time worked on a work order. It shows the timer, labor cost, on-call, billing and
 * completion controls for the current work log.
 */
class WorkOrderTimeWorkedFragment : BaseFragment(), TextWatcher, OnBackPressed, DatePickerDialog.OnDateSetListener, WorkOrderRequired {

    private var attachPhotosLayout: LinearLayout? = null

    private var mMarkedSwitch: Switch? = null

    private var mOneSiteWorkLog: OneSiteWorkLog? = null
    private var mWorkGroup: OneSiteWorkGroup? = null
    private var mOneSiteContact: OneSiteContact? = null
    /**
     * Nullable because the work group rates it is assigned from may be null.
     */
    private var mHourlyRate: Double? = 0.0
    /**
     * Value the bill resident amount is reset to when the resident is not billed or no action is
     * chosen.
     */
    private var DEFAULT_AMOUNT_VALUE: Double = 0.0
    private lateinit var mOnCallClickListener: View.OnClickListener
    private lateinit var mOnCallCheckListener: CompoundButton.OnCheckedChangeListener
    private lateinit var mBillResidentClickListener: View.OnClickListener
    private lateinit var mBillResidentCheckListener: CompoundButton.OnCheckedChangeListener
    private lateinit var mMarkCompletedOnClickListener: View.OnClickListener
    private lateinit var mMarkCompletedCheckedChangeListener: CompoundButton.OnCheckedChangeListener

    // Fills the work order detail, timer, labor cost, billing and completion views
    // of the screen from the work order and work log.
    fun populateView() {
        // The header fields are filled only when this layout is present. The rest of the screen is
        // populated either way.
        if (view?.findViewById<RelativeLayout>(R.id.relativeLayout) != null) {
            val tvCategoryTitle = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_category_title_textView)
            val tvTechnician = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_technican_textView)
            val tvLocation = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_location_textView)
            val tvStatus = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_status_textView)
            val tvScheduleDate = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_schedule_date_textView)
            val tvCompletedBy = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_completed_by_textView)
            val tvEmergency = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_emergency_textView)
            val tvWorkOrderNumber = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.workorder_number_textView)
            tvWorkOrderNumber?.text = workOrder.workOrderNumber
            tvEmergency?.visibility = View.GONE

            val category = greenDaoHelper.getCategoryById(workOrder.categoryId)
            tvCategoryTitle?.text  = category?.categoryName
            tvTechnician?.text = formatTechnician(workOrder)

            val makeReady = greenDaoHelper
                    .getMakeReadyById(workOrder.makeReadyId.toString())
            if (makeReady != null) {
                tvLocation?.text = String.format(getString(R.string.location_number), makeReady.location)
            } else {
                tvLocation?.text = String.format(getString(R.string.location_number), "")
            }

            val serviceRequestStatus = greenDaoHelper.getServiceRequestStatusById(workOrder.statusId)
            tvStatus?.text = String.format(getString(R.string.status_name), serviceRequestStatus?.name)

            if (workOrder.scheduleDate != null) {
                val scheduleDate = Utils.formatDateTo_Date_or_String(workOrder.scheduleDate,
                        localization)
                tvScheduleDate?.text = String.format(getString(R.string.sr_detail_scheduled_date), scheduleDate)
            } else {
                tvScheduleDate?.text = String.format(getString(R.string.sr_detail_scheduled_date), "N/A")
            }

            if (workOrder.completeDate != null) {
                val completedDate = Utils.formatDateTo_Date_or_String(workOrder.completeDate,
                        localization)
                // A complete-by date earlier than now gets the past-due style.
                if (workOrder.completeDate.before(Date())) {
                    tvCompletedBy?.setTextAppearance(activity, R.style.schedule_date_textview_past_due)
                } else {
                    tvCompletedBy?.setTextAppearance(activity, R.style.schedule_date_textview)
                }
                tvCompletedBy?.text = String.format(getString(R.string.sr_detail_complete_by), completedDate)
            } else {
                tvCompletedBy?.text = String.format(getString(R.string.sr_detail_complete_by), "N/A")
            }
        }

        val tvTimer = view?.findViewById<TextView>(R.id.timer_textView)
        tvTimer?.text = getString(R.string.timer_default_value)
        // tvTimer and tvTotalTimeSpent are the same view, so with a work log the default timer
        // text is replaced by the total time spent.
        if (mOneSiteWorkLog != null) {
            val tvTotalTimeSpent = view?.findViewById<TextView>(R.id.timer_textView)
            tvTotalTimeSpent?.text = getString(R.string.total_time_spent) + (Utils.calculateCurrentTime(mOneSiteWorkLog!!.currentTotalTime))
        }


        // Set Estimated Time to Perform
        val currentIssue = greenDaoHelper.getIssueById(workOrder.issueId)
        // Visibility and the text below use the same three conditions, so the estimate is set only
        // when it will be shown.
        view?.findViewById<TextView>(R.id.issue_estimate_time)?.setVisibleOrGone(currentIssue.isNotNull()
                && !workOrder.isMakeReadyWorkOrder
                && SessionService.displayEstimatedCompletionTime)

        if (currentIssue != null
                && !workOrder.isMakeReadyWorkOrder
                && SessionService.displayEstimatedCompletionTime) {
            view?.findViewById<TextView>(R.id.issue_estimate_time)?.text = String.format(getString(R.string.ins_perform_estimate_completion_time), currentIssue.estimatedHours, currentIssue.estimatedMinutes)
        }
        // The action is looked up only for a work log with a non-blank action id. Otherwise the
        // action row falls back to its placeholder.
        val currentAction = if (mOneSiteWorkLog != null && mOneSiteWorkLog!!.actionId.isNotNullOrBlank())
            greenDaoHelper.getActionById(mOneSiteWorkLog!!.actionId)
        else
            null
        // Set Service Action
        setDetailInfoView(view?.findViewById<View>(R.id.service_action_View), getString(R.string.sr_action),
                currentAction?.serviceActionName.defaultValue,
                getString(R.string.sr_action_place_holder))

        // Set complete note
        setDetailInfoView(view?.findViewById<View>(R.id.completion_note_View), getString(R.string.sr_detail_completion_note),
                workOrder.completionNotes.defaultValue,
                getString(R.string.sr_completion_notes_placeholder))

        // Set notes
        setDetailInfoView(view?.findViewById<View>(R.id.service_comments_View), getString(R.string.sr_detail_note),
                workOrder.note.defaultValue,
                getString(R.string.sr_new_note_placeholder))

        // Set Responded Date
        val respondedDate = workOrder.respondedDate
        // A blank responded date is filled from the work log's start time, formatted and saved,
        // and the work order is marked for sync. Opening the screen therefore writes to the
        // database. Once a responded date exists, the active and paused timer flags are cleared
        // and saved instead.
        if (respondedDate.isBlank()) {
            val num = "MM/dd/yyyy hh:mm a"
            // "hh:mm a" is a 12-hour clock with a marker, so 14:05 is written as 02:05 PM.
            val format = SimpleDateFormat(num)
            workOrder.isMarkedForSync = true
            workOrder.respondedTime = mOneSiteWorkLog?.workStartTime
            workOrder.respondedDate = format.safeFormat(workOrder.respondedTime)
            workOrder.update()
            setDetailInfoView(view?.findViewById<View>(R.id.responded_date_View), getString(R.string.wo_total_time_responded_date), workOrder.respondedDate,
                    getString(R.string.wo_total_time_responded_date_placeholder))
        } else {
            workOrder.isMarkedActiveTimer = false
            workOrder.isMarkedPauseTimer = false
            workOrder.update()
            setDetailInfoView(view?.findViewById<View>(R.id.responded_date_View), getString(R.string.wo_total_time_responded_date), workOrder.respondedDate,
                    getString(R.string.wo_total_time_responded_date_placeholder))
        }

        // Set on call checked
        mWorkGroup = greenDaoHelper.getWorkGroupById(mOneSiteWorkLog!!.workGroupId)
        // From the line above onward the work log is required, because each !! throws if
        // mOneSiteWorkLog is null.
        var mOnCallSwitch = view?.findViewById<LinearLayout>(R.id.onCall_view)?.findViewById<View>(R.id.call_switch_view) as? Switch

        // With no work group, mHourlyRate keeps whatever it last held, which starts as 0.0. An
        // on-call log uses the group's on-call rate, and any other log uses the hourly rate.
        if (mWorkGroup != null) {
            if (isTrue(mOneSiteWorkLog!!.onCall)) {
                mOnCallSwitch?.isChecked = true
                mHourlyRate = mWorkGroup?.onCallRate
            } else {
                mHourlyRate =  mWorkGroup?.hourlyRate
            }
        }

        // Labor cost is recomputed from the current rate on every populate, replacing any stored
        // value.
        mOneSiteWorkLog!!.laborCost = calculateLaborCost(mHourlyRate)
        // Listeners are attached only after isChecked is set above, so restoring the saved state
        // does not fire the check listener.
        mOnCallSwitch?.setOnClickListener(mOnCallClickListener)
        mOnCallSwitch?.setOnCheckedChangeListener(mOnCallCheckListener)
        setDetailInfoView(view?.findViewById<View>(R.id.onCall_view), getString(R.string.on_call), "", false, true )

        if (mWorkGroup != null) {
            // This only ever shows the row. It needs both a bill-to-resident group and a contact,
            // and nothing here hides it again.
            if (isTrue(mWorkGroup!!.billToResident) && mOneSiteContact != null) {
                view?.findViewById<View>(R.id.billResident_View)?.visibility = View.VISIBLE
            }
        }

        // Currency formatting follows the localization locale, not the device default.
        val numberFormatter = NumberFormat.getCurrencyInstance(localization.locale)
        if (mOneSiteWorkLog!!.laborCost != null && isGreaterThanZero(mOneSiteWorkLog!!.laborCost)) {
            setDetailInfoView(view?.findViewById<View>(R.id.laborCost_View), getString(R.string.labor_cost),
                    numberFormatter.format(mOneSiteWorkLog!!.laborCost.defaultValue), "")
        } else {
            setDetailInfoView(view?.findViewById<View>(R.id.laborCost_View), getString(R.string.labor_cost),
                    numberFormatter.format(getString(R.string.default_labor_cost).toDouble()), "")
        }

        // Set bill resident view
        var mBillResidentSwitch = view?.findViewById<View>(R.id.billResident_View)?.findViewById<View>(R.id.switch_view) as? Switch
        if (isTrue(mOneSiteWorkLog!!.billResident)) {
            mBillResidentSwitch?.isChecked = true
            view?.findViewById<View>(R.id.amount_View)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.transaction_View)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.amount_View)?.visibility = View.GONE
            view?.findViewById<View>(R.id.transaction_View)?.visibility = View.GONE
        }

        // As with the on-call switch, the listeners come after the restored checked state, so
        // populating does not count as a user toggle.
        mBillResidentSwitch?.setOnClickListener(mBillResidentClickListener)
        mBillResidentSwitch?.setOnCheckedChangeListener(mBillResidentCheckListener)
        setDetailInfoView(view?.findViewById<View>(R.id.billResident_View), getString(R.string.bill_resident), "", false, true
        )

        val transactionCode = greenDaoHelper.getTransactionByKey(mOneSiteWorkLog!!.transactionCode)
        if (transactionCode != null) {
            setDetailInfoView(view?.findViewById<View>(R.id.transaction_View), getString(R.string.transaction),
                    transactionCode.transactionValue, "")
        } else {
            setDetailInfoView(view?.findViewById<View>(R.id.transaction_View), getString(R.string.transaction),
                    "", getString(R.string.transaction_code) )
        }

        var mAmountEditText = view?.findViewById<View>(R.id.amount_View)?.findViewById<View>(R.id.editText_textView) as? TextView
        mAmountEditText?.text = getString(R.string.sr_amount)
        mAmountEditText?.hint = getString(R.string.sr_amount_hint)
        // Allows digits with a decimal point, for currency amounts.
        mAmountEditText?.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        // Amount precedence: a saved amount above zero wins. Otherwise the action's charge is
        // shown and stored. For example, a saved 0 and a charge of 25 give "25.00" and an amount
        // of 25.0. With no action or no billing, the amount is reset to DEFAULT_AMOUNT_VALUE.
        if (currentAction != null && isTrue(mOneSiteWorkLog!!.billResident)) {
            if (mOneSiteWorkLog!!.billResidentAmount > 0) {
                val amountValue = view?.findViewById<CurrencyEditText>(R.id.editText_view)
                amountValue?.setText(String.format("%.2f", mOneSiteWorkLog!!.billResidentAmount))
            } else {
                val amountValue = view?.findViewById<CurrencyEditText>(R.id.editText_view)
                amountValue?.setText(String.format("%.2f", currentAction.chargeToResidentAmount))
                mOneSiteWorkLog!!.billResidentAmount = currentAction.chargeToResidentAmount
            }
        } else {
            mOneSiteWorkLog!!.billResidentAmount = DEFAULT_AMOUNT_VALUE
        }

        // Set Mark Completed switch
        mMarkedSwitch = (view?.findViewById<LinearLayout>(R.id.mark_Completed_Switch_View)?.findViewById<View>(R.id.mark_Complete_switch_view) as? Switch)
        var txtMark = view?.findViewById<LinearLayout>(R.id.mark_Completed_Switch_View)?.findViewById<View>(R.id.mark_complete_title_textview) as? TextView
        txtMark?.text = getString(R.string.wo_mark_completed_switch)
        // Without the close right, the switch is hidden and gets no listeners, so the work order
        // cannot be marked completed here.
        if (UserRights.ServiceRequests.canClose) {
            mMarkedSwitch?.setOnClickListener(mMarkCompletedOnClickListener)
            mMarkedSwitch?.setOnCheckedChangeListener(mMarkCompletedCheckedChangeListener)
        } else {
            mMarkedSwitch?.visibility = View.GONE
        }

        // Show the attach photos view only when bill back photos are enabled, the resident is billed
        // and the bill resident amount is greater than 0
        if (SessionService.serviceRequestsBillBackPhotos
            && isTrue(mOneSiteWorkLog!!.billResident)
            && mOneSiteWorkLog!!.billResidentAmount != null
            && mOneSiteWorkLog!!.billResidentAmount > 0
            && isFalse(workOrder.isMakeReadyWorkOrder)) {
                // This test depends on the amount step above having run first, since that step may
                // replace the amount with the action's charge or 0.0.
                attachPhotosLayout?.visibility = View.VISIBLE
                prepareAttachPhotosView()
                updateImagesView()
        } else {
            attachPhotosLayout?.visibility = View.GONE
        }
    }
}
