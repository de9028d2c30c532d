/*
 * Shows the resident ledger list. It asks the server for residents of a chosen status, reads them
 * back from the local greenDAO store, sorts them and shows them in a RecyclerView. The fragment
 * hosts a FilterFragment in a child frame and acts as its listener: a filter change starts a
 * network request, a sort change queries the store again, and a search narrows the list in memory.
 * residentsList is the one list handed to the adapter, so refreshes clear and refill it in place
 * and then notify the adapter. Sort index and direction live in the companion object, so they
 * outlive a single fragment instance and are pushed back into the filter fragment on each load.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.adapters.ResidentLedgerResultsListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.FilterFragment
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptions
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObjectDao
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.GetResidentLedgerResidents
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.support.AlertDialogFactory
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.RPProgressDialog

import java.util.Locale

import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

/**
 * Implements FilterFragmentListener, so the child FilterFragment gets its option lists through the
 * set* methods and reports user choices through the on* callbacks.
 */
class ResLedgerResultsListFragment : BaseFragment(), FilterFragmentListener {
    // region Variables
    companion object {
        val TAG: String = javaClass.canonicalName ?: ""

        /**
         * Reset to 0 in onCreateView before the filter view is loaded, so each new view starts on
         * the first filter.
         */
        private var filterIndex = 0
        private var selectedFilterIndex = 0
        /**
         * Shared by all instances. onSortChanged writes these, and setFilterOptions and the
         * refresh paths read them, so the last sort choice is applied again to a new fragment.
         * true means ascending.
         */
        var sortIndex: Int = 0
        var sortDirection: Boolean = true
    }

    private var mContext: Context? = null
    private var mGreenDaoHelper: GreenDaoHelper? = null
    private var residentLedgerResultsListAdapter: ResidentLedgerResultsListAdapter? = null
    private var mProgressDialog: ProgressDialog? = null
    private var mIsDualPane: Boolean = false


    private var mFilterCondition: Array<WhereCondition.PropertyCondition>? = null
    /**
     * Built by onSortChanged and passed to getResidentLedgerResidentsSorted. It is null until the
     * first sort.
     */
    private var mSortCondition: Property? = null
    /**
     * Holds "ASC" or "DESC", derived from the sortAscending flag.
     */
    private var mSortDirection: String? = null

    private lateinit var mFilterFrame: View
    /**
     * The status string of the last request. The "try again" button in showRequestErrorDialog
     * resends it with a non-null assertion.
     */
    private var mCurrentFilterSelection: String? = null
    /**
     * Given to the adapter at construction. It is not assigned anywhere in this class, so it is
     * null at that point.
     */
    private var mQuery: String? = null
    private var mSelectedItems: ArrayList<Int>? = null

    internal var resultsListRecyclerView: RecyclerView? = null
    /**
     * Passed to the adapter at construction. This class only clears and refills it, never
     * reassigns it, and notifies the adapter after each change.
     */
    internal var residentsList: MutableList<ResidentLedgerResidentsListObject> = mutableListOf()
    private var mFilterFragment: FilterFragment? = null
    private var mNoResultsFoundTV: TextView? = null
    /**
     * Holds the last text passed to onSearch.
     */
    private var mSerachText = ""

    // region Resident Ledger filters

    private val RESIDENTS = "residents"
    /**
     * Status values sent as the request parameter. onFilterChanged maps index 1 to renewals and
     * index 2 to transfers, which is not the order they are declared in.
     */
    private val PENDINGTRANSFERS = "PendingTransfers"
    private val PENDINGRENEWALS = "PendingRenewals"
    private val PENDINGMOVEOUTS = "PendingMoveOuts"
    private val PENDINGFAS = "PendingFAS"

//endregion
    // endregion

    // region OVERRIDE FUNCTIONS
    // ----------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = app
    }

    override fun onResume() {
        super.onResume()
        setTitle()
        Analytics.logEvent("ResidentLedgerListView")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val resultsView = inflater.inflate(R.layout.resident_ledger_results_list, container, false)
        resultsListRecyclerView = resultsView.findViewById(R.id.res_ledger_result_recyclerView)
        mNoResultsFoundTV = resultsView.findViewById(R.id.res_ledger_no_results_tv)
        mNoResultsFoundTV?.visibility = View.GONE

        mGreenDaoHelper = greenDaoHelper

        // Shown when a request starts. Dismissed when it finishes or fails.
        mProgressDialog = RPProgressDialog.getInstance(activity as Context,
                getString(R.string.dialog_getting_data))

        mIsDualPane = SessionService.isDualScreen()

        val resultsListLayoutManager = LinearLayoutManager(activity as Context)
        resultsListLayoutManager.orientation = LinearLayoutManager.VERTICAL
        resultsListLayoutManager.scrollToPosition(0)
        resultsListRecyclerView?.layoutManager = resultsListLayoutManager
        // The adapter has to exist before onFilterChanged runs below, because the request
        // callbacks notify it.
        residentLedgerResultsListAdapter = ResidentLedgerResultsListAdapter(activity as Context,supportFragmentManager,residentsList,mQuery, mIsDualPane)
        resultsListRecyclerView?.adapter = residentLedgerResultsListAdapter

        mFilterFrame = resultsView.findViewById(R.id.filter_frame)

        filterIndex = 0
        loadFilterView()

        // Starts the first fetch with index 0, which maps to RESIDENTS.
        onFilterChanged("", filterIndex, false)

        return resultsView
    }

    // ----------------------------------------
    // endregion

    // region FUNCTIONS

    // ----------------------------------------
    private fun loadFilterView() {
        val childManager = childFragmentManager
        val filterLoaded = findFragmentByTag(FilterFragment::class.java)
        if (filterLoaded != null) {
            setFilterOptions(filterLoaded, this@ResLedgerResultsListFragment)
            childManager.beginTransaction().replace(R.id.filter_frame, filterLoaded, FilterFragment.TAG).commit()
        } else {
            val filterFragment = FilterFragment()
            setFilterOptions(filterFragment, this@ResLedgerResultsListFragment)

            childManager.beginTransaction().add(R.id.filter_frame, filterFragment, FilterFragment.TAG).
                    attach(filterFragment).commit()
        }
    }

    /**
     * Pushes the module, this listener and the current filter and sort state, so the filter UI
     * opens showing what the list uses.
     */
    private fun setFilterOptions(fragment: FilterFragment, resLedgerResultsListFragment: ResLedgerResultsListFragment) {
        with(fragment){
            setModule(Constants.Module.ResidentLedger)
            setListener(resLedgerResultsListFragment)
            setSelectedFilterIndex(filterIndex)
            setSelectedSortIndex(sortIndex)
            setSortAscending(sortDirection)
        }
    }

    /**
     * For non-empty text, the full stored list is filtered in memory. If nothing matches, only the
     * "no items" message is shown, and residentsList and the adapter stay as they were. Empty text
     * reloads every stored resident, clears the adapter's query and applies the saved sort again.
     */
    override fun onSearch(searchText: String) {
        mSerachText = searchText

        if (searchText != "") {
            val searchResults = searchResidentsList(searchText)
            if(searchResults.isEmpty()){
                showNoItemsFound(true)
            } else {
                showNoItemsFound(false)
                val itemCount = residentsList.size
                residentsList.clear()
                residentsList.addAll(searchResults)
                residentLedgerResultsListAdapter?.notifyItemRangeChanged(0, itemCount)
                residentLedgerResultsListAdapter?.setQueryString(searchText)
                residentLedgerResultsListAdapter?.notifyDataSetChanged()
            }
        } else {
            showNoItemsFound(false)
            residentsList.clear()
            // Reloads from the store because an earlier search may have replaced residentsList
            // with a subset.
            residentsList.addAll(mGreenDaoHelper!!.residentLedgerResidents)
            residentLedgerResultsListAdapter?.setQueryString(null)
            residentLedgerResultsListAdapter?.notifyDataSetChanged()
            // onSortChanged reloads the sorted list itself, so this call sets the final order.
            onSortChanged("", sortIndex, sortDirection, false)
        }
    }

    override fun setWhoseFilters(): List<String> {
        return listOf()
    }

    /**
     * Matches case-insensitively with the default locale, by substring. The checks are "first
     * last", last name, first name, location and status description, and any single hit includes
     * the resident. For example, "n sm" matches "John Smith" only through the full name. Results
     * keep store order, not the current sort. An empty query returns an empty list.
     */
    private fun searchResidentsList(query: String): List<ResidentLedgerResidentsListObject> {
        val searchResults = mutableListOf<ResidentLedgerResidentsListObject>()
        var ResidentLedgerResidents: List<ResidentLedgerResidentsListObject> = mGreenDaoHelper!!.residentLedgerResidents

        val queryLength = query.length
        if (queryLength != 0) {
            val q = query.lowercase(Locale.getDefault())

            for (residentLedgerResident in ResidentLedgerResidents) {
                var found = false
                val firstName = residentLedgerResident.firstName.lowercase(Locale.getDefault())
                val lastName = residentLedgerResident.lastName.lowercase(Locale.getDefault())
                val fullName = "$firstName $lastName"


                if (fullName.contains(q)) {
                    found = true
                }
                if (residentLedgerResident.lastName.lowercase(Locale.getDefault()).contains(q)) {
                    found = true
                }
                if (residentLedgerResident.firstName.lowercase(Locale.getDefault()).contains(q)) {
                    found = true
                }
                if (residentLedgerResident.location.lowercase(Locale.getDefault()).contains(q)) {
                    found = true
                }
                if (residentLedgerResident.statusDescription.lowercase(Locale.getDefault()).contains(q)) {
                    found = true
                }

                if (found) {
                    searchResults.add(residentLedgerResident)
                }
            }
        }

        return searchResults
    }

    override fun setFilters(): List<String> {
        val list = mutableListOf<String>()

        // A null options result produces an empty list. onFilterChanged treats positions by index,
        // so the stored order decides which status each name selects.
        val filterOptions: List<OneSiteFilterOptions>? = mGreenDaoHelper!!.getFilterOptions("ledger-residents")
        if(filterOptions != null) {
            for (option in filterOptions)
                list.add(option.name)
        }
        return list
    }

    /**
     * Returns an empty list, so no minimum date values are given.
     */
    override fun setFilterMinDate(): List<Int> {
        return mutableListOf()
    }

    /**
     * Returns an empty list, so no maximum date values are given.
     */
    override fun setFilterMaxDate(): List<Int> {
        return mutableListOf()
    }

    /**
     * Maps the index to a status string and starts the request. Any index outside 0–4 falls back
     * to RESIDENTS. selectedFilter and fromFragment are ignored.
     */
    override fun onFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment: Boolean) {
        when (selectedIndex) {
            0 -> {
                getResultsAsyncTasks(RESIDENTS)
                mCurrentFilterSelection = RESIDENTS
            }

            1 -> {
                getResultsAsyncTasks(PENDINGRENEWALS)
                mCurrentFilterSelection = PENDINGRENEWALS
            }
            2 -> {
                getResultsAsyncTasks(PENDINGTRANSFERS)
                mCurrentFilterSelection = PENDINGTRANSFERS
            }
            3 -> {
                getResultsAsyncTasks(PENDINGMOVEOUTS)
                mCurrentFilterSelection = PENDINGMOVEOUTS
            }
            4 -> {
                getResultsAsyncTasks(PENDINGFAS)
                mCurrentFilterSelection = PENDINGFAS
            }
            else -> {
                getResultsAsyncTasks(RESIDENTS)
                mCurrentFilterSelection = RESIDENTS
            }
        }
    }

    /**
     * Intentionally a no-op.
     */
    override fun onWhoseFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment: Boolean) {
    }

    override fun setSortOptions(): List<String> {
        // The positions of this array line up with the 0–3 cases in onSortChanged.
        return arrayListOf(*resources.getStringArray(R.array.res_ledg_sort_options))
    }

    /**
     * Saves the choice in the companion and picks the DAO property, with LastName as the fallback.
     * It then replaces the list with the whole stored set in that order. For example, index 2 with
     * sortAscending false sorts by Location with "DESC". Any search subset on screen is replaced.
     */
    override fun onSortChanged(selectedSort: String, selectedIndex: Int, sortAscending: Boolean, fromFragment: Boolean) {
        sortIndex = selectedIndex
        sortDirection = sortAscending
        mSortDirection = if(sortAscending) "ASC" else "DESC"

        when (selectedIndex) {
            0  -> mSortCondition=ResidentLedgerResidentsListObjectDao.Properties.FirstName
            1 -> mSortCondition=ResidentLedgerResidentsListObjectDao.Properties.LastName
            2 -> mSortCondition=ResidentLedgerResidentsListObjectDao.Properties.Location
            3 -> mSortCondition=ResidentLedgerResidentsListObjectDao.Properties.StatusDescription
            else -> mSortCondition=ResidentLedgerResidentsListObjectDao.Properties.LastName
        }

        residentsList.clear()
        residentsList.addAll(mGreenDaoHelper!!.getResidentLedgerResidentsSorted(mSortCondition, mSortDirection!!))

        residentLedgerResultsListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Backed by mIsDualPane, which onCreateView first sets from SessionService.
     */
    override var dualPane: Boolean
        get() = mIsDualPane

        set(dualPane) {
            mIsDualPane = dualPane
        }

    /**
     * Shows the row count. For example, 12 residents appear as the list title followed by " (12)".
     * It invalidates the options menu so the activity rebuilds it. It does nothing while the
     * fragment is detached.
     */
    private fun setTitle() {
        val activity = activity
        if (activity != null) {
            val count = residentsList.size
            activity.title = getString(R.string.resident_ledger_list) + " (" + count + ")"
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Switches between the message and the list, so only one of the two is visible.
     */
    private fun showNoItemsFound(show: Boolean){
        if(show){
            mNoResultsFoundTV?.visibility = View.VISIBLE
            resultsListRecyclerView?.visibility = View.GONE
            mNoResultsFoundTV?.text = getString(R.string.no_items_found_residents)
        } else {
            mNoResultsFoundTV?.visibility = View.GONE
            resultsListRecyclerView?.visibility = View.VISIBLE
        }

    }

    /**
     * When offline, it only shows a dialog and sends no request. Otherwise the callbacks drive the
     * UI: started shows progress, finished reloads from the local store, error logs the failure
     * and offers a retry. Each UI change is posted with uiThread.
     */
    private fun getResultsAsyncTasks(status: String) {

        if (NetworkService.isConnected()) {
            val resLedgerTask = GetResidentLedgerResidents(status)
            resLedgerTask.request(object : NewBaseRequest.OptionalNewServerRequestListener() {
                override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusStarted(request, status)
                    uiThread {
                        mProgressDialog?.show()
                    }
                }

                override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusFinished(request, status)
                    uiThread {
                        // Clears cached row views before the list is refilled.
                        resultsListRecyclerView?.recycledViewPool?.clear()
                        residentsList.clear()
                        // The list is read from the local store, not from the request result. The
                        // success callback below does nothing.
                        residentsList.addAll(mGreenDaoHelper!!.residentLedgerResidents)
                        residentLedgerResultsListAdapter!!.notifyDataSetChanged()
                        setTitle()

                        if (mIsDualPane) {
                            // getChildAt returns null when no row has been laid out yet, and then
                            // no row is auto-selected.
                            val firstItemView = resultsListRecyclerView?.getChildAt(0)
                            if (firstItemView != null) {
                                // Sets tag 0 on the first row view and passes it to the adapter's
                                // onClick, as if the top row had been tapped.
                                firstItemView.tag = 0
                                residentLedgerResultsListAdapter!!.onClick(firstItemView)
                            }
                        }

                        // Applies the saved sort, which reloads the list from the store in that
                        // order.
                        onSortChanged("", sortIndex, sortDirection, false)

                        // Decides the empty state after the sort, from the list's final size.
                        if(residentsList.isEmpty()){
                            showNoItemsFound(true)
                        } else{
                            showNoItemsFound(false)
                        }

                        mProgressDialog?.dismiss()
                    }
                }

                override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                    // Logged before switching to the UI thread, using the application context.
                    EventLogger.sharedInstance().logEvent(app as Context, result.message, result.exception, null)

                    uiThread {

                        mProgressDialog!!.dismiss()
                        showRequestErrorDialog()
                    }
                }

                // Left empty because statusFinished does all the list work.
                override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {

                }

            })
        } else
            showNoNetworkConnectionDialog()
    }


    // region Alerts

    fun showNoNetworkConnectionDialog() {
        // Shown instead of sending the request when NetworkService reports no connection.
        val builder = AlertDialogFactory
                .getNoNetworkConnectionNotificationDialog(activity as Context)
        builder.show()
    }

    /**
     * "Try again" resends the request for mCurrentFilterSelection. "Cancel" only closes the
     * dialog.
     */
    fun showRequestErrorDialog() {
        val builder = AlertDialog.Builder(activity as Context, R.style.NetWorkAlertDialogStyle)
        builder.setTitle(getString(R.string.request_error))
        builder.setMessage(getString(R.string.unable_to_download_data))
                .setPositiveButton(getString(R.string.try_again)) { dialog, id ->
                    getResultsAsyncTasks(mCurrentFilterSelection!!)
                }.setNegativeButton(getString(R.string.cancel)) { dialog, id ->  }
        val tryAgainDialog = builder.create()
        tryAgainDialog.show()
    }


    // endregion

    // ----------------------------------------
    // endregion

}
