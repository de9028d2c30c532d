/*
 * Hosts the notification settings in the same container layout as the module picker: phones are
 * locked to portrait, and a NotificationsFragment is placed with a fade only on a fresh start.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity

class NotificationsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_change_module)

        val notificationsFragment = NotificationsFragment()
        // After recreation the fragment manager restores the earlier fragment itself, so replacing
        // it again would reset its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, notificationsFragment, NotificationsFragment.TAG)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit()
        }
    }

}
