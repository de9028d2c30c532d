/*
 * Shows a combined list of work items fetched from three server lists in turn, with sorting by
 * date or location, day-range filters and text search, all driven through a FilterView. Each
 * LoadItems run resets mItems and requests the first list; each successful response appends its
 * parsed MyWork items and starts the next request, and only after the third response is the list
 * sorted and bound to a new AllItemsListAdapter. onPostExecute also binds an adapter to mItems, so
 * a run can bind the list twice. Sort, filter and search callbacks store their choice in fields
 * that the next load reads, and the scroll position lives in companion fields saved in onPause and
 * restored after each load.
 */
package com.garmerix.onesite.maintenance.controllers.allItems

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.AllItemsListAdapter
import com.garmerix.onesite.maintenance.base.SwipeFragment
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfServiceRequestItemsUpdated
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener
import com.garmerix.onesite.maintenance.listeners.ListViewDataListener
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.notgreendao.MyWork
import com.garmerix.onesite.maintenance.service.NetworkRequest
import com.garmerix.onesite.maintenance.service.NetworkResultCallback
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.service.newRequest
import com.garmerix.onesite.maintenance.service.serverRequests.RPService
import com.garmerix.onesite.maintenance.service.serverRequests.baseUrl
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.GenericComparator
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isNotNullorEmpty
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.newListOf
import com.garmerix.onesite.maintenance.support.uiThread
import com.garmerix.onesite.maintenance.views.FilterView
import com.squareup.otto.Subscribe

import java.util.Calendar
import java.util.Date

import org.greenrobot.greendao.query.WhereCondition.PropertyCondition

import org.json.JSONArray

/**
 * The FilterView calls back into onSearch, onFilterChanged and onSortChanged, and reads the option
 * lists from the set* methods below.
 */
class AllItemsFragment : SwipeFragment(),FilterFragmentListener {
    /**
     * Root view from onCreateView; it is null when the inflated root is not a RelativeLayout, and
     * then onViewCreated skips all its wiring.
     */
    var relativeLayout: View? = null
    /**
     * Replaced by a new ArrayList at the start of every LoadItems run; the network callbacks read
     * this field when they fire and cast it to ArrayList before appending.
     */
    internal var mItems: MutableList<MyWork>? = null
    internal var mAllItemsListAdapter: AllItemsListAdapter? = null
    /**
     * Either "date" or "location"; compareField sorts by typeDate for any value other than
     * "location".
     */
    var mSortCondition = "date"
    /**
     * "ASC" or "DESC", set by onSortChanged; null before that, and any value but "ASC" makes the
     * comparator sort descending.
     */
    var mSortDirection: String? = null
    /**
     * Last search text, applied again after every load so a reload keeps the search.
     */
    var mSearchText = ""
    /**
     * Indexes of the checked rows in whichever selection dialog is open; both dialogs share it and
     * reset it when they open.
     */
    private var mSelectedItems: ArrayList<Int>? = null
    /**
     * Workgroup name to workgroup id; when two workgroups share a name, the later one's id wins.
     */
    private var workGroupsHashMap: HashMap<String, String>? = null
    /**
     * Subdivision name to subdivision id, filled the same way as workGroupsHashMap.
     */
    private var subdivisionsHashMap: HashMap<String, Any>? = null

    /**
     * Built by the two selection dialogs and set back to null by onFilterChanged.
     */
    private var mFilterCondition: MutableList<PropertyCondition>? = null
    /**
     * Becomes true when startServiceRequestSync runs and false again for each new view, so at most
     * one automatic sync starts per view; it also decides whether an empty list shows the empty
     * message.
     */
    private var mAutoSyncCompleted: Boolean = false
    /**
     * Serves both as the no-search-result message and as the list's empty view.
     */
    private var mNoServiceRequestTextView: TextView? = null
    private var warningMessage: TextView? = null
    /**
     * Midnight bounds set by onFilterChanged and passed to the adapter; null means no bound on
     * that side.
     */
    internal var maxDate: Date? = null
    internal var minDate: Date? = null

    /**
     * Tells the base class which sync this screen runs.
     */
    override val runThisSyncType: SyncService.SyncType
        get() = SyncService.SyncType.ServiceRequest

    /**
     * Hides the empty message as soon as a sync starts; the check is repeated inside the runnable
     * because it runs later on the UI thread.
     */
    override fun syncStarted(syncType: SyncService.SyncType, message: String) {
        super.syncStarted(syncType, message);
        if (activity != null && mNoServiceRequestTextView != null) {
            activity?.runOnUiThread {
                if (mNoServiceRequestTextView != null) mNoServiceRequestTextView?.setVisibility(
                    View.GONE
                )
            }
        }
    }

    /**
     * An AsyncTask instance can execute only once, so each call hands back a fresh LoadItems.
     */
    override fun runThisAsyncTaskOnSuccess(): AsyncTask<Context, *, *> {
        return LoadItems()
    }

    /**
     * updateAdapterData only redraws the current adapter; complete starts a full reload.
     */
    private val mListDataListener = object : ListViewDataListener {
        override fun updateAdapterData() {
            if (mAllItemsListAdapter != null) {
                mAllItemsListAdapter?.notifyDataSetChanged()
            }
        }

        override fun complete() {
            LoadItems().execute(appContext)
        }
    }

    /**
     * Set in onViewCreated; every use is null-safe because loads can finish before or after the
     * view exists.
     */
    internal var mListView: ListView? = null

    /**
     * Adds this screen's menu on top of whatever the base class inflates.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.servicerequest_list_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Returns quietly when the menu has no new-request item; otherwise the item shows only
        // when the user may add service requests.
        val addMenuItem = menu.findItem(R.id.menu_new_servicerequest) ?: return
        addMenuItem.isVisible = UserRights.ServiceRequests.canAdd
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Otto delivers this only while the fragment is registered, between onResume and onPause; a
     * size of 12 gives a title such as "<drawer title> (12)".
     */
    @Subscribe
    fun NumberOfServiceRequestItemsUpdated(numberOfServiceRequestItemsUpdated: NumberOfServiceRequestItemsUpdated) {
        // getString needs an attached fragment, so events arriving after detach are dropped.
        if (activity == null) return
        activity?.setTitle(
            String.format(
                "%s (%d)",
                getString(R.string.drawer_title_mywork),
                numberOfServiceRequestItemsUpdated.size
            )
        )
    }

    /**
     * Registers for bus events, lets the filter view restore its saved filter and sort, then
     * starts a load; the bus and receiver registrations here must stay paired with the
     * unregistrations in onPause.
     */
    override fun onResume() {
        super.onResume()
        FacilitiesPlusBus.getInstance().register(this)
        view?.findViewById<FilterView>(R.id.filter_view_holder)?.retrieveFilterAndSort()
        LoadItems().execute(appContext)
        Analytics.logEvent("ServiceRequestListView")
        appContext?.registerReceiver(mFullSyncBroadcastReceiver, IntentFilter(FULL_SYNC_ACTION))
    }

    /**
     * Undoes the onResume registrations and saves the scroll position into the companion fields,
     * so the next load, even in a new instance, can restore it.
     */
    override fun onPause() {
        super.onPause()
        FacilitiesPlusBus.getInstance().unregister(this)
        // Stores the first visible row, passed through getDefaultValue for the case where the list
        // view is null.
        index = mListView?.firstVisiblePosition.getDefaultValue()
        val v = mListView?.getChildAt(0)
        // Pixel offset of the first visible child, or 0 when nothing is shown; with index,
        // setSelectionFromTop later restores the exact scroll position.
        top = if (v != null) v.top else 0
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must mirror the registration in onResume.
        appContext?.unregisterReceiver(mFullSyncBroadcastReceiver)


    }

    /**
     * Reloads the list whenever a FULL_SYNC_ACTION broadcast arrives while the fragment is
     * resumed.
     */
    private val mFullSyncBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent:Intent  ) {
            LoadItems().execute(appContext)
        }
    }

    /**
     * Prepares the action bar and options menu and inflates the layout; the safe cast makes the
     * method return null when the root is not a RelativeLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isTablet()) { // to unlock screen orientation
            OrientationUtils.unlockOrientation(activity)
        }
        hideKeyBoard()
        setHasOptionsMenu(true)
       activity?.actionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.actionBar?.setHomeButtonEnabled(true)
        relativeLayout = inflater.inflate(R.layout.allitems_fragment, container, false) as? RelativeLayout
        return relativeLayout
    }

    /**
     * Wires the list, empty-message view and filter view, then applies the stored sort without
     * loading; the first load comes from onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        relativeLayout?.let { layout ->
            mListView = this.view?.findViewById(R.id.list)
            setLayouts(layout)
            mNoServiceRequestTextView = layout.findViewById<View>(R.id.no_sr_notification) as TextView
            loadFilterView()
            // fromFragment is false, so this only sets the sort fields; with the default sortIndex
            // 4 and sortDirection true it gives "date" and "ASC".
            onSortChanged(
                "",
                sortIndex,
                sortDirection,
                false
            )
            if (mListView != null)
                mListView?.onItemClickListener = mItemClickListener
        }
        // Lets the new view start its own single automatic sync.
        mAutoSyncCompleted = false
    }

    /**
     * Does nothing when the filter view is missing from the layout.
     */
    private fun loadFilterView() {
        view?.findViewById<FilterView>(R.id.filter_view_holder)?.let {
            loadFilterViewSet(it, this)
        }
    }
    /**
     * Called at the end of every onPostExecute.
     */
    fun closeHideFilterFragment(){
        view?.findViewById<FilterView>(R.id.filter_view_holder)?.closeFilterFragment()

    }

    /**
     * Starts the filter view's sync at most once per view; later calls return at once.
     */
    private fun startServiceRequestSync() {
        if (mAutoSyncCompleted)
            return

        mAutoSyncCompleted = true
        view?.findViewById<FilterView>(R.id.filter_view_holder)?.startSync()
    }

    /**
     * Filters the adapter only when there is a search text or a date bound; when filterData
     * returns an empty list the no-result message is shown, otherwise it is hidden.
     */
    override fun onSearch(searchText: String) {
        mSearchText = searchText
        // With a blank search and no date bounds nothing happens, so the message keeps whatever
        // state it had.
        if (mAllItemsListAdapter != null && (!searchText.isBlank() || minDate != null || maxDate != null)) {
            if (mAllItemsListAdapter?.filterData(searchText)?.isEmpty() == true) {
                if (mNoServiceRequestTextView != null) mNoServiceRequestTextView?.setVisibility(
                    View.VISIBLE
                )
                if (mNoServiceRequestTextView != null) mNoServiceRequestTextView?.setText(
                    getString(
                        R.string.no_search_result_found
                    )
                )
            } else {
                if (mNoServiceRequestTextView != null) mNoServiceRequestTextView?.setVisibility(
                    View.GONE
                )
            }
        }
    }

    /**
     * This screen offers no "whose" filter options.
     */
    override fun setWhoseFilters(): List<String> = ArrayList()

    /**
     * Filter labels come from the day_filter_options array; their positions must match the entries
     * of setFilterMinDate and setFilterMaxDate.
     */
    override fun setFilters(): List<String> {
        val arrayList = arrayListOf<String>()
        val options  = resources.getStringArray(R.array.day_filter_options).toList()
        arrayList.addAll(ArrayList(options))
        return arrayList
    }

    /**
     * Day offsets from today for the lower bound, one per filter option in order; null means no
     * lower bound.
     */
    override fun setFilterMinDate(): List<Int?> {
        return listOf(null,0,0,-3,-7,-14,null)

    }
    /**
     * Upper-bound offsets; for index 3 the filter runs from midnight three days ago (-3) to
     * midnight tomorrow (1), and for index 6 there is no lower bound and the upper bound is
     * midnight fourteen days ago.
     */
    override fun setFilterMaxDate(): List<Int?> {
        return listOf(null,1,3,1,1,1,-14)
    }
    /**
     * Empty because setWhoseFilters offers no options.
     */
    override fun onWhoseFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment: Boolean) {

    }

    /**
     * Turns the selected option into minDate and maxDate; both are reset first, so index 0, whose
     * offsets are both null, removes any earlier bounds.
     */
    override fun onFilterChanged(filter: String, selectedIndex: Int, fromFragment: Boolean) {
        val filterMinimumDate = setFilterMinDate()
        val filterMaximumDate = setFilterMaxDate()
        // Also drops any workgroup or subdivision condition built by the dialogs.
        mFilterCondition = null
        minDate = null
        // selectedIndex must be within 0..6, the size of the offset lists, or the lookup throws.
        if(filterMinimumDate[selectedIndex]!=null) {
            val minimumDate = Calendar.getInstance()
            minimumDate.add(Calendar.DAY_OF_YEAR, filterMinimumDate[selectedIndex]!!)
            // Cuts the shifted date to midnight, so the bound falls on a day boundary whatever the
            // current time.
            minimumDate.set(Calendar.HOUR_OF_DAY, 0)
            minimumDate.set(Calendar.MINUTE, 0)
            minimumDate.set(Calendar.SECOND, 0)
            minimumDate.set(Calendar.MILLISECOND, 0)
            minDate = minimumDate.time
        }
        maxDate = null
        if(filterMaximumDate[selectedIndex]!=null) {
            val maximumDate = Calendar.getInstance()
            maximumDate.add(Calendar.DAY_OF_YEAR, filterMaximumDate[selectedIndex]!!)
            maximumDate.set(Calendar.HOUR_OF_DAY, 0)
            maximumDate.set(Calendar.MINUTE, 0)
            maximumDate.set(Calendar.SECOND, 0)
            maximumDate.set(Calendar.MILLISECOND, 0)
            maxDate = maximumDate.time
        }
        // When called during setup (fromFragment false) the bounds are only stored and the next
        // load applies them.
        if (fromFragment) {
            LoadItems().execute(appContext)
        }

    }

    /**
     * Sort labels come from ai_sort_options; positions 0 and 1 are the ones onSortChanged maps to
     * date and location.
     */
    override fun setSortOptions(): List<String>
    {
        val sortOptions = resources.getStringArray(R.array.ai_sort_options).toList()
        return sortOptions
    }

    /**
     * Stores the choice in the companion fields, so it survives recreation, and in the fields the
     * comparator reads; index 1 sorts by location, and 0 or any other index sorts by date.
     */
    override fun onSortChanged(selectedSort: String, selectedIndex: Int, sortAscending: Boolean, fromFragment: Boolean) {
        sortIndex = selectedIndex
        sortDirection = sortAscending
        mSortDirection = if (sortAscending) "ASC" else "DESC"
        when (selectedIndex) {
            0 -> mSortCondition = "date"
            1 -> mSortCondition = "location"
            else -> mSortCondition = "date"
        }
        // Only a change made in the filter view reloads; setup calls rely on the load in onResume.
        if (fromFragment) LoadItems().execute(appContext)

    }

    /**
     * Saves the tapped position in the static mPosition, marks the row selected and redraws the
     * list; without view rights only a toast is shown.
     */
    private val mItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, l: Long) {
            val user = SessionService.userId.let { greenDaoHelper.getUserById(it) }
            greenDaoHelper.getUserRightsByPk(user?.getUserRightsPk())
            hideKeyBoard()
            mPosition = position
            mAllItemsListAdapter?.notifyDataSetChanged()
            view.isSelected = true
            if (UserRights.ServiceRequests.canView) {
                if (isTablet()) {
                    mAllItemsListAdapter?.notifyDataSetChanged()
                }
            } else {
                Toast.makeText(appContext, R.string.no_permission, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Lists all workgroups in a multi-choice dialog; Done turns each checked workgroup into a
     * WorkGroupId condition in mFilterCondition and reloads, and Cancel restores filterIndex from
     * selectedFilterIndex.
     */
    fun ShowWorkgroupSelectDialog() {
        val builder = AlertDialog.Builder(activity)
        val stringItems = ArrayList<String>()
        val workgroups = greenDaoHelper.getWorkGroups()
        workGroupsHashMap = HashMap()
        if (workGroupsHashMap == null)
            return
        for (w in workgroups ?: ArrayList()) {
            stringItems.add(w.getName())
            // Keyed by name, so the id is later found from the label of the checked row.
            workGroupsHashMap!![w.getName()] = w.getWorkGroupId()
        }
        val dialogList = stringItems.toTypedArray()
        mSelectedItems = ArrayList()
        builder.setTitle(R.string.work_groups_title)
            .setMultiChoiceItems(dialogList, null) { dialog, which, isChecked ->
                if (isChecked) {
                    // Adds or removes the row index as it is checked or unchecked, and the Done
                    // button is enabled only while at least one row is checked.
                    if (mSelectedItems != null)
                        mSelectedItems!!.add(which)
                } else if (mSelectedItems?.contains(which).isTrue()) {
                    if (mSelectedItems != null) {
                        // On a MutableList<Int>, remove with an Int removes that value, not the
                        // element at that position.
                        mSelectedItems!!.remove(which)
                    }
                }
                (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled =
                    mSelectedItems?.size.isGreaterThanZero()
            }
            .setPositiveButton(R.string.done) { _, _ ->
                mFilterCondition = ArrayList()
                if (mSelectedItems != null) {
                    for (index in mSelectedItems!!) {
                        // Looks up the id by the checked row's label; toString turns a missing id
                        // into the text "null".
                        val workGroupName = workGroupsHashMap!![dialogList[index]].toString()
                        // The condition is raw SQL text compared against WorkGroupId; for an id
                        // abc it reads  =  "abc".
                        mFilterCondition?.add(
                            PropertyCondition(
                                OneSiteWorkOrderDao.Properties.WorkGroupId,
                                String.format(" =  \"%s\"", workGroupName)
                            )
                        )
                    }
                }
                // Unlike the other loads, this one passes the activity as the context argument.
                LoadItems().execute(activity)
            }
            .setNegativeButton(R.string.cancel_nc) { _, _ ->
                filterIndex = selectedFilterIndex
            }
        val dialog = builder.create()
        // Done starts disabled and is enabled by the checkbox listener only once a row is checked.
        dialog.setOnShowListener { dialogInterface -> (dialogInterface as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false }
        dialog.show()
    }

    /**
     * Same dialog flow as the workgroup dialog, but Done turns the checked subdivisions into one
     * UnitId condition for each unit inside them.
     */
    fun ShowSubdivisionsSelectDialog() {
        val builder = AlertDialog.Builder(activity)
        val stringItems = ArrayList<String>()
        val subdivisions = greenDaoHelper.getSubdivisions()
        subdivisionsHashMap = HashMap()
        if (subdivisionsHashMap == null)
            return
        for (sd in subdivisions ?: ArrayList()) {
            stringItems.add(sd.getName())
            subdivisionsHashMap!![sd.getName()] = sd.getId()
        }
        val dialogList = stringItems.toTypedArray()
        mSelectedItems = ArrayList()
        builder.setTitle(R.string.sub_division_title)
            .setMultiChoiceItems(dialogList, null) { dialog, which, isChecked ->
                if (isChecked) {
                    if (mSelectedItems != null)
                        mSelectedItems!!.add(which)
                } else if (mSelectedItems?.contains(which).isTrue()) {
                    if (mSelectedItems != null) {
                        mSelectedItems!!.remove(which)
                    }
                }
                (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled =
                    mSelectedItems?.size.isGreaterThanZero()
            }
            .setPositiveButton(R.string.done) { _, _ ->
                val units = greenDaoHelper.getUnits()
                // A set, so a unit reached through more than one checked subdivision yields one
                // condition; subdivisions holding units {5, 7} and {7, 9} give three conditions.
                val unitIds = HashSet<Long?>()
                if (mSelectedItems != null) {
                    for (index in mSelectedItems!!) {
                        // The cast throws if the stored id is not a Long.
                        val unitId = subdivisionsHashMap!![dialogList[index]] as Long
                        val unitsInSubDivision = units?.filter { it.getSubDivisionId() == unitId }?.newListOf { it.getUnitId() }
                        unitIds.addAll(unitsInSubDivision ?: ArrayList())
                    }
                }
                val unitIdsList: MutableList<Long?> = mutableListOf()
                unitIdsList.addAll(unitIds)

                mFilterCondition = ArrayList()
                // With no matching units the range 0..-1 is empty, so mFilterCondition ends as an
                // empty list.
                for (index in 0..unitIdsList.size.minus(1)) {
                    mFilterCondition?.add(
                        PropertyCondition(
                            OneSiteServiceRequestDao.Properties.UnitId,
                            String.format(" =  %d", unitIdsList[index])
                        )
                    )
                }
                // Reloads with the new conditions in mFilterCondition.
                LoadItems().execute(activity)
            }
            .setNegativeButton(R.string.cancel_nc) { _, _ ->
                filterIndex = selectedFilterIndex
            }

        val dialog = builder.create()
        dialog.setOnShowListener { dialogInterface -> (dialogInterface as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false }
        dialog.show()
    }
    /**
     * Companion values are shared by every instance, so filter, sort and scroll state survive when
     * the fragment is recreated in the same process.
     */
    companion object {

        val TAG: String = AllItemsFragment::class.java.canonicalName ?: ""
        private val mNewServiceRequest = false
        /**
         * The filter index handed to the filter view; both dialogs' Cancel buttons reset it to
         * selectedFilterIndex.
         */
        private var filterIndex = 0
        private var selectedFilterIndex = 0
        @JvmField
        var mPosition: Int = 0
        @JvmField
        var index: Int = 0
        @JvmField
        var top: Int = 0
        private val FULL_SYNC_ACTION = "com.garmerix.facilities.full_sync"
        /**
         * Default 4 falls into onSortChanged's else branch, so the first sort is by date.
         */
        private var sortIndex: Int = 4
        private var sortDirection: Boolean = true

        /**
         * Hands the filter view its sync type, its listener and the stored filter and sort state,
         * then redraws it.
         */
        private fun loadFilterViewSet(filterView: FilterView, allItemsFragment: AllItemsFragment) {
            filterView.runThisSyncType = SyncService.SyncType.ServiceRequest
            filterView.filterFragmentListener = allItemsFragment
            filterView.selectedFilterIndex = filterIndex
            FilterView.selectedSortIndex = sortIndex
            // Non-null here because the only caller runs inside relativeLayout?.let.
            allItemsFragment.relativeLayout!!.findViewById<FilterView>(R.id.filter_view_holder).module = Constants.Module.AllItems
            filterView.sortAscending = sortDirection
            filterView.updateView()
        }
    }

    /**
     * Loads the three lists through chained network callbacks and binds the result to the list
     * view.
     */
    inner class LoadItems : AsyncTask<Context, Void, List<MyWork>?>() {

        // Loads service requests, then make-readies, then inspections, and shows the sorted result
        override fun doInBackground(vararg context: Context): List<MyWork>? {
            // The try covers only starting the first request; work done inside the callbacks runs
            // outside it.
            try {
                // A new list per run; the callbacks append to whatever list this field holds when
                // they fire.
                mItems = ArrayList()
                // The second request starts only from this request's success callback, and the
                // third only from the second's.
                NetworkRequest.GET(baseUrl + RPService.myServiceRequestsURL()).newRequest(true, callback = object : NetworkResultCallback {
                    override fun success(result: NetworkService.NetworkResult.Success) {
                        uiThread {
                            if (result.responseData != null) {
                                val tmpItems = ArrayList<MyWork>()
                                val jsonArray = JSONArray(result.responseData)
                                val length = jsonArray.length()
                                // The do-while runs its body before testing, so without this guard
                                // an empty array would call getJSONObject(0) and throw.
                                if (length > 0) {
                                    var i = 0
                                    do {
                                        val jsonObject = jsonArray.getJSONObject(i)
                                        tmpItems.add(MyWork(jsonObject, greenDaoHelper))
                                        i += 1
                                    } while (i < length)
                                }
                                (mItems as ArrayList<MyWork>).addAll(tmpItems)
                                // Started only after the service request items have been added,
                                // which keeps the three lists in request order before sorting.
                                NetworkRequest.GET(baseUrl + RPService.myMakeReadiesURL()).newRequest(true, callback = object : NetworkResultCallback {
                                    override fun success(result: NetworkService.NetworkResult.Success) {
                                        uiThread {
                                            if (result.responseData != null) {
                                                val tmpItems = ArrayList<MyWork>()
                                                val jsonArray = JSONArray(result.responseData)
                                                val length = jsonArray.length()
                                                if (length > 0) {
                                                    var i = 0
                                                    do {
                                                        val jsonObject = jsonArray.getJSONObject(i)
                                                        tmpItems.add(MyWork(jsonObject, greenDaoHelper))
                                                        i += 1
                                                    } while (i < length)
                                                }
                                                (mItems as ArrayList<MyWork>).addAll(tmpItems)
                                                // Last request of the chain; only its success sorts
                                                // the list and updates the screen.
                                                NetworkRequest.GET(baseUrl + RPService.myInspectionsURL()).newRequest(true, callback = object : NetworkResultCallback {
                                                    override fun success(result: NetworkService.NetworkResult.Success) {
                                                        uiThread {
                                                            if (result.responseData != null) {
                                                                val tmpItems = ArrayList<MyWork>()
                                                                val jsonArray = JSONArray(result.responseData)
                                                                val length = jsonArray.length()
                                                                if (length > 0) {
                                                                    var i = 0
                                                                    do {
                                                                        val jsonObject = jsonArray.getJSONObject(i)
                                                                        tmpItems.add(MyWork(jsonObject, greenDaoHelper))
                                                                        i += 1
                                                                    } while (i < length)
                                                                }
                                                                (mItems as ArrayList<MyWork>).addAll(tmpItems)
                                                                (mItems as ArrayList<MyWork>).sortWith(
                                                                    Comparator<MyWork> { o1, o2 ->
                                                                        object : GenericComparator<MyWork>() {
                                                                            // Read on every comparison, so the direction follows
                                                                            // the current mSortDirection.
                                                                            override val isAscElseDesc: Boolean get() {
                                                                                return mSortDirection == "ASC"
                                                                            }

                                                                            // Returns the value to compare: location when
                                                                            // sorting by location, typeDate for any other sort.
                                                                            override fun compareField(value: MyWork): Any? {
                                                                                return if (mSortCondition == "location")
                                                                                    value.location
                                                                                else
                                                                                    value.typeDate
                                                                            }
                                                                        }.compare(o1, o2)
                                                                    }
                                                                )
                                                                // A failure to build the adapter logs the session
                                                                // out.
                                                                try {
                                                                    mAllItemsListAdapter = AllItemsListAdapter(appContext, mItems as ArrayList<MyWork>, false, minDate, maxDate)
                                                                } catch (e: Exception) {
                                                                    e.localizedMessage
                                                                    SessionService.logOut(baseActivity)
                                                                }

                                                                mListView?.adapter = mAllItemsListAdapter
                                                                // Applies the stored search text and date bounds to
                                                                // the new adapter.
                                                                onSearch(mSearchText)
                                                                // Resets the saved position when the filtered list
                                                                // is shorter: with mPosition 8 and 5 matches all
                                                                // three values go to 0, while mPosition 5 with 5
                                                                // matches is kept.
                                                                if (mSearchText.isNullOrEmpty().not() || minDate != null || maxDate != null) {
                                                                    val list= mAllItemsListAdapter ?.filterData(mSearchText)
                                                                    if (list.isNotNullorEmpty()) {
                                                                        if (mPosition > list!!.size) {
                                                                            AllItemsFragment.mPosition = 0;
                                                                            AllItemsFragment.index = 0;
                                                                            AllItemsFragment.top = 0;
                                                                        }
                                                                    }
                                                                }
                                                                // Restores the scroll position saved in onPause, or
                                                                // the top of the list after a reset.
                                                                mListView?.setSelectionFromTop(index, top)
                                                                // On an empty result the message is shown only once
                                                                // the automatic sync has run; before that, and only
                                                                // if a full sync has ever completed, the single
                                                                // automatic sync is started instead.
                                                                if (mItems.isNullOrEmpty()) {
                                                                    if (mAutoSyncCompleted) {
                                                                        mNoServiceRequestTextView?.setVisibility(View.VISIBLE)
                                                                        mListView?.setEmptyView(mNoServiceRequestTextView)
                                                                    }
                                                                    if (SessionService.getLastSync(SyncService.SyncType.All) != null) {
                                                                        startServiceRequestSync()
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // A failed inspections request is ignored and the
                                                    // list keeps the items from the first two responses.
                                                    override fun error(result: NetworkService.NetworkResult.Error) {
                                                        uiThread {
                                                        }
                                                    }

                                                    override fun started() {}
                                                })
                                            }
                                        }
                                    }

                                    // A failed make-readies request is ignored and ends the chain,
                                    // so inspections are not requested.
                                    override fun error(result: NetworkService.NetworkResult.Error) {
                                        uiThread {
                                        }
                                    }

                                    override fun started() {}
                                })
                            }
                        }
                    }

                    // A failed first request is ignored and ends the chain before either later
                    // list is requested.
                    override fun error(result: NetworkService.NetworkResult.Error) {
                        uiThread {
                        }
                    }

                    override fun started() {}
                })
                // Returns the list as it stands when newRequest returns; the callbacks keep
                // appending to the same object afterwards.
                return mItems
            } catch (e: Exception) {
                Log.e(TAG, "Exception:\n" + e.message)
                e.printStackTrace()
                return null
            }
        }

        /**
         * Binds whatever mItems holds when the task finishes and closes the filter fragment; the
         * final network callback binds the complete list again.
         */
        override fun onPostExecute(allItems: List<MyWork>?) {
            // Skips everything once the fragment has no fragment manager or activity.
            if (supportFragmentManager == null) return
            if (activity == null) return
            setRefreshing(false)
            // A failure while resuming the filter view logs the session out and stops here.
            try {
                view?.findViewById<FilterView>(R.id.filter_view_holder)?.onResume()

            } catch (e: Exception) {
                SessionService.logOut(baseActivity)
                return
            }
            // allItems is null only when doInBackground caught an exception.
            if (allItems != null) {
                try {
                    // Builds from the mItems field, which is the list doInBackground returned
                    // unless a newer run has replaced it.
                    mAllItemsListAdapter = AllItemsListAdapter(appContext, mItems as ArrayList<MyWork>, false, minDate, maxDate)
                } catch (e: Exception) {
                    e.getLocalizedMessage()
                    SessionService.logOut(baseActivity)
                    return
                }

                mListView?.adapter = mAllItemsListAdapter
                // Same position reset as in the final network callback, for a position beyond the
                // filtered list.
                if (mSearchText.isNullOrEmpty().not() || minDate != null || maxDate != null) {
                    val list= mAllItemsListAdapter ?.filterData(mSearchText)
                    if (list.isNotNullorEmpty()) {
                        if (mPosition > list!!.size) {
                            AllItemsFragment.mPosition = 0;
                            AllItemsFragment.index = 0;
                            AllItemsFragment.top = 0;
                        }
                    }

                }
                mListView?.setSelectionFromTop(index, top)
            } else {
                // The error path clears the list and then follows the same empty-list rules as the
                // network callback.
                mListView?.adapter = null
                if (mAutoSyncCompleted) {
                    if (mNoServiceRequestTextView != null) mNoServiceRequestTextView?.setVisibility(
                        View.VISIBLE
                    )
                    mListView?.setEmptyView(mNoServiceRequestTextView)
                }

                // Starts the automatic sync only if a full sync has completed before.
                val lastServiceRequestSync = SessionService.getLastSync(SyncService.SyncType.All)
                if (lastServiceRequestSync != null) {
                    startServiceRequestSync()
                }
            }
            // Runs on both paths, so the filter fragment is closed after every load.
            closeHideFilterFragment()
        }
    }
}
