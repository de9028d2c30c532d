/*
 * Binds OneSiteInspection records to rows of a list and supports text search over them. getView
 * inflates a row or reuses one, caching its child views in a ViewHolder kept in the view's tag. It
 * then styles the row for the selected position on tablets and fills in the schedule date,
 * location, number and type, technician, due dates, percent complete, lock icon and worked-time
 * timer. Section-header items hide every detail view and show only a label. Tapping a row's timer
 * area pauses or resumes the active work log, saves the change, posts TimerStatusChanged on the
 * bus and redraws the list. filterData rebuilds mItems from mOriginalItems using includeIn, and
 * stores the query so that bound rows highlight it.
 */
package com.garmerix.onesite.maintenance.adapters

import android.content.Context
import android.database.DataSetObserver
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.TimerStatusChanged
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.firstById
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.InspectionUtils
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.getResToColor
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.views.UnlockLockView

import java.util.ArrayList
import java.util.Date

class InspectionListAdapter @JvmOverloads constructor(mContext : Context, mItems : MutableList<OneSiteInspection>?, mHideDetailIcon: Boolean = false) : BasesFilterAdapterListView<OneSiteInspection>(mContext, mItems, mHideDetailIcon) {

    /**
     * The Elvis fallback covers the case where canonicalName returns null, which happens for local
     * and anonymous classes.
     */
    companion object { private val TAG: String = InspectionListAdapter::class.java.canonicalName ?: "" }

    /**
     * Holds the child views of one inflated row, looked up once and reused through the row's tag.
     * workStartTime and totalTime are per-row timer values that are set again on each bind.
     */
    class ViewHolder{
        var sectionHeader: TextView? = null
        var schedule_date: TextView? = null
        var syncIcon: ImageView? = null
        var detailIcon: ImageView? = null
        var building_name: TextView? = null
        var unit_name: TextView? = null
        var inspection_number_and_inspection_type: TextView? = null
        var technician_name: TextView? = null
        var completed_by_date : TextView? = null
        var percentage_complete : TextView? = null
        var worked_time : TextView? = null
        var workedTimerStatus : TextView? = null
        var workedTimeStatusImageView : ImageView? = null
        var workedTimeStatusLayout : RelativeLayout? = null
        var view : View? = null
        var workStartTime : Date?= null
        var inspection_due_date : TextView? = null
        var lockIcon: ImageView? = null
        /**
         * Keeps the drawable the layout gave the lock icon at inflation, so a recycled row that
         * was switched to lock_green can be set back to it.
         */
        var lockDrawable: Drawable? = null
        var totalTime : Long? = null
    }

    /**
     * getAll runs once, when the adapter is constructed. includeIn searches this snapshot, so
     * assets added later are not matched by this adapter instance.
     */
    val assets: List<OneSiteAsset>? = getAll(OneSiteAsset::class)

    override fun registerDataSetObserver(observer: DataSetObserver) {super.registerDataSetObserver(observer)}

    /**
     * The new value takes effect only when rows are next bound; this setter does not call
     * notifyDataSetChanged.
     */
    fun setHideDetailIcon (hideDetailIcon : Boolean) { this.mHideDetailIcon = hideDetailIcon }


    /**
     * Counts the current list, which is the filtered one after filterData. The !! throws if mItems
     * is null.
     */
    override fun getCount(): Int { return mItems!!.size }

    /**
     * Rebinds every view on each call, because convertView may carry state left by a different
     * inspection or by a section header.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val viewHolder: ViewHolder
        val view: View

        if (convertView == null) {
            val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            // The row is inflated with a null parent, so the root layout parameters from the XML
            // are not applied against the list.
            view = inflater!!.inflate(R.layout.inspection_list_item, null)
            viewHolder = ViewHolder()
            viewHolder.sectionHeader = view.findViewById<View>(R.id.sectionHeader) as? TextView
            viewHolder.lockIcon = view.findViewById<View>(R.id.image_lock_image) as? ImageView
            viewHolder.lockDrawable = viewHolder.lockIcon?.drawable
            viewHolder.schedule_date = view.findViewById<View>(R.id.schedule_date) as? TextView
            viewHolder.syncIcon = view.findViewById<View>(R.id.sync_icon) as? ImageView
            viewHolder.detailIcon = view.findViewById<View>(R.id.detail_icon) as? ImageView
            viewHolder.building_name = view.findViewById<View>(R.id.building_name) as? TextView
            viewHolder.unit_name = view.findViewById<View>(R.id.unit_name) as? TextView
            viewHolder.inspection_number_and_inspection_type = view.findViewById<View>(R.id.inspection_number_and_inspection_type) as? TextView
            viewHolder.technician_name = view.findViewById<View>(R.id.technician_name) as? TextView
            viewHolder.completed_by_date = view.findViewById<View>(R.id.complete_by_date) as? TextView
            viewHolder.percentage_complete = view.findViewById<View>(R.id.percentage_complete) as? TextView
            viewHolder.worked_time = view.findViewById<View>(R.id.worked_time) as? TextView
            viewHolder.workedTimerStatus = view.findViewById<View>(R.id.worked_time_status) as? TextView
            viewHolder.workedTimeStatusImageView = view.findViewById<View>(R.id.worked_time_status_image) as? ImageView
            viewHolder.workedTimeStatusLayout = view.findViewById<View>(R.id.worked_time_status_layout) as? RelativeLayout
            viewHolder.view = view.findViewById<View>(R.id.ins_view_selected)
            viewHolder.workStartTime = null
            viewHolder.inspection_due_date = view.findViewById<View>(R.id.inspection_due_date) as? TextView
            // The holder is stored in the tag so that recycled rows can skip the findViewById
            // lookups.
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }

        // The timer start is cleared because a recycled row may still hold another inspection's
        // value.
        viewHolder.workStartTime = null

        // The highlighting applies only on tablets. The row at mPosition gets a selected
        // background, bold black text and a visible selection marker, while other rows get normal
        // weight and silver_dark text. On phones none of this styling runs.
        if (isTablet) {
            if (mPosition == position) {
                view.setBackgroundColor(getResToColor(R.color.inspection_list_select_item))
                viewHolder.building_name!!.setTypeface(null, Typeface.BOLD)
                viewHolder.building_name!!.setTextColor(Color.BLACK)
                viewHolder.unit_name!!.setTypeface(null, Typeface.BOLD)
                viewHolder.unit_name!!.setTextColor(Color.BLACK)
                viewHolder.inspection_number_and_inspection_type!!.setTypeface(null, Typeface.BOLD)
                viewHolder.inspection_number_and_inspection_type!!.setTextColor(Color.BLACK)
                viewHolder.technician_name!!.setTypeface(null, Typeface.BOLD)
                viewHolder.technician_name!!.setTextColor(Color.BLACK)
                viewHolder.percentage_complete!!.setTypeface(null, Typeface.BOLD)
                viewHolder.percentage_complete!!.setTextColor(Color.BLACK)
                viewHolder.worked_time!!.setTypeface(null, Typeface.BOLD)
                viewHolder.worked_time!!.setTextColor(Color.BLACK)
                viewHolder.workedTimerStatus!!.setTypeface(null, Typeface.BOLD)
                viewHolder.workedTimerStatus!!.setTextColor(Color.BLACK)
                viewHolder.completed_by_date!!.setTypeface(null, Typeface.BOLD)
                viewHolder.completed_by_date!!.setTextColor(Color.BLACK)
                viewHolder.view!!.visibility = View.VISIBLE
                // In the selected row the inspection due date stays at normal weight, while the
                // other fields become bold.
                viewHolder.inspection_due_date!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.inspection_due_date!!.setTextColor(Color.BLACK)
            } else {
                view.setBackgroundColor(getResToColor(R.color.inspection_list_item))
                viewHolder.building_name!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.unit_name!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.inspection_number_and_inspection_type!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.technician_name!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.percentage_complete!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.worked_time!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.workedTimerStatus!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.completed_by_date!!.setTypeface(null, Typeface.NORMAL)
                viewHolder.view!!.visibility = View.GONE
                viewHolder.building_name!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                viewHolder.unit_name!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                viewHolder.inspection_number_and_inspection_type!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                viewHolder.technician_name!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                viewHolder.percentage_complete!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                viewHolder.worked_time!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                viewHolder.workedTimerStatus!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                viewHolder.completed_by_date!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
                viewHolder.inspection_due_date!!.setTextColor(ContextCompat.getColor(mContext!!, R.color.silver_dark))
            }
        }


        // This line only ever hides the detail icon; it does not make it visible again.
        if (mHideDetailIcon) viewHolder.detailIcon!!.visibility = View.INVISIBLE

        // getItem must return a non-null item for every position below getCount.
        val inspection = getItem(position)!!

        run {
            if (inspection.scheduleDate != null) {

                val formatDate = Utils.formatDateTo_WordDate_or_String(inspection.scheduleDate, localization)

                // before(Date()) compares against the current instant, so a schedule time earlier
                // today already gets the past-due style.
                if (inspection.scheduleDate!!.before(Date()))
                    viewHolder.schedule_date!!.setTextAppearance(mContext, R.style.schedule_date_textview_past_due)
                else
                    viewHolder.schedule_date!!.setTextAppearance(mContext, R.style.schedule_date_textview)

                // Dates other than today and yesterday are rendered as a SpannableString, in which
                // each match of mPattern in the formatted text is drawn at 1.5 times size.
                if (!Utils.isToday(inspection.scheduleDate) && !Utils.isYesterday(inspection.scheduleDate) && formatDate.isNotEmpty() ) {

                    val ss1 = SpannableString(formatDate)

                    val m = mPattern.matcher(formatDate)
                    while (m.find()) {
                        ss1.setSpan(RelativeSizeSpan(1.5f), m.start(), m.end(), 0) // set size
                    }
                    viewHolder.schedule_date!!.text = ss1
                } else {
                    // This is a case-insensitive comparison with the literal "Yesterday", and it
                    // shrinks the text to 13dip.
                    if("Yesterday".equals(formatDate, ignoreCase = true)){
                        viewHolder.schedule_date!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    }
                    viewHolder.schedule_date!!.text = formatDate
                }
            } else {
                // An empty text stops a recycled row from showing the previous inspection's date.
                viewHolder.schedule_date!!.text = ""
            }
        }

        if (inspection.markedForSync) viewHolder.syncIcon!!.visibility = View.VISIBLE
        else viewHolder.syncIcon!!.visibility = View.INVISIBLE

        // unit_name is only ever cleared in getView; all location text goes into building_name on
        // the next line.
        viewHolder.building_name!!.text = ""
        viewHolder.unit_name!!.text = ""

        // mQueryHighlighter sets the text and marks the current mQuery within it.
        mQueryHighlighter.setText(viewHolder.building_name!!, InspectionUtils.getInspectionLocationInfo(inspection, greenDaoHelper),mQuery)

        // There are four cases. With both values present, the row shows "pmNumber -
        // checkListName". With only the checklist, it shows "Not Synced - checkListName". With
        // only pmNumber, it shows that number alone. With neither, it shows R.string.not_sync, and
        // only that case bypasses the highlighter.
        if (inspection.checkListName != null && inspection.pmNumber != null) {
            mQueryHighlighter.setText(viewHolder.inspection_number_and_inspection_type!!,
                    String.format("%s - %s", Utils.stringIfNull(inspection.pmNumber), Utils.stringIfNull(inspection.checkListName)),mQuery)
        } else if (inspection.checkListName != null && inspection.pmNumber == null) {
            mQueryHighlighter.setText(viewHolder.inspection_number_and_inspection_type!!,
                    String.format("%s - %s", "Not Synced", Utils.stringIfNull(inspection.checkListName)),mQuery)
        } else if (inspection.checkListName == null && inspection.pmNumber != null) {
            mQueryHighlighter.setText(viewHolder.inspection_number_and_inspection_type!!,
                    String.format("%s", Utils.stringIfNull(inspection.pmNumber)),mQuery)
        } else {
            viewHolder.inspection_number_and_inspection_type!!.setText(view.resources.getString(R.string.not_sync))
        }

        // Shows the technician name, or the any-technician text, with the search query
        // highlighted.
        mQueryHighlighter.setText(viewHolder.technician_name!!, formatTechnicianAndDueDate(inspection),mQuery)

        viewHolder.completed_by_date!!.text = formatDueDate(inspection = inspection)

        viewHolder.inspection_due_date!!.text = formatInspectionDueDate(inspection = inspection)

        // The format rounds to a whole number and uses grouping separators, so 37.6 shows as "38%"
        // and 1234 as "1,234%" in an English locale. A null value shows as "0%".
        val percentComplete = String.format("%,.0f%%",inspection.percentComplete ?: 0f)
        viewHolder.percentage_complete!!.text = percentComplete

        if(!SessionService.inspectionLogTimeWorkedSettings)viewHolder.worked_time!!.visibility = View.GONE

        // The lock icon is shown only when UnlockLockView allows it. It is green when the unit has
        // a pin code; otherwise the layout's original drawable is put back. A null unit counts as
        // having no pin code.
        if (UnlockLockView.canUnlockLock(inspection)) {
            viewHolder.lockIcon!!.visibility = View.VISIBLE
            if(inspection.unit?.hasPinCode == true) {
                viewHolder.lockIcon!!.setImageDrawable(view.resources.getDrawable(R.drawable.lock_green))
            } else {
                viewHolder.lockIcon!!.setImageDrawable(viewHolder.lockDrawable)
            }
        }else
            viewHolder.lockIcon!!.visibility = View.GONE


        // A header row shows only its label, taken from inspection.item. Every other view is set
        // to GONE, and the timer start is cleared.
        if (inspection.isSectionHeader) {
            viewHolder.sectionHeader!!.visibility = View.VISIBLE
            viewHolder.sectionHeader!!.text = inspection.item
            viewHolder.schedule_date!!.visibility = View.GONE
            viewHolder.syncIcon!!.visibility = View.GONE
            viewHolder.detailIcon!!.visibility = View.GONE
            viewHolder.building_name!!.visibility = View.GONE
            viewHolder.unit_name!!.visibility = View.GONE
            viewHolder.inspection_number_and_inspection_type!!.visibility = View.GONE
            viewHolder.technician_name!!.visibility = View.GONE
            viewHolder.completed_by_date!!.visibility = View.GONE
            viewHolder.percentage_complete!!.visibility = View.GONE
            viewHolder.worked_time!!.visibility = View.GONE
            viewHolder.workedTimerStatus!!.visibility = View.GONE
            viewHolder.workedTimeStatusImageView!!.visibility = View.GONE
            viewHolder.workedTimeStatusLayout!!.visibility = View.GONE
            viewHolder.workStartTime = null
        } else {

            // Each view is made visible again here, because this row may be a recycled header row
            // that had them hidden.
            viewHolder.sectionHeader!!.visibility = View.GONE
            viewHolder.schedule_date!!.visibility = View.VISIBLE
            // This line both shows and hides the detail icon, according to mHideDetailIcon.
            viewHolder.detailIcon!!.visibility = if (mHideDetailIcon) View.INVISIBLE else View.VISIBLE
            viewHolder.building_name!!.visibility = View.VISIBLE
            viewHolder.unit_name!!.visibility = View.VISIBLE
            viewHolder.inspection_number_and_inspection_type!!.visibility = View.VISIBLE
            viewHolder.technician_name!!.visibility = View.VISIBLE
            viewHolder.completed_by_date!!.visibility = View.VISIBLE
            viewHolder.workedTimeStatusLayout!!.visibility = View.VISIBLE

            // Inspections whose type equals the sr_new_apartment string, ignoring case, do not
            // show percent complete or worked time.
            if (mContext!!.getString(R.string.sr_new_apartment).equals(inspection.type, ignoreCase = true)) {
                viewHolder.percentage_complete!!.visibility = View.GONE
                viewHolder.worked_time!!.visibility = View.GONE
            } else {
                viewHolder.percentage_complete!!.visibility = View.VISIBLE
                viewHolder.worked_time!!.visibility = View.VISIBLE
            }

            // Both timer-status views start hidden; only the active-timer branch below shows them.
            viewHolder.workedTimeStatusImageView!!.visibility = View.GONE
            viewHolder.workedTimerStatus!!.visibility = View.GONE


            var workLogs : List<OneSiteInspectionWorkLog>? = null

            // Work logs are queried only when the inspection has a non-empty id, so workLogs stays
            // null otherwise.
            if (inspection.id !=null && inspection.id!!.isNotEmpty()){
                workLogs = greenDaoHelper!!.getInspectionWorkLogByInspectionId(inspection.id)
            }

            // There are three cases. Without an active timer and with at least one log, the row
            // shows the summed time of the logs. With an active timer and a non-null log list,
            // even an empty one, it shows the live timer. Otherwise it shows timer_default_value.
            if (!inspection.markedActiveTimer && workLogs != null && workLogs.size > 0) {
                val time = Utils.calculateInspectionWorkedTime(workLogs)
                viewHolder.worked_time!!.text = time
            } else if (inspection.markedActiveTimer && workLogs != null) {
                viewHolder.workedTimeStatusImageView!!.visibility = View.VISIBLE
                viewHolder.workedTimerStatus!!.visibility = View.VISIBLE

                val activeInspectionWorkLog = greenDaoHelper!!.getActiveInspectionWorkLog(inspection.id)

                // Paused: the display shows the stored currentTotalTime, which is 0 if there is no
                // active log, with the pause label and a fixed colour.
                if (inspection.markedPauseTimer) {
                    viewHolder.worked_time!!.text = Utils.calculateCurrentTime(activeInspectionWorkLog?.currentTotalTime ?: 0L)
                    viewHolder.workedTimerStatus!!.setText(R.string.timer_pause_state)
                    viewHolder.workedTimerStatus!!.setTextColor(Color.parseColor("#ea471e"))
                    viewHolder.workedTimeStatusImageView!!.setImageResource(R.drawable.btn_record_filled_list_view)
                    viewHolder.workStartTime = null
                    viewHolder.totalTime = activeInspectionWorkLog?.currentTotalTime ?: 0L
                    viewHolder.worked_time!!.text = Utils.calculateCurrentTime(viewHolder.totalTime)
                } else {
                    viewHolder.workedTimeStatusImageView!!.setImageResource(R.drawable.btn_pause_filled_list_view)
                    viewHolder.workedTimerStatus!!.setText(R.string.timer_record_state)
                    viewHolder.workedTimerStatus!!.setTextColor(Color.parseColor("#d6d6d6"))
                    // Running: the stored total is added to the time between lastStartTime and
                    // now. For example, a stored 120 plus a gap of 30 gives a totalTime of 150.
                    // With no lastStartTime the gap is measured from now, so it adds 0. This value
                    // is computed only when the row is bound.
                    val startTime = activeInspectionWorkLog?.currentTotalTime ?: 0L
                    viewHolder.totalTime = startTime + (Utils.calculateCurrentTimeInSeconds(activeInspectionWorkLog?.lastStartTime ?: Date(), Date())!!)
                    viewHolder.worked_time!!.text = Utils.calculateCurrentTime(viewHolder.totalTime)
                }

            } else {
                viewHolder.worked_time!!.setText(R.string.timer_default_value)
            }


            // The listener is replaced on every bind and captures this row's inspection. Without
            // an active work log the tap does nothing.
            viewHolder.workedTimeStatusLayout!!.setOnClickListener {

                val activeInspectionWorkLog = greenDaoHelper!!.getActiveInspectionWorkLog(inspection.id)
                if (activeInspectionWorkLog != null) {
                    // Resume: the pause flag is cleared and the clock restarts from now.
                    if (inspection.markedPauseTimer) {
                        inspection.markedPauseTimer = false
                        activeInspectionWorkLog.lastStartTime = Date()
                    } else {
                        // Pause: the time since lastStartTime is added to the total, so a stored
                        // 300 with 45 elapsed becomes 345. Then lastStartTime is cleared and the
                        // inspection is marked paused.
                        activeInspectionWorkLog.workEndTime = Date()
                        val totalConTime = activeInspectionWorkLog.currentTotalTime
                        val diffInSeconds = Utils.calculateCurrentTimeInSeconds(activeInspectionWorkLog.lastStartTime, activeInspectionWorkLog.workEndTime)
                        activeInspectionWorkLog.currentTotalTime = totalConTime + diffInSeconds!!
                        activeInspectionWorkLog.lastStartTime = null
                        activeInspectionWorkLog.update()
                        inspection.markedPauseTimer = true
                    }

                    // Both the log and the inspection are saved before the event is posted, so
                    // listeners read the new state.
                    activeInspectionWorkLog.update()
                    inspection.update()

                    val timerStatusChanged = TimerStatusChanged()
                    FacilitiesPlusBus.getInstance().post(timerStatusChanged)
                    // Redrawing the rows makes the timer label, icon and time match the toggled
                    // state.
                    notifyDataSetChanged()
                }
            }
        }
        return view
    }

    /**
     * Returns the assigned technician's name followed by a space. It falls back to the
     * any_technician text plus a space when technicianId is null or not positive, or when
     * technicians has no record with that id. A null inspection throws.
     */
    fun formatTechnicianAndDueDate(inspection: OneSiteInspection?): String {
        val technician : OneSiteTechnician? = when(inspection!!.technicianId !=null && inspection.technicianId!! > 0 ){
            true ->  technicians!!.firstById(inspection.technicianId)
            else -> null
        }
        val techAssignedTo = when(technician != null){
            true -> String.format("%s ", technician.name)
            else -> "${mContext!!.getString(R.string.any_technician)} "
        }
        return techAssignedTo
    }


    /**
     * Returns the due_date label followed by the due date in MMM dd form. It returns no_due_date
     * when dueDate is null.
     */
    fun formatDueDate (inspection: OneSiteInspection?):String{
        val dueDate = when(inspection!!.dueDate!=null){
            true -> String.format("%s %s", mContext!!.getString(R.string.due_date), Utils.formatDateTo_MMM_dd_String(inspection.dueDate, localization))
            else -> mContext!!.getString(R.string.no_due_date)
        }
        return dueDate
    }

    /**
     * Same structure as formatDueDate, but it uses the inspection_due_date label and the
     * Date_or_String formatter.
     */
    fun formatInspectionDueDate (inspection: OneSiteInspection?):String{
        val dueDate = when(inspection!!.dueDate!=null){
            true -> String.format("%s %s",  mContext!!.getString(R.string.inspection_due_date), Utils.formatDateTo_Date_or_String(inspection.dueDate, localization))
            else -> mContext!!.getString(R.string.no_due_date)
        }
        return dueDate
    }

    /**
     * Lets the base adapter recognise header items.
     */
    override fun isSectionHeader(item: OneSiteInspection): Boolean { return item.isSectionHeader }

    /**
     * Rebuilds the visible list from mOriginalItems for the query, stores the query for
     * highlighting, notifies the list and returns the new items. A null query throws.
     */
    override fun filterData(query: String?): List<OneSiteInspection>? {
        // For an empty query the cleared list is refilled with every original item. For any other
        // query it is replaced by a new list.
        mItems!!.clear()
        if (!query!!.isEmpty()) {
            val listSearch = ArrayList<OneSiteInspection>()

            // includeIn lowercases each field it checks, so the match is a case-insensitive
            // substring test in the default locale.
            val valueLower = query.toLowerCase()
            var headerValue: OneSiteInspection? = null
            // a section header is added once, before the first matching item of its section
            var flag = false
            // Headers are kept only when at least one item in their section matches. For [H1, a,
            // b, H2, c] with matches b and c, the result is [H1, b, H2, c]; a section with no
            // matches loses its header too. Items that come before the first header are added
            // without one.
            for (st in mOriginalItems) {
                if (st == null) continue
                if (st.isSectionHeader) {
                    headerValue = st
                    flag = false
                    continue
                }

                if (includeIn(st, valueLower, this@InspectionListAdapter)) {
                    if (headerValue != null && !flag) {
                        listSearch.add(headerValue)
                        flag = true
                    }
                    listSearch.add(st)
                }
            }
            mItems = listSearch
        } else {
            mItems!!.addAll(mOriginalItems)
        }
        // getView reads mQuery so the matched text is highlighted in each row.
        mQuery = query
        notifyDataSetChanged()

        return mItems
    }

    /**
     * Checks the inspection's own text fields first, then related units, assets, common areas,
     * apartments and technicians looked up by id, and returns true on the first substring match. A
     * null inspection throws.
     */
    private fun includeIn(inspection: OneSiteInspection?, query: String, adapter: InspectionListAdapter): Boolean {
        if (inspection!!.assignedTo?.toLowerCase()?.contains(query) == true) return true
        if (inspection.location?.toLowerCase()?.contains(query) == true) return true
        if (inspection.checkListName?.toLowerCase()?.contains(query) == true) return true
        if (inspection.pmNumber?.toLowerCase()?.contains(query) == true) return true

        var unit: OneSiteUnit? = null
        if (inspection.unitId != null && inspection.unitId!! > 0) {
            // Units are matched by unitId with a linear scan; ids that are null or not positive
            // skip the lookup.
            unit = adapter.units!!.firstOrNull { it.unitId == inspection.unitId }
        }
        if (unit != null) {
            if (unit.unitNumber.toLowerCase().contains(query)) return true
            if (unit.buildingNumber.toLowerCase().contains(query)) return true
        }

        if (inspection.assetId != null && inspection.assetId!!.isNotEmpty()) {
            // assetId must hold a number, because toLong throws NumberFormatException on other
            // text.
            val asset = adapter.assets!!.firstById(inspection.assetId?.toLong())
            if (asset != null) {
                if (asset.unitNumber.toLowerCase().contains(query)) return true
                if (asset.buildingNumber.toLowerCase().contains(query)) return true
                if (asset.itemName.toLowerCase().contains(query)) return true
            }
        }

        if (inspection.commonAreaId != null && inspection.commonAreaId!!.isNotEmpty()) {
            val commonArea = adapter.commonAreas!!.firstById(inspection.commonAreaId)
            if (commonArea != null) {
                if (commonArea.description.toLowerCase().contains(query)) return true
            }
        }

        if (inspection.apartmentId != null && inspection.apartmentId!! > 0) {
            val apartment = adapter.apartments!!.firstById(inspection.apartmentId)
            if (apartment != null) {
                if (apartment.apartmentNumber.toLowerCase().contains(query)) return true
            }
        }

        if (inspection.technicianId != null && inspection.technicianId!! > 0) {
            val technician = adapter.technicians!!.firstById(inspection.technicianId)
            if (technician != null) {
                if (technician.name.toLowerCase().contains(query)) return true
            }
        }

        // Returns false when none of the inspection's fields or related records contains the
        // query.
        return false
    }

}
