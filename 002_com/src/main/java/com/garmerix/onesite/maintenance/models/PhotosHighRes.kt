package com.garmerix.onesite.maintenance.models

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics

/**
 * Model for high resolution photos toggle
 */
class PhotosHighRes : SettingItem() {
    init {
        title = getString(R.string.capture_high_resolution_photos)
        description = getString(R.string.capture_high_resolution_caption)
        cellType = SettingExpandableListAdapter.CELL_TOGGLE
        // The toggle starts from the stored setting; the switch listener keeps it in step with the
        // user's changes, so a redrawn row shows the value last set.
        switchButtonValue = SessionService.isHighResolution

        // Acts only when the clicked view is a Switch, and saves without logging analytics.
        listener = View.OnClickListener { view ->
            if (view is Switch) {
                SessionService.isHighResolution = view.isChecked
            }
        }

        // Logs the change and saves the setting. It writes the same value as the click listener.
        switchListener = CompoundButton.OnCheckedChangeListener { view, _ ->
            Analytics.logEvent("High Resolution ${view.isChecked}")
            SessionService.isHighResolution = view.isChecked
        }
    }
}
