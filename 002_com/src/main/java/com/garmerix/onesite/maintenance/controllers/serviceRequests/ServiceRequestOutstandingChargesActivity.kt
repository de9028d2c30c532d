/*
 * Hosts the outstanding charges screen by placing a fresh ServiceRequestOutStandingChargesFragment
 * in its frame. onCreate sets the layout, enables up navigation, asks OrientationUtils to set the
 * orientation the device reports at creation, then commits the fragment. onResume sets the title
 * and logs an analytics event each time the screen comes to the foreground.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired

class ServiceRequestOutstandingChargesActivity : BaseActivity(), WorkOrderRequired {

    override fun onResume() {
        super.onResume()

        title = getString(R.string.sr_outstanding_charges_title)
        Analytics.logEvent("TotalOutStandingCharges")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_request_outstanding_charge_activity)

        // If the theme provides no framework action bar, this is null and the up-navigation setup
        // is skipped.
        actionBar?.let {actionBar ->
            with(actionBar) {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setIcon(android.R.color.transparent)
            }
        }

        val intent = intent
        intent.extras

        // Both checks run independently, so if neither reports true, no orientation call is made.
        if (OrientationUtils.isPortrait(applicationContext)) {
            OrientationUtils.setOrientationPortrait(this@ServiceRequestOutstandingChargesActivity)
        }

        if (OrientationUtils.isLandscape(applicationContext)) {
            OrientationUtils.setOrientationLandscape(this@ServiceRequestOutstandingChargesActivity)
        }

        val outstandingChargesFragment = ServiceRequestOutStandingChargesFragment.newInstance()
        // Replace removes any fragment already in the frame, including one restored after
        // recreation, before adding the new instance.
        supportFragmentManager.beginTransaction()
                .replace(R.id.total_outstanding_charges_frame, outstandingChargesFragment,
                        ServiceRequestOutStandingChargesFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()

    }

    companion object {

        val TAG: String = ServiceRequestOutstandingChargesActivity::class.java.canonicalName.orEmpty()
    }
}
