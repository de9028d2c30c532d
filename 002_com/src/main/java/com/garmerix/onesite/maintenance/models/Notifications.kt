/*
 * Builds the notifications settings row. Its title and description come from string resources, it
 * is drawn as a plain item cell, and taps go to the listener passed in.
 */
package com.garmerix.onesite.maintenance.models

import android.view.View

import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter

/**
 * Settings item that opens the notification preferences
 */
class Notifications(listenerHere: View.OnClickListener) : SettingItem() {
    init {
        title = app.getString(R.string.notifications)
        description = app.getString(R.string.tap_to_change_notifications)
        cellType = SettingExpandableListAdapter.CELL_ITEM
        listener = listenerHere
    }
}
