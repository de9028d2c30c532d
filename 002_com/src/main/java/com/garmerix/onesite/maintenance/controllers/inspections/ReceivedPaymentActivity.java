/*
 * Shows the outcome of a payment taken against an inspection. onCreate reads the inspection id,
 * ledger list, paid amount, unit id and lease id from the launching intent, adds the paid amount
 * to the inspection's stored total and saves it, then works out the remaining due balance.
 * setUpViews reads that balance and the inspection, so it has to run after those database steps. A
 * ReceivedPaymentFragment shows the payment details. The buttons either just close the screen or
 * open MakePaymentActivity for a further payment and then close.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseActivity;
import com.garmerix.onesite.maintenance.controllers.signature.MakePaymentActivity;
import com.garmerix.onesite.maintenance.controllers.signature.ReceivedPaymentFragment;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReceivedPaymentActivity extends BaseActivity {

	public static final String TAG = "com.garmerix.onesite.maintenance.controllers.inspections.ReceivedPaymentActivity";
	/**
	 * Extra key for the amount of this payment, given as a decimal string.
	 */
	public static final String PAID_CHARGES = "PAID_CHARGES";

	/**
	 * Total due charges minus the updated total paid, set in onCreate. It decides whether the
	 * add-payment button shows and is passed on as DUE_CHARGES.
	 */
	private Double mDueBalance;
	List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs = new ArrayList<OneSiteInspectionWorkLog>();
	private ArrayList<OneSiteLedger> mOneSiteLedgers = new ArrayList<OneSiteLedger>();
	/**
	 * Used when PAID_CHARGES is absent, so Double.valueOf adds zero to the stored total.
	 */
	private String mPaidCharges = "0.00";
	public static String INSPECTION_ID = "inspection_id";
	public static final String UNIT_ID = "UNIT_ID";
	public static final String LEASE_ID = "LEASE_ID";
	public static final String LEDGER_LIST = "LEDGER_LIST";
	private GreenDaoHelper mGreenDaoHelper;
	private OneSiteInspection mOneSiteInspection;
	private Button mCreateServiceRequestForInspectionButton, mAddAnotherPayment, mBackToAptCharges;
	/**
	 * Stay null unless the extras hold a positive value, because getLong returns 0 for a missing
	 * key.
	 */
	private Long mUnitId, mLeaseId;
	private String mInspectionId;
	private OneSiteContact mOneSiteContact;
	private Double mTotalPaidAmount;

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.INSTANCE.logEvent("Received Payment Activity For Inspection", "");
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.received_payment_activity);

		// Keeps whichever orientation the screen opened in.
		if (OrientationUtils.INSTANCE.isPortrait(getApplicationContext())) {
			OrientationUtils.INSTANCE.setOrientationPortrait(this);
		}

		if (OrientationUtils.INSTANCE.isLandscape(getApplicationContext())) {
			OrientationUtils.INSTANCE.setOrientationLandscape(this);
		}

		ActionBar bar = getSupportActionBar();

		// Hides the up and home affordances, so the screen is left only through its buttons.
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(false);
			bar.setHomeButtonEnabled(false);
			bar.setIcon(android.R.color.transparent);
		}

		mGreenDaoHelper = GreenDaoHelper.INSTANCE;

		Bundle extras = getIntent().getExtras();

		// Every later step dereferences mOneSiteInspection, so the launcher has to supply this
		// extra.
		if (extras.getString(INSPECTION_ID) != null) {
			mInspectionId = extras.getString(INSPECTION_ID);
			mOneSiteInspection = mGreenDaoHelper.getInspectionById(mInspectionId);
		}

		if (extras.getParcelableArrayList(LEDGER_LIST) != null) {

			mOneSiteLedgers = extras.getParcelableArrayList(LEDGER_LIST);
		}

		if (extras.getString(PAID_CHARGES) != null) {

			mPaidCharges = extras.getString(PAID_CHARGES);
		}

		// A missing key and an explicit 0 are treated the same here, and both leave the id null.
		if (extras.getLong(UNIT_ID) > 0) {

			mUnitId = extras.getLong(UNIT_ID);
		}

		if (extras.getLong(LEASE_ID) > 0) {

			mLeaseId = extras.getLong(LEASE_ID);
		}

		// The contact's unit and lease ids, not the raw extras, are what the fragment receives
		// below.
		mOneSiteContact = mGreenDaoHelper.getContactByUnitIdAndLeaseId(mUnitId, mLeaseId);

		// PAID_CHARGES is a decimal string added to the stored total. For example, a stored 50.00
		// plus "25.50" gives 75.50. Only the first creation adds the amount; a recreated screen
		// keeps the already saved total.
		mTotalPaidAmount = mOneSiteInspection.getTotalPaidAmount() + (savedInstanceState == null ? Double.valueOf(mPaidCharges) : 0d);
		mOneSiteInspection.setTotalPaidAmount(mTotalPaidAmount);

		mOneSiteInspectionWorkLogs = mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteInspection.getLeaseId());

		// For example, due charges of 120.00 with a new paid total of 75.50 leave 44.50, which
		// shows the add-payment button.
		mDueBalance = mOneSiteInspection.getTotalDueCharges() - mOneSiteInspection.getTotalPaidAmount();

		// Persists the new total before the views and the fragment read it.
		mOneSiteInspection.update();

		setUpViews();

		// The fragment gets only this payment's amount, not the accumulated total.
		ReceivedPaymentFragment receivedPaymentsFragment = ReceivedPaymentFragment.newInstance(mInspectionId,
				mPaidCharges, true, mOneSiteLedgers, mOneSiteContact.getUnitId(), mOneSiteContact.getLeaseId());

		// Replacing into the frame means a second fragment is never stacked on top of the first.
		getSupportFragmentManager().beginTransaction().replace(R.id.total_resident_charges_frame, receivedPaymentsFragment,
				ReceivedPaymentFragment.TAG)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

	}

	/**
	 * With back ignored, the buttons below are the only exits, and each one calls finish.
	 */
	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
	}

	private void setUpViews() {
		mCreateServiceRequestForInspectionButton = (Button) findViewById(R.id.create_service_request_button);
		mAddAnotherPayment = (Button) findViewById(R.id.add_payment);
		mCreateServiceRequestForInspectionButton.setOnClickListener(mCreateSRForInspectionClickListener);
		mAddAnotherPayment.setOnClickListener(mAddAnothePaymentClickListener);
		mBackToAptCharges = (Button) findViewById(R.id.back_to_apartment_resident_charges);
		mBackToAptCharges.setOnClickListener(mBackToAptClickListener);

		// Apartment inspections offer a return to the resident charges, and all other location
		// types offer the service-request button. Both buttons only close the screen.
		if (Utils.inspectionForUnitOrAssetOrCommonArea(mOneSiteInspection).equals(Constants.LocationType.Apartment)) {

			mBackToAptCharges.setVisibility(View.VISIBLE);
			mBackToAptCharges.setEnabled(true);
		} else {
			mCreateServiceRequestForInspectionButton.setVisibility(View.VISIBLE);
			mCreateServiceRequestForInspectionButton.setEnabled(true);
		}

		// The button is shown only while money is still owed. With a zero or negative balance it
		// keeps the visibility set in the layout.
		if (mDueBalance > 0) {
			mAddAnotherPayment.setVisibility(View.VISIBLE);
		}

	}

	private View.OnClickListener mBackToAptClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener mCreateSRForInspectionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();

		}
	};

	/**
	 * Hands the ids, ledger total, ledger copy and due balance to MakePaymentActivity. It then
	 * finishes, so this screen does not stay behind the new payment screen.
	 */
	private View.OnClickListener mAddAnothePaymentClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), MakePaymentActivity.class);
			Bundle b = new Bundle();
			b.putString(MakePaymentActivity.INSPECTION_ID, mOneSiteInspection.getId());
			b.putLong(UNIT_ID, mUnitId);
			b.putLong(LEASE_ID, mLeaseId);
			if (mOneSiteLedgers != null) {
				b.putDouble(MakePaymentActivity.LEDGERS_CHARGES,
						Utils.calculateTotalLedgerAmount(mOneSiteLedgers));
				// A new ArrayList is built around the ledgers before they are put in the bundle.
				b.putParcelableArrayList(MakePaymentActivity.LEDGER_LIST, new ArrayList<OneSiteLedger>(mOneSiteLedgers));
			}
			b.putBoolean(MakePaymentActivity.FROM_RECEIVE_PAYMENT, true);
			b.putDouble(MakePaymentActivity.DUE_CHARGES, mDueBalance);
			intent.putExtras(b);
			startActivity(intent);
			finish();
		}
	};
}
