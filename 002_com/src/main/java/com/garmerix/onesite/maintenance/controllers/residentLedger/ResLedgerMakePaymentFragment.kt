/*
 * Collects credit card details for one resident's ledger payment, checks each field as it is
 * typed, and posts the payment to the server. onCreate reads the resident key, household, lease
 * and pane mode from the arguments. onCreateView loads the resident from the local store, links
 * each field to its validator and to this fragment as a TextWatcher, and fills the payment model
 * with the resident's names and ids. Every text change ends in afterTextChanged, which recolors
 * the edited field, moves focus forward and decides whether the confirm button is enabled. A card
 * scan comes back through onActivityResult and fills the same fields, so it passes the same
 * checks, while confirming builds a request object, posts it and opens the confirmation screen on
 * success.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DateKeyListener
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization.Localization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.ErrorResponse
import com.garmerix.onesite.maintenance.models.OneSiteBillAddress
import com.garmerix.onesite.maintenance.models.OneSitePayMent
import com.garmerix.onesite.maintenance.models.ResidentLedgerPaymentObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostResidentLedgerPayment
import com.garmerix.onesite.maintenance.support.AlertDialogFactory
import com.garmerix.onesite.maintenance.support.CardNumberValidator
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.ExpiryValidator
import com.garmerix.onesite.maintenance.support.FixedLengthValidator
import com.garmerix.onesite.maintenance.support.RPProgressDialog
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.Validator

import io.card.payment.CardIOActivity
import io.card.payment.CardType
import io.card.payment.CreditCard
import io.card.payment.ui.Appearance

import java.text.NumberFormat
import java.text.SimpleDateFormat

/**
 * One instance serves as the TextWatcher for all five input fields and as a connectivity listener
 * while it is started.
 */
class ResLedgerMakePaymentFragment : BaseFragment(), TextWatcher, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Primary key of the resident row in the local store; it stays 0 when the arguments lack it.
     */
    private var mResidentObjPK: Long = 0
    private var mBalanceAmount = ""
    /**
     * Household and lease ids are sent with the payment request; the household id is also copied
     * into the payment model.
     */
    private var mHouseHoldId: Int = 0
    private var mLeaseId: Int = 0
    private var mUnitId: Long? = null
    /**
     * Decides which container the confirmation fragment replaces and whether that transaction goes
     * on the back stack.
     */
    private var mIsDualPane: Boolean = false


    /**
     * Passed to FixedLengthValidator as the required digit count for the postal code field.
     */
    private val ZIP_CODE_LENGTH = 5
    /**
     * Payment model filled in two stages: resident names and ids in onCreateView, then card fields
     * when confirm is clicked.
     */
    private var mOneSitePayMent: OneSitePayMent? = null
    private var mGreenDaoHelper: GreenDaoHelper? = null

    //region variables
    private var mCardNumberEditText: EditText? = null
    private var mNameonCardEditText: EditText? = null
    private var mCVVNumberEditText: EditText? = null
    private var mScanCardTextView: TextView? = null
    private var mConfirmPaymentTextView: TextView? = null
    private var mTotalChargesTextView: TextView? = null
    private var mResidentNameTextView: TextView? = null
    private var mExpirationEditText: EditText? = null
    private var mZipCodeEditText: EditText? = null
    //endregion

    //region validators
    private var cvvValidator: Validator? = null
    private var expiryValidator: Validator? = null
    private var mZipCodeValidator: Validator? = null
    private var numberValidator: Validator? = null
//endregion

    //region variables
    private var scanResult: CreditCard? = null

    /**
     * Recomputed from the current card number on every text change, and turned into the account
     * type when the payment is confirmed.
     */
    private var mCardType: CardType? = null
    /**
     * Amount as text, given by the caller through setTotalResidentCharges before the view is
     * built; when it is null, both the display and the payment use 0.00.
     */
    private var mTotalResidentCharges: String? = null
    internal lateinit var localization: Localization<*>
    //endregion
    private var errorResponse: ErrorResponse? = null
    private var gson: Gson? = null
    private var modeOfPaymentString = ""
    private var residentObj: ResidentLedgerResidentsListObject? = null
    /**
     * Created in setViews, shown when the request starts and dismissed when it finishes or fails.
     */
    internal var mProgressDialog: ProgressDialog? = null

    /**
     * Starts the card.io scanner and requires expiry, CVV, postal code and cardholder name, so a
     * scan can fill every field; the result arrives in onActivityResult.
     */
    private val mScanCardClickListener = View.OnClickListener {
        val scanIntent = Intent(activity, CardIOActivity::class.java)

        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true)

        startActivityForResultNoPIN(scanIntent, INS_SCAN_CODE)
    }
    private val mConfirmPayMentOnClickListener = View.OnClickListener {
        //Capture the input into the OneSitePayMent object and post the payment

        mOneSitePayMent!!.setAccountNumber(mCardNumberEditText!!.text.toString())

        // Expects MM/YY text: characters 0 and 1 give the month and 3 and 4 give the year, so
        // 07/26 yields month 07 and year 26. The button is enabled only after expiryValidator
        // accepts the field, and this slicing relies on that.
        val expirationDate = mExpirationEditText!!.text.toString()

        mOneSitePayMent!!.setExpirationMonth(expirationDate.substring(0, 2))
        mOneSitePayMent!!.setExpirationYear(expirationDate.substring(3, 5))
        mOneSitePayMent!!.cvv = mCVVNumberEditText!!.text.toString()
        // The amount comes from the charges text, not from any field, so for example 125.50
        // becomes 125.5.
        mOneSitePayMent!!.amount = java.lang.Double.valueOf(mTotalResidentCharges ?: "0.00")!!

        val address = OneSiteBillAddress()
        address.postalCode = mZipCodeEditText!!.text.toString()
        mOneSitePayMent!!.billAddress = address
        // mCardType was last set from this same card number by validateAndEnableDoneButtonIfValid,
        // so it matches what was entered.
        mOneSitePayMent!!.accountType = Utils.CardAccountType(mCardType!!)
        this.buildPaymentObject(mOneSitePayMent!!)

    }

    fun setUnitId(unitId: Long?) {
        mUnitId = unitId
    }

    fun setLeaseId(leaseId: Long?) {
    }

    /**
     * The listener is registered only between onStart and onStop, so a stopped fragment never
     * shows the no-network dialog.
     */
    override fun onStart() {
        super.onStart()

        // register connection status listener
        ConnectivityReceiver.listeners.add(this)
    }

    override fun onStop() {
        super.onStop()

        ConnectivityReceiver.listeners.remove(this)

    }

    /**
     * Only a loss of connection reacts; a restored connection does nothing.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (!isConnected) {
            showNoNetworkConnectionDialog()
        }
    }

    /**
     * Must be called before onCreateView, because populateView shows this value when the views are
     * built.
     */
    fun setTotalResidentCharges(totalResidentCharges: String) {
        this.mTotalResidentCharges = totalResidentCharges
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The cancel item pops the back stack; any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        if (id == R.id.menu_cancel) {
            close()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.make_payment_title)
    }

    /**
     * Each argument has a default, 0, an empty string or false, so a missing key never throws
     * here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            mResidentObjPK = bundle.getLong("RESIDENT_OBJ_PK", 0)
            mBalanceAmount = bundle.getString("BALANCE", "")
            mHouseHoldId = bundle.getInt("HOUSEHOLDID",0)
            mLeaseId = bundle.getInt("LEASEID",0)
            mIsDualPane = bundle.getBoolean("ISDUALPANE", false)
        }

    }

    /**
     * Order matters: setViews calls populateView, which reads residentObj, so the resident must be
     * loaded first. The resident must exist in the store, because its names are read with non-null
     * assertions.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Without this call, onOptionsItemSelected would never receive the cancel item.
        setHasOptionsMenu(true)
        gson = Gson()
        val view = inflater.inflate(R.layout.make_payment_fragment, container, false)
        // Pan mode shifts the window so the focused field stays visible above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        mGreenDaoHelper = greenDaoHelper
        mOneSitePayMent = OneSitePayMent()
        localization = maintenanceApplication.localization

        residentObj = if (mGreenDaoHelper == null) {
            null
        } else {
            mGreenDaoHelper!!.getResidentLedgerResidentObjectWithPK(mResidentObjPK)
        }

        setViews(view)

        mOneSitePayMent!!.firstName = residentObj!!.firstName
        mOneSitePayMent!!.lastName = residentObj!!.lastName
        mOneSitePayMent!!.residentMemberId =  residentObj!!.residentMemberId.toInt().toLong()
        mOneSitePayMent!!.residentHouseholdId = mHouseHoldId.toLong()

        return view
    }


    /**
     * setViews() function will form a reference pointer to all the view control elements

     * @param rootView
     */
    private fun setViews(rootView: View) {
        val format = NumberFormat.getCurrencyInstance(localization.locale)
        mResidentNameTextView = rootView.findViewById<View>(R.id.resident_name) as TextView
        mTotalChargesTextView = rootView.findViewById<View>(R.id.total_amount) as TextView
        mScanCardTextView = rootView.findViewById<View>(R.id.scan_card) as TextView
        mCardNumberEditText = rootView.findViewById<View>(R.id.card_number) as EditText
        mExpirationEditText = rootView.findViewById<View>(R.id.expiration_date) as EditText
        mCVVNumberEditText = rootView.findViewById<View>(R.id.cvv_number) as EditText
        mZipCodeEditText = rootView.findViewById<View>(R.id.zip_code_number) as EditText
        mConfirmPaymentTextView = rootView.findViewById<View>(R.id.confirm_payment_button) as TextView
        mNameonCardEditText = rootView.findViewById<View>(R.id.name_on_card) as EditText
        // The name field has no validator; the fragment itself checks it for emptiness.
        mNameonCardEditText!!.addTextChangedListener(this)
        // Built once per view, so the request callbacks can show and dismiss the same dialog.
        mProgressDialog = RPProgressDialog.getInstance(activity, getString(R.string.make_payment_posting_payment))

        /**
         * Sets the onClick actions for the Scan Card View
         */
        mScanCardTextView!!.setOnClickListener(mScanCardClickListener)
        mConfirmPaymentTextView!!.setOnClickListener(mConfirmPayMentOnClickListener)
        /**
         * Diable the Confirm Payment Button
         */
        mConfirmPaymentTextView!!.isEnabled = false
        mConfirmPaymentTextView!!.setTextColor(Color.GRAY)
        // The button starts disabled and gray; validateAndEnableDoneButtonIfValid is the only
        // place that enables it.
        mConfirmPaymentTextView!!.text = this.resources.getString(R.string.make_payment_title)

        /**
         * Setup Card NUmber Validation
         */
        if (scanResult != null) {
            numberValidator = CardNumberValidator(scanResult!!.cardNumber)
        }

        // The field's filter and watcher use the validator created here, with no preset number; a
        // scanned number reaches it through setText in onActivityResult.
        numberValidator = CardNumberValidator()


/**
 * Card Number Validation
 */
        mCardNumberEditText!!.filters = arrayOf<InputFilter>(DigitsKeyListener(), numberValidator as InputFilter)
        mCardNumberEditText!!.addTextChangedListener(numberValidator as TextWatcher)
        mCardNumberEditText!!.addTextChangedListener(this)

        /**
         * CVV Validation
         */
        var cvvLength = 4
        if (scanResult != null) {
            mCardType = CardType.fromCardNumber(numberValidator!!.value)
            cvvLength = mCardType!!.cvvLength()
        }
        cvvValidator = FixedLengthValidator(cvvLength)

        // Same pattern as the card number: filter digits, then let the validator limit and track
        // the text before the fragment's watcher runs.
        mCVVNumberEditText!!.filters = arrayOf<InputFilter>(DigitsKeyListener(), cvvValidator as InputFilter)
        mCVVNumberEditText!!.addTextChangedListener(cvvValidator as TextWatcher)
        mCVVNumberEditText!!.addTextChangedListener(this)

        /**
         * Zip Code Validation
         */
        mZipCodeValidator = FixedLengthValidator(ZIP_CODE_LENGTH)

        // The postal code accepts digits only, up to the five-digit check in FixedLengthValidator.
        mZipCodeEditText!!.filters = arrayOf<InputFilter>(DigitsKeyListener(), mZipCodeValidator as InputFilter)
        mZipCodeEditText!!.addTextChangedListener(mZipCodeValidator as TextWatcher)
        mZipCodeEditText!!.addTextChangedListener(this)

        /**
         * Setup Date Expiration
         */
        if (scanResult != null) {
            expiryValidator = ExpiryValidator(scanResult!!.expiryMonth, scanResult!!.expiryYear)
        } else {
            expiryValidator = ExpiryValidator()
        }

        // A preloaded complete date is put into the field so the user sees it.
        if (expiryValidator!!.hasFullLength()) {
            mExpirationEditText!!.setText(expiryValidator!!.value)
        }

        mExpirationEditText!!.addTextChangedListener(expiryValidator as TextWatcher)
        mExpirationEditText!!.addTextChangedListener(this)
        // DateKeyListener lets digits and date separators such as / through before the expiry
        // validator filters the text.
        mExpirationEditText!!.filters = arrayOf<InputFilter>(DateKeyListener(), expiryValidator as InputFilter)

        // Runs last, after every view reference is set.
        populateView()
    }

    /**
     * Populates columns and views with the correct data
     */
    private fun populateView() {
        // The currency format follows the localization locale, so 125.5 shows as $125.50 in a US
        // English locale.
        val format = NumberFormat.getCurrencyInstance(localization.locale)
        mResidentNameTextView!!.text = String.format("%s %s", residentObj!!.firstName, residentObj!!.lastName)
        mTotalChargesTextView!!.text = format.format(java.lang.Double.valueOf(if (mTotalResidentCharges != null) mTotalResidentCharges else "0.00")!!)
    }

    /**
     * Close out of the current Fragment
     */
    private fun close() {
        // Returns to the previous back stack entry.
        val fragmentManager = fragmentManager
        fragmentManager?.popBackStack()
    }


    /**
     * Methods inherited from TextWatcher
     */

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


    }

    /**
     * One watcher serves all five fields, so comparing the Editable by identity picks the branch.
     * Each branch only recolors the field or moves focus, and the button state is recomputed after
     * every change.
     */
    override fun afterTextChanged(s: Editable) {
        /**
         * Card Number Input Change Validation
         */
        if (mCardNumberEditText != null && s === mCardNumberEditText!!.getText()) {
            // A complete but invalid number turns red; a partial number keeps the label color so
            // typing is not flagged too early.
            if (numberValidator!!.hasFullLength() && !numberValidator!!.isValid) {
                mCardNumberEditText!!.setTextColor(Appearance.TEXT_COLOR_ERROR)
            } else {
                setDefaultColor(mCardNumberEditText!!)

                // A complete, valid number moves focus to the expiry field.
                if (numberValidator!!.hasFullLength()) {
                    mExpirationEditText!!.requestFocus()
                }
            }

            // The required CVV length follows the card type of the number typed so far; the hint
            // shows four digits when that length is 4 and three otherwise.
            if (mCVVNumberEditText != null) {
                val cardType = CardType.fromCardNumber(numberValidator!!.value.toString())
                val cvvLength = cardType.cvvLength()
                (cvvValidator as FixedLengthValidator).requiredLength = cvvLength
                mCVVNumberEditText!!.hint = if (cvvLength == 4)
                    "1234"
                else
                    "123"
            }
        } else if (mExpirationEditText != null && s === mExpirationEditText!!.getText()) {
            /**
             * Expiration Edit Text Property Field validation
             */
            if (expiryValidator!!.hasFullLength()) {
                // An invalid complete date turns red; a valid one moves focus to the CVV, and a
                // partial date keeps the default color.
                if (!expiryValidator!!.isValid) {
                    mExpirationEditText!!.setTextColor(Appearance.TEXT_COLOR_ERROR)
                } else {
                    setDefaultColor(mExpirationEditText!!)

                    mCVVNumberEditText!!.requestFocus()
                }
            } else {
                setDefaultColor(mExpirationEditText!!)
            }
        } else if (mCVVNumberEditText != null && s === mCVVNumberEditText!!.getText()) {
            /**
             * CVV Edit Text Property Field validation
             */
            if (cvvValidator!!.hasFullLength()) {
                // A complete, valid CVV moves focus to the postal code field.
                if (!cvvValidator!!.isValid) {
                    mCVVNumberEditText!!.setTextColor(Appearance.TEXT_COLOR_ERROR)
                } else {
                    setDefaultColor(mCVVNumberEditText!!)
                    mZipCodeEditText!!.requestFocus()
                }
            } else {
                setDefaultColor(mCVVNumberEditText!!)
            }
        } else if (mZipCodeEditText != null && s === mZipCodeEditText!!.getText()) {
            /**
             * Zip Code
             */
            if (mZipCodeValidator!!.hasFullLength()) {
                // The postal code is the last field, so a valid entry moves focus nowhere.
                if (!mZipCodeValidator!!.isValid) {
                    mZipCodeEditText!!.setTextColor(Appearance.TEXT_COLOR_ERROR)
                } else {
                    setDefaultColor(mZipCodeEditText!!)
                }
            } else {
                setDefaultColor(mZipCodeEditText!!)
            }

        } else if (mNameonCardEditText != null && s === mNameonCardEditText!!.getText()) {
            // Clearing the name shows an error, and the button check below then keeps confirm
            // disabled.
            if (s.toString().isEmpty()) {
                mNameonCardEditText!!.error = getString(R.string.make_payment_card_holder_error_message)
            }
        }

        // Runs after every change to any field, whichever branch ran.
        validateAndEnableDoneButtonIfValid()
    }

    /**
     * Resets a field from the error color to the normal label color.
     */
    private fun setDefaultColor(editText: EditText) {
        editText.setTextColor(Appearance.TEXT_COLOR_LABEL)
    }

    /**
     * Any result that carries a scan extra is used, whatever the request or result code. Setting
     * each field's text fires its watchers, so scanned values pass the same validation and button
     * logic as typed ones.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)

            // Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
            val resultStr = resources.getString(R.string.card_number) + scanResult!!.redactedCardNumber + "\n"

            mCardNumberEditText!!.setText(scanResult!!.cardNumber)

            if (scanResult!!.isExpiryValid) {
                // The month is padded to two digits and the year cut to its last two, so month 3
                // of 2027 becomes 03/27, the MM/YY form the confirm listener slices.
                val expiryMonth = String.format("%02d", scanResult!!.expiryMonth)
                val expiryYear = String.format("%s", scanResult!!.expiryYear.toString().substring(2, 4))
                mExpirationEditText!!.setText("$expiryMonth/$expiryYear")
            } else {
                // When the scanned expiry is invalid, the field is left as it was and shows an
                // error instead.
                mExpirationEditText!!.error = getString(R.string.make_payment_expiration_date_error)
            }

            if (scanResult!!.isExpiryValid) {
                val expiryMonth = scanResult!!.expiryMonth
                val expiryYear = scanResult!!.expiryYear
            }

            // Only the fields that the scan actually returned are filled in.
            if (scanResult!!.cvv != null) {
                // Never log or display a CVV
                mCVVNumberEditText!!.setText(scanResult!!.cvv)
            }

            if (scanResult!!.postalCode != null) {

                mZipCodeEditText!!.setText(scanResult!!.postalCode)
            }

            if (scanResult!!.cardholderName != null) {
                mNameonCardEditText!!.setText(scanResult!!.cardholderName)
            }

        }
    }

    /**
     * Card types the property does not accept block the button before any validator is checked. An
     * empty number skips that check, so the validators decide the state.
     */
    private fun validateAndEnableDoneButtonIfValid() {
        mCardType = CardType.fromCardNumber(mCardNumberEditText!!.text.toString())

        // Flag card types that the property does not accept
        if (mCardNumberEditText!!.text.toString().length != 0 && !Utils.isCardAcceptedByProperty(mCardType)) {
            // The error text appears only after more than two digits have been entered; shorter
            // input only disables the button.
            if (mCardNumberEditText!!.text.toString().length > 2) {
                mCardNumberEditText!!.error = String.format(getString(R.string.make_payment_card_accepted_error), mCardType!!.toString())
            }
            mConfirmPaymentTextView!!.isEnabled = false
            mConfirmPaymentTextView!!.setTextColor(resources.getColor(R.color.light_gray))
            return
        } else if (numberValidator!!.isValid &&
                expiryValidator!!.isValid &&
                mZipCodeValidator!!.isValid &&
                cvvValidator!!.isValid &&
                mNameonCardEditText!!.text.toString().length != 0
                ) {
            // All four validators must pass and the name must not be empty for the button to
            // become enabled.
            mConfirmPaymentTextView!!.isEnabled = true
            mConfirmPaymentTextView!!.setTextColor(resources.getColor(R.color.btn_text_color))
        } else {
            mConfirmPaymentTextView!!.isEnabled = false
            mConfirmPaymentTextView!!.setTextColor(resources.getColor(R.color.light_gray))
        }
        // Logs only the enabled state, never field contents.
        Log.d(TAG, "setting doneBtn.enabled=" + mConfirmPaymentTextView!!.isEnabled)
    }

    /**
     * Copies the payment model into the request object. parseInt throws on empty text, so this
     * relies on the confirm button being enabled only after cvvValidator accepts the field.
     */
    private fun buildPaymentObject(paymentObject: OneSitePayMent) {
        val shortDate = SimpleDateFormat("MM/dd/yyyy")

        val resLedgerPaymentObject = ResidentLedgerPaymentObject()

        with(resLedgerPaymentObject) {
            paymentType = "credit card"
            amount = paymentObject.amount
            cvv = Integer.parseInt(paymentObject.cvv)
            expirationMonth = paymentObject.expirationMonth
            expirationYear = paymentObject.expirationYear
            accountNumber = paymentObject.accountNumber
            accountType = paymentObject.accountType
            firstName = paymentObject.firstName
            lastName = paymentObject.lastName
            middleName = paymentObject.middleName
            email = paymentObject.billAddress.email
            // The e-bill flag is sent as the text true or false, and null becomes false.
            eBillDelivery = if (paymentObject.billAddress.geteBillDelivery() != null) paymentObject.billAddress.geteBillDelivery().toString() else "false"
            addressType = paymentObject.billAddress.addressType
            address1 = paymentObject.billAddress.address1
            address2 = paymentObject.billAddress.address2
            city = paymentObject.billAddress.city
            stateRegion = paymentObject.billAddress.stateRegion
            postalCode = paymentObject.billAddress.postalCode
            country = paymentObject.billAddress.country
        }
        postPaymentAsyncTasks(resLedgerPaymentObject)


    }

    private fun postPaymentAsyncTasks(paymentObject: ResidentLedgerPaymentObject) {
        // When there is no connection, nothing is posted and only the no-network dialog is shown.
        if (NetworkService.isConnected()) {
            PostResidentLedgerPayment(paymentObject, mHouseHoldId, mLeaseId).request(object : NewBaseRequest.OptionalNewServerRequestListener() {
                override fun statusStarted(source: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusStarted(source, status)
                    // Dialog and navigation work is wrapped in uiThread because the callbacks are
                    // not assumed to run on the main thread.
                    uiThread {
                        mProgressDialog?.show()
                    }
                }

                override fun statusFinished(source: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    super.statusFinished(source, status)
                    uiThread {
                        mProgressDialog?.dismiss()
                    }
                }

                override fun success(source: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
                    uiThread {
                        // The posted amount is passed on so the confirmation screen shows exactly
                        // what was sent.
                        moveToPaymentConfirm(paymentObject.amount.toDouble())
                    }
                }

                // On failure the dialog is dismissed, the error dialog is shown, and the message
                // and exception are logged off the UI thread.
                override fun error(source: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                    uiThread {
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
     * Move to the Payment Confirmation Fragment
     * @param amountRef
     */
    internal fun moveToPaymentConfirm(amountRef: Double) {
        // The confirmation screen receives a fixed payment mode and note, the paid amount, and the
        // resident's balance as stored locally.
        val resLedgerPaymentConfirmed = ResLedgerPaymentConfirmed()

        val bundle = Bundle()
        bundle.putString("MODE_OF_PAYMENT", "Credit Card")
        bundle.putDouble("AMOUNT", amountRef)
        bundle.putString("PAYMENT_NOTE", "(CUSTOM AMOUNT)")
        bundle.putDouble("BALANCE", residentObj!!.balance .toDouble() )
        resLedgerPaymentConfirmed.arguments = bundle

        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            // In dual pane the confirmation replaces the detail frame with no back stack entry; in
            // single pane it is added to the back stack so Back returns here.
            if (mIsDualPane) {
                fragmentManager.beginTransaction()
                        .replace(R.id.resident_ledger_detail_content_frame, resLedgerPaymentConfirmed, ResLedgerPaymentConfirmed.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit()
            } else {
                fragmentManager.beginTransaction()
                        .replace(R.id.resident_ledger_content_frame, resLedgerPaymentConfirmed, ResLedgerPaymentConfirmed.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(ResLedgerPaymentConfirmed.TAG)
                        .commit()
            }
        }
    }

    fun showNoNetworkConnectionDialog() {
        AlertDialogFactory.getNoNetworkConnectionNotificationDialog(activity).show()
    }

    fun showRequestErrorDialog() {
        // The dialog has no title, can be dismissed by Back, and closes from its own dismiss
        // button.
        val dialog = Dialog(activity!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.dialog_payment_failed)

            findViewById<TextView>(R.id.btn_dismiss).setOnClickListener{ dismiss() }
        }
        dialog.show()
    }


    companion object {
        /**
         * Inside a companion object, this is the companion itself, so TAG is the canonical name of
         * the Companion class.
         */
        val TAG = this.javaClass.canonicalName ?: ""
        /**
         * Request code that the scan click listener passes when it starts card.io.
         */
        val INS_SCAN_CODE = 2
    }


}
