/*
 * Confirms and saves a turn caddy inspection once all of its areas are performed. The submit click
 * checks the shared turnCaddy and then starts a SaveInspection task. The task's pre step disables
 * the button and shows progress. Its background step stamps the completion date, the completer's
 * name and the sync flag, then updates the record through DBSessionService. Its post step restores
 * the UI, then either shows an error toast or starts a TurnCaddy sync and navigates away.
 * onCreateView must run first, because it sets the button and progress fields that the task uses.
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
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.TurnCaddyRequired
import com.garmerix.onesite.maintenance.support.Utils
import java.util.Date

class TurnCaddySubmitFragment : BaseFragment(), TurnCaddyRequired {

    /* Properties =============================================================================== */
    private var mSubmitButton: Button? = null
    private var mProgressBar: ProgressBar? = null

    private val mSubmitClickListener  = View.OnClickListener {
        Analytics.logEvent("SubmitTurnCaddyInspection")
        // Only submit once every area of the turn caddy has been performed
        if ( Utils.turnCaddyPerformedAreaCount(turnCaddy!!)!! == turnCaddy!!.areas.size ) {
            // A new task is created on every click, because an AsyncTask instance can only be
            // executed once.
            mSaveInspection = SaveInspection()
            mSaveInspection!!.execute()
        } else {
            // With 5 areas and 4 performed, the counts differ, so only this toast appears and
            // nothing is saved.
            Toast.makeText(appContext, getString(R.string.error_message_occured), Toast.LENGTH_LONG).show()
        }
    }

    private var mSaveInspection: SaveInspection? = null

    override fun onResume() {
        super.onResume()
        // Dual pane shows the section title, while single pane shows the submit-specific title.
        if (dualPane) {
            setTitle(getString(R.string.drawer_title_turncaddy))
        } else {
            setTitle(getString(R.string.tc_submit_inspection_title))
        }
        Analytics.logEvent("SubmitInspection")
    }

    /* Life Cycle =============================================================================== */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.turncaddy_submit_fragment, container, false) as? RelativeLayout ?: return null
        val headerLabel = rootView.findViewById(R.id.submit_header) as? TextView
        mSubmitButton = rootView.findViewById(R.id.submit_inspection_button) as? Button
        mProgressBar  = rootView.findViewById(R.id.submit_progress) as? ProgressBar

        // The click listener is attached only when a turn caddy exists, so without one the button
        // does nothing.
        turnCaddy?.let {
            // The header becomes the submit text followed by " ?".
            headerLabel?.text = String.format("%s ?",getString(R.string.submit_ins_header))
            mSubmitButton!!.setOnClickListener(mSubmitClickListener)
        }

        return rootView
    }

    /* Inner Classes ============================================================================ */
    private inner class SaveInspection : AsyncTask<Void, Void, Boolean>() {

        override fun onPreExecute() {
            // Disabling the button while saving blocks a second submit from starting another task.
            mSubmitButton!!.isEnabled = false
            mProgressBar!!.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): Boolean {
            var didCompleteSuccessfully = false
            // If no employee matches the session user, completedBy keeps its previous value.
            val employee = GreenDaoHelper.getUserById(SessionService.userId)
            turnCaddy!!.dateCompleted = Date()

            employee?.let {
                turnCaddy!!.completedBy = it.name
            }

            // The flag is set before the update, so it is saved together with the completion
            // fields.
            turnCaddy!!.markedForSync = true

            // Any exception from the update is logged and turns the result into false.
            try {
                DBSessionService.session.update(turnCaddy!!)
                didCompleteSuccessfully = true
            } catch (e: Exception) {
                EventLogger.sharedInstance().logEvent(appContext, "Error", e, null)
                e.printStackTrace()
            }

            return didCompleteSuccessfully
        }

        override fun onPostExecute(result: Boolean) {
            // The button and progress bar are restored whether the save succeeded or failed.
            mSubmitButton!!.isEnabled = true
            mProgressBar!!.visibility = View.INVISIBLE

            if (!result) {
                Toast.makeText(appContext, getString(R.string.tc_submit_inspection_error_message), Toast.LENGTH_LONG).show()
            } else {
                (activity as? MainMenuActivity)?.startSync(SyncService.SyncType.TurnCaddy, false)
                // In dual pane, the content frame is replaced with a fresh list fragment. In
                // single pane, the back stack is popped and this fragment is removed.
                if (dualPane) {
                    val turnCaddiesFragment = TurnCaddiesFragment()
                    turnCaddiesFragment.dualPane = dualPane
                    supportFragmentManager?.let {
                        it.beginTransaction()?.replace(R.id.turn_caddies_content_frame, turnCaddiesFragment, TurnCaddiesFragment.TAG)?.commit()
                    }
                } else {
                    supportFragmentManager?.popBackStack()
                    supportFragmentManager?.beginTransaction()?.remove(this@TurnCaddySubmitFragment)?.commit()
                }
            }

        }
    }

    companion object {
        /**
         * The tag falls back to an empty string when the class has no canonical name.
         */
        val TAG: String = TurnCaddySubmitFragment::class.java.canonicalName ?: ""
    }
}
