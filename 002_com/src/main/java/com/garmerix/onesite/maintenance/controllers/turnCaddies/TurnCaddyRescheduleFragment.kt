/*
 * Lets the user choose a new move-out inspection date for the current turn caddy and save it.
 * Tapping the date row opens a date picker, and its onDateSet callback writes the chosen date into
 * both date fields of turnCaddy and refreshes the label. The reschedule button runs
 * SaveInspection, which flags the record for sync and updates it through the database session off
 * the main thread. On success it starts a turn-caddy sync and, in single-pane mode, goes back. A
 * picker id in the companion object is set before the picker opens and checked in onDateSet, so
 * only a date picked for this purpose reaches the record.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.TurnCaddyRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class TurnCaddyRescheduleFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, TurnCaddyRequired {

    private var mReassignLayout: RelativeLayout? = null
    private var mDateLayout: RelativeLayout? = null
    private var mDateDisplay: TextView? = null
    private var mRescheduleButton: Button? = null
    private var mProgressBar: ProgressBar? = null

    // non-ui
    private var mSaveInspection: SaveInspection? = null

    override fun onResume() {
        super.onResume()

        // In dual-pane mode the screen keeps the turn-caddy drawer title; a single pane shows the
        // reschedule-specific title.
        if (dualPane) {
            setTitle(R.string.drawer_title_turncaddy)
        } else {
            setTitle(getString(R.string.tc_reschedule_inspection))
        }
        Analytics.logEvent("RescheduleInspection")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dualPane) {

            // Sets the activity to whichever orientation it is currently in.
            if (OrientationUtils.isPortrait(activity!!))
                OrientationUtils.setOrientationPortrait(activity!!)
            if (OrientationUtils.isLandscape(activity!!))
                OrientationUtils.setOrientationLandscape(activity!!)

        }
        val rl = inflater.inflate(R.layout.turncaddy_reschedule_fragment, container, false) as? RelativeLayout

        if (rl != null) {
            val header = rl.findViewById<View>(R.id.reschedule_header) as? TextView
            mDateLayout = rl.findViewById<View>(R.id.select_schedule_date) as? RelativeLayout
            mDateDisplay = mDateLayout!!.findViewById<View>(R.id.date_display) as? TextView
            mRescheduleButton = rl.findViewById<View>(R.id.reschedule_inspection_button) as? Button
            mProgressBar = rl.findViewById<View>(R.id.reschedule_progress) as? ProgressBar

            // Without a turn caddy the layout is still returned, but the label is not filled and
            // no click handlers are attached.
            if (turnCaddy != null) {
                if (header != null) {
                    header.text = String.format("%s ?", getString(R.string.reschedule_ins_header))
                }

                updateDateDisplay()

                mDateLayout!!.setOnClickListener {
                    // This must be set before the picker opens, because onDateSet ignores the date
                    // unless the id matches.
                    defaultDatePickerViewId = RESCHEDULE_DATE

                    val rpd = RPDatePicker(this, getString(R.string.choose_schedule_date), activity,
                            supportFragmentManager)
                    rpd.show()
                }
                mRescheduleButton!!.setOnClickListener {
                    // In dual pane the list fragment replaces this one before the save starts, so
                    // the task may finish after this fragment is gone; onPostExecute checks the
                    // activity for that.
                    if (dualPane) {
                        val fragment = TurnCaddiesFragment()
                        fragment.dualPane = dualPane

                        replaceFragment(R.id.turn_caddies_content_frame, fragment)
                    }

                    mSaveInspection = SaveInspection()
                    mSaveInspection!!.execute()
                }
            }
        }
        return rl
    }

    private fun updateDateDisplay() {
        // A null date leaves the label as it was inflated.
        if (turnCaddy!!.moveOutInspectionDate != null) {

            val df = DateFormat.getDateInstance(DateFormat.SHORT, localization.locale)
            // An epoch date stands for "not set", so today is shown instead
            if (turnCaddy!!.moveOutInspectionDate == Date(0))
                mDateDisplay!!.text = df.format(Date())
            else
                mDateDisplay!!.text = df.format(turnCaddy!!.moveOutInspectionDate)
        }
    }

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val sdf = SimpleDateFormat("MM/dd/yyyy")
        // The picker's month is zero-based, so a monthOfYear of 0 becomes "1" in the string parsed
        // as MM/dd/yyyy.
        val newDate = "${monthOfYear+1}/$dayOfMonth/$year"
        var date: Date? = null
        try {
            // If parsing fails, date stays null, and that null is what gets stored in both fields
            // below.
            date = sdf.parse(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // The id lives in the companion object, so it is shared by every instance of this
        // fragment.
        if (defaultDatePickerViewId == RESCHEDULE_DATE) {
            turnCaddy!!.moveOutInspectionDate = date
            turnCaddy!!.inspectionDate = date
        }
        updateDateDisplay()
    }

    private inner class SaveInspection : AsyncTask<Void, Boolean, Boolean>() {

        override fun onPreExecute() {
            // Disabling both controls keeps a second tap from starting another save or changing
            // the date mid-save.
            mRescheduleButton!!.isEnabled = false
            mDateLayout!!.isEnabled = false
            mProgressBar!!.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg voids: Void): Boolean? {
            // The sync flag is set on the in-memory object before the update, so the stored row
            // carries it; it stays set even if the update throws.
            turnCaddy!!.markedForSync = true

            try {

                val session = DBSessionService.session

                session.update(turnCaddy!!)

                return true

            } catch (e: Exception) {
                // Returning false here makes onPostExecute show the error toast instead of
                // syncing.
                EventLogger.sharedInstance().logEvent(activity, "Error", e, null)

                e.printStackTrace()

                return false
            }

        }

        override fun onPostExecute(inspectionRescheduled: Boolean?) {

            mDateLayout!!.isEnabled = true
            mRescheduleButton!!.isEnabled = true
            mProgressBar!!.visibility = View.INVISIBLE

            // The controls are re-enabled first, but any reaction that needs the activity is
            // skipped once the fragment has lost it.
            if (activity != null) {
                if (inspectionRescheduled!!) {
                    val eventParams = HashMap<String, String>()
                    val tcf = findFragmentByTag(TurnCaddiesFragment::class.java)
                    // The "from" parameter is sent only when an attached list fragment is found;
                    // otherwise the event is logged with an empty map.
                    if (tcf != null && !tcf.isDetached) {
                        eventParams["from"] = "Inspection List"
                    }
                    Analytics.logEventParams("Rescheduled Inspection", eventParams)

                    val main = activity as? MainMenuActivity
                    main?.startSync(SyncService.SyncType.TurnCaddy, false)

                    // In single pane this screen is left via back; in dual pane it was already
                    // swapped out when the button was tapped.
                    if (!dualPane)
                        main!!.onBackPressed()

                } else {
                    Toast.makeText(appContext, getString(R.string.tc_reschedule_inspection_error_message), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        private val RESCHEDULE_DATE = 1
        private var defaultDatePickerViewId = 0
        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG = TurnCaddyRescheduleFragment::class.java.canonicalName ?: ""
    }
}
