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
        // Initial switch state is read once here; later changes to SessionService.requirePIN are
        // not reflected until a new item is built.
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
