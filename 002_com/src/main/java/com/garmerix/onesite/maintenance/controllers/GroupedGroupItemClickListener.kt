package com.garmerix.onesite.maintenance.controllers

import android.view.View
import android.widget.ExpandableListView

/**
 * Consumes group clicks so that tapping a group does not expand or collapse it.
 */
class GroupedGroupItemClickListener : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        // Returning true marks the click as handled, so the list skips its default expand or
        // collapse.
        return true
    }
}
