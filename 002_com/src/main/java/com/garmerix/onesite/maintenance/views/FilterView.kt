/*
 * A FrameLayout toolbar that inflates filter_layout and offers a search field, a sort panel, a
 * "whose" filter panel, a second filter panel and a sync button. Option lists are pulled from the
 * attached FilterFragmentListener when a panel opens and in onResume. The chosen values are kept
 * in fields and reported back through the listener's onSortChanged, onFilterChanged and
 * onWhoseFilterChanged. clickItem is the one place that shows at most one panel, toggles the grey
 * overlay and bolds the matching title. Sync runs as a SyncTask on a thread pool; while attached,
 * the view listens for sync and connectivity events, updates its message and time labels on the
 * main looper, and reruns the last unfinished sync when the network returns.
 */
package com.garmerix.onesite.maintenance.views

import android.app.SearchManager
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.adapters.FilterOptionsListViewAdapter
import com.garmerix.onesite.maintenance.asynctask.SyncTask
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener
import com.garmerix.onesite.maintenance.listeners.SearchAndBarCodeScannerListner
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants.Module
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isVisibleOrGone
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.garmerix.onesite.maintenance.support.uiThread

class FilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1)
    : FrameLayout(context, attrs, defStyle), SyncListener,
        ConnectivityReceiver.ConnectivityReceiverListener,
        SearchAndBarCodeScannerListner, LogMethods {

    companion object {
        val TAG = FilterView::class.java.canonicalName ?: ""
        /**
         * Kept in the companion object, so every FilterView instance shares it: a sort picked in
         * one view becomes the index another view's onResume starts from when its own
         * mSelectedSort is still null.
         */
        var selectedSortIndex = 0
    }

    /**
     * Supplies every option list and receives every change; most paths check it for null and skip
     * their work when it is unset.
     */
    var filterFragmentListener: FilterFragmentListener?=null

    var searchManager: SearchManager? = null
    /**
     * Copies of the listener's lists made with toMutableList, refreshed on each panel open and in
     * onResume; they always keep every option, including the selected one.
     */
    private var mFilterOptions: MutableList<String>? = null
    private var mWhoseFilterOptions: MutableList<String>? = null
    private var mSortOptions: MutableList<String>? = null

    /**
     * Shared by the filter panel and the sort panel: both the sort open handler and the sort item
     * handler assign the sort adapter here. getItem therefore reads from whichever of the two
     * panels assigned it last.
     */
    private var mFilterOptionsListViewAdapter: FilterOptionsListViewAdapter? = null
    private var mWhoseFilterOptionsListViewAdapter: FilterOptionsListViewAdapter? = null

    /**
     * Null until the sort panel opens or onResume picks a value; tapping the option that is
     * already selected flips sortAscending instead of changing this field.
     */
    private var mSelectedSort: String? = null
    var module: Module? = null
        set(value) {
            // Assigning the field first matters, because the checks below read module through its
            // getter.
            field = value
            if (Module.Inventory == module  || Module.ResidentLedger == module) {
                findViewById<LinearLayout>(R.id.sync)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.sync)?.visibility = View.VISIBLE
            }
            // Runs after the if/else so it can override the VISIBLE set by the else branch:
            // ResidentLedgerDetails, Inventory and ResidentLedger all hide the sync button, and
            // any other value, null included, shows it.
            if (Module.ResidentLedgerDetails == module)
                findViewById<LinearLayout>(R.id.sync)?.visibility = View.GONE
        }
    var sortAscending = true

    var selectedWhoseFilter: String? = null
    var selectedFilter: String? = null
    /**
     * Only read by onResume, and only while the matching selection is null; e.g.
     * selectedFilterIndex = 2 with options [A, B, C] selects C.
     */
    var selectedWhoseFilterIndex = 0
    var selectedFilterIndex = 0
    /**
     * Only ever set to true within this class, on a tap of the sync button; startSync shows the
     * "sync running" toast instead of starting a sync only once this flag is true.
     */
    var syncClick: Boolean=false
    /**
     * Submit and every keystroke both forward the query. A non-blank query calls clickItem(SEARCH,
     * true). Because search_view is not in listViews, that call hides all three panels and the
     * overlay and resets every title. Returning false leaves SearchView's default handling in
     * place.
     */
    var mSearchEntryListner: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            filterFragmentListener?.onSearch(query)
            if (query.isNotNullOrBlank()) clickItem(ClickedItem.SEARCH, true)
            Analytics.logEvent("SearchEntry" + filterType)
            return false
        }

        override fun onQueryTextChange(query: String): Boolean {
            if (filterFragmentListener != null) filterFragmentListener?.onSearch(query)
            if (query.isNotNullOrBlank()) clickItem(ClickedItem.SEARCH, true)
            return false
        }
    }

    /**
     * The three collapsible panels in a fixed order; the search view is not among them. The list
     * is lazy, so findViewById runs on first use, after init has inflated the layout.
     */
    val listViews: List<RelativeLayout> by lazy {
        listOf<RelativeLayout>(findViewById<RelativeLayout>(R.id.sort_view),
                findViewById<RelativeLayout>(R.id.filter_view),
                findViewById<RelativeLayout>(R.id.whose_filter_view)
        )
    }

    /**
     * Titles that clickItem styles; their ids are the titleId values of SORT, FILTER and
     * WHOSEFILTER.
     */
    val titleViews: List<TextView> by lazy {
        listOf<TextView>(findViewById<TextView>(R.id.sort_title),
                findViewById<TextView>(R.id.filter_title),
                findViewById<TextView>(R.id.whose_filter_title))
    }


    /**
     * Remembered so onNetworkConnectionChanged can rerun the same sync. syncCompleted clears both;
     * syncFailed leaves them set.
     */
    protected var syncTask: SyncTask? = null
    protected var lastRanSyncType: SyncService.SyncType? = null

    /**
     * Maps each panel to its container id and its title id. SYNC uses -1, which matches no panel,
     * so clickItem(SYNC) simply closes any open panel.
     */
    enum class ClickedItem(val id: Int, val titleId: Int) {
        SEARCH(R.id.search_view, R.id.search_title),
        SORT(R.id.sort_view, R.id.sort_title),
        WHOSEFILTER(R.id.whose_filter_view, R.id.whose_filter_title),
        FILTER(R.id.filter_view, R.id.filter_title),
        SYNC(-1, -1)
    }

    /**
     * The search field loses focus, the options are reloaded and the selection defaults to the
     * first option. For Inventory the adapter gets the full list; otherwise it gets a copy without
     * the current choice. While a sync runs, only a toast is shown and the panel is left as it is.
     */
    private val mWhoseFilterClick = OnClickListener {

        Analytics.logEvent("WhoseFilterOptionClicked" + filterType)
        findViewById<SearchView>(R.id.search_searchview).clearFocus()
        it?.requestFocus()
        if (!SyncService.isSyncRunning) {
            if (filterFragmentListener != null) mWhoseFilterOptions = filterFragmentListener?.setWhoseFilters()?.toMutableList()
            if (null == selectedWhoseFilter && mWhoseFilterOptions?.size.isGreaterThanZero())
                selectedWhoseFilter = mWhoseFilterOptions?.get(0)
            findViewById<TextView>(R.id.whose_filter_selection)?.text = selectedWhoseFilter
            if (null!=module && Module.Inventory == module)
                mWhoseFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity,mWhoseFilterOptions, null,null)
            else
                mWhoseFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, removeSelectedOption(mWhoseFilterOptions, selectedWhoseFilter), null, null)
            findViewById<ListView>(R.id.whose_filter_list)?.adapter = mWhoseFilterOptionsListViewAdapter
            clickItem(ClickedItem.WHOSEFILTER)
        } else {
            Toast.makeText(app, getString(R.string.sync_running_message), Toast.LENGTH_SHORT).show()
        }
    }

    private val mFilterClick = OnClickListener {
        Analytics.logEvent("DayFilterOptionClicked" + filterType)
        if (!SyncService.isSyncRunning) {
            if (filterFragmentListener != null) mFilterOptions = filterFragmentListener?.setFilters()?.toMutableList()
            if (null == selectedFilter && mFilterOptions?.size.isGreaterThanZero())
                selectedFilter = mFilterOptions?.get(0)
            findViewById<TextView>(R.id.filter_selection)?.text = selectedFilter
            if (null!=module && Module.Inventory == module)
                mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, mFilterOptions, null,null)
            else
                mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, removeSelectedOption(mFilterOptions, selectedFilter), null, null)
            findViewById<ListView>(R.id.filter_list)?.adapter = mFilterOptionsListViewAdapter
            clickItem(ClickedItem.FILTER)
        } else {
            Toast.makeText(app, getString(R.string.sync_running_message), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The position indexes the adapter's list, which may lack the current choice: with [All, Mine,
     * Team] and Mine selected, the adapter shows [All, Team], and position 1 yields Team. The
     * adapter is then rebuilt without the new choice; the panel stays open.
     */
    private val mWhoseFilterListViewItemSelected = AdapterView.OnItemClickListener { _, _, position, _ ->
        Analytics.logEvent("WhoseFilterOptionClicked" + filterType)
        selectedWhoseFilter = mWhoseFilterOptionsListViewAdapter?.getItem(position)
        findViewById<TextView>(R.id.whose_filter_selection)?.text = selectedWhoseFilter
        findViewById<TextView>(R.id.whose_filter_status)?.text = selectedWhoseFilter
        if (null!=module && Module.Inventory == module)
            mWhoseFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity,mWhoseFilterOptions, null,null)
        else
            mWhoseFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, removeSelectedOption(mWhoseFilterOptions, selectedWhoseFilter), null, null)
        findViewById<ListView>(R.id.whose_filter_list)?.adapter = mWhoseFilterOptionsListViewAdapter
        // fromFagment is true here, marking a tap in the panel; the index sent is taken from the
        // full option list, not the adapter position.
        onWhoseFilterChanged(true)
    }
    private val mFilterListViewItemSelected = AdapterView.OnItemClickListener { _, _, position, _ ->
        Analytics.logEvent("DayFilterOptionClicked" + filterType)
        selectedFilter = mFilterOptionsListViewAdapter?.getItem(position)
        findViewById<TextView>(R.id.filter_selection)?.text = selectedFilter
        findViewById<TextView>(R.id.filter_status)?.text = selectedFilter
        if (null!=module && Module.Inventory == module) mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity,mFilterOptions, null,null)
        else
            mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, removeSelectedOption(mFilterOptions, selectedFilter), null, null)
        findViewById<ListView>(R.id.filter_list)?.adapter = mFilterOptionsListViewAdapter
        onFilterChanged(true)
    }
    /**
     * Picking the selected option again flips the direction: ascending "Date" tapped again becomes
     * descending, while tapping "Name" keeps the current direction. The listener is told before
     * the labels and the adapter are refreshed.
     */
    private val mSortListViewItemSelected = AdapterView.OnItemClickListener { _, _, position, _ ->
        Analytics.logEvent("SortClicked" + filterType)
        val tempSelectedSort:String?=mFilterOptionsListViewAdapter?.getItem(position)
        selectedSortIndex=position
        // A case-insensitive match that relies on mSelectedSort already being set, which the sort
        // open handler or onResume does beforehand.
        if(tempSelectedSort.equals(mSelectedSort!!,true))
            sortAscending=!sortAscending
        mSelectedSort=tempSelectedSort
        onSortChanged(true)
        findViewById<TextView>(R.id.sort_selection)?.text = mSelectedSort
        findViewById<TextView>(R.id.sort_status)?.text = mSelectedSort
        if (sortAscending)
            findViewById<TextView>(R.id.sort_direction)?.text = getString(R.string.asc_lc)
        else
            findViewById<TextView>(R.id.sort_direction)?.text = getString(R.string.desc_lc)
        mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity,mSortOptions,mSelectedSort,sortAscending)
        findViewById<ListView>(R.id.sort_list)?.adapter=mFilterOptionsListViewAdapter
    }

    init {
        // Must come first: every findViewById below, and the lazy lists, look up children of this
        // inflated layout.
        inflate(context, R.layout.filter_layout, this)


        findViewById<LinearLayout>(R.id.whoseFilter).setOnClickListener(mWhoseFilterClick)
        findViewById<LinearLayout>(R.id.filter).setOnClickListener(mFilterClick)
        // Reloads the sort options and defaults to the first one; mSortOptions!! requires the
        // listener to supply a non-empty list when no sort has been chosen yet.
        findViewById<LinearLayout>(R.id.sort).setOnClickListener {
            if(filterFragmentListener!=null)
                mSortOptions = filterFragmentListener?.setSortOptions()?.toMutableList()
            if (null == mSelectedSort)
                mSelectedSort =mSortOptions!!.get(0)
            findViewById<TextView>(R.id.sort_selection)?.text=mSelectedSort
            if (sortAscending)
                findViewById<TextView>(R.id.sort_direction)?.text = getString(R.string.asc_lc)
            else
                findViewById<TextView>(R.id.sort_direction)?.text = getString(R.string.desc_lc)
            mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity,mSortOptions,mSelectedSort,sortAscending)
            findViewById<ListView>(R.id.sort_list)?.adapter=mFilterOptionsListViewAdapter
            clickItem(ClickedItem.SORT)
        }
        // The session token is checked before any sync starts; an invalid token shows a toast and
        // logs the user out instead of syncing.
        findViewById<LinearLayout>(R.id.sync).setOnClickListener {
            syncClick=true
            Analytics.logEvent("SyncClicked" + filterType)
            clickItem(ClickedItem.SYNC)
            if (!SessionService.isTokenValid()) {
                uiThread { Toast.makeText(app, R.string.session_expired, Toast.LENGTH_SHORT).show() }
                SessionService.logOut(activity)
            } else {
                startSync()
            }
        }
        findViewById<TextView>(R.id.sort_close).setOnClickListener {
            clickItem(null)
        }
        findViewById<TextView>(R.id.filter_close).setOnClickListener {
            clickItem(null)
        }
        // Wires the SearchView to the hosting activity's searchable configuration;
        // setIconifiedByDefault(false) keeps the field expanded instead of collapsed to an icon.
        searchManager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        findViewById<SearchView>(R.id.search_searchview).setSearchableInfo(searchManager?.getSearchableInfo(activity.componentName))
        findViewById<SearchView>(R.id.search_searchview).setIconifiedByDefault(false)
        findViewById<SearchView>(R.id.search_searchview).setOnQueryTextListener(mSearchEntryListner)

        // Tapping a panel's background or its "by" label calls clickItem with showOrHide null,
        // which toggles that panel.
        findViewById<RelativeLayout>(R.id.whose_filter_view).setOnClickListener { clickItem(ClickedItem.WHOSEFILTER) }
        findViewById<TextView>(R.id.whose_filter_by).setOnClickListener { clickItem(ClickedItem.WHOSEFILTER) }
        findViewById<ListView>(R.id.whose_filter_list).setOnItemClickListener(mWhoseFilterListViewItemSelected)

        findViewById<RelativeLayout>(R.id.filter_view).setOnClickListener { clickItem(ClickedItem.FILTER) }
        findViewById<TextView>(R.id.filter_by).setOnClickListener { clickItem(ClickedItem.FILTER) }
        findViewById<ListView>(R.id.filter_list).setOnItemClickListener(mFilterListViewItemSelected)

        findViewById<RelativeLayout>(R.id.sort_view).setOnClickListener { clickItem(ClickedItem.SORT) }
        findViewById<TextView>(R.id.sort_by).setOnClickListener { clickItem(ClickedItem.SORT) }
        findViewById<ListView>(R.id.sort_list).setOnItemClickListener(mSortListViewItemSelected)

        // Runs the module setter once after inflation, so the sync button starts visible.
        module = null
    }


    /**
     * Maps the first visible panel to its enum entry by id and returns null when all are hidden;
     * clickItem leaves at most one visible.
     */
    fun getCurrentClickItem(): ClickedItem? {
        return listViews.firstOrNull { it.visibility == View.VISIBLE }?.let { view ->
            ClickedItem.values().firstOrNull { view.id == it.id }
        }
    }

    // Analytics label derived from the class name of the attached listener
    val filterType: String
        get() {
            val listener = filterFragmentListener ?: return "Unknown"
            val listenerName = listener.javaClass.simpleName
            // The checks run in order, so a class name containing both "Service" and "Asset"
            // yields "Service Request".
            return when {
                listenerName.contains("Service") -> "Service Request"
                listenerName.contains("Asset") -> "Asset"
                listenerName.contains("Inspection") -> "Insection"
                listenerName.contains("Make") -> "Make Ready"
                else -> "Unknown"
            }
        }

    @JvmOverloads
    fun clickItem(clickedItem: ClickedItem?, showOrHide: Boolean? = null) {
        var visibleView: RelativeLayout? = null
        listViews.forEach { relativeLayout ->
            val textView: TextView? = titleViews.firstOrNull { view ->
                (clickedItem != null && view.id == clickedItem.titleId)
            }
            if (clickedItem == null || relativeLayout.id != clickedItem.id) {
                relativeLayout.setVisibleOrGone(false)
                textView?.setTypeface(Typeface.DEFAULT)
            } else {
                if (relativeLayout.id == clickedItem.id) {
                    relativeLayout.setVisibleOrGone(showOrHide ?: !relativeLayout.isVisibleOrGone())
                    if (relativeLayout.isVisibleOrGone())
                        visibleView = relativeLayout
                }
            }
        }
        // The grey overlay is shown only while a panel remains open after the loop above.
        findViewById<View>(R.id.grey_overlay)?.setVisibleOrGone(visibleView != null && visibleView != findViewById<View>(R.id.search_view))
        // Titles of other panels are reset to default. The clicked panel's title is bolded only if
        // its panel ended up visible, so toggling a panel closed also unbolds its title.
        titleViews.forEach { view: TextView ->
            if (clickedItem == null || view.id != clickedItem.titleId) {
                view.setTypeface(Typeface.DEFAULT)
                view.setTextColor(ContextCompat.getColor(app, R.color.filter_text))
            } else {
                if (view.id == clickedItem.titleId) {
                    view.setSelectedText(visibleView != null)
                }
            }
        }
    }

    /**
     * Bold black text while showing, default weight and filter_text color otherwise; also used on
     * sync_title during a sync.
     */
    fun TextView.setSelectedText(isShowing: Boolean) {
        this.setTypeface(if (isShowing) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        this.setTextColor(ContextCompat.getColor(app, if (isShowing) R.color.black else R.color.filter_text))
    }

    fun getString(id: Int): String {
        return context.getString(id)
    }

    /**
     * The view must be hosted by a BaseActivity context; init already uses this cast, so any other
     * context fails while the view is being built.
     */
    val activity: BaseActivity
        get() = context as BaseActivity


    /**
     * indexOf is taken over the full list and gives -1 if the selection is absent; the fallback 0
     * applies only when the list itself is null.
     */
    private fun onWhoseFilterChanged(fromFagment: Boolean) {
        if (filterFragmentListener != null && selectedWhoseFilter != null) {
            filterFragmentListener?.onWhoseFilterChanged(
                    selectedWhoseFilter ?: "",
                    mWhoseFilterOptions?.indexOf(selectedWhoseFilter) ?: 0, fromFagment)
        }
    }

    private fun onFilterChanged(fromFagment: Boolean) {
        if (filterFragmentListener != null && selectedFilter != null) {
            filterFragmentListener?.onFilterChanged(
                    selectedFilter ?: "",
                    mFilterOptions?.indexOf(selectedFilter) ?: 0, fromFagment)
        }
    }

    /**
     * Unlike the two filter callbacks, this one also fires when mSelectedSort is null, sending ""
     * in its place.
     */
    private fun onSortChanged(fromFagment: Boolean) {
        if(filterFragmentListener!=null)
            filterFragmentListener!!.onSortChanged(mSelectedSort?: "",mSortOptions?.indexOf(mSelectedSort) ?: 0, sortAscending,fromFagment)
    }

    /**
     * Re-sends all three current selections, sort first, with fromFagment false; taps in the
     * panels send true.
     */
    fun retrieveFilterAndSort(){
        onSortChanged(false)
        onWhoseFilterChanged(false)
        onFilterChanged(false)
    }

    /**
     * Each close helper acts only when its own panel is the open one, so the other panels are left
     * untouched.
     */
    fun closeWhoseFilterFragment() {
        if (getCurrentClickItem() == ClickedItem.WHOSEFILTER)
            clickItem(null)
    }

    fun closeFilterFragment() {
        if (getCurrentClickItem() == ClickedItem.FILTER)
            clickItem(null)
    }
    fun closeSortFragment() {
        if (getCurrentClickItem() == ClickedItem.SORT)
            clickItem(null)
    }

    override fun onSearch(searchText: String) {
        filterFragmentListener?.onSearch(searchText)
    }

    override fun onBarCodeDetect(barcodeNumber: String) {
        filterFragmentListener?.onSearch(barcodeNumber)
    }

    /**
     * The Done button closes whichever panel is open.
     */
    override fun OnDoneButtonPressed() {
        clickItem(null)
    }

    fun updateView() {
        onResume()
    }


    /**
     * Reloads the option lists and clears the search for every module except Inventory and null.
     * It fills any null selection from the stored indexes and hides the sync message unless a sync
     * is running.
     */
    fun onResume() {
        if (filterFragmentListener != null) {
            mFilterOptions = filterFragmentListener?.setFilters()?.toMutableList()
            mWhoseFilterOptions = filterFragmentListener?.setWhoseFilters()?.toMutableList()
            if(module!=null && Module.Inventory != module)
                filterFragmentListener?.onSearch("")
        }
        if (selectedFilter == null && mFilterOptions != null && mFilterOptions!!.size.isGreaterThanZero())
            selectedFilter = mFilterOptions?.get(selectedFilterIndex)
        if (selectedWhoseFilter == null && mWhoseFilterOptions != null && mWhoseFilterOptions!!.size.isGreaterThanZero())
            selectedWhoseFilter = mWhoseFilterOptions?.get(selectedWhoseFilterIndex)

        if (!SyncService.isSyncRunning)
            findViewById<TextView>(R.id.message)?.visibility = View.GONE
        findViewById<TextView>(R.id.filter_status)?.text = selectedFilter
        findViewById<TextView>(R.id.whose_filter_status)?.text = selectedWhoseFilter
        if (filterFragmentListener != null) {
            mSortOptions = filterFragmentListener?.setSortOptions()?.toMutableList()
        }
        if (mSelectedSort == null) {
            try {
                // When selectedSortIndex is out of range (index 4 with three options) the
                // exception is caught and the first option is used. When mSortOptions is null, the
                // !! throws and "" is used instead.
                mSelectedSort = mSortOptions!!.get(selectedSortIndex)
            } catch (e: Exception) {
                e.printStackTrace()
                mSelectedSort = mSortOptions?.firstOrNull() ?: kotlin.run {
                    ""
                }
            }
        }
        // Utils.readSyncTime supplies the last-sync label, so it also refreshes here and not only
        // after a sync.
        findViewById<TextView>(R.id.sync_time_status)?.text = Utils.readSyncTime(activity)
        findViewById<TextView>(R.id.sort_status)?.text = mSelectedSort
    }


    /**
     * lateinit: it must be assigned before a sync click or any sync callback, since all of them
     * read it.
     */
    lateinit var runThisSyncType: SyncService.SyncType

    /**
     * Default for runDefaultSync's full-sync flag.
     */
    open val shouldRunFullSync: Boolean = true

    /**
     * The sync title is bolded for any sync type, but the message is shown only for this view's
     * own type. UI updates are posted to the main looper, so they run on the UI thread whichever
     * thread delivers the callback.
     */
    override fun syncStarted(syncType: SyncService.SyncType, message: String) {
        val textView = findViewById<TextView?>(R.id.sync_title)
        textView?.setSelectedText(true)
        if (runThisSyncType == syncType) {
            context?.mainLooper?.let { Handler(it) }?.post {
                findViewById<TextView>(R.id.message)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.message)?.text = message
                findViewById<TextView>(R.id.sync_time_status)?.text = Utils.readSyncTime(activity)
            }
        }
    }

    override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {
        if (runThisSyncType == syncType) {
            context?.mainLooper?.let { Handler(it) }?.post {
                findViewById<TextView>(R.id.message)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.message)?.text = message
            }

        }
    }

    /**
     * Shared by success and failure: the title is unbolded and the status message is set, but the
     * message view is then hidden.
     */
    fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
        val textView = findViewById<TextView?>(R.id.sync_title)
        textView?.setSelectedText(false)
        if (runThisSyncType == syncType) {
            context?.mainLooper?.let { Handler(it) }?.post {
                findViewById<TextView>(R.id.message)?.text = syncStatus.message
                findViewById<TextView>(R.id.message)?.visibility = View.GONE
                findViewById<TextView>(R.id.sync_time_status)?.text = Utils.readSyncTime(activity)
            }
        }
    }

    /**
     * Only success clears syncTask and lastRanSyncType, so a failed sync stays recorded and is
     * retried when the network reconnects.
     */
    final override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) {
        if (context == null)
            return
        syncTask = null
        lastRanSyncType = null
        syncCompletedOrFailed(syncType, syncStatus)
    }

    override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) {
        if (context == null)
            return
        syncCompletedOrFailed(syncType, syncStatus)
    }

    /**
     * Records the type, then starts the SyncTask on AsyncTask.THREAD_POOL_EXECUTOR, which runs
     * tasks in parallel instead of on the default serial executor.
     */
    @JvmOverloads
    open fun runDefaultSync(syncType: SyncService.SyncType = runThisSyncType, fullSYnc: Boolean = shouldRunFullSync) {
        lastRanSyncType = syncType
        syncTask = SyncTask(activity, fullSYnc).apply {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, syncType)
        }
    }

    /**
     * On reconnect, reruns only a sync still recorded (that is, not cleared by success), with the
     * same type and full-sync flag.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            syncTask?.let { syncTask ->
                lastRanSyncType?.let { safeSyncType ->
                    runDefaultSync(syncType=safeSyncType, fullSYnc = syncTask.mFullSync)
                }
            }
        }
    }

    /**
     * Registration here pairs with removal in onDetachedFromWindow, so only attached views receive
     * sync and connectivity events.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ConnectivityReceiver.listeners.add(this)
        SyncService.addSyncServiceListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ConnectivityReceiver.listeners.remove(this)
        SyncService.removeSyncServiceListener(this)
        (::onDetachedFromWindow).log("detachedFromWindow")
    }

    /**
     * Shows a toast instead of a sync only when a sync is running and the button has been tapped;
     * when syncClick is false, it starts a sync even while another one runs.
     */
    fun startSync() {
        if (runThisSyncType != null && context != null) {
            if (SyncService.isSyncRunning && syncClick) {
                Toast.makeText(
                        context, getString(R.string.sync_running_message), Toast.LENGTH_LONG).show()
            } else {
                Analytics.logEvent("SyncStartedFromListView")
                runDefaultSync()
            }
        }
    }


    /**
     * Works on a copy, so the stored list keeps every option and the indexOf in the change
     * callbacks still uses full-list positions. [Today, Week, Month] minus Week gives [Today,
     * Month]; remove drops only the first match, and a null item removes nothing.
     */
    private fun removeSelectedOption(options: MutableList<String>?, itemToRemove: String?): MutableList<String> {
        var newList: MutableList<String> = if (options != null) ArrayList<String>(options) else ArrayList()
        newList.remove(itemToRemove)
        return newList
    }
}
