/*
 * Lets the user finish a work order. It shows the completion note, responded date and responded
 * time of the shared workOrder, and tapping a row opens a date picker, a time picker or a note
 * editor. Each picker or note callback writes its value into workOrder and then calls
 * populateView, which redraws all three rows; onResume redraws them as well. The time row opens
 * only once a responded date exists. Save marks the order complete, flags it for sync and persists
 * it, then either closes the screen or shows the completed screen, while cancel only closes.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyDetailFragment
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.RPTimePicker
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Acts as its own date and time picker callback: RPDatePicker and RPTimePicker are handed this
 * fragment, so their results come back to onDateSet and onTimeSet.
 */
class CompleteWorkOrderFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, WorkOrderRequired {

    /**
     * Default-locale time format, used only to display respondedTime in populateView.
     */
    private val mTimeFormat = DateFormat.getTimeInstance()
    private var mContext : Context? = null

    /**
     * Holds titles of rows to highlight. setDetailInfoView compares each row's localized title
     * text against it, so entries must equal those strings exactly.
     */
    private var errorFieldList : ArrayList<String>? = null

    /**
     * Container that holds the note editor on phones and the detail fragments that closeView shows
     * on tablets. It stays 0 until setAttributeFrameLayoutContainerId is called, so the host must
     * set it before either path runs.
     */
    private var mAttributeFrameLayoutContainerId: Int = 0

    /**
     * Maximum note length passed to the note editor's edit box.
     */
    private val NOTES_LENGTH = 1024

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.workorder_complete_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the click handlers are wired here; the row text is filled later by populateView,
        // called from onResume.
        view?.findViewById<View>(R.id.responded_date_View)?.setOnClickListener(mRespondedDateOnClickListener)
        view?.findViewById<View>(R.id.responded_time_View)?.setOnClickListener(mRespondedTimeOnClickListener)

        view?.findViewById<View>(R.id.completion_note_View)?.setOnClickListener(mCompletionNotesListener)

        view.findViewById<Button>(R.id.save).setOnClickListener(mSaveButtonOnClickListener)
        view.findViewById<Button>(R.id.cancel).setOnClickListener(mCancelButtonOnClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity?.applicationContext
    }

    override fun onResume() {
        super.onResume()
        if(!isTablet()) {
            // On phones the title reads the complete_workorder string, a dash, then the order
            // number.
            activity?.title = getString(R.string.complete_workorder) + "-" + workOrder.workOrderNumber
        }
        // Redraws on every resume, so values chosen while the pickers or the note editor were open
        // appear when the form returns.
        populateView()
    }

    fun setAttributeFrameLayoutContainerId(attributeFrameLayoutContainerId: Int) {
        mAttributeFrameLayoutContainerId = attributeFrameLayoutContainerId
    }

    fun populateView() {

        // An empty note shows only the placeholder hint. The date and time rows always pass their
        // placeholder, which is visible only while the value text is empty.
        if (workOrder.completionNotes.isNullOrEmpty()) {
            setDetailInfoView(view?.findViewById(R.id.completion_note_View), getString(R.string.sr_detail_completion_note), "", getString(R.string.sr_completion_notes_placeholder))
        } else {
            setDetailInfoView(view?.findViewById(R.id.completion_note_View), getString(R.string.sr_detail_completion_note), workOrder.completionNotes, "")
        }

        if (workOrder.respondedDate != null) {
            setDetailInfoView(view?.findViewById(R.id.responded_date_View), getString(R.string.wo_total_time_responded_date), workOrder.respondedDate, getString(R.string.wo_total_time_responded_date_placeholder))
        } else {
            setDetailInfoView(view?.findViewById(R.id.responded_date_View), getString(R.string.wo_total_time_responded_date), "", getString(R.string.wo_total_time_responded_date_placeholder))
        }

        if (workOrder.respondedTime != null) {
            setDetailInfoView(view?.findViewById(R.id.responded_time_View), getString(R.string.wo_total_time_responded_time), mTimeFormat.format(workOrder.respondedTime), getString(R.string.wo_total_time_responded_time_placeholder))
        } else {
            setDetailInfoView(view?.findViewById(R.id.responded_time_View), getString(R.string.wo_total_time_responded_time), "", getString(R.string.wo_total_time_responded_time_placeholder))
        }
    }

    /**
     * Fills one row layout's title, value and hint, and shows its edit icon. A null parent, or a
     * row without one of these child views, fails a cast and ends in the catch, which logs the
     * exception instead of crashing.
     */
    private fun setDetailInfoView(parent: View?, title: String, detail: String, detailPlaceHolder: String) {
        try {
            val titleTv = parent?.findViewById<View>(R.id.detail_title) as TextView
            val detailTv = parent.findViewById<View>(R.id.detail_value) as TextView
            val editIcon = parent.findViewById<View>(R.id.right_icon) as ImageView
            titleTv.text = title
            detailTv.text = detail
            detailTv.hint = detailPlaceHolder
            editIcon.visibility = View.VISIBLE
            // A title found in errorFieldList is drawn orange; every other title uses the normal
            // text colour.
            if (errorFieldList?.contains(title).isTrue) {
                titleTv.setTextColor(resources.getColor(R.color.light_orange))
            } else {
                titleTv.setTextColor(resources.getColor(R.color.switch_property_text))
            }
        } catch(ex : Exception) {
            EventLogger.sharedInstance().logEvent(activity, ex.message, ex, null)
        }
    }

    private val mRespondedDateOnClickListener = View.OnClickListener {
        // Records which field the result belongs to before the picker opens, because onDateSet
        // writes respondedDate only when this equals RESPONDED_DATE.
        defaultDatePickerViewId = RESPONDED_DATE
        val datePicker = RPDatePicker(this@CompleteWorkOrderFragment, getString(R.string.choose_responded_date), activity, supportFragmentManager)
        datePicker.show()
    }

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val sdf = SimpleDateFormat("MM/dd/yyyy")
        // The picker reports a zero-based month, so one is added. For example, monthOfYear 2 and
        // dayOfMonth 5 build a string beginning "3/5/", which parses as the fifth day of the third
        // month.
        val strDate = (monthOfYear + 1).toString() + "/" + dayOfMonth.toString() + "/" + year.toString()
        var s: Date? = null
        try {
            s = sdf.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (defaultDatePickerViewId == RESPONDED_DATE) {
            // Stored as text in the app's short padded-year date format, not as a Date.
            workOrder.respondedDate = localization.datetimeLocalization.datePaddedYearShort.format(s)
        }
        populateView()
    }

    private val mRespondedTimeOnClickListener = View.OnClickListener {
        // A time can be chosen only after a responded date is set; otherwise a short toast asks
        // for the date first.
        if (workOrder.respondedDate != null) {
            val timePicker = RPTimePicker(this as Fragment, getString(R.string.choose_responded_time), supportFragmentManager)
            timePicker.show()
        } else {
            Toast.makeText(appContext, this@CompleteWorkOrderFragment.getString(R.string.complete_workorder_select_response_date), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        // Starts from the current moment, so the stored value keeps today's date and the current
        // milliseconds. Only hour, minute and second come from the picker: 14, 30 and 0 give today
        // at 14:30:00.
        val responded = Date()
        responded.hours = hourOfDay
        responded.minutes = minute
        responded.seconds = second
        workOrder.respondedTime = responded
        populateView()
    }

    /**
     * Called by the note editor with the edited text. The note is saved to workOrder and persisted
     * at once, whether or not Save is pressed later.
     */
    private val mNoteListener = NoteListener { note, _ ->
        workOrder.completionNotes = note
        workOrder.update()
        // On tablets this undoes the hiding done when the inline editor opened, bringing back the
        // form and its buttons.
        if (isTablet()) {
            view?.findViewById<RelativeLayout>(R.id.note_attribute_frame)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.linearLayout)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.VISIBLE
        }
        populateView()
    }

    private val mCompletionNotesListener =
        View.OnClickListener {
            // Nothing opens when no fragment manager is available.
            val supportFragmentManager = supportFragmentManager
            if (supportFragmentManager != null) {
                val noteFragment = NoteFragment()
                noteFragment.setNote(workOrder.completionNotes)
                noteFragment.setListener(mNoteListener)
                noteFragment.setLengthForEditBox(NOTES_LENGTH)

                // Tablets show the editor inline, where back press does not close it; phones show
                // it full-screen, where back press does close it.
                if (isTablet()) {
                    noteFragment.setTitle(resources.getString(R.string.drawer_title_makeready_by_unit))
                    noteFragment.setBackPressClose(false)
                } else {
                    noteFragment.setTitle(getString(R.string.wo_completion_note))
                    noteFragment.setBackPressClose(true)
                }

                val transaction = supportFragmentManager.beginTransaction()

                // Tablets place the editor in this fragment's own note frame. Phones use the host
                // container and add the editor to the back stack, so back returns to this form.
                if (isTablet()) {
                    transaction.replace(R.id.note_attribute_frame, noteFragment, NoteFragment.TAG)
                } else {
                    transaction.replace(mAttributeFrameLayoutContainerId, noteFragment, NoteFragment.TAG)
                }

                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                if (!isTablet()) {
                    transaction.addToBackStack(NoteFragment.TAG)
                }

                transaction.commit()

                // Hides the form and its buttons while the inline editor is showing; mNoteListener
                // reverses this.
                if (isTablet()) {
                    view?.findViewById<RelativeLayout>(R.id.note_attribute_frame)?.visibility = View.VISIBLE
                    view?.findViewById<LinearLayout>(R.id.linearLayout)?.visibility = View.GONE
                    view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.GONE
                }
            }
        }

    private val mSaveButtonOnClickListener = View.OnClickListener {
        // Completes the work order as the time-worked save does, flags it for sync and persists it;
        // a service request's order goes on to the completed screen, which runs the sync.
        greenDaoHelper.getServiceRequestStatusById(Constants.ServiceRequestStatusComplete)?.let {
            workOrder.statusId = it.id
            workOrder.setCompletedDateTime(Date())
            workOrder.completedBy = SessionService.getUserName()
        }
        workOrder.markedForSync = true
        workOrder.update()
        Analytics.logEvent("CompleteWorkOrder")
        // A positive makeReadyId means the order belongs to a make-ready, so the screen just
        // closes instead of showing the service request completed screen.
        if (workOrder.makeReadyId > 0) {
            closeView()
        } else {
            ServiceRequestCompleteFragment.show(this, workOrder.id.toString())
        }
    }

    private val mCancelButtonOnClickListener = View.OnClickListener {
        closeView()
    }

    private fun closeView() {
       // On tablets the container is replaced by the parent detail view: the make-ready detail
       // receives this workOrder and dual-pane mode, while the service request detail is created
       // without arguments. On phones the activity simply goes back.
       if(isTablet()) {
           if (workOrder.makeReadyId > 0) {
               val fragment = MakeReadyDetailFragment()
               fragment.workOrder = workOrder
               fragment.dualPane = isTablet()
               supportFragmentManager?.beginTransaction()?.replace(mAttributeFrameLayoutContainerId, fragment, MakeReadyDetailFragment.TAG)?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
           } else {
               val fragment = ServiceRequestDetailFragment()
               supportFragmentManager?.beginTransaction()?.replace(mAttributeFrameLayoutContainerId, fragment, ServiceRequestDetailFragment.TAG)?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
           }
           } else {
               activity?.onBackPressed()
           }
    }

    companion object {
        val TAG = CompleteWorkOrderFragment::class.java.canonicalName ?: ""
        // Which date field the next date picker result is written to
        private var defaultDatePickerViewId: Int = 0
        /**
         * The only date target in use; it is assigned to defaultDatePickerViewId just before the
         * date picker is shown.
         */
        private val RESPONDED_DATE = 1
    }
}
