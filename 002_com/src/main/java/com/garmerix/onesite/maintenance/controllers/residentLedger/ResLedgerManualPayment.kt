/*
 * A fragment screen that records a manual payment against one resident's ledger and posts it to
 * the server. Its arguments supply the resident's local database key plus household and lease ids.
 * onCreateView loads the resident and the transaction codes from greenDaoHelper and fills in
 * defaults: today's date, the positive balance as the amount, and a "PMTCASH" code if one exists.
 * loadManualPaymentView then rebuilds every field cell from the fragment's string and amount
 * fields, and it runs again after each edit made through the amount watcher, the code dialog, the
 * date picker or a NoteFragment. Processing validates the fields, marks invalid titles, builds a
 * ResidentLedgerPaymentObject for PostResidentLedgerPayment, and on success replaces this screen
 * with ResLedgerPaymentConfirmed.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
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
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.ResidentLedgerPaymentObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerTransactionCode
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostResidentLedgerPayment
import com.garmerix.onesite.maintenance.support.AlertDialogFactory
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.RPCustomDateFormatter
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.RPProgressDialog
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.equals
import com.garmerix.onesite.maintenance.support.isEmpty
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Picked dates arrive through onDateSet, and connectivity changes arrive through
 * onNetworkConnectionChanged while the fragment sits between onStart and onStop.
 */
class ResLedgerManualPayment : BaseFragment(), DatePickerDialog.OnDateSetListener, ConnectivityReceiver.ConnectivityReceiverListener {
    internal lateinit var mainViewRef: View
    private var residentObj: ResidentLedgerResidentsListObject? = null
    private lateinit var residentNameTextView: TextView
    private lateinit var residentPropertyInfoTextView: TextView
    private lateinit var residentSubPropertyInfoTextView: TextView
    private lateinit var balanceTextView: TextView
    private lateinit var paymentAmountTextView: TextView
    private lateinit var resultingBalanceTextView: TextView
    private lateinit var processPaymentButton: Button
    private lateinit var paymentDetailLayout: LinearLayout

    /**
     * Holds the title TextView of the current amount cell. It is reassigned on every rebuild so
     * that the text watcher recolours the title of the cell that is on screen.
     */
    private lateinit var amountTextViewRefForValidation: TextView

    /**
     * Primary key used to load the resident row from the local database. It stays 0 when the
     * argument is missing.
     */
    private var mResidentObjPK: Long = 0
    /**
     * Set only by onDateSet. When it is null, buildPaymentObject parses dateFieldString instead.
     */
    private var mTransactionDate: Date? = null
    private var mIsDualPane: Boolean = false
    private var mHouseHoldId: Int = 0
    private var mLeaseId: Int = 0
    private var mProgressDialog: ProgressDialog? = null
    private var mBalanceAmount: String = ""
    /**
     * The positions in this list are what transactionCodeSelectedInex stores, so the list must not
     * be reordered between a selection and the post.
     */
    private var transactionCodesList: MutableList<ResidentLedgerTransactionCode>? = ArrayList<ResidentLedgerTransactionCode>()


    /**
     * These values live on the fragment instance rather than the view, so they survive the view
     * being destroyed and rebuilt, for example after returning from a pushed NoteFragment.
     */
    private var dateFieldString: String = ""
    private var descriptionFieldString: String = ""
    private var headOfHouseHoldString: String = ""
    private var transactionCodeString: String = ""
    private var modeOfPaymentString: String? = ""
    private var documentNumberString: String = ""
    /**
     * Null until onCreateView sets a default. calculateBalanceAndUpdate and validateRequiredFields
     * unwrap it with !!, so neither can run before onCreateView.
     */
    private var amountRef: Double? = null
    /**
     * Index into transactionCodesList. It stays null until a code is picked or the default code is
     * found, and validation treats null as a missing code.
     */
    private var transactionCodeSelectedInex: Int? = null



    /**
     * Holds the display titles of the fields that failed the last validation. The cell builders
     * turn any title found here orange.
     */
    private var errorFieldList: ArrayList<String>? = null

    /**
     * Type codes handed to NoteFragment and returned to mNoteListener, which uses them to tell
     * which field the edited text belongs to.
     */
    val DESCRIPTION_NOTE = 1
    val DOCUMENTNUMBER_NOTE = 2
    val RECIEVEDFROM_NOTE = 3
    val AMOUNT_NOTE = 4

    /**
     * These strings serve both as the cell labels and as the keys stored in errorFieldList, so a
     * label and its error key must stay identical.
     */
    val AMOUNT_TITLE = "AMOUNT"
    val TRANS_CODE_TITLE = "TRANSACTION CODE"
    val MODE_OF_PAYMENT_TITLE = "MODE OF PAYMENT"
    val DESCRIPTION_TITLE = "DESCRIPTION"
    val DATE_TITLE = "DATE"
    val DOCUMENT_NUMBER_TITLE = "DOCUMENT NUMBER"

    override fun onStart() {
        super.onStart()
        // Registers in the shared static listener list. The matching removal in onStop keeps the
        // list from holding a stopped fragment.
        ConnectivityReceiver.listeners.add(this)
    }

    override fun onStop() {
        super.onStop()
        ConnectivityReceiver.listeners.remove(this)
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // The fragment reacts only to losing the connection. Regaining it does nothing here.
        if (!isConnected) {
            showNoNetworkConnectionDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Populate argument data
        this.arguments?.apply {

            // Defaults apply when a key is missing: 0 for the ids and key, an empty balance
            // string, and single pane.
            mResidentObjPK = getLong("RESIDENT_OBJ_PK", 0)
            mBalanceAmount = getString("BALANCE", "")
            mHouseHoldId = getInt("HOUSEHOLDID", 0)
            mLeaseId = getInt("LEASEID", 0)
            mIsDualPane = getBoolean("ISDUALPANE", false)             //Dual pane layout support
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.also {
            // On a handset this sets the title and redraws the cells each time the fragment
            // resumes, so values saved on a popped note screen show up. In dual-pane mode nothing
            // is done here.
            if (!mIsDualPane) {
                it.title = getString(R.string.resident_ledger_manual_payment)
                it.invalidateOptionsMenu()
                loadManualPaymentView()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    internal lateinit var inflaterRef: LayoutInflater
    internal var containerRef: ViewGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // A new progress dialog is created for each view and is shown and dismissed by the request
        // listener.
        mProgressDialog = RPProgressDialog.getInstance(activity, "Posting Payment")

        // This replaces the ISDUALPANE argument read in onCreate, so the session's screen mode is
        // the value that takes effect.
        mIsDualPane = SessionService.isDualScreen()
        errorFieldList = ArrayList()

        inflaterRef = inflater
        containerRef = container
        // Inflate the layout for this fragment
        val parentView = inflater.inflate(R.layout.resident_ledger_manual_payment_layout, container, false)

        mainViewRef = parentView

        //Get View Fields/Elements
        residentNameTextView = parentView.findViewById(R.id.res_ledger_manual_payment_resident_name)
        residentPropertyInfoTextView = parentView.findViewById(R.id.res_ledger_manual_payment_unit_number)
        residentSubPropertyInfoTextView = parentView.findViewById(R.id.res_ledger_manual_payment_property_text)
        balanceTextView = parentView.findViewById(R.id.res_ledger_manual_payment_balance_textview)
        paymentAmountTextView = parentView.findViewById(R.id.res_ledger_manual_payment_amount_textview)
        resultingBalanceTextView = parentView.findViewById(R.id.res_ledger_manual_payment_resulting_balance_textview)


        processPaymentButton = parentView.findViewById(R.id.res_ledger_process_payment)
        processPaymentButton.setOnClickListener(processPaymentOnClick)

        paymentDetailLayout = parentView.findViewById(R.id.res_ledger_transactions_transaction_details_layout)

        // Get current date by default and populate in the date field string variable
        if (dateFieldString.isEmpty())
        {
            // This runs only while the field is empty, so a date already chosen is kept when the
            // view is recreated.
            dateFieldString = RPCustomDateFormatter.getDatePadded(Calendar.getInstance().time)
        }

        // Every later residentObj!! assumes a row exists for mResidentObjPK.
        residentObj = greenDaoHelper?.getResidentLedgerResidentObjectWithPK(mResidentObjPK)

        // Grab Transaction code Data
        transactionCodesList =  greenDaoHelper?.residentLedgerTransactionCodes?.toMutableList()
        // Built once per view from the resident's first and last name.
        headOfHouseHoldString = "${residentObj!!.firstName} ${residentObj!!.lastName}"

        // The amount is set only the first time, so an amount the user typed survives a view
        // rebuild. For example, a balance of 250.75 gives 250.75, while a credit balance of -20.0
        // gives 0.0, which then appears as the "$0.00" hint.
        if (amountRef == null)
        {
            // Default Resident Ledger manual payment page to current balance amount initially
            amountRef = if (residentObj!!.balance > 0 ) residentObj!!.balance else 0.0
        }

        // populate the defaults pay-related fields on load

        setInitialTransactionCodeData()

        // Populate the view fields depending on new data
        loadManualPaymentView()

        return parentView
    }

    // Populate the view fields depending on new data
    private fun loadManualPaymentView() {

        // Rebuilds the screen from the current field values: it fills the resident header,
        // refreshes the three balance figures, then empties the detail container and inflates six
        // fresh cells in a fixed order.
        val inflater = inflaterRef

        val paymentFieldContainerLayout = paymentDetailLayout

        // Set Currency Format
        val formatter = NumberFormat.getCurrencyInstance(maintenanceApplication.localization.locale)

        // Set Generic Resident Data
        residentNameTextView.text = "${residentObj!!.firstName} ${residentObj!!.lastName} (${residentObj!!.statusDescription})"
        // With a building number the line shows the building label and number followed by the unit
        // label and number. Without one it shows only the unit.
        if (residentObj!!.buildingNumber.isNotNullOrBlank())
        {
            residentPropertyInfoTextView.text = "${getString(R.string.building_label)}${residentObj!!.buildingNumber}${getString(R.string.unit_label)}${residentObj!!.unitNumber}"
        }
        else
        {
            residentPropertyInfoTextView.text = "${getString(R.string.unit_label)}${residentObj!!.unitNumber}"
        }

        // The sub-property line is written only when the session uses sub-property accounting and
        // a name exists. Otherwise the view keeps whatever text it already had.
        if (SessionService.isUsingSubpropertyAccountingProperty())
        {
            if (residentObj!!.subpropertyName.isNotNullOrBlank())
            {
                residentSubPropertyInfoTextView.text = residentObj!!.subpropertyName
            }
        }

        // The balance figures are refreshed before the cells are rebuilt, using the current
        // amountRef.
        calculateBalanceAndUpdate()

        // Clearing first keeps cells from accumulating. Because each cell is inflated fresh, the
        // indicator arrows start hidden and only need turning on.
        paymentFieldContainerLayout.removeAllViews()

        // Amount Field
        var view = inflater.inflate(R.layout.standard_edittext_cell_view, null)

        // The amount cell receives the locale-formatted amountRef, for example 250.75 becomes
        // "$250.75" under a US currency format.
        setEditTextDetailInfoView(view, AMOUNT_TITLE, formatter.format(amountRef).toString(), true)
        paymentFieldContainerLayout.addView(view)

        // Populate Transaction Code Data
        view = inflater.inflate(R.layout.standard_cell_view, null)
        view?.setOnClickListener(transactionCodeOnClick)
        setDetailInfoView(view, TRANS_CODE_TITLE, transactionCodeString, true)
        paymentFieldContainerLayout.addView(view)

        // Mode Of Payment Details
        view = inflater.inflate(R.layout.standard_cell_view, null)
        // This cell has no click listener and no arrow. Its value comes only from the chosen
        // transaction code.
        setDetailInfoView(view, MODE_OF_PAYMENT_TITLE, modeOfPaymentString!!, false)
        paymentFieldContainerLayout.addView(view)

        // Description View
        view = inflater.inflate(R.layout.standard_cell_view, null)
        view?.setOnClickListener(descriptionOnClick)
        setDetailInfoView(view, DESCRIPTION_TITLE, descriptionFieldString, true)
        paymentFieldContainerLayout.addView(view)

        // Date View
        view = inflater.inflate(R.layout.standard_cell_view, null)
        view?.setOnClickListener(dateOnClick)
        setDetailInfoView(view, DATE_TITLE, dateFieldString, true)
        paymentFieldContainerLayout.addView(view)

        // Document Number View
        view = inflater.inflate(R.layout.standard_cell_view, null)
        view?.setOnClickListener(documentNumberOnClick)
        setDetailInfoView(view, DOCUMENT_NUMBER_TITLE, documentNumberString, true)
        paymentFieldContainerLayout.addView(view)
    }

    /**
     * Fills a read-only cell: it sets the title and a detail clipped to four lines with an end
     * ellipsis, shows the arrow when asked, and turns the title orange if it is listed in
     * errorFieldList. Any exception is logged rather than thrown, so the remaining cells are still
     * built.
     */
    private fun setDetailInfoView(parentView: View?, title: String, detail: String, showDetailIndicator: Boolean) {
        try {

            val titleTextView = parentView!!.findViewById<TextView>(R.id.standard_title_item_cell)
            val detailTextView = parentView!!.findViewById<TextView>(R.id.standard_detail_item_cell)
            titleTextView.text = title
            detailTextView.text = detail
            detailTextView.maxLines = 4
            detailTextView.ellipsize = TextUtils.TruncateAt.END

            if (showDetailIndicator) {
                // Show the indicator to show that there is more information.
                parentView!!.findViewById<ImageView>(R.id.indicator_arrow).visibility = View.VISIBLE
            }

            // Highlights the title of an invalid field.
            if (errorFieldList!!.contains(title)) {
                titleTextView.setTextColor(ContextCompat.getColor(app, R.color.light_orange))
            }
            else {
                titleTextView.setTextColor(ContextCompat.getColor(app, R.color.switch_property_text))
            }
        }
        catch (exc: Exception)
        {
            EventLogger.sharedInstance().logEvent(activity, exc.message, exc, null)
        }
    }

    /**
     * Keeps amountRef in step with the amount EditText and refreshes the balance figures after
     * every change.
     */
    private val amountViewTextWatcher = object : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Text that is blank or only "$" counts as an amount of 0.0, and the amount error
            // stays in place. Any other text is parsed and clears the amount error and its orange
            // title.
            if (s.toString().isNotNullOrBlank() && s.toString() != "$")
            {
                amountRef = parseAmount(s.toString())
                removeInvalidField(AMOUNT_TITLE)
                amountTextViewRefForValidation.setTextColor(ContextCompat.getColor(app,R.color.switch_property_text))
            }
            else
            {
                amountRef = 0.0
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {
            calculateBalanceAndUpdate()
            // disable more than 2 digits after decimal

            val strVal = s.toString()
            val indexComma =  strVal.indexOf(".")
            // Nothing is trimmed when there is no "." or it is the first character.
            if (indexComma <= 0) return
            val max_digits = 2 // set digits after comma
            val length = strVal.length
            // Removes one character past the second decimal digit. For "12.345" the point is at 2
            // and the length is 6, and 6 - 3 = 3 > 2, so delete(5, 6) leaves "12.34". Editing s
            // here re-enters the watcher with the shortened text.
            if (length - (indexComma+1)> max_digits) s.delete(indexComma+max_digits+1, indexComma+max_digits+2)
        }
    }

    /**
     * Parses with the locale's currency format first. When that throws, it strips "$" and "," and
     * parses a plain double, so "1,250" gives 1250.0, and text that still fails gives 0.0.
     */
    private fun parseAmount(text: String): Double {
        return try {
            NumberFormat.getCurrencyInstance(maintenanceApplication.localization.locale).parse(text).toDouble()
        } catch (e: ParseException) {
            text.replace("$","").replace(",","").toDoubleOrNull() ?: 0.0
        }
    }

    private fun setEditTextDetailInfoView(parentView: View?, title: String, detail: String, showDetailIndicator: Boolean) {
        try {

            val titleTextView = parentView!!.findViewById<TextView>(R.id.standard_title_item_cell)
            // The reference is captured so the watcher can reset this title's colour once a valid
            // amount is entered.
            amountTextViewRefForValidation = titleTextView
            val detailTextView = parentView.findViewById<EditText>(R.id.standard_edittext_item_cell)
            titleTextView.text = title


            // The watcher is attached before setText below, so setting the formatted amount runs
            // it once and re-parses the text into amountRef.
            detailTextView.addTextChangedListener(amountViewTextWatcher)

            if (showDetailIndicator) {
                // Show the indicator to show that there is more information.
                parentView.findViewById<ImageView>(R.id.indicator_arrow).visibility = View.VISIBLE
            }

            // Highlights the title of an invalid field.
            if (errorFieldList!!.contains(title)) {
                titleTextView.setTextColor(ContextCompat.getColor(app, R.color.light_orange))
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(app, R.color.switch_property_text))
            }

            // A zero amount is shown as a hint rather than as text, leaving the field empty for
            // typing. Because setText is skipped, the watcher does not run and an amount error
            // stays highlighted.
            if (detail == "$0.00") {
                detailTextView.hint = "$0.00"
            }
            else {
                detailTextView.setText(detail)
            }

        } catch (exc: Exception) {
            EventLogger.sharedInstance().logEvent(activity, exc.message, exc, null)
        }

    }

    /**
     * Shows the stored balance, the entered amount, and their difference. A balance of 500.00 with
     * an amount of 200.00 shows 300.00, and an amount of 600.00 shows -100.00 in the locale's
     * negative currency form.
     */
    private fun calculateBalanceAndUpdate() {

        // Set Currency Format
        val formatter = NumberFormat.getCurrencyInstance(maintenanceApplication.localization.locale)
        balanceTextView.text = formatter.format(residentObj!!.balance)
        paymentAmountTextView.text = formatter.format(amountRef)

        val resBalance: Double = ((residentObj!!.balance) - amountRef!!)
        resultingBalanceTextView.text = formatter.format(resBalance)
    }

    /**
     * These listeners are created once per fragment and reattached to the freshly inflated cells
     * on every rebuild.
     */
    private val transactionCodeOnClick = View.OnClickListener {
        showTransactionCodeSelector()
    }

    private val descriptionOnClick = View.OnClickListener {
        showDescriptionNote()
    }

    private val dateOnClick = View.OnClickListener {
        showDatePicker()
    }

    private val documentNumberOnClick = View.OnClickListener {
        showDocumentNumberNote()
    }

    private val processPaymentOnClick = View.OnClickListener {
        processPayment()
    }

    private fun showTransactionCodeSelector() {

        val activityRef: FragmentActivity? = activity

        if (activityRef == null) return

        val builder = AlertDialog.Builder(activityRef)
        val inflater = activityRef.layoutInflater
        builder.setCustomTitle(inflater.inflate(R.layout.custom_dialog_title,null))

        // Each entry reads "name - description", and that same string becomes
        // transactionCodeString once it is chosen.
        val tempTransNames = java.util.ArrayList<String>()
        for (item in transactionCodesList!!) {
            tempTransNames.add(item.name+" - "+item.description)
        }

        val transactionCodeArrayString = tempTransNames.toTypedArray()

        // Choosing a code overwrites the description with "<code description> - <resident last
        // name>", replacing any description typed earlier. It also copies the code's mode of
        // payment, which controls whether a document number is required.
        builder.setItems(transactionCodeArrayString) { dialog, which ->
            transactionCodeString = transactionCodeArrayString[which]
            transactionCodeSelectedInex = which

            descriptionFieldString = transactionCodesList?.get(which)?.description+ " - "+ residentObj!!.lastName
            modeOfPaymentString = transactionCodesList!![which].modeOfPayment
            loadManualPaymentView()
        }
        builder.setNegativeButton(this.getString(R.string.cancel_nc)) { dialog, which -> }
        val dialog = builder.create()
        dialog.show()

    }

    private fun setInitialTransactionCodeData() {
        // Runs only while no code has been chosen, so a selection survives view rebuilds.
        if (transactionCodeString.isNullOrEmpty())
        {
            var defaultTransCode = ""
            var defaultTransCodeIndex = -1
            for (transCode in transactionCodesList!!)
            {
                // The loop keeps going after a match, so if several codes carry this name, the
                // last one wins.
                if (transCode.name == "PMTCASH")
                {
                    defaultTransCode=transCode.name+" - "+transCode.description
                    defaultTransCodeIndex = transactionCodesList?.indexOf(transCode)!!
                }
            }

            // When no "PMTCASH" code exists, the code, mode of payment and description stay empty,
            // and validation will flag the code.
            if (defaultTransCode.isNotNullOrBlank())
            {
                transactionCodeString=defaultTransCode
                transactionCodeSelectedInex = defaultTransCodeIndex
                modeOfPaymentString= transactionCodesList!![defaultTransCodeIndex].modeOfPayment
                descriptionFieldString = transactionCodesList?.get(defaultTransCodeIndex)?.description+ " - "+ residentObj!!.lastName
            }
        }
    }

    private
    /**
     * Called when a field becomes valid. The title regains its normal colour on the next rebuild,
     * except for the amount, which the watcher recolours at once.
     */
    fun removeInvalidField(fieldTitle: String) {
        if (errorFieldList!!.contains(fieldTitle)) {
            errorFieldList!!.remove(fieldTitle)
        }
    }

    private fun validateRequiredFields(): Boolean {
        // The list is rebuilt from scratch on each check, so only the failures from this run are
        // highlighted.
        errorFieldList!!.clear()
        var areAllFieldsValid = true

        if (amountRef!! <= 0.0) {
            errorFieldList!!.add(AMOUNT_TITLE)
            areAllFieldsValid = false
        }

        if (transactionCodeSelectedInex == null) {
            errorFieldList!!.add(TRANS_CODE_TITLE)
            areAllFieldsValid = false
        }

        if (descriptionFieldString.isEmpty()) {
            errorFieldList!!.add(DESCRIPTION_TITLE)
            areAllFieldsValid = false
        }

        if (dateFieldString.isEmpty()) {
            errorFieldList!!.add(DATE_TITLE)
            areAllFieldsValid = false
        }

        // A document number is required for every mode of payment except one equal to "Cash".
        if (documentNumberString.isEmpty() && !modeOfPaymentString.equals("Cash")) {
            errorFieldList!!.add(DOCUMENT_NUMBER_TITLE)
            areAllFieldsValid = false
        }

        return areAllFieldsValid
    }

    private fun buildPaymentObject() {

        // A date picked through onDateSet is used as is. Otherwise the date string is parsed as
        // MM/dd/yyyy, so the default text from getDatePadded must have that shape.
        val formatter = SimpleDateFormat("MM/dd/yyyy")
        val paymentObj = ResidentLedgerPaymentObject()
        paymentObj?.paymentType = "manual"
        paymentObj?.transactionDate = mTransactionDate?:formatter.parse(dateFieldString)
        paymentObj?.amount = amountRef
        // The !! relies on validateRequiredFields having already confirmed that an index was
        // chosen.
        paymentObj?.transactionCodeName = transactionCodesList?.get(transactionCodeSelectedInex!!)?.name
        paymentObj?.description = descriptionFieldString
        paymentObj?.documentNumber = documentNumberString

        postPaymentAsyncTasks(paymentObj)
    }

    private fun postPaymentAsyncTasks(paymentCandidate: ResidentLedgerPaymentObject) {
        // Without a connection no request is made, and only the no-network dialog appears.
        if (!NetworkService.isConnected()) {

            showNoNetworkConnectionDialog()

        } else {
            val request = PostResidentLedgerPayment(paymentCandidate, mHouseHoldId, mLeaseId)

            val requestListener: NewBaseRequest.OptionalNewServerRequestListener

            // Instantiate NewBaseRequest.OptionalNewServerRequestListener.
            requestListener = object : NewBaseRequest.OptionalNewServerRequestListener() {

                // The callbacks wrap their UI work in uiThread blocks: the progress dialog is
                // shown when the request starts and dismissed when it finishes.
                override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusStarted(request, status)
                    // Request started: show the progress dialog
                    uiThread {
                        mProgressDialog?.show()
                    }
                }

                override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusFinished(request, status)
                    // Request finished: dismiss the progress dialog
                    uiThread {
                        mProgressDialog?.dismiss()
                    }
                }

                override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
                    // Payment posted: show the confirmation
                    uiThread {
                        moveToPaymentConfirm()
                    }
                }

                // The progress dialog is dismissed here as well before the failure dialog appears,
                // and the error message and exception are logged.
                override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                    // Error while posting the payment

                    uiThread {
                        mProgressDialog?.dismiss()
                        showRequestErrorDialog()
                    }

                    EventLogger.sharedInstance().logEvent(app, result.message, result.exception, null)
                }
            }

            request?.request(requestListener)
        }
    }

    private fun moveToPaymentConfirm() {

        val resPaymentConfirmFragment = ResLedgerPaymentConfirmed()
        val bundle = Bundle()
        // BALANCE carries the stored balance from before this payment. The confirmation screen
        // receives the amount separately.
        bundle.putString("MODE_OF_PAYMENT",modeOfPaymentString)
        bundle.putString("PAYMENT_TYPE","manual")
        bundle.putDouble("AMOUNT", amountRef!!)
        bundle.putString("PAYMENT_NOTE","(CUSTOM AMOUNT)")
        bundle.putDouble("BALANCE", residentObj!!.balance)

        resPaymentConfirmFragment.arguments = bundle

        val manager = fragmentManager
        if (manager != null) {
            // In dual pane the confirmation replaces the detail frame with no back-stack entry. On
            // a handset it replaces the main frame and is added to the back stack, so Back returns
            // to this form.
            if (mIsDualPane)
            {
                manager.beginTransaction()
                        .replace(R.id.resident_ledger_detail_content_frame, resPaymentConfirmFragment , ResLedgerPaymentConfirmed.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit()
            }
            else {
                manager.beginTransaction()
                    .replace(R.id.resident_ledger_content_frame, resPaymentConfirmFragment , ResLedgerPaymentConfirmed.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(ResLedgerPaymentConfirmed.TAG)
                    .commit()

            }
        }
    }

    private fun showDescriptionNote() {
        // If this application is using a dual-pane layout (tablet) then we need to use the child
        // FragmentManager instead of the Activity FragmentManager
        var fm = supportFragmentManager
        // The activity-level manager serves handsets and the child manager serves dual pane.
        // Either one may be null, in which case nothing is shown.
        if (mIsDualPane) {
            fm = childFragmentManager
        }

        fm?.also {

            val noteFragment = NoteFragment()
            noteFragment.setType(DESCRIPTION_NOTE)
            noteFragment.setNote(descriptionFieldString)
            noteFragment.setBackPressClose(false)
            noteFragment.setListener(mNoteListener)
            noteFragment.setDualPane(mIsDualPane)
            noteFragment.title = resources.getString(R.string.description_label_nc)
            // The description editor is capped at 70 characters.
            noteFragment.setLengthForEditBox(70)
            noteFragment.setSaveButtonText(resources.getString(R.string.save))

            // This decision replaces the false set a few lines above: Back closes the note only on
            // a handset.
            if (mIsDualPane) {
                noteFragment.setBackPressClose(false)
            } else {
                noteFragment.setBackPressClose(true)
            }

            val transaction = it.beginTransaction()

            // Dual pane swaps the note into the default_detail container without a back-stack
            // entry. A handset uses the ledger content frame and adds the note to the back stack.
            if (mIsDualPane) {
                transaction.replace(R.id.default_detail, noteFragment, NoteFragment.TAG)
            } else {
                transaction.replace(R.id.resident_ledger_content_frame, noteFragment, NoteFragment.TAG)
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)


            // Add the Fragment to the back stack only if running on handsets.
            if (!mIsDualPane) {
                transaction.addToBackStack(NoteFragment.TAG)
            }

            // Commit the fragment transaction
            transaction.commit()
        }
    }

    private fun showDatePicker() {

        // Show the date picker with a maximum date required.
        val mDatePicker = RPDatePicker(this, getString(R.string.choose_responded_date), activity, fragmentManager)
        mDatePicker.setMaxDateRequired(true)
        mDatePicker.show()
    }


    private fun showDocumentNumberNote() {
        // If this application is using a dual-pane layout (tablet) then we need to use the child
        // FragmentManager instead of the Activity FragmentManager
        var fm = supportFragmentManager
        if (mIsDualPane) {
            fm = childFragmentManager
        }

        fm?.also {
            val noteFragment = NoteFragment()
            noteFragment.setType(DOCUMENTNUMBER_NOTE)
            noteFragment.setNote(documentNumberString)
            noteFragment.setBackPressClose(false)
            noteFragment.setListener(mNoteListener)
            noteFragment.setDualPane(mIsDualPane)
            noteFragment.title = getString(R.string.document_number_nc)
            // The document number editor is capped at 20 characters.
            noteFragment.setLengthForEditBox(20)
            noteFragment.setSaveButtonText(getString(R.string.save))

            if (mIsDualPane) {
                noteFragment.setBackPressClose(false)
            } else {
                noteFragment.setBackPressClose(true)
            }

            val transaction = it.beginTransaction()

            if (mIsDualPane) {
                transaction.replace(R.id.default_detail, noteFragment, NoteFragment.TAG)
            } else {
                transaction.replace(R.id.resident_ledger_content_frame, noteFragment, NoteFragment.TAG)
            }

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

            // Add the Fragment to the back stack only if running on handsets.
            if (!mIsDualPane) {
                transaction.addToBackStack(NoteFragment.TAG)
            }

            // Commit the fragment transaction
            transaction.commit()
        }
    }

    /**
     * Receives saved note text. Blank text is ignored, so the earlier value and any error
     * highlight remain. Accepted text is stored and its field's error is cleared.
     */
    private val mNoteListener = NoteListener { text, noteType ->
        if (noteType == DESCRIPTION_NOTE && text.isNotNullOrBlank()
        ) {
            descriptionFieldString = text
            removeInvalidField(DESCRIPTION_TITLE)
        }

        if (noteType == DOCUMENTNUMBER_NOTE && text.isNotNullOrBlank()) {
            documentNumberString = text
            removeInvalidField(DOCUMENT_NUMBER_TITLE)
        }
    }

    private fun processPayment() {
        // The view is redrawn whether or not validation passes, so failed fields turn orange and
        // fixed ones lose the colour.
        if (this.validateRequiredFields()) {
           buildPaymentObject()
        }
        loadManualPaymentView()
    }

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val formatter = SimpleDateFormat("MM/dd/yyyy")
        // The picker's month is zero-based, so monthOfYear 0 is written as month 1. The parsed
        // Date and its padded display text are stored together before the cells are redrawn.
        var dateInString = "${monthOfYear+1}/$dayOfMonth/$year"
        try {
            val formattedDate = formatter.parse(dateInString)
            mTransactionDate = formattedDate
            dateFieldString = RPCustomDateFormatter.getDatePadded(formattedDate)
            loadManualPaymentView()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /* Show the no network connection dialog */
    fun showNoNetworkConnectionDialog() {
        // Used both when connectivity is lost and when a post is attempted offline.
        val alertDialog = AlertDialogFactory.getNoNetworkConnectionNotificationDialog(activity)
        alertDialog.show()
    }

    /**
     * Creates a dialog to display the request error
     * which is shown when posting the payment fails.
     */

    fun showRequestErrorDialog() {
        // The activity!! requires the fragment to be attached when this runs. The dialog can be
        // cancelled, and its okay button only dismisses it.
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_payment_failed)
        dialog.findViewById<View>(R.id.button_okay).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    companion object {

        /**
         * Used as the fragment tag. It falls back to an empty string when canonicalName is null.
         */
        val TAG = javaClass.canonicalName?:""
    }

}
