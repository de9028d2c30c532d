/*
 * Builds the Version settings row, showing the version as a note after a v prefix; the row sets no
 * tap listener.
 */
package com.garmerix.onesite.maintenance.models

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter

/**
 * Model class for Version setting
 */
class Version : SettingItem() {

    init {
        title = getString(R.string.version)
        cellType = SettingExpandableListAdapter.CELL_ITEM_NOTE_NO_DISCLOSURE
        note = String.format("v %s", "3.50.0")
    }
}
