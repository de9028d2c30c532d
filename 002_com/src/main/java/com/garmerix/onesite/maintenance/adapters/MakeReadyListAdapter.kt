/*
 * Renders a searchable list of make-ready work orders, grouped under section header rows, and lets
 * a technician pause or resume a work order's timer from the row. Lookup tables for make-readies,
 * time ranges, statuses, issues, priorities, items and categories are loaded once, and each row
 * resolves its ids against them with firstById. getView recycles rows through ViewHolder, and
 * setDateView styles the date. A row tap on the timer area persists the new timer state, posts
 * TimerStatusChanged and redraws the list. filterData rebuilds mItems from mOriginalItems with
 * includeMe and keeps a header only when at least one item under it matches.
 */
package com.garmerix.onesite.maintenance.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.NumberOMakeReadyWorkOrderItemsUpdated
import com.garmerix.onesite.maintenance.eventBus.events.TimerStatusChanged
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.firstById
import com.garmerix.onesite.maintenance.models.formatTechnician
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.getResToColor
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.views.UnlockLockView

import java.util.Date

class MakeReadyListAdapter @JvmOverloads constructor(mContext: Context, mItems: List<OneSiteWorkOrder>?,mHideDetailIcon:Boolean=false) : BasesFilterAdapterListView<OneSiteWorkOrder>(mContext, mItems,mHideDetailIcon) {
    /**
     * These reference tables are fetched once when the adapter is built and reused for every row
     * and every filter pass, so getView does no per-row query for them.
     */
    val makeReadies = getAll(OneSiteMakeReady::class)
    val timeRanges = getAll(OneSiteTimeRange::class)
    val statuses = getAll(OneSiteServiceRequestStatus::class)
    val issues = getAll(OneSiteIssue::class)

    val priorities = getAll(OneSitePriority::class)
    
    val oneSIteItems = getAll(OneSiteItem::class)
    val categories = getAll(OneSiteCategory::class)

    /**
     * Reports header rows by the work order's isSectionHeader flag, the same flag filterData uses
     * to group items.
     */
    override fun isSectionHeader(item: OneSiteWorkOrder): Boolean {
       return item.isSectionHeader
    }

    /**
     * Each time the list asks for the count, this posts NumberOMakeReadyWorkOrderItemsUpdated
     * carrying getCountWithSectionHeaders(), while the value returned is the size of mItems;
     * mItems must be non-null here.
     */
    override fun getCount(): Int {
        val numberOMakeReadyWorkOrderItemsUpdated: NumberOMakeReadyWorkOrderItemsUpdated = NumberOMakeReadyWorkOrderItemsUpdated(getCountWithSectionHeaders())
        FacilitiesPlusBus.getInstance().post(numberOMakeReadyWorkOrderItemsUpdated)
        return mItems!!.size
    }

    /**
     * Binds one row: reuses the ViewHolder when a recycled view is given, resets per-row state,
     * then either shows a section header or fills the work-order fields, the timer and the click
     * handler.
     */
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            // Inflated without a parent, so the row's layout params come from the list when it is
            // attached.
            val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.servicerequest_makeready_list_item, null)
            holder = ViewHolder()
            holder.parentView = view.findViewById(R.id.servicerequest_parent_view)
            holder.sectionHeader = view.findViewById(R.id.sectionHeader)
            holder.lockIcon = view.findViewById(R.id.image_lock_image)
            holder.detailIcon = view.findViewById(R.id.detail_icon)
            holder.workOrderDate = view.findViewById(R.id.workOrder_date)
            holder.workOrderTime = view.findViewById(R.id.workOrder_time)
            holder.dateDescription = view.findViewById(R.id.workOrder_date_description)
            holder.syncIcon = view.findViewById(R.id.sync_icon)
            holder.building_name = view.findViewById(R.id.building_name)
            holder.unit_name = view.findViewById(R.id.unit_name)
            holder.servicerequest_number_and_servicerequest_type = view.findViewById(R.id.servicerequest_number_and_servicerequest_type)
            holder.technician_and_complete_by_date = view.findViewById(R.id.technician_and_complete_by_date)
            holder.servicerequest_issue_name = view.findViewById(R.id.servicerequest_issue_name)
            holder.worked_time = view.findViewById(R.id.worked_time)
            holder.imageIndicator = view.findViewById(R.id.image_indicator_image)
            holder.workedTimerStatus = view.findViewById(R.id.worked_time_status)
            holder.workedTimeStatusImageView = view.findViewById(R.id.worked_time_status_image)
            holder.workedTimeStatusLayout = view.findViewById(R.id.worked_time_status_layout)
            holder.statusTextview = view.findViewById(R.id.status_textView)
            holder.view = view.findViewById(R.id.ins_view_selected)
            holder.workStartTime = null
            // The issue line is forced visible once at creation; later binds only change its text.
            holder.servicerequest_issue_name!!.visibility = View.VISIBLE
            // Storing the holder in the tag lets the else branch skip all findViewById calls on
            // recycled rows.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // Cleared on every bind because a recycled holder may still carry a value from the row it
        // showed before.
        holder.workStartTime = null

        // Only tablets show a selected row; both branches set every typeface, color and the
        // selection marker, so a recycled row never keeps the highlight of its former position.
        if (isTablet) {
            // mPosition is the selected row index; a match makes the row bold and black and shows
            // the ins_view_selected marker.
            if (mPosition == position) {
                view.setBackgroundColor(getResToColor(R.color.sr_list_select_item))
                holder.building_name!!.setTypeface(null, Typeface.BOLD)
                holder.unit_name!!.setTypeface(null, Typeface.BOLD)
                holder.workOrderTime!!.setTypeface(null, Typeface.BOLD)
                holder.dateDescription!!.setTypeface(null, Typeface.BOLD)
                holder.servicerequest_number_and_servicerequest_type!!.setTypeface(null, Typeface.BOLD)
                holder.technician_and_complete_by_date!!.setTypeface(null, Typeface.BOLD)
                holder.workedTimerStatus!!.setTypeface(null, Typeface.BOLD)
                holder.worked_time!!.setTypeface(null, Typeface.BOLD)
                holder.statusTextview!!.setTypeface(null, Typeface.BOLD)
                holder.servicerequest_issue_name!!.setTypeface(null, Typeface.BOLD)
                holder.view!!.visibility = View.VISIBLE

                holder.building_name!!.setTextColor(Color.BLACK)
                holder.unit_name!!.setTextColor(Color.BLACK)
                holder.workOrderTime!!.setTextColor(Color.BLACK)
                holder.dateDescription!!.setTextColor(Color.BLACK)
                holder.servicerequest_number_and_servicerequest_type!!.setTextColor(Color.BLACK)
                holder.technician_and_complete_by_date!!.setTextColor(Color.BLACK)
                holder.workedTimerStatus!!.setTextColor(Color.BLACK)
                holder.worked_time!!.setTextColor(Color.BLACK)
                holder.statusTextview!!.setTextColor(Color.BLACK)
                holder.servicerequest_issue_name!!.setTextColor(Color.BLACK)
            } else {
                // Unselected rows go back to normal weight, silver_dark text and a hidden marker.
                view.setBackgroundColor(getResToColor(R.color.sr_list_item))
                holder.building_name!!.setTypeface(null, Typeface.NORMAL)
                holder.unit_name!!.setTypeface(null, Typeface.NORMAL)
                holder.workOrderTime!!.setTypeface(null, Typeface.NORMAL)
                holder.dateDescription!!.setTypeface(null, Typeface.NORMAL)
                holder.servicerequest_number_and_servicerequest_type!!.setTypeface(null, Typeface.NORMAL)
                holder.technician_and_complete_by_date!!.setTypeface(null, Typeface.NORMAL)
                holder.workedTimerStatus!!.setTypeface(null, Typeface.NORMAL)
                holder.worked_time!!.setTypeface(null, Typeface.NORMAL)
                holder.statusTextview!!.setTypeface(null, Typeface.NORMAL)
                holder.servicerequest_issue_name!!.setTypeface(null, Typeface.NORMAL)
                holder.view!!.visibility = View.GONE

                holder.building_name!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.unit_name!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.workOrderTime!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.dateDescription!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.servicerequest_number_and_servicerequest_type!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.technician_and_complete_by_date!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.workedTimerStatus!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.worked_time!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.statusTextview!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.servicerequest_issue_name!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
            }

        }

        // Hidden by default on each bind; it becomes visible only when the make-ready check below
        // allows unlocking.
        holder.lockIcon!!.visibility = View.GONE
        val oneSiteWorkOrder = getItem(position)
        if (oneSiteWorkOrder != null) {
            // Header rows are picked here by the location text "SECTIONHEADER", ignoring case;
            // such a row shows only its note as the header text and hides the work-order body.
            if ("SECTIONHEADER".equals(oneSiteWorkOrder.location, ignoreCase = true)) {
                holder.sectionHeader!!.visibility = View.VISIBLE
                holder.sectionHeader!!.text = oneSiteWorkOrder.note
                holder.parentView!!.visibility = View.GONE
            } else {
                holder.sectionHeader!!.visibility = View.GONE
                holder.parentView!!.visibility = View.VISIBLE




                // The time range is resolved even when the date branch below does not use it.
                val oneSiteTimeRange: OneSiteTimeRange? = firstById(timeRanges, oneSiteWorkOrder.timeRangeId)
                // Scheduled date wins over complete date: a scheduled order shows the range text
                // or no_timerange, a completed one shows completeTime, and with neither date all
                // three date fields are emptied.
                if (oneSiteWorkOrder.scheduleDate != null) {
                    val scheduleDate: Date = oneSiteWorkOrder.scheduleDate!!
                    setDateView( scheduleDate,holder.workOrderDate,holder.workOrderTime)
                    if (oneSiteTimeRange != null) {
                        holder.workOrderTime!!.text = oneSiteTimeRange.range
                    } else {
                        holder.workOrderTime!!.setText(R.string.no_timerange)
                    }
                    holder.dateDescription!!.setText(R.string.sr_scheduled_for)
                } else if (oneSiteWorkOrder.completeDate != null) {
                    val completeDate: Date = oneSiteWorkOrder.completeDate!!
                    setDateView( completeDate,holder.workOrderDate,holder.workOrderTime)
                    if (oneSiteWorkOrder.completeTime != null) {
                        // A completeTime made only of whitespace or control characters counts as
                        // empty and shows no_timerange.
                        if (android.text.TextUtils.isEmpty(oneSiteWorkOrder.completeTime.toString().trim { it <= ' ' })) {
                            holder.workOrderTime!!.setText(R.string.no_timerange)
                        } else {
                            holder.workOrderTime!!.text = oneSiteWorkOrder.completeTime
                        }
                    } else {
                        holder.workOrderTime!!.setText(R.string.no_timerange)
                    }
                    holder.dateDescription!!.setText(R.string.sr_complete_request_by)
                } else {
                    holder.workOrderDate!!.text = ""
                    holder.workOrderTime!!.text = ""
                    holder.dateDescription!!.text = ""
                }

                // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the
                // sync mark line up.
                if (oneSiteWorkOrder.markedForSync) {
                    holder.syncIcon!!.visibility = View.VISIBLE
                } else {
                    holder.syncIcon!!.visibility = View.INVISIBLE
                }

                // The in-progress status gets its own icon; every other known status uses the
                // on-hold icon, and an unknown status clears both text and icon.
                val oneSiteStatus = firstById(statuses, oneSiteWorkOrder.statusId)
                if (oneSiteStatus != null) {
                    if (Constants.ServiceRequestStatusInProgress == oneSiteStatus.id) {
                        holder.statusTextview!!.text = oneSiteStatus.name
                        holder.statusTextview!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_status_in_progress_small, 0, 0, 0)
                    } else {
                        holder.statusTextview!!.setText(oneSiteStatus.name)
                        holder.statusTextview!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.status_on_hold_small, 0, 0, 0)
                    }
                } else {
                    holder.statusTextview!!.text = ""
                    holder.statusTextview!!.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                }

                // makeReadyId is turned into a string before lookup; with no matching make-ready
                // the unit and building lines are cleared and the lock stays hidden.
                val oneSiteMakeReady = firstById(makeReadies, oneSiteWorkOrder.makeReadyId.toString())
                if (oneSiteMakeReady != null) {
                    if (UnlockLockView.canUnlockLock(oneSiteMakeReady, oneSiteWorkOrder)) {
                        holder.lockIcon!!.visibility = View.VISIBLE
                    }
                    // A unit with a pin code gets the green lock image, any other unit the
                    // platform lock icon; this only picks the image, visibility was decided above.
                    if (oneSiteWorkOrder.unit?.hasPinCode == true) {
                        holder.lockIcon!!.setImageDrawable(view.resources.getDrawable(R.drawable.lock_green))
                    } else {
                        holder.lockIcon!!.setImageResource(android.R.drawable.ic_lock_lock)
                    }
                    // The unit_number string is filled with the make-ready location and passed
                    // through mQueryHighlighter so the current search text is marked in it.
                    val spannedBuilder = String.format(mContext!!.getString(R.string.unit_number), oneSiteMakeReady.location)
                    mQueryHighlighter.setText(holder.unit_name!!, spannedBuilder, mQuery)
                } else {
                    holder.unit_name!!.text = ""
                    holder.building_name!!.text = ""
                }

                val oneSiteIssue = firstById(issues, oneSiteWorkOrder.issueId)
                val oneSitePriority = firstById(priorities, oneSiteWorkOrder.workOrderPriorityId)
                // Falls back to "None" when the priority id has no match.
                val priorityDescription: String = if (oneSitePriority != null) oneSitePriority.priorityDescription else "None"


                // The number line is written only when a work order number exists; otherwise the
                // view keeps whatever text it had.
                if (oneSiteWorkOrder.workOrderNumber != null) {
                    // Category is reached by the chain issue to item to service category; a
                    // missing issue, an empty itemId, an unknown item or an empty
                    // serviceCategoryId each yield null and an empty category name.
                    val category: OneSiteCategory? = if (oneSiteIssue != null && oneSiteIssue.itemId.isNotEmpty()) {
                        firstById(oneSIteItems, oneSiteIssue.itemId)?.let {
                            if (it.serviceCategoryId.isNotEmpty()) {
                                firstById(categories, it.serviceCategoryId)
                            } else null
                        }
                    } else null
                    val category_name : String= if (category != null) category.categoryName else ""



                    // For example number 1042, priority High and category Plumbing give "1042
                    // High " then a line break and " Plumbing".
                    val spannedBuilder = String.format("%s  %s \n %s", oneSiteWorkOrder.workOrderNumber, priorityDescription,category_name)
                    mQueryHighlighter.setText(holder.servicerequest_number_and_servicerequest_type!!, spannedBuilder, mQuery)
                }


                // Both timer status views start hidden and are shown only in the running-timer
                // branch below.
                holder.workedTimeStatusImageView!!.visibility = View.GONE
                holder.workedTimerStatus!!.visibility = View.GONE


                // The work log is read from the database on every bind of this row.
                val oneSiteWorkLog = greenDaoHelper.getWorkLogByWorkOrderId(oneSiteWorkOrder.id)

                // Without an active timer, an existing log shows its computed worked time; the
                // next branch catches an active timer that has no log and an inactive order with
                // no log, both showing timer_default_value; only an active timer with a log
                // reaches the last branch.
                if (!oneSiteWorkOrder.markedActiveTimer && oneSiteWorkLog != null) {
                    holder.worked_time!!.text = Utils.calculateWorkedTime(oneSiteWorkLog)
                } else if (!oneSiteWorkOrder.markedActiveTimer || oneSiteWorkLog == null) {
                    holder.worked_time!!.setText(R.string.timer_default_value)
                } else {
                    holder.workedTimeStatusImageView!!.visibility = View.VISIBLE
                    holder.workedTimerStatus!!.visibility = View.VISIBLE
                    // The active log is fetched separately from the general log; when it is
                    // missing, its total and start time fall back to 0 and now.
                    val oneSiteActiveWorkLog = greenDaoHelper.getActiveWorkLog(oneSiteWorkOrder.id)
                    // A paused timer shows only the stored total, for example 300 seconds stays
                    // 300 however long the row is on screen.
                    if (oneSiteWorkOrder.markedPauseTimer) {
                        holder.worked_time!!.text = Utils.calculateCurrentTime(oneSiteActiveWorkLog?.currentTotalTime ?: 0L)
                        holder.workedTimerStatus!!.setText(R.string.timer_pause_state)
                        holder.workedTimerStatus!!.setTextColor(Color.parseColor("#ea471e"))
                        holder.workedTimeStatusImageView!!.setImageResource(R.drawable.btn_record_filled_list_view)
                        holder.workStartTime = null
                        // totalTime keeps the value shown in this row's holder.
                        holder.totalTime = oneSiteActiveWorkLog?.currentTotalTime ?: 0L
                        holder.worked_time!!.text = holder.totalTime?.let { Utils.calculateCurrentTime(it) }
                    } else {
                        // A running timer shows the pause button and the record label, since
                        // tapping it will pause.
                        holder.workedTimeStatusImageView!!.setImageResource(R.drawable.btn_pause_filled_list_view)
                        holder.workedTimerStatus!!.setText(R.string.timer_record_state)
                        holder.workedTimerStatus!!.setTextColor(Color.parseColor("#d6d6d6"))

                        // Running total is the stored total plus the seconds since lastStartTime;
                        // with 120 stored and a start 30 seconds ago, 150 is formatted, and the
                        // value only advances when the row is bound again.
                        holder.totalTime = (oneSiteActiveWorkLog?.currentTotalTime ?: 0L) +
                             Utils.calculateCurrentTimeInSeconds(oneSiteActiveWorkLog?.lastStartTime ?: Date(), Date())!!
                        holder.worked_time!!.text=holder.totalTime?.let {
                            Utils.calculateCurrentTime(it) }
                    }
                }


                // formatTechnician builds the technician text, which is highlighted for the
                // current query like the other searchable fields.
                val workerName = formatTechnician(oneSiteWorkOrder)
                mQueryHighlighter.setText(holder.technician_and_complete_by_date!!, workerName, mQuery)
                if (oneSiteIssue != null) {
                    mQueryHighlighter.setText(holder.servicerequest_issue_name!!, oneSiteIssue.name, mQuery)
                } else {
                    holder.servicerequest_issue_name!!.text = ""
                }


                // Images marked for delete are left out, so a work order whose only images are
                // marked shows no indicator.
                val documentList = ArrayList<OneSiteImageDocument>()
                for (oneSiteImageDocument in WorkOrderUtils.getImages(oneSiteWorkOrder, greenDaoHelper)) {
                    if (!oneSiteImageDocument.markedForDelete) {
                        documentList.add(oneSiteImageDocument)
                    }
                }

                if (documentList.size > 0) {
                    holder.imageIndicator!!.setVisibility(View.VISIBLE)
                }else{
                    holder.imageIndicator!!.setVisibility(View.INVISIBLE)
                }

                // Toggles the active work log timer between paused and running
                holder.workedTimeStatusLayout!!.setOnClickListener {
                    // The active log is read when tapped, not when bound, so the toggle uses
                    // current database state; with no active log the tap does nothing.
                    val temp = greenDaoHelper.getActiveWorkLog(oneSiteWorkOrder.id)

                    if (temp != null) {
                        // Resuming clears the pause flag and restarts lastStartTime at now, so
                        // earlier paused time is never counted.
                        if (oneSiteWorkOrder.markedPauseTimer) {
                            oneSiteWorkOrder.markedPauseTimer = false
                            temp.lastStartTime = Date()
                        } else {
                            // Pausing stamps workEndTime and adds the seconds since lastStartTime
                            // to currentTotalTime; with 200 stored and 45 seconds run, 245 is
                            // saved.
                            temp.workEndTime = (Date())
                            temp.currentTotalTime=(temp.currentTotalTime + Utils.calculateCurrentTimeInSeconds(temp.lastStartTime,temp.workEndTime)!!)
                            oneSiteWorkOrder.markedPauseTimer = true
                        }
                        // Both the log and the work order are persisted before the event is
                        // posted, so listeners and the redraw read the new state.
                        temp.update()
                        oneSiteWorkOrder.update()

                        var event=TimerStatusChanged()
                        FacilitiesPlusBus.getInstance().post(event)
                        // Redrawing re-runs getView, which reads the changed flags and shows the
                        // new button, label and time.
                        notifyDataSetChanged()
                    }

                }


            }
        }
        return view
    }

    /**
     * The lint suppression covers toLowerCase called without an explicit Locale.
     */
    @SuppressLint("DefaultLocale")
    override fun filterData(query: String?): List<OneSiteWorkOrder> {
        mItems!!.clear()
        if (mOriginalItems != null && mOriginalItems!!.size > 0) {
            if (query == null || query.isEmpty()) {
                mItems!!.addAll(mOriginalItems!!)
            } else {
                val searchText = query.toLowerCase()
                // lastItem remembers the latest header, and addedHeader makes sure it is added
                // only once, just before its first matching item.
                var lastItem: OneSiteWorkOrder? = null
                val filteredList = ArrayList<OneSiteWorkOrder>()

                val iter = mOriginalItems!!.iterator()
                var addedHeader = false
                while (iter.hasNext()) {
                    val temp = iter.next()
                    val oneSiteMakeReady = firstById(makeReadies, temp.makeReadyId.toString())

                    if (temp != null) {
                        // A header is never tested itself; it only waits for a matching child, so
                        // headers with no matches are dropped. For [H1, A, B, H2, C] with B and C
                        // matching, the result is [H1, B, H2, C].
                        if (temp.isSectionHeader) {
                            lastItem = temp
                            addedHeader = false
                            continue
                        }

                        if (includeMe(oneSiteMakeReady, searchText, temp, this)) {
                            // Items that match before any header appear without one, since
                            // lastItem is still null.
                            if (lastItem != null && !addedHeader) {
                                filteredList.add(lastItem)
                                addedHeader = true
                            }
                            filteredList.add(temp)
                        }
                    }
                }
                mItems = filteredList
            }
            // mQuery is stored after filtering so getView highlights matches for the new text.
            mQuery = query
            notifyDataSetChanged()
        }
        return mItems!!
    }

    /**
     * Returns true on the first field that contains the already lowercased search text, checking
     * in order make-ready location, work order number, issue name, then technician name; the issue
     * and technician are looked up through the adapter's lists.
     */
    private fun includeMe(oneSiteMakeReady: OneSiteMakeReady?, searchText: String, obj: OneSiteWorkOrder, adapter: MakeReadyListAdapter ): Boolean {


        if (oneSiteMakeReady != null && oneSiteMakeReady.location != null) {
            if (oneSiteMakeReady.location.toLowerCase().contains(searchText)) {
                return true
            }
        }


        if (obj.workOrderNumber != null) {
            if (obj.workOrderNumber.toLowerCase().contains(searchText)) {
                return true
            }
        }

        if (obj.issueId != null) {

            val oneSiteIssue = firstById(adapter.issues, obj.issueId)
            if (oneSiteIssue != null) {
                if (oneSiteIssue.name.toLowerCase().contains(searchText)) {
                    return true
                }

            }
        }

        // Only a technician id above zero is looked up, so zero or a negative id never matches by
        // technician name.
        if (obj.technicianId != null && obj.technicianId!! > 0) {

            val oneSiteTechnician = firstById(adapter.technicians, obj.technicianId)
            if (oneSiteTechnician != null) {
                if (oneSiteTechnician.name.toLowerCase().contains(searchText)) {
                    return true
                }

            }
        }

        return false
    }

    /**
     * Caches the row's child views so recycled rows skip lookups, and holds per-row timer values.
     */
    class ViewHolder {
        var parentView: View? = null
        var unit_name: TextView? = null
        var building_name: TextView? = null
        var sectionHeader: TextView? = null
        var servicerequest_issue_name: TextView? = null
        var servicerequest_number_and_servicerequest_type: TextView? = null
        var technician_and_complete_by_date: TextView? = null
        var workOrderTime: TextView? = null
        var worked_time: TextView? = null
        var workedTimerStatus: TextView? = null
        var workedTimeStatusLayout: RelativeLayout? = null
        var workOrderDate: TextView? = null
        var dateDescription: TextView? = null
        var syncIcon: ImageView? = null
        var lockIcon: ImageView? = null
        var workedTimeStatusImageView: ImageView? = null
        var detailIcon: ImageView? = null
        var imageIndicator: ImageView? = null
        var statusTextview: TextView? = null
        var view: View? = null
        /**
         * workStartTime is reset on each bind; totalTime holds the seconds last shown by the timer
         * branch.
         */
        var workStartTime: Date? = null
        var totalTime: Long? = null
    }

    /**
     * Styles the date as past due when it is before the current instant, so a time earlier today
     * also counts, and sets the time color to match.
     */
    private fun setDateView( date:Date,dateTextView:TextView?,timeTextView:TextView?) {
        val formattedDate = Utils.formatDateTo_WordDate_or_String(
                date, localization)
        if (date.before(Date())) {
            dateTextView!!.setTextAppearance(mContext, R.style.schedule_date_textview_past_due)
            timeTextView!!.setTextColor(Color.parseColor("#e52500"))
        } else {
            dateTextView!!.setTextAppearance(mContext, R.style.schedule_date_textview)
            timeTextView!!.setTextColor(Color.parseColor("#8D8D8D"))
        }

        // Dates other than today and yesterday with non-empty text have every mPattern match
        // enlarged 1.5 times, then the method returns early.
        if (!Utils.isToday(date) && !Utils.isYesterday(date)) {
            if (formattedDate.isNotEmpty()) {
                val textToSpan = SpannableString(formattedDate)
                val m = mPattern.matcher(formattedDate)
                while (m.find()) {
                    textToSpan.setSpan(RelativeSizeSpan(1.5f), m.start(), m.end(), 0)
                }
                dateTextView!!.text = textToSpan
                return
            }
        }


        // Only text equal to "Yesterday", ignoring case, gets a 13dip size; other dates reaching
        // this point keep their size and get plain text.
        if ("Yesterday".equals(formattedDate, ignoreCase = true)) {
            dateTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        }
        dateTextView!!.text = formattedDate
    }

}
