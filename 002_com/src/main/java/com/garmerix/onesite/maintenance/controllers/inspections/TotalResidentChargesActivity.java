/*
 * Shows the total charges owed by a resident after an inspection and offers to take or defer
 * payment. onCreate reads the inspection, unit and lease ids from the intent extras and loads the
 * inspection, the contact and the accepted work logs billed to the resident. It then places
 * TotalResidentChargesFragment in a frame, with this activity as the fragment's listener.
 * updateView takes ledgers through that listener, recomputes the balance and chooses which buttons
 * show. The payment buttons start disabled and are enabled only when updateView sees a positive
 * balance.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseActivity;
import com.garmerix.onesite.maintenance.controllers.signature.MakePaymentActivity;
import com.garmerix.onesite.maintenance.listeners.ActivityListener;
import com.garmerix.onesite.maintenance.listeners.RecyclerViewItemClick;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.ArrayList;
import java.util.List;

public class TotalResidentChargesActivity extends BaseActivity implements ActivityListener, RecyclerViewItemClick {
    public static final String TAG = TotalResidentChargesActivity.class.getName();

    private TextView mUserNotification;
    private Button mDeferPaymentButton;
    private Button mMakePaymentButton;
    private Button mCreateServiceRequestButton;
    private Button mBackToAptChargesButton;
    private Button mDoneButton;
    private String mInspectionId;
    /**
     * Stays null unless the intent carries a UNIT_ID extra greater than zero; mLeaseId follows the
     * same rule.
     */
    private Long mUnitId;
    private Long mLeaseId;
    private OneSiteInspection mOneSiteInspection;
    private GreenDaoHelper mGreenDaoHelper;
    private OneSiteContact mOneSiteContact;
    /**
     * Starts empty so that totals come to 0 before updateView supplies ledgers; updateView
     * replaces it only with a non-null list.
     */
    private List<OneSiteLedger> mOneSiteLedgers = new ArrayList<>();
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs = new ArrayList<>();
    /**
     * Recomputed on every updateView call and compared with zero to decide which buttons appear.
     */
    private Double mTotalBalance = 0.0;
    /**
     * Extra keys read in onCreate; UNIT_ID and LEASE_ID are reused as keys when forwarding to
     * MakePaymentActivity, while the inspection id goes under MakePaymentActivity's own key.
     */
    public static final String LEASE_ID = "LEASE_ID";
    public static final String UNIT_ID = "UNIT_ID";
    public static String INSPECTION_ID = "inspection_id";

    //when user doesnt want to make a payment, dialog box gets displayed to confirm his decision
    private View.OnClickListener mDeferPaymentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(TotalResidentChargesActivity.this);
            builder.setMessage(R.string.decline_payment_dialog_detail);
            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Cancelling only closes the dialog, so the resident stays on this screen with
                    // both payment buttons still enabled.
                    dialog.dismiss();
                }
            });

            //on confirming user decision, this screen is closed
            builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            builder.create().show();
        }
    };

    private View.OnClickListener mCraeteServiceRequestOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the screen without passing anything back.
            finish();
        }
    };

    private View.OnClickListener mMakePaymentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forwards the inspection, unit and lease, plus the ledger total and the ledgers
            // themselves, so MakePaymentActivity can show what is owed.
            Intent it = new Intent(getApplicationContext(), MakePaymentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(MakePaymentActivity.INSPECTION_ID,
                    mOneSiteInspection.getId());
            bundle.putLong(UNIT_ID, mUnitId);
            bundle.putLong(LEASE_ID, mLeaseId);
            if (mOneSiteLedgers != null) {
                bundle.putDouble(MakePaymentActivity.LEDGERS_CHARGES,
                        Utils.calculateTotalLedgerAmount(mOneSiteLedgers));
                // Copied into a new ArrayList because putParcelableArrayList only accepts an
                // ArrayList, while mOneSiteLedgers is typed as a List.
                bundle.putParcelableArrayList(MakePaymentActivity.LEDGER_LIST, new ArrayList<>(mOneSiteLedgers));
            }
            it.putExtras(bundle);
            startActivity(it);
            // Finishing here means that backing out of the payment screen does not return to this
            // one.
            finish();
        }
    };

    private View.OnClickListener mDoneOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both branches call finish, so the location type does not change the outcome at
            // present.
            if (Utils.inspectionForUnitOrAssetOrCommonArea(mOneSiteInspection).equals(Constants.LocationType.Apartment)) {
                finish();
            } else {
                finish();
            }
        }
    };

    private View.OnClickListener mBackToAptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on first creation, so returning to the screen counts
        // again.
        Analytics.INSTANCE.logEvent("Total Resident Charges Activity", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.total_resident_charges_activity);
        // Fixes the screen to the orientation it has at creation, so later device rotation does
        // not switch it.
        if (OrientationUtils.INSTANCE.isPortrait(getApplicationContext()))
            OrientationUtils.INSTANCE.setOrientationPortrait(this);
        if (OrientationUtils.INSTANCE.isLandscape(getApplicationContext()))
            OrientationUtils.INSTANCE.setOrientationLandscape(this);

        // Up navigation is turned off, and onBackPressed is empty, so the buttons are the only way
        // to leave.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setIcon(android.R.color.transparent);
        }
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // The extras bundle is dereferenced directly, so this activity has to be started with
        // extras.
        Bundle b = getIntent().getExtras();
        if (b.getString(INSPECTION_ID) != null) {
            mInspectionId = b.getString(INSPECTION_ID);
            mOneSiteInspection = mGreenDaoHelper.getInspectionById(mInspectionId);
        }

        // getLong returns 0 for a missing key, so the greater-than-zero test keeps the field null
        // when the extra is absent.
        if (b.getLong(UNIT_ID) > 0)
            mUnitId = b.getLong(UNIT_ID);
        if (b.getLong(LEASE_ID) > 0)
            mLeaseId = b.getLong(LEASE_ID);

        mOneSiteContact = mGreenDaoHelper.getContactByUnitIdAndLeaseId(mUnitId, mLeaseId);

        //get accepted worklogs billed to the resident
        mOneSiteInspectionWorkLogs = mGreenDaoHelper
                .getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mInspectionId, mLeaseId);

        // Views are bound before the fragment is committed, so the buttons exist by the time
        // updateView changes them.
        setUpViews();

        TotalResidentChargesFragment fragment = new TotalResidentChargesFragment();
        fragment.setInspection(mOneSiteInspection);
        fragment.setContact(mOneSiteContact);
        // Dual-pane mode lets the fragment show its details in the separate detail frame given
        // next.
        fragment.setDualPane(true);
        fragment.setAttributeFrameLayoutContainerId(R.id.total_resident_charges_detail_frame);
        fragment.setListener(this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.total_resident_charges_frame, fragment, TotalResidentChargesFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();

    }

    /**
     * Swallows the back key so that the resident has to pick one of the on-screen actions.
     */
    @Override
    public void onBackPressed() {

    }

    private void setUpViews() {
        mDeferPaymentButton = (Button) findViewById(R.id.defer_payment_button);
        mDeferPaymentButton.setOnClickListener(mDeferPaymentOnClickListener);
        mMakePaymentButton = (Button) findViewById(R.id.make_payment_button);
        mMakePaymentButton.setOnClickListener(mMakePaymentOnClickListener);
        mUserNotification = (TextView) findViewById(R.id.user_notification_textView);
        mCreateServiceRequestButton = (Button) findViewById(R.id.create_servicerequest);
        mCreateServiceRequestButton.setOnClickListener(mCraeteServiceRequestOnClickListener);
        mBackToAptChargesButton = (Button) findViewById(R.id.back_to_apartment_resident_charges);
        mBackToAptChargesButton.setOnClickListener(mBackToAptClickListener);
        mDoneButton = findViewById(R.id.done);
        mDoneButton.setOnClickListener(mDoneOnClickListner);
        // Disabled until updateView has worked out a balance.
        mDeferPaymentButton.setEnabled(false);
        mMakePaymentButton.setEnabled(false);
    }

    @Override
    public void updateView(List<OneSiteLedger> objects) {
        if (objects != null) {
            mOneSiteLedgers = objects;
        }
        //get total resident workflow balance
        if (SessionService.INSTANCE.getResidentWorkFlowFlag()) {
            //get only ledger balance
            mTotalBalance = Utils.calculateTotalLedgerAmount(mOneSiteLedgers);
        } else {
            //in inspection and ledgers balance
            mTotalBalance = Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs)
                    + Utils.calculateTotalLedgerAmount(mOneSiteLedgers);
        }
        //enable the payment buttons only when there is a balance to pay
        if (mTotalBalance > 0) {
            mDeferPaymentButton.setEnabled(true);
            mMakePaymentButton.setEnabled(true);
        } else {
            // Hidden rather than disabled, and the positive branch only re-enables them, so a
            // later positive balance does not make them visible again.
            mMakePaymentButton.setVisibility(View.GONE);
            mDeferPaymentButton.setVisibility(View.GONE);

            // When nothing is owed, the single exit shown depends on the workflow: Done for the
            // resident workflow, otherwise a return to apartment charges for apartment inspections
            // or service request creation for other locations.
            if (SessionService.INSTANCE.getResidentWorkFlowFlag()) {
                mDoneButton.setVisibility(View.VISIBLE);
            } else {
                if (Utils.inspectionForUnitOrAssetOrCommonArea(mOneSiteInspection).equals(Constants.LocationType.Apartment)) {
                    mBackToAptChargesButton.setVisibility(View.VISIBLE);
                    mBackToAptChargesButton.setEnabled(true);
                } else {
                    mCreateServiceRequestButton.setVisibility(View.VISIBLE);
                    mCreateServiceRequestButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void ItemClick() {
        // Any list item click hides the notification text for the rest of the screen's life;
        // nothing in this activity shows it again.
        mUserNotification.setVisibility(View.GONE);
    }
}
