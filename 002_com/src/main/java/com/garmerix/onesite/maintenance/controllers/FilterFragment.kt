/*
 * Drives the filter, sort and sync bar shown above a list screen. Tapping Filter, Whose Filter or
 * Sort pulls the current options from the attached FilterFragmentListener, fills a dropdown list
 * and opens it through clickItem, which leaves at most one dropdown visible and bolds its title.
 * Tapping an item stores the choice, rebuilds the adapter and reports the choice and its index
 * back to the listener. setModule and setListener must be called before the view is created and
 * resumed, because onViewCreated and onResume read them. Sync callbacks from SyncFragment update a
 * message line and the last-sync time on the main looper.
 */
package com.garmerix.onesite.maintenance.controllers

import android.app.SearchManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.adapters.FilterOptionsListViewAdapter
import com.garmerix.onesite.maintenance.base.SyncFragment
import com.garmerix.onesite.maintenance.controllers.inventory.InventorySearchBarFragment
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener
import com.garmerix.onesite.maintenance.listeners.SearchAndBarCodeScannerListner
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase.SyncStatus
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService.SyncType
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isVisibleOrGone
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.garmerix.onesite.maintenance.support.Utils

import kotlinx.android.synthetic.main.filter_layout.view.*

import java.util.ArrayList
import java.util.UUID

class FilterFragment : SyncFragment(), SearchAndBarCodeScannerListner {

    /**
     * Filter labels from the listener's setFilters, fetched again on every onResume and every
     * Filter tap.
     */
    private var mFilterOptions: List<String>? = null
    private var mWhoseFilterOptions: List<String>? = null
    private var mSortOptions: List<String>? = null
    /**
     * Null until setModule is called; Inventory, ResidentLedger and ResidentLedgerDetails each
     * change which controls onViewCreated shows.
     */
    private var mModule: Constants.Module? = null

    /**
     * mSortClick and the sort item handler also assign this field, so it holds whichever filter or
     * sort list was built last; item handlers read the tapped entry from it with getItem.
     */
    private var mFilterOptionsListViewAdapter: FilterOptionsListViewAdapter? = null
    private var mWhoseFilterOptionsListViewAdapter: FilterOptionsListViewAdapter? = null

    /**
     * Null until a default is picked in onResume or on a Filter tap; its text is shown in
     * filter_status.
     */
    private var mSelectedFilter: String? = null
    private var mSelectedWhoseFilter: String? = null
    private var mSelectedSort: String? = null
    /**
     * Read only when mSelectedFilter is still null in onResume, to pick the default entry; it must
     * be below the option count there.
     */
    private var mSelectedFilterIndex = 0
    private var mSelectedWhoseFilterIndex = 0

    private var mFilterFragmentListener: FilterFragmentListener? = null
    private var mContext: Context? = null
    private var mFilterMinDay: List<Int?>? = null
    private var mFilterMaxDay: List<Int?>? = null

    /**
     * Sync callbacks update the message and time views only when their type equals this one.
     */
    override var runThisSyncType: SyncType = SyncType.ServiceRequest

    private var searchManager: SearchManager? = null
    /**
     * Sort direction passed to the listener and the sort adapter; it flips when the already
     * selected sort option is tapped again.
     */
    private var mSortAscending = true
    /**
     * Set true on every sync tap and not reset here; startSync shows its sync-running toast only
     * while it is true.
     */
    private var syncClick: Boolean? = false

    /**
     * Builds the analytics suffix from the listener's runtime class name, testing substrings in a
     * fixed order: "Service" first, then "Asset", "Inspection", "Make". For example, a class named
     * ServiceAssetList yields "Service Request". A null listener or any other name gives
     * "Unknown".
     */
    val filterType: String
        get() {
            return if (mFilterFragmentListener is FilterFragmentListener) {
                if (mFilterFragmentListener!!::class.java.simpleName.contains("Service")) {
                    "Service Request"
                } else if (mFilterFragmentListener!!::class.java.simpleName.contains("Asset")) "Asset" else if (mFilterFragmentListener!!::class.java.simpleName.contains(
                        "Inspection"
                    )
                ) "Insection" else if (mFilterFragmentListener!!::class.java.simpleName.contains("Make")) {
                    "Make Ready"
                } else {
                    "Unknown"
                }
            } else {
                "Unknown"
            }
        }

    /**
     * Pairs each dropdown container id with its title id. SYNC's -1 matches no view, so
     * clickItem(SYNC) closes every list. SEARCH's container is not in listViews, so clickItem
     * never toggles it and getCurrentClickItem never returns it.
     */
    enum class ClickedItem(val id: Int, val titleId: Int) {
        SEARCH(R.id.search_view, R.id.search_title),
        SORT(R.id.sort_view, R.id.sort_title),
        WHOSEFILTER(R.id.whose_filter_view, R.id.whose_filter_title),
        FILTER(R.id.filter_view, R.id.filter_title),
        SYNC(-1, -1)
    }

    /**
     * Takes the first visible list among sort, filter and whose-filter and maps its view id back
     * to an enum entry. It returns null when none is visible or the view is not created.
     */
    fun getCurrentClickItem(): ClickedItem? =
        listViews.firstOrNull { it?.isVisible == true }?.let { view ->
            ClickedItem.values().firstOrNull { it.id == view.id }
        }

    /**
     * Resolved on every access from the current view. The entries are null if the view is not
     * created.
     */
    val listViews: List<RelativeLayout?>
        get() = run {
        listOf(
            view?.sort_view,
            view?.filter_view,
            view?.whose_filter_view
        )
    }

    /**
     * Same order as listViews; entries are null when the view is not created.
     */
    val titleViews: List<TextView?>
        get() = run {
        listOf(
            view?.sort_title,
            view?.filter_title,
            view?.whose_filter_title
        )
    }

    /**
     * Random id written to the log on creation and destruction, so the log can tell instances
     * apart.
     */
    val temp: UUID = UUID.randomUUID()

    init {
        log("FilterFragment NEW == $temp")
    }

    /**
     * Toggles the list that matches clickedItem, hides every other list, then restyles all titles.
     * For example, with the filter list open, clickItem(FILTER) hides it and un-bolds its title,
     * and clickItem(SORT) opens sort and hides filter. Passing null, or SYNC, closes everything.
     */
    fun clickItem(clickedItem: ClickedItem?) {
        // Drops focus from the search field whenever a list is opened or closed.
        view?.search_searchview?.clearFocus()

        var shownView: RelativeLayout? = null
        var isShowing = false

        for (listView in listViews.filterNotNull()) {
            val title = titleViews.firstOrNull { clickedItem != null && it?.id == clickedItem.titleId }
            if (clickedItem != null && listView.id == clickedItem.id) {
                //reverse the visibility
                listView.setVisibleOrGone(!listView.isVisibleOrGone())
                // Reflects only the clicked list's new state; it stays false for null and SYNC, so
                // the second loop then styles every title as unselected.
                isShowing = listView.isVisibleOrGone()
                if (isShowing) {
                    shownView = listView
                }
            } else {
                listView.setVisibleOrGone(false)
                title?.typeface = Typeface.DEFAULT
            }
        }

        // grey overlay only for an opened list other than the search view
        view?.grey_overlay?.setVisibleOrGone(shownView != null && shownView !== view?.search_view)

        // The clicked title turns bold black only if its list is now shown; every other title gets
        // the default typeface and filter_text colour.
        for (title in titleViews.filterNotNull()) {
            if (clickedItem != null && title.id == clickedItem.titleId) {
                title.setSelectedText(isShowing)
            } else {
                title.typeface = Typeface.DEFAULT
                title.setTextColor(
                    ContextCompat.getColor(
                        app,
                        R.color.filter_text
                    )
                )
            }
        }
    }

    /**
     * Also used on sync_title to mark a running sync.
     */
    fun TextView.setSelectedText(isShowing: Boolean) {
        typeface = if (isShowing) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        setTextColor(
            ContextCompat.getColor(
                app,
                if (isShowing) R.color.black else R.color.filter_text
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Application context used for Toasts and to find the main looper. It is null when the
        // fragment is not attached, and the sync updates are then skipped.
        mContext = activity?.applicationContext
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inventory replaces the SearchView with an InventorySearchBarFragment inside search_view.
        // An existing child fragment found by tag is reused; otherwise a new one is created for
        // Constants.AuditInventoryRequest. Either way this fragment is registered as its listener,
        // so searches, barcodes and Done reach onSearch, onBarCodeDetect and OnDoneButtonPressed.
        if (Constants.Module.Inventory == mModule) {
            view.search_searchview?.setVisibleOrGone(false)
            var searchBarFragment = childFragmentManager.findFragmentByTag(InventorySearchBarFragment.TAG)
            if (searchBarFragment != null) {
                searchBarFragment = searchBarFragment as InventorySearchBarFragment
                searchBarFragment.setListener(this)
                childFragmentManager.beginTransaction().replace(R.id.search_view, searchBarFragment, InventorySearchBarFragment.TAG).commit()
            } else {
                searchBarFragment = InventorySearchBarFragment.newInstance(Constants.AuditInventoryRequest)!!
                (searchBarFragment as InventorySearchBarFragment).setListener(this)
                childFragmentManager.beginTransaction().add(R.id.search_view, searchBarFragment, InventorySearchBarFragment.TAG).attach(searchBarFragment).commit()
            }
        }

        // hide whoseFilter view for Resident Ledger
        if (mModule == Constants.Module.ResidentLedger) {
            view.whoseFilter.visibility = View.GONE
        }
        // filter onClick Listener
        view.filter.setOnClickListener(mFilterClick)

        // whose filter onClick Listener
        view.whoseFilter.setOnClickListener(mWhoseFilterClick)

        // sort onClick Listener
        view.sort.setOnClickListener(mSortClick)

        // sync onClick Listener
        view.sync.setOnClickListener(mSyncClick)

        // Sort close onClick Listener
        view.sort_close.setOnClickListener(mSortCloseClick)

        // Filter close onClick Listener
        view.filter_close.setOnClickListener(mFilterCloseClick)

        // Binds the SearchView to the activity's searchable configuration;
        // setIconifiedByDefault(false) keeps the text field expanded instead of collapsing it to
        // an icon.
        searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as? SearchManager
        view.search_searchview.setSearchableInfo(searchManager?.getSearchableInfo(activity?.componentName))
        view.search_searchview.setIconifiedByDefault(false)

        // search_text_entry listener
        view.search_searchview.setOnQueryTextListener(mSearchEntryListner)

        // filter view listener
        view.filter_view.setOnClickListener(mFilterViewClick)
        // The list container and its header share one handler, so tapping either toggles the
        // filter list.
        view.filter_by.setOnClickListener(mFilterViewClick)
        view.filter_list.onItemClickListener = mFilterListViewItemSelected

        // whose filter view listener
        view.whose_filter_view.setOnClickListener(mWhoseFilterViewClick)
        view.whose_filter_by.setOnClickListener(mWhoseFilterViewClick)
        view.whose_filter_list.onItemClickListener = mWhoseFilterListViewItemSelected

        // sort view listener
        view.sort_view.setOnClickListener(mSortViewClick)
        view.sort_by.setOnClickListener(mSortViewClick)
        view.sort_list.onItemClickListener = mSortListViewItemSelected

        // show sync view
        if (Constants.Module.Inventory != mModule && Constants.Module.ResidentLedger != mModule) {
            view.sync?.visibility = View.VISIBLE
        } else {
            view.sync?.visibility = View.GONE
        }
        // Checked after the branch above so that ResidentLedgerDetails also hides sync, whatever
        // that branch decided.
        if (Constants.Module.ResidentLedgerDetails == mModule) {
            view.sync?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the container attaches the returned view.
        val view = inflater.inflate(R.layout.filter_layout, container, false)

        return view
    }

    /**
     * The sync title is bolded for any sync type, but the message and time change only for
     * runThisSyncType. The view updates are posted to the main looper so they run on the UI thread
     * whichever thread calls this.
     */
    override fun syncStarted(syncType: SyncType, message: String) {
        view?.sync_title?.setSelectedText(true)
        if (runThisSyncType === syncType) {
            val handler = mContext?.mainLooper?.let { Handler(it) }
            handler?.post {
                view?.message?.visibility = View.VISIBLE
                view?.message?.text = message

                view?.sync_time_status?.text = Utils.readSyncTime(activity)
            }
        }
    }

    override fun syncStatusChanged(syncType: SyncType, message: String, progress: Int, totalToComplete: Int) {
        if (runThisSyncType === syncType) {
            val handler = mContext?.mainLooper?.let { Handler(it) }
            handler?.post {
                view?.message?.visibility = View.VISIBLE
                view?.message?.text = message
            }
        }
    }

    /**
     * Clears the sync title highlight for any type; for the matching type it sets the final status
     * message, hides the message line and refreshes the last-sync time.
     */
    override fun syncCompletedOrFailed(syncType: SyncType, syncStatus: SyncStatus) {
        super.syncCompletedOrFailed(syncType, syncStatus)
        view?.sync_title?.setSelectedText(false)
        if (runThisSyncType === syncType) {
            val handler = mContext?.mainLooper?.let { Handler(it) }
            handler?.post {
                view?.message?.text = syncStatus.message
                view?.message?.visibility = View.GONE

                view?.sync_time_status?.text = Utils.readSyncTime(activity)
            }
        }
    }

    /**
     * Closes the lists only when the filter list is the open one; an open sort or whose-filter
     * list is left alone.
     */
    fun closeFilterFragment() {
        if (getCurrentClickItem() == ClickedItem.FILTER) {
            clickItem(null)
        }
    }

    fun closeSortFragment() {
        if (getCurrentClickItem() == ClickedItem.SORT) {
            clickItem(null)
        }
    }

    /**
     * Update filter and sort status
     */
    fun updateView() {
        // Re-runs onResume so options and status texts are read again; for non-Inventory modules
        // this also sends an empty search to the listener.
        onResume()
    }

    /**
     * Pulls fresh options from the listener and refreshes the status texts. A filter default is
     * picked only while mSelectedFilter is null. The sort default uses the shared
     * mSelectedSortPosition; an out-of-range position or a null list throws, and the catch falls
     * back. For example, with 3 sort options and position 5, the first option is used; with no
     * list, an empty text is used.
     */
    override fun onResume() {
        super.onResume()

        // get the filter list and select first as default.
        if (mFilterFragmentListener != null) {
            mFilterOptions = mFilterFragmentListener!!.setFilters()
            mFilterMaxDay = mFilterFragmentListener!!.setFilterMaxDate()
            mFilterMinDay = mFilterFragmentListener!!.setFilterMinDate()
            // With a known module other than Inventory, the listener is asked to search for empty
            // text on each resume; Inventory searches only through its own search bar.
            if (mModule != null && Constants.Module.Inventory != mModule) {
                mFilterFragmentListener!!.onSearch("")
            }
        }
        if (null == mSelectedFilter && null != mFilterOptions && isGreaterThanZero(mFilterOptions!!.size)) {
            mSelectedFilter = mFilterOptions!![mSelectedFilterIndex]
        }
        // Hides any message left from an earlier sync unless a sync is still running.
        if (!SyncService.isSyncRunning) {
            view?.message?.visibility = View.GONE
        }

        view?.filter_status?.text = mSelectedFilter

        // get the sort list and select first as default.
        if (mFilterFragmentListener != null) {
            mSortOptions = mFilterFragmentListener!!.setSortOptions()
        }
        if (null == mSelectedSort) {
            try {
                mSelectedSort = mSortOptions!![mSelectedSortPosition]
            } catch (e: Exception) {
                e.printStackTrace()
                mSelectedSort = if (mSortOptions == null) "" else mSortOptions?.get(0)
            }
        }

        // for showing old sync day and time to user.
        view?.sync_time_status?.text = Utils.readSyncTime(activity)

        view?.sort_status?.text = mSelectedSort
    }

    /**
     * Copies the list without the current selection, so the dropdown offers only alternatives;
     * remove drops the first equal entry. For example, [A, B, C] minus B gives [A, C]. Positions
     * in this copy do not match the full list, so the item handlers read the entry from the
     * adapter and use indexOf on the full list. A null list throws.
     */
    private fun removeSelectedOption(filterOptions: List<String>?, item: String?): List<String> {
        val filteredOptions = ArrayList(filterOptions!!)
        if (item != null) {
            filteredOptions.remove(item)
        }
        return filteredOptions
    }

    /**
     * Must be set before onResume to prevent the index-based default from replacing it.
     */
    fun setSelectedFilter(filter: String) {
        mSelectedFilter = filter
    }

    fun setListener(filterFragmentListener: FilterFragmentListener) {
        mFilterFragmentListener = filterFragmentListener
    }

    fun setSelectedFilterIndex(selectedFilterIndex: Int) {
        mSelectedFilterIndex = selectedFilterIndex
    }

    fun setSelectedWhoseFilterIndex(selectedFilterIndex: Int) {
        mSelectedWhoseFilterIndex = selectedFilterIndex
    }

    fun setModule(module: Constants.Module) {
        mModule = module
    }

    fun setSelectedSortIndex(selectedSortIndex: Int) {
        // Writes the companion field, so it changes the default sort position for every
        // FilterFragment instance.
        mSelectedSortPosition = selectedSortIndex
    }

    fun setSortAscending(sortAscending: Boolean) {
        mSortAscending = sortAscending
    }

    /**
     * While a sync runs and the sync button has been tapped, a toast is shown and no new sync
     * starts. Otherwise the start is logged and SyncFragment's runDefaultSync is called.
     */
    fun startSync() {
        if (runThisSyncType != null) {
            if (SyncService.isSyncRunning) {
                if (syncClick!!) {
                    Toast.makeText(
                        appContext,
                        getString(R.string.sync_running_message),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }

            Analytics.logEvent("SyncStartedFromListView")
            runDefaultSync()
        }
    }

    /**
     * Search-bar text and scanned barcodes both reach the listener as a plain onSearch query.
     */
    override fun onSearch(searchText: String) {
        if (mFilterFragmentListener != null) {
            mFilterFragmentListener!!.onSearch(searchText)
        }
    }

    override fun onBarCodeDetect(barcodeNumber: String) {
        if (mFilterFragmentListener != null) {
            mFilterFragmentListener!!.onSearch(barcodeNumber)
        }
    }

    /**
     * Done on the inventory search bar closes every list.
     */
    override fun OnDoneButtonPressed() {
        clickItem(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        log("Destroy Filter Fragment == $temp")

    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by all instances and outlives a single
         * fragment: a sort position chosen on one screen becomes the default index on the next.
         */
        private var mSelectedSortPosition: Int = 0
        val TAG: String = FilterFragment::class.java.canonicalName ?: ""
    }

    /**
     * Both submitted and changed text go to the listener. Returning false lets SearchView also
     * perform its default handling.
     */
    var mSearchEntryListner: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            if (mFilterFragmentListener != null) {
                mFilterFragmentListener!!.onSearch(query)
            }
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {

            if (mFilterFragmentListener != null) {
                mFilterFragmentListener!!.onSearch(newText)
            }

            return false
        }
    }

    private val mSearch_Entry_Watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (mFilterFragmentListener != null) {
                mFilterFragmentListener!!.onSearch(s.toString())
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Refused with a short toast while a sync runs. It reloads the options and defaults to the
     * first option if none is chosen. Inventory shows the full list, while other modules hide the
     * current choice. It then toggles the filter list.
     */
    private val mFilterClick: View.OnClickListener = View.OnClickListener {
        if (!SyncService.isSyncRunning) {
            // get the filter list and select first as default.
            if (mFilterFragmentListener != null) {
                mFilterOptions = mFilterFragmentListener!!.setFilters()
                mFilterMinDay = mFilterFragmentListener!!.setFilterMinDate()
                mFilterMaxDay = mFilterFragmentListener!!.setFilterMaxDate()
            }
            if (null == mSelectedFilter) {
                if (isGreaterThanZero(mFilterOptions?.size)) {
                    mSelectedFilter = mFilterOptions!![0]
                }
            }
            view?.filter_selection?.text = mSelectedFilter
            if (mModule != null && Constants.Module.Inventory == mModule) {
                mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, mFilterOptions, null, null)
            } else {
                mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, removeSelectedOption(mFilterOptions, mSelectedFilter), null, null)
            }
            view?.filter_list?.adapter = mFilterOptionsListViewAdapter

            clickItem(ClickedItem.FILTER)
        } else {
            Toast.makeText(mContext, this.getString(R.string.sync_running_message), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same flow as the filter button, using the listener's setWhoseFilters for the options.
     */
    private val mWhoseFilterClick: View.OnClickListener = View.OnClickListener {
        if (!SyncService.isSyncRunning) {
            // get the filter list and select first as default.
            if (mFilterFragmentListener != null) {
                mWhoseFilterOptions = mFilterFragmentListener!!.setWhoseFilters()
            }
            if (null == mSelectedWhoseFilter) {
                if (isGreaterThanZero(mWhoseFilterOptions?.size)) {
                    mSelectedWhoseFilter = mFilterOptions!![0]
                }
            }
            view?.whose_filter_selection?.text = mSelectedWhoseFilter
            if (mModule != null && Constants.Module.Inventory == mModule) {
                mWhoseFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, mWhoseFilterOptions, null, null)
            } else {
                mWhoseFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, removeSelectedOption(mWhoseFilterOptions, mSelectedWhoseFilter), null, null)
            }
            view?.whose_filter_list?.adapter = mWhoseFilterOptionsListViewAdapter
            // grey_overlay show
            clickItem(ClickedItem.WHOSEFILTER)
        } else {
            Toast.makeText(
                mContext,
                getString(R.string.sync_running_message),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Unlike the filter buttons, this is not blocked during a sync. The sort adapter gets the full
     * option list plus the current option and direction, and the list is then toggled open or
     * closed.
     */
    private val mSortClick: View.OnClickListener = View.OnClickListener {
        // get the sort list and select first as default.
        if (mFilterFragmentListener != null) {
            mSortOptions = mFilterFragmentListener!!.setSortOptions()
        }

        if (null == mSelectedSort) {
            mSelectedSort = mSortOptions!![0]
        }
        view?.sort_selection?.text = mSelectedSort
        if (mSortAscending) {
            view?.sort_direction?.text = getString(R.string.asc_lc)
        } else {
            view?.sort_direction?.text = getString(R.string.desc_lc)
        }
        mFilterOptionsListViewAdapter =
            FilterOptionsListViewAdapter(
                activity,
                mSortOptions,
                mSelectedSort,
                mSortAscending
            )
        view?.sort_list?.adapter = mFilterOptionsListViewAdapter

        // grey_overlay show
        clickItem(ClickedItem.SORT)
    }

    private val mSortCloseClick: View.OnClickListener = View.OnClickListener {
        // grey_overlay hide
        clickItem(null)
    }

    private val mFilterCloseClick: View.OnClickListener = View.OnClickListener {
        // grey_overlay hide
        clickItem(null)
    }

    /**
     * Every tap first closes any open list. With an expired session, it stores UploadOnLogin so
     * the upload can run after the next login, then shows a dialog that cannot be cancelled and
     * whose OK logs out. With a valid token, it goes to startSync.
     */
    private val mSyncClick: View.OnClickListener = View.OnClickListener {
        syncClick = true
        Analytics.logEvent("SyncClicked" + filterType)
        clickItem(ClickedItem.SYNC)

        if (!SessionService.isTokenValid) {
            uiThread {
                Toast.makeText(app, R.string.session_expired, Toast.LENGTH_SHORT).show()
            }
            SessionService.userPreferences.edit().putBoolean("UploadOnLogin", true).apply()
            uiThread {
                Toast.makeText(context, R.string.session_expired, Toast.LENGTH_SHORT).show()
                AlertDialog.Builder(ContextThemeWrapper(context, R.style.ThemeOverlay_AppCompat))
                        .setMessage(resources.getString(R.string.logging_out_message))
                        .setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                            SessionService.logOut(baseActivity, false)
                        }
                        .setCancelable(false)
                        .create()
                        .show()
            }
        } else {
            startSync()
        }
    }

    private val mWhoseFilterViewClick: View.OnClickListener = View.OnClickListener {
        // Gives focus to the fragment's root view before toggling the whose-filter list.
        view?.requestFocus()
        clickItem(ClickedItem.WHOSEFILTER)
    }

    private val mFilterViewClick: View.OnClickListener = View.OnClickListener {
        // grey_overlay hide
        clickItem(ClickedItem.FILTER)
    }

    private val mSortViewClick: View.OnClickListener = View.OnClickListener {
        // grey_overlay hide
        clickItem(ClickedItem.SORT)
    }

    /**
     * The position refers to the adapter's list, which may exclude the current choice. For
     * example, with options [A, B, C] and A chosen, the list shows [B, C]; tapping position 1
     * picks C, reports index 2 in the full list, and rebuilds the list as [A, B]. The list stays
     * open afterwards.
     */
    private val mWhoseFilterListViewItemSelected =
        AdapterView.OnItemClickListener { _, _, position, _ ->

            Analytics.logEvent("WhoseFilterOptionClicked" + filterType)
            mSelectedWhoseFilter = mWhoseFilterOptionsListViewAdapter?.getItem(position)
            view?.whose_filter_selection?.text = mSelectedWhoseFilter
            view?.whose_filter_status?.text = mSelectedWhoseFilter
            if (mModule != null && Constants.Module.Inventory == mModule) {
                mWhoseFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, mWhoseFilterOptions, null, null)
            } else {
                mWhoseFilterOptionsListViewAdapter =
                    FilterOptionsListViewAdapter(
                        activity,
                        removeSelectedOption(
                            mWhoseFilterOptions,
                            mSelectedWhoseFilter
                        ), null, null
                    )
            }
            view?.whose_filter_list?.adapter = mWhoseFilterOptionsListViewAdapter
            if (mFilterFragmentListener != null) {
                mFilterFragmentListener!!.onWhoseFilterChanged(
                    mSelectedWhoseFilter ?: "",
                    mWhoseFilterOptions?.indexOf(mSelectedWhoseFilter) ?: 0,
                    true
                )
            }

        }

    /**
     * Same flow as the whose-filter handler. The choice also updates filter_status on the bar, and
     * the listener gets the index in the full option list.
     */
    private val mFilterListViewItemSelected =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            Analytics.logEvent("DayFilterOptionClicked" + filterType)

            mSelectedFilter = mFilterOptionsListViewAdapter?.getItem(position)
            view?.filter_selection?.text = mSelectedFilter
            view?.filter_status?.text = mSelectedFilter
            if (mModule != null && Constants.Module.Inventory == mModule) {
                mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, mFilterOptions, null, null)
            } else {
                mFilterOptionsListViewAdapter =
                    FilterOptionsListViewAdapter(activity, removeSelectedOption(mFilterOptions, mSelectedFilter), null, null)
            }
            view?.filter_list?.adapter = mFilterOptionsListViewAdapter
            if (mFilterFragmentListener != null) {
                mFilterFragmentListener!!.onFilterChanged(mSelectedFilter ?: "", mFilterOptions?.indexOf(mSelectedFilter) ?: 0, true)
            }

        }

    /**
     * Tapping the option already selected flips the direction; tapping another option keeps the
     * current direction. For example, with Date ascending, tapping Date gives Date descending, and
     * tapping Name next gives Name descending. The raw position is stored as the shared default,
     * which matches the full list because the sort list is never filtered.
     */
    private val mSortListViewItemSelected =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            Analytics.logEvent("SortOptionClicked" + filterType)

            val selected = mFilterOptionsListViewAdapter?.getItem(position)
            mSelectedSortPosition = position
            // mSelectedSort is non-null here because mSortClick sets it before the list can be
            // shown.
            if (selected.equals(mSelectedSort!!, ignoreCase = true)) {
                mSortAscending = !mSortAscending
            }
            mSelectedSort = selected
            if (mFilterFragmentListener != null) {
                // The listener is notified before the labels and the adapter are refreshed.
                mFilterFragmentListener!!.onSortChanged(selected ?: "", mSortOptions?.indexOf(selected) ?: 0, mSortAscending, true)
            }
            view?.sort_selection?.text = mSelectedSort
            view?.sort_status?.text = mSelectedSort
            if (mSortAscending) {
                view?.sort_direction?.text = getString(R.string.asc_lc)
            } else {
                view?.sort_direction?.text = getString(R.string.desc_lc)
            }
            mFilterOptionsListViewAdapter = FilterOptionsListViewAdapter(activity, mSortOptions, mSelectedSort, mSortAscending)
            view?.sort_list?.adapter = mFilterOptionsListViewAdapter
        }
}
