/*
 * Lets the user turn assignment notifications off by type. Each type has a checkbox and a text
 * token. On resume, a box is checked unless its token appears in the comma-separated exclusion
 * string stored under NotificationExclude. The save button writes back the tokens of all unchecked
 * boxes, calls the host's subscribeToTopics, then leaves by a back press.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.base.BaseFragment

class NotificationsFragment : BaseFragment() {

    private var mIsDualPane: Boolean = false
    private val notificationKey = "NotificationExclude"
    /**
     * Opened when the fragment is constructed, so app must already be available then; the one
     * editor below is reused by every save.
     */
    private val myPrefs = app.getSharedPreferences(DefaultHomePrefs, Context.MODE_PRIVATE)
    private val prefsEditor = myPrefs.edit()
    private var excludeList:String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
           val view = requireView().findViewById(R.id.save_button)  as Button
            view.setOnClickListener{
                save()
            }
    }

    override fun onResume() {
        super.onResume()
        populateView()
    }

    fun populateView() {
        // Matching is a substring test: with no stored string every box is checked, and
        // "workorder," unchecks only the service-request box.
        val exclusions = myPrefs.getString( notificationKey, "")
        requireView().findViewById<CheckBox>(R.id.in_notification).isChecked = !(exclusions?.contains("Inspection") ?: false)
        requireView().findViewById<CheckBox>(R.id.mr_notification).isChecked = !(exclusions?.contains("makeready") ?: false)
        requireView().findViewById<CheckBox>(R.id.sr_notification).isChecked = !(exclusions?.contains("workorder") ?: false)
        requireView().findViewById<CheckBox>(R.id.em_notification).isChecked = !(exclusions?.contains("emergency.") ?: false)
    }

    private val notificationsMap = hashMapOf(
        "Inspection" to R.string.inspection_assigned,
        "makeready" to R.string.make_ready_assigned,
        "workorder" to R.string.service_request_assigned,
        "emergency." to R.string.emergency_assignment
    )

    /**
     * Example: unchecking the inspection and emergency boxes stores "Inspection,emergency.,",
     * while leaving every box checked stores an empty string and so clears all exclusions.
     */
    fun save() {
        var exited = ""
        if (!requireView().findViewById<CheckBox>(R.id.in_notification).isChecked) exited = exited + "Inspection,"
        if (!requireView().findViewById<CheckBox>(R.id.sr_notification).isChecked) exited = exited + "workorder,"
        if (!requireView().findViewById<CheckBox>(R.id.mr_notification).isChecked) exited = exited + "makeready,"
        if (!requireView().findViewById<CheckBox>(R.id.em_notification).isChecked) exited = exited + "emergency.,"
        // The list is written before subscribeToTopics is called; the cast requires the host to be
        // a BaseActivity, as NotificationsActivity is.
        prefsEditor.putString( notificationKey, exited)
        prefsEditor.apply()
        prefsEditor.commit()
        (activity as BaseActivity).subscribeToTopics()
        activity?.onBackPressed()
    }


    companion object {
        val TAG = javaClass.canonicalName ?: ""
        private const val DefaultHomePrefs = "DefaultHomeOption"
    }

}
