/*
 * Lets the user pay either a resident's full ledger balance or a typed custom amount, then opens
 * ResLedgerMakePaymentFragment with that amount. onCreate reads the arguments, and onCreateView
 * loads the resident by primary key and preselects the total-balance row. Every row tap first
 * calls populateView to reset both rows to their plain colours before one row is highlighted. The
 * custom path goes through validateTotalCharges and the balance path goes straight to
 * showPaymentPage, which forwards the same argument keys to the payment fragment.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.signature.MakePayMentFragment
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.support.Analytics
import java.text.NumberFormat

class ResLedgerChooseAmountFragment : BaseFragment() {

    companion object {
        val TAG: String = javaClass.canonicalName.orEmpty()
    }

    private lateinit var mTotalBalanceDue: TextView
    private lateinit var mChargesTextView: TextView
    private lateinit var mCustomAmountEditText: CurrencyEditText

    private lateinit var mConfirmButton: Button

    private lateinit var mCustomChargesView: RelativeLayout
    private lateinit var mBalanceDueView: RelativeLayout

    /**
     * Primary key used to load the resident from the GreenDao helper; it is also passed on
     * unchanged to the payment fragment.
     */
    private var mResidentObjPK: Long = 0
    private var residentObj: ResidentLedgerResidentsListObject? = null
    private var mGreenDaoHelper: GreenDaoHelper? = null

    private var mHouseHoldId: Int = 0
    private var mLeaseId: Int = 0
    private var mIsDualPane: Boolean = false


    /**
     * Stays null until populateView copies the resident's balance into it, so it stays null when
     * no resident was loaded.
     */
    private var mTotalDueBalance: Double? = null
    /**
     * Starts at 0.0, so confirming before any amount is typed fails the zero check in
     * validateTotalCharges.
     */
    private var mCustomeAmount: Double? = 0.0
    private var mDueCharges: Double? = 0.0

    private val backgroungColor = "#ffffff"
    private val backgroundcolor_selected = "#e4e4e4"
    private val textViewColor = "#000000"
    private val textViewColor_selected = "#73BB68"

    /**
     * At construction this takes mDueCharges (0.0); onCreateView and the row listeners overwrite
     * it before it is used.
     */
    private var mSelectedAmountForPayment: Double? = mDueCharges
    /**
     * Never parsed here; it is only passed on under the same BALANCE key.
     */
    private var mBalanceAmount: String = ""

    /**
     * Acts only on an IME Done action with no key event, so a hardware Enter key does not trigger
     * validation. Returning false leaves the event unconsumed so default handling still runs.
     */
    private val mDonEditorActionListener = TextView.OnEditorActionListener { _, i, keyEvent ->
        if (keyEvent == null && i == EditorInfo.IME_ACTION_DONE) {
            validateTotalCharges()
        }
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones showPaymentPage writes, so the payment fragment receives the
        // same set of values.
        arguments?.let { arguments ->
            mResidentObjPK = arguments.getLong("RESIDENT_OBJ_PK")
            mBalanceAmount = arguments.getString("BALANCE", "")

                mHouseHoldId = arguments.getInt("HOUSEHOLDID")
                mLeaseId = arguments.getInt("LEASEID")
                mIsDualPane = arguments.getBoolean("ISDUALPANE", false)
        }

    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // In dual pane the activity title is left alone; only the single-pane layout sets it.
            if (!mIsDualPane) {
                it.title = getString(R.string.choose_amount_title)
                it.invalidateOptionsMenu()
            }
        }
    }

    private val mConfirmOnClickListener = View.OnClickListener {
        validateTotalCharges()
    }

    /**
     * Tapping the balance row navigates at once with the full balance; a null or non-positive
     * balance ends in the toast inside showPaymentPage.
     */
    private val mBalanceDueViewClickListener = View.OnClickListener {
        Analytics.logEvent("UserSelectedTotalBalanceDueCharges")
        populateView()
        mSelectedAmountForPayment = mTotalDueBalance
        mBalanceDueView.setBackgroundColor(Color.parseColor(backgroundcolor_selected))
        mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor_selected))
        showPaymentPage(mSelectedAmountForPayment)
    }

    /**
     * Unlike the balance row, this only highlights the row, focuses the field and shows the
     * keyboard. Payment starts later, from Done or Confirm.
     */
    private val mCustomChargesViewClickListener = View.OnClickListener {
        populateView()
        mCustomChargesView.setBackgroundColor(Color.parseColor(backgroundcolor_selected))
        mCustomAmountEditText.setTextColor(Color.parseColor(textViewColor_selected))
        mCustomAmountEditText.requestFocus()
        val keyBoardManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (keyBoardManager is InputMethodManager) {
            keyBoardManager.showSoftInput(mCustomAmountEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mGreenDaoHelper = greenDaoHelper
        val view = inflater.inflate(R.layout.choose_amount_fragment, container, false)
        // Asks the window to show the soft keyboard when the fragment appears, since entry may go
        // into the custom amount field.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        view?.let {
            mBalanceDueView = it.findViewById(R.id.balance_due_view)
            mCustomChargesView = it.findViewById(R.id.custome_amount_view)
            mBalanceDueView.setOnClickListener(mBalanceDueViewClickListener)
            mCustomChargesView.setOnClickListener(mCustomChargesViewClickListener)
            mChargesTextView = it.findViewById(R.id.charges_text_view)
            mTotalBalanceDue = it.findViewById(R.id.total_balance_text)

            mCustomAmountEditText = it.findViewById(R.id.custom_amount)
            mCustomAmountEditText.setUnderline(false)
            mCustomAmountEditText.setOnEditorActionListener(mDonEditorActionListener)

            mConfirmButton = it.findViewById(R.id.confirm_button)
            mConfirmButton.setOnClickListener(mConfirmOnClickListener)
        }

        val localization = maintenanceApplication.localization

        maintenanceApplication.localization = localization

        // If the helper is null, residentObj stays null and the balance text ends up empty.
        residentObj = mGreenDaoHelper?.getResidentLedgerResidentObjectWithPK(mResidentObjPK)
        populateView()

        // The balance row is selected by default, matching the colours applied in the next two
        // lines.
        mSelectedAmountForPayment = mTotalDueBalance
        mBalanceDueView.setBackgroundColor(Color.parseColor(backgroundcolor_selected))
        mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor_selected))
        return view
    }

    /**
     * Clears both highlights, then rereads the balance and formats it as currency for the app
     * locale; for example 1234.5 in a US locale shows as "$1,234.50".
     */
    private fun populateView() {
        val nf = NumberFormat.getCurrencyInstance(maintenanceApplication.localization.locale)

        mBalanceDueView.setBackgroundColor(Color.parseColor(backgroungColor))
        mCustomChargesView.setBackgroundColor(Color.parseColor(backgroungColor))

        mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor))
        mCustomAmountEditText.setTextColor(Color.parseColor(textViewColor))

        mCustomAmountEditText.setSelection(5)

        // This is reread from residentObj on each call, so the balance listener always uses the
        // stored resident value.
        mTotalDueBalance = residentObj?.balance

        mTotalBalanceDue.text = mTotalDueBalance?.let { nf.format(it) }.orEmpty()

    }

    private fun validateTotalCharges() {
        val charges = mCustomAmountEditText.text.toString()
        // Strips dollar and pound signs and commas before parsing; "$1,250.75" becomes "1250.75"
        // and then 1250.75.
        val Charges = charges.replace("$", "").replace("£", "").replace(",", "")
        // An empty field leaves both mCustomeAmount and the selected amount as they were, so an
        // earlier typed value is reused.
        if (Charges.isNotEmpty()) {
            mCustomeAmount = Charges.toDouble()
            mSelectedAmountForPayment = mCustomeAmount
        }

        // The zero check uses mCustomeAmount, not the selected amount, so a zero custom value
        // blocks payment even when the balance row was chosen.
        if (mCustomeAmount == 0.toDouble())
            mCustomAmountEditText.error = getString(R.string.choose_amount_custom_amount_zero_error_message)
        else
            showPaymentPage(mSelectedAmountForPayment)

    }

    private fun showPaymentPage(totalCharges: Double?) {
        // Only positive, non-null amounts navigate; the amount reaches the next fragment as a
        // string, for example 1250.75 becomes "1250.75".
        if (totalCharges != null && totalCharges > 0) {
            val dateString = "UserAddedCustomCharges"
            // This event is logged for every navigation, including the one started from the
            // balance row.
            Analytics.logEvent(dateString)

            val residentMakePaymentFragment = ResLedgerMakePaymentFragment()
            residentMakePaymentFragment.setTotalResidentCharges(totalCharges.toString())
            val bundle = Bundle()
            bundle.putLong("RESIDENT_OBJ_PK", mResidentObjPK)
            bundle.putBoolean("ISDUALPANE", mIsDualPane)
            bundle.putString("BALANCE", mBalanceAmount)
            bundle.putInt("HOUSEHOLDID", mHouseHoldId)
            bundle.putInt("LEASEID", mLeaseId)
            residentMakePaymentFragment.arguments = bundle

            // Dual pane swaps only the detail frame with an unnamed back stack entry. Single pane
            // replaces the main ledger frame and names the entry with MakePayMentFragment.TAG.
            if (mIsDualPane) {
                fragmentManager?.beginTransaction()
                        ?.replace(R.id.resident_ledger_detail_content_frame, residentMakePaymentFragment, MakePayMentFragment.TAG)
                        ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        ?.addToBackStack(null)
                        ?.commit()
            } else {
                fragmentManager?.beginTransaction()
                        ?.replace(R.id.resident_ledger_content_frame, residentMakePaymentFragment, MakePayMentFragment.TAG)
                        ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        ?.addToBackStack(MakePayMentFragment.TAG)
                        ?.commit()
            }

        } else
            Toast.makeText(appContext, resources.getString(R.string.choose_amount_selected_amount_zero_error_message), Toast.LENGTH_SHORT).show()
    }

}
