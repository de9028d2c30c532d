/*
 * Shows, for one inspection and the resident contact found by unit and lease, the charges billed
 * to that resident. The header shows the inspection number, type, status, technician, resident
 * name and location. Below it are the accepted work logs with a check-all box, and three cells
 * giving the count and currency total of resident, deferred and accepted charges. onCreate reads
 * the ids, onCreateView loads the records in getMetaData, builds the adapter and calls
 * populateView. Adapter callbacks and the check-all box call populateView again to refresh the
 * totals. Item taps open a view-only item detail, and Next moves on to
 * TotalResidentChargesFragment.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InspectionChargesListAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.listeners.AdapterObjectDataChangeListener;
import com.garmerix.onesite.maintenance.listeners.RecyclerViewItemClick;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.NumberFormat;
import java.util.List;

public class InspectionTotalChargesFragment extends BaseFragment {

   //Class Properties

    public final static String TAG = InspectionTotalChargesFragment.class.getCanonicalName();

    /**
     * Bundle keys that newInstance writes and onCreate reads back through the base class helpers.
     */
    private final static String INSPECTION_ID = "INSPECTION_ID";

    private final static String ISDUALPANE = "ISDUALPANE";

    private final static String UNIT_ID = "UNIT_ID";

    private final static String LEASE_ID = "LEASE_ID";;

    private TextView mInspectionNumberTextView;

    private TextView mInspectionStatusTextView;

    private TextView mInspectionTypeTextView;

    private TextView mTechnicianTextView;

    private TextView mResidentName;

    private TextView mLocation;

    private RelativeLayout mTotalChargesLayout;

    private RelativeLayout mDeclinedChargesLayout;

    private RelativeLayout mAcceptedChargesLayout;

    private RelativeLayout mResidentChargeApprovalHeader;

    private RelativeLayout mButtonContainer;

    private RecyclerView mTotalChargesRecyclerView;

    private TextView mNextTextView;

    private Bundle mSavedInstancestate;

    private boolean mIsDualPane = false;

    /**
     * Defaults to 0 and is public so the creator can set it directly. It is handed on unchanged to
     * the detail and next fragments opened from here.
     */
    public Long mMRId = 0L;

    /**
     * Type codes passed to setDetailCellView; only DEFERRED_CHARGES_TYPE changes how a cell is
     * drawn.
     */
    private int RESIDENT_CHARGES_TYPE = 0;

    private int DEFERRED_CHARGES_TYPE = 1;

    private int ACCEPTED_CHARGES_TYPE = 2;

    private CheckBox mCheckUnCheckAllCheckBox;

    /**
     * Accepted bill-to-resident work logs loaded once in getMetaData; this list is handed to the
     * adapter and walked by the check-all listener.
     */
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;

    /**
     * Static, so the check-all state is shared by every instance and outlives a recreated fragment
     * in the same process; it starts as true.
     */
    private static boolean checkAll = true;

    /**
     * Set in onAttach only when the host activity implements RecyclerViewItemClick, otherwise it
     * stays null.
     */
    private RecyclerViewItemClick mRecyclerViewItemClick;

    Localization localization;

    // Fragment parameters

    private String mInspectionId;

    private OneSiteContact mOneSiteContact;

    private Long mUnitId;

    private Long mLeaseID;

    // Global objects

    maintenanceApplication application;

    private OneSiteInspection mOneSiteInspection;

    private GreenDaoHelper mGreenDaoHelper;

    private InspectionChargesListAdapter mInspectionChargesListAdapter;

    private boolean mobilePaymentsIsEnabled;

    private boolean isResidentAvailable;

    public void setIsResidentAvailable(boolean isResidentAvailable) {
        this.isResidentAvailable = isResidentAvailable;
    }

    public void setMobilePaymentsIsEnabled(boolean mobilePaymentsIsEnabled) {
        this.mobilePaymentsIsEnabled = mobilePaymentsIsEnabled;
    }

    //Static factory

    public static InspectionTotalChargesFragment newInstance(String inspectionId, boolean isDualPane, Long unitId, Long leaseId) {

        // unitId and leaseId are unboxed by putLong, so both must be non-null.
        InspectionTotalChargesFragment fragment = new InspectionTotalChargesFragment();
        Bundle args = new Bundle();
        args.putString(INSPECTION_ID, inspectionId);
        args.putBoolean(ISDUALPANE, isDualPane);
        args.putLong(UNIT_ID, unitId);
        args.putLong(LEASE_ID, leaseId);
        fragment.setArguments(args);
        return fragment;
    }

    //Lifecycle

    @Override
    public void onResume() {

        super.onResume();

        // Set on every resume so the title returns after a fragment pushed on top is popped.
        getActivity().setTitle(getString(R.string.ins_total_charges_title));

        Analytics analytics = Analytics.INSTANCE;
        analytics.logEvent("Inspection Total Charges Accepted/Declined", "");
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        try {
            // A host that does not implement the interface is ignored here rather than failing the
            // attach.
            mRecyclerViewItemClick = (RecyclerViewItemClick) context;
        } catch (ClassCastException cce) {

        }
    }
    /**
     * Given to the adapter. updateView ignores its flag and rebuilds the header and totals, and
     * updateValue does nothing.
     */
    public AdapterObjectDataChangeListener adapterObjectDataChangeListener  = new AdapterObjectDataChangeListener() {
        @Override
        public void updateView(boolean value) {

            populateView();

        }

        @Override
        public void updateValue(Object oldValue, Object newValue) {

        }

        @Override
        public void AdapterItemClick(Object data) {

            // In dual pane the host is told about the tap before the detail fragment is swapped
            // in.
            if (mIsDualPane) {
                mRecyclerViewItemClick.ItemClick();
            }

            OneSiteInspectionWorkLog oneSiteInspectionWorkLog = (OneSiteInspectionWorkLog)data;

            // The detail is built from the checklist area item the tapped work log points to, not
            // from the work log itself.
            OneSiteInspectionAreaItem oneSiteInspectionAreaItem = mGreenDaoHelper.getInspectionAreaItemById(oneSiteInspectionWorkLog.getCheckListItemId());

            InspectionItemDetailFragment inspectionItemDetailFragment = new InspectionItemDetailFragment();
            inspectionItemDetailFragment.setInspectionAreaItem(oneSiteInspectionAreaItem);
            inspectionItemDetailFragment.setShowNoteView(false);
            inspectionItemDetailFragment.mMRId = mMRId;
            inspectionItemDetailFragment.setShowCameraView(false);
            inspectionItemDetailFragment.setShowServiceRequestView(false);
            inspectionItemDetailFragment.setShowBilltoResidentView(false);
            // With the note, camera, service request and bill-to-resident sections hidden and
            // view-only set, the charge cannot be edited from this screen.
            inspectionItemDetailFragment.setViewOnly(true);
            inspectionItemDetailFragment.setDualPane(mIsDualPane);

            if (mIsDualPane) {

                // Dual pane replaces the side detail container without a back-stack entry. The
                // single-pane branch below replaces the main frame and adds one, so Back returns
                // to this summary.
                getSupportFragmentManager().beginTransaction().replace(R.id.work_order_area_item_detail_fragment_container, inspectionItemDetailFragment, InspectionItemDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

            } else {

                getSupportFragmentManager().beginTransaction().replace(R.id.inspections_content_frame, inspectionItemDetailFragment, InspectionItemDetailFragment.TAG).addToBackStack(InspectionItemDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        }
    };

    //Constructor

    public InspectionTotalChargesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mSavedInstancestate = savedInstanceState;

        mInspectionId = readOrRestoreString(INSPECTION_ID, savedInstanceState);

        // The pane mode comes from the host activity; the ISDUALPANE argument written by
        // newInstance is not read here.
        mIsDualPane = getBaseActivity().getDualPane();

        // Missing unit or lease ids fall back to 0.
        mUnitId = readOrRestoreLong(UNIT_ID, mSavedInstancestate, 0L);
        mLeaseID = readOrRestoreLong(LEASE_ID, mSavedInstancestate, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The up/home button is hidden while this screen is shown.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {

            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

        }

        View view = inflater.inflate(R.layout.inspection_total_charges_fragment, container, false);

        if (view != null) {

            mTotalChargesLayout = (RelativeLayout) view.findViewById(R.id.total_charges);
            mDeclinedChargesLayout = (RelativeLayout) view.findViewById(R.id.declined_charges);
            mAcceptedChargesLayout = (RelativeLayout) view.findViewById(R.id.accepted_charges);
            mTotalChargesRecyclerView = (RecyclerView) view.findViewById(R.id.total_charges_listView);

            mInspectionNumberTextView = (TextView) view.findViewById(R.id.inspection_number);
            mInspectionStatusTextView = (TextView) view.findViewById(R.id.inspection_status);
            mInspectionTypeTextView = (TextView) view.findViewById(R.id.inspection_type);
            mTechnicianTextView = (TextView) view.findViewById(R.id.technician_name);

            mNextTextView = (TextView) view.findViewById(R.id.next);
            mNextTextView.setOnClickListener(mNextTextViewClickLisetner);;

            mCheckUnCheckAllCheckBox = (CheckBox) view.findViewById(R.id.check_unchechk_checkbox);
            mCheckUnCheckAllCheckBox.setOnCheckedChangeListener(mCheckUncheckchangeListener);


            mButtonContainer = (RelativeLayout) view.findViewById(R.id.buttons_container);
            mResidentChargeApprovalHeader  = (RelativeLayout) view.findViewById(R.id.resident_charge_approval_header);
            mResidentName= (TextView)view.findViewById(R.id.resident_name);
            mLocation = (TextView)view.findViewById(R.id.location);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.scrollToPosition(0);
            mTotalChargesRecyclerView.setLayoutManager(layoutManager);

            // Must run before the adapter is built, because it fills the list the adapter
            // receives, and before populateView, which reads the inspection and contact.
            getMetaData();

            mInspectionChargesListAdapter = new InspectionChargesListAdapter(getActivity(),
                    mOneSiteInspectionWorkLogs,
                    adapterObjectDataChangeListener);

            // Brings the box in line with the static checkAll without firing its listener.
            updateCheckAllCheckBox();

            application = (maintenanceApplication) getActivity().getApplication();

            // Must be set before populateView, because setDetailCellView formats amounts with this
            // localization's locale.
            localization = maintenanceApplication.Companion.getLocalization();

            populateView();

        }

        return view;
    }

    private void getMetaData() {

        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        mOneSiteInspection = mGreenDaoHelper.getInspectionById(mInspectionId);

        // The contact is looked up by the unit and lease ids from the arguments, not by the
        // inspection.
        mOneSiteContact = mGreenDaoHelper.getContactByUnitIdAndLeaseId(mUnitId, mLeaseID);

        // Uses the inspection's id and the contact's lease id, so both lookups above must find a
        // record before this line runs.
        mOneSiteInspectionWorkLogs  = mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());

    }

    //OnClick::

    private View.OnClickListener mNextTextViewClickLisetner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The next screen receives the loaded inspection and contact objects directly, and the
            // transaction is put on the back stack without a name.
            TotalResidentChargesFragment totalResidentChargesFragment = new TotalResidentChargesFragment();
            totalResidentChargesFragment.setInspection(mOneSiteInspection);
            totalResidentChargesFragment.setContact(mOneSiteContact);
            totalResidentChargesFragment.mMRId = mMRId;
            getSupportFragmentManager().beginTransaction().replace(R.id.inspections_content_frame, totalResidentChargesFragment, TotalResidentChargesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();

        }
    };

    // Internal Methods

    private void populateView() {

        // Fid Resident Charge Approval view

        if(SessionService.INSTANCE.getResidentWorkFlowFlag()) {

            //Workflow is ON. Show the Resident Approval View.

            mResidentChargeApprovalHeader.setVisibility(RelativeLayout.VISIBLE);

        } else {

            //Workflow is OFF. Hide the Resident Approval View.

            mResidentChargeApprovalHeader.setVisibility(RelativeLayout.GONE);
        }


        // Fill in metadata views

        if (mOneSiteInspection.getUnitId() != null) {

            // Everything below, including the list and the three totals, is filled only when the
            // inspection has a unit id. The location itself comes from the contact's unit id.
            OneSiteUnit unit  = mGreenDaoHelper.getUnitById(mOneSiteContact.getUnitId());

            if (mOneSiteContact != null) {

                mResidentName.setText(String.format("%s %s", mOneSiteContact.getFirstName(), mOneSiteContact.getLastName()));

                if (unit != null) {

                    // When the property uses buildings the location shows building and unit
                    // numbers, otherwise only the unit number.
                    if (SessionService.INSTANCE.getPropertyUseBuildings()) {

                        String building  = String.format(getString(R.string.building_number_unit_number), unit.getBuildingNumber(), unit.getUnitNumber());
                        mLocation.setText(building);

                    } else {

                        String unitText  = String.format(getString(R.string.unit_number), unit.getUnitNumber());
                        mLocation.setText(unitText);

                    }
                }
            }

                mInspectionNumberTextView.setText(mOneSiteInspection.getPmNumber());
                mInspectionTypeTextView.setText(mOneSiteInspection.getCheckListName());

                String status = "";

                // A null or non-positive status id, or one with no stored status, leaves the
                // status text empty.
                if (mOneSiteInspection.getStatusId() != null && mOneSiteInspection.getStatusId() > 0L) {

                    OneSiteInspectionStatus oneSiteInspectionStatus = mGreenDaoHelper.getInspectionStatusById(mOneSiteInspection.getStatusId().toString());

                    if (oneSiteInspectionStatus != null) {

                        status = oneSiteInspectionStatus.getDescription();
                    }
                }

                mInspectionStatusTextView.setText(status);

                mTechnicianTextView.setText(formatTechnician(mOneSiteInspection));

                //Fill in Total Charges view

                // set the list adapter

                mTotalChargesRecyclerView.setAdapter(mInspectionChargesListAdapter);

                // Fill in the Resident's total charges.

                List<OneSiteInspectionWorkLog> residentCharges  = mOneSiteInspectionWorkLogs;

                // The count is prefixed to a localized label; for example, three logs give "3 "
                // followed by the resident charges label.
                String message1 = String.valueOf(residentCharges.size()) + " " + getString(R.string.ins_total_charge_resident_charges);

                // This cell counts and totals the same list the adapter shows, loaded once in
                // getMetaData.
                setDetailCellView(mTotalChargesLayout, message1, Utils.calculateTotalAmount(residentCharges), RESIDENT_CHARGES_TYPE);

                // Declined work logs are presented as deferred charges.
                List<OneSiteInspectionWorkLog> deffered = mGreenDaoHelper.getDeclinedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());

                String message2 = String.valueOf(deffered.size()) + " " + getString(R.string.ins_total_charge_deffered);

                setDetailCellView(mDeclinedChargesLayout, message2, Utils.calculateTotalAmount(deffered), DEFERRED_CHARGES_TYPE);


                // Re-queried on each call, whereas the resident cell above uses the list loaded at
                // creation.
                List<OneSiteInspectionWorkLog> accepted  = mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());

                String message3 = String.valueOf(accepted.size()) + " " + getString(R.string.ins_total_charge_accepted);

                setDetailCellView(mAcceptedChargesLayout, message3, Utils.calculateTotalAmount(accepted), ACCEPTED_CHARGES_TYPE);

            }
        }

    private void setDetailCellView(RelativeLayout parentView, String message, Double amount, int type) {

        // Currency formatting follows the locale from the app's localization, not the device
        // default.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(localization.getLocale());

        try {
            //Fill in the Title view

            TextView titleMessageTextView = (TextView)parentView.findViewById(R.id.charges_count_detail);
            TextView amountTextView = (TextView)parentView.findViewById(R.id.charges_amount_detail);

            titleMessageTextView.setText(message);
            amountTextView.setText(formatter.format(amount));


            // Only the deferred cell is recolored: one color when its total is above zero, another
            // when it is zero or less. The other cells keep their layout colors.
            if (type == DEFERRED_CHARGES_TYPE) {

                if (Double.valueOf(amount) > 0 ) {

                    titleMessageTextView.setTextColor(Color.parseColor("#ea471e"));
                    amountTextView.setTextColor(Color.parseColor("#ea471e"));

                } else {

                    titleMessageTextView.setTextColor(Color.parseColor("#6b6b6b"));
                    amountTextView.setTextColor(Color.parseColor("#6b6b6b"));

                }
            }
        } catch (Exception e) {

            // Any exception while filling the cell is logged through EventLogger instead of being
            // thrown, and the cell keeps whatever it already showed.
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    public String formatTechnician(OneSiteInspection inspection) {

        // A null or empty assignee falls back to the localized any-technician text.
        if (inspection.getAssignedTo() != null && !inspection.getAssignedTo().isEmpty()) {

            return inspection.getAssignedTo();

        } else {

            return getString(R.string.any_technician);
        }
    }

    private CompoundButton.OnCheckedChangeListener mCheckUncheckchangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Each listed log is marked declined when the box is unchecked, and not declined when
            // it is checked, then saved with update(). checkAll is assigned inside the loop, so
            // with an empty list it keeps its old value and updateCheckAllCheckBox puts the box
            // back where it was.
            for (OneSiteInspectionWorkLog workLog : mOneSiteInspectionWorkLogs) {
                checkAll = isChecked;
                workLog.setDeclined(!isChecked);
                workLog.update();
            }

            // The adapter is refreshed for the changed flags, then populateView recomputes the
            // totals.
            mInspectionChargesListAdapter.notifyDataSetChanged();

            populateView();

            updateCheckAllCheckBox();

        }
    };

    private void updateCheckAllCheckBox() {
        // Detaching the listener first keeps setChecked from re-entering onCheckedChanged and
        // rewriting every work log.
        mCheckUnCheckAllCheckBox.setOnCheckedChangeListener(null);
        mCheckUnCheckAllCheckBox.setChecked(checkAll);
        mCheckUnCheckAllCheckBox.setOnCheckedChangeListener(mCheckUncheckchangeListener);

    }

}
