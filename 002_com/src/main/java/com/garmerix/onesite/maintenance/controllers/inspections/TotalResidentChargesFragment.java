/*
 * Shows what a resident owes for an inspection: accepted work-log charges billed to the contact's
 * lease and, when the inspection's template has payments enabled, ledger balances fetched from the
 * server. onCreateView binds the views, then either starts getLedgerDetail or calls populateView
 * directly. populateView computes the total, saves it on the inspection and decides which action
 * buttons are visible. setInspection and setContact must run before the view is created, because
 * onCreateView and populateView read both objects. The click listeners lead onward to choosing a
 * payment amount, back to apartment charges, to charge details, or through showCreateSRFragment to
 * submission, technician signature or the inspection list.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.LedgerListAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.controllers.signature.ChooseAmountFragment;
import com.garmerix.onesite.maintenance.controllers.view.ApartmentResidentChargesFragment;
import com.garmerix.onesite.maintenance.listeners.ActivityListener;
import com.garmerix.onesite.maintenance.listeners.RecyclerViewItemClick;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;
import com.garmerix.onesite.maintenance.models.OneSiteTemplate;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.GetResidentLedger;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.CoreExtensionsKt;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Configured through its setters rather than arguments; the fields below hold that configuration
 * and the views found in onCreateView.
 */
public class TotalResidentChargesFragment extends BaseFragment {
    public static final String TAG = TotalResidentChargesFragment.class.getName();
    /**
     * Starts empty so size checks work before any response arrives. An empty list makes
     * onCreateView request ledgers, and it makes populateView show the no-balance banner.
     */
    private List<OneSiteLedger> mOneSiteLedgers = new ArrayList<>();
    private OneSiteContact mOneSiteContact;
    private RelativeLayout mBalanceDetailDescriptionView;
    // This the TextView for total charges
    private TextView mTotalChargesDetail;

    // Add boolean to control if the fragment is in dual pane mode
    private boolean mIsDualPane = false;

    // Progress bar
    private ProgressBar mProgressBar;
    // Ledger recycler view
    private RecyclerView mLedgerRecyclerView;
    private Button mDeclinePaymentButton;
    private Button mMakePaymentButton;

    /**
     * Used only by the dual-pane path of the inspection charges click, where the detail fragment
     * replaces this container instead of the main content frame.
     */
    private int mAttributeFrameLayoutContainerId;

    private RelativeLayout mInspectionChargesView;
    private RelativeLayout mBalancedetailView;
    private RelativeLayout mResidnetFlowApprovalHeader;
    /**
     * Set by each populateView call from either the ledger total alone or work logs plus ledgers,
     * then copied onto the inspection as its total due charges.
     */
    private Double mTotalDueBalance = 0.0;
    private LedgerListAdapter mLedgerListAdapter;
    private Button mCreateSRButton;
    private Button mBackToAptChargesButton;
    private Button mDoneButton;
    private OneSiteInspection mOneSiteInspection;
    private OneSiteTemplate oneSiteTemplate;
    /**
     * Stays null when the host activity does not implement RecyclerViewItemClick, because onAttach
     * swallows the failed cast; the dual-pane charges click calls it.
     */
    private RecyclerViewItemClick mRecyclerViewItemClick;
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;
    private GreenDaoHelper mGreenDaoHelper;
    maintenanceApplication mMaintenanceApplication;
    Localization localization;

    /**
     * Passed on to the charge detail, submit confirmation, signature and inspection list screens
     * opened from here.
     */
    public Long mMRId = 0L;

    public TotalResidentChargesFragment() {
    }

    /**
     * Reuses the ApartmentResidentChargesFragment instance already registered under its tag
     * instead of building a new one. The replace is added to the back stack under that same tag.
     */
    private void backToApartment() {
        ApartmentResidentChargesFragment fragment = (ApartmentResidentChargesFragment) getSupportFragmentManager().findFragmentByTag(ApartmentResidentChargesFragment.TAG);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.inspections_content_frame, fragment, ApartmentResidentChargesFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(ApartmentResidentChargesFragment.TAG)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when the user returns from a screen pushed
        // above this one.
        getActivity().setTitle(getString(R.string.sr_outstanding_charges_title));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mRecyclerViewItemClick null instead
        // of failing the attach.
        try {
            mRecyclerViewItemClick = (RecyclerViewItemClick) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns off the up/home affordance while this screen shows; skipped when the activity has
        // no support action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        }

        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        final View view = inflater.inflate(R.layout.total_resident_charges, container, false);
        if (null != view) {

            mBalanceDetailDescriptionView = (RelativeLayout) view.findViewById(R.id.balance_detail_description);
            mResidnetFlowApprovalHeader = (RelativeLayout) view.findViewById(R.id.resident_charge_approval_header);
            mInspectionChargesView = (RelativeLayout) view.findViewById(R.id.inspection_charges_view);
            // The charges row is clickable from the start but hidden just below; populateView
            // decides whether it shows.
            mInspectionChargesView.setOnClickListener(mInspectionChargesClickListener);
            mBalancedetailView = (RelativeLayout) view.findViewById(R.id.balance_detail);
            mLedgerRecyclerView = (RecyclerView) view.findViewById(R.id.ledger_list);
            mDeclinePaymentButton = (Button) view.findViewById(R.id.decline_payment);
            mMakePaymentButton = (Button) view.findViewById(R.id.make_payment);
            mProgressBar = (ProgressBar) view.findViewById(R.id.view_progress);
            mDeclinePaymentButton.setOnClickListener(mDeclinePaymentClickListener);
            mMakePaymentButton.setOnClickListener(mMakePaymentOnClickListener);

            mTotalChargesDetail = (TextView) view.findViewById(R.id.total_charges_amount_detail);

            mCreateSRButton = (Button) view.findViewById(R.id.create_servicerequest);
            mCreateSRButton.setOnClickListener(mCreateSRClickListener);
            mBackToAptChargesButton = (Button) view.findViewById(R.id.back_to_apartment_resident_charges);
            mBackToAptChargesButton.setOnClickListener(mBackToAptClickListener);

            mDoneButton = (Button) view.findViewById(R.id.done);
            mDoneButton.setOnClickListener(mDoneOnClickListner);

            // Hidden until populateView finds accepted work logs billed to the resident.
            mInspectionChargesView.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.scrollToPosition(0); //to reset the list always to top
            mLedgerRecyclerView.setLayoutManager(layoutManager);


            mMaintenanceApplication = (maintenanceApplication) getActivity().getApplication();
            this.localization = maintenanceApplication.Companion.getLocalization();

            // In dual pane the payment buttons are hidden up front. populateView makes them
            // visible again but hides them in its last branch, so they end hidden on both paths.
            if (mIsDualPane == true) {
                mDeclinePaymentButton.setVisibility(View.GONE);
                mMakePaymentButton.setVisibility(View.GONE);
            }

            // The template decides whether ledger balances belong on this screen;
            // mOneSiteInspection must already be set, since its template id is read here.
            oneSiteTemplate = mGreenDaoHelper.getTemplateById(mOneSiteInspection.getTemplateId());

            if (null != oneSiteTemplate && oneSiteTemplate.getPaymentEnabled()) {
                // Ledgers kept from an earlier load by this same instance are shown without a new
                // request. An empty list, which also covers a resident whose last response had no
                // rows, triggers another fetch.
                if (mOneSiteLedgers.size() == 0) {
                    getLedgerDetail ledgerDetail = new getLedgerDetail(mOneSiteContact);
                    ledgerDetail.execute();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    populateView();
                }


            } else {
                // Without payments the listener receives null instead of a ledger list, and the
                // view is filled at once from work-log charges only.
                if (null != mActivityListener)
                    mActivityListener.updateView(null);
                populateView();
                mProgressBar.setVisibility(View.GONE);
            }


        }
        return view;
    }


    /**
     * Must be called before the fragment's view is created; onCreateView reads its template id and
     * populateView reads its id and location type.
     */
    public void setInspection(OneSiteInspection inspection) {
        mOneSiteInspection = inspection;
    }

    @Override
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }

    /**
     * Must be called before the view is created; populateView uses the contact's lease id to pick
     * the work logs billed to this resident.
     */
    public void setContact(OneSiteContact contact) {
        mOneSiteContact = contact;
    }

    public void setAttributeFrameLayoutContainerId(int attributeFrameLayoutContainerId) {
        this.mAttributeFrameLayoutContainerId = attributeFrameLayoutContainerId;
    }

    /**
     * Optional; when set, it gets the ledger list after the request task and null when payments
     * are disabled.
     */
    private ActivityListener mActivityListener; // Fragment's listener

    public void setListener(ActivityListener listener) {
        mActivityListener = listener;
    }


    /**
     * Recomputes the whole screen from mOneSiteLedgers and the resident's work logs, so it can run
     * again after each ledger response. It also writes the total to the inspection record, so
     * every call has a database side effect.
     */
    private void populateView() {
        mDeclinePaymentButton.setVisibility(View.VISIBLE);
        mMakePaymentButton.setVisibility(View.VISIBLE);
        mInspectionChargesView.setVisibility(View.VISIBLE);
        mBalancedetailView.setVisibility(View.VISIBLE);


        // Only accepted work logs billed to this contact's lease count; their number drives the
        // charges row's visibility, its title and the workflow header text.
        mOneSiteInspectionWorkLogs = mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());

        if (mOneSiteInspectionWorkLogs.size() > 0)
            mInspectionChargesView.setVisibility(View.VISIBLE);
        else
            mInspectionChargesView.setVisibility(View.GONE);

        TextView balanceDetailDescriptionText = (TextView) mBalanceDetailDescriptionView.findViewById(R.id.balance_detail_description_text);
        // The banner depends on whether any ledger rows exist, not on their sum, so rows that add
        // up to zero still get the remaining-balance style.
        if (mOneSiteLedgers.size() > 0) {
            mBalanceDetailDescriptionView.setBackgroundResource(R.drawable.ledger_boader_with_balance);
            balanceDetailDescriptionText.setText(getString(R.string.remaining_balance_ledger));
            balanceDetailDescriptionText.setTextColor(Color.parseColor("#ea471e"));
        } else {
            mBalanceDetailDescriptionView.setBackgroundResource(R.drawable.ledger_border_no_balance);
            balanceDetailDescriptionText.setText(getString(R.string.no_remaining_balance_ledger));
            balanceDetailDescriptionText.setTextColor(Color.parseColor("#6ea131"));
        }


        setInspectionChargesView(mInspectionChargesView);

        if (oneSiteTemplate != null && oneSiteTemplate.getPaymentEnabled()) {
            mBalanceDetailDescriptionView.setVisibility(View.VISIBLE);
            // A new adapter is built on every call so the list reflects the latest
            // mOneSiteLedgers, including one just replaced by the request callback.
            mLedgerListAdapter = new LedgerListAdapter(getActivity(), mOneSiteLedgers, false);
            mLedgerRecyclerView.setAdapter(mLedgerListAdapter);
        } else
            mBalanceDetailDescriptionView.setVisibility(View.GONE);

        // In the resident workflow the total is the ledger amount alone. Otherwise work logs and
        // ledgers are added: if calculateTotalAmount gives 40.0 and calculateTotalLedgerAmount
        // gives 25.5, the total is 65.5.
        if (SessionService.INSTANCE.getResidentWorkFlowFlag()) {
            mResidnetFlowApprovalHeader.setVisibility(View.VISIBLE);
            mTotalDueBalance = Utils.calculateTotalLedgerAmount(mOneSiteLedgers);

            // Replaces the header title when no resident charges were found, so the header does
            // not promise charges that aren't listed.
            if (!(mOneSiteInspectionWorkLogs.size() > 0)) {
                TextView noResidentCharge = (TextView) mResidnetFlowApprovalHeader.findViewById(R.id.residnet_flow_approval_header_title);
                noResidentCharge.setText(getString(R.string.ins_no_resident_charge_title));
            }

            // The balance detail is hidden when the ledger total is zero or negative, in the
            // resident workflow only.
            if (mTotalDueBalance <= 0.0)
                mBalancedetailView.setVisibility(View.GONE);


        } else {
            mResidnetFlowApprovalHeader.setVisibility(View.GONE);
            mTotalDueBalance = Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs) + Utils.calculateTotalLedgerAmount(mOneSiteLedgers);
        }

        // Saved on every call, so the inspection's stored total follows the latest ledger
        // response.
        mOneSiteInspection.setTotalDueCharges(mTotalDueBalance);
        mOneSiteInspection.update();
        // Uses a fixed dollar sign and two decimals, e.g. 65.5 shows as $65.50, unlike the locale
        // currency format used in the charges row.
        mTotalChargesDetail.setText(String.format("$%.2f", mTotalDueBalance));

        // With nothing due on a single pane, payment buttons give way to one exit. The resident
        // workflow shows Done; otherwise apartments return to apartment charges and other
        // locations go to service request creation.
        if (mTotalDueBalance <= 0.0 && !mIsDualPane) {
            mMakePaymentButton.setVisibility(View.GONE);
            mDeclinePaymentButton.setVisibility(View.GONE);
            if (SessionService.INSTANCE.getResidentWorkFlowFlag()) {
                mDoneButton.setVisibility(View.VISIBLE);
            } else {
                if (Utils.inspectionForUnitOrAssetOrCommonArea(mOneSiteInspection).equals(Constants.LocationType.Apartment)) {
                    mBackToAptChargesButton.setVisibility(View.VISIBLE);
                    mBackToAptChargesButton.setEnabled(true);
                } else {
                    mCreateSRButton.setVisibility(View.VISIBLE);
                    mCreateSRButton.setEnabled(true);
                }
            }
        } else if (mIsDualPane) {
            // Payment buttons are hidden in dual pane
            mDeclinePaymentButton.setVisibility(View.GONE);
            mMakePaymentButton.setVisibility(View.GONE);
        }
    }

    /**
     * Issues the ledger request. The success callback replaces mOneSiteLedgers and posts
     * populateView to the UI thread (skipped once the fragment is no longer added), so the view
     * is filled by that callback and not by onPostExecute.
     */
    private class getLedgerDetail extends AsyncTask<Void, Void, Void> {
        /**
         * Shadows the outer mOneSiteContact; holds the contact given to the constructor so the
         * request uses that one.
         */
        OneSiteContact mOneSiteContact;

        public getLedgerDetail(OneSiteContact oneSiteContact) {
            mOneSiteContact = oneSiteContact;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The request is issued from the background thread; its response is handled in the
            // listener below.
            GetResidentLedger getResidentLedger = new GetResidentLedger(this.mOneSiteContact);
            getResidentLedger.request(new NewBaseRequest.OptionalNewServerRequestListener() {
                @Override
                public void success(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Success result) {
                    String response = result.getResponseData();
                    final Gson gson = new GsonBuilder().create();
                    // Reset before parsing, so a response that fails to parse leaves an empty
                    // list; the exception is only printed and populateView is not called.
                    mOneSiteLedgers = new ArrayList<>();
                    try {
                        // Arrays.asList gives a fixed-size list backed by the parsed array, which
                        // later code reads and counts but does not add to.
                        mOneSiteLedgers = Arrays.asList(gson.fromJson(response, OneSiteLedger[].class));
                        // populateView changes views, so it has to run on the UI thread and not on
                        // the thread delivering the response.
                        CoreExtensionsKt.uiThread(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Left before the answer came (Back), the fragment has no
                                // context for getString and no screen to fill.
                                if (!isAdded())
                                    return null;
                                populateView();
                                mProgressBar.setVisibility(View.GONE);
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Reads the outer field when the task finishes, so the listener receives whatever list
            // the success callback has assigned by then.
            if (null != mActivityListener)
                mActivityListener.updateView(TotalResidentChargesFragment.this.mOneSiteLedgers);
        }
    }

    /*** Listener: confirm declining the payment, then return to apartment charges or create SR ***/
    private View.OnClickListener mDeclinePaymentClickListener = new View.OnClickListener() {

        public void onClick(View view) {
            // Declining asks for confirmation first; cancel only closes the dialog and leaves
            // everything unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.decline_payment_dialog_detail);
            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    /***** If apartment, return to charges list after update contact ******/
                    if (Utils.inspectionForUnitOrAssetOrCommonArea(mOneSiteInspection).equals(Constants.LocationType.Apartment)) {
                        // For apartments the contact's resident-present-or-payment-decline flag is
                        // cleared and saved before returning. The existing apartment charges
                        // fragment is looked up by tag and shown again, with an unnamed back stack
                        // entry.
                        mOneSiteContact.setResidentPresentOrPaymentDecline(false);
                        mOneSiteContact.update();
                        ApartmentResidentChargesFragment fragment = (ApartmentResidentChargesFragment) getSupportFragmentManager().findFragmentByTag(ApartmentResidentChargesFragment.TAG);

                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.inspections_content_frame, fragment, ApartmentResidentChargesFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .addToBackStack(null)
                                .commit();

                    } else {
                        /**** If CA or Asset - send on to create sr *****/
                        showCreateSRFragment();
                    }
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    };

    private View.OnClickListener mMakePaymentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The amount screen gets the ledgers, inspection and contact, plus the content frame
            // id as its container.
            ChooseAmountFragment amountFragment = new ChooseAmountFragment();
            amountFragment.setInspection(mOneSiteInspection);
            amountFragment.setLedgers(mOneSiteLedgers);
            amountFragment.setContact(mOneSiteContact);
            amountFragment.setFragmentContainer(R.id.inspections_content_frame);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.inspections_content_frame, amountFragment, ChooseAmountFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(null)
                    .commit();
        }
    };

    /********************** Back to Apartment button **************************/
    private View.OnClickListener mBackToAptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            backToApartment();
        }
    };

    /********************** Create Service Request button **************************/
    private View.OnClickListener mCreateSRClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCreateSRFragment();
        }
    };


    private View.OnClickListener mInspectionChargesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dual pane notifies the host, then puts a new detail fragment into the side container
            // without a back stack entry, so Back does not step through detail views.
            if (mIsDualPane) {  //Tablet (Dual Pane)
                mRecyclerViewItemClick.ItemClick();
                InspectionChargesDetailFragment itemDetailFragment = InspectionChargesDetailFragment.newInstance(mOneSiteInspection.getId(), mIsDualPane, mOneSiteInspection.getUnitId());
                itemDetailFragment.mMRId = mMRId;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(mAttributeFrameLayoutContainerId, itemDetailFragment,
                                InspectionChargesDetailFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            } else {

                // On a single pane an existing detail fragment found by tag is attached again,
                // which re-shows it if it was detached. Otherwise a new one replaces the content
                // frame. Either way its mMRId is refreshed first.
                InspectionChargesDetailFragment inspectionChargesDetailFragment = (InspectionChargesDetailFragment) getSupportFragmentManager().findFragmentByTag(InspectionChargesDetailFragment.TAG);
                if (null != inspectionChargesDetailFragment) {
                    inspectionChargesDetailFragment.mMRId = mMRId;
                    getSupportFragmentManager()
                            .beginTransaction()
                            .attach(inspectionChargesDetailFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(InspectionChargesDetailFragment.TAG)
                            .commit();
                } else {
                    InspectionChargesDetailFragment inspectionChargesDetailFragmentNew = InspectionChargesDetailFragment.newInstance(mOneSiteInspection.getId(), mIsDualPane, mOneSiteInspection.getUnitId());
                    inspectionChargesDetailFragmentNew.mMRId = mMRId;
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.inspections_content_frame, inspectionChargesDetailFragmentNew,
                                    InspectionChargesDetailFragment.TAG)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(InspectionChargesDetailFragment.TAG)
                            .commit();
                }
            }


        }
    };

    /**
     * The Done button is shown only in the resident workflow when nothing is due, and it follows
     * the same apartment-or-service-request split as the decline dialog.
     */
    public View.OnClickListener mDoneOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Utils.inspectionForUnitOrAssetOrCommonArea(mOneSiteInspection).equals(Constants.LocationType.Apartment)) {
                backToApartment();
            } else {
                showCreateSRFragment();
            }
        }
    };


    /**
     * Fills the summary row of inspection charges; any failure is sent to EventLogger instead of
     * being thrown, leaving the row partly filled.
     */
    private void setInspectionChargesView(View v) {
        /****** format currency ******/
        NumberFormat nf = NumberFormat.getCurrencyInstance(this.localization.getLocale());
        try {
            TextView titleTextView = (TextView) v.findViewById(R.id.service_action_name_view);
            TextView technicianNameTextView = (TextView) v.findViewById(R.id.technician_name);
            TextView totalAmountTextView = (TextView) v.findViewById(R.id.total_amount);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.item_check_box);
            checkBox.setVisibility(View.GONE);
            // The title is formatted with the count of accepted resident work logs.
            titleTextView.setText(String.format(getString(R.string.ins_resident_charges), mOneSiteInspectionWorkLogs.size()));
            // The technician-name view holds the inspection's PM number and type here.
            technicianNameTextView.setText(String.format("%s %s", mOneSiteInspection.getPmNumber(), mOneSiteInspection.getType()));
            totalAmountTextView.setText(nf.format(Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs)));
        } catch (Exception ex) {
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * Tries three exits in order: submit confirmation when a service request must be created, then
     * technician signature when one is required, and the inspection list otherwise.
     */
    private void showCreateSRFragment() {
        /**** Create the SR if required, otherwise go to technician signature or back to the inspection list ****/
        if (InspectionUtils.INSTANCE.isCreateServiceRequestForInspectionRequired(mOneSiteInspection)) {
            ((SyncActivity) getActivity()).startSync(SyncService.SyncType.Inspection, false);
            InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
            inspectionSubmitConfirmationFragment.setInspection(mOneSiteInspection);
            inspectionSubmitConfirmationFragment.mMRid = mMRId;
            // Always opened as single pane, whatever this fragment's own mode is.
            inspectionSubmitConfirmationFragment.setDualPane(false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.inspections_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(InspectionSubmitConfirmationFragment.TAG)
                    .commit();
        } else if (InspectionUtils.INSTANCE.isTechSignRequired(mOneSiteInspection)) {
            // Signature screen for the technician, given the same inspection, database helper and
            // mMRId.
            InspectionUtils.INSTANCE.moveToSignatureFragment(
                    Constants.SignatureType.Technician,
                    mOneSiteInspection,
                    mGreenDaoHelper,
                    false,
                    getSupportFragmentManager(),
                    mMRId
            );
        } else {
            // Final fallback when neither a service request nor a technician signature is needed.
            InspectionUtils.INSTANCE.moveToInspectionList(mOneSiteInspection, getActivity(), getSupportFragmentManager(), mMRId);
        }
    }
}
