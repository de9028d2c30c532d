/*
 * Lets the user pick how much of a resident's charges to collect, then opens MakePayMentFragment
 * with that amount. The caller must set the inspection or work order, the contact, ledgers,
 * container id and received-payment values through the setters before the view is created.
 * onCreateView calls populateView, which reads them to compute the total due and the inspection
 * charges. Three rows offer the total due, the inspection charges or a typed custom amount; each
 * row's click first calls populateView, which resets every row to the unselected colors, and then
 * highlights its own row. The first two rows open the payment page at once, while the custom
 * amount is checked by validateTotalCharges on Confirm or the keyboard's Done action.
 */
package com.garmerix.onesite.maintenance.controllers.signature;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ChooseAmountFragment extends BaseFragment {

    public final static String TAG = ChooseAmountFragment.class.getName();

    /**
     * Id of the container view that showPaymentPage replaces with the payment fragment; set
     * through setFragmentContainer.
     */
    private int mFragmentContainerId;

    //Members.
    maintenanceApplication mMaintenanceApplication;
    Localization localization;
    private OneSiteInspection mOneSiteInspection;
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;
    private List<OneSiteLedger> mOneSiteLedgers = new ArrayList<>();
    private List<OneSiteWorkLog> mOneSiteWorkLogs;
    private GreenDaoHelper mGreenDaoHelper;

    private OneSiteContact mOneSiteContact;
    private OneSiteWorkOrder mOneSiteWorkOrder;
    /**
     * Last amount parsed from the custom field by validateTotalCharges; reset to 0.0 when the
     * field is empty.
     */
    private Double mCustomeAmount = 0.0;
    private CurrencyEditText mCustomAmountEditText;

    /**
     * When true, populateView takes the total due from mDueCharges instead of summing work logs
     * and ledgers; it is only consulted when an inspection is set.
     */
    private boolean mFromReceivedPayment = false;
    private RelativeLayout mBalanceDueView;
    private RelativeLayout mInspectionChargesView;
    private RelativeLayout mCustomChargesView;
    private TextView mChargesTextView;
    private TextView mTotalBalanceDue;
    /**
     * Total due computed by populateView; also the upper limit a custom amount may reach.
     */
    private Double mTotalDueBalance;
    private TextView mInspectionCharges;
    /**
     * Sum of the work logs loaded for the inspection and the contact's lease; only computed when
     * an inspection is set.
     */
    private Double mInspectionChargesAmount;
    private Button mConfirmButton;
    private Double mDueCharges = 0.0;

    /**
     * The unselected background and text colors, and the selected pair below, are parsed by
     * Color.parseColor every time a row is reset or highlighted.
     */
    private String backgroungColor ="#ffffff";
    private String backgroundcolor_selected = "#e4e4e4";
    private String textViewColor = "#000000";
    private String textViewColor_selected = "#73BB68";
    /**
     * Amount handed to showPaymentPage; starts as the total due in onCreateView and is replaced by
     * the row the user picks or by a non-empty custom entry.
     */
    private Double mSelectedAmountForPayment = 0.0;
    /**
     * Passed unchanged to the payment fragment's field of the same name.
     */
    public Long mMRId = 0L;

    //Constructor.
    public ChooseAmountFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.choose_amount_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // Inflate the layout for this fragment.
        final View layout = inflater.inflate(R.layout.choose_amount_fragment, container, false);
        // Requests that the soft keyboard be shown when this window gets focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (layout != null) {
            mBalanceDueView = layout.findViewById(R.id.balance_due_view);
            mInspectionChargesView = layout.findViewById(R.id.inspection_charges_view);
            mCustomChargesView = layout.findViewById(R.id.custome_amount_view);
            mBalanceDueView.setOnClickListener(mBalanceDueViewClickListener);
            mInspectionChargesView.setOnClickListener(mInspectionChargesClickListener);
            mCustomChargesView.setOnClickListener(mCustomChargesViewClickListener);
            mChargesTextView = layout.findViewById(R.id.charges_text_view);
            mTotalBalanceDue = layout.findViewById(R.id.total_balance_text);
            mInspectionCharges = layout.findViewById(R.id.inspection_charges_text);
            mCustomAmountEditText = layout.findViewById(R.id.custom_amount);
            mCustomAmountEditText.setOnEditorActionListener(mDonEditorActionListener);
            mConfirmButton = layout.findViewById(R.id.confirm_button);
            mConfirmButton.setOnClickListener(mConfirmOnClickListener);
        }
        // Localization must be read before populateView, which builds its currency format from the
        // localization's locale; the DAO helper it also needs is set at the top of this method.
        mMaintenanceApplication = (maintenanceApplication)getActivity().getApplication();
        localization = maintenanceApplication.Companion.getLocalization();
        populateView();
        // The total due row starts selected; the highlight is applied after populateView because
        // that call has just reset every row to unselected.
        mSelectedAmountForPayment = mTotalDueBalance;
        mBalanceDueView.setBackgroundColor(Color.parseColor(backgroundcolor_selected));
        mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor_selected));
        return layout;
    }

    //Public methods.
    public void setInspection(OneSiteInspection oneSiteInspection){
        mOneSiteInspection = oneSiteInspection;
    }

    public void setContact(OneSiteContact oneSiteContact){
        mOneSiteContact = oneSiteContact;
    }

    public void setWorkOrder(OneSiteWorkOrder oneSiteWorkOrder){
        mOneSiteWorkOrder = oneSiteWorkOrder;
    }
    public void setLedgers(List<OneSiteLedger> ledgers) {
        mOneSiteLedgers = ledgers;
    }
    public void setFragmentContainer (int fragmentContainerId) {
        mFragmentContainerId = fragmentContainerId;
    }
    public void setFromReceivedPayment (boolean reference) {
        mFromReceivedPayment = reference;
    }
    public void setDueCharges(Double dueCharges) {
        mDueCharges = dueCharges;
    }
    //Private Methods.
    private void populateView(){

        // Currency format for the localization's locale, e.g. 80.0 is shown as $80.00 in a US
        // locale.
        NumberFormat localeCurrencyFormat = NumberFormat.getCurrencyInstance(localization.getLocale());
        if(mOneSiteInspection!=null){
            mInspectionChargesView.setVisibility(View.VISIBLE);
            // mOneSiteContact must be set whenever an inspection is set, since its lease id
            // selects the work logs.
            mOneSiteInspectionWorkLogs = mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(),mOneSiteContact.getLeaseId());
            mInspectionChargesAmount = Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs);
            mInspectionCharges.setText(localeCurrencyFormat.format(mInspectionChargesAmount));
            // Total due rule: a received payment uses the given due charges; otherwise the
            // resident workflow flag gives the ledger sum alone, and without that flag the
            // inspection charges are added to the ledger sum, e.g. 50.0 + 30.0 = 80.0.
            if(mFromReceivedPayment){
                mTotalDueBalance = mDueCharges;
            }else{
                if (SessionService.INSTANCE.getResidentWorkFlowFlag()) {
                    mTotalDueBalance = Utils.calculateTotalLedgerAmount(mOneSiteLedgers);
                }else {
                    mTotalDueBalance = (mInspectionChargesAmount + Utils.calculateTotalLedgerAmount(mOneSiteLedgers));
                }
            }
            if (mTotalDueBalance > mInspectionChargesAmount) {
                mInspectionChargesView.setVisibility(View.VISIBLE);
            } else {
                mInspectionChargesView.setVisibility(View.GONE);
            }

        }else{
            // Without an inspection, mOneSiteWorkOrder must be set; the total due is then just the
            // sum of the work order's work logs, and no inspection charges are computed.
            mOneSiteWorkLogs = mGreenDaoHelper.getAcceptedWorkLogsByWorkOrderIdAndBillToResident(mOneSiteWorkOrder.getId());
            mTotalDueBalance = Utils.calculateTotalAmount(mOneSiteWorkLogs);
        }
        // Resets all three rows to the unselected colors; callers highlight their chosen row after
        // this call.
        mBalanceDueView.setBackgroundColor(Color.parseColor(backgroungColor));
        mInspectionChargesView.setBackgroundColor(Color.parseColor(backgroungColor));
        mCustomChargesView.setBackgroundColor(Color.parseColor(backgroungColor));
        mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor));
        mInspectionCharges.setTextColor(Color.parseColor(textViewColor));
        mCustomAmountEditText.setTextColor(Color.parseColor(textViewColor));
        mCustomAmountEditText.setSelection(4);
        mCustomAmountEditText.setUnderline(false);
        // The text reflects the total just computed, so every call refreshes the displayed amount.
        mTotalBalanceDue.setText(localeCurrencyFormat.format(mTotalDueBalance));
        // For an inspection, this last check sets the row's final visibility from the resident
        // workflow flag alone, replacing the result of the comparison earlier in this method.
        if (mOneSiteInspection != null) {
            if (SessionService.INSTANCE.getResidentWorkFlowFlag()) {
                mInspectionChargesView.setVisibility(View.GONE);
            }else {
                mInspectionChargesView.setVisibility(View.VISIBLE);
            }
        }
    }
    private void validateTotalCharges(){
        // Strips dollar signs, pound signs and grouping commas before parsing, so "$1,250.50"
        // becomes "1250.50" and parses to 1250.5.
        String amount = mCustomAmountEditText.getText().toString().replace("$","").replace("£","").replace(",","");
        // Empty text counts as a custom amount of 0.0, which leads to the zero error, and leaves
        // the selected amount as it was.
        if(!amount.isEmpty()){
            mCustomeAmount = Double.valueOf(amount);
            mSelectedAmountForPayment = mCustomeAmount;
        }else{
            mCustomeAmount = 0.0;
        }
        // The checks run in order, zero first and then above the total due; e.g. with a total of
        // 80.0, an entry of 100 is refused and 25 goes on to the payment page with 25.0.
        if (mCustomeAmount == 0) {
            mCustomAmountEditText.setError(getString(R.string.choose_amount_custom_amount_zero_error_message));
        }else if(mCustomeAmount>mTotalDueBalance){
            mCustomAmountEditText.setError(getString(R.string.choose_amount_custom_amount_due_balance_error_message));
        }else{
            showPaymentPage(mSelectedAmountForPayment);
        }
    }

    /**
     * Zero or negative amounts show a toast instead of navigating, which covers a preset row whose
     * total is 0.0.
     */
    private void showPaymentPage(Double selecteAmount) {
        if(selecteAmount > 0.00) {
            Analytics.INSTANCE.logEvent("User Added Custom Charges", "");
            // The amount is passed as text through String.valueOf, so 80.0 arrives as "80.0".
            Fragment paymentFragment = new MakePayMentFragment();
            ((MakePayMentFragment) paymentFragment).setTotalResidentCharges(String.valueOf(selecteAmount));

            // With a contact, the unit and lease ids come from it; otherwise the work order itself
            // and its unit id are passed, so one of the two must be set.
            if (null != mOneSiteContact) {
                ((MakePayMentFragment) paymentFragment).setUnitId(mOneSiteContact.getUnitId());
                ((MakePayMentFragment) paymentFragment).setLeaseId(mOneSiteContact.getLeaseId());
            } else {
                ((MakePayMentFragment) paymentFragment).setWorkOrder(mOneSiteWorkOrder);
                ((MakePayMentFragment) paymentFragment).setUnitId(mOneSiteWorkOrder.getWorkOrderUnitId());
            }
            ((MakePayMentFragment) paymentFragment).setInspection(mOneSiteInspection);
            ((MakePayMentFragment) paymentFragment).setLedgers(mOneSiteLedgers);
            ((MakePayMentFragment) paymentFragment).mMRId = mMRId;
            // Replaces this fragment in the caller's container and records the change on the back
            // stack, so Back returns to this screen.
            getSupportFragmentManager().beginTransaction()
                    .replace(mFragmentContainerId,paymentFragment, MakePayMentFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null)
                    .commit();
        }else{
            Toast.makeText(getAppContext(),"Selected Amount Should be more than $0.00",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Handles only the soft keyboard's Done action, which arrives with a null key event; returning
     * false lets the TextView also apply its own handling of the action.
     */
    private TextView.OnEditorActionListener mDonEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(event == null && actionId == EditorInfo.IME_ACTION_DONE){
                validateTotalCharges();
            }
            return false;
        }
    };

    /**
     * Confirm always validates the custom field, whichever row is highlighted, so an empty field
     * is reported as zero rather than paying a preset amount.
     */
    private View.OnClickListener mConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            validateTotalCharges();
        }
    };
    /**
     * Selecting the total due goes straight to the payment page with the freshly recomputed total.
     */
    private View.OnClickListener mBalanceDueViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.INSTANCE.logEvent("User Selected Total Balance Due Charges","");
            populateView();
            mSelectedAmountForPayment = mTotalDueBalance;
            mBalanceDueView.setBackgroundColor(Color.parseColor(backgroundcolor_selected));
            mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor_selected));
            showPaymentPage(mSelectedAmountForPayment);
        }
    };
    /**
     * Same flow as the total due row, using the inspection charges amount instead.
     */
    private View.OnClickListener mInspectionChargesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.INSTANCE.logEvent("User Selected Total Inspection Charges","");
            populateView();
            mSelectedAmountForPayment = mInspectionChargesAmount;
            mInspectionChargesView.setBackgroundColor(Color.parseColor(backgroundcolor_selected));
            mInspectionCharges.setTextColor(Color.parseColor(textViewColor_selected));
            showPaymentPage(mSelectedAmountForPayment);
        }
    };
    /**
     * Only highlights the custom field, focuses it and shows the keyboard; no payment starts until
     * Confirm or Done runs validateTotalCharges.
     */
    private View.OnClickListener mCustomChargesViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            populateView();
            mCustomChargesView.setBackgroundColor(Color.parseColor(backgroundcolor_selected));
            mCustomAmountEditText.setTextColor(Color.parseColor(textViewColor_selected));
            mCustomAmountEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mCustomAmountEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    };

}
