/*
 * Binds work orders to the rows of a list, turning each OneSiteWorkOrder into either a plain
 * section header or a full row with dates, location, issue, technician, image indicator and timer
 * state. Reference tables are read once at construction and then looked up by id on every bind.
 * The hosting fragment supplies the active sort property through GetItemsFromFragmentInterface,
 * and that property picks the date shown on the sort line. filterData rebuilds the visible list
 * from mOriginalItems for a search query and keeps the query in mQuery, which getView passes to
 * mQueryHighlighter. Tapping a row's timer area pauses or resumes that work order's active work
 * log, saves both records, posts TimerStatusChanged and redraws the list.
 */
package com.garmerix.onesite.maintenance.adapters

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
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfServiceRequestItemsUpdated
import com.garmerix.onesite.maintenance.eventBus.events.TimerStatusChanged
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.DateType
import com.garmerix.onesite.maintenance.models.GreenDaoBase
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.firstById
import com.garmerix.onesite.maintenance.models.firstByPk
import com.garmerix.onesite.maintenance.models.formatTechnician
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Constants.LocationType
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.getResToColor
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.garmerix.onesite.maintenance.views.UnlockLockView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.greendao.Property

class ServiceRequestListAdapter @JvmOverloads constructor(
    mContext: Context,
    mItems: List<OneSiteWorkOrder>?,
    val getItemsFromFragmentInterface: GetItemsFromFragmentInterface,
    mHideDetailIcon: Boolean = false
) : BasesFilterAdapterListView<OneSiteWorkOrder>(mContext, mItems, mHideDetailIcon) {
    /**
     * These six lookup lists are fetched once, when the adapter is constructed. Every row bind and
     * every includeMe call reuses them instead of querying again.
     */
    val serviceRequests = getAll(OneSiteServiceRequest::class)
    val timeRanges = getAll(OneSiteTimeRange::class)
    val statuses = getAll(OneSiteServiceRequestStatus::class)
    val requestTypes = getAll(OneSiteRequestType::class)
    val issues = getAll(OneSiteIssue::class)
    val priorities = getAll(OneSitePriority::class)

    /**
     * Each call posts NumberOfServiceRequestItemsUpdated with the count that includes section
     * headers, so listeners hear about it every time the list asks for its size. The returned
     * value is the raw size of mItems, and headers are rows in mItems too.
     */
    override fun getCount(): Int {
        FacilitiesPlusBus.getInstance().post(NumberOfServiceRequestItemsUpdated(getCountWithSectionHeaders()))
        return mItems!!.size
    }

    /**
     * Row rendering decides header rows by this flag, while filterData recognises headers by a
     * location value of "SECTIONHEADER" instead.
     */
    override fun isSectionHeader(oneSiteWorkOrder: OneSiteWorkOrder): Boolean {
        return oneSiteWorkOrder.isSectionHeader
    }

    /**
     * Follows the holder pattern: a recycled convertView keeps its ViewHolder in the view tag.
     * Because a row can be reused for a different work order, every branch below must write each
     * widget it can change, or the previous row's values stay visible.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            // Inflation happens only when no recycled view is offered. All child lookups are
            // cached in the holder here, so later binds skip findViewById.
            val inflater = (mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)!!
            view = inflater.inflate(R.layout.servicerequest_list_item, parent, false)
            holder = ViewHolder()
            holder.parentView = view.findViewById(R.id.servicerequest_parent_view) as? View
            holder.sectionHeader = view.findViewById(R.id.sectionHeader) as? TextView
            holder.detailIcon = view.findViewById(R.id.item_detail) as? ImageView
            holder.workOrderDate = view.findViewById(R.id.workOrder_date) as? TextView
            holder.workOrderTime = view.findViewById(R.id.workOrder_time) as? TextView
            holder.sortBy = view.findViewById(R.id.workOrder_sort_by) as? TextView
            holder.dateDescription = view.findViewById(R.id.workOrder_date_description) as? TextView
            holder.syncIcon = view.findViewById(R.id.sync_icon) as? ImageView
            holder.lockIcon = view.findViewById(R.id.image_lock_image) as? ImageView
            holder.building_name = view.findViewById(R.id.building_name) as? TextView
            holder.unit_name = view.findViewById(R.id.unit_name) as? TextView
            holder.servicerequest_number_and_servicerequest_type = view.findViewById(R.id.servicerequest_number_and_servicerequest_type) as? TextView
            holder.technician_and_complete_by_date = view.findViewById(R.id.technician_and_complete_by_date) as? TextView
            holder.worked_time = view.findViewById(R.id.worked_time) as? TextView
            holder.imageIndicator = view.findViewById(R.id.image_indicator_image) as? ImageView
            holder.workedTimerStatus = view.findViewById(R.id.worked_time_status) as? TextView
            holder.workedTimeStatusImageView = view.findViewById(R.id.worked_time_status_image) as? ImageView
            holder.workedTimeStatusLayout = view.findViewById(R.id.worked_time_status_layout) as? RelativeLayout
            holder.statusTextview = view.findViewById(R.id.status_textView) as? TextView
            holder.view = view.findViewById(R.id.ins_view_selected)
            holder.workStartTime = null
            // The technician line is made visible once at inflation and is not hidden again
            // anywhere in this adapter.
            holder.technician_and_complete_by_date!!.visibility = View.VISIBLE
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        //clean up view
        holder.workStartTime = null

        // Selection styling only applies on tablets. The row whose position equals mPosition gets
        // the highlight background, bold black text and the selection marker. Every other row is
        // reset to normal weight, silver text and a hidden marker, which undoes a highlight left
        // on a recycled view.
        if (isTablet){
            if(mPosition == position) {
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
            } else {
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
                holder.view!!.setVisibility(View.GONE)

                holder.building_name!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.unit_name!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.workOrderTime!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.dateDescription!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.servicerequest_number_and_servicerequest_type!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.technician_and_complete_by_date!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.workedTimerStatus!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.worked_time!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                holder.statusTextview!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
            }
        }

        // The detail icon is only hidden here and never made visible again, so whether it shows is
        // decided for the adapter as a whole by mHideDetailIcon.
        if (mHideDetailIcon) {
            holder.detailIcon!!.visibility = View.INVISIBLE
        }

        // The position must lie inside mItems. A header row shows only its note text and hides the
        // whole detail block held in parentView.
        val item = getItem(position)!!
        if (isSectionHeader(item)) {
            holder.sectionHeader!!.visibility = View.VISIBLE
            holder.sectionHeader!!.text = item.note
            holder.parentView!!.visibility = View.GONE
        } else {
            // First check if serviceRequest is available via the FK
            val safeServiceRequestId = item.serviceRequestId

            // The id wins when it is positive. The primary key is used only when there is no
            // positive id. With neither, the row falls into the cleared branch further down. For
            // example, serviceRequestId 0 with serviceRequestPk 12 resolves by pk.
            val serviceRequest: OneSiteServiceRequest? =
                    if (safeServiceRequestId != null && safeServiceRequestId > 0)
                        firstById(serviceRequests, item.serviceRequestId)
                    else if (item.serviceRequestPk != null)
                        firstByPk(serviceRequests, item.serviceRequestPk)
                    else
                        null

            // Get date for display by date.
            val sortByType = getItemsFromFragmentInterface.sortType
            // The sort line follows the fragment's current sort property. Schedule and complete
            // dates use the short date format. Any other property, including the default case,
            // shows the created date together with its time.
            if (sortByType == OneSiteWorkOrderDao.Properties.ScheduleDate) {
                // TODO What date to use for Schedule Date in relation to multiple units?
                safeDateSortBy(holder, item.scheduleDate, "Scheduled : ")
            } else if (sortByType == OneSiteWorkOrderDao.Properties.CompleteDate) {
                safeDateSortBy(holder, item.completeDate, "Complete By : ")
            } else {
                safeDateTimeSortBy(holder, item.createdDate, "Created : ")
            }

            // Without a matching service request, the date, lock, status and location widgets are
            // all blanked in the else branch further down.
            if (serviceRequest != null) {
                // TODO What date to use for Complete For in relation to multiple units?
                val rqstDate = if (item.completeDate != null) item.completeDate else serviceRequest.completeByDate

                // Time Range Look Up for Timeranges
                val tr = firstById(timeRanges, item.timeRangeId)
                // The main date comes from the first value present, in this order: the service
                // request's preferred entry time, then the work order's schedule date, then the
                // complete-by date. The description label names which one was used. In the first
                // two cases the time line shows the time range label, and the no_timerange text
                // when there is no range.
                if (serviceRequest.preferredEnterDateTime != null) {
                    setDateView(serviceRequest.preferredEnterDateTime, holder.workOrderDate, holder.workOrderTime)
                    if (tr !== null) {
                        holder.workOrderTime!!.text = tr.range
                    } else {
                        holder.workOrderTime!!.setText(R.string.no_timerange)
                    }
                    holder.dateDescription!!.setText(R.string.sr_date_prefered)
                } else if (item.scheduleDate != null) {
                    setDateView(item.scheduleDate, holder.workOrderDate, holder.workOrderTime)
                    if (tr !== null) {
                        holder.workOrderTime!!.text = tr.range
                    } else {
                        holder.workOrderTime!!.setText(R.string.no_timerange)
                    }
                    holder.dateDescription!!.setText(R.string.sr_scheduled_for)
                } else if (rqstDate != null) {
                    setDateView(rqstDate, holder.workOrderDate, holder.workOrderTime)
                    val completeToDate = item.completeTime
                    if (completeToDate != null) {
                        // Text that is only spaces or control characters counts as empty. For
                        // example, completeTime "  " shows the no_timerange text, while "2pm" is
                        // shown as is.
                        if (completeToDate.toString().trim { it <= ' ' }.isNotEmpty()) {
                            holder.workOrderTime!!.text = completeToDate
                        } else {
                            holder.workOrderTime!!.setText(R.string.no_timerange)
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


                // The lock icon appears only when UnlockLockView allows unlocking for this request
                // and work order pair. It is the green variant only when the unit's hasPinCode is
                // exactly true; a null value gets the plain lock.
                if (UnlockLockView.canUnlockLock(serviceRequest, item)) {
                    holder.lockIcon!!.visibility = View.VISIBLE
                    if (item.unit != null && item.unit.hasPinCode == true) {
                        holder.lockIcon!!.setImageDrawable(view.resources.getDrawable(R.drawable.lock_green))
                    } else {
                        holder.lockIcon!!.setImageResource(R.drawable.sr_lock)
                    }
                } else {
                    holder.lockIcon!!.visibility = View.INVISIBLE
                }

                // The sync marker mirrors the work order's pending-sync flag. It is written in
                // both states because rows are recycled.
                if (item.getMarkedForSync()) {
                    holder.syncIcon!!.visibility = View.VISIBLE
                } else {
                    holder.syncIcon!!.visibility = View.INVISIBLE
                }

                // A found status always shows its name. Only the in-progress id gets the
                // in-progress icon; every other status shows the on-hold icon. An unknown status
                // clears both the text and the icon.
                val wFilterStatus = firstById(statuses, item.statusId)
                if (wFilterStatus != null) {
                    if (Constants.ServiceRequestStatusInProgress == wFilterStatus.id) {
                        holder.statusTextview!!.text = wFilterStatus.name
                        holder.statusTextview!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_status_in_progress_small, 0, 0, 0)
                    } else {
                        holder.statusTextview!!.text = wFilterStatus.name
                        holder.statusTextview!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_status_on_hold_small, 0, 0, 0)
                    }
                } else {
                    holder.statusTextview!!.text = ""
                    holder.statusTextview!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // requestTypeId is stored as a string and parsed with toLong, so a non-empty value
                // must hold only digits. A null or empty id gives a null request type to
                // getLocationType.
                val rqstType = if (serviceRequest.requestTypeId.isNullOrEmpty()) null else firstById(requestTypes, serviceRequest.requestTypeId.toLong())
                // The location type selects which of the branches below fills building_name and
                // unit_name.
                val locType = serviceRequest.getLocationType(rqstType)
                when (locType) {
                    LocationType.Unit -> {
                        // The unit starts from the service request's unitId, and only positive ids
                        // are looked up. A positive workOrderUnitId then replaces it, even when
                        // that id finds no unit.
                        val workOrderUnit =
                                if (serviceRequest.unitId != null && serviceRequest.unitId > 0)
                                    units.find { it.unitId == serviceRequest.unitId }
                                else null
                        var unit: OneSiteUnit? = workOrderUnit
                        // A unit set on the work order replaces the one from the service request
                        if (item.workOrderUnitId != null && item.workOrderUnitId > 0)
                            unit = units.find { it.unitId == item.workOrderUnitId }
                        // With both numbers, the two lines read building then unit. With only a
                        // unit number, that text moves up into building_name and the second line
                        // is cleared. Otherwise the free-text location is shown.
                        if (unit != null && unit.buildingNumber != null &&unit.unitNumber != null) {
                            /*BUILDING */
                            var buildingNum = String.format(mContext!!.getString(R.string.building_number), unit.buildingNumber)
                            mQueryHighlighter.setText(holder.building_name!!, buildingNum, mQuery)
                            /* UNIT */
                            buildingNum = String.format(mContext!!.getString(R.string.unit_number), unit.unitNumber)
                            mQueryHighlighter.setText(holder.unit_name!!, buildingNum, mQuery)
                        } else if (unit != null && unit.unitNumber != null) {
                            val text = String.format(mContext!!.getString(R.string.unit_number), unit.unitNumber)
                            mQueryHighlighter.setText(holder.building_name!!, text, mQuery)

                            holder.unit_name!!.text = ""
                        } else {
                            val text = String.format(mContext!!.getString(R.string.location_number), item.location)
                            mQueryHighlighter.setText(holder.building_name!!, text, mQuery)

                            holder.unit_name!!.text = ""
                        }
                    }
                    // With no free-text location, the units are joined as building-unit pairs. For
                    // example, units (A, 101) and (A, 102) become "A-101, A-102" under the
                    // multiple-units label. Both lines are set only when at least one unit was
                    // joined.
                    LocationType.MultipleUnits -> {
                        val unitBuilder = StringBuilder()
                        if (item.location == null) {
                            for (unit in serviceRequest.units) {
                                if (unitBuilder.isNotEmpty()) {
                                    unitBuilder.append(", ")
                                }

                                unitBuilder.append(String.format("%s-%s", unit.buildingNumber, unit.unitNumber))
                            }
                            if (unitBuilder.isNotEmpty()) {
                                holder.building_name!!.text = mContext!!.getString(R.string.multiple_units_non_format)
                                mQueryHighlighter.setText(holder.unit_name!!, unitBuilder.toString(), mQuery)
                            }
                        } else {
                            val text = String.format(mContext!!.getString(R.string.location_number), item.location)
                            mQueryHighlighter.setText(holder.building_name!!, text, mQuery)

                            holder.unit_name!!.text = ""
                        }
                    }
                    // A matching common area shows its description. If none is found, the text
                    // falls back to the location format, as in the other branches.
                    LocationType.CommonArea -> {
                        val commonArea = firstById(commonAreas, serviceRequest.commonAreaId)
                        if (commonArea != null) {
                            val text = commonArea.description
                            mQueryHighlighter.setText(holder.building_name!!, text, mQuery)

                            holder.unit_name!!.text = ""
                        } else {
                            val text = String.format(mContext!!.getString(R.string.location_number), item.location)
                            mQueryHighlighter.setText(holder.building_name!!, text, mQuery)

                            holder.unit_name!!.text = ""
                        }
                    }
                    // Only the first unit of the service request decides the building shown; the
                    // others are ignored for this type.
                    LocationType.Building -> {
                        val unit = if (serviceRequest.units.size > 0) serviceRequest.units[0] else null
                        if (unit !== null && unit.buildingNumber != null) {
                            val text = String.format(mContext!!.getString(R.string.building_number), unit.buildingNumber)
                            mQueryHighlighter.setText(holder.building_name!!, text, mQuery)
                            holder.unit_name!!.text = ""
                        } else {
                            val text = String.format(mContext!!.getString(R.string.location_number), item.location)
                            mQueryHighlighter.setText(holder.building_name!!, text, mQuery)
                            holder.unit_name!!.text = ""
                        }
                    }
                    else -> {
                        // For any other location type, the free-text location is used when
                        // present, and otherwise a not-available message.
                        if (item.location != null) {
                            val text = String.format(mContext!!.getString(R.string.location_number), item.location)
                            mQueryHighlighter.setText(holder.building_name!!, text, mQuery)

                            holder.unit_name!!.text = ""
                        } else {
                            holder.building_name!!.text = mContext!!.getString(R.string.location_info_not_available)
                            holder.unit_name!!.text = ""
                        }
                    }
                }
            } else {
                // Clears every widget that the service-request branch would have filled, so a
                // recycled row does not show another work order's date, lock, status or location.
                // The sync marker is still driven by the work order itself.
                holder.workOrderDate!!.text = ""
                holder.workOrderTime!!.text = ""
                holder.dateDescription!!.text = ""
                holder.lockIcon!!.visibility = View.INVISIBLE
                holder.syncIcon!!.visibility = if (item.getMarkedForSync()) View.VISIBLE else View.INVISIBLE
                holder.statusTextview!!.text = ""
                holder.statusTextview!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.building_name!!.text = ""
                holder.unit_name!!.text = ""
            }
            // The issue and priority lookups do not depend on the service request. They run for
            // every non-header row.
            val issue = firstById(issues, item.issueId ?: "")
            val priority = firstById(priorities, item.workOrderPriorityId)

            // Display top line 1/3 details.
            if (issue != null && item.workOrderNumber != null && priority != null) {
                val text = String.format("%s  %s \n%s", Utils.stringIfNull(item.workOrderNumber), priority.priorityDescription, issue.name)
                mQueryHighlighter.setText(holder.servicerequest_number_and_servicerequest_type!!, text, mQuery)

            } else if (issue != null && item.workOrderNumber != null) {
                val text = String.format("%s   \n%s", Utils.stringIfNull(item.workOrderNumber), issue.name)
                mQueryHighlighter.setText(holder.servicerequest_number_and_servicerequest_type!!, text, mQuery)

            } else if (issue != null && item.workOrderNumber == null && priority != null) {
                val text = String.format(
                        "%s  %s \n%s",
                        mContext!!.getString(R.string.not_sync),
                        priority.priorityDescription,
                        issue.name
                )
                mQueryHighlighter.setText(holder.servicerequest_number_and_servicerequest_type!!, text, mQuery)

            } else if (issue == null && item.workOrderNumber != null) {
                val text = String.format("%s", Utils.stringIfNull(item.workOrderNumber))
                mQueryHighlighter.setText(holder.servicerequest_number_and_servicerequest_type!!, text, mQuery)

            } else {
                holder.servicerequest_number_and_servicerequest_type!!.text = mContext!!.getString(R.string.not_sync)
            }
            // Info for 2/3.
            val technicianAndCompleteBy = formatTechnician(item)
            // formatTechnician builds the second line, which is highlighted against the current
            // query like the others.
            mQueryHighlighter.setText(holder.technician_and_complete_by_date!!, technicianAndCompleteBy, mQuery)


            // 3/3 foot
            val images = ArrayList<OneSiteImageDocument>()
            // Images flagged for deletion do not count. The stored images are checked again only
            // when the work order's own list has none left, and the indicator shows if either
            // source yields at least one.
            for (doc in item.images) {
                if (!doc.markedForDelete) {
                    images.add(doc)
                }
            }

            if (images.size == 0) {
                for (doc in WorkOrderUtils.getImages(item, greenDaoHelper)) {
                    if (!doc.markedForDelete) {
                        images.add(doc)
                    }
                }
            }
            if (images.size > 0) {
                holder.imageIndicator!!.visibility = View.VISIBLE
            } else {
                holder.imageIndicator!!.visibility = View.INVISIBLE
            }

            // hide or show the timer
            holder.sectionHeader!!.visibility = View.GONE
            // These visibility writes undo the header state a recycled view may still carry. The
            // timer status widgets start hidden and are shown again only for an active timer.
            holder.parentView!!.visibility = View.VISIBLE
            // TODO refactor this timer code.
            holder.workedTimeStatusImageView!!.visibility = View.GONE

            holder.workedTimerStatus!!.visibility = View.GONE
            //TODO Check if there is another workLog active for the same WO
            val mWorkLogList = greenDaoHelper!!.getWorkLogByWorkOrderId(item.id)
            // With no active timer and at least one work log, the total comes from all logs. With
            // an active timer, the status widgets are shown and the figure comes from the active
            // log. In every other case the default timer text is shown. If the timer is flagged
            // active but no active log is found, worked_time is not written in this pass.
            if (!item.getMarkedActiveTimer() && mWorkLogList != null && mWorkLogList.size > 0) {
                holder.worked_time!!.text = Utils.calculateWorkedTime(mWorkLogList)
            } else if (item.getMarkedActiveTimer() && mWorkLogList != null) {
                holder.workedTimeStatusImageView!!.visibility = View.VISIBLE
                holder.workedTimerStatus!!.visibility = View.VISIBLE
                val activeWorkLog = greenDaoHelper!!.getActiveWorkLog(item.id)
                if (activeWorkLog != null) {
                    //TODO change icon to match CST status
                    if (item.getMarkedPauseTimer()) {
                        // While paused, the stored currentTotalTime is the whole figure.
                        // worked_time is written from it again at the end of this block, after
                        // totalTime is stored in the holder.
                        holder.worked_time!!.text = Utils.calculateCurrentTime(activeWorkLog.currentTotalTime)
                        holder.workedTimerStatus!!.setText(R.string.timer_pause_state)
                        holder.workedTimerStatus!!.setTextColor(Color.parseColor("#ea471e"))
                        holder.workedTimeStatusImageView!!.setImageResource(R.drawable.btn_record_filled_list_view)
                        holder.workStartTime = null
                        holder.totalTime = activeWorkLog.currentTotalTime
                        holder.worked_time!!.text = Utils.calculateCurrentTime(holder.totalTime)
                    } else {
                        holder.workedTimeStatusImageView!!.setImageResource(R.drawable.btn_pause_filled_list_view)
                        holder.workedTimerStatus!!.setText(R.string.timer_record_state)
                        holder.workedTimerStatus!!.setTextColor(Color.parseColor("#d6d6d6"))

                        // While running, the elapsed value since lastStartTime is added to the
                        // saved total. For example, a saved total of 600 and an elapsed value of
                        // 90 show 690. The figure is only recomputed when the row is bound again.
                        val timeBefore = activeWorkLog.currentTotalTime
                        val timeNow = Utils.calculateCurrentTimeInSeconds(activeWorkLog.lastStartTime, Date())
                        holder.totalTime = timeBefore + timeNow!!
                        holder.worked_time!!.text = Utils.calculateCurrentTime(holder.totalTime)
                    }
                }
            } else {
                holder.worked_time!!.setText(R.string.timer_default_value)
            }

            // Method to pause/start active timer
            holder.workedTimeStatusLayout!!.setOnClickListener(View.OnClickListener {
                val activeWorkLog = greenDaoHelper!!.getActiveWorkLog(item.id)
                if (activeWorkLog != null) {
                    // Resuming clears the pause flag and restarts the clock from now. Pausing
                    // stamps the end time, adds the span from lastStartTime to workEndTime to the
                    // saved total, and sets the pause flag. For example, a total of 600 and a span
                    // of 120 store 720.
                    if (item.getMarkedPauseTimer()) {
                        item.setMarkedPauseTimer(false)
                        activeWorkLog.lastStartTime = Date()
                    } else {
                        activeWorkLog.setNewEndWorkTime(Date())
                        val timeBefore = activeWorkLog.currentTotalTime
                        val timeNow = Utils.calculateCurrentTimeInSeconds(activeWorkLog.lastStartTime, activeWorkLog.workEndTime)
                        activeWorkLog.currentTotalTime = timeBefore + timeNow!!
                        activeWorkLog.update()
                        item.setMarkedPauseTimer(true)
                    }
                    // Both records are saved after either change. The posted event tells other
                    // listeners the timer changed, and notifyDataSetChanged rebinds the rows so
                    // the new state and total show.
                    activeWorkLog.update()
                    item.update()
                    FacilitiesPlusBus.getInstance().post(TimerStatusChanged())
                    notifyDataSetChanged()
                }
            })
        }
        return view
    }

    /**
     * A null date hides the sort line instead of leaving an earlier row's text. A present date is
     * shown after the given prefix, in the SHORT format unless another DateType is passed.
     */
    private fun safeDateSortBy(holder: ViewHolder, date: Date?, prefix: String, type: DateType = DateType.SHORT) {
        if (date == null) {
            holder.sortBy?.setVisibleOrGone(false)
        } else {
            holder.sortBy?.setVisibleOrGone(true)
            holder.sortBy?.text = prefix + type.format(date)
        }
    }

    /**
     * Only the created date goes through this method, so that sort line is the one that also shows
     * a clock time.
     */
    private fun safeDateTimeSortBy(holder: ViewHolder, date: Date?, prefix: String) {
        // hh is the 1–12 hour field, so 12:30 PM prints as "12:30 PM". A new
        // formatter is built on each call, so no instance is shared between calls.
        val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm aaa", Locale.getDefault())
        if (date == null) {
            holder.sortBy?.setVisibleOrGone(false)
        } else {
            holder.sortBy?.setVisibleOrGone(true)
            holder.sortBy?.text = prefix + dateFormat.format(date)
        }
    }

    /**
     * A null or blank query restores the full original list. Any other query rebuilds the list
     * case-insensitively through includeMe. Either way the query is stored in mQuery for
     * highlighting and the list is redrawn.
     */
    override fun filterData(query: String?): List<OneSiteWorkOrder>? {
        mItems!!.clear()
        if (query == null || query.isBlank()) {
            mItems!!.addAll(mOriginalItems)
        } else {
            val lowerCaseFilter = query.lowercase(Locale.getDefault())
            val newFilterArray = ArrayList<OneSiteWorkOrder>()
            var sectionHeader: OneSiteWorkOrder? = null
            var sectionHeaderHasBeenAdded = false
            // A section header is held back until the first work order under it matches, and is
            // then added once. Headers with no matching work orders are dropped. For example, [H1,
            // A, B, H2, C] with only B and C matching gives [H1, B, H2, C].
            for (wo in mOriginalItems) {

                // Set the current section header and bail.
                if (wo.location == "SECTIONHEADER") {
                    sectionHeader = wo
                    sectionHeaderHasBeenAdded = false
                    continue
                }

                if (wo != null && includeMe(wo, lowerCaseFilter, this)) {
                    if (sectionHeader != null && !sectionHeaderHasBeenAdded) {
                        newFilterArray.add(sectionHeader)
                        sectionHeaderHasBeenAdded = true
                    }
                    newFilterArray.add(wo)
                }
            }
            // After the cleared list has been used, mItems is pointed at the newly built list, and
            // that new list is what this method returns.
            mItems = newFilterArray
        }
        mQuery = query
        notifyDataSetChanged()
        return mItems
    }

    /**
     * Returns true on the first field that contains the lower-cased query, checking in order:
     * number, assignee, location, id, then the looked-up priority, common area, issue and
     * technician name or id. For example, query "104" matches work order number "WO-1042" at the
     * first check. Lookups are skipped when their ids are empty, null or not positive.
     */
    private fun includeMe(wo: OneSiteWorkOrder, lowerCaseFilter: String, adapter: ServiceRequestListAdapter): Boolean {
        wo.workOrderNumber?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }
        wo.assignedTo?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }
        wo.location?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }
        wo.id?.toString()?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }

        val priority = if (wo.workOrderPriorityId.isNullOrEmpty()) null else firstById(adapter.priorities, wo.workOrderPriorityId)
        priority?.priorityDescription?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }

        val commonArea = if (wo.commonAreaId.isNullOrEmpty()) null else firstById(adapter.commonAreas, wo.commonAreaId)
        commonArea?.description?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }

        val issue = if (wo.issueId != null) firstById(adapter.issues, wo.issueId) else null
        issue?.name?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }

        val technician = if (wo.technicianId != null && wo.technicianId > 0) firstById(adapter.technicians, wo.technicianId) else null
        technician?.name?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }
        technician?.id?.toString()?.lowercase(Locale.getDefault())?.let { if (it.contains(lowerCaseFilter)) return true }
        return false
    }

    /**
     * The date must be non-null. Every caller here checks it before calling. A date before the
     * current moment gets the past-due text style and a different time colour, and the caller
     * writes the time text after this.
     */
    private fun setDateView(date: Date?, dateTextView: TextView?, timeTextView: TextView?) {
        val dateString = Utils.formatDateTo_WordDate_or_String(date, localization)

        if (date!!.before(Date())) {
            dateTextView!!.setTextAppearance(mContext, R.style.schedule_date_textview_past_due)
            timeTextView!!.setTextColor(Color.parseColor("#e52500"))
        } else {
            dateTextView!!.setTextAppearance(mContext, R.style.schedule_date_textview)
            timeTextView!!.setTextColor(Color.parseColor("#8D8D8D"))
        }

        // For dates other than today and yesterday, each match of mPattern in the formatted text
        // is drawn at 1.5 times the normal size, and the method returns early. For today and
        // yesterday the plain text is set, and text equal to "Yesterday", ignoring case, is set to
        // 13dip.
        if (!Utils.isToday(date) && !Utils.isYesterday(date)) {
            if (dateString.isNotEmpty()) {
                val spannable = SpannableString(dateString)
                val m = mPattern!!.matcher(dateString)

                while (m.find()) {
                    spannable.setSpan(
                            RelativeSizeSpan(1.5f),
                            m.start(),
                            m.end(),
                            0
                    )
                }
                dateTextView!!.text = spannable
                return
            }
        }

        if ("Yesterday".equals(dateString, true)) {
            dateTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        }

        dateTextView!!.text = dateString
    }

    /**
     * The hosting fragment implements this, and sortType is read on every bind, so a new sort
     * takes effect at the next redraw.
     */
    interface GetItemsFromFragmentInterface {
        val sortType: Property
    }

    /**
     * Holds the cached child views of one row and lives in the row's tag. totalTime keeps the last
     * timer figure computed for the row. workStartTime is cleared on every bind.
     */
    class ViewHolder {
        var sectionHeader: TextView? = null
        var detailIcon: ImageView? = null
        var parentView: View? = null
        var syncIcon: ImageView? = null
        var lockIcon: ImageView? = null
        var imageIndicator: ImageView? = null
        var building_name: TextView? = null
        var unit_name: TextView? = null
        var workOrderTime: TextView? = null
        var workOrderDate: TextView? = null
        var dateDescription: TextView? = null
        var sortBy: TextView? = null
        var servicerequest_number_and_servicerequest_type: TextView? = null
        var technician_and_complete_by_date: TextView? = null
        var worked_time: TextView? = null
        var workedTimerStatus: TextView? = null
        var workedTimeStatusImageView: ImageView? = null
        var workedTimeStatusLayout: RelativeLayout? = null
        var workStartTime: Date? = null
        var view: View? = null
        var statusTextview: TextView? = null
        var totalTime: Long? = null
    }
}
