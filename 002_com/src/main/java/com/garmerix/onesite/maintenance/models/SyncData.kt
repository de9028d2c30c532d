/*
 * Builds the Sync Data settings row, whose tap is handled by the listener the caller passes in;
 * the row's note reads Sync.
 */
package com.garmerix.onesite.maintenance.models

import android.view.View
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter

/**
 * Model class for Sync Data setting
 */
class SyncData(mSyncOnClickListener: View.OnClickListener) : SettingItem() {

    init {
        title = getString(R.string.sync_application_data)
        cellType = SettingExpandableListAdapter.CELL_ITEM_SYNC
        listener = mSyncOnClickListener
        note = "Sync"
    }

}
