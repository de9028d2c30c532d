/*
 * Hosts the property switcher. On phones the screen is locked to portrait. A
 * SwitchPropertyFragment receives two flags from the launching intent and, on a fresh start, is
 * placed into the container with a fade. The class is open so that ExternalSwitchPropertyActivity
 * can reuse it unchanged.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity

open class SwitchPropertyActivity: BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        actionBar?.hide()
        setContentView(R.layout.switch_property_activty)

        val switchPropertyFragment = SwitchPropertyFragment()
        // A missing SYNC_PROPERTY extra means true, and a missing IS_SETTINGS_SWITCH extra means
        // false.
        switchPropertyFragment.setSyncProperty(intent.getBooleanExtra(SYNC_PROPERTY, true))
        switchPropertyFragment.setSettingsSwitch(intent.getBooleanExtra(IS_SETTINGS_SWITCH, false))

        // After recreation the fragment manager restores its earlier fragment, so a fresh one is
        // placed only when there is no saved state.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, switchPropertyFragment, SwitchPropertyFragment.TAG)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit()
        }
    }

    /**
     * Intent extra keys and a request code for callers; the flags above arrive only if callers use
     * these exact keys.
     */
    companion object{
        val ARG_REQUEST_CODE = "RequestCode"
        val SYNC_PROPERTY = "SYNC_PROPERTY"
        val IS_SETTINGS_SWITCH = "IS_SETTINGS_SWITCH"
        val REQUEST_CODE_SWITCH = 58742
    }
}
