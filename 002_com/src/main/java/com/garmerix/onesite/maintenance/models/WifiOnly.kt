package com.garmerix.onesite.maintenance.models

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics

/**
 * Model class for WiFi Only setting
 */
class WifiOnly : SettingItem() {

    init {
        title = getString(R.string.setting_sync_over_wifi)
        cellType = SettingExpandableListAdapter.CELL_TOGGLE
        // The switch starts from the stored setting; the switch listener keeps it in step with the
        // user's changes, so a redrawn row shows the value last set.
        switchButtonValue = SessionService.isSyncWIFIOnly
        listener = View.OnClickListener { v ->
            if (v is Switch) {
                SessionService.isSyncWIFIOnly = v.isChecked
            }
        }
        // Only this path logs analytics, e.g. "Sync over WiFi Only true"; a plain Switch click
        // updates the setting without logging.
        switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            Analytics.logEvent("Sync over WiFi Only " + buttonView.isChecked)
            SessionService.isSyncWIFIOnly = buttonView.isChecked
        }

    }
}
