/*
 * Collects card details and a payment amount from a resident tied to either an inspection or a
 * work order, then posts that payment. onCreate reads the intent extras and loads the inspection,
 * work order and contact through GreenDaoHelper; setViews then wires the field validators, and
 * populateView works out the balances shown in three selectable amount rows. Every watched edit
 * goes through afterTextChanged, which recolors fields, moves focus and calls
 * validateAndEnableDoneButtonIfValid to enable or disable the pay button. Tapping pay fills
 * mOneSitePayMent and runs ConfirmPayMentTask, whose success callback either opens
 * ReceivedPaymentActivity or shows a ReceivedServiceRequestPayment dialog.
 */
package com.garmerix.onesite.maintenance.controllers.signature;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DateKeyListener;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseActivity;
import com.garmerix.onesite.maintenance.controllers.inspections.ReceivedPaymentActivity;
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ReceivedServiceRequestPayment;
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.ErrorResponse;
import com.garmerix.onesite.maintenance.models.OneSiteBillAddress;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;
import com.garmerix.onesite.maintenance.models.OneSitePayMent;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.PostPayMentRequest;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.CardNumberValidator;
import com.garmerix.onesite.maintenance.support.ExpiryValidator;
import com.garmerix.onesite.maintenance.support.FixedLengthValidator;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.RPProgressDialog;
import com.garmerix.onesite.maintenance.support.Utils;
import com.garmerix.onesite.maintenance.support.Validator;

import io.card.payment.CardIOActivity;
import io.card.payment.CardType;
import io.card.payment.CreditCard;
import io.card.payment.ui.Appearance;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MakePaymentActivity extends BaseActivity implements TextWatcher {

    /**
     * Intent extra keys read in onCreate; the unit and lease ids feed the contact lookup when an
     * inspection is present.
     */
    public static final  String LEASE_ID ="LEASE_ID";
    public static final String UNIT_ID = "UNIT_ID";
    public static String INSPECTION_ID = "inspection_id";
    public static String LEDGERS_CHARGES = "LEDGERS_CHARGES";
    public static String FROM_RECEIVE_PAYMENT = "FROM_RECEIVE_PAYMENT";
    public static String WORKORDER_ID = "WORKORDER_ID";
    public static String DUE_CHARGES = "DUE_CHARGES";
    public static String LEDGER_LIST = "LEDGER_LIST";

    private CurrencyEditText mCustomAmountEditText;
    private TextView mInspectionCharges;
    private TextView mTotalBalanceDue;
    private ProgressBar mProgressBar;
    private RelativeLayout mBalanceDueView;
    private RelativeLayout mInspectionChargesView;
    private RelativeLayout mCustomeChargesView;


    /**
     * Filled by onActivityResult from the card.io scan and read by setViews when building the card
     * number and expiry validators.
     */
    private CreditCard scanResult;
    /**
     * Recomputed from the card number text on each validation pass; drives the CVV length and the
     * account type sent with the payment.
     */
    private CardType mCardType;

    private TextView mScanCardTextView;
    private TextView mMakePymentTextView;

    private EditText mCardNumberEditText;
    private EditText mExpirationEditText;
    private EditText mCVVNumberEditText;
    private EditText mZipCodeEditText;
    private EditText mNameonCardEditText;

    /**
     * Each validator is cast to InputFilter and also added as a TextWatcher in setViews, so it
     * both limits what can be typed and tracks whether the field is complete and valid.
     */
    private Validator numberValidator;
    private Validator expiryValidator;
    private Validator cvvValidator;
    private Validator mZipCodeValidator;

    /**
     * Hex strings parsed with Color.parseColor; the two selected colors mark which amount row is
     * currently chosen, and the plain ones reset every row in populateView.
     */
    private String backgroungColor = "#ffffff";
    private String backgroundcolor_selected = "#e4e4e4";
    private String textViewColor = "#000000";
    private String textViewColor_selected = "#73BB68";

    /**
     * Digit count the zip code FixedLengthValidator requires before the field counts as full.
     */
    private int ZIP_CODE_LENGTH = 5;

    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;
    private List<OneSiteWorkLog> mOneSiteWorkLogs;

    private OneSitePayMent mOneSitePayMent;
    private OneSiteInspection mOneSiteInspection;
    private OneSiteWorkOrder mOneSiteWorkOrder;
    private GreenDaoHelper mGreenDaoHelper ;
    private OneSiteContact mOneSiteContact;

    /**
     * Sum of accepted inspection work logs billed to the resident, forced to 0.0 in the resident
     * workflow.
     */
    private Double mInspectionChargesAmount=0.0;
    private Double mTotalDueBalance=0.0;
    private ProgressDialog mProgressDialog;

    /**
     * When true, the total due is taken as-is from the DUE_CHARGES extra instead of being computed
     * from inspection and ledger charges.
     */
    private boolean mFromReceivedPayment=false;
    private Double mDueCharges=0.0;
    private Double mLedgerCharges=0.0;

    /**
     * Request code for the card scan; onActivityResult acts on any result that carries the scan
     * extra, whatever its request code.
     */
    public final static  int  INS_SCAN_CODE=2;
    public static final String TAG = MakePaymentActivity.class.getName();
    private  String mInspectionId;
    private  Long mWorkOrderId;
    private  Double mCustomeAmount;
    /**
     * The amount that will actually be charged, set by the selected row or a valid custom amount;
     * it must be greater than zero for the pay button to enable and for the payment to be sent.
     */
    private  Double mChargesPayByResident;
    private  Long mUnitId;
    private  Long mLeaseId;
    private  ErrorResponse errorResponse;
    private  Gson gson;
    /**
     * Ledger entries passed in through LEDGER_LIST and forwarded to ReceivedPaymentActivity only
     * when the list is non-empty.
     */
    private  ArrayList<OneSiteLedger> mOneSiteLedgers = new ArrayList<>();

    maintenanceApplication app;
    Localization localization;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates a menu whose cancel item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.inspection_new_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_cancel) {
            close();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the contact's resident present or payment decline flag and persists it before
     * finishing; the success path sets the same flag to true instead.
     */
    private void close() {
        mOneSiteContact.setResidentPresentOrPaymentDecline(false);
        mOneSiteContact.update();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.make_payment_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.make_payment_activity);
        // Keeps the screen in whichever orientation it started in.
        if (OrientationUtils.INSTANCE.isPortrait(getApplicationContext())){
            OrientationUtils.INSTANCE.setOrientationPortrait(this);
        }
        if (OrientationUtils.INSTANCE.isLandscape(getApplicationContext())){
            OrientationUtils.INSTANCE.setOrientationLandscape(this);
        }
        gson = new Gson();
        // With up navigation hidden and onBackPressed doing nothing, the cancel menu item and a
        // successful inspection payment are the ways this screen finishes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setIcon(android.R.color.transparent);
        }

        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // The extras bundle is dereferenced without a check, so callers must always start this
        // activity with extras.
        Bundle extras = getIntent().getExtras();

        // A present inspection id puts the screen on the inspection path; without one,
        // populateView and getContact rely on the work order.
        if(extras.getString(INSPECTION_ID)!= null){
            mInspectionId = extras.getString(INSPECTION_ID);
            mOneSiteInspection = mGreenDaoHelper.getInspectionById(mInspectionId);
        }

        // getDouble returns 0.0 for a missing key, so the check keeps the default of 0.0 when no
        // ledger charges are passed.
        if(extras.getDouble(LEDGERS_CHARGES)>0){
            mLedgerCharges = extras.getDouble(LEDGERS_CHARGES);
        }

        if(extras.getParcelableArrayList(LEDGER_LIST)!=null && extras.getParcelableArrayList(LEDGER_LIST).size()>0){
            mOneSiteLedgers = extras.getParcelableArrayList(LEDGER_LIST);
        }

        // DUE_CHARGES is only read when FROM_RECEIVE_PAYMENT is true; otherwise mDueCharges stays
        // 0.0.
        if(extras.getBoolean(FROM_RECEIVE_PAYMENT)){
            mFromReceivedPayment = extras.getBoolean(FROM_RECEIVE_PAYMENT);
            mDueCharges = extras.getDouble(DUE_CHARGES);
        }

        // getLong returns 0 for a missing key, so mUnitId and mLeaseId stay null unless a positive
        // id is supplied.
        if(extras.getLong(UNIT_ID)>0){
            mUnitId = extras.getLong(UNIT_ID);
        }
        if(extras.getLong(LEASE_ID)>0){
            mLeaseId = extras.getLong(LEASE_ID);
        }

        if(extras.getLong(WORKORDER_ID)>0){
            mWorkOrderId = extras.getLong(WORKORDER_ID);
            mOneSiteWorkOrder = mGreenDaoHelper.getWorkOrderById(mWorkOrderId);
        }

        // Created before setViews so the click listener can fill it; the contact's name and
        // resident ids are copied into it at the end of onCreate.
        mOneSitePayMent = new OneSitePayMent();
        // Must run after the inspection and work order lookups, because it picks its query by
        // which one was loaded, and before setViews, because populateView reads the contact's
        // lease id.
        getContact();
        app = (maintenanceApplication) getApplication();
        this.localization = maintenanceApplication.Companion.getLocalization();
        setViews();

        mOneSitePayMent.setFirstName(mOneSiteContact.getFirstName());
        mOneSitePayMent.setLastName(mOneSiteContact.getLastName());
        mOneSitePayMent.setResidentMemberId(mOneSiteContact.getResidentMemberId());
        mOneSitePayMent.setResidentHouseholdId(mOneSiteContact.getHouseholdId());
    }

    /**
     * Asks card.io to also capture expiry, CVV, postal code and cardholder name; the result comes
     * back through onActivityResult.
     */
    private View.OnClickListener mScanCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent scanIntent = new Intent(getApplicationContext(), CardIOActivity.class);

            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, true);
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true);

            startActivityForResultNoPIN(scanIntent, INS_SCAN_CODE);
        }
    };

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Finds the edited field by comparing the Editable with each field's own text object. For the
     * card fields, a full-length invalid value turns red, a valid one restores the label color and
     * moves focus on, and a partial value just restores the label color.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (mCardNumberEditText != null && s == mCardNumberEditText.getText()) {
            if (numberValidator.hasFullLength()) {
                if (!numberValidator.isValid()) {
                    mCardNumberEditText.setTextColor(Appearance.TEXT_COLOR_ERROR);
                } else {
                    setDefaultColor(mCardNumberEditText);
                    if (mExpirationEditText.getText().toString().isEmpty()) {
                        mExpirationEditText.requestFocus();
                    }
                }
            } else {
                setDefaultColor(mCardNumberEditText);
            }

            if (mCVVNumberEditText != null) {
                // The CVV length follows the detected card type: a type whose cvvLength is 4 sets
                // the validator to 4 digits with hint "1234", and any other length uses hint
                // "123".
                mCardType = (CardType.fromCardNumber(numberValidator.getValue().toString()));
                int cardValidatorLength = mCardType.cvvLength();
                ((FixedLengthValidator) cvvValidator).requiredLength = cardValidatorLength;
                String hint = (cardValidatorLength == 4) ? "1234" : "123";
                mCVVNumberEditText.setHint(hint);
            }
        } else if (mExpirationEditText != null && s == mExpirationEditText.getText()) {
            if (expiryValidator.hasFullLength()) {
                if (!expiryValidator.isValid()) {
                    mExpirationEditText.setTextColor(Appearance.TEXT_COLOR_ERROR);
                } else {
                    setDefaultColor(mExpirationEditText);
                    mCVVNumberEditText.requestFocus();
                }
            } else {
                setDefaultColor(mExpirationEditText);
            }
        } else if (mCVVNumberEditText != null && s == mCVVNumberEditText.getText()) {
            if (cvvValidator.hasFullLength()) {
                if (!cvvValidator.isValid()) {
                    mCVVNumberEditText.setTextColor(Appearance.TEXT_COLOR_ERROR);
                } else {
                    setDefaultColor(mCVVNumberEditText);
                    mZipCodeEditText.requestFocus();
                }
            } else {
                setDefaultColor(mCVVNumberEditText);
            }
        } else if (mZipCodeEditText != null && s == mZipCodeEditText.getText()) {
            if (mZipCodeValidator.hasFullLength()) {
                if (!mZipCodeValidator.isValid()) {
                    mZipCodeEditText.setTextColor(Appearance.TEXT_COLOR_ERROR);
                } else {
                    setDefaultColor(mZipCodeEditText);
                }
            } else {
                setDefaultColor(mZipCodeEditText);
            }
        } else if (mNameonCardEditText != null && s == mNameonCardEditText.getText()) {
            // An empty cardholder name shows an error; a non-empty one sets nothing here, and
            // validation checks the name separately.
            if (s.toString().isEmpty()) {
                mNameonCardEditText.setError(getString(R.string.make_payment_card_holder_error_message));
            }
        }else if (mCustomAmountEditText != null && s == mCustomAmountEditText.getText()) {
            // Strips the dollar sign, one other currency symbol and grouping commas before
            // parsing, e.g. "$1,250.00" becomes "1250.00" and then 1250.0.
            String amount = mCustomAmountEditText.getText().toString().replace("$","").replace("\u00A3","").replace(",","");
            if(!amount.isEmpty()){
                mCustomeAmount = Double.valueOf(amount);
            }
            // An empty field or an amount above the total due shows an error and leaves
            // mChargesPayByResident at its previous value; only an amount within the total
            // replaces it.
            if(amount.isEmpty()) {
                mCustomAmountEditText.setError(getString(R.string.make_payment_amount_empty));
            }else if(mCustomeAmount>mTotalDueBalance) {
                mCustomAmountEditText.setError(getString(R.string.choose_amount_custom_amount_due_balance_error_message));
            }else {
                mChargesPayByResident = mCustomeAmount;
            }
        }
        // Runs after every edit to any watched field so the pay button always reflects the current
        // inputs.
        validateAndEnableDoneButtonIfValid();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private void setDefaultColor(EditText mEditText) {
        mEditText.setTextColor(Appearance.TEXT_COLOR_LABEL);
    }

    private void setViews(){

        // Finds the three amount rows (total balance, inspection charges, custom amount) that the
        // click listeners toggle between.
        mBalanceDueView = findViewById(R.id.balance_due_view);
        mInspectionChargesView = findViewById(R.id.inspection_charges_view);
        mCustomeChargesView = findViewById(R.id.custome_amount_view);

        // The resident workflow hides the inspection charges row; populateView repeats this check
        // on the inspection path.
        if(SessionService.INSTANCE.getResidentWorkFlowFlag()){
            mInspectionChargesView.setVisibility( View.GONE);
        }else {
            mInspectionChargesView.setVisibility( View.VISIBLE);
        }

        mTotalBalanceDue = findViewById(R.id.total_balance_text);
        mInspectionCharges = findViewById(R.id.inspection_charges_text);
        mCustomAmountEditText = findViewById(R.id.custom_amount);
        // Shown by ConfirmPayMentTask while the payment is posted and dismissed by either
        // callback.
        mProgressDialog = RPProgressDialog.getInstance(this, getString(R.string.dialog_posting_payment_title));
        mProgressBar = findViewById(R.id.view_progress);

        mScanCardTextView = findViewById(R.id.scan_card);
        mCardNumberEditText = findViewById(R.id.card_number);
        mExpirationEditText = findViewById(R.id.expiration_date);
        mCVVNumberEditText = findViewById(R.id.cvv_number);
        mZipCodeEditText = findViewById(R.id.zip_code_number);
        mMakePymentTextView = findViewById(R.id.make_payment);
        mNameonCardEditText = findViewById(R.id.name_on_card);
        mNameonCardEditText.addTextChangedListener(this);

        mScanCardTextView.setOnClickListener(mScanCardClickListener);
        mMakePymentTextView.setOnClickListener(mMakePayMentOnClickListener);
        // The pay button starts disabled; only validateAndEnableDoneButtonIfValid turns it on.
        mMakePymentTextView.setEnabled(false);
        mMakePymentTextView.setTextColor(Color.GRAY);

        if (scanResult != null) {
            numberValidator = new CardNumberValidator(scanResult.cardNumber);
        }
        numberValidator = new CardNumberValidator();

        // DigitsKeyListener limits input to digits, and the validator, added as a watcher before
        // this activity, is notified of each edit ahead of afterTextChanged here.
        mCardNumberEditText.setFilters(new InputFilter[]{
                new DigitsKeyListener(), (InputFilter) numberValidator});
        mCardNumberEditText.addTextChangedListener(numberValidator);
        mCardNumberEditText.addTextChangedListener(this);


        // Four is the starting CVV length until a card type is known; afterTextChanged then resets
        // the required length from the typed number.
        int lenghtOfCVV = 4;
        if (scanResult != null) {
            mCardType = CardType.fromCardNumber(numberValidator.getValue());
            lenghtOfCVV = mCardType.cvvLength();
        }
        cvvValidator = new FixedLengthValidator(lenghtOfCVV);

        mCVVNumberEditText.setFilters(new InputFilter[]{
                new DigitsKeyListener(), (InputFilter) cvvValidator});
        mCVVNumberEditText.addTextChangedListener(cvvValidator);
        mCVVNumberEditText.addTextChangedListener(this);

        mZipCodeValidator = new FixedLengthValidator(ZIP_CODE_LENGTH);
        mZipCodeEditText.setFilters(new InputFilter[]{
                new DigitsKeyListener(), (InputFilter) mZipCodeValidator});
        mZipCodeEditText.addTextChangedListener(mZipCodeValidator);
        mZipCodeEditText.addTextChangedListener(this);

        if (scanResult != null) {
            expiryValidator = new ExpiryValidator(scanResult.expiryMonth, scanResult.expiryYear);
        } else {
            expiryValidator = new ExpiryValidator();
        }
        // Prefills the expiry field only when the validator already holds a complete value.
        if (expiryValidator.hasFullLength()) {
            mExpirationEditText.setText(expiryValidator.getValue());
        }
        mExpirationEditText.addTextChangedListener(expiryValidator);
        mExpirationEditText.addTextChangedListener(this);
        // DateKeyListener allows date characters, so the expiry can hold a separator such as
        // "04/29", which the pay listener splits by position.
        mExpirationEditText.setFilters(new InputFilter[]{
                new DateKeyListener(), (InputFilter) expiryValidator});

        // populateView resets every row to unselected, then the total balance row is highlighted
        // and used as the default amount to charge.
        populateView();
        mBalanceDueView.setBackgroundColor(Color.parseColor(backgroundcolor_selected));
        mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor_selected));
        mChargesPayByResident = mTotalDueBalance;
    }

    /**
     * Recomputes the balances and resets all three rows to unselected colors; each row's click
     * listener calls this first and then highlights its own row.
     */
    private void populateView(){

        NumberFormat nf = NumberFormat.getCurrencyInstance(this.localization.getLocale());

        if(mOneSiteInspection!=null) {
            // Totals accepted inspection work logs billed to the resident under the contact's
            // lease.
            mOneSiteInspectionWorkLogs = mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());
            mInspectionChargesAmount = Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs);

            if (SessionService.INSTANCE.getResidentWorkFlowFlag()){
                mInspectionChargesAmount = 0.0;
            }

            // Example: inspection charges 40.0 plus ledger charges 60.0 give a total due of 100.0;
            // coming from received payment, the total is simply the passed due charges.
            if(mFromReceivedPayment){
                mTotalDueBalance = mDueCharges;
            }else {
                if (mInspectionChargesAmount > 0) {
                    mInspectionCharges.setText(nf.format(mInspectionChargesAmount));
                }
                mTotalDueBalance = mInspectionChargesAmount + mLedgerCharges;
            }

            // The inspection row appears only when the total exceeds the inspection charges: with
            // 40.0 and 100.0 it shows, while 40.0 with no ledger charges gives equal values and
            // hides it.
            if (SessionService.INSTANCE.getResidentWorkFlowFlag()){
                mInspectionChargesView.setVisibility( View.GONE);
            }else if (mTotalDueBalance > mInspectionChargesAmount){
                mInspectionChargesView.setVisibility( View.VISIBLE);
            } else {
                mInspectionChargesView.setVisibility( View.GONE);
            }
        }else {
            // Without an inspection, the total due is the sum of accepted work logs for the work
            // order, and the inspection charges stay at their default.
            mOneSiteWorkLogs = mGreenDaoHelper.getAcceptedWorkLogsByWorkOrderIdAndBillToResident(mOneSiteWorkOrder.getId());
            mTotalDueBalance = Utils.calculateTotalAmount(mOneSiteWorkLogs);
        }
        mTotalBalanceDue.setText(nf.format(mTotalDueBalance));
        mBalanceDueView.setBackgroundColor(Color.parseColor(backgroungColor));
        mInspectionChargesView.setBackgroundColor(Color.parseColor(backgroungColor));
        mCustomeChargesView.setBackgroundColor(Color.parseColor(backgroungColor));

        mBalanceDueView.setOnClickListener(mBalanceDueViewClickListener);
        mInspectionChargesView.setOnClickListener(mInspectionChargesClickListener);
        mCustomeChargesView.setOnClickListener(mCustomeChargesViewClickListener);
        mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor));
        mInspectionCharges.setTextColor(Color.parseColor(textViewColor));
        mCustomAmountEditText.setTextColor(Color.parseColor(textViewColor));
        mCustomAmountEditText.addTextChangedListener(this);
        mCustomAmountEditText.setSelection(5);

    }

    /**
     * Disables the tapped button at once to block repeat taps; it is only enabled again when a
     * later edit passes validation.
     */
    private View.OnClickListener mMakePayMentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            v.setEnabled(false);
            v.requestLayout();

            if(mChargesPayByResident>0) {

                mOneSitePayMent.setAccountNumber(mCardNumberEditText.getText().toString());
                String expiryDate = mExpirationEditText.getText().toString();
                // Expects the expiry as MM/YY: "04/29" gives month "04" from positions 0 to 2 and
                // year "29" from positions 3 to 5.
                mOneSitePayMent.setExpirationMonth(expiryDate.substring(0, 2));
                mOneSitePayMent.setExpirationYear(expiryDate.substring(3, 5));
                mOneSitePayMent.setCvv(mCVVNumberEditText.getText().toString());
                mOneSitePayMent.setAmount(mChargesPayByResident);
                OneSiteBillAddress billAddress = new OneSiteBillAddress();
                billAddress.setPostalCode(mZipCodeEditText.getText().toString());
                mOneSitePayMent.setBillAddress(billAddress);
                // Uses the card type left by the last validation pass, which read the same card
                // number text.
                mOneSitePayMent.setAccountType(Utils.CardAccountType(mCardType));
                new ConfirmPayMentTask().execute(mOneSitePayMent);
            }else {
                // A zero amount never sends a request and instead shows the error on the custom
                // amount field.
                mCustomAmountEditText.setError(getString(R.string.choose_amount_selected_amount_zero_error_message));
            }
        }
    };

    /**
     * Selecting the total balance row charges the full total due computed by populateView.
     */
    private View.OnClickListener mBalanceDueViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.INSTANCE.logEvent("User Selected Total Balance Due Charges","");
            populateView();
            mBalanceDueView.setBackgroundColor(Color.parseColor(backgroundcolor_selected));
            mTotalBalanceDue.setTextColor(Color.parseColor(textViewColor_selected));
            mChargesPayByResident = mTotalDueBalance;
        }
    };

    /**
     * Selecting the inspection row charges only the inspection charges, which are 0.0 in the
     * resident workflow.
     */
    private View.OnClickListener mInspectionChargesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Analytics.INSTANCE.logEvent("User Selected Total Inspection Charges","");
            populateView();
            mInspectionChargesView.setBackgroundColor(Color.parseColor(backgroundcolor_selected));
            mInspectionCharges.setTextColor(Color.parseColor(textViewColor_selected));
            mChargesPayByResident = mInspectionChargesAmount;
        }
    };

    /**
     * Focuses the custom amount field and shows the keyboard, then rechecks whatever amount is
     * already typed against the total due; an empty field leaves the previous amount to charge
     * unchanged.
     */
    private View.OnClickListener mCustomeChargesViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Analytics.INSTANCE.logEvent("User Added Custom Charges","");
            populateView();
            mCustomeChargesView.setBackgroundColor(Color.parseColor(backgroundcolor_selected));
            mCustomAmountEditText.setTextColor(Color.parseColor(textViewColor_selected));
            mCustomAmountEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mCustomAmountEditText, InputMethodManager.SHOW_IMPLICIT);
            // Uses the same symbol and comma stripping as afterTextChanged, so "$1,250.00" is
            // compared as 1250.0.
            String amount = mCustomAmountEditText.getText().toString().replace("$","").replace("\u00A3","").replace(",","");
            if(!amount.isEmpty()){
                if(Double.valueOf(amount)>mTotalDueBalance) {
                    mCustomAmountEditText.setError(getString(R.string.choose_amount_custom_amount_due_balance_error_message));
                }else {
                    mChargesPayByResident = Double.valueOf(amount);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            String resultStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";
            mCardNumberEditText.setText( scanResult.cardNumber);

            if (scanResult.isExpiryValid()) {
                // Builds MM/YY from the scanned values: month 3 and year 2029 become "03" and the
                // last two digits "29", giving "03/29".
                String mExpMonth = String.format("%02d", scanResult.expiryMonth);
                String mExpYear  = String.format("%s", String.valueOf(scanResult.expiryYear).substring(2,4));
                mExpirationEditText.setText(mExpMonth + "/" + mExpYear);
            }else {
                mExpirationEditText.setError(getString(R.string.make_payment_expiration_date_error));
            }

            if (scanResult.isExpiryValid()) {
                int mMonth = scanResult.expiryMonth;
                int mYear = scanResult.expiryYear;
            }

            // CVV, postal code and cardholder name are only filled when the scanner returned them;
            // otherwise those fields keep whatever was typed.
            if (scanResult.cvv != null) {
                mCVVNumberEditText.setText(scanResult.cvv);
            }

            if (scanResult.postalCode != null) {
                mZipCodeEditText.setText(scanResult.postalCode);
            }

            if (scanResult.cardholderName != null) {
                mNameonCardEditText.setText(scanResult.cardholderName);
            }
        }
    }

    /**
     * Enables the pay button only when the card number, expiry, zip and CVV validators all pass,
     * the name is non-empty and the amount to charge is above zero; for example, a valid card with
     * a selected amount of 0.0 keeps it disabled.
     */
    private void validateAndEnableDoneButtonIfValid() {
        mCardType = CardType.fromCardNumber(mCardNumberEditText.getText().toString());
        // A card type the property does not accept disables the button and returns before the
        // button logic. The error text appears only once three or more digits are typed.
        if(!mCardNumberEditText.getText().toString().isEmpty() && !Utils.isCardAcceptedByProperty(mCardType)) {
            if(mCardNumberEditText.getText().toString().length() > 2)
                mCardNumberEditText.setError(String.format(getString(R.string.make_payment_card_accepted_error), mCardType.toString()));
            mMakePymentTextView.setEnabled(false);
            mMakePymentTextView.setTextColor(getResources().getColor(R.color.light_gray));
            return;
        }

        if (numberValidator.isValid() && expiryValidator.isValid() && mZipCodeValidator.isValid()
                && cvvValidator.isValid() && !mNameonCardEditText.getText().toString().isEmpty() && mChargesPayByResident>0) {
            mMakePymentTextView.setEnabled(true);
            mMakePymentTextView.setTextColor(getResources().getColor(R.color.btn_text_color));
        } else {
            mMakePymentTextView.setEnabled(false);
            mMakePymentTextView.setTextColor(getResources().getColor(R.color.light_gray));
        }

        Log.d(TAG, "setting doneBtn.enabled=" + mMakePymentTextView.isEnabled());
    }


    /**
     * Shows progress, posts the payment through PostPayMentRequest and restores the button label;
     * the request listener does all result handling on the main thread through runOnUiThread or a
     * main-looper Handler.
     */
    private class ConfirmPayMentTask extends AsyncTask<OneSitePayMent, Void, String> {

        public ConfirmPayMentTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMakePymentTextView.setText(getString(R.string.make_payment_payment_in_progress));
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(OneSitePayMent... params) {

            // Sends the mOneSitePayMent field, which is the same object the click listener passed
            // to execute.
            PostPayMentRequest postPayMentRequest = new PostPayMentRequest(mOneSitePayMent);
            postPayMentRequest.request(
                    new NewBaseRequest.OptionalNewServerRequestListener() {
                        @Override
                        public void error(NewBaseRequest<?> task, NewBaseRequest.RequestResult.Error result) {
                            // On failure the dialog is dismissed, a toast is shown and the
                            // progress bar hidden; the pay button stays disabled until another
                            // edit revalidates it.
                            Exception e  = result.getException();
                            String responseData = e.getLocalizedMessage();
                            Log.i(TAG, "responseData " + responseData);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Payment was not successful", Toast.LENGTH_LONG).show();
                                    mProgressBar.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void success(NewBaseRequest<?> task, NewBaseRequest.RequestResult.Success result) {
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();

                                    // On the inspection path the contact is marked present and
                                    // saved, and ReceivedPaymentActivity gets the inspection id,
                                    // the paid amount as a string, the contact's unit and lease
                                    // ids and any ledgers before this screen finishes with
                                    // RESULT_OK.
                                    if (mOneSiteInspection!=null) {
                                        mOneSiteContact.setResidentPresentOrPaymentDecline(true);
                                        mOneSiteContact.update();

                                        Intent intent = new Intent(getApplicationContext(),ReceivedPaymentActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(ReceivedPaymentActivity.INSPECTION_ID,mOneSiteInspection.getId());
                                        bundle.putString("PAID_CHARGES",String.valueOf(mChargesPayByResident));
                                        bundle.putLong("UNIT_ID",mOneSiteContact.getUnitId());
                                        bundle.putLong("LEASE_ID",mOneSiteContact.getLeaseId());
                                        if(mOneSiteLedgers.size()>0){
                                            bundle.putParcelableArrayList("LEDGER_LIST",mOneSiteLedgers);
                                        }
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        setResult(RESULT_OK);
                                        finish();
                                    }else {
                                        // On the work order path the screen stays open and a
                                        // ReceivedServiceRequestPayment dialog shows the paid
                                        // amount.
                                        ReceivedServiceRequestPayment.Companion.newInstance(String.valueOf(mChargesPayByResident)).show(getSupportFragmentManager().beginTransaction(),"");
                                    }
                                }
                            });
                        }
                    });

            return "";
        }

        @Override
        protected void onPostExecute(String responseData) {
            super.onPostExecute(responseData);
            // Restores the pay button label changed in onPreExecute.
            mMakePymentTextView.setText(getString(R.string.make_payment_text));
        }
    }

    /**
     * Needs either the inspection or the work order to be loaded first: with an inspection the
     * contact is found by the unit and lease ids from the extras, otherwise by the work order's
     * unit id.
     */
    private void getContact(){
        if (mOneSiteInspection!=null) {
            mOneSiteContact = mGreenDaoHelper.getContactByUnitIdAndLeaseId(mUnitId,mLeaseId);
        }else {
            mOneSiteContact = mGreenDaoHelper.getContactByUnitId(mOneSiteWorkOrder.getWorkOrderUnitId());
        }
    }

    /**
     * Not calling super keeps the activity open, leaving close() through the cancel menu item,
     * which also resets the contact flag.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }
}
