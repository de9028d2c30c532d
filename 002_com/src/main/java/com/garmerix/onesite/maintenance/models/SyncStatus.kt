/*
 * Builds the Sync Status settings row from the current sync state. It adds up the inspections,
 * work orders, move-out inspections and assets marked for sync. It then picks the row style and
 * note: in progress while a sync runs, OK when nothing is pending, otherwise the pending count.
 * The state is read once at construction, so the row must be rebuilt to refresh it.
 */
package com.garmerix.onesite.maintenance.models

import android.view.View
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

/**
 * Model class for Sync Status setting
 */
class SyncStatus(mSyncStatusSettingClickListener: View.OnClickListener) : SettingItem() {

    init {
        // Sum of five pending lists, e.g. 2 inspections plus 1 asset gives 3.
        val dbSize = (0 + greenDaoHelper.inspectionsMarkedForSync.size
                + greenDaoHelper.srWorkOrdersMarkedForSync.size
                + greenDaoHelper.mrWorkOrdersMarkedForSync.size
                + greenDaoHelper.turnCaddyMoveOutInspectionsMarkedForSync.size
                + greenDaoHelper.assetsMarkedForSync.size)

        title = getString(R.string.sync_status)

        //Updates sync status
        when {
            // A running sync takes precedence over any pending count.
            SyncService.isSyncRunning -> {
                cellType = SettingExpandableListAdapter.CELL_ITEM_NOTE_NO_DISCLOSURE
                note = getString(R.string.settings_in_progress)
                listener = mSyncStatusSettingClickListener
            }
            dbSize == 0 -> {
                cellType = SettingExpandableListAdapter.CELL_ITEM_NOTE_NO_DISCLOSURE
                note = getString(R.string.ok)
                listener = mSyncStatusSettingClickListener
            }
            // A single pending item uses the same count text, e.g. the format filled with 1.
            dbSize == 1 -> {
                cellType = SettingExpandableListAdapter.CELL_ITEM_NOTE
                note = String.format(getString(R.string.settings_number_of_pending_items), dbSize)
                listener = mSyncStatusSettingClickListener
            }
            else -> {
                cellType = SettingExpandableListAdapter.CELL_ITEM_NOTE
                note = String.format(getString(R.string.settings_number_of_pending_items), dbSize)
                listener = mSyncStatusSettingClickListener
            }
        }
    }
}
