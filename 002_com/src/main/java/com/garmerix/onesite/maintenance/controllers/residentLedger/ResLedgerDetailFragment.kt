/*
 * Shows one resident's ledger transactions and starts payments for that resident. onCreate reads
 * the resident's details from the fragment arguments, and onCreateView builds the views, hosts a
 * child FilterFragment and starts a network request. When the request finishes, the transactions
 * are read from the local greenDao store into resultsList, which the RecyclerView adapter
 * displays. The filter and sort callbacks from the FilterFragment rebuild that same list from the
 * store. The payment button opens an action sheet whose choice replaces this screen with a
 * manual-payment or choose-amount fragment, passing the same resident arguments. Filter and sort
 * positions live in the companion object, so every instance shares them.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.adapters.ResidentLedgerDetailListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.FilterFragment
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObjectDao
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.GetResidentLedgerTransactions
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.support.AlertDialogFactory
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.RPProgressDialog

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Arrays

import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.WhereCondition

/**
 * Acts as the FilterFragmentListener for the child FilterFragment it adds in loadFilterView, so
 * filter, sort and search callbacks arrive here.
 */
class ResLedgerDetailFragment : BaseFragment(), FilterFragmentListener {
    /**
     * Read from the RESIDENT_OBJ_PK argument and passed on unchanged to both payment fragments.
     */
    private var mResidentObjPK: Long = 0
    /**
     * Compared with the tag of a tapped action-sheet row. Tags follow the order of the options
     * list, so "Manual Payment" is always 0 and "Scan Card", when added, is 1.
     */
    var mManualPaymentIndex: Int = 0
    var mScanCardIndex: Int = 1
    /**
     * Hidden until the payment button is tapped. Hidden again by the close control or by choosing
     * an option.
     */
    private var mActionSheet: RelativeLayout? = null

    internal var mName: TextView? = null
    internal var mResidentName: String? = null
    internal var mSubpropertyTV: TextView? = null
    internal var mSubproperty: String? = null
    internal var mDesciption: TextView? = null
    internal var mDescription: String? = null
    internal var mBalance: TextView? = null
    /**
     * Starts as the BALANCE argument. After a load with rows it is replaced by the formatted
     * balance of the first row. It is sent as BALANCE to the payment fragments.
     */
    internal var mBalanceAmount: String? = null
    private var mMakePaymentButton: Button? = null
    /**
     * Set from the ISDUALPANE argument in onCreate, then overwritten by
     * SessionService.isDualScreen in onCreateView. It decides whether onResume sets the title and
     * which frame the payment fragments replace.
     */
    private var mIsDualPane: Boolean = false

    internal var mHouseHoldId: Int = 0
    internal var mLeaseId: Int = 0
    private lateinit var mNoResultsFoundTV: TextView
    private var mTotalDeposits: TextView? = null
    private var mCurrentCharges: TextView? = null
    private var mQuery: String? = null
    /**
     * Only stored by onSearch; filtering does not read it.
     */
    private var mSerachText: String = ""

    internal var detailListRecyclerView: RecyclerView? = null

    internal var detailListAdapter: ResidentLedgerDetailListAdapter? = null

    /**
     * Always changed in place with clear and addAll, followed by a notify on the adapter that was
     * built from it in onCreateView.
     */
    internal var resultsList: MutableList<ResidentLedgerResidentsTransactionObject> = ArrayList()

    private var mFilterFrame: View? = null
    private var mSortDirection: String? = null
    private var mFilterCondition: Array<WhereCondition.PropertyCondition>? = null
    private var mSortCondition: Property? = null
    private var mContext: Context? = null
    /**
     * These three references are captured in onCreateView. onPause and onResume use the container
     * and the main view to detach the view and attach it again.
     */
    internal var inflaterRef: LayoutInflater? = null
    internal var containerRef: ViewGroup? = null
    internal var mainViewRef: View? = null
    /**
     * Shown when the request starts. Dismissed when it finishes, when it errors, or in onDetach if
     * still showing.
     */
    internal var mProgressDialog: ProgressDialog? = null
    private var mSelectedItems: ArrayList<Int>? = null
    private var mFilterFragment: FilterFragment? = null
    internal var mGreenDaoHelper: GreenDaoHelper? = null


    /**
     * Arguments that are missing fall back to 0, an empty string or false. With no argument bundle
     * at all, the fields keep their declared values, which leaves the String fields null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            mResidentObjPK = arguments.getLong("RESIDENT_OBJ_PK", 0)
            mResidentName = arguments.getString("FULLNAME", "")
            mSubproperty = arguments.getString("SUBPROPERTY", "")
            mDescription = arguments.getString("BUILDING_UNITNUMBER", "")
            mBalanceAmount = arguments.getString("BALANCE", "")
            mHouseHoldId = arguments.getInt("HOUSEHOLDID", 0)
            mLeaseId = arguments.getInt("LEASEID", 0)
            mIsDualPane = arguments.getBoolean("ISDUALPANE", false)
        }
    }


    /**
     * Dismisses the progress dialog before the fragment leaves its activity so that the dialog is
     * not left showing.
     */
    override fun onDetach() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog?.dismiss()
            }
        }
        super.onDetach()
    }


    /**
     * Re-attaches the main view if onPause removed it, which happens when the list was empty.
     */
    override fun onResume() {
        super.onResume()
        mainViewRef?.let {
            if (it.parent == null) {
                containerRef?.addView(it)
            }
        }
        val activity = this.activity

        // The title and up navigation are only set in single-pane mode.
        if (activity != null && !mIsDualPane) {
            activity.title = getString(R.string.resident_ledger_detail)
            activity.actionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            activity.invalidateOptionsMenu()
        }
        Analytics.logEvent("ResidentLedgerListView")
    }


    override fun onPause() {
        super.onPause()
        // With nothing loaded, this detaches this fragment's view from the parent container, and
        // onResume puts it back. It relies on containerRef set in onCreateView.
        if (resultsList.size < 1) {
            containerRef!!.removeView(mainViewRef)
        }
    }


    /**
     * Creates the progress dialog, the views, the child filter and the adapter before calling
     * getResultsAsyncTasks. The request callbacks touch all of these.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.resident_ledger_detail, container, false)
        inflaterRef = inflater
        containerRef = container
        mainViewRef = view
        mGreenDaoHelper = greenDaoHelper


        // Replaces whatever ISDUALPANE value onCreate read from the arguments.
        mIsDualPane = SessionService.isDualScreen

        // Created here rather than in onCreate because it needs the activity. Callers only use it
        // through safe calls.
        mProgressDialog = RPProgressDialog.getInstance(activity, getString(R.string.dialog_getting_data))

        mNoResultsFoundTV = view.findViewById<View>(R.id.res_ledger_no_results_tv) as TextView
        // Kept hidden until a finished request finds resultsList empty.
        mNoResultsFoundTV.visibility = View.GONE

        mBalance = view.findViewById<View>(R.id.res_ledger_detail_balance) as TextView
        mCurrentCharges = view.findViewById<View>(R.id.res_ledger_detail_total_current_charges) as TextView

        mCurrentCharges?.visibility = View.GONE

        mTotalDeposits = view.findViewById<View>(R.id.res_ledger_detail_total_deposits) as TextView?

        mTotalDeposits?.visibility = View.GONE
        mName = view.findViewById<View>(R.id.res_ledger_detail_name) as TextView?
        mSubpropertyTV = view.findViewById<View>(R.id.res_ledger_detail_subproperty) as TextView?
        mDesciption = view.findViewById<View>(R.id.res_ledger_detail_description) as TextView?

        mMakePaymentButton = view.findViewById<View>(R.id.res_ledger_detail_make_payment) as Button?

        if (SessionService.getMobilePaymentEnabled()) {
            mMakePaymentButton?.setOnClickListener(mMakePaymentOnClick)
            mMakePaymentButton?.visibility = View.VISIBLE
        } else {
            mMakePaymentButton?.visibility = View.GONE
        }

        mActionSheet = view.findViewById<View>(R.id.res_ledger_detail_action_sheet) as RelativeLayout
        mFilterFrame = view.findViewById<View>(R.id.filter_frame) as View

        // Only the filter position is reset for a new view. sortIndex and sortDirection keep
        // whatever an earlier instance left in the companion object.
        filterIndex = 0

        loadFilterView()



        // The list starts scrolled to the top.
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mLayoutManager.scrollToPosition(0)

        detailListRecyclerView = view.findViewById<View>(R.id.res_ledger_detail_list_recyclerView) as RecyclerView?
        detailListRecyclerView?.layoutManager = mLayoutManager
        detailListAdapter = ResidentLedgerDetailListAdapter(activity, fragmentManager,
                resultsList, mResidentName,
                mSubproperty, mDescription,
                mHouseHoldId, mLeaseId, mQuery, mIsDualPane)
        detailListRecyclerView?.adapter = detailListAdapter

        // Called every time the view is created, so each return to this screen fetches the ledger
        // again when online.
        getResultsAsyncTasks()

        return view
    }

    /**
     * Looks for a FilterFragment already registered under its tag in the child manager. If one
     * exists, it is reset to "ALL" with the current positions and put back into filter_frame with
     * replace. Otherwise a new one is configured the same way, apart from the selected-filter
     * name, and added.
     */
    private fun loadFilterView() {

        //Check to see if previous FilterFragment is present
        mFilterFragment = childFragmentManager
                .findFragmentByTag(FilterFragment.TAG) as FilterFragment?

        //If it already exists, reset values
        val ft: FragmentTransaction
        // A surviving child FilterFragment is configured again here, because its listener and
        // positions must point at this instance.
        if (mFilterFragment != null) {
            mFilterFragment?.setSelectedFilter("ALL")
            mFilterFragment?.setModule(Constants.Module.ResidentLedgerDetails)
            mFilterFragment?.setListener(this)
            mFilterFragment?.setSelectedFilterIndex(filterIndex)
            mFilterFragment?.setSelectedSortIndex(sortIndex)
            mFilterFragment?.setSortAscending(sortDirection)

            ft = childFragmentManager.beginTransaction()
            ft.replace(R.id.filter_frame,
                    mFilterFragment!!, FilterFragment.TAG)
                    .commit()
        } else {


            // This branch never calls setSelectedFilter; it only sets the index through
            // setSelectedFilterIndex.
            mFilterFragment = FilterFragment()

            mFilterFragment?.let {
                it.setModule(Constants.Module.ResidentLedgerDetails)
                it.setListener(this)
                it.setSelectedFilterIndex(filterIndex)
                it.setSelectedSortIndex(sortIndex)
                it.setSortAscending(sortDirection)

                val trans = childFragmentManager.beginTransaction()
                trans.add(R.id.filter_frame, it, FilterFragment.TAG)
                trans.attach(it)
                trans.commit()
            }
        }
    }



    override fun onSearch(searchText: String) {
        mSerachText = searchText
    }

    /**
     * No "whose" filters are offered, and no date limits are set.
     */
    override fun setWhoseFilters(): List<String> {
        return emptyList()
    }

    /**
     * Builds the filter names from the stored "ledger-detail" options. If the helper returns null,
     * the list is empty. The order of the names is assumed to match the index handling in
     * onFilterChanged.
     */
    override fun setFilters(): List<String> {
        val list = ArrayList<String>()

        mGreenDaoHelper!!.getFilterOptions("ledger-detail")?.let { options ->
            for (filterObj in options) {
                list.add(filterObj.name)
            }
        }
        return list
    }

    override fun setFilterMinDate(): List<Int> {
        return ArrayList()
    }

    override fun setFilterMaxDate(): List<Int> {
        return ArrayList()
    }


    /**
     * An empty query or "0" returns every stored transaction. Any other query keeps only the rows
     * whose isOpen is true; for example, onFilterChanged at index 1 passes "1" and gets open rows
     * only. The local resultsList shadows the field of the same name.
     */
    private fun filterChangeList(query: String): List<ResidentLedgerResidentsTransactionObject> {
        val resultsList = ArrayList<ResidentLedgerResidentsTransactionObject>()
        val residentLedger = mGreenDaoHelper!!.residentLedgerResidentTransactions
        //if the query is for the default list
        if (query.isEmpty() || query == "0") {
                    resultsList.addAll(residentLedger)
        } else {

            for (item in residentLedger) {
                if (item.isOpen) {
                    //get Open transactions
                    resultsList.add(item)
                }
            }
        }

        return resultsList
    }

    /**
     * Keeps the previous filter position in selectedFilterIndex before storing the new one. Index
     * 1 shows open transactions; 0 and every other index show all. The rows come in store order,
     * so any earlier sort choice is not reapplied.
     */
    override fun onFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment:Boolean) {

        selectedFilterIndex = filterIndex
        filterIndex = selectedIndex

        when (selectedIndex) {

            0 -> {
                this.resultsList.clear()
                this.resultsList.addAll(filterChangeList("0"))
            }
            1 -> {
                this.resultsList.clear()
                this.resultsList.addAll(filterChangeList("1"))
            }

            else -> {
                this.resultsList.clear()
                this.resultsList.addAll(filterChangeList("0"))
            }
        }
        detailListAdapter?.notifyDataSetChanged()
    }

    /**
     * The order of this array must match the index mapping in onSortChanged: 0 is amount, 1 is
     * accounting period and 2 is date.
     */
    override fun setSortOptions(): List<String> {
        val sortOptions = resources.getStringArray(R.array.res_ledg_details_sort_options)
        val sortList = ArrayList(Arrays.asList(*sortOptions))
        return sortList
    }

    override fun onWhoseFilterChanged(selectedFilter: String, selectedIndex: Int, fromFragment:Boolean) {
    }

    /**
     * Stores the sort choice in the companion object and maps it to a DAO property and to "ASC" or
     * "DESC". It then replaces resultsList with the helper's sorted query instead of reordering
     * the current rows. An unknown index sorts by amount; for example, index 2 with ascending
     * false sorts by transaction date "DESC".
     */
    override fun onSortChanged(selectedSort: String, selectedIndex: Int, sortAscending: Boolean, fromFragment:Boolean) {

        sortIndex = selectedIndex
        sortDirection = sortAscending
        mSortDirection = if (sortAscending) {
            "ASC"
        } else {
            "DESC"
        }

        when (selectedIndex) {
            0 -> //amount
                mSortCondition = ResidentLedgerResidentsTransactionObjectDao.Properties.Amount

            1 ->
                mSortCondition = ResidentLedgerResidentsTransactionObjectDao.Properties.AccountingPeriodSort

            2 -> //Date
                mSortCondition = ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionDate
            else ->
                mSortCondition = ResidentLedgerResidentsTransactionObjectDao.Properties.Amount

        }

        resultsList.clear()
        resultsList.addAll(mGreenDaoHelper!!.getResidentLedgerDetailsResidentsSorted(mSortCondition, mSortDirection!!))
        // Drops recycled row views before the full refresh, so old holders are not reused for the
        // replaced rows.
        detailListRecyclerView?.recycledViewPool?.clear()
        detailListAdapter!!.notifyDataSetChanged()
    }


    /**
     * Offline, only the no-network dialog is shown and nothing loads. Online, the household and
     * lease ids are sent as strings. The finish callback reads the rows from the local store
     * rather than from the result, and success does nothing here. View work is posted through
     * uiThread.
     */
    private fun getResultsAsyncTasks() {
        if (NetworkService.isConnected()) {
            val ledgerReq = GetResidentLedgerTransactions(mHouseHoldId.toString(), mLeaseId.toString())
            ledgerReq.request(object: NewBaseRequest.OptionalNewServerRequestListener() {


                override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusStarted(request, status)

                    uiThread {
                        mProgressDialog?.show()
                    }
                }

                override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusFinished(request, status)

                    // The store is checked directly. When it is empty, resultsList is not cleared
                    // here, so rows from an earlier load can remain.
                    if (mGreenDaoHelper!!.residentLedgerResidentTransactions.size < 1) {

                        //update UI thread
                        uiThread {
                            showNoItemsFound(false)
                        }
                    } else {

                        //update UI thread
                        uiThread {
                            detailListRecyclerView!!.recycledViewPool.clear()
                            resultsList.clear()
                            resultsList.addAll(mGreenDaoHelper!!.residentLedgerResidentTransactions)
                            detailListAdapter?.notifyDataSetChanged()
                        }
                    }

                    //update UI thread
                    uiThread {

                        // Header fields are filled after every finished request, whether or not it
                        // returned rows.
                        mName?.text = mResidentName
                        mDesciption?.text = mDescription

                        // The subproperty line is only made visible when the text is non-empty.
                        // Otherwise it keeps its layout visibility.
                        if (mSubproperty!!.isNotEmpty()) {
                            mSubpropertyTV?.visibility = View.VISIBLE
                            mSubpropertyTV?.text = mSubproperty
                        }

                        // Formats money in the application's configured locale rather than the
                        // device default.
                        val formatter = NumberFormat.getCurrencyInstance(maintenanceApplication.localization.locale)

                        if (resultsList.isEmpty()) {

                            showNoItemsFound(true)
                            // With no rows, the balance shown is the string passed in the
                            // arguments, unformatted.
                            mBalance?.text = mBalanceAmount

                        } else {
                            showNoItemsFound(false)

                            mBalance?.let {
                                // The balance comes from the first row of resultsList, so it
                                // depends on the list's current order. For example, a balance of
                                // 1234.5 in a US locale shows as "$1,234.50".
                                it.text = formatter.format(resultsList[0].balance.toDouble())
                            }

                            // Kept in formatted form so the payment fragments receive the same
                            // text that is displayed.
                            mBalanceAmount = formatter.format(resultsList[0].balance.toDouble())
                        }
                        mProgressDialog?.dismiss()
                    }
                }

                override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {

                }


                // Empties the list and offers a retry dialog. The failure is logged right away,
                // outside the posted UI block.
                override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                    uiThread {
                        resultsList.clear()
                        detailListAdapter?.notifyDataSetChanged()
                        mProgressDialog?.dismiss()

                        showRequestErrorDialog()
                    }
                    EventLogger.sharedInstance().logEvent(app, result.message, result.exception, null)
                }
            })
        } else {
            showNoNetworkConnectionDialog()
        }
    }

    /**
     * Rebuilds the action sheet on every tap. Old rows are removed, then a gray header row is
     * added, then one row per payment option with a tag equal to its position. The close control
     * only hides the sheet.
     */
    private val mMakePaymentOnClick = View.OnClickListener {

        mActionSheet?.visibility = View.VISIBLE

        // "Scan Card" is offered only when card transactions are allowed. The two options then
        // carry tags 0 and 1, matching mManualPaymentIndex and mScanCardIndex.
        val options = mutableListOf("Manual Payment")
        if (SessionService.getAllowCardsTransactionProperty()) {
            options.add("Scan Card")
        }
        val optionsView = mActionSheet?.findViewById<View>(R.id.option_view) as LinearLayout
        optionsView.removeAllViews()


        val headerView = activity!!.layoutInflater.inflate(R.layout.action_sheet_options, null) as LinearLayout
        val headerOption = headerView.findViewById<View>(R.id.action_sheet_option) as TextView
        headerOption.text = resources.getString(R.string.choose_payment_type)
        // The header's tag 3 matches neither payment index, and the header row gets no click
        // listener.
        headerOption.tag = 3
        headerOption.setTextColor(Color.GRAY)
        headerOption.textSize = 15f


        optionsView.addView(headerView)

        var count = 0


        for (option in options) {
            val optionView = activity!!.layoutInflater.inflate(R.layout.action_sheet_options, null) as LinearLayout
            val optionselected = optionView.findViewById<View>(R.id.action_sheet_option) as TextView
            optionselected.setOnClickListener(mPaymentOptionSelected)
            optionselected.text = option
            optionselected.tag = count

            optionsView.addView(optionView)
            count++
        }

        val close = mActionSheet?.findViewById<View>(R.id.close_action_sheet) as TextView
        close.setOnClickListener { mActionSheet?.visibility = View.GONE }
    }

    /**
     * Hides the sheet first, then dispatches on the tapped row's Int tag. A tag that matches
     * neither index does nothing more.
     */
    private val mPaymentOptionSelected = View.OnClickListener { view ->
        mActionSheet?.visibility = View.GONE

        when (view.tag as Int) {
            mManualPaymentIndex -> moveToManualPayment()
            mScanCardIndex -> moveToChooseAmount()
        }
    }

    /**
     * Passes the resident's key, pane mode, balance text, household id and lease id. In dual pane
     * it replaces the detail content frame without a back-stack entry. In single pane it replaces
     * the main ledger frame and adds to the back stack, so Back returns to this list.
     */
    private fun moveToManualPayment() {

        val ledgerManualPayment = ResLedgerManualPayment()

        val args = Bundle()
        args.putLong("RESIDENT_OBJ_PK", mResidentObjPK)
        args.putBoolean("ISDUALPANE", mIsDualPane)
        args.putString("BALANCE", mBalanceAmount)
        args.putInt("HOUSEHOLDID", mHouseHoldId)
        args.putInt("LEASEID", mLeaseId)
        ledgerManualPayment.arguments = args

        if (mIsDualPane) {
            val fm = fragmentManager
            if (fm != null) {
                val trans = fm.beginTransaction()
                if (trans != null) {
                    val transReplace = trans.replace(
                            R.id.resident_ledger_detail_content_frame,
                            ledgerManualPayment, ResLedgerManualPayment.TAG)

                    if (transReplace != null) {
                        val transitionTypeSet = transReplace.setTransition(
                                FragmentTransaction.TRANSIT_FRAGMENT_FADE)

                        transitionTypeSet?.commit()
                    }
                }
            }
        } else {

            val ft = fragmentManager
            ft?.beginTransaction()
                    ?.replace(
                            R.id.resident_ledger_content_frame,
                            ledgerManualPayment,
                            ResLedgerManualPayment.TAG)
                    ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    ?.addToBackStack(ResLedgerManualPayment.TAG)
                    ?.commit()
        }
    }

    /**
     * Uses the same arguments and the same dual-pane and single-pane frame rules as
     * moveToManualPayment, but opens the choose-amount step used for card payments.
     */
    private fun moveToChooseAmount() {
        val chooseAmount = ResLedgerChooseAmountFragment()

        val args = Bundle()
        args.putLong("RESIDENT_OBJ_PK", mResidentObjPK)
        args.putBoolean("ISDUALPANE", mIsDualPane)
        args.putString("BALANCE", mBalanceAmount)
        args.putInt("HOUSEHOLDID", mHouseHoldId)
        args.putInt("LEASEID", mLeaseId)
        chooseAmount.arguments = args

        val fm = fragmentManager
        if (fm != null) {
            if (mIsDualPane) {
                fm.beginTransaction()
                        ?.replace(
                                R.id.resident_ledger_detail_content_frame, chooseAmount,
                                ResLedgerChooseAmountFragment.TAG)
                        ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        ?.commit()
            } else {
                fm.beginTransaction()
                        ?.replace(
                                R.id.resident_ledger_content_frame, chooseAmount,
                                ResLedgerChooseAmountFragment.TAG)
                        ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        ?.addToBackStack(ResLedgerChooseAmountFragment.TAG)
                        ?.commit()
            }
        }
    }

    /**
     * Only informs the user; it does not retry.
     */
    fun showNoNetworkConnectionDialog() {
        //Show connection dialog if user in not connected
        val builder = AlertDialogFactory.getNoNetworkConnectionNotificationDialog(activity)
        builder.show()
    }

    /**
     * "Try again" calls getResultsAsyncTasks again, so the network check and the whole request
     * repeat. "Cancel" leaves the current list as it is.
     */
    fun showRequestErrorDialog() {

        val builder = AlertDialog.Builder(activity, R.style.NetWorkAlertDialogStyle)

        //get resources
        val mMessage = resources.getString(R.string.unable_to_download_data)
        val positiveButton = resources.getString(R.string.try_again)
        val negativeButton = resources.getString(R.string.cancel)

        builder.setTitle(resources.getString(R.string.request_error))
        builder.setMessage(mMessage)
                .setPositiveButton(positiveButton) { dialog, id ->
                    // retry get residents list
                    getResultsAsyncTasks()
                }
                .setNegativeButton(negativeButton) { dialog, id ->
                    // do nothing
                }

        // show the dialog
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Shows either the no-items text or the list, never both.
     */
    internal fun showNoItemsFound(showNoItemsText: Boolean) {
        if (showNoItemsText) {
            mNoResultsFoundTV.visibility = View.VISIBLE
            detailListRecyclerView?.visibility = View.GONE
            mNoResultsFoundTV.text = resources.getString(R.string.no_items_found)
        } else {
            mNoResultsFoundTV.visibility = View.GONE
            detailListRecyclerView?.visibility = View.VISIBLE

        }
    }

    /**
     * Companion fields outlive any one fragment, so filter and sort choices carry over to the next
     * detail screen. By the mappings in onSortChanged, sortIndex 2 is date and sortDirection false
     * is descending.
     */
    companion object {
        val TAG: String = javaClass.canonicalName ?: ""
        private var filterIndex: Int = 0
        private var selectedFilterIndex: Int = 0
        private var sortDirection: Boolean = false
        private var sortIndex: Int = 2
    }
}
