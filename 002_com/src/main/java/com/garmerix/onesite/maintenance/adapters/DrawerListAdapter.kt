/*
 * Shows the navigation drawer's entries as a RecyclerView list and keeps one row highlighted as
 * the current selection. Each row's title, icon and optional counter come from the DrawerTypes
 * entry at its position, and the counter is read fresh on every bind. Clicking a row assigns
 * selectPosition, whose setter repaints the old and new rows and reports the index through
 * onItemClicked.
 */
package com.garmerix.onesite.maintenance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.support.getResToColor
import com.garmerix.onesite.maintenance.support.setVisibleOrGone

class DrawerListAdapter(private val drawerItems: List<DrawerTypes>, val onItemClicked: (Int) -> Unit) : RecyclerView.Adapter<DrawerListAdapter.DrawerViewHolder>() {

    /**
     * The initial 0 is set without running the setter, so no callback fires at startup. Every
     * later assignment calls onItemClicked, even when the value is unchanged.
     */
    var selectPosition = 0
        set(value) {
            // The old row must be notified before field is overwritten, or it would never repaint.
            // For example, going from 2 to 5 rebinds rows 2 and 5.
            notifyItemChanged(field)
            field = value
            notifyItemChanged(field)
            onItemClicked.invoke(field)
        }

    override fun getItemCount(): Int {
        return drawerItems.size
    }

    override fun onBindViewHolder(holder: DrawerViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return DrawerViewHolder(layoutInflater.inflate(R.layout.drawer_list_item, parent, false))
    }

    inner class DrawerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        var titleView: TextView
        var selectedLeft: View
        var image: ImageView
        var itemCount: TextView

        init {
            titleView = view.findViewById(R.id.drawer_list_title)
            selectedLeft = view.findViewById(R.id.selected_left)
            image = view.findViewById(R.id.drawer_list_image)
            itemCount = view.findViewById(R.id.drawer_item_count)
        }

        fun bind(position: Int) {
            // Only the row whose position equals selectPosition gets the grey edge and yellow
            // background. Every other row is reset to transparent, which clears colours left on
            // recycled views.
            selectedLeft.setBackgroundColor(if (selectPosition == position) getResToColor(R.color.selected_grey) else getResToColor(android.R.color.transparent))
            view.setBackgroundColor(if (selectPosition == position) getResToColor(R.color.selected_yellow) else getResToColor(android.R.color.transparent))
            // The click goes through the selectPosition setter, so both rows are repainted and the
            // callback runs.
            view.setOnClickListener { selectPosition = position }

            if (position < drawerItems.size) {
                titleView.setText(drawerItems[position].titleRes)
                image.setImageResource(drawerItems[position].drawable)

                // A negative count hides the counter
                val count = drawerItems[position].itemCount.invoke()
                // A count of 0 is still shown as "0". Only values below 0 hide the view.
                if (count > -1) {
                    itemCount.text = count.toString()
                }
                itemCount.setVisibleOrGone(count > -1)
            }
        }
    }

}
