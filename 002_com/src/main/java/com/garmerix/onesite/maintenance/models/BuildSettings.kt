/*
 * Settings row that shows the build as a fixed note with no disclosure arrow and no listener, so
 * tapping it does nothing.
 */
package com.garmerix.onesite.maintenance.models

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter

class BuildSettings : SettingItem() {
    init {
        title = getString(R.string.build)
        cellType = SettingExpandableListAdapter.CELL_ITEM_NOTE_NO_DISCLOSURE
        note = "3050011"
    }
}
