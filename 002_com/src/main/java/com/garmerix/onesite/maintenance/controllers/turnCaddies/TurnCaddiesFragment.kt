/*
 * Shows the turn caddy records for the selected semester, read from the local greenDAO database by
 * the LoadTurnCaddies background task and narrowed to either unit or apartment turns. FilterView
 * callbacks set a where-condition, a sort property and a direction, and LoadTurnCaddies reads all
 * three on each run. Each finished load rebuilds the adapter, reapplies the search text, restores
 * the scroll position and, in dual pane, opens the remembered row. Filter, sort, scroll and
 * selection values live in the companion object, so a recreated fragment starts where the last one
 * stopped. A load that returns nothing may start one turn caddy sync, and a full-sync broadcast
 * triggers a reload.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.adapters.TurnCaddyListAdapter
import com.garmerix.onesite.maintenance.base.SwipeFragment
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfTurnCaddyItemsUpdated
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener
import com.garmerix.onesite.maintenance.listeners.ListViewDataListener
import com.garmerix.onesite.maintenance.models.ErrorResponse
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.views.FilterView
import com.squareup.otto.Subscribe

import java.util.ArrayList

import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

/**
 * List screen for turn caddies. It is a SwipeFragment that supplies its own reload task, and a
 * FilterFragmentListener that turns semester and sort choices into query arguments.
 */
class TurnCaddiesFragment : SwipeFragment(), FilterFragmentListener {

    private var mListView: ListView? = null
    private var mFilterView: FilterView? = null
    private var mTurnCaddyListAdapter: TurnCaddyListAdapter? = null
    /**
     * Set when startTurnCaddySync runs, so an empty result starts at most one sync until
     * onCreateView or onFilterChanged clears it. The "no turn caddies" notice is only shown once
     * this is true.
     */
    private var mAutoSyncCompleted: Boolean = false
    /**
     * One SemesterId equality condition for the selected semester. Null leaves the query
     * unfiltered.
     */
    private var mFilterCondition: Array<WhereCondition>? = null
    private var mSortCondition: Property? = null
    /**
     * Kept so that onPostExecute can reapply the last search to each newly built adapter.
     */
    private var mSearchText = ""
    /**
     * Written by doInBackground on the worker thread and read in onPostExecute to build the
     * adapter.
     */
    private var mItems: List<OneSiteTurnCaddy> = mutableListOf()
    /**
     * Either "ASC" or "DESC", set in onSortChanged and passed to GreenDaoHelper.getTurnCaddies.
     */
    private var mSortDirection: String? = null
    private var mContext: Context? = null
    private var gson: Gson? = null
    private var errorResponse: ErrorResponse? = null
    private var mSemesters: List<OneSiteTurnCaddySemester>? = null
    /**
     * True keeps only rows whose turnType is "Apartment". False keeps rows whose turnType is null
     * or "Unit". It also picks the title label in the count event handler.
     */
    var fromTCApartments = false
    private var mNoTurnCaddyTextView: TextView? = null
    /**
     * Last sync type reported by the sync callbacks. showDetailFragment refuses to open a record
     * while a TurnCaddy or All sync is running.
     */
    private var mSyncType: SyncService.SyncType? = null

    override val runThisSyncType: SyncService.SyncType
        get() = SyncService.SyncType.TurnCaddy

    /**
     * True when at least one turn caddy move-out inspection is marked for sync.
     */
    private val isPartialSyncRequired: Boolean
        get() = greenDaoHelper!!.getTurnCaddyMoveOutInspectionsMarkedForSync().size > 0

    /**
     * Only the sync type is recorded. The message and progress values are ignored here.
     */
    override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {

        mSyncType = syncType
    }

    override fun syncStarted(syncType: SyncService.SyncType, message: String) {
        super.syncStarted(syncType, message)
        mSyncType = syncType

        // View changes must happen on the main thread, so hiding the empty-list notice is posted
        // there.
        activity!!.runOnUiThread { mNoTurnCaddyTextView!!.visibility = View.GONE }
    }

    /**
     * Gives the base class a fresh LoadTurnCaddies task. A new instance is needed because an
     * AsyncTask can execute only once.
     */
    override fun runThisAsyncTaskOnSuccess(): AsyncTask<Context, *, *> {
        return LoadTurnCaddies()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application context outlives the activity. onPostExecute uses it to construct the
        // list adapter.
        mContext = activity!!.applicationContext
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.turncaddies_unit_apartment_menu, menu)
    }

    /**
     * Both mode items switch fromTCApartments and start a new load. The title count is updated
     * separately when the NumberOfTurnCaddyItemsUpdated event arrives.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_unit -> {
                fromTCApartments = false
                LoadTurnCaddies().execute(activity)
                return true
            }
            R.id.menu_apartment -> {
                fromTCApartments = true
                LoadTurnCaddies().execute(activity)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }

    override fun onResume() {
        super.onResume()
        title = getString(R.string.tc_list)
        Analytics.logEvent("TurnCaddyListView")
        // Registered here and unregistered in onPause, so the pair stays balanced. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        activity!!.applicationContext.registerReceiver(this.mFullSyncBroadcastReceiver, IntentFilter(FULL_SYNC_ACTION))

    }

    override fun onPause() {
        super.onPause()
        // Saves the first visible row and its pixel offset into the companion object.
        // setSelectionFromTop uses them to restore the scroll position after the next load, even
        // in a new fragment instance.
        if (mListView != null) {
            index = mListView!!.firstVisiblePosition
            val v = mListView!!.getChildAt(0)
            top = v?.top ?: 0
        }
        activity!!.applicationContext.unregisterReceiver(this.mFullSyncBroadcastReceiver)
    }

    override fun onStart() {
        super.onStart()
        // Registers with the Otto bus so the @Subscribe handler below receives events between
        // onStart and onStop.
        FacilitiesPlusBus.getInstance().register(this)
    }

    override fun onStop() {
        FacilitiesPlusBus.getInstance().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun NumberOfTurnCaddyItemsUpdated(numberOfTurnCaddyItemsUpdated: NumberOfTurnCaddyItemsUpdated) {
        val mToolbar = (activity as AppCompatActivity).findViewById<Toolbar>(R.id.toolbar)
        activity!!.title = ""
        if (fromTCApartments) {
            activity!!.title = String.format("%s (%d)", getString(R.string.drawer_title_turncaddy_by_apartment), numberOfTurnCaddyItemsUpdated.size)
            if (mToolbar != null) {
                mToolbar.title = String.format("%s (%d)", getString(R.string.drawer_title_turncaddy_by_apartment), numberOfTurnCaddyItemsUpdated.size)
            }
        } else {
            activity!!.title = String.format("%s (%d)", getString(R.string.tc_list), numberOfTurnCaddyItemsUpdated.size)
            if (mToolbar != null) {
                mToolbar.title = String.format("%s (%d)", getString(R.string.tc_list), numberOfTurnCaddyItemsUpdated.size)
            }
        }
        (activity as AppCompatActivity).setSupportActionBar(mToolbar)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        if (activity != null && activity!!.actionBar != null) {
            activity?.actionBar?.setDisplayHomeAsUpEnabled(true)
            activity?.actionBar?.setHomeButtonEnabled(true)
        }

        hideKeyBoard()

        gson = Gson()

        val view = inflater.inflate(R.layout.turn_caddies_fragment, container, false)

        // Setup only runs when the inflated root is a RelativeLayout. Otherwise null is returned
        // and none of the views or listeners are wired.
        val mLoadedContainer = if (view is RelativeLayout) view else null
        if (mLoadedContainer != null) {
            mListView = mLoadedContainer.findViewById<View>(R.id.list_view) as? ListView
            setLayouts(mLoadedContainer)
            mNoTurnCaddyTextView = mLoadedContainer.findViewById<View>(R.id.no_tc_notification) as? TextView
            mFilterView = mLoadedContainer.findViewById<FilterView>(R.id.filter_frame)

            // Hide the ad view.
            val mAdView = mLoadedContainer.findViewById<LinearLayout>(R.id.adView)
            mAdView.visibility = View.GONE

            // The order matters. FilterView gets its saved state first, and the semesters must be
            // loaded before onFilterChanged validates the index. Passing false prevents the filter
            // and sort calls from each starting a load, so only the single execute below runs.
            loadFilterView()
            mSemesters = greenDaoHelper!!.semesters
            onFilterChanged("", filterIndex, false)
            onSortChanged("", sortIndex, sortDirection, false)
            LoadTurnCaddies().execute(activity)
            mListView!!.onItemClickListener = mItemClickListener
        }
        mAutoSyncCompleted = false
        return mLoadedContainer
    }

    private fun loadFilterView() {
        // Copies the companion's saved filter index, sort index and direction into FilterView.
        // selectedSortIndex is set on the FilterView class rather than on this instance.
        mFilterView!!.runThisSyncType = SyncService.SyncType.TurnCaddy
        mFilterView!!.filterFragmentListener = this
        mFilterView!!.selectedFilterIndex = filterIndex
        FilterView.selectedSortIndex = sortIndex
        mFilterView!!.sortAscending = sortDirection
        mFilterView!!.updateView()
    }

    /**
     * Guards against repeated syncs. After the first call, further empty loads do nothing until
     * mAutoSyncCompleted is reset.
     */
    private fun startTurnCaddySync() {
        if (mAutoSyncCompleted)
            return
        mAutoSyncCompleted = true
        mFilterView!!.startSync()
    }

    private fun showDetailFragment(turnCaddy: OneSiteTurnCaddy) {

        val fragmentManager = supportFragmentManager
        // Opening a record is blocked with a toast while a sync of turn caddies, or of everything,
        // is running.
        if (SyncService.isSyncRunning && mSyncType != null && (mSyncType === SyncService.SyncType.TurnCaddy || mSyncType === SyncService.SyncType.All)) {
            Toast.makeText(appContext, R.string.sync_in_progress, Toast.LENGTH_SHORT).show()
            return
        }
        // In dual pane the detail frame is replaced on every selection, with no back stack entry.
        // The detail fragment gets a listener that refreshes this list's adapter.
        if (dualPane) {

            val fragment = TurnCaddyPerformFragment()
            fragment.turnCaddy = turnCaddy
            fragment.dualPane = dualPane
            fragment.setListener(mListViewDataListener)
            fragmentManager!!.beginTransaction()
                    .replace(R.id.turn_caddies_detail_content_frame, fragment, TurnCaddyPerformFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit()

        } else {
            // In single pane, an existing detail fragment found by tag is reused and reattached.
            // Otherwise a new one replaces the list frame. Both paths add a back stack entry so
            // Back returns to the list.
            if (fragmentManager != null) {
                // Check whether the detail fragment already exists.
                val fragment = fragmentManager.findFragmentByTag(TurnCaddyPerformFragment.TAG) as? TurnCaddyPerformFragment


                if (fragment != null) {
                    // Update the turn caddy
                    fragment.turnCaddy = turnCaddy
                    // Reattach to the activity
                    fragmentManager.beginTransaction().attach(fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .addToBackStack(TurnCaddyPerformFragment.TAG).commit()
                } else {
                    val newFragment = TurnCaddyPerformFragment()
                    newFragment.turnCaddy = turnCaddy

                    // Add the fragment
                    fragmentManager.beginTransaction().replace(R.id.turn_caddies_content_frame, newFragment, TurnCaddyPerformFragment.TAG)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .addToBackStack(TurnCaddyPerformFragment.TAG).commit()
                }
            }
        }
    }

    /**
     * The adapter filters its own data. When zero rows match, the notice is shown with the
     * no-results text instead of the empty-list text.
     */
    override fun onSearch(searchText: String) {
        mSearchText = searchText
        if (mTurnCaddyListAdapter != null) {
            val list = mTurnCaddyListAdapter!!.filterData(searchText)
            if (list!!.size == 0) {
                mNoTurnCaddyTextView!!.visibility = View.VISIBLE
                mNoTurnCaddyTextView!!.text = getString(R.string.no_search_result_found)
            } else
                mNoTurnCaddyTextView!!.visibility = View.GONE
        }
    }

    /**
     * Names are added in mSemesters order, so the index FilterView reports maps directly onto
     * mSemesters in onFilterChanged.
     */
    override fun setFilters(): List<String> {
        val filterTypes = ArrayList<String>()
        if (mSemesters != null) {
            for (semester in mSemesters!!) {
                filterTypes.add(semester.name)
            }
        }
        return filterTypes
    }

    override fun setWhoseFilters(): List<String> {
        return emptyList()
    }

    override fun setFilterMinDate(): List<Int> {
        return ArrayList()
    }

    override fun setFilterMaxDate(): List<Int> {
        return ArrayList()
    }

    /**
     * An index outside mSemesters, or a null list, is ignored completely. For example, index 3
     * with two semesters changes nothing. A valid index stores the semester id in the session,
     * remembers the index, rebuilds the condition and allows one new auto sync.
     */
    override fun onFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment: Boolean) {
        if (mSemesters != null && selectedIndex in mSemesters!!.indices) {
            val semester = mSemesters!![selectedIndex]
            SessionService.setSemesterId(semester.id)
            filterIndex = selectedIndex
            if (semester != null) {
                mFilterCondition = arrayOf(OneSiteTurnCaddyDao.Properties.SemesterId.eq(semester.id))
            } else {
                mFilterCondition = null
            }
            mAutoSyncCompleted = false
            if (fromFragment) {
                LoadTurnCaddies().execute(activity)
            }
        }
    }

    override fun onWhoseFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment: Boolean) {

    }

    override fun setSortOptions(): List<String> {
        ArrayList<String>()
        val sortAsArray = resources.getStringArray(R.array.tc_sort_options)
        return ArrayList(sortAsArray.toList())
    }

    /**
     * Index 0 sorts by UnitNumber, 1 by PercentComplete, 2 by ApartmentNumber, 3 by BuildingNumber
     * and 4 by CreationDate. Any other index keeps the previous property. For example, index 1
     * with sortAscending false sorts by PercentComplete "DESC".
     */
    override fun onSortChanged(selectedSort: String, selectedIndex: Int, sortAscending: Boolean, fromFragment: Boolean) {
        sortIndex = selectedIndex
        sortDirection = sortAscending
        if (sortAscending)
            mSortDirection = "ASC"
        else
            mSortDirection = "DESC"
        when (selectedIndex) {
            0 -> mSortCondition = OneSiteTurnCaddyDao.Properties.UnitNumber
            1 -> mSortCondition = OneSiteTurnCaddyDao.Properties.PercentComplete
            2 -> mSortCondition = OneSiteTurnCaddyDao.Properties.ApartmentNumber
            3 -> mSortCondition = OneSiteTurnCaddyDao.Properties.BuildingNumber
            4 -> mSortCondition = OneSiteTurnCaddyDao.Properties.CreationDate
        }
        if (fromFragment) {
            LoadTurnCaddies().execute(activity)
        }
    }

    /**
     * Passed to the dual-pane detail fragment so it can ask this list to redraw.
     */
    private val mListViewDataListener = object : ListViewDataListener {

        override fun updateAdapterData() {
            mTurnCaddyListAdapter!!.notifyDataSetChanged()
        }

        override fun complete() {

        }
    }

    /**
     * Reads turn caddies from the database off the main thread, then keeps only the rows for the
     * current mode. On an exception it logs and returns an empty list.
     */
    inner class LoadTurnCaddies : AsyncTask<Context, Void, List<OneSiteTurnCaddy>>() {

        /**
         * Queries with the current filter, sort and direction, then replaces mItems with the rows
         * for the active mode. For example, rows typed null, "Unit" and "Apartment" give the first
         * two in unit mode and only the third in apartment mode. Any other turnType appears in
         * neither mode.
         */
        override fun doInBackground(vararg params: Context): List<OneSiteTurnCaddy>? {
            var items: List<OneSiteTurnCaddy>? = null

            try {
                mItems = GreenDaoHelper.getTurnCaddies(mFilterCondition, mSortCondition, mSortDirection, "")

                if (fromTCApartments) {
                    val itemList = mutableListOf<OneSiteTurnCaddy>()
                    for (item in mItems) {
                        if (item.turnType != null && item.turnType == "Apartment") {
                            itemList.add(item)
                        }
                    }

                    mItems = itemList
                } else {
                    val itemList = mutableListOf<OneSiteTurnCaddy>()
                    for (item in mItems) {
                        if (item.turnType == null || item.turnType == "Unit") {
                            itemList.add(item)
                        }
                    }

                    mItems = itemList
                }

                items = mItems

            } catch (e: Exception) {
                Log.e(TAG, "Exception:\n" + e.message)
                e.printStackTrace()
            }

            // On an exception the caller gets an empty list, although mItems may already hold the
            // unfiltered query result.
            return items ?: emptyList()
        }

        /**
         * Returns early when the fragment has lost its activity or fragment manager.
         */
        override fun onPostExecute(items: List<OneSiteTurnCaddy>) {
            if (activity == null) {
                return
            }
            if (supportFragmentManager == null) {
                return
            }
            setRefreshing(false)

            if (mFilterView != null)
                mFilterView!!.onResume()
            if (items.size > 0) {
                // The adapter works on a copy of mItems, so search filtering inside the adapter
                // does not change mItems.
                mTurnCaddyListAdapter = TurnCaddyListAdapter(mContext!!, mItems.toMutableList(), false)
                mTurnCaddyListAdapter!!.setDulaPane(dualPane)
                mListView!!.adapter = mTurnCaddyListAdapter

                onSearch(mSearchText)
                // Resets a saved selection that no longer fits. For example, position 7 with five
                // rows becomes 0, and the list scrolls to the top.
                if (mPosition > mItems.size - 1) {
                    mPosition = 0
                    index = 0
                    top = 0
                }
                mListView!!.setSelectionFromTop(index, top)

                // In dual pane, the row at mPosition is opened automatically and highlighted. Any
                // exception raised here is only printed.
                if (dualPane) {
                    try {
                        val tc = mListView!!.adapter.getItem(mPosition) as OneSiteTurnCaddy
                        showDetailFragment(tc)
                        if (mTurnCaddyListAdapter != null) {
                            mTurnCaddyListAdapter!!.setSelectedPosition(mPosition)
                        }
                        if (mTurnCaddyListAdapter != null) {
                            mTurnCaddyListAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } else {
                // The empty notice is attached only after an auto sync has been flagged. A sync is
                // started only if a full sync has completed before.
                mListView!!.adapter = null
                if (mAutoSyncCompleted) {
                    mNoTurnCaddyTextView!!.visibility = View.VISIBLE
                    mListView!!.emptyView = mNoTurnCaddyTextView
                }
                if (SessionService.getLastSync(SyncService.SyncType.All) != null)
                    startTurnCaddySync()

                try {
                    // Detaches a detail fragment that may still show a record from the previous
                    // list.
                    val fragment = findFragmentByTag(TurnCaddyPerformFragment::class.java)
                    if (fragment != null) {
                        val fragmentManager = supportFragmentManager
                        if (fragmentManager != null) {
                            val ft = fragmentManager.beginTransaction()
                            if (ft != null) {
                                val fts = ft.detach(fragment)
                                fts?.commit()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private val mItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        hideKeyBoard()
        // The row position goes to the companion object, so later reloads in dual pane reopen the
        // same row.
        mPosition = position
        mTurnCaddyListAdapter!!.setSelectedPosition(mPosition)
        mTurnCaddyListAdapter!!.notifyDataSetChanged()
        view.isSelected = true
        val tc = mTurnCaddyListAdapter!!.getItem(position)

        //Don't show if the tc is complete
        if (tc.percentComplete == 100.0 && tc.dateCompleted != null && !dualPane) {
            Toast.makeText(appContext, getString(R.string.tc_inspection_complete_message), Toast.LENGTH_SHORT).show()
        } else {
            showDetailFragment(tc)
        }
    }
    /**
     * Each full-sync broadcast starts a new load, so the list reflects the synced data.
     */
    private val mFullSyncBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LoadTurnCaddies().execute(activity)
        }
    }

    companion object {

        val TAG: String = TurnCaddiesFragment::class.java.canonicalName ?: ""
        private val FULL_SYNC_ACTION = "com.garmerix.facilities.full_sync"
        /**
         * These values are shared by every instance of the fragment and persist as long as the
         * process does, which is how filter, sort, scroll and selection survive recreation.
         */
        private var filterIndex = 0
        private var sortIndex = 0
        private var sortDirection = false
        private var index = 0
        private var top = 0
        private var mPosition = 0
    }
}
