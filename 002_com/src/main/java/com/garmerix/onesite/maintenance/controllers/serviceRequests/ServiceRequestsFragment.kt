/*
 * Shows the service-request work orders stored in the local greenDAO database and reloads them on
 * a background AsyncTask whenever the filters, sort, sync state or detail screen change.
 * FilterView reports choices through the FilterFragmentListener callbacks. Each callback stores
 * its state in fields and in companion statics, and reruns LoadServiceRequests only when
 * fromFragment is true. A load applies the "whose" conditions in the query, sorts in memory,
 * inserts section-header rows for group views, then drops rows whose service request fails the
 * date range. The main thread then builds a deduplicated adapter, reapplies the search text and
 * restores the scroll position. The event-bus registration and the broadcast receiver are set up
 * in onResume and removed in onPause, so those two calls must stay paired.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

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
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.analytics.FirebaseAnalytics
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.ServiceRequestListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.SwipeFragment
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfServiceRequestItemsUpdated
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener
import com.garmerix.onesite.maintenance.listeners.ListViewDataListener
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestDao
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.newListOf
import com.garmerix.onesite.maintenance.views.FilterView
import com.squareup.otto.Subscribe
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet

/**
 * Implements FilterFragmentListener so that the FilterView in this layout can push filter, sort
 * and search changes back into the list.
 */
class ServiceRequestsFragment : SwipeFragment(), FilterFragmentListener {
    /**
     * Result buffer of LoadServiceRequests, written on the background thread. It is reset to an
     * empty list at the start of each load and set to null when nothing matches.
     */
    internal var mItems: MutableList<OneSiteWorkOrder>? = null
    private var mListView: ListView? = null
    /**
     * Date-range conditions on OneSiteServiceRequest.CompleteByDate built by onFilterChanged. Null
     * means no date filter, and doInBackground then skips the per-row service-request check.
     */
    private var mFilterCondition: MutableList<WhereCondition>? = null
    /**
     * Lets startServiceRequestSync run once per created view, and gates showing the empty-state
     * text until that automatic sync has been started.
     */
    private var mAutoSyncCompleted: Boolean = false
    private var mNoServiceRequestTextView: TextView? = null

    private var mServiceRequestListAdapter: ServiceRequestListAdapter? = null
    /**
     * Work-order property picked in onSortChanged. It is passed to the query, drives the in-memory
     * comparator and is read by the adapter through sortType.
     */
    internal var mSortCondition: Property? = null
    /**
     * Either "ASC" or "DESC". It stays null until onSortChanged first runs, and doInBackground
     * returns null while it is null.
     */
    private var mSortDirection: String? = null
    /**
     * Conditions for the "whose" filter handed to getSRWorkOrders. Null means every
     * service-request work order is loaded.
     */
    private var mWhoseFilterCondition: MutableList<WhereCondition>? = null
    /**
     * Last text from onSearch, reapplied to each new adapter after a reload.
     */
    private var mSearchText: String? = ""
    /**
     * Positions checked in a selection dialog. They are later resolved against a name array
     * rebuilt from a fresh query, so they only match the same entries while that query returns
     * rows in the same order.
     */
    private var mSelectedItems: ArrayList<Int>? = null // Where we track the selected items
    /**
     * Maps work-group name to workGroupId. When it is non-null, doInBackground groups rows under
     * one header per work group. Duplicate names collapse to the last id.
     */
    private var workGroupsHashMap : HashMap<String, String>? = null
    /**
     * Maps subdivision name to id. When it is non-null and the work-group map is null,
     * doInBackground puts a single subdivision header at the top of the list.
     */
    private var subdivisionsHashMap : HashMap<String?, Any?>? = null
    private var warningMessage: TextView? = null
    /**
     * Root inflated in onCreateView. The as? cast leaves it null if the root is not a
     * RelativeLayout, and onViewCreated then skips all wiring.
     */
    var relativeLayout: View? = null

    override val runThisSyncType: SyncService.SyncType
        get() = SyncService.SyncType.ServiceRequest

    /**
     * Given only to the tablet detail fragment. updateAdapterData redraws the current rows in
     * place, while complete runs a full reload from the database.
     */
    private val mListDataListener = object : ListViewDataListener {
        override fun updateAdapterData() {
            mServiceRequestListAdapter?.notifyDataSetChanged()
        }

        override fun complete() {
            LoadServiceRequests().execute(appContext)
        }
    }

    /**
     * Hides the empty-state text as soon as a sync begins. The change goes through runOnUiThread
     * so the view is touched on the main thread whichever thread reports the sync.
     */
    override fun syncStarted(syncType: SyncService.SyncType, message: String) {
        super.syncStarted(syncType, message)
        if (activity != null && mNoServiceRequestTextView != null) {
            activity?.runOnUiThread {
                mNoServiceRequestTextView?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns a new task on every call, because an AsyncTask instance can execute only once.
     */
    override fun runThisAsyncTaskOnSuccess(): AsyncTask<Context, *, *> = LoadServiceRequests()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.servicerequest_list_menu, menu)

        // Only appcompat's MenuBuilder supports setOptionalIconsVisible, which makes item icons
        // appear in the overflow menu.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val mNewSRMenuItem = menu.findItem(R.id.menu_new_servicerequest)
        // The "new" item is shown or hidden from the current add right each time the menu is
        // prepared.
        mNewSRMenuItem?.isVisible = UserRights.ServiceRequests.canAdd
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The add right is checked again here because the item can be triggered without passing
        // through onPrepareOptionsMenu. Creation is also refused with a toast while any sync runs.
        // The method returns true for this item in every branch, so the event is consumed.
        if (id == R.id.menu_new_servicerequest) {
            if (!UserRights.ServiceRequests.canAdd) {
                Toast.makeText(appContext, R.string.no_permission, Toast.LENGTH_SHORT).show()
            } else {
                if (SyncService.isSyncRunning) {
                    Toast.makeText(
                        appContext,
                        getString(R.string.sync_in_progress_message),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    newServiceRequest()
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Otto handler, called only while this fragment is registered on the bus between onResume and
     * onPause. It writes "<title> (n)" to both the activity title and the toolbar, for example
     * "<title> (12)" when size is 12. It then reinstalls the toolbar as the support action bar.
     */
    @Subscribe
    fun NumberOfServiceRequestItemsUpdated(numberOfServiceRequestItemsUpdated: NumberOfServiceRequestItemsUpdated) {
        activity?.also {
            it.title = String.format(
                "%s (%d)",
                getString(R.string.drawer_title_servicerequest),
                numberOfServiceRequestItemsUpdated.size
            )
        }
        (activity as AppCompatActivity).apply {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar?.also {
                toolbar.title = String.format(
                    "%s (%d)",
                    getString(R.string.drawer_title_servicerequest),
                    numberOfServiceRequestItemsUpdated.size
                )
            }
            setSupportActionBar(toolbar)
        }
    }

    /**
     * Any broadcast carrying FULL_SYNC_ACTION reloads the list from the database.
     */
    private val mFullSyncBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            LoadServiceRequests().execute(appContext)
        }
    }

    /**
     * Order matters here: an automatic sync is started only when none is running, the bus is
     * registered before the load so count events are received, and the filter state is restored
     * before LoadServiceRequests reads it. unregisterReceiver in onPause throws if this
     * registration did not happen, so both calls must stay paired.
     */
    override fun onResume() {
        FirebaseAnalytics.getInstance(appContext).setCurrentScreen(
            requireActivity(),
            "Service Request List",
            this::class.java.name
        )

        super.onResume()
        if (!SyncService.isSyncRunning) {
            startServiceRequestSync()
        }
        FacilitiesPlusBus.getInstance().register(this)
        view?.findViewById<FilterView>(R.id.filter_view_holder)?.retrieveFilterAndSort()
        LoadServiceRequests().execute(appContext)
        appContext.registerReceiver(mFullSyncBroadcastReceiver, IntentFilter(FULL_SYNC_ACTION))
    }

    /**
     * Saves the scroll position into the companion statics so the next onPostExecute can restore
     * it with setSelectionFromTop. top is the pixel offset of the first visible child and falls
     * back to 0 for an empty list.
     */
    override fun onPause() {
        super.onPause()
        FacilitiesPlusBus.getInstance().unregister(this)
        index = mListView?.firstVisiblePosition ?: 0
        top = mListView?.getChildAt(0)?.top ?: 0
        appContext.unregisterReceiver(mFullSyncBroadcastReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FirebaseAnalytics.getInstance(appContext)
            .setCurrentScreen(requireActivity(), "ServiceRequestList", null)
        // Tablets may rotate freely on this screen, while phones keep whatever orientation lock is
        // already in place.
        if (isTablet)
            OrientationUtils.unlockOrientation(activity)
        hideKeyBoard()
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)

        relativeLayout = inflater.inflate(R.layout.servicerequests_fragment, container, false) as? RelativeLayout
        return relativeLayout
    }

    /**
     * Wires the list, the empty-state view and the FilterView, then applies the stored sort with
     * fromFragment false. No load runs here; the load happens in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = relativeLayout
        if (layout != null) {
            mListView = this.view?.findViewById<ListView>(R.id.list)
            setLayouts(layout)
            mNoServiceRequestTextView = layout.findViewById<View>(R.id.no_sr_notification) as TextView
            loadFilterView()
            // sortIndex starts at 3, so a first run sorts by PriorityNumber ascending until the
            // user picks another option.
            onSortChanged("", sortIndex, sortDirection, false)
            mListView?.onItemClickListener = mItemClickListener
        }

        // Reset so that the next onResume may start one automatic sync for this new view.
        mAutoSyncCompleted = false
    }

    /**
     * Clears the current service request and work order so the creation screen opens blank. On
     * tablets the new fragment replaces the list frame but places its attribute panel in the
     * detail frame. On phones an existing instance found by tag is re-attached instead of creating
     * a second one.
     */
    fun newServiceRequest() {
        current.serviceRequest = null
        current.workOrder = null
        Analytics.logEvent("ClickOnCreateSRMenuButton")
        val manager = supportFragmentManager
        if (isTablet) {
            val newFragment = ServiceRequestNewFragment()
            newFragment.setAttributeFrameLayoutContainerId(R.id.servicerequests_detail_content_frame)
            replaceFragment(
                R.id.servicerequests_content_frame,
                newFragment,
                0,
                null,
                null,
                true
            )

        } else {
            val fragment: ServiceRequestsFragment = this
            val existingFragment = fragment.findFragmentByTag(ServiceRequestNewFragment::class.java)
            if (existingFragment != null) {
                existingFragment.setAttributeFrameLayoutContainerId(
                    R.id.servicerequests_content_frame
                )
                fragment.attachFragment(
                    existingFragment,
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                    ServiceRequestNewFragment.TAG,
                    null,
                    true
                )
            } else {

                val newFragment = ServiceRequestNewFragment()

                newFragment.setAttributeFrameLayoutContainerId(
                    R.id.servicerequests_content_frame
                )

                fragment.replaceFragment(
                    R.id.servicerequests_content_frame,
                    newFragment,
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                    ServiceRequestNewFragment.TAG,
                    null,
                    true
                )
            }
        }
    }

    /**
     * Copies the companion filter and sort state into the FilterView and redraws it. The sort
     * index is written to FilterView's companion, so every FilterView shares that value rather
     * than each holding its own.
     */
    private fun loadFilterView() {
        fun FilterView.set() {
            this.runThisSyncType = SyncService.SyncType.ServiceRequest
            this.filterFragmentListener = this@ServiceRequestsFragment
            this.selectedWhoseFilterIndex = ServiceRequestsFragment.whoseFilterIndex
            this.selectedFilterIndex = ServiceRequestsFragment.filterIndex
            FilterView.selectedSortIndex = ServiceRequestsFragment.sortIndex
            this.sortAscending = ServiceRequestsFragment.sortDirection
            this.updateView()
        }

        view?.findViewById<FilterView>(R.id.filter_view_holder)?.also {
            it.set()
        }
    }

    /**
     * Collapses both filter dropdowns. It is called at the end of each load that gets past
     * onPostExecute's early returns.
     */
    fun closeHideFilterFragment() {
        view?.findViewById<FilterView>(R.id.filter_view_holder)?.closeFilterFragment()
        view?.findViewById<FilterView>(R.id.filter_view_holder)?.closeWhoseFilterFragment()
    }

    /**
     * The flag is set before the sync starts, so a sync that fails is not retried through this
     * path until onViewCreated resets the flag.
     */
    private fun startServiceRequestSync() {
        if (mAutoSyncCompleted == true) {
            return
        }
        mAutoSyncCompleted = true;
        view?.findViewById<FilterView>(R.id.filter_view_holder)?.startSync()
    }

    /**
     * Highlights the clicked row and keeps its position in the static mPosition, which lets a
     * later reload reselect it on tablets. Both branches open the detail screen; the tablet branch
     * redraws the adapter a second time first.
     */
    private val mItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        val user = greenDaoHelper.getUserById(SessionService.getUserId())
        greenDaoHelper.getUserRightsByPk(user?.userRightsPk)
        hideKeyBoard()
        mPosition = position
        mServiceRequestListAdapter?.setSelectedPosition(position)
        mServiceRequestListAdapter?.notifyDataSetChanged()
        view.isSelected = true
        // The permission check comes after the row is highlighted, so a user without view rights
        // still sees the selection but gets only a toast.
        if (UserRights.ServiceRequests.canView) {
            if (isTablet) {
                mServiceRequestListAdapter?.notifyDataSetChanged()
                showDetailFragment(mServiceRequestListAdapter?.getItem(mPosition))
            } else {
                showDetailFragment(mServiceRequestListAdapter?.getItem(mPosition))
            }
        } else {
            Toast.makeText(appContext, R.string.no_permission, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets current.workOrder and current.serviceRequest before the section-header check, so
     * clicking a header still overwrites them. The service request is looked up by primary key
     * first, then by server id if that returns null.
     */
    private fun showDetailFragment(workOrder: OneSiteWorkOrder?) {
        if (workOrder == null) {
            return
        }

        current.workOrder = workOrder
        current.serviceRequest = greenDaoHelper.getServiceRequestByPk(workOrder.serviceRequestPk)
        if (current.serviceRequest == null) {
            current.serviceRequest = greenDaoHelper.getServiceRequestById(workOrder.serviceRequestId)
        }
        if ("SECTIONHEADER" == workOrder.location)
            return
        val fragment: ServiceRequestsFragment
        // On tablets the detail fragment goes into the side frame and gets mListDataListener for
        // refresh callbacks. On phones it replaces the list frame, and an existing instance is
        // reattached under the class-name back-stack entry.
        if (isTablet) {
            fragment = this

            val newFragment = ServiceRequestDetailFragment.newInstance()
            newFragment.setListener(mListDataListener)

            fragment.replaceFragment(
                R.id.servicerequests_detail_content_frame,
                newFragment
            )
        } else {
            val backStateName = ServiceRequestDetailFragment::class.java.canonicalName?:""
            fragment = this
            val existingFragment = fragment.findFragmentByTag(ServiceRequestDetailFragment::class.java)
            if (existingFragment != null) {
                fragment.attachFragment(
                    existingFragment,
                    FragmentTransaction.TRANSIT_FRAGMENT_FADE,
                    backStateName,
                    null,
                    true
                )
            } else {
                fragment.replaceFragment(
                    R.id.servicerequests_content_frame,
                    ServiceRequestDetailFragment.newInstance(),
                    FragmentTransaction.TRANSIT_FRAGMENT_FADE, backStateName, null,
                    true
                )
            }
        }
    }

    /**
     * Filters the current adapter in place. If no adapter exists yet, only the text is stored, and
     * onPostExecute applies it after the next load. The empty-state text appears only when
     * filterData returns a non-null empty list.
     */
    override fun onSearch(searchText: String) {
        mSearchText = searchText
        Log.v("search", "adapter $mServiceRequestListAdapter searchText $searchText")
        mServiceRequestListAdapter?.also {
            val workorders = it.filterData(searchText)
            Log.v("search", "workorders ${workorders?.size}")
            if (workorders == null || workorders.size != 0) {
                mNoServiceRequestTextView?.visibility = View.GONE
            } else {
                mNoServiceRequestTextView?.visibility = View.VISIBLE
                mNoServiceRequestTextView?.text = getString(R.string.no_search_result_found)
            }
        }
    }

    /**
     * Indices of these labels are read by onWhoseFilterChanged, where 1 to 4 select specific
     * conditions and all other indices clear the filter.
     */
    override fun setWhoseFilters(): List<String> {
        return resources.getStringArray(R.array.filter_filter_options).toMutableList()
    }

    /**
     * Each label index is used to read setFilterMinDate and setFilterMaxDate, which both hold 7
     * entries. An index from 7 upward therefore throws in onFilterChanged.
     */
    override fun setFilters(): MutableList<String> {
        val mFilters = ArrayList<String>()
        resources.getStringArray(R.array.day_filter_options).forEach { s -> mFilters.add(s) }
        return mFilters
    }

    /**
     * Day offsets from today for the lower bound, where null means no lower bound. Read together
     * with the max list: index 1 gives [today 00:00, tomorrow 00:00), index 2 gives [today,
     * today+3 days), index 3 gives [today-3, tomorrow), index 6 gives everything before today-14,
     * and index 0 gives no date filter.
     */
    override fun setFilterMinDate(): MutableList<Int?> {
        val mFilterMinDates = ArrayList<Int?>()
        mFilterMinDates.add(null)
        mFilterMinDates.add(0)
        mFilterMinDates.add(0)
        mFilterMinDates.add(-3)
        mFilterMinDates.add(-7)
        mFilterMinDates.add(-14)
        mFilterMinDates.add(null)
        return mFilterMinDates
    }

    /**
     * Day offsets for the exclusive upper bound, paired by index with setFilterMinDate.
     */
    override fun setFilterMaxDate(): MutableList<Int?> {
        val mFilterMaxDate = ArrayList<Int?>()
        mFilterMaxDate.add(null)
        mFilterMaxDate.add(1)
        mFilterMaxDate.add(3)
        mFilterMaxDate.add(1)
        mFilterMaxDate.add(1)
        mFilterMaxDate.add(1)
        mFilterMaxDate.add(-14)
        return mFilterMaxDate
    }

    override fun onFilterChanged(filter: String, selectedIndex: Int, fromFragment: Boolean) {
        val mFilterMinDates: MutableList<Int?> = setFilterMinDate()

        val mFilterMaxDates = setFilterMaxDate()

        // The previous index is kept so that the Cancel handlers of both selection dialogs can
        // assign it back to filterIndex.
        selectedFilterIndex = filterIndex
        filterIndex = selectedIndex

        mFilterCondition = null

        // greater than min
        val minDate: WhereCondition.PropertyCondition? =
            if (mFilterMinDates[selectedIndex] == null) {
                null
            } else {
                // Example: at 15:30 with an offset of -3, the bound becomes the calendar day three
                // days earlier at 00:00:00.000. ge keeps that midnight itself.
                val cal = Calendar.getInstance()
                cal.add(
                    Calendar.DAY_OF_YEAR,
                    mFilterMinDates[selectedIndex]?:0
                )
                cal.set(Calendar.HOUR_OF_DAY, 0) //24 hour clock
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val tomorrow = cal.time
                OneSiteServiceRequest.Properties.CompleteByDate.ge(tomorrow) as WhereCondition.PropertyCondition
            }

        // less than max
        val maxDate: WhereCondition.PropertyCondition? =
            if (mFilterMaxDates[selectedIndex] == null) {
                null
            } else {
                // lt excludes the bound. With an offset of 1, rows due at 23:59:59.999 today pass,
                // while rows due at midnight tonight do not.
                val cal = Calendar.getInstance()
                cal.add(
                    Calendar.DAY_OF_YEAR,
                    mFilterMaxDates[selectedIndex]?:0
                )
                cal.set(Calendar.HOUR_OF_DAY, 0) //24 hour clock
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val tomorrow = cal.time
                OneSiteServiceRequest.Properties.CompleteByDate.lt(tomorrow) as WhereCondition.PropertyCondition
            }

        // Builds a list of one, two or zero conditions. With zero, mFilterCondition stays null and
        // the per-row date check is skipped.
        if (minDate != null) {
            mFilterCondition = if (maxDate != null) {
                mutableListOf(minDate, maxDate)
            } else {
                mutableListOf(minDate)
            }

        } else if (maxDate != null) {
            mFilterCondition = mutableListOf(maxDate)
        }

        // With fromFragment false, as during view setup, the state is only stored and no load
        // runs.
        if (fromFragment)
            LoadServiceRequests().execute(appContext)
    }

    /**
     * Index 1 keeps the logged-in technician's work orders, 2 keeps those with TechnicianId 0, 3
     * keeps chosen work groups, 4 keeps units in chosen subdivisions, and any other index clears
     * the filter. Both maps are nulled first, so grouped headers appear only after case 3 or 4
     * rebuilds one of them.
     */
    override fun onWhoseFilterChanged(
        filter: String,
        selectedIndex: Int,
        fromFragment: Boolean
    ) {
        val subdivisions = ArrayList<String?>()
        selectedWhoseFilterIndex = whoseFilterIndex
        whoseFilterIndex = selectedIndex

        workGroupsHashMap = null
        subdivisionsHashMap = null
        if (selectedIndex == 1) {

            val technician = greenDaoHelper.getLoggedInTechnician()
            // Builds a raw SQL fragment such as " =  42". When no technician is found, -1 is used
            // instead.
            mWhoseFilterCondition = arrayOf<WhereCondition.PropertyCondition>(
                WhereCondition.PropertyCondition(
                    OneSiteWorkOrderDao.Properties.TechnicianId,
                    String.format(" =  %d", technician?.id ?: -1L, id)
                )
            ).toMutableList()
        } else if (selectedIndex == 2) {
            mWhoseFilterCondition = arrayOf<WhereCondition.PropertyCondition>(
                WhereCondition.PropertyCondition(
                    OneSiteWorkOrderDao.Properties.TechnicianId,
                    String.format(" =  %d", 0L)
                )
            ).toMutableList()
        } else if (selectedIndex == 3) {
            // Builds the condition directly only when a selection already exists and the call is
            // not from the FilterView. Otherwise the dialog rebuilds the map at once, but the
            // condition is replaced only when Done is pressed. The fromFragment load below
            // therefore first runs with the earlier condition, and Done reloads again.
            if(mSelectedItems != null && mSelectedItems!!.size > 0 && !fromFragment){
                val workGroups:List<OneSiteWorkGroup>? = greenDaoHelper.getWorkGroups()

                workGroupsHashMap = HashMap()
                workGroups?.forEach{
                    subdivisions.add(it.name)
                    workGroupsHashMap!![it.name] = it.workGroupId
                }
                val subdivisionsArray: Array<out String?> = subdivisions.toTypedArray()

                //the condition holder
                mWhoseFilterCondition = ArrayList<WhereCondition>()
                //the list of comma separated values to embed in the query expression
                var selectedSubdivisionsFilter = "'"

                mSelectedItems?.forEach{
                    // Example with ids A1 and B2: the text grows to 'A1','B2',' and the trims
                    // below give 'A1','B2', producing " in  ('A1','B2')".
                    selectedSubdivisionsFilter = "$selectedSubdivisionsFilter${workGroupsHashMap!![subdivisionsArray[it]]}','"
                }
                //trim off the extra comma and single quotes
                selectedSubdivisionsFilter = selectedSubdivisionsFilter.trimEnd('\'').trimEnd(',')

                mWhoseFilterCondition?.add(
                    WhereCondition.PropertyCondition(
                        OneSiteWorkOrderDao.Properties.WorkGroupId,
                        String.format(
                            " in  (%s)",
                            selectedSubdivisionsFilter
                        )
                    )
                )
            }
            else{
                ShowWorkgroupSelectDialog()
            }
        } else if (selectedIndex == 4) {
            if(mSelectedItems != null && mSelectedItems!!.size > 0 &&  !fromFragment){
                val subDivisions:List<OneSiteSubdivision>? = greenDaoHelper.getSubdivisions()

                subdivisionsHashMap = HashMap()
                subDivisions?.forEach{
                    subdivisions.add(it.name)
                    subdivisionsHashMap!![it.name] = it.id
                }

                //Get all the subdivisions converted to an array
                val subdivisionsArray: Array<out String?> = subdivisions.toTypedArray()

                // get all units in all the chosen subdivisions
                val units:List<OneSiteUnit>? = greenDaoHelper.getUnits()
                // A set, so units listed by several chosen subdivisions are added only once.
                val selectedUnits = HashSet<Long?>()

                mSelectedItems?.forEach{ position ->
                    val subdivisionId = subdivisionsHashMap!![subdivisionsArray[position]] as Long
                    selectedUnits.addAll(
                        units?.filter { it.subDivisionId == subdivisionId }?.newListOf { it.unitId } ?: ArrayList()
                    )
                }

                //Get the list of unique unit Ids
                val selectedUnitsFilter = ArrayList(selectedUnits)

                //the condition holder
                mWhoseFilterCondition = ArrayList<WhereCondition>()

                //Build the OR statement for each search query
                for (i in 0 until selectedUnitsFilter.size) {
                    mWhoseFilterCondition?.add(
                        WhereCondition.PropertyCondition(
                            OneSiteServiceRequestDao.Properties.UnitId,
                            String.format(" =  %d", selectedUnitsFilter[i])
                        )
                    )
                }
            }
            else{
                ShowSubdivisionsSelectDialog()
            }

        } else {
            // Index 0 and any index without its own case remove the filter, so all service-request
            // work orders load.
            mWhoseFilterCondition = null
        }
        if (fromFragment)
            LoadServiceRequests().execute(appContext)
    }

    /**
     * The order of these labels must match the index mapping in onSortChanged.
     */
    override fun setSortOptions(): List<String> {
        return resources.getStringArray(R.array.sr_sort_options).toList().toMutableList()
    }

    /**
     * Stores the choice in the companion statics so the next created view starts with it. Indices
     * above 5 fall back to WorkOrderNumber.
     */
    override fun onSortChanged(
        selectedSort: String,
        selectedIndex: Int,
        sortAscending: Boolean,
        fromFragment: Boolean
    ) {
        sortIndex = selectedIndex
        sortDirection = sortAscending
        mSortDirection = if (sortAscending) "ASC" else "DESC"

        mSortCondition = when (selectedIndex) {
            0 -> OneSiteWorkOrderDao.Properties.CreatedDate
            1 -> OneSiteWorkOrderDao.Properties.CompleteDate
            2 -> OneSiteWorkOrderDao.Properties.Location
            3 -> OneSiteWorkOrderDao.Properties.PriorityNumber
            4 -> OneSiteWorkOrderDao.Properties.ScheduleDate
            5 -> OneSiteWorkOrderDao.Properties.StatusId
            else -> OneSiteWorkOrderDao.Properties.WorkOrderNumber
        }
        if (fromFragment)
            LoadServiceRequests().execute(appContext)
    }

    /**
     * Rebuilds the name-to-id map and clears the selection, then shows a multi-choice list. Done
     * stays disabled until at least one group is checked, and then builds the IN condition and
     * reloads. Cancel only restores filterIndex.
     */
    fun ShowWorkgroupSelectDialog(){
        val builder = AlertDialog.Builder(activity)
        val subdivisions = ArrayList<String?>()
        val workGroups: List<OneSiteWorkGroup>? = greenDaoHelper.getWorkGroups()

        workGroupsHashMap = HashMap()
        // Local copy so the dialog lambdas capture a non-null map. It cannot be null here because
        // it was assigned on the line above.
        val workGroupsHashMap = workGroupsHashMap ?: return
        workGroups?.forEach{
            subdivisions.add(it.name)
            workGroupsHashMap[it.name] = it.workGroupId
        }
        val subdivisionsArray: Array<out String?> = subdivisions.toTypedArray()

        mSelectedItems = ArrayList() // Where we track the selected items

        builder.setTitle(getString(R.string.work_groups_title))
            .setMultiChoiceItems(subdivisionsArray, null) { dialog, which, isChecked ->
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    mSelectedItems?.add(which)
                } else if (mSelectedItems?.contains(which) == true) {
                    // Else, if the item is already in the array, remove it
                    mSelectedItems?.remove(which)
                }

                // Recomputed after every toggle, so Done is disabled again when the last box is
                // unchecked.
                val rowIncludesData = mSelectedItems != null && mSelectedItems!!.size > 0
                (dialog as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(rowIncludesData)
            }
            .setPositiveButton(getString(R.string.done), DialogInterface.OnClickListener { dialog, id ->
                //the condition holder
                mWhoseFilterCondition = ArrayList()
                //the list of comma separated values to embed in the query expression
                var selectedSubdivisionsFilter = "'"

                mSelectedItems?.forEach {
                    val id = workGroupsHashMap[subdivisionsArray[it]]
                    selectedSubdivisionsFilter = "$selectedSubdivisionsFilter$id','"
                }

                //trim off the extra comma and single quotes
                selectedSubdivisionsFilter = selectedSubdivisionsFilter.trimEnd('\'').trimEnd(',')
                mWhoseFilterCondition?.add(
                    WhereCondition.PropertyCondition(
                        OneSiteWorkOrderDao.Properties.WorkGroupId,
                        String.format(
                            " in  (%s)",
                            selectedSubdivisionsFilter
                        )
                    )
                )
                // The activity is passed as the context argument to the task.
                LoadServiceRequests().execute(getActivity())

            })
            .setNegativeButton(getString(R.string.cancel_nc), DialogInterface.OnClickListener { dialog, id ->
                    filterIndex = selectedFilterIndex
            })
        // Create the AlertDialog
        val dialog = builder.create()
        // Done starts disabled because the list opens with nothing checked.
        dialog.setOnShowListener {
            (it as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false)
        }
        dialog.show()
    }

    /**
     * Works like the work-group dialog, but Done resolves each chosen subdivision to its units and
     * adds one UnitId condition per unique unit before reloading.
     */
    fun ShowSubdivisionsSelectDialog(){
        val builder = AlertDialog.Builder(activity)
        val subdivisions = ArrayList<String?>()
        val subDivisions: List<OneSiteSubdivision>? = greenDaoHelper.getSubdivisions()

        subdivisionsHashMap = HashMap()
        val subdivisionsHashMap = subdivisionsHashMap ?: return
        subDivisions?.forEach{
            subdivisions.add(it.name)
            subdivisionsHashMap[it.name] = it.id
        }
        val subdivisionsArray: Array<out String?> = subdivisions.toTypedArray()

        mSelectedItems = ArrayList() // Where we track the selected items

        builder.setTitle(getString(R.string.sub_division_title))
            .setMultiChoiceItems(subdivisionsArray, null) { dialog, which, isChecked ->
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    mSelectedItems?.add(which)
                } else if (mSelectedItems?.contains(which) == true) {
                    // Else, if the item is already in the array, remove it
                    mSelectedItems?.remove(which)
                }
                val rowIncludesData = mSelectedItems != null && mSelectedItems!!.size > 0
                (dialog as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(rowIncludesData)

            }
            .setPositiveButton(getString(R.string.done), DialogInterface.OnClickListener { dialog, id ->
                // get all units in all the chosen subdivisions
                val units:List<OneSiteUnit>? = greenDaoHelper.getUnits()
                val selectedUnits = HashSet<Long?>()

                mSelectedItems?.forEach{ position ->
                    val subdivisionId = subdivisionsHashMap[subdivisionsArray[position]] as Long
                    selectedUnits.addAll(
                        units?.filter { it.subDivisionId == subdivisionId }?.newListOf { it.unitId } ?: ArrayList()
                    )
                }

                //Get the list of unique unit Ids
                val selectedUnitsFilter = ArrayList(selectedUnits)

                //the condition holder
                mWhoseFilterCondition = ArrayList<WhereCondition>()

                //Build the OR statement for each search query
                for (i in 0 until selectedUnitsFilter.size) {
                    mWhoseFilterCondition?.add(
                        WhereCondition.PropertyCondition(
                            OneSiteServiceRequestDao.Properties.UnitId,
                            String.format(" =  %d", selectedUnitsFilter[i])
                        )
                    )
                }
                LoadServiceRequests().execute(getActivity())

            })
            .setNegativeButton(getString(R.string.cancel_nc), DialogInterface.OnClickListener { dialog, id ->
                filterIndex = selectedFilterIndex
            })
        // Create the AlertDialog
        val dialog = builder.create()
        dialog.setOnShowListener {
            (it as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false)
        }
        dialog.show()
    }

    /**
     * Statics are shared by every instance and survive fragment recreation for the life of the
     * process. They hold the scroll position, the filter and sort choices, the previous filter
     * indices used by Cancel, and the last clicked row.
     */
    companion object {
        val TAG = ServiceRequestsFragment::class.java.canonicalName?:""
        private const val FULL_SYNC_ACTION = "com.garmerix.facilities.full_sync"
        /**
         * Always false, so the tablet auto-select in onPostExecute depends only on the device type
         * and the time-worked check.
         */
        private val mNewServiceRequest = false

        private var index = 0
        private var top = 0
        private var sortIndex = 3
        private var sortDirection = true
        private var filterIndex = 0
        private var whoseFilterIndex = 0

        private var selectedWhoseFilterIndex = 0
        private var selectedFilterIndex = 0


        private var mPosition = 0
    }

    /**
     * Inner class, so it reads and writes the fragment's fields from the background thread. Each
     * run needs a new instance.
     */
    inner class LoadServiceRequests : AsyncTask<Context, Void, List<OneSiteWorkOrder>?>() {

        /**
         * Works in three stages: query with the whose conditions and sort in memory, add header
         * rows when a group map is set, then keep only rows whose service request passes the date
         * conditions. It returns null when nothing remains or any step throws.
         */
        override fun doInBackground(vararg contexts: Context): List<OneSiteWorkOrder>? {
            try {
                mItems = ArrayList<OneSiteWorkOrder>()
                // Returns null before onSortChanged has ever run; onPostExecute treats this like
                // an empty result.
                val direction = mSortDirection ?: return null
                // Sorts first by the selected property in the selected direction, using
                // compareValues, which places null before non-null. Ties are broken by createdDate
                // ascending in both directions, except when sorting by CompleteDate or
                // ScheduleDate.
                val comparator1 = Comparator { t: OneSiteWorkOrder?, t1: OneSiteWorkOrder? ->
                    // compares by the selected sort property, reversed for descending order
                    var c = Comparator<OneSiteWorkOrder?> { first, second ->
                        val result = when (mSortCondition) {
                            OneSiteWorkOrderDao.Properties.CreatedDate -> compareValues(first?.createdDate, second?.createdDate)
                            OneSiteWorkOrderDao.Properties.CompleteDate -> compareValues(first?.completeDate, second?.completeDate)
                            OneSiteWorkOrderDao.Properties.Location -> compareValues(first?.location, second?.location)
                            OneSiteWorkOrderDao.Properties.PriorityNumber -> compareValues(first?.priorityNumber, second?.priorityNumber)
                            OneSiteWorkOrderDao.Properties.ScheduleDate -> compareValues(first?.scheduleDate, second?.scheduleDate)
                            OneSiteWorkOrderDao.Properties.StatusId -> compareValues(first?.statusId, second?.statusId)
                            else -> compareValues(first?.workOrderNumber, second?.workOrderNumber)
                        }
                        if (direction == "ASC") result else -result
                    }.compare(t, t1)
                    // Example: two rows with priority 2 keep the earlier createdDate first even
                    // when the sort is DESC. When the second row's createdDate is null, the result
                    // is 1.
                    if(c == 0 && mSortCondition!=OneSiteWorkOrder.Properties.CompleteDate && mSortCondition!=OneSiteWorkOrder.Properties.ScheduleDate) {
                        c = if (t1?.createdDate==null) 1 else if (t?.createdDate==null) -1 else t.createdDate.compareTo(t1.createdDate)
                    }
                    c
                }

                if (mWhoseFilterCondition != null) {
                    val workOrders = greenDaoHelper.getSRWorkOrders(
                        mWhoseFilterCondition!!.toTypedArray(),
                        mSortCondition,
                        direction
                    )?.sortedWith(comparator1)

                    if (workOrders != null) {
                        // sortedBy is stable, so rows keep the comparator order inside each group.
                        // A header is emitted whenever workGroupId changes; for example, A, A, B
                        // becomes header A, A, A, header B, B. Each header's note holds the group
                        // name.
                        if (workGroupsHashMap != null) {
                            var currentWorkgroupID = ""
                            workOrders.sortedBy { it.workGroupId }.forEach { wo ->
                                if (wo.workGroupId != currentWorkgroupID) {
                                    val sectionHeader = OneSiteWorkOrder()
                                    sectionHeader.location = "SECTIONHEADER"
                                    val name = greenDaoHelper.getWorkGroupById(wo.workGroupId)?.name
                                    currentWorkgroupID = wo.workGroupId
                                    sectionHeader.workGroupId = currentWorkgroupID
                                    sectionHeader.note = name
                                    mItems?.add(sectionHeader)
                                }
                                mItems?.add(wo)
                            }
                        } else if (subdivisionsHashMap != null) {
                            val sectionHeader = OneSiteWorkOrder()
                            sectionHeader.location = "SECTIONHEADER"
                            val name = workOrders[0].subDivisionId
                            val subdivisionName = greenDaoHelper.getSubdivisionById(name)?.name
                            sectionHeader.note = subdivisionName
                            mItems?.add(sectionHeader)
                            mItems?.addAll(workOrders)
                        } else if (workOrders.size > 0) {
                            mItems?.addAll(workOrders)
                        } else {
                            // An empty result becomes null so onPostExecute shows the empty state
                            // instead of an empty adapter.
                            mItems = null
                        }
                    } else {
                        mItems = null
                    }
                } else {
                    mItems = greenDaoHelper.getSRWorkOrders(null, mSortCondition, direction)?.sortedWith(comparator1)?.toMutableList()
                }

                mFilterCondition?.also {
                    val filter = it.toTypedArray()
                }
                // Runs one database query per row. A row is kept only if its own service request,
                // matched by id, also satisfies every date condition.
                if (mFilterCondition != null) {

                    val existingItems = mItems!!
                    mItems = ArrayList()
                    existingItems.toList().forEach { workOrder ->
                        val condition = OneSiteServiceRequest.Properties.Id.eq(workOrder.serviceRequestId)

                        val filterConditions = ArrayList<WhereCondition>() // list of filter options
                        filterConditions.addAll(mFilterCondition!!.toMutableList())
                        filterConditions.add(condition) // filter by date and service request

                        val result = GreenDaoHelper.nullIfEmpty(getAll(OneSiteServiceRequest::class) {
                            where(filterConditions.first(), *filterConditions.drop(1).toTypedArray())
                        })

                        if (result != null) {
                            mItems?.let {
                                it.add(workOrder)
                            }
                        }
                    }
                    // Rows that all fail the date range also end as null rather than an empty
                    // list.
                    if (mItems != null && mItems!!.isEmpty()) {
                        mItems = null
                    }
                }
            } catch (ex: Exception) {
                Log.e(this@ServiceRequestsFragment.TAG, "Exception:\n" + ex.message)
                ex.printStackTrace()
                return null
            }
            return mItems
        }

        /**
         * Runs on the main thread and returns early if the fragment has lost its manager or
         * activity. It stops the refresh indicator, then either installs a new adapter or clears
         * the list and the detail pane. If refreshing the FilterView throws, the user is logged
         * out.
         */
        override fun onPostExecute(workOrders: List<OneSiteWorkOrder>?) {
            if (supportFragmentManager == null) {
                return
            }
            if (activity == null) {
                return
            }

            setRefreshing(false)

            try {
                view?.findViewById<FilterView>(R.id.filter_view_holder)?.onResume()
            } catch (ex: Exception) {
                SessionService.logOut(baseActivity)
                return
            }

            if (workOrders != null) {
                try {
                    // Rows are deduplicated by workOrderNumber, keeping the first one seen. The
                    // adapter receives this copy and reads the current sort from sortType.
                    val list = workOrders.let {
                        //filter-out duplicate work orders
                        val seen = HashSet<Any?>()
                        // Header rows bypass the seen-set, so each group keeps its header.
                        // Example: numbers 10, 11, 10 become 10, 11.
                        it.filterTo(ArrayList()) { "SECTIONHEADER" == it.location || seen.add(it.workOrderNumber) }
                    }
                    mServiceRequestListAdapter = ServiceRequestListAdapter(
                        appContext,
                        list?.toMutableList(),
                        object : ServiceRequestListAdapter.GetItemsFromFragmentInterface {
                            // Non-null whenever a result reaches here, because the load returns
                            // null until onSortChanged has set both the sort property and the
                            // direction.
                            override val sortType: Property get() = mSortCondition!!
                        }
                    )
                } catch (ex: Exception) {
                    ex.localizedMessage
                    SessionService.logOut(baseActivity)
                    return
                }

                mServiceRequestListAdapter?.setDulaPane(isTablet)
                mListView?.adapter = mServiceRequestListAdapter
                // Reapplies the stored search to the new adapter. Example: with mPosition 8 and 5
                // matches, the selection and scroll reset to the top. A position equal to the
                // match count is not reset, because the test is strict.
                if(!mSearchText.isNullOrEmpty()) {
                    val items = mServiceRequestListAdapter?.filterData(mSearchText?:"")
                    items?.also {
                        if(it.isNotEmpty()) {
                            if(mPosition > items.size) {
                                mPosition = 0
                                index = 0
                                top = 0
                            }
                        }
                    }
                }
                // Restores the position saved in onPause, or the top of the list after a reset
                // above.
                mListView?.setSelectionFromTop(index, top)

                val timeWorkedFragment = findFragmentByTag(WorkOrderTimeWorkedFragment::class.java)
                // On tablets the detail pane is not replaced while the time-worked fragment is on
                // screen.
                var isNotTimeWorkedFragmentVisible = if(timeWorkedFragment?.isVisible == true) false else true

                if (isTablet && !mNewServiceRequest && isNotTimeWorkedFragmentVisible) {
                    // On tablets, show the details of the selected item
                    try {
                        // If the saved row is a section header, the next row is shown instead; for
                        // example, position 0 in a grouped list becomes 1. An out-of-range
                        // position only prints a stack trace.
                        var selectedItem: OneSiteWorkOrder = mListView?.adapter?.getItem(mPosition) as OneSiteWorkOrder
                        if("SECTIONHEADER" == selectedItem.location){
                            mPosition +=1
                        }
                        selectedItem = mListView?.adapter?.getItem(mPosition) as OneSiteWorkOrder
                        showDetailFragment(selectedItem)
                        mServiceRequestListAdapter?.setSelectedPosition(mPosition)
                        mServiceRequestListAdapter?.notifyDataSetChanged()
                    } catch (exc: Exception) {
                        exc.printStackTrace()
                    }

                }


            } else {
                mListView?.adapter = null

                // The empty-state text appears only after this view has started its automatic
                // sync. Setting it as emptyView lets the ListView toggle it from then on.
                if (mAutoSyncCompleted == true) {
                    mNoServiceRequestTextView?.visibility = View.VISIBLE
                    mListView?.emptyView = mNoServiceRequestTextView
                }

                // A non-null last full sync lets an empty list trigger the service-request sync.
                // That method still runs at most once per view.
                val lastSync = SessionService.getLastSync(SyncService.SyncType.All)
                if (lastSync != null) {
                    startServiceRequestSync()
                }
                // Detaches the detail fragment so it does not keep showing a row that the empty
                // list no longer contains.
                try {
                    val fragment: ServiceRequestsFragment = this@ServiceRequestsFragment
                    val existingFragment =
                        fragment.findFragmentByTag(ServiceRequestDetailFragment::class.java)
                    if (existingFragment != null) {
                        supportFragmentManager?.beginTransaction()?.detach(existingFragment)?.commit()
                    }
                } catch (exc: Exception) {
                    exc.printStackTrace()
                }

            }
            // Closes both filter dropdowns after every load that reaches this point, including
            // empty results.
            closeHideFilterFragment()
        }
    }
}
