package com.garmerix.onesite.maintenance.models

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter
import com.garmerix.onesite.maintenance.service.SessionService

/**
 * Model class for Require PIN setting
 */
class RequirePIN : SettingItem() {

    init {
        title = getString(R.string.require_pin)
        description = getString(R.string.require_pin_description)
        cellType = SettingExpandableListAdapter.CELL_TOGGLE
        // The switch starts from the stored setting; the switch listener keeps this value in step
        // with the user's changes, so a redrawn row shows the value last set.
        switchButtonValue = SessionService.requirePIN
        listener = View.OnClickListener { v ->
            if (v is Switch) {
                SessionService.requirePIN = v.isChecked
            }
        }
        // Both listeners write the same value, so either event path keeps the session setting in
        // step with the switch.
        switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> SessionService.requirePIN = buttonView.isChecked }
    }
}
