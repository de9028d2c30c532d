/*
 * Shows how many service requests were created and lets the user leave with a done button that
 * starts a service-request sync. The count must be set through setNumberOfServiceRequestCreated
 * before onViewCreated, because that is the only place it is read into the text view. The done
 * handler then leaves this screen in one of two ways: in dual pane it replaces the turn caddies
 * content frame with a new TurnCaddiesFragment, and otherwise it pops back to the turn caddies
 * root through MainMenuActivity.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

class TurnCaddyCreateServiceRequestDoneFragment : BaseFragment() {

    companion object {
        var TAG = TurnCaddyCreateServiceRequestDoneFragment::class.java.canonicalName ?: ""
    }

    protected lateinit var mLinearLayout: LinearLayout
    /**
     * Defaults to 0, so the screen shows zero if the setter is not called first. The value is not
     * saved in a bundle.
     */
    protected var mNumberOfServiceRequestCreated: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        mLinearLayout = inflater.inflate(R.layout.inspection_create_service_request_done, container, false) as LinearLayout

        return mLinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.inspection_service_request_done).setOnClickListener(mDoneButtonClicked)

        val numberOfServiceRequestCreated = requireView().findViewById<TextView>(R.id.number_of_service_request_created)
        // The resource string is the format pattern, and the count is its only argument.
        numberOfServiceRequestCreated.text = String.format(getString(R.string.number_of_service_created), mNumberOfServiceRequestCreated)
    }

    fun setNumberOfServiceRequestCreated(numberOfServiceRequestCreated: Int) {
        mNumberOfServiceRequestCreated = numberOfServiceRequestCreated
    }

    private val mDoneButtonClicked = object : View.OnClickListener {
        override fun onClick(view: View) {
            val mainActivity = activity as? MainMenuActivity
            // With the safe cast, no sync starts if the host is not a MainMenuActivity.
            mainActivity?.startSync(SyncService.SyncType.ServiceRequest, false)

            // In dual pane, the new list copies this fragment's dualPane flag. In single pane, the
            // host must be a MainMenuActivity, because the !! after the safe cast throws on any
            // other host.
            if (dualPane) {
                val fragment = TurnCaddiesFragment()
                fragment.dualPane = dualPane
                replaceFragment(R.id.turn_caddies_content_frame, fragment)
            } else {

                (activity as? MainMenuActivity)!!.popToTurnCaddiesRoot()
            }
        }
    }
}
