/*
 * Shows an editable form for one resident ledger payment transaction and sends the edited values
 * to the server. Each edit path (the amount text watcher, the note editor callback, the date
 * picker and the transaction code dialog) writes into the fragment's own fields and into
 * transactionDetailsObject. Each path then relies on loadTransactionView to rebuild every row from
 * that state. The resulting balance is recomputed from the passed-in balance, the original amount
 * and the current amount. Posting validates first and records failing row titles in
 * errorFieldList, which turn those titles and the post button orange. If validation passes, it
 * sends a PutResidentLedgerPayment request and, on success, opens the payment confirmation screen.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSitePayMent
import com.garmerix.onesite.maintenance.models.ResidentLedgerPaymentObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerTransactionCode
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PutResidentLedgerPayment
import com.garmerix.onesite.maintenance.support.AlertDialogFactory
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.RPCustomDateFormatter
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.RPProgressDialog
import com.garmerix.onesite.maintenance.support.equals
import com.garmerix.onesite.maintenance.support.isEmpty
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Lets the user edit the fields of a resident ledger payment transaction and post the change.
 */
class ResLedgerEditTransactionFragment : BaseFragment(), DatePickerDialog.OnDateSetListener{
    private var mName: String? = null
    private var mPaymentType: String? = null
    private var mTransactionType: String? = null
    private  var mBalanceAmount: String? =null
    /**
     * Only onCreate assigns this, and only when an arguments bundle exists. onCreateView reads it,
     * so the fragment must be created with arguments.
     */
    private lateinit var mSubproperty : String
    private var mPropertyInfo: String? = null
    private var modeOfPaymentString: String? = null
    private var amountTextView: TextView? = null
    private var blanceTextView: TextView? = null
    /**
     * Current amount typed by the user. It is seeded once from the stored transaction and then
     * updated by the text watcher or an AMOUNT_NOTE callback. While it is still null (no stored
     * details), validateRequiredFields treats it as zero.
     */
    private var amountRef: Double? = null
    /**
     * Amount of the transaction when the form first loaded. It is set only while null, so later
     * edits never move it. calculateBalanceAndUpdate adds it back to the balance before
     * subtracting the new amount.
     */
    private var orginalTransactionAmount: Double? = null
    private var residentNameTextView: TextView? = null
    private var propertyInfoTextView: TextView? = null
    private var subpropertyTextView: TextView? = null
    private var resultingBalanceTextView: TextView? = null
    private var transaction_details_layout:LinearLayout?=null
    /**
     * Re-read from the GreenDao helper on every rebuild. The edit paths write their changes into
     * it, and the post handler builds the payment from its fields rather than from the *Ref
     * fields.
     */
    internal var transactionDetailsObject:ResidentLedgerResidentsTransactionDetailsObject?= null
    private var transactionCodeString: String? = null
    /**
     * Title view of the amount row, kept so the text watcher can reset its colour. It is assigned
     * in setEditTextDetailInfoView before the watcher is attached, so the watcher never reads it
     * unset.
     */
    private lateinit var amountTextViewRefForValidation: TextView
    private var mProgressDialog: ProgressDialog? = null
    private var mGreenDaoHelper: GreenDaoHelper? = null
    private var mOneSitePayMent: OneSitePayMent? = null
    /**
     * These three *Ref fields are seeded from the stored details only while null, so a value saved
     * through NoteFragment survives every rebuild. validateRequiredFields checks these fields, not
     * the stored object.
     */
    private var descriptionRef: String? = null
    private var documentNumberRef: String? = null
    private var disputeReasonRef: String? = null

    /**
     * Text shown in the date row. It starts as MM/dd/yyyy from postedDate and is replaced with
     * RPCustomDateFormatter output after a date is picked.
     */
    private var dateFieldString: String? = null
    private var dateStringRef: String? = null
    /**
     * Locale currency format used by calculateBalanceAndUpdate to render the resulting balance.
     */
    val numberFormat: NumberFormat = NumberFormat.getCurrencyInstance(localization.locale)
    private var transactionCodeSelectedInex : Int? = null
    private var postEditPaymentButton: Button? = null
    /**
     * Amount at first load, passed on as PREVIOUSAMOUNT to the confirmation screen.
     * moveToPaymentConfirm unwraps it with !!, so the stored details must have existed on first
     * load.
     */
    private var previousAmount: Double? = null
    internal var mContext: Context? = null



    /**
     * Titles of rows that failed validation. Entries are the same *_TITLE strings the rows are
     * rendered with, so setDetailInfoView can match them by title. The list is recreated empty in
     * each onCreateView.
     */
    private var errorFieldList: ArrayList<String>? = null
    internal var containerRef: ViewGroup? = null
    internal var inflaterRef: LayoutInflater? = null
    internal var mainViewRef: View? = null
    /**
     * Starts from the ISDUALPANE argument but is overwritten with SessionService.isDualScreen in
     * onCreateView. It chooses the fragment manager, container and back-stack handling for
     * NoteFragment and for the confirmation screen.
     */
    private var mIsDualPane= false
    private var mHouseHoldId = 0
    private var mTransactionId = 0
    private var mLeaseId = 0
    private var mTransactionDate:Date? = null

    /**
     * Loaded from GreenDao in onCreateView. The selector dialog indexes this list with the tapped
     * position, so its order must match the dialog items.
     */
    private var transactionCodesList: MutableList<ResidentLedgerTransactionCode>? = ArrayList()

    /**
     * The *_NOTE numbers are type tags handed to NoteFragment and matched in mNoteListener. The
     * *_TITLE strings serve both as row titles and as errorFieldList keys.
     */
    @Suppress("PropertyName")
    val AMOUNT_NOTE = 3
    @Suppress("PropertyName")
    val AMOUNT_TITLE = "AMOUNT"
    @Suppress("PropertyName")
    val TRANS_CODE_TITLE = "TRANSACTION CODE"
    @Suppress("PropertyName")
    val DESCRIPTION_NOTE = 1
    @Suppress("PropertyName")
    val DESCRIPTION_TITLE = "DESCRIPTION"
    @Suppress("PropertyName")
    val DATE_TITLE = "DATE"
    @Suppress("PropertyName")
    val DOCUMENTNUMBER_NOTE = 2
    @Suppress("PropertyName")
    val DOCUMENT_NUMBER_TITLE = "DOCUMENT NUMBER"
    @Suppress("PropertyName")
    val DISPUTE_REASON = 4
    @Suppress("PropertyName")
    val REASON_TITLE = "REASON"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to be attached to an activity at creation, otherwise !! throws.
        mContext = activity!!.applicationContext
        // Get values from invoking controller
        val arguments = arguments
        if (arguments != null) {
            mName = arguments.getString("NAME","")
            mSubproperty = arguments.getString("SUBPROPERTY","")
            mPropertyInfo = arguments.getString("PROPERTYINFO","")
            mHouseHoldId = arguments.getInt("HOUSEHOLDID",0)
            mPaymentType = arguments.getString("PAYMENTTYPE","")
            mTransactionType = arguments.getString("TRANSACTIONTYPE","")
            mBalanceAmount = arguments.getString("BALANCE","")
            mLeaseId = arguments.getInt("LEASEID",0)
            mIsDualPane = arguments.getBoolean("ISDUALPANE",false)
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        // In single-pane mode this fragment is replaced by NoteFragment with a back-stack entry.
        // Rebuilding here on return shows values the note callback stored in the *Ref fields.
        if (activity != null && !mIsDualPane) {
            mTransactionType?.capitalize()
            activity.title = resources.getString(R.string.edit_payment_transaction)
            activity.invalidateOptionsMenu()
            loadTransactionView()
        }
    }
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        mGreenDaoHelper = greenDaoHelper
        mProgressDialog = RPProgressDialog.getInstance(activity,
                getString(R.string.dialog_getting_data))
        // Runs before onResume, so onResume tests the session's dual-screen flag rather than the
        // argument.
        mIsDualPane = SessionService.isDualScreen
        inflaterRef = inflater
        containerRef = container
        // A fresh list means error highlights from a previous view are gone after the view is
        // recreated.
        errorFieldList = ArrayList<String>()

        val fragView = inflater.inflate(R.layout.resident_ledger_edit_payment_fragment, container, false)
        mainViewRef = fragView
        transaction_details_layout = fragView.findViewById<View>(R.id.res_ledger_edit_payment_details_layout) as LinearLayout
        residentNameTextView= fragView.findViewById<View>(R.id.res_ledger_edit_payment_resident_name) as TextView
        residentNameTextView?.text = mName
        propertyInfoTextView = fragView.findViewById<View>(R.id.res_ledger_edit_payment__property_text) as TextView
        propertyInfoTextView?.text = mPropertyInfo
        subpropertyTextView = fragView.findViewById(R.id.res_ledger_edit_payment__subproperty_text)
        if (!isEmpty(mSubproperty)){
            subpropertyTextView?.visibility = View.VISIBLE
            subpropertyTextView?.text = mSubproperty
        }
        blanceTextView = fragView.findViewById<View>(R.id.res_ledger_edit_payment_balance_textview) as TextView
        resultingBalanceTextView = fragView.findViewById<View>(R.id.res_ledger_edit_payment_resulting_balance_textview) as TextView
        postEditPaymentButton = fragView.findViewById<View>(R.id.res_ledger_edit_payment_post) as Button
        postEditPaymentButton?.setOnClickListener(mConfirmPayMentOnClickListener)


        mOneSitePayMent = OneSitePayMent()
        // May be null if the helper returns null, and showTransactionCodeSelector unwraps it with
        // !!.
        transactionCodesList = greenDaoHelper.residentLedgerTransactionCodes?.toMutableList()

        // Builds the rows once the views above are bound. transaction_details_layout and
        // inflaterRef must be set first, since loadTransactionView unwraps the layout with !!.
        loadTransactionView()

        return fragView
    }

    override fun onPause() {
        super.onPause()
    }
    private val amountViewTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // An empty field or a lone "$" sets the amount to 0.0, which validateRequiredFields
            // rejects. Otherwise the currency symbol and grouping commas are stripped before
            // parsing, e.g. "$1,234.50" becomes 1234.5. Other text is read with the locale's
            // currency format, e.g. "£1,234.50", and text that still fails, such as ".", counts
            // as 0.0.
            if (isNotNullOrBlank(s.toString()) && s.toString() != "\$") {
                val str = s.toString().replace("\$","").replace(",","")

                // If the stripped text is not a plain number, the original text is parsed with the
                // locale currency format. A ParseException falls back to 0.0, which validation
                // rejects.
                amountRef = str.toDoubleOrNull() ?: try { NumberFormat.getCurrencyInstance(maintenanceApplication.localization.locale).parse(s.toString()).toDouble() } catch (e: ParseException) { 0.0 }
                transactionDetailsObject?.amount = amountRef
                // A parsed amount clears the AMOUNT error mark at once and restores the title
                // colour, without waiting for a rebuild.
                removeInvalidField(AMOUNT_TITLE)
                amountTextViewRefForValidation.setTextColor(ContextCompat.getColor(app, R.color.switch_property_text))

            } else {
                // The stored object keeps its last amount here, but amountRef is 0.0, so
                // validateRequiredFields blocks posting until a positive amount is typed.
                amountRef = 0.0
            }

        }
        override fun afterTextChanged(s: Editable) {
            // Runs before trimming, so the balance reflects the amount parsed in onTextChanged,
            // which may still hold extra decimals.
            calculateBalanceAndUpdate()
            val inputText = s.toString()
            val precision = 2
            val decpoint = inputText.indexOf(".")
            // Example: "12.345" has its point at index 2 and three decimals, so index 5 is
            // deleted, leaving "12.34". The delete triggers the watcher again, so pasted longer
            // tails shrink one digit per pass. A point at index 0 is not trimmed.
            if (decpoint > 0){
                // Keep at most two digits after the decimal point
                if (inputText.length - decpoint - 1 > precision){
                    s.delete(decpoint + precision + 1, decpoint + precision + 2)
                }
            }

        }
    }

    private fun loadTransactionView(){
        val linearLayoutCondition = transaction_details_layout
        val inflaterCond = inflaterRef
        // All rows are removed and re-inflated on every call. Each call therefore attaches fresh
        // click listeners and a fresh amount watcher to new views.
        linearLayoutCondition!!.removeAllViews()
        transactionDetailsObject = mGreenDaoHelper!!.residentLedgerResidentTransactionsDetails
        if (transactionDetailsObject != null){
            val format = NumberFormat.getCurrencyInstance(maintenanceApplication.localization.locale)
            // Captured only on the first load that has details, so the balance formula keeps using
            // the pre-edit amount.
            if (orginalTransactionAmount == null){
                orginalTransactionAmount = transactionDetailsObject?.amount
            }
            blanceTextView?.text = mBalanceAmount
            // Also fixes previousAmount at the same moment, so both hold the stored amount before
            // any edit.
            if (amountRef == null){
                amountRef = transactionDetailsObject?.amount
                previousAmount = amountRef
            }

            // Throws if BALANCE is not numeric. For example, "500" is shown as "$500.00" with a US
            // locale.
            var balance =  mBalanceAmount?.toDouble()!!
            blanceTextView?.text = format.format(balance)
            calculateBalanceAndUpdate()
            val amountCell = inflaterCond?.inflate(R.layout.standard_edittext_cell_view,null)
            // Used to show the next arrow on the amount, code and date rows. It is false for
            // "credit card" payments.
            val nextIndicationStatus = !equals(this.mPaymentType , "credit card")
            // The amount edit text starts with currency formatting, which the watcher's symbol and
            // comma stripping undoes.
            val amount = format.format(amountRef)
            setEditTextDetailInfoView(amountCell,AMOUNT_TITLE,amount,nextIndicationStatus)
            linearLayoutCondition.addView(amountCell)

            val transactionCodeCell = inflaterCond?.inflate(R.layout.standard_cell_view,null)
            // For credit card payments the code row gets no click listener, so the code cannot be
            // changed. The same rule applies to the date row below.
            if (!equals(this.mPaymentType , "credit card")){
                transactionCodeCell?.setOnClickListener(transactionCodeOnClick)
            }

            // Shows the code chosen in the selector dialog, since the dialog writes the code name
            // into this object before rebuilding.
            val transCodeStatus = transactionDetailsObject!!.transactionCode + " - " + transactionDetailsObject?.transactionCodeDescription
            setDetailInfoView(transactionCodeCell,TRANS_CODE_TITLE,transCodeStatus,nextIndicationStatus)
            linearLayoutCondition.addView(transactionCodeCell)

            val descriptionCell = inflaterCond?.inflate(R.layout.standard_cell_view,null)
            descriptionCell?.setOnClickListener(descriptionOnClick)
            if (descriptionRef == null){
                descriptionRef = transactionDetailsObject?.description
            }
            setDetailInfoView(descriptionCell,DESCRIPTION_TITLE,descriptionRef ?: "",true)
            linearLayoutCondition.addView(descriptionCell)

            val dateCell = inflaterCond?.inflate(R.layout.standard_cell_view,null)
            if (!equals(this.mPaymentType , "credit card")){
                dateCell?.setOnClickListener(dateOnClick)
            }

            // Formatted only once, so a date chosen in onDateSet is not overwritten by the stored
            // posted date on later rebuilds.
            if (dateFieldString == null){
                val dateFormat = SimpleDateFormat("MM/dd/yyyy")
                dateFieldString = dateFormat.format(transactionDetailsObject?.postedDate)
            }

            setDetailInfoView(dateCell,DATE_TITLE,dateFieldString ?: "",nextIndicationStatus)
            linearLayoutCondition.addView(dateCell)

            val isEnabledtatus = equals(this.mPaymentType , "credit card")
            val documentNumberCell = inflaterCond?.inflate(R.layout.standard_cell_view,null)
            // Document number editing is blocked for credit card payments.
            if (! isEnabledtatus){
                documentNumberCell?.setOnClickListener(documentNumberOnClick)
            }

            if (documentNumberRef == null){
                documentNumberRef = transactionDetailsObject?.documentNumber
            }
            setDetailInfoView(documentNumberCell,DOCUMENT_NUMBER_TITLE,documentNumberRef ?: "",isEnabledtatus)
            linearLayoutCondition.addView(documentNumberCell)

            val disputeReasonCell= inflaterCond?.inflate(R.layout.standard_cell_view,null)
            // Description and dispute reason stay editable for every payment type.
            disputeReasonCell?.setOnClickListener(disputeReasonOnClick)

            if (disputeReasonRef == null){
                disputeReasonRef = transactionDetailsObject?.disputedReason
            }
            setDetailInfoView(disputeReasonCell,REASON_TITLE,disputeReasonRef ?: "",true)
            linearLayoutCondition.addView(disputeReasonCell)

            // After a failed validation the post button shows the field error message in orange.
            // An empty list restores the normal post text and colour.
            if (errorFieldList != null && !errorFieldList!!.isEmpty()) {
                postEditPaymentButton?.text = resources.getString(R.string.sr_new_field_errormessage)
                postEditPaymentButton?.setTextColor(ContextCompat.getColor(app, R.color.light_orange))
            } else {
                postEditPaymentButton?.text = resources.getString(R.string.post_text)
                postEditPaymentButton?.setTextColor(ContextCompat.getColor(app, R.color.btn_text_color))
            }

        }else{
            // With no stored transaction details, a single message cell replaces the form.
            // amountRef then stays null and validateRequiredFields treats it as zero.
            val cell = inflaterCond?.inflate(R.layout.standard_cell_view,null)
            val title = resources.getString(R.string.sorry_label)
            val descriptionText = resources.getString(R.string.transaction_details_not_found)
            setDetailInfoView(cell,title,descriptionText,false)
            linearLayoutCondition.addView(cell)
        }
    }

    /**
     * Fills a standard cell's title and detail text and colours the title orange when it is in
     * errorFieldList. Any lookup or cast failure, such as a missing view or a null indicator flag,
     * is caught and logged instead of crashing.
     */
    private fun setDetailInfoView(mainview: View?, title: String, details: String, detailIndicator: Boolean?) {
        try {
            val titleView = mainview?.findViewById<View>(R.id.custom_cell_title_textView) as TextView
            val detailsView = mainview?.findViewById<View>(R.id.custom_cell_details_textView) as TextView
            titleView.text = title
            titleView.textSize = 12f
            detailsView.text = details
            detailsView.textSize = 12f
            detailsView.maxLines = 4
            detailsView.ellipsize = TextUtils.TruncateAt.END
            if (detailIndicator!!) {
                val indicator = mainview?.findViewById<View>(R.id.cell_nextButtonImageView) as ImageView
                indicator.visibility = View.VISIBLE
            }
            if(errorFieldList!!.contains(title)){
                titleView.setTextColor(ContextCompat.getColor(app, R.color.light_orange))
            }else{
                titleView.setTextColor(ContextCompat.getColor(app, R.color.switch_property_text))
            }
        } catch (t: Exception) {
            EventLogger.sharedInstance().logEvent(activity, t.message, t, null)
        }

    }
    private fun setEditTextDetailInfoView(mainview: View?, title: String, details: String, detailIndicator: Boolean?) {
        try {
            val titleView = mainview?.findViewById<View>(R.id.custom_cell_title_textView) as TextView
            // The view is stored before any step that could throw, so the watcher can use it even
            // if a later step fails.
            amountTextViewRefForValidation = titleView
            val detailsView = mainview?.findViewById<View>(R.id.custom_cell_details_edittext) as EditText
            // For credit card payments the amount field is disabled. Other types keep the enabled
            // state from the layout, since a freshly inflated cell is used on each rebuild.
            val isEnabled = equals(this.mPaymentType , "credit card")
            if (isEnabled){
                detailsView.isEnabled = !isEnabled
            }

            titleView.text = title
            detailsView.setText(details)
            // Attached after setText, so filling in the formatted amount does not fire the watcher
            // or clear an AMOUNT error.
            detailsView.addTextChangedListener(amountViewTextWatcher)
            if (detailIndicator!!) {
                val indicator = mainview?.findViewById<View>(R.id.cell_nextButtonImageView) as ImageView
                indicator.visibility = View.VISIBLE
            }
            if(errorFieldList!!.contains(title)){
                titleView.setTextColor(ContextCompat.getColor(app, R.color.light_orange))
            }else{
                titleView.setTextColor(ContextCompat.getColor(app, R.color.switch_property_text))
            }
        } catch (t: Exception) {
            EventLogger.sharedInstance().logEvent(activity, t.message, t, null)
        }

    }
    /**
     * Example: balance 500, original amount 100 and new amount 150 give 500 + 100 - 150 = 450. It
     * throws if amountRef or orginalTransactionAmount is still null.
     */
    private fun calculateBalanceAndUpdate(){
        val balaceCalculated = (mBalanceAmount?.toDouble()!! + orginalTransactionAmount!!) - amountRef!!
        val format = numberFormat.format(balaceCalculated)
        resultingBalanceTextView?.text = format.toString()
    }
    private val transactionCodeOnClick = View.OnClickListener {
        showTransactionCodeSelector()
    }
    private val descriptionOnClick = View.OnClickListener {
        // Single pane uses the activity-level manager and puts the editor in the main content
        // frame with a back-stack entry, so Back returns here. Dual pane uses the child manager
        // and the detail container, with no back-stack entry.
        var fm: FragmentManager? = supportFragmentManager
        if (mIsDualPane) fm = childFragmentManager

        if (fm != null){
            val fragmentInstance = NoteFragment()
            fragmentInstance.setType(DESCRIPTION_NOTE)
            // The editor is prefilled from the stored object's field, which mNoteListener keeps
            // equal to descriptionRef after a non-blank save.
            fragmentInstance.setNote(transactionDetailsObject?.description)
            fragmentInstance.setListener(mNoteListener)
            fragmentInstance.setDualPane(mIsDualPane)
            fragmentInstance.title = resources.getString(R.string.description_label_nc)
            fragmentInstance.setLengthForEditBox(70)
            fragmentInstance.setSaveButtonText(resources.getString(R.string.save))
            if(mIsDualPane){
                fragmentInstance.setBackPressClose(false)
            }else{
                fragmentInstance.setBackPressClose(true)
            }

            val transaction = fm.beginTransaction()
            if (mIsDualPane)transaction.replace(R.id.res_ledger_detail_fragment_container, fragmentInstance, NoteFragment.TAG)
            else transaction.replace(R.id.resident_ledger_content_frame, fragmentInstance,NoteFragment.TAG)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            if (!mIsDualPane) transaction.addToBackStack(NoteFragment.TAG)
            transaction.commit()
        }

    }


    private val documentNumberOnClick = View.OnClickListener {
        var fm: FragmentManager? = supportFragmentManager
        if (mIsDualPane) fm = childFragmentManager
        if (fm != null) {
            val fragmentInstance = NoteFragment()
            fragmentInstance.setType(DOCUMENTNUMBER_NOTE)
            fragmentInstance.setNote(transactionDetailsObject?.documentNumber)
            fragmentInstance.setBackPressClose(false)
            fragmentInstance.setListener(mNoteListener)
            fragmentInstance.setDualPane(mIsDualPane)
            fragmentInstance.title = resources.getString(R.string.document_number_nc)
            fragmentInstance.setLengthForEditBox(20)
            fragmentInstance.setSaveButtonText(resources.getString(R.string.save))
            if(mIsDualPane){
                fragmentInstance.setBackPressClose(false)
            }else{
                fragmentInstance.setBackPressClose(true)
            }

            val transaction = fm.beginTransaction()
            if (mIsDualPane)transaction.replace(R.id.res_ledger_detail_fragment_container, fragmentInstance, NoteFragment.TAG)
            else transaction.replace(R.id.resident_ledger_content_frame, fragmentInstance,NoteFragment.TAG)

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            if (!mIsDualPane) transaction.addToBackStack(NoteFragment.TAG)
            transaction.commit()

        }
    }

    private val disputeReasonOnClick = View.OnClickListener {
        var fm: FragmentManager? = supportFragmentManager
        if (mIsDualPane) fm = childFragmentManager
        if (fm != null) {
            val fragmentInstance = NoteFragment()
            fragmentInstance.setType(DISPUTE_REASON)
            fragmentInstance.setNote(transactionDetailsObject?.disputedReason)
            fragmentInstance.setBackPressClose(false)
            fragmentInstance.setListener(mNoteListener)
            fragmentInstance.setDualPane(mIsDualPane)
            fragmentInstance.title = resources.getString(R.string.reason_nc)
            fragmentInstance.setLengthForEditBox(255)
            fragmentInstance.setSaveButtonText(resources.getString(R.string.save))
            if(mIsDualPane){
                fragmentInstance.setBackPressClose(false)
            }else{
                fragmentInstance.setBackPressClose(true)
            }

            val transaction = fm.beginTransaction()
            if (mIsDualPane)transaction.replace(R.id.res_ledger_detail_fragment_container, fragmentInstance, NoteFragment.TAG)
            else transaction.replace(R.id.resident_ledger_content_frame, fragmentInstance,NoteFragment.TAG)

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            if (!mIsDualPane) transaction.addToBackStack(NoteFragment.TAG)
            transaction.commit()

        }
    }

    private fun showTransactionCodeSelector(){
        val activity = activity
        if (activity != null) {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            val layoutInflater = activity.layoutInflater
            val customTitle = layoutInflater.inflate(R.layout.custom_dialog_title, null)
            alertDialogBuilder.setCustomTitle(customTitle)
            val list = ArrayList<String>()
            // Items are built in list order, so a tapped position indexes the same code in
            // transactionCodesList.
            for (p in transactionCodesList!!) {
                list.add("${p.name} - ${p.description}")
            }
            val items =
                    list.toTypedArray()

            // A choice stores the code name and its mode of payment, then rebuilds so the code row
            // shows the new code. Cancelling changes nothing.
            alertDialogBuilder.setItems(items) { dialog, position ->
                transactionCodeString = items[position]
                transactionDetailsObject?.transactionCode = transactionCodesList!![position].name

                transactionCodeSelectedInex = position
                // Preferred over the stored mode of payment when the confirmation screen is
                // opened.
                modeOfPaymentString = transactionCodesList!![position].modeOfPayment
                loadTransactionView()
            }
            alertDialogBuilder.setNegativeButton(resources.getString(R.string.cancel_nc)) { dialog, which -> }
            val dialog = alertDialogBuilder.create()
            dialog.show()
        }
    }

    private fun setInitialTransactionCodeData(transCode: String?){
        if (isNotNullOrBlank(transCode!!)){
            var codeText = ""
            for (ctype in transactionCodesList!!){
                if (ctype.name == transCode){
                    codeText = ctype.name + " - " + ctype.description
                }
            }
            transactionCodeString = codeText
        }

    }
    /**
     * NoteFragment returns the text together with the type tag it was opened with. A blank note
     * for description, document number or reason is ignored, so the previous value stays.
     */
    private val mNoteListener = NoteListener { note, type ->
        if ((type == DESCRIPTION_NOTE) && isNotNullOrBlank(note)) {
            descriptionRef = note
            transactionDetailsObject?.description = descriptionRef
            removeInvalidField(DESCRIPTION_TITLE)
        }
        if ((type == DOCUMENTNUMBER_NOTE) && isNotNullOrBlank(note)) {
            documentNumberRef = note
            transactionDetailsObject?.documentNumber = documentNumberRef
            removeInvalidField(DOCUMENT_NUMBER_TITLE)
        }

        if (type == AMOUNT_NOTE) {
            amountRef = note.toDouble()
            transactionDetailsObject?.amount = amountRef
        }
        if ((type == DISPUTE_REASON) && isNotNullOrBlank(note)) {
            disputeReasonRef = note
            transactionDetailsObject?.disputedReason = disputeReasonRef
            removeInvalidField(REASON_TITLE)
        }
        // The rebuild runs after every callback, even an ignored one, to refresh the rows and
        // error colours.
        loadTransactionView()
    }
    private fun removeInvalidField(fieldTitle: String){
        // Titles appear at most once, because validateRequiredFields clears the list before
        // adding, so a single remove is enough.
        if(errorFieldList!!.contains(fieldTitle)){
            errorFieldList!!.remove(fieldTitle)
        }
    }

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val dateFormat = SimpleDateFormat("MM/dd/yyyy")
        // The picker's month is zero-based. Example: monthOfYear 2 and dayOfMonth 7 give "3/7/"
        // plus the year, which MM/dd/yyyy parses because single digits are accepted.
        val date = "${monthOfYear + 1}/${dayOfMonth}/${year}"
        try {
            val finalDate = dateFormat.parse(date)
            mTransactionDate = finalDate
            transactionDetailsObject?.postedDate = finalDate
            dateFieldString = RPCustomDateFormatter.getDatePadded(finalDate)
            loadTransactionView()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
    private val dateOnClick = View.OnClickListener {
        // This fragment is passed as the listener, so the chosen date comes back through
        // onDateSet.
        val datePickerModel = RPDatePicker(this, getString(R.string.choose_responded_date), activity, fragmentManager)
        datePickerModel.setMaxDateRequired(true)
        datePickerModel.show()
    }

    private val mConfirmPayMentOnClickListener = View.OnClickListener {
        // Only a fully valid form is sent, and the payload is built from transactionDetailsObject,
        // which every edit path keeps in step.
        if (validateRequiredFields()){
            val paymentModel = ResidentLedgerPaymentObject()
            paymentModel.id = transactionDetailsObject?.id?.toLong()
            paymentModel.paymentType = mPaymentType
            paymentModel.amount = transactionDetailsObject?.amount
            paymentModel.transactionCodeName = transactionDetailsObject?.transactionCode
            paymentModel.description = transactionDetailsObject?.description
            paymentModel.transactionDate = transactionDetailsObject?.postedDate
            paymentModel.documentNumber = transactionDetailsObject?.documentNumber
            paymentModel.reason = transactionDetailsObject?.disputedReason
            putPaymentAsyncTasks(paymentModel)
        }
        // Runs whether or not validation passed, so failing titles turn orange at once, or earlier
        // highlights are cleared.
        loadTransactionView()
    }

    private fun putPaymentAsyncTasks(paymentModalObject: ResidentLedgerPaymentObject){
        val fragment = this
        // Without a connection nothing is sent and only the no-network dialog is shown.
        if (NetworkService.isConnected()) {
            val request = PutResidentLedgerPayment(paymentModalObject, mHouseHoldId, mLeaseId)
            request.request(object : NewBaseRequest.OptionalNewServerRequestListener() {
                override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusStarted(request, status)
                    // The progress dialog is shown and dismissed on the UI thread, so request
                    // callbacks can arrive off the main thread.
                    fragment.uiThread {
                        mProgressDialog?.show()
                    }
                }

                override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS){
                    super.statusFinished(request, status)
                    fragment.uiThread {
                        mProgressDialog?.dismiss()
                    }
                }

                override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
                    fragment.uiThread {
                        // amount cannot be null here, because validation required a positive
                        // amountRef and the watcher copies each parsed amount into the object.
                        moveToPaymentConfirm(paymentModalObject.amount!!)
                    }
                }

                // The dialog is dismissed again here before the failure dialog is shown. The error
                // is logged outside the UI block.
                override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                    fragment.uiThread {
                        // Close progress dialog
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
     * The list is cleared first so stale errors disappear. Every failing field is recorded rather
     * than stopping at the first. The amount must be above zero, and description, document number
     * and reason must be non-empty. A null amountRef counts as zero.
     */
    private fun validateRequiredFields(): Boolean{
        var validationStatus  = true
        errorFieldList!!.clear()
        if((amountRef ?: 0.0) <= 0.0) {
            errorFieldList!!.add(AMOUNT_TITLE)
            validationStatus = false
        }
        if(descriptionRef.isNullOrEmpty()) {
            errorFieldList!!.add(DESCRIPTION_TITLE)
            validationStatus = false
        }
        if(documentNumberRef.isNullOrEmpty()) {
            errorFieldList!!.add(DOCUMENT_NUMBER_TITLE)
            validationStatus = false
        }
        if(disputeReasonRef.isNullOrEmpty()) {
            errorFieldList!!.add(REASON_TITLE)
            validationStatus = false
        }
        return validationStatus
    }

    private fun moveToPaymentConfirm(amountRef : Double) {
        val resLedgerPayMentConfirmation = ResLedgerPaymentConfirmed()
        val bundle = Bundle()
        bundle.putString("PAYMENT_TYPE", mPaymentType)
        // A code picked in the selector wins over the stored mode of payment. A blank or null pick
        // falls back to the stored one.
        val modeOfPayment = if (isNotNullOrBlank(modeOfPaymentString)) modeOfPaymentString else transactionDetailsObject?.modeOfPayment
        bundle.putString("MODE_OF_PAYMENT", modeOfPayment)
        bundle.putDouble("AMOUNT", amountRef)
        // This passes the balance received in the arguments, not the resulting balance shown on
        // screen.
        bundle.putDouble("BALANCE", mBalanceAmount?.toDouble()!!)
        bundle.putDouble("PREVIOUSAMOUNT", previousAmount!!)
        bundle.putString("PAYMENT_NOTE", "(CUSTOM AMOUNT)")
        bundle.putBoolean("FROMPAYMENTEDIT", true)
        resLedgerPayMentConfirmation.arguments = bundle
        val fm = fragmentManager

        if (fm != null) {
            // Dual pane replaces the detail frame with no back-stack entry. Single pane replaces
            // the main frame and adds one, so Back returns to this form.
            if (mIsDualPane)
                fm.beginTransaction().replace(R.id.resident_ledger_detail_content_frame, resLedgerPayMentConfirmation, ResLedgerPaymentConfirmed.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit()
            else
                fm.beginTransaction().replace(R.id.resident_ledger_content_frame, resLedgerPayMentConfirmation, ResLedgerPaymentConfirmed.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(ResLedgerPaymentConfirmed.TAG)
                        .commit()
        }
    }

    fun showNoNetworkConnectionDialog() {
        AlertDialogFactory.getNoNetworkConnectionNotificationDialog(activity).show()
    }

    fun showRequestErrorDialog() {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true) //dismiss when touching outside Dialog

        // set the layout
        dialog.setContentView(R.layout.dialog_payment_failed)
        // This button only dismisses the dialog, and nothing is resent.
        val ok = dialog.findViewById<View>(R.id.tryAgainButton)
        ok.setOnClickListener {
            dialog.dismiss()
        }
        // show dialog on screen
        dialog.show()
    }
    companion object {
        /**
         * Inside the companion, javaClass is the companion's own class, so this name ends in
         * ".Companion".
         */
        val TAG = javaClass.canonicalName ?: ""
    }
}
