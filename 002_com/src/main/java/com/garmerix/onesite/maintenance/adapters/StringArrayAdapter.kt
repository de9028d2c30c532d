/*
 * Lists the string keys of a map, optionally as multiple-choice rows, and filters them by
 * case-insensitive substring. It keeps two copies: mOriginalValueList is fixed at construction,
 * while mItems is the visible subset that getCount, getItem and getValue read. filterdata rebuilds
 * mItems from the original, keeping insertion order. Rows whose key is in mSelectedItems get a
 * gray background.
 */
package com.garmerix.onesite.maintenance.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.garmerix.onesite.maintenance.R

/**
 * Generic Adapter to create a BaseAdapter for a map with `String` keys. Supports showing checkboxes for multiple selection
 */
class StringArrayAdapter(val mContext: Context, items: LinkedHashMap<String, *>, private val mIsMultiSelect: Boolean?, private val mSelectedItems: List<Any>?) : BaseAdapter() {
    private val mItems = LinkedHashMap<String, Any?>() // primary items list
    private val mOriginalValueList = LinkedHashMap<String, Any?>() // original items list before filtering

    init {
        // Each map gets its own copy of the entries, so clearing mItems during filtering leaves
        // the original entries intact.
        mItems.putAll(items)
        mOriginalValueList.putAll(items)
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): String {
        // Builds a key array on each call; position follows the insertion order of the current
        // filtered map.
        return mItems.keys.toTypedArray()[position]
    }

    fun getValue(position: Int): Any? {
        return mItems[mItems.keys.toTypedArray()[position]]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // mIsMultiSelect must be non-null whenever a new row view is inflated, because !!
            // throws otherwise.
            if (mIsMultiSelect!!) {
                view = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, null)
            } else {
                view = inflater.inflate(android.R.layout.simple_list_item_1, null)
            }
            holder = ViewHolder()
            holder.title = view.findViewById(android.R.id.text1)
            holder.title!!.setTextAppearance(mContext, R.style.global_list_item_textview)
            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookup.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        holder.title!!.text = getItem(position)
        // Resets to white first, so a recycled view does not keep the gray from an earlier
        // selected row.
        holder.title!!.setBackgroundColor(mContext.resources.getColor(R.color.white))
        // Matches by equals between the key string and the list's elements, so only String entries
        // can match.
        if (mSelectedItems != null && mSelectedItems.contains(getItem(position))) {
            holder.title!!.setBackgroundColor(mContext.resources.getColor(R.color.gray))
        }
        return view
    }

    /**
     * With keys "Plumbing" and "Pool" and query "PL", both sides are lowercased and only
     * "Plumbing" is kept. An empty query restores every entry, and notifyDataSetChanged redraws
     * the list.
     */
    fun filterdata(query: String) {
        mItems.clear()
        if (query.isEmpty()) {
            mItems.putAll(mOriginalValueList)
        } else {
            val tempMap = LinkedHashMap<String, Any?>()
            mOriginalValueList.keys.filter { it.toLowerCase().contains(query.toLowerCase()) }
                    .forEach { tempMap[it] = mOriginalValueList[it] }
            mItems.putAll(tempMap)
        }
        notifyDataSetChanged()
    }

    class ViewHolder {
        var title: TextView? = null
    }
}
