/*
 * Hosts the module picker: on phones the screen is locked to portrait, the container layout is
 * inflated, and on a fresh start a ChangeModuleFragment is placed into R.id.container with a fade
 * transition.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R

class ChangeModuleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_change_module)

        val changeModuleFragment = ChangeModuleFragment()
        // After recreation the fragment manager restores its earlier fragment itself, so replacing
        // it again would reset that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, changeModuleFragment, ChangeModuleFragment.TAG)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit()
        }
    }

}
