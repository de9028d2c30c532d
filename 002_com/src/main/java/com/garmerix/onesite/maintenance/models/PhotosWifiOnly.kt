package com.garmerix.onesite.maintenance.models

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics

/**
 * Model for Wifi Photo Only settings screen item
 */
class PhotosWifiOnly : SettingItem() {
    init {
        title = getString(R.string.sync_photos_over_wifi_only)
        cellType = SettingExpandableListAdapter.CELL_TOGGLE

        // Logs and saves on clicks that come from a Switch.
        listener = View.OnClickListener { view ->
            if (view is Switch) {
                Analytics.logEvent("Sync Photos over WiFi Only ${view.isChecked}")
                SessionService.isSyncPhotosWiFiOnly = view.isChecked
            }
        }

        // Does the same log and save as the click listener, so both paths keep the setting in
        // step.
        switchListener = CompoundButton.OnCheckedChangeListener { view, _ ->
            Analytics.logEvent("Sync Photos over WiFi Only ${view.isChecked}")
            SessionService.isSyncPhotosWiFiOnly = view.isChecked
        }

        // The toggle starts from the stored setting; the switch listener keeps it in step with the
        // user's changes, so a redrawn row shows the value last set.
        switchButtonValue = SessionService.isSyncPhotosWiFiOnly
    }
}
