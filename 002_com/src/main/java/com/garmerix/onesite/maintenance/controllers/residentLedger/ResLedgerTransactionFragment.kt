/*
 * Shows the details of a single resident ledger transaction and lets editable payments open an
 * edit screen. onCreate reads ids and display text from the arguments. onCreateView inflates the
 * layout, caches the inflater, container, root view and header views, and then starts the details
 * request. On success the callback reads the details object from the green DAO helper, not from
 * the result. On the UI thread it then either fills the header and appends one row per field, or
 * replaces the root view with a "no items found" layout. The callbacks depend on the views, cached
 * references and progress dialog that onCreateView sets up before it makes the request.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObject
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.GetResidentLedgerTransactionsDetails
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.support.AlertDialogFactory
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.RPCustomDateFormatter
import com.garmerix.onesite.maintenance.support.RPProgressDialog
import com.garmerix.onesite.maintenance.support.equals

import java.text.NumberFormat

class ResLedgerTransactionFragment : BaseFragment() {

    companion object {
        /**
         * Because javaClass is evaluated inside the companion object, the tag is that object's
         * canonical name, or an empty string when the class has none.
         */
        val TAG: String = javaClass.canonicalName ?: ""
    }

    // tools and other
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Set to the application object in onCreate, not to the hosting activity.
     */
    internal var mContext: Context? = null
    private var mGreenDaoHelper: GreenDaoHelper? = null
    /**
     * Filled by the success callback from the DAO helper; it stays null until a request succeeds.
     */
    internal var transactionDetailsObject: ResidentLedgerResidentsTransactionDetailsObject? = null
    /**
     * Formats the header amount and the open amount as currency in the app's localized locale, so
     * 50.0 and -50.0 render with that locale's symbol and sign conventions.
     */
    val numberFormat: NumberFormat = NumberFormat.getCurrencyInstance(localization.locale)

    // arguments
    private var mName: String? = null
    /**
     * Assigned only when arguments exist; without arguments, reading it in the success callback or
     * when building the edit arguments throws because it is lateinit.
     */
    private lateinit var mSubproperty: String
    private var mPropertyInfo: String? = null
    /**
     * The three ids default to 0 when missing and are sent to the server as their decimal strings,
     * e.g. 0 becomes "0".
     */
    private var mHouseHoldId: Int = 0
    private var mLeaseId: Int = 0
    private var mTransactionId: Int = 0
    private var mTransactionType: String? = null
    /**
     * The edit menu appears only when this flag is true and the type is "payment".
     */
    private var mTransactionIsEditable: Boolean = false
    private var mBalanceAmount: String? = null
    private var mPaymentType: String? = null
    /**
     * First read from the arguments, then overwritten in onCreateView by the session's dual-screen
     * setting; that later value decides the title handling and which frame the edit fragment
     * replaces.
     */
    private var mIsDualPane: Boolean = false

    // root ui view and container
    internal var inflaterRef: LayoutInflater? = null
    internal var containerRef: ViewGroup? = null
    internal var mainViewRef: View? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = app

        val args = arguments

        // With no arguments every field keeps its default and the options menu stays disabled.
        if (args != null) {
            mName = args.getString("NAME", "")
            mSubproperty = args.getString("SUBPROPERTY", "")
            mPropertyInfo = args.getString("PROPERTYINFO", "")
            mHouseHoldId = args.getInt("HOUSEHOLDID", 0)
            mTransactionId = args.getInt("TRANSACTIONID", 0)
            mTransactionType = args.getString("TRANSACTIONTYPE", "")
            mLeaseId = args.getInt("LEASEID", 0)
            mIsDualPane = args.getBoolean("ISDUALPANE", false)
            mBalanceAmount = args.getString("BALANCE", "")
            mPaymentType = args.getString("PAYMENTTYPE", "")
            mTransactionIsEditable = args.getBoolean("ISEDITABLE", false)

            // This check uses the support package's infix equals, while the later type checks use
            // ==.
            if (mTransactionIsEditable && mTransactionType equals "payment") {
                setHasOptionsMenu(true)
            }
        }
    }

    /**
     * The title is set only in single-pane mode, because in dual pane the activity title
     * presumably belongs to the master list.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity

        if (activity != null && !mIsDualPane) {
            // capitalize turns "payment" into "Payment  Transaction", with two spaces; a null type
            // is interpolated as the text "null".
            activity?.setTitle("${mTransactionType?.capitalize()}  Transaction")
            // Invalidating forces the menu to be rebuilt, so onPrepareOptionsMenu runs again for
            // this fragment.
            activity.invalidateOptionsMenu()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The item exists because onCreateOptionsMenu inflated it, and the framework calls these
        // hooks only when setHasOptionsMenu(true) was set in onCreate.
        menu.findItem(R.id.menu_edit_resident_ledger_transaction).setVisible(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.residentledger_transaction_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to consume the edit item; any other item falls through to the base class.
        if (item.itemId == R.id.menu_edit_resident_ledger_transaction) {
            moveToEditPaymentTransaction()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setup tools
        mGreenDaoHelper = greenDaoHelper
        // A new progress dialog is created each time the view is created, and the request
        // callbacks show and dismiss it.
        mProgressDialog = RPProgressDialog.getInstance(activity, getString(R.string.dialog_getting_data))
        mIsDualPane = SessionService.isDualScreen()

        // keep the inflater, container and root view for later reuse
        inflaterRef = inflater
        containerRef = container

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        val view = inflater.inflate(R.layout.resident_ledger_transactions_fragment, container, false)
        mainViewRef = view

        transaction_details_layout = view.findViewById<View>(R.id.res_ledger_transactions_transaction_details_layout) as LinearLayout
        amountTextView = view.findViewById<View>(R.id.res_ledger_amount_textview) as TextView
        residentNameTextView = view.findViewById<View>(R.id.res_ledger_transactions_resident_name) as TextView
        propertyInfoTextView = view.findViewById<View>(R.id.res_ledger_transactions_property_text) as TextView
        subpropertyTextView = view.findViewById(R.id.res_ledger_transactions_subproperty)

        // make the request
        checkNetworkAndGetData()

        return view
    }

    override fun onPause() {
        super.onPause()
    }



    /**
     * When offline, only the dialog is shown and the views stay empty until this is called again.
     */
    fun checkNetworkAndGetData() {
        if (NetworkService.isConnected()) {
            getTransactionDetailAsyncTasks()
        } else {
            showNoNetworkConnectionDialog()
        }
    }

    private fun getTransactionDetailAsyncTasks() {
        GetResidentLedgerTransactionsDetails(mHouseHoldId.toString(),
                mTransactionId.toString(),
                mLeaseId.toString()).request(object : NewBaseRequest.OptionalNewServerRequestListener() {
            override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                super.statusStarted(request, status)
                // Both show and dismiss go through the UI thread because the status callbacks may
                // run elsewhere.
                uiThread { mProgressDialog?.show() }
            }

            override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                super.statusFinished(request, status)
                uiThread { mProgressDialog!!.dismiss() }
            }

            override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {

                // Read on the callback thread before posting; the UI block then sees whatever this
                // assignment stored.
                transactionDetailsObject = mGreenDaoHelper!!.residentLedgerResidentTransactionsDetails

                // If the fragment is detached and activity is null, nothing is rendered.
                activity?.runOnUiThread {
                    if (transactionDetailsObject == null) {
                        // containerRef must be non-null here, so the fragment has to have been
                        // added to a container view.
                        showNoItemsFoundLayout(containerRef!!, mainViewRef, inflaterRef)

                    } else {
                        var amount: Double? = transactionDetailsObject?.amount

                        // Credits and payments flip sign and turn green: a stored amount of 50.0
                        // is shown as -50.0 formatted as currency.
                        if (mTransactionType == "credit" || mTransactionType == "payment") {
                            amount = amount?.times(-1)
                            amountTextView?.setTextColor(resources.getColor(R.color.res_ledger_green))
                        }

                        amountTextView?.setText(numberFormat.format(amount))
                        residentNameTextView?.setText(mName)
                        propertyInfoTextView?.setText(mPropertyInfo)

                        // The subproperty line is made visible only when non-empty; otherwise it
                        // keeps the visibility set in the layout.
                        if (mSubproperty.length > 0) {
                            subpropertyTextView?.setVisibility(View.VISIBLE)
                            subpropertyTextView?.setText(mSubproperty)
                        }

                        loadTransactionView(transaction_details_layout, inflaterRef)
                    }
                }
            }

            // An error dismisses the dialog and logs the message, leaving the screen without data
            // or an error view.
            override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                uiThread { mProgressDialog!!.dismiss() }
                EventLogger.sharedInstance().logEvent(app, result.message, result.exception, null)
            }
        })
    }

    /**
     * Appends rows to the given layout in a fixed order: transaction, description, date, document
     * number (payment only), user, source, control (payment only), entered, period posted, and
     * open amount (credit or payment only). Each row is a newly inflated standard cell. The null
     * branch adds a single "sorry" row, but the success callback calls this only when the object
     * is non-null.
     */
    private fun loadTransactionView(layout: LinearLayout?, inflater: LayoutInflater?) {
        var detailView: View?
        val detailDataObject = transactionDetailsObject
        // Always false, so no row shows the accessory indicator.
        val showIndicator: Boolean? = false

        if (detailDataObject == null) {
            // Inflating with a null root drops the cell's own layout params, so addView gives each
            // row the LinearLayout's default params.
            detailView = inflater?.inflate(R.layout.standard_cell_view, null)
            val title = getString(R.string.sorry_label)
            val subtitle = getString(R.string.transaction_details_not_found)

            setDetailInfoView(detailView, title, subtitle, showIndicator)
            layout!!.addView(detailView)

        } else {

            detailView = inflater?.inflate(R.layout.standard_cell_view, null)
            var title = getString(R.string.transaction)
            // A code "X" with description "Y" reads "X - Y"; a null description is interpolated as
            // "null".
            var subtitle = "${transactionDetailsObject!!.transactionCode} - ${transactionDetailsObject?.transactionCodeDescription}"

            setDetailInfoView(detailView, title, subtitle, showIndicator)
            layout!!.addView(detailView)

            // Description
            detailView = inflater?.inflate(R.layout.standard_cell_view, null)
            title = getString(R.string.description_label)
            subtitle = transactionDetailsObject!!.description
            setDetailInfoView(detailView, title, subtitle, showIndicator)
            layout.addView(detailView)

            // Date
            detailView = inflater?.inflate(R.layout.standard_cell_view, null)
            title = getString(R.string.date_label)
            subtitle = RPCustomDateFormatter.getDatePadded(transactionDetailsObject!!.postedDate)
            setDetailInfoView(detailView, title, subtitle, showIndicator)
            layout.addView(detailView)

            // Doc Number
            if (mTransactionType == "payment") {
                detailView = inflater?.inflate(R.layout.standard_cell_view, null)
                title = getString(R.string.document_number)
                subtitle = transactionDetailsObject!!.documentNumber
                setDetailInfoView(detailView, title, subtitle, showIndicator)
                layout.addView(detailView)
            }

            //  Posted by
            detailView = inflater?.inflate(R.layout.standard_cell_view, null)
            title = getString(R.string.user_label)
            subtitle = transactionDetailsObject!!.postedBy
            setDetailInfoView(detailView, title, subtitle, showIndicator)
            layout.addView(detailView)

            // Source
            detailView = inflater?.inflate(R.layout.standard_cell_view, null)
            title = getString(R.string.source_label)
            subtitle = transactionDetailsObject!!.source
            setDetailInfoView(detailView, title, subtitle, showIndicator)
            layout.addView(detailView)

            // Payment only - Control
            if (mTransactionType == "payment") {
                detailView = inflater?.inflate(R.layout.standard_cell_view, null)

                val contolNumber = transactionDetailsObject!!.controlNumber

                title = getString(R.string.control_label)
                subtitle = contolNumber

                setDetailInfoView(detailView, title, subtitle, showIndicator)
                layout.addView(detailView)
            }

            // Entred date
            detailView = inflater?.inflate(R.layout.standard_cell_view, null)
            // A null entered date gives an empty row, while the posted date above has no such
            // guard.
            var timeText = ""
            if (transactionDetailsObject!!.enteredDate != null) {
                timeText = RPCustomDateFormatter.getDatePaddedTime12Short(transactionDetailsObject!!.enteredDate)
            }
            title = getString(R.string.entered_label)
            subtitle = timeText

            setDetailInfoView(detailView, title, subtitle, showIndicator)
            layout.addView(detailView)

            // Period Posted
            detailView = inflater?.inflate(R.layout.standard_cell_view, null)
            title = getString(R.string.period_posted)
            subtitle = transactionDetailsObject!!.accountingPeriod

            setDetailInfoView(detailView, title, subtitle, showIndicator)
            layout.addView(detailView)

            if (mTransactionType == "credit" || mTransactionType == "payment") {
                detailView = inflater?.inflate(R.layout.standard_cell_view, null)
                title = getString(R.string.open_amount)
                // The open amount is formatted as stored, without the sign flip applied to the
                // header amount.
                subtitle = numberFormat.format(transactionDetailsObject!!.openAmount)
                setDetailInfoView(detailView, title, subtitle, showIndicator)
                layout.addView(detailView)
            }
        }
    }

    /**
     * Fills one standard cell with a 12sp title and a 12sp detail capped at four lines and
     * ellipsized at the end. Any exception, such as a null view failing the TextView cast, is
     * logged to the activity and leaves the row as inflated; the caller still adds it.
     */
    private fun setDetailInfoView(parentView: View?, title: String?, detail: String?, showDetailIndicator: Boolean?) {
        try {
            val titleTextView = parentView?.findViewById<View>(R.id.standard_cell_title_textview) as TextView
            val detailTextView = parentView?.findViewById<View>(R.id.standard_cell_textview) as TextView

            titleTextView.setText(title)
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

            detailTextView.setText(detail)
            detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

            detailTextView.setMaxLines(4)
            detailTextView.setEllipsize(TextUtils.TruncateAt.END)

            // A null flag throws here and is handled by the catch block below.
            if (showDetailIndicator!!) {
                val accessoryImageView = parentView?.findViewById<View>(R.id.standard_cell_accessory_indicator) as ImageView
                accessoryImageView.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }
    /**
     * These header and detail-layout references are assigned in onCreateView and read by the
     * success callback.
     */
    private var transaction_details_layout: LinearLayout? = null
    private var amountTextView: TextView? = null
    private var residentNameTextView: TextView? = null
    private var propertyInfoTextView: TextView? = null
    private var subpropertyTextView: TextView? = null

    /**
     * Move to edit transaction screen so the payment transaction can be edited
     */
    private fun moveToEditPaymentTransaction() {
        // The edit fragment receives the display text, type, balance, household and lease ids, and
        // payment type under the same keys onCreate reads.
        val editTransactionFragment = ResLedgerEditTransactionFragment()
        val args = Bundle()
        args.putString("NAME", mName)
        args.putString("SUBPROPERTY", mSubproperty)
        args.putString("PROPERTYINFO", mPropertyInfo)
        args.putString("TRANSACTIONTYPE", mTransactionType)
        args.putBoolean("ISDUALPANE", mIsDualPane)
        args.putString("BALANCE", mBalanceAmount)
        args.putInt("HOUSEHOLDID", mHouseHoldId)
        args.putInt("LEASEID", mLeaseId)
        args.putString("PAYMENTTYPE", mPaymentType)

        editTransactionFragment.arguments = args

        // When not attached to a fragment manager, the edit request is silently ignored.
        fragmentManager?.let {
            // Dual pane swaps only the detail frame, with no back stack entry; single pane
            // replaces the main content frame and pushes it under the edit fragment's tag so Back
            // returns to this screen.
            if (mIsDualPane) {
                it.beginTransaction()
                        .replace(R.id.resident_ledger_detail_content_frame, editTransactionFragment, ResLedgerEditTransactionFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit()
            } else {
                it.beginTransaction()
                        .replace(R.id.resident_ledger_content_frame, editTransactionFragment, ResLedgerEditTransactionFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(ResLedgerEditTransactionFragment.TAG)
                        .commit()
            }
        }
    }

    fun showNoNetworkConnectionDialog() {
        // Built for the current activity on each call.
        AlertDialogFactory.getNoNetworkConnectionNotificationDialog(activity).show()
    }

    /**
     * Replace view group child with No Items Found Layout
     *
     * @param parent Parent view group
     * @param parentView View to be replaced
     * @param inflater LayoutInflater
     */
    private fun showNoItemsFoundLayout(parent: ViewGroup, parentView: View?, inflater: LayoutInflater?) {
        // If parentView is not a child, indexOfChild returns -1 and addView with -1 appends the
        // new layout at the end instead of in place.
        val index = parent.indexOfChild(parentView)
        parent.removeView(parentView)
        // Inflated with the parent so its layout params apply, but not attached, because addView
        // inserts it at the saved index.
        parent.addView(inflater?.inflate(R.layout.no_items_found_layout, parent, false), index)
    }
}
