/*
 * Tappable PIN-change settings row. Its label and hint text are read from app resources at
 * construction, and the row forwards taps to the supplied listener, so the owning screen handles
 * the change.
 */
package com.garmerix.onesite.maintenance.models

import android.view.View

import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter

class ChangePIN(listenerHere: View.OnClickListener) : SettingItem() {
    init {
        title = app.getString(R.string.change_pin_code)
        description = app.getString(R.string.tap_to_change_pin_code)
        cellType = SettingExpandableListAdapter.CELL_ITEM
        listener = listenerHere
    }
}
