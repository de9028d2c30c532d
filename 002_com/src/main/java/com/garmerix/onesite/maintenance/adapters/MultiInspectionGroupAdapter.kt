/*
 * Shows assets in an expandable list, grouped under unit, apartment or common-area headers, and
 * can narrow the list with a text filter. The adapter holds two maps: an untouched original and
 * the displayed copy that the view reads. filterdata rebuilds the displayed map from the original,
 * matching on asset names. In multi-select mode, each child row shows a check mark when the asset
 * appears in the caller's data list.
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
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.service.SessionService
import java.util.Locale

/**
 * putAll copies the entries into the adapter's own maps, so later changes to the caller's map are
 * not seen. The child lists and the data list are shared by reference, though.
 */
class MultiInspectionGroupAdapter(context: Context, items: LinkedHashMap<Any, List<Any>>, multiSelect: Boolean, data: ArrayList<Any>?, showSerial: Boolean) : BaseExpandableListAdapter() {

    val TAG: String? = MultiInspectionGroupAdapter::class.java.canonicalName
    /**
     * After init this map is only read. It is the source that every filterdata call rebuilds from.
     */
    private val mOriginalItems = LinkedHashMap<Any, List<Any>>()
    private val mItems = LinkedHashMap<Any, List<Any>>()
    private var mContext: Context? = null
    private var mIsMultiSelect: Boolean? = false
    private var multiUnits: ArrayList<Any>? = null
    private var showSerialNumber: Boolean = false

    init {
        mContext = context
        mIsMultiSelect = multiSelect
        multiUnits = data
        showSerialNumber = showSerial

        mItems.putAll(items)
        mOriginalItems.putAll(items)
    }

    override fun getGroupCount(): Int {
        return mItems.keys.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group position is turned into a key by copying the keys in insertion order each call.
        // A position past the last group throws.
        return mItems[mItems.keys.toTypedArray()[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return mItems.keys.toTypedArray()[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): OneSiteAsset {
        // Every child must be a OneSiteAsset, or this cast throws a ClassCastException.
        return mItems[mItems.keys.toTypedArray()[groupPosition]]!![childPosition] as OneSiteAsset
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Every group and child id is 0; hasStableIds returns false to match.
        return 0
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    class GroupViewHolder {
        var title: TextView? = null
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        var holder: GroupViewHolder? = null

        // A view is inflated and styled only when none is offered for reuse. The holder is stored
        // in the tag so recycled views skip the findViewById lookup.
        if (convertView == null) {

            val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null)
            holder = GroupViewHolder()
            holder.title = convertView.findViewById<View>(android.R.id.text1) as TextView
            holder.title!!.setTextAppearance(mContext, R.style.global_list_group_textview)
            convertView.setBackgroundColor(Color.LTGRAY)
            convertView.tag = holder
        } else {
            holder = convertView.tag as GroupViewHolder
        }
        var item: Any? = null
        // If the lookup throws, item stays null and no branch below sets the title, so the view
        // keeps its earlier text.
        try {
            item = getGroup(groupPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (item is OneSiteUnit) {
            // With buildings on, the header is formatted with both the building and unit numbers;
            // otherwise it uses the unit number alone.
            if (SessionService.propertyUseBuildings) {
                holder.title!!.text = mContext?.getString(R.string.asset_building_unit, item.buildingNumber, item.unitNumber) ?: ""
            } else {
                holder.title!!.text = mContext?.getString(R.string.asset_unit, item.unitNumber) ?: ""
            }
        } else if (item is OneSiteApartment) {
            holder.title!!.text = mContext?.getString(R.string.asset_apartment, item.apartmentNumber) ?: ""
        } else if (item is OneSiteCommonArea) {
            holder.title!!.text = item.description
        }

        return convertView
    }

    class ChildViewHolder {
        var title: TextView? = null
        var checkBox: ImageView? = null
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        var holder: ChildViewHolder? = null

        val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (convertView == null) {
            // The layout depends on mIsMultiSelect, which is fixed at construction. Because of
            // that, a recycled view always has the same holder shape.
            convertView = (if (mIsMultiSelect == true) inflater.inflate(R.layout.multiple_units_list, null) else inflater.inflate(android.R.layout.simple_list_item_1, null))!!
            holder = ChildViewHolder()
            if (mIsMultiSelect == true) {
                holder.title = convertView.findViewById<View>(R.id.text) as TextView
                holder.checkBox = convertView.findViewById<View>(R.id.checkbox) as ImageView
            } else {
                holder.title = convertView.findViewById<View>(android.R.id.text1) as TextView
            }
            holder.title!!.setTextAppearance(mContext, R.style.global_list_item_textview)
            // The padding values are raw pixels, which indents child rows under their headers.
            holder.title!!.setPadding(50, 40, 10, 40)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ChildViewHolder
        }

        // The row shows the asset's number instead of its name when the adapter was built with
        // showSerial true.
        if (showSerialNumber) {
            holder.title!!.text = getChild(groupPosition, childPosition).number
        } else {
            holder.title!!.text = getChild(groupPosition, childPosition).itemName
        }

        val item = getChild(groupPosition, childPosition)

        if (mIsMultiSelect == true) {
            // In multi-select mode the data list must be non-null, or this !! throws. The check
            // mark appears only when this very object is in the list, as contains compares
            // references.
            if (contains(multiUnits!!, item)) {
                holder.checkBox!!.visibility = View.VISIBLE
            } else {
                holder.checkBox!!.visibility = View.GONE
            }
        }

        return convertView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }


    // Matches by identity, not equality
    fun contains(arr: ArrayList<Any>, item: Any): Boolean {
        for (a in arr) {
            if (item === a) {
                return true
            }
        }
        return false
    }

    /**
     * An empty query restores every group. Otherwise each asset is kept when its lowercased
     * itemName contains the lowercased query, and groups left with no matches are dropped. For
     * example, "FAN" keeps "Ceiling fan", while a group holding only "Door" disappears. This
     * method changes mItems without calling notifyDataSetChanged.
     */
    fun filterdata(query: String) {
        mItems.clear()

        if (query.isEmpty()) {
            mItems.putAll(mOriginalItems)
        } else {
            val keywords = LinkedHashMap<Any, List<Any>>()
            for (item in mOriginalItems.keys) {
                val list = mOriginalItems[item]
                if (list != null)
                {
                    val filteredList = ArrayList<Any>()
                    for (assetItem in list) {
                        // The cast requires every child to be a OneSiteAsset, as in getChild.
                        val asset = assetItem as OneSiteAsset

                        if (asset.itemName.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                            filteredList.add(asset)
                        }
                    }
                    if (filteredList.size > 0) {
                        mItems.put(item, filteredList)
                    }
                }

            }
        }
    }
}
