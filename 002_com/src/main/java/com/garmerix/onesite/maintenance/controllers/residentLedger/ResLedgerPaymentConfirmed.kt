/*
 * Shows the result of a resident ledger payment, either a new payment or an edit of an earlier
 * one. onCreate copies the amounts and the edit flag from the fragment arguments into fields.
 * onCreateView binds the text views and calls populateView to fill them with locale-formatted
 * currency, and onResume picks the title from the edit flag. Done pops the back stack to the
 * ledger detail entry.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import android.app.ProgressDialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import java.text.NumberFormat

class ResLedgerPaymentConfirmed : BaseFragment() {

    companion object {
        val TAG: String = javaClass.canonicalName ?: ""
    }

    //Dialog/progress box
    private var mProgressDialog: ProgressDialog? = null

    //SQLite
    private var mGreenDaoHelper: GreenDaoHelper? = null

    //UI
    private var mIsDualPane: Boolean = false

    //Confirm View
    private var mPaymentTypeString: String = ""
    private var mModeOfPaymentString: String = ""
    /**
     * Amount from the AMOUNT argument, shown both as the payment and as the amount paid; stays
     * null if the fragment has no arguments.
     */
    private var mAmountString: Double? = null
    private var mPaymentNoteString: String = ""
    /**
     * Balance from BALANCE; populateView subtracts the amount from it.
     */
    private var mBalance: Double? = null
    private var mAmountPaid: String = ""
    private var mBalanceDue: String = ""

    //Edit View
    private var mFromPaymentEdit: Boolean = false
    /**
     * Amount the edited payment had before the edit; only read when mFromPaymentEdit is true.
     */
    private var mPreviousAmount: Double? = null

    private lateinit var mPaymentType: TextView
    private lateinit var mPaymentAmount: TextView
    private lateinit var mPaymentNote: TextView
    private lateinit var mPaymentBalance: TextView
    private lateinit var mPaymentAmountPaid: TextView
    private lateinit var mPaymentBalanceDue: TextView
    private lateinit var mPaymentDoneBtn: Button
    private lateinit var mPaymentBalance_Label: TextView
    private lateinit var mPaymentAmountPaid_Label: TextView
    private lateinit var mPaymentBalanceDue_Label: TextView
    private lateinit var mPaymentBalanceChangeNote : TextView
    private lateinit var mPaymentBalanceConfirmPaymentNote: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an activity the method returns before reading arguments, so the amount fields
        // stay null.
        val activity = this.activity ?: return
        activity.invalidateOptionsMenu()
        activity.actionBar?.setDisplayHomeAsUpEnabled(false)

        val arguments = this.arguments;
        if(arguments != null) {
            mModeOfPaymentString = arguments.getString("MODE_OF_PAYMENT", "")
            mPaymentTypeString = arguments.getString("PAYMENT_TYPE", "")
            // Missing numeric arguments default to 0.0, so these fields are non-null whenever a
            // bundle is present.
            mAmountString = arguments.getDouble("AMOUNT", 0.0)
            mPaymentNoteString = arguments.getString("PAYMENT_NOTE", "")
            mBalance = arguments.getDouble("BALANCE", 0.0)
            mFromPaymentEdit = arguments.getBoolean("FROMPAYMENTEDIT", false)
            mPreviousAmount = arguments.getDouble("PREVIOUSAMOUNT", 0.0)
        }
    }

    /**
     * Returns false so back is not allowed here; the Done button is the way off this screen.
     */
    override fun isBackPressAllowed(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDetach(){
        if(mProgressDialog != null){
            if(mProgressDialog!!.isShowing)
                mProgressDialog?.dismiss()
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return

        // mIsDualPane is set in onCreateView, which runs before onResume, so the title is only set
        // in the single-pane layout.
        if(!mIsDualPane){
            if (mFromPaymentEdit){
                activity.setTitle(getString(R.string.payment_transaction_saved))
            }else{
                activity.setTitle(getString(R.string.resident_ledger_payment_confirm))
            }
            activity.invalidateOptionsMenu()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mGreenDaoHelper = greenDaoHelper
        mIsDualPane = SessionService.isDualScreen()

        val view = inflater.inflate(R.layout.resident_ledger_payment_confirmed, container, false)

        mPaymentType = view.findViewById(R.id.res_ledger_payment_confirm_payment_type)
        mPaymentAmount  = view.findViewById(R.id.res_ledger_payment_confirm_payment_amount)
        mPaymentNote = view.findViewById(R.id.res_ledger_payment_confirm_payment_note)
        mPaymentBalance = view.findViewById(R.id.res_ledger_payment_confirm_balance_textview)
        mPaymentAmountPaid = view.findViewById(R.id.res_ledger_payment_confirm_amount_textview)
        mPaymentBalanceDue = view.findViewById(R.id.res_ledger_payment_confirm_balance_due_textview)
        mPaymentDoneBtn = view.findViewById(R.id.res_ledger_process_payment_done)
        mPaymentBalance_Label = view.findViewById(R.id.res_ledger_manual_payment_resulting_balance_label)
        mPaymentAmountPaid_Label = view.findViewById(R.id.res_ledger_manual_payment_amount_label)
        mPaymentBalanceDue_Label = view.findViewById(R.id.res_ledger_manual_payment_balance_label)
        mPaymentBalanceChangeNote = view.findViewById(R.id.res_ledger_edit_payment_balance_change_note)
        mPaymentBalanceConfirmPaymentNote = view.findViewById(R.id.res_ledger_payment_confirm_payment_note)

        mPaymentDoneBtn.setOnClickListener(paymentDoneOnClick)

        // Must run after every view is bound, because populateView writes to the lateinit fields
        // and would throw if any were unset.
        populateView()
        return view

    }

    fun populateView(){
        // Currency format for the app's configured locale, so amounts get that locale's symbol and
        // separators.
        var localeFormatter: NumberFormat = NumberFormat.getCurrencyInstance(maintenanceApplication.localization.locale)
        mPaymentType.text = mModeOfPaymentString
        mPaymentAmount.text = localeFormatter.format(mAmountString)
        mPaymentNote.text = mPaymentNoteString
        mPaymentBalance.text = localeFormatter.format(mBalance)
        mPaymentAmountPaid.text = localeFormatter.format(mAmountString)
        // Balance left after a new payment; for example, a balance of 500.0 and an amount of 120.0
        // give 380.0. The !! calls require that the arguments bundle was present.
        var mDueBalance = mBalance!!-mAmountString!!
        mPaymentBalanceDue.text = localeFormatter.format(mDueBalance)

        // Edit mode reuses the same views with new labels and overwrites the values set above.
        if(mFromPaymentEdit){
            mPaymentBalanceDue_Label.text = getString(R.string.balance_bf_update)
            mPaymentAmountPaid_Label.text = getString(R.string.balance_af_update)
            mPaymentAmountPaid_Label.typeface = Typeface.DEFAULT_BOLD
            mPaymentAmountPaid_Label.setTextColor(resources.getColor(R.color.black))
            mPaymentBalance_Label.text = getString(R.string.difference_text)
            mPaymentBalance_Label.typeface = Typeface.DEFAULT

            // Balance after the edit: the old payment is added back and the new one is taken off,
            // so 500.0 with a previous 100.0 and a new 120.0 gives 480.0.
            var mUpdatedBalance = mBalance!!+mPreviousAmount!!-mAmountString!!
            // Difference between the old and new payment amounts; for 100.0 replaced by 120.0 this
            // is -20.0.
            var previousAmount = mPreviousAmount!!-mAmountString!!
            mPaymentBalance.text = localeFormatter.format(mBalance)
            mPaymentAmountPaid.text = localeFormatter.format(mUpdatedBalance)
            mPaymentAmountPaid.setTextColor(resources.getColor(R.color.black))
            mPaymentAmountPaid.typeface = Typeface.DEFAULT_BOLD

            mPaymentBalanceDue.typeface = Typeface.DEFAULT
            mPaymentBalanceDue.text = localeFormatter.format(previousAmount)

            // The balance change note is made visible only when the amount changed; otherwise it
            // keeps the visibility set in the layout.
            if(mAmountString!=mPreviousAmount){
                mPaymentBalanceChangeNote.visibility = View.VISIBLE
            }

            var paymentPreviousString = "(PREVIOUSLY "+  localeFormatter.format(mPreviousAmount!!) + ")"
            mPaymentBalanceConfirmPaymentNote.text = paymentPreviousString
        }

    }

    //Done Btn Listener
    private val paymentDoneOnClick = View.OnClickListener {
        // Returns without action if no fragment manager is available; otherwise pops back to the
        // ResLedgerDetailFragment entry, and flag 0 keeps that entry itself on the stack.
        var supportFragmentManager = this@ResLedgerPaymentConfirmed.supportFragmentManager ?: return@OnClickListener
            supportFragmentManager.popBackStack(ResLedgerDetailFragment.TAG, 0)
    }
}
