/*
 * Settings row titled from a string resource; it is drawn as a plain item cell, and a tap runs the
 * click listener passed in.
 */
package com.garmerix.onesite.maintenance.models

import android.view.View

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter

class ArchivePhotos(mPhotoArchivedSettingClickListener: View.OnClickListener) : SettingItem() {
    init {
        title = getString(R.string.archived_photos)
        cellType = SettingExpandableListAdapter.CELL_ITEM
        listener = mPhotoArchivedSettingClickListener
    }
}
