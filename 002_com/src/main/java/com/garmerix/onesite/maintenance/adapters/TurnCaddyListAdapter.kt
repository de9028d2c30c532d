/*
 * Binds turn caddy records to list rows and filters them by a text query. getView reuses row views
 * through a ViewHolder kept in the view tag. It fills the lock, sync, date, location and percent
 * fields and, on tablets, styles the row at mPosition as selected. filterData(query) rebuilds
 * mItems from mOriginalItems through the private per-record matcher. It then stores the query for
 * mQueryHighlighter and calls notifyDataSetChanged, which makes getView run again. Every getCount
 * call also posts a NumberOfTurnCaddyItemsUpdated event on FacilitiesPlusBus, so listeners hear of
 * each count the list asks for.
 */
package com.garmerix.onesite.maintenance.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfTurnCaddyItemsUpdated
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.support.Constants.LocationType
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.resToColor
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.views.UnlockLockView

import java.util.Date

class TurnCaddyListAdapter @JvmOverloads constructor(
        mContext: Context,
        mItems: MutableList<OneSiteTurnCaddy>?,
        mHideDetailIcon: Boolean = false
) : BasesFilterAdapterListView<OneSiteTurnCaddy>(mContext, mItems, mHideDetailIcon) {

    companion object {
        private val TAG = TurnCaddyListAdapter::class.java.canonicalName ?: ""
    }

    /**
     * The posted event carries getCountWithSectionHeaders(), while the value returned to the list
     * is the plain size of mItems.
     */
    override fun getCount(): Int {
        val numberOfItems = NumberOfTurnCaddyItemsUpdated(getCountWithSectionHeaders())
        FacilitiesPlusBus.getInstance().post(numberOfItems)
        return mItems!!.size
    }

    override fun getItem(position: Int): OneSiteTurnCaddy {
        return super.getItem(position) as OneSiteTurnCaddy
    }

    /**
     * Turn caddy rows are never section headers, so the base class treats each item as a normal
     * row.
     */
    override fun isSectionHeader(item: OneSiteTurnCaddy): Boolean {
        return false
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A new row is inflated and its child views are looked up once. Recycled rows get their
        // holder back from the tag instead of calling findViewById again.
        if (convertView == null) {
            view = (this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.turncaddy_list_item, null)

            holder = ViewHolder()
            holder.inspection_date = view.findViewById<View>(R.id.inspection_date) as TextView
            holder.syncIcon = view.findViewById<View>(R.id.sync_icon) as ImageView
            holder.lockIcon = view.findViewById<View>(R.id.image_lock_image) as ImageView
            // Keeps the lock image from the layout, so a recycled row that showed the green
            // pin-code lock can be put back later.
            holder.defaultLockDrawable = holder.lockIcon!!.drawable
            holder.detailIcon = view.findViewById<View>(R.id.icon_detail) as ImageView
            holder.building_name = view.findViewById<View>(R.id.building_name) as TextView
            holder.unit_name = view.findViewById<View>(R.id.unit_name) as TextView
            holder.apt_name = view.findViewById<View>(R.id.apartment_name) as TextView
            holder.floorPlanName = view.findViewById<View>(R.id.floor_plan) as TextView
            holder.percentage_complete = view.findViewById<View>(R.id.percentage_complete) as TextView
            holder.view = view.findViewById(R.id.ins_view_selected)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        if (mHideDetailIcon) holder.detailIcon!!.visibility = View.INVISIBLE

        if (isTablet) {
            // Both branches set every styled field, because a recycled row may still carry the
            // selected or unselected look of another position. Phones skip this block entirely.
            if (mPosition == position) {
                view.setBackgroundColor(R.color.inspection_list_select_item.resToColor)
                holder.building_name!!.setTypeface(null, Typeface.BOLD)
                holder.unit_name!!.setTypeface(null, Typeface.BOLD)
                holder.apt_name!!.setTypeface(null, Typeface.BOLD)
                holder.floorPlanName!!.setTypeface(null, Typeface.BOLD)
                holder.percentage_complete!!.setTypeface(null, Typeface.BOLD)

                holder.view!!.visibility = View.VISIBLE

                holder.building_name!!.setTextColor(Color.BLACK)
                holder.unit_name!!.setTextColor(Color.BLACK)
                holder.apt_name!!.setTextColor(Color.BLACK)
                holder.floorPlanName!!.setTextColor(Color.BLACK)
                holder.percentage_complete!!.setTextColor(Color.BLACK)
            } else {
                view.setBackgroundColor(R.color.inspection_list_item.resToColor)
                holder.building_name!!.setTypeface(null, Typeface.NORMAL)
                holder.unit_name!!.setTypeface(null, Typeface.NORMAL)
                holder.apt_name!!.setTypeface(null, Typeface.NORMAL)
                holder.floorPlanName!!.setTypeface(null, Typeface.NORMAL)
                holder.percentage_complete!!.setTypeface(null, Typeface.NORMAL)

                holder.view!!.visibility = View.GONE

                holder.building_name!!.setTextColor(ContextCompat.getColor(mContext, R.color.silver_dark))
                holder.unit_name!!.setTextColor(ContextCompat.getColor(mContext, R.color.silver_dark))
                holder.apt_name!!.setTextColor(ContextCompat.getColor(mContext, R.color.silver_dark))
                holder.floorPlanName!!.setTextColor(ContextCompat.getColor(mContext, R.color.silver_dark))
                holder.percentage_complete!!.setTextColor(ContextCompat.getColor(mContext, R.color.silver_dark))
            }
        }

        // fill data
        var turnCaddy: OneSiteTurnCaddy = getItem(position) ?: return view

        // The lock icon shows only when UnlockLockView.canUnlockLock accepts this record with a
        // null second argument. Its image is green when the unit has a pin code and the saved
        // default otherwise.
        holder.lockIcon!!.visibility = if (UnlockLockView.canUnlockLock(turnCaddy, null)) View.VISIBLE else View.GONE
        if (turnCaddy.unit.hasPinCode) holder.lockIcon!!.setImageDrawable(view.getResources().getDrawable(R.drawable.lock_green))
        else holder.lockIcon!!.setImageDrawable(holder.defaultLockDrawable)

        // inspectionDate
        val inspectionDate: String = if (turnCaddy.moveOutInspectionDate != null) {
            // A date equal to Date(0L) is shown as the open_nc string instead of a formatted date.
            // A null date gives an empty string.
            if (turnCaddy.moveOutInspectionDate != Date(0L))
                Utils.formatDateTo_WordDate_or_String(turnCaddy.moveOutInspectionDate, localization)
            else
                mContext.getString(R.string.open_nc)
        } else {
            ""
        }

        // Any date earlier than now gets the past-due style, including Date(0L). For example, a
        // date of yesterday is past due, while one of tomorrow gets the normal schedule style.
        if (turnCaddy.moveOutInspectionDate != null && turnCaddy.moveOutInspectionDate!!.before(Date())) {
            holder.inspection_date!!.setTextAppearance(mContext, R.style.schedule_date_textview_past_due)
        } else if (turnCaddy.moveOutInspectionDate != null) {
            holder.inspection_date!!.setTextAppearance(mContext, R.style.schedule_date_textview)
        }

        // Empty, today, yesterday and drawer_open texts are set as plain text. Only the literal
        // "Yesterday" is also shrunk to 13dip.
        if (inspectionDate.isEmpty() || Utils.isToday(turnCaddy.moveOutInspectionDate) || Utils.isYesterday(turnCaddy.moveOutInspectionDate) || inspectionDate.equals(mContext.getString(R.string.drawer_open), ignoreCase = true)) {
            if ("Yesterday".equals(inspectionDate, ignoreCase = true))
                holder.inspection_date!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            holder.inspection_date!!.setText(inspectionDate)
        } else {
            // In all other date texts, each match of mPattern is enlarged 1.5 times through a
            // RelativeSizeSpan covering the matched range.
            val spannable = SpannableString(inspectionDate)
            val matcher = mPattern!!.matcher(inspectionDate)
            while (matcher.find()) {
                spannable.setSpan(RelativeSizeSpan(1.5f), matcher.start(), matcher.end(), 0)
            }
            holder.inspection_date!!.setText(spannable, TextView.BufferType.SPANNABLE)
        }


        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift between
        // synced and unsynced rows.
        if (turnCaddy.markedForSync) {
            holder.syncIcon!!.visibility = View.VISIBLE
        } else {
            holder.syncIcon!!.visibility = View.INVISIBLE
        }


        turnCaddy?.let {
            when (turnCaddy.locationType) {
                LocationType.Unit -> {
                    // unitId must be numeric text, because toLong() throws on anything else. The
                    // matching unit supplies the building and unit numbers.
                    if (!turnCaddy.unitId.isNullOrEmpty()) {
                        // Get Unit
                        val unit = units.firstOrNull { it?.unitId == turnCaddy.unitId!!.toLong() }
                        unit?.let {
                            // Building Number
                            mQueryHighlighter.setText(holder.building_name!!, String.format(mContext.getString(R.string.building_number), unit.buildingNumber), mQuery)
                            // Unit name
                            mQueryHighlighter.setText(holder.unit_name!!, String.format(mContext.getString(R.string.unit_number), unit.unitNumber), mQuery)
                        }
                        // A unit id with no match in units clears both fields, so text from a
                        // recycled row does not stay.
                        if (unit == null) {
                            holder.building_name!!.setText("")
                            holder.unit_name!!.setText("")
                        }

                        // Apartment Number
                        if (!turnCaddy.apartmentNumber.isNullOrEmpty()) {
                            mQueryHighlighter.setText(holder.apt_name!!, String.format(mContext.getString(R.string.apt_number), turnCaddy.apartmentNumber), mQuery)
                        } else {
                            holder.apt_name!!.setText("")
                        }
                    }
                }
                // Apartment rows show buildingId in the building field and clear the unit field,
                // with no lookup in units.
                LocationType.Apartment -> {
                    // Building Number
                    mQueryHighlighter.setText(holder.building_name!!, String.format(mContext.getString(R.string.building_number), turnCaddy.buildingId), mQuery)
                    holder.unit_name!!.setText("")

                    // Apartment Number
                    mQueryHighlighter.setText(holder.apt_name!!, String.format(mContext.getString(R.string.apt_number), turnCaddy.apartmentNumber), mQuery)
                }
                else -> {
                }
            }

            // Floor plan text is passed through the highlighter, but the private filterData does
            // not search it.
            mQueryHighlighter.setText(holder.floorPlanName!!, turnCaddy.floorPlanName, mQuery)

            // The percentage is recomputed on every bind and written back to the record before
            // update() is called.
            turnCaddy.percentComplete = Utils.calculateTurnCaddyPercentComplete(turnCaddy)
            turnCaddy.update()
            // "%,.0f%%" rounds to a whole number with grouping. For example, 66.6 shows "67%",
            // 1234.5 shows "1,235%" and null shows "0%".
            holder.percentage_complete!!.text = String.format("%,.0f%%", turnCaddy.percentComplete ?: 0f)
        }

        return view
    }

    /**
     * Matches when the lower-cased query is contained in the looked-up unit's number or building
     * number, or in the record's apartment number. For example, query "B2" becomes "b2" and
     * matches unit number "B204". A record with no unitId and no apartment number never matches.
     */
    private fun filterData(subject: OneSiteTurnCaddy?, query: String?): Boolean {
        val queryString = query?.toLowerCase()
        if (subject?.unitId != null && !subject.unitId!!.isEmpty()) {
            val unit = units.firstOrNull { it?.unitId == subject.unitId!!.toLong() }
            if (unit?.unitNumber?.toLowerCase()?.contains(queryString!!) == true) {
                return true
            } else if (unit?.buildingNumber?.toLowerCase()?.contains(queryString!!) == true) {
                return true
            }

        }
        if (subject?.apartmentNumber != null && !subject.apartmentNumber!!.isEmpty()) {
            if (subject.apartmentNumber!!.toLowerCase().contains(queryString!!)) {
                return true
            }
        }
        return false
    }

    /**
     * query must not be null. An empty query puts every original item back in the cleared list.
     */
    override fun filterData(query: String?): List<OneSiteTurnCaddy>? {
        mItems!!.clear()

        if (query!!.isEmpty()) {
            mItems!!.addAll(mOriginalItems)
        } else {
            var tempItems = mutableListOf<OneSiteTurnCaddy>()

            mOriginalItems!!.forEach {
                if(it != null) {
                    if (filterData(it, query)) {
                        tempItems.add(it)
                    }
                }
            }

            // mItems now points to a new list, so the next call clears this filtered list, not the
            // one passed to the constructor.
            mItems = tempItems
        }

        // The query is stored before the refresh, because the getView calls that
        // notifyDataSetChanged triggers read mQuery for highlighting.
        mQuery = query

        notifyDataSetChanged()

        return mItems
    }

    /**
     * Caches the child views of one inflated row. It lives in the row's tag for as long as the
     * view is reused.
     */
    class ViewHolder {
        var inspection_date: TextView? = null
        var building_name: TextView? = null
        var unit_name: TextView? = null
        var syncIcon: ImageView? = null
        var detailIcon: ImageView? = null
        var apt_name: TextView? = null
        var floorPlanName: TextView? = null
        var percentage_complete: TextView? = null
        var lockIcon: ImageView? = null
        var defaultLockDrawable: Drawable? = null
        var view: View? = null
    }
}
