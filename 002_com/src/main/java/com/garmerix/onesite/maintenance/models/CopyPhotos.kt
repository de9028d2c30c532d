package com.garmerix.onesite.maintenance.models

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics

class CopyPhotos : SettingItem() {
    init {
        title = getString(R.string.copy_photos_to_device)
        description = getString(R.string.copy_photos_to_device_caption)
        cellType = SettingExpandableListAdapter.CELL_TOGGLE

        // Starts from the stored setting; the switch listener keeps it in step with the user's
        // changes, so a redrawn row shows the value last set.
        switchButtonValue = SessionService.isCopyPhotoToDevice

        // Clicks on anything other than a Switch are ignored.
        listener = View.OnClickListener { view ->
            if (view is Switch) {
                SessionService.isCopyPhotoToDevice = view.isChecked
            }
        }

        // Logs and stores the new state; both listeners write the same setting, so either firing
        // leaves it consistent.
        switchListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            Analytics.logEvent("Copy to Camera Roll " + button.isChecked)
            SessionService.isCopyPhotoToDevice = button.isChecked
        }
    }
}
