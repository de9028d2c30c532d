/*
 * Backs an Android list of MyWork entries. It keeps an unfiltered copy next to the list it shows,
 * so filterData can narrow the rows and later restore them. getView inflates or reuses a row
 * through a ViewHolder, fills in site, type, status, description and location, and passes the last
 * query to the highlighter. filterData rebuilds the shown list from the originals by text and by
 * date window, then stores the query and calls notifyDataSetChanged so the view redraws.
 */
package com.garmerix.onesite.maintenance.adapters

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.models.DateType
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.notgreendao.MyWork
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.garmerix.onesite.maintenance.support.QueryHighlighter
import com.garmerix.onesite.maintenance.support.Utils

import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import org.greenrobot.greendao.Property

/**
 * mItems is copied in order into both lists, and a null mItems leaves both empty. minDays and
 * maxDays become the date window that filterData applies to typeDate.
 */
class AllItemsListAdapter @JvmOverloads constructor(context: Context, mItems: List<MyWork>?, mHideDetailIcon: Boolean =
                            false, minDays: Date? = null, maxDays: Date? = null): BaseAdapter() {

	/**
	 * getCount and getItem read only this list, and filterData clears and refills it.
	 */
	var myItems : MutableList<MyWork> = mutableListOf()
	/**
	 * filterData reads this list as its source on every call and never changes it, so clearing a
	 * filter can restore every entry.
	 */
	val myOriginalItems: MutableList<MyWork> = mutableListOf()
	val mContext: Context = context
	var mQuery : String? = null
	protected val mQueryHighlighter: QueryHighlighter
	val timeRanges = OneSiteTimeRange::class.getAll()
	/**
	 * The bounds are inclusive: filterDataIncludeMe drops an entry only when compareTo is below
	 * zero or above zero, so a typeDate equal to a bound is kept.
	 */
	var mMinDate : Date?
	var mMaxDate : Date?

	init {
		mQueryHighlighter = QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH)
		if (mItems != null) {
			for (wo in mItems) {
				myItems.add(wo)
				myOriginalItems.add(wo)
			}
		}
		mMinDate = minDays
		mMaxDate = maxDays
	}

	override fun getCount(): Int {
		return if (myItems == null) 0 else myItems.size
	}

	/**
	 * Throws for any position outside myItems, so callers must stay below getCount.
	 */
	override fun getItem(position: Int): Any {
		return myItems!!.get(position)
	}

	override fun getItemId(position: Int): Long {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0
	}

	/**
	 * Stored in each row's tag. getView assigns only some of these fields; the others stay null
	 * unless set elsewhere.
	 */
	class ViewHolder {
		var siteName: TextView? = null
		var building_name: TextView? = null
		var unit_name: TextView? = null
		var workOrderTime: TextView? = null
		var workOrderDate: TextView? = null
		var dateDescription: TextView? = null
		var parentView: View? = null
		var technician_and_complete_by_date: TextView? = null
		var workedTimeStatusLayout: RelativeLayout? = null
		var workedTimeStatusImageView: ImageView? = null
		var workedTimerStatus: TextView? = null
		var worked_time: TextView? = null
		var workStartTime: Date? = null
		var totalTime: Long? = null
		var imageIndicator: ImageView? = null
		var itemDescription: TextView? = null
		var typeName: TextView? = null
		var detailIcon: ImageView? = null
		var syncIcon: ImageView? = null
		var lockIcon: ImageView? = null
		var statusTextview: TextView? = null
		var sectionHeader: TextView? = null
		var sortBy: TextView? = null
		var view: View? = null
	}


	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

		lateinit var currentView: View
		var holder: ViewHolder
		// The placeholder View is replaced by the inflated layout when convertView is null.
		currentView = convertView ?: View(mContext)

		if (convertView == null) {
			val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
			currentView = inflater!!.inflate(R.layout.allitems_list_item, parent, false)

			holder = ViewHolder()

			holder.siteName = currentView.findViewById<View>(R.id.site_name) as? TextView
			holder.typeName = currentView.findViewById<View>(R.id.type_name) as? TextView
			holder.parentView = currentView.findViewById(R.id.servicerequest_parent_view)
			holder.sectionHeader = currentView.findViewById<View>(R.id.sectionHeader) as? TextView
			holder.detailIcon = currentView.findViewById<View>(R.id.technician_detail_icon) as? ImageView
			holder.workOrderDate = currentView.findViewById<View>(R.id.workOrder_date) as? TextView
			holder.workOrderTime = currentView.findViewById<View>(R.id.workOrder_time) as? TextView
			holder.sortBy = currentView.findViewById<View>(R.id.sortBy) as? TextView
			holder.dateDescription = currentView.findViewById<View>(R.id.workOrder_date_description) as? TextView
			holder.building_name = currentView.findViewById<View>(R.id.building_name) as? TextView
			holder.unit_name = currentView.findViewById<View>(R.id.unit_name) as? TextView
			holder.itemDescription = currentView.findViewById<View>(R.id.itemDescription) as? TextView
			holder.statusTextview = currentView.findViewById<View>(R.id.status_textView) as? TextView
			holder.view = currentView.findViewById(R.id.ins_view_selected)
			// Keeping the holder on the tag lets recycled rows skip the findViewById lookups.
			currentView.tag = holder
		} else {
			holder = currentView.tag as ViewHolder
		}
		// Cleared because the holder is reused, and a value from another position must not carry
		// over.
		holder.workStartTime = null

		isTablet()

		val item = getItem(position) as MyWork?

		holder.siteName?.text = item?.siteName

		holder.typeName?.text = item?.typeName

		val date = item?.typeDate
		setDateView(item?.typeDate, holder.workOrderDate, holder.workOrderTime)

		// setDateView only colours this view, so its text is always set here to the no_timerange
		// string.
		holder.workOrderTime!!.setText(R.string.no_timerange)

		val statusName = item?.statusName
		holder.statusTextview!!.text = statusName
		// Removes any drawable left on a recycled row.
		holder.statusTextview!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

		mQueryHighlighter.setText(holder.itemDescription!!,
				String.format("%s", Utils.stringIfNull(item?.description)), mQuery)
		mQueryHighlighter.setText(holder.unit_name!!,
				String.format("%s", Utils.stringIfNull(item?.location)), mQuery)
		// The label is chosen by typeName. For example, "Inspection" gets ins_detail_due_by, and
		// any other value, including a null item, gets sr_scheduled_for.
		holder.dateDescription.let {
			it?.text = when (item?.typeName) {
				"Make Ready" -> mContext.getString(R.string.mr_moveout)
				"Inspection" -> mContext.getString(R.string.ins_detail_due_by)
				else -> mContext.getString(R.string.sr_scheduled_for)
			}
		}

		holder.statusTextview?.text = item!!.statusName

		return currentView
	}

	/**
	 * A null date hides sortBy. Otherwise sortBy shows extra followed by the date in the given
	 * format, SHORT by default.
	 */
	private fun safeDateSortBy(holder: AllItemsListAdapter.ViewHolder, date: Date?, extra: String?, format: DateType = DateType.SHORT) {
		if (date == null) {
			holder.sortBy?.setVisibleOrGone(false)
		}
		else {
			holder.sortBy?.setVisibleOrGone(true)
			holder.sortBy?.text = extra + format.format(date)
		}
	}

	fun filterData(query: String?): MutableList<MyWork> {
		myItems.clear()

		// With no query and no bounds, every original entry is restored, section headers included.
		if (query.isNullOrBlank() && mMinDate == null && mMaxDate == null) {
			myItems.addAll(myOriginalItems)
		} else {
			// A null query becomes "", which any non-null field contains. So with only a date
			// bound set, an entry passes the text test if it has a location, description or
			// assignedTo.
			val queryText = query ?: ""
			val queryLowerCase = queryText.lowercase(Locale.getDefault())
			val filterList: MutableList<MyWork> = ArrayList<MyWork>()

			var sectionHeader : MyWork? = null
			// A section header is added once, before the first matching item of its section
			var sectionHeaderAdded = false

			for (myWork in myOriginalItems) {

				// Section headers are marked by this location value. They are never tested against
				// the query; they only start a new section.
				if(myWork.location == "SECTIONHEADER") {
					sectionHeader = myWork
					sectionHeaderAdded = false
					continue
				}

				if (myWork != null && filterDataIncludeMe(myWork, queryLowerCase, this)) {
					// A header is emitted only when its section has a match, so sections with no
					// matches disappear.
					if(sectionHeader != null && !sectionHeaderAdded) {
						filterList.add(sectionHeader)
						sectionHeaderAdded = true
					}
					filterList.add(myWork)
				}
			}

			myItems.clear()
			for (myWork in filterList) {
				myItems?.add(myWork)
			}
		}

		// Saved so getView can highlight matches in the rows it draws next.
		mQuery = query

		notifyDataSetChanged()

		// Returns myItems itself, not a copy.
		return myItems
	}

	/**
	 * The text test is a case-insensitive substring check on location, description or assignedTo.
	 * The date bounds can then reject a match. For example, with mMinDate on the 10th, a typeDate
	 * on the 9th gives compareTo < 0, so the entry is excluded. An entry with a null typeDate
	 * skips both date checks.
	 */
	private fun filterDataIncludeMe(myWork: MyWork, queryLowerCase: String, listAdapter: AllItemsListAdapter): Boolean {

		var allWordMatch =
				myWork.location?.toString()?.lowercase(Locale.getDefault())?.contains(queryLowerCase) == true ||
						myWork.description?.toString()?.lowercase(Locale.getDefault())?.contains(queryLowerCase) == true ||
						myWork.assignedTo?.lowercase(Locale.getDefault())?.contains(queryLowerCase) == true


		if(listAdapter.mMinDate != null && myWork.typeDate != null && myWork.typeDate!!.compareTo(listAdapter.mMinDate!!) < 0) {
			allWordMatch = false
		}
		if(listAdapter.mMaxDate != null && myWork.typeDate != null && myWork.typeDate!!.compareTo(listAdapter.mMaxDate!!) > 0) {
			allWordMatch = false
		}

		return allWordMatch
	}

	/**
	 * A date is shown as past due when it is before the current moment, so an earlier time today
	 * already counts as past.
	 */
	private fun setDateView(date: Date?, dateTextView: TextView?, timeTextView: TextView?) {
		val dateString = Utils.formatDateTo_WordDate_or_String(date, localization)
		if (date !== null) {
			if (date.before(Date())) {
				dateTextView!!.setTextAppearance(mContext!!, R.style.schedule_date_textview_past_due)
				timeTextView!!.setTextColor(Color.parseColor("#e52500"))
			} else {
				dateTextView!!.setTextAppearance(mContext!!, R.style.schedule_date_textview)
				timeTextView!!.setTextColor(Color.parseColor("#8D8D8D"))
			}

			// For dates other than today and yesterday, each run of digits in the formatted text,
			// such as a day number, is drawn 1.5 times larger.
			if (!Utils.isToday(date) && !Utils.isYesterday(date) && dateString.isNotEmpty()) {
				val spannableText = SpannableString(dateString)
				val regex = "\\d+"
				val pattern = Pattern.compile(regex)
				val matcher = pattern.matcher(dateString)
				while (matcher.find()) {
					val start: Int = matcher.start()
					val end: Int = matcher.end()
					spannableText.setSpan(RelativeSizeSpan(1.5F), start, end, 0)
				}

				dateTextView?.text = spannableText

				// Returns early so the plain-text assignment below does not replace the spanned
				// text.
				return
			}

			// Only a date string equal to "Yesterday", ignoring case, gets the smaller 13dp size.
			if ("Yesterday".equals(dateString, ignoreCase = true))
				dateTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)

			dateTextView?.text = dateString
		} else {
			// With no date, the row gets the normal style and grey time colour, and the text is
			// whatever the formatter returns for null.
			dateTextView?.setTextAppearance(mContext, R.style.schedule_date_textview)
			timeTextView?.setTextColor(Color.parseColor("#8D8D8D"))
			dateTextView?.text = dateString
		}
	}

	/**
	 * Lets a host supply the greenDAO Property that defines the sort order.
	 */
	interface GetItemsFromFragmentInterface {
		fun getSortType() : Property
	}

}
