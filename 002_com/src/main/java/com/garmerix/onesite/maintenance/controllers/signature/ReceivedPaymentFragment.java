/*
 * Shows the result of a payment taken for an inspection: the resident and unit, a summary of the
 * inspection's work-log charges, the resident ledger list, and total, paid and balance-due
 * amounts, plus buttons that lead to the next step. newInstance writes the arguments and onCreate
 * reads them back. onCreateView binds the views and loads the localization, then calls getMetaData
 * to load the inspection, contact and unit before populateView computes the amounts and writes the
 * new paid total into the inspection object. The click listeners save or reload that shared
 * inspection and swap fragments, adding each transaction to the back stack. In dual pane the
 * navigation buttons are hidden and the received amount is not added to the paid total.
 */
package com.garmerix.onesite.maintenance.controllers.signature;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.LedgerListAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionChargesDetailFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionSubmitConfirmationFragment;
import com.garmerix.onesite.maintenance.controllers.view.ApartmentResidentChargesFragment;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ReceivedPaymentFragment extends BaseFragment {
    public static final String TAG = ReceivedPaymentFragment.class.getName();
    /**
     * Argument keys shared by newInstance and onCreate; a key must match on both sides or onCreate
     * will not find the value.
     */
    private static final String INSPECTION_ID = "INSPECTION_ID";
    private static final String ISDUALPANE = "ISDUALPANE";
    private static final String UNIT_ID = "UNIT_ID";
    private static final String LEASE_ID = "LEASE_ID";
    private static final String PAID_CHARGES = "PAID_CHARGES";
    private static final String LEDGER_LIST = "LEDGER_LIST";
    /**
     * Handed on to the confirmation, signature, inspection-list, choose-amount and charges-detail
     * screens opened from here.
     */
    public Long mMRId = 0L;
    Localization localization;
    private OneSiteInspection mOneSiteInspection;
    private OneSiteContact mOneSiteContact;
    private RecyclerView mLedgerRecyclerView;
    private LedgerListAdapter mLedgerListAdapter;
    /**
     * This initial empty list is replaced in onCreate by the ledgers from the LEDGER_LIST
     * argument, which then feed the adapter, the total charges and the choose-amount screen.
     */
    private List<OneSiteLedger> mOneSiteLedgers = new ArrayList<OneSiteLedger>();
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;
    private RelativeLayout mResidentInfoLayout;
    private RelativeLayout mInspectionChargesView;
    private RelativeLayout mChargesDetailLayout;
    private RelativeLayout mTotalChargesLayout;
    private RelativeLayout mPaidChargesLayout;
    private RelativeLayout mBalanceDueLayout;
    private Button mCreateServiceRequests;
    private Button mAddAnotherPayment;
    private Button mBackToAptCharges;
    private String mInspectionId;
    private String mPaidCharges;
    private Long mUnitId;
    private Long mLeaseId;
    private OneSiteUnit mUnit;
    /**
     * Stays null until populateView first computes it; the null check there stops a repeat call on
     * the same instance from adding the received amount a second time.
     */
    private Double mTotalPaidAmount;
    /**
     * The total due charges minus the paid total, set in populateView; it decides whether another
     * payment may be added and is handed to ChooseAmountFragment.
     */
    private Double mDueBalance;
    /**
     * Row kinds passed to setDetailCellView; only the paid kind changes how the amount looks, the
     * other two only label the call.
     */
    private int PAID_CHARGES_TYPE = 1;
    private int TOTAL_CHARGES_TYPE = 0;
    private int DUE_CHARGES_TYPE = 2;
    private GreenDaoHelper mGreenDaoHelper;
    private Bundle mSavedInstanceState;
    private boolean mIsDualPane;
    maintenanceApplication mMaintenanceApplication;

    /**
     * Packs everything the screen needs into the arguments bundle; totalPaidAmount is the amount
     * just received as text, parsed later with Double.valueOf in populateView, and the ledgers
     * travel as a parcelable list.
     */
    public static ReceivedPaymentFragment newInstance(String inspectionId, String totalPaidAmount
            , boolean isDualPaneEnabled, ArrayList<OneSiteLedger> oneSiteLedgers, Long UnitId, Long leaseId) {
        ReceivedPaymentFragment receivedPaymentFragment = new ReceivedPaymentFragment();
        Bundle extras = new Bundle();
        extras.putString(INSPECTION_ID, inspectionId);
        extras.putString(PAID_CHARGES, totalPaidAmount);
        extras.putBoolean(ISDUALPANE, isDualPaneEnabled);
        extras.putLong(UNIT_ID, UnitId);
        extras.putLong(LEASE_ID, leaseId);
        extras.putParcelableArrayList(LEDGER_LIST, oneSiteLedgers);
        receivedPaymentFragment.setArguments(extras);
        return receivedPaymentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mSavedInstanceState = savedInstanceState;
        // Ids and the received amount come through the readOrRestore helpers given the saved
        // state; the unit and lease ids are passed 0 as their fallback.
        mInspectionId = readOrRestoreString(INSPECTION_ID, mSavedInstanceState);
        mPaidCharges = readOrRestoreString(PAID_CHARGES, mSavedInstanceState);
        // Dual pane comes from the ISDUALPANE argument written by newInstance.
        mIsDualPane = getArguments().getBoolean(ISDUALPANE);
        mUnitId = readOrRestoreLong(UNIT_ID, mSavedInstanceState, 0L);
        mLeaseId = readOrRestoreLong(LEASE_ID, mSavedInstanceState, 0L);
        // Ledgers are read straight from the arguments, so the list given to newInstance is
        // exactly what the screen shows.
        mOneSiteLedgers = getArguments().getParcelableArrayList(LEDGER_LIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        (getActivity()).setTitle(getString(R.string.payment_received_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prevent user from navigating back
        (((AppCompatActivity) getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        (((AppCompatActivity) getActivity())).getSupportActionBar().setHomeButtonEnabled(false);

        // All binding below runs only when inflation yields a view; otherwise null is returned.
        View receivedPaymentFragmentView = inflater.inflate(R.layout.received_payment_fragment, container, false);
        if (receivedPaymentFragmentView != null) {
            mResidentInfoLayout = (RelativeLayout) receivedPaymentFragmentView
                    .findViewById(R.id.resident_info);
            mInspectionChargesView = (RelativeLayout) receivedPaymentFragmentView
                    .findViewById(R.id.inspection_charges_view);
            mInspectionChargesView.setOnClickListener(mInspectionChargesClickListener);
            mChargesDetailLayout = (RelativeLayout) receivedPaymentFragmentView
                    .findViewById(R.id.charges_detail);
            mLedgerRecyclerView = (RecyclerView) receivedPaymentFragmentView
                    .findViewById(R.id.ledger_list);
            mTotalChargesLayout = (RelativeLayout) receivedPaymentFragmentView
                    .findViewById(R.id.total_charges);
            mPaidChargesLayout = (RelativeLayout) receivedPaymentFragmentView
                    .findViewById(R.id.paid_charges);
            mBalanceDueLayout = (RelativeLayout) receivedPaymentFragmentView
                    .findViewById(R.id.balance_due_charges);
            mCreateServiceRequests = (Button) receivedPaymentFragmentView
                    .findViewById(R.id.create_servicerequest);
            mCreateServiceRequests.setOnClickListener(mCreateServiceRequestOnClickListener);
            mAddAnotherPayment = (Button) receivedPaymentFragmentView
                    .findViewById(R.id.add_payment);
            mAddAnotherPayment.setOnClickListener(mAddPaymentOnClickListener);
            mBackToAptCharges = (Button) receivedPaymentFragmentView
                    .findViewById(R.id.back_to_apartment_resident_charges);
            mBackToAptCharges.setOnClickListener(mBackToAptClickListener);
            // Both start hidden; populateView makes them visible, and the resident-workflow check
            // further down may hide the charges view again.
            mInspectionChargesView.setVisibility(View.GONE);
            mChargesDetailLayout.setVisibility(View.GONE);

            // The layout manager is set here, before populateView attaches the adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.scrollToPosition(0);
            mLedgerRecyclerView.setLayoutManager(linearLayoutManager);

            // The localization must be loaded before populateView, because setDetailCellView
            // formats every amount with its locale.
            mMaintenanceApplication = (maintenanceApplication) getActivity().getApplication();
            localization = maintenanceApplication.Companion.getLocalization();

            // getMetaData has to run first, since populateView reads the inspection, contact and
            // unit it loads.
            getMetaData();
            populateView();

            // Runs after populateView so it overrides the buttons populateView made visible; in
            // dual pane none of the three navigation buttons show.
            if (mIsDualPane) {
                mCreateServiceRequests.setVisibility(View.GONE);
                mAddAnotherPayment.setVisibility(View.GONE);
                mBackToAptCharges.setVisibility(View.GONE);
            }

            // Also runs after populateView, which always shows the charges view; in the resident
            // workflow the work-log summary is hidden again, in line with the ledger-only total
            // computed there.
            if (SessionService.INSTANCE.getResidentWorkFlowFlag()) {
                mInspectionChargesView.setVisibility(View.GONE);
            } else {
                mInspectionChargesView.setVisibility(View.VISIBLE);
            }
        }
        return receivedPaymentFragmentView;
    }

    private void getMetaData() {
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mOneSiteInspection = mGreenDaoHelper.getInspectionById(mInspectionId);
        mOneSiteContact = mGreenDaoHelper.getContactByUnitIdAndLeaseId(mUnitId, mLeaseId);
        // The unit is found through the matched contact's unit id rather than through mUnitId.
        mUnit = mGreenDaoHelper.getUnitById(mOneSiteContact.getUnitId());
    }

    private void populateView() {
        mAddAnotherPayment.setEnabled(true);

        // Apartment inspections get the button back to the apartment resident charges; other
        // inspections get service request creation instead, and only one of the two is turned on
        // here.
        if (Utils.inspectionForUnitOrAssetOrCommonArea(mOneSiteInspection).equals(Constants.LocationType.Apartment)) {
            mBackToAptCharges.setVisibility(View.VISIBLE);
            mBackToAptCharges.setEnabled(true);
        } else {
            mCreateServiceRequests.setVisibility(View.VISIBLE);
            mCreateServiceRequests.setEnabled(true);
        }

        mInspectionChargesView.setVisibility(View.VISIBLE);
        mLedgerRecyclerView.setVisibility(View.VISIBLE);
        mChargesDetailLayout.setVisibility(View.VISIBLE);

        TextView residentName = (TextView) mResidentInfoLayout.findViewById(R.id.resident_name);
        TextView unitNumber = (TextView) mResidentInfoLayout.findViewById(R.id.unit_number);
        if (mOneSiteContact != null) {
            residentName.setText(mOneSiteContact.getFirstName() + " " + mOneSiteContact.getLastName());
            if (mUnit != null) {
                // When the property uses buildings the unit line shows building and unit number
                // through the building_number_unit_number format; otherwise it shows the unit
                // number alone.
                if (SessionService.INSTANCE.getPropertyUseBuildings()) {
                    unitNumber.setText(String.format(getString(R.string.building_number_unit_number), mUnit.getBuildingNumber(), mUnit.getUnitNumber()));
                }
                else {
                    unitNumber.setText(String.format(getString(R.string.unit_number), mUnit.getUnitNumber()));

                }
            }
        }
        // Work logs are those accepted for this inspection and billed to the resident under the
        // contact's lease.
        mOneSiteInspectionWorkLogs = mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());
        // Needs the work logs loaded on the line above, since the summary counts and totals them.
        setInspectionChargesView(mInspectionChargesView);
        mLedgerListAdapter = new LedgerListAdapter(getActivity(), mOneSiteLedgers, true);
        mLedgerRecyclerView.setAdapter(mLedgerListAdapter);
        Double totalCharges = 0d;
        // Outside the resident workflow the total adds work-log charges to ledger amounts, e.g.
        // work logs 80.00 plus ledgers 70.00 gives 150.00; in the resident workflow only the
        // ledgers, 70.00, count.
        if (!SessionService.INSTANCE.getResidentWorkFlowFlag()) {
            totalCharges = Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs) + Utils.calculateTotalLedgerAmount(mOneSiteLedgers);
        } else {
            totalCharges = Utils.calculateTotalLedgerAmount(mOneSiteLedgers);
        }
        String totalChargesDesc = getString(R.string.received_payment_total_resident_charges);
        setDetailCellView(mTotalChargesLayout, totalChargesDesc, totalCharges, TOTAL_CHARGES_TYPE);
        // Single pane adds the amount just received, parsed from mPaidCharges, to what the
        // inspection had recorded: 40.00 recorded plus "60" received gives 100.00. Dual pane shows
        // the recorded amount alone.
        if (!mIsDualPane) {
            if (mTotalPaidAmount == null) {
                mTotalPaidAmount = mOneSiteInspection.getTotalPaidAmount() + Double.valueOf(mPaidCharges);
            }
        } else {
            mTotalPaidAmount = mOneSiteInspection.getTotalPaidAmount();
        }
        setDetailCellView(mPaidChargesLayout, getString(R.string.received_payment_paid), mTotalPaidAmount, PAID_CHARGES_TYPE);

        // The paid total is written into the inspection object so the balance below and the later
        // update calls in the listeners see it.
        mOneSiteInspection.setTotalPaidAmount(mTotalPaidAmount);
        // The balance uses the inspection's total due charges rather than totalCharges above:
        // 150.00 due and 100.00 paid leaves 50.00.
        mDueBalance = (mOneSiteInspection.getTotalDueCharges() - mOneSiteInspection.getTotalPaidAmount());
        setDetailCellView(mBalanceDueLayout, getString(R.string.received_payment_balance_due), mDueBalance, DUE_CHARGES_TYPE);
        // A positive balance in single pane shows the add payment button; a zero or negative
        // balance leaves its visibility unchanged.
        if (mDueBalance > 0 && !mIsDualPane) {
            mAddAnotherPayment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills one label and amount row, formatting the amount as currency in the localization's
     * locale, e.g. 50.0 becomes $50.00 under a US English locale. Any exception while filling the
     * row is logged through EventLogger and not rethrown, so the remaining rows are still filled.
     */
    private void setDetailCellView(RelativeLayout paidCharges, String chargeDesc, Double chargeValue, int chargesType) {

        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(localization.getLocale());

        try {
            TextView chargeDescView = (TextView) paidCharges.findViewById(R.id.charges_count_detail);
            TextView chargeValueView = (TextView) paidCharges.findViewById(R.id.charges_amount_detail);
            chargeDescView.setText(chargeDesc);

            String textToShow = numberFormat.format(chargeValue);
            chargeValueView.setText(textToShow);

            // Only the paid row turns green.
            if (chargesType == PAID_CHARGES_TYPE) {
                chargeValueView.setTextColor(Color.parseColor("#73BB68"));
            }
        } catch (final Exception ex) {
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * Fills the inspection charges summary with the number of work logs, the inspection's pm
     * number and type, and the work-log total, and hides the row's check box. Exceptions are
     * logged, not rethrown.
     */
    private void setInspectionChargesView(View parentView) {
        try {
            TextView serviceActionName = (TextView) parentView.findViewById(R.id.service_action_name_view);
            TextView technicianName = (TextView) parentView.findViewById(R.id.technician_name);
            TextView fullCharges = (TextView) parentView.findViewById(R.id.full_charges);
            CheckBox checkDevider = (CheckBox) parentView.findViewById(R.id.item_check_box);
            checkDevider.setVisibility(View.GONE);

            String actionName = String.format(getString(R.string.choose_amount_inspection_charges), mOneSiteInspectionWorkLogs.size());
            serviceActionName.setText(actionName);

            String techName = String.format("%s %s", mOneSiteInspection.getPmNumber(), mOneSiteInspection.getType());
            technicianName.setText(techName);

            // The total is always written with a dollar sign and two decimals, apart from the
            // localization locale, e.g. 80.5 shows as $80.50.
            String totalAmount = String.format("$%.2f", Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs));
            fullCharges.setText(totalAmount);
        } catch (final Exception ex) {
            EventLogger.sharedInstance().logEvent(this.getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * Saves the inspection with its paid total through update() before choosing the next screen:
     * if service requests for the inspection are needed it starts an inspection sync and shows the
     * submit confirmation; otherwise, if a technician signature is still needed, it opens the
     * signature screen; otherwise it returns to the inspection list.
     */
    private View.OnClickListener mCreateServiceRequestOnClickListener = new
            View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.INSTANCE.logEvent("User Clicked on Created Service Request For Failed Inspection Items","");
                    mOneSiteInspection.update();
                    if (InspectionUtils.INSTANCE.isCreateServiceRequestForInspectionRequired(mOneSiteInspection)) {
                        ((SyncActivity) getActivity()).startSync(SyncService.SyncType.Inspection, false);
                        // The confirmation gets the inspection and mMRId and is told it is not in
                        // dual pane, whatever this fragment's mode.
                        InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
                        inspectionSubmitConfirmationFragment.setInspection(mOneSiteInspection);
                        inspectionSubmitConfirmationFragment.mMRid = mMRId;
                        inspectionSubmitConfirmationFragment.setDualPane(false);
                        getSupportFragmentManager().beginTransaction().
                                replace(R.id.inspections_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .addToBackStack(InspectionSubmitConfirmationFragment.TAG).commit();
                    } else if (InspectionUtils.INSTANCE.isTechSignRequired(mOneSiteInspection)) {
                        InspectionUtils.INSTANCE.moveToSignatureFragment(Constants.SignatureType.Technician, mOneSiteInspection, mGreenDaoHelper, false, getSupportFragmentManager(), mMRId);
                    } else {
                        InspectionUtils.INSTANCE.moveToInspectionList(mOneSiteInspection, getActivity(), getSupportFragmentManager(), mMRId);
                    }

                }
            };

    /**
     * Saves the inspection, then opens ChooseAmountFragment marked as coming from this screen with
     * the current balance, ledgers and contact, so the next payment is taken against what is still
     * due.
     */
    private View.OnClickListener mAddPaymentOnClickListener = new
            View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.INSTANCE.logEvent("User Clicked on Add Anothe Payment","");
                    mOneSiteInspection.update();
                    ChooseAmountFragment chooseAmountFragment = new ChooseAmountFragment();
                    chooseAmountFragment.setInspection(mOneSiteInspection);
                    chooseAmountFragment.setFromReceivedPayment(true);
                    chooseAmountFragment.setDueCharges(mDueBalance);
                    chooseAmountFragment.setLedgers(mOneSiteLedgers);
                    chooseAmountFragment.setContact(mOneSiteContact);
                    chooseAmountFragment.mMRId = mMRId;
                    chooseAmountFragment.setFragmentContainer(R.id.inspections_content_frame);
                    getSupportFragmentManager().beginTransaction().
                            replace(R.id.inspections_content_frame, chooseAmountFragment, ChooseAmountFragment
                                    .TAG)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(ChooseAmountFragment.TAG).commit();
                }
            };

    /**
     * Resets the paid total to zero and saves it before leaving, so the apartment charges screen
     * starts with nothing paid on this inspection. It reuses the ApartmentResidentChargesFragment
     * found by tag instead of making a new one.
     */
    private View.OnClickListener mBackToAptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mOneSiteInspection.setTotalPaidAmount(0d);
            mOneSiteInspection.update();
            ApartmentResidentChargesFragment apartmentChargesFragment = (ApartmentResidentChargesFragment) getSupportFragmentManager()
                    .findFragmentByTag(ApartmentResidentChargesFragment.TAG);
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.inspections_content_frame, apartmentChargesFragment, ApartmentResidentChargesFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(ApartmentResidentChargesFragment.TAG).commit();
        }
    };

    private View.OnClickListener mInspectionChargesClickListener = new
            View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the inspection from its stored values before the charges detail
                    // opens.
                    mOneSiteInspection.refresh();
                    // Dual pane shows the detail in the detail frame. Single pane reattaches an
                    // existing detail fragment if one is found by tag, or otherwise puts a new one
                    // in the main frame.
                    if (mIsDualPane) {
                        // The second argument to newInstance follows the branch: true here in dual
                        // pane, false in the single-pane case below.
                        InspectionChargesDetailFragment inspectionChargesDetailFragment =
                                InspectionChargesDetailFragment.newInstance(mInspectionId, true, mOneSiteContact.getUnitId());
                        inspectionChargesDetailFragment.mMRId = mMRId;
                        getSupportFragmentManager().beginTransaction().
                                replace(R.id.total_resident_charges_detail_frame, inspectionChargesDetailFragment, InspectionChargesDetailFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .addToBackStack(InspectionChargesDetailFragment.TAG).commit();

                    } else {
                        InspectionChargesDetailFragment inspectionChargesDetailFragment = (InspectionChargesDetailFragment) getSupportFragmentManager()
                                .findFragmentByTag(InspectionChargesDetailFragment.TAG);
                        // A detail fragment already known by tag is reattached instead of
                        // recreated, and mMRId is set on it in both cases.
                        if (inspectionChargesDetailFragment != null) {
                            inspectionChargesDetailFragment.mMRId = mMRId;
                            getSupportFragmentManager().beginTransaction().
                                    attach(inspectionChargesDetailFragment)
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    .addToBackStack(InspectionChargesDetailFragment.TAG).commit();
                        } else {
                            inspectionChargesDetailFragment = InspectionChargesDetailFragment.newInstance(mInspectionId, false, mOneSiteContact.getUnitId());
                            inspectionChargesDetailFragment.mMRId = mMRId;
                            getSupportFragmentManager().beginTransaction().
                                    replace(R.id.inspections_content_frame, inspectionChargesDetailFragment, InspectionChargesDetailFragment.TAG)
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    .addToBackStack(InspectionChargesDetailFragment.TAG).commit();
                        }
                    }
                }
            };
}
