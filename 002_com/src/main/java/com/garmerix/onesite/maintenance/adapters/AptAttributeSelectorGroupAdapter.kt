/*
 * Shows apartments in an expandable list, grouped by building ID, and filters them by apartment
 * number. Group positions follow the insertion order of the ID-keyed map. Each group row reads
 * "Building " plus the building number, looked up in all OneSiteBuilding records. Each child row
 * shows an apartment number. In multi-select mode, a check image appears when that exact apartment
 * object is in multiUnits. filterdata rebuilds the shown map from the unfiltered copy; refreshing
 * the list is left to the caller.
 */
package com.garmerix.onesite.maintenance.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteBuilding
import com.garmerix.onesite.maintenance.models.getAll

class AptAttributeSelectorGroupAdapter(private val mContext: Context, items: LinkedHashMap<Long, List<OneSiteApartment>>, private val mIsMultiSelect: Boolean, private val multiUnits: ArrayList<OneSiteApartment>) : BaseExpandableListAdapter() {
    /**
     * Holds the full map that every filterdata call reads from, while mItems holds the subset
     * currently shown.
     */
    private val mOriginalItems = LinkedHashMap<Long, List<OneSiteApartment>>()
    private val mItems = LinkedHashMap<Long, List<OneSiteApartment>>()
    /**
     * Loaded once, at construction, so buildings added later never reach group titles.
     */
    private val buildings = getAll(OneSiteBuilding::class.java)
    init {
        mItems.putAll(items)
        mOriginalItems.putAll(items)
    }

    class ChildViewHolder {
        var checkBox: ImageView? = null
        var title: TextView? = null
    }

    class GroupViewHolder {
        var title: TextView? = null
    }

    companion object {
        val TAG: String = AptAttributeSelectorGroupAdapter::class.java.canonicalName.orEmpty()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A position is turned into a key by its index in insertion order. For example, with keys
        // [7, 3], group 1 is building 3.
        val groups = mItems.keys.toTypedArray()
        return mItems[groups[groupPosition]]!!.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): OneSiteApartment {
        val group = mItems.keys.toTypedArray()
        return mItems[group[groupPosition]]!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder:ChildViewHolder
        val cv:View
        if (convertView == null) {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            // Multi-select rows need the custom layout with a check image; single-select uses the
            // framework's one-text row.
            val resID = if (mIsMultiSelect) R.layout.multiple_units_list else android.R.layout.simple_list_item_1
            cv = inflater?.inflate(resID, null)!!
            holder = ChildViewHolder()
            if (mIsMultiSelect) {
                holder.title = cv.findViewById(R.id.text) as? TextView
                holder.checkBox = cv.findViewById(R.id.checkbox) as? ImageView
            } else {
                holder.title = cv.findViewById(android.R.id.text1) as? TextView
            }
            // Style and padding are set only when a row is inflated; recycled rows keep them from
            // then on.
            holder.title!!.setTextAppearance(mContext, R.style.global_list_item_textview)
            holder.title!!.setPadding(50, 10, 10, 10)
            cv.tag = holder
        } else {
            cv = convertView
            holder = cv.tag as ChildViewHolder
        }
        val temp = getChild(groupPosition, childPosition)
        holder.title!!.text = temp.apartmentNumber
        if (mIsMultiSelect) {
            // INVISIBLE rather than GONE keeps the image's space, so titles stay aligned whether
            // checked or not.
            holder.checkBox!!.visibility =
                    if (contains(multiUnits, temp)) View.VISIBLE else View.INVISIBLE
        }
        return cv
    }

    /**
     * Matches by reference (===), not equals, so an equal but separate apartment object counts as
     * absent.
     */
    fun contains(arr: ArrayList<OneSiteApartment>, item: Any): Boolean {
        for (i in arr.indices) {
            if (item === arr[i]) {
                return true
            }
        }
        return false
    }

    override fun getGroupCount(): Int {
        return mItems.keys.size
    }

    override fun getGroup(groupPosition: Int): Long {
        val groups = mItems.keys.toTypedArray()
        return groups[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder:GroupViewHolder
        val cv:View
        if (convertView == null) {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            cv = inflater?.inflate(android.R.layout.simple_list_item_1, null)!!
            holder = GroupViewHolder()
            holder.title = cv.findViewById(android.R.id.text1) as? TextView
            holder.title!!.setTextAppearance(mContext, R.style.global_list_group_textview)
            cv.setBackgroundColor(Color.LTGRAY)
            cv.tag = holder
        } else {
            cv = convertView
            holder = cv.tag as GroupViewHolder
        }
        val groupID = getGroup(groupPosition)
        // If no building has this ID, the raw ID is used instead, giving for example "Building
        // 42".
        val building = buildings.firstOrNull { it.buildingID == groupID }
        val groupText = building?.buildingNumber ?: groupID
        holder.title!!.text = "Building ".plus(groupText)
        return cv
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    fun filterdata(query: String) {
        mItems.clear()
        // An empty query restores every group and apartment in their original order.
        if (query.isEmpty()) {
            mItems.putAll(mOriginalItems)
        } else {
            val result = LinkedHashMap<Long, List<OneSiteApartment>>()
            for (item in mOriginalItems.keys) {
                val units = mOriginalItems[item] ?: continue
                val filteredUnits = ArrayList<OneSiteApartment>()
                for (unit in units) {
                    // The match is a case-insensitive substring test, so the query "1a" matches
                    // "101A".
                    if (unit != null && unit.apartmentNumber.toLowerCase().contains(query.toLowerCase())) {
                        filteredUnits.add(unit)
                    }
                }
                // Groups with no matching apartments are left out, so group positions shift while
                // a filter is active.
                if (filteredUnits.size > 0) {
                    result[item] = filteredUnits
                }
            }
            mItems.apply {
                this.clear()
                this.putAll(result)
            }
        }
    }

}
