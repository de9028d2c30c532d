/*
 * Shows the charges for one inspection: the resident, the inspection's number, type, status and
 * technician, and a list of work logs. newInstance stores the inspection id, a dual-pane flag and
 * a unit id as arguments, and onCreate reads the id and unit id back. onCreateView builds the
 * views and runs getMetaData before populateView, because populateView uses the inspection,
 * contact and work logs that getMetaData loads through GreenDaoHelper.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InspectionChargesListAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.Analytics;

import java.util.List;

public  class InspectionChargesDetailFragment extends BaseFragment {

    public static final String TAG = InspectionChargesDetailFragment.class.getCanonicalName();

    private static final String INSPECTION_ID = "INSPECTION_ID";
    private static final String ISDUALPANE = "ISDUALPANE";
    private static final String UNIT_ID = "UNIT_ID";
    public Long mMRId = 0L;
    private Long mUnitId;
    private String mInspectionId;
    private boolean mIsDualPane;
    private TextView mInspectionNumberTextView;
    private TextView mInspectionStatusTextView;
    private TextView mInspectionTypeTextView;
    private TextView mTechnicianTextView;
    private RecyclerView mTotalChargesRecyclerView;
    private RelativeLayout mResidentInfoLayout;
    private InspectionChargesListAdapter mInspectionChargesListAdapter;
    private GreenDaoHelper mGreenDaoHelper;

    // data
    private OneSiteInspection mOneSiteInspection;
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;
    private OneSiteContact mOneSiteContact;
    private Bundle mSavedInstancestate;


    /**
     * putLong takes a primitive, so a null unitId is unboxed and throws a NullPointerException
     * here.
     */
    public static InspectionChargesDetailFragment newInstance(String inspectionId, boolean isDualPane, Long unitId) {
        InspectionChargesDetailFragment aFragment = new InspectionChargesDetailFragment();

        Bundle args = new Bundle();
        args.putString(INSPECTION_ID, inspectionId);
        args.putBoolean(ISDUALPANE, isDualPane);
        args.putLong(UNIT_ID, unitId);
        aFragment.setArguments(args);
        return aFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsDualPane) {
            setTitle(getString(R.string.ins_charge_list_screen_title));
        }

        Analytics.INSTANCE.logEvent("Inspection Charges Detail Page", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSavedInstancestate =savedInstanceState;
        // Both values go through BaseFragment helpers that receive the saved state; the unit id
        // call passes 0L as its default.
        mInspectionId = readOrRestoreString(INSPECTION_ID, savedInstanceState);
        mUnitId = readOrRestoreLong(UNIT_ID,mSavedInstancestate,0L);
        // The flag comes from the host activity, so the ISDUALPANE argument does not set
        // mIsDualPane.
        mIsDualPane = getBaseActivity().getDualPane();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Single pane shows the up button; the casts assume an AppCompatActivity that has a
        // support action bar.
        if(!mIsDualPane) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        }

        View rootView = inflater.inflate(R.layout.inspection_charges_fragment, container, false);


        if (rootView != null) {
            mResidentInfoLayout = (RelativeLayout) rootView.findViewById(R.id.resident_info);
            mInspectionNumberTextView = (TextView) rootView.findViewById(R.id.inspection_number);
            mInspectionStatusTextView = (TextView) rootView.findViewById(R.id.inspection_status);
            mInspectionTypeTextView = (TextView) rootView.findViewById(R.id.inspection_type);
            mTechnicianTextView= (TextView) rootView.findViewById(R.id.technician_name);
            mTotalChargesRecyclerView = (RecyclerView) rootView.findViewById(R.id.total_charges_listView);
            // A vertical list that starts at the top row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.scrollToPosition(0);
            mTotalChargesRecyclerView.setLayoutManager(layoutManager);
            getMetaData();
            populateView();
        }

        return rootView;
    }

    /** ------------ Private Methods ----------**/

    private void getMetaData(){
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // The contact is matched on the inspection's unit id and lease id. Work logs are loaded
        // only when a contact is found, filtered by inspection id and the contact's lease id;
        // otherwise the list stays null.
        mOneSiteInspection = mGreenDaoHelper.getInspectionById(mInspectionId);
        mOneSiteContact = mGreenDaoHelper.getContactByUnitIdAndLeaseId(mOneSiteInspection.getUnitId(), mOneSiteInspection.getLeaseId());
        mOneSiteInspectionWorkLogs = mOneSiteContact == null ? null : mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());
    }
    private void populateView(){
        TextView residentNameTextView =(TextView) mResidentInfoLayout.findViewById(R.id.resident_name);
        TextView residentUnitTextView =(TextView) mResidentInfoLayout.findViewById(R.id.resident_unit);

        // resident Info
        if(mOneSiteContact != null && mOneSiteContact.getUnitId()!=null){
            OneSiteUnit oneSiteUnit = mGreenDaoHelper.getUnitById(mOneSiteContact.getUnitId());
            if (mOneSiteContact != null) {
                residentNameTextView.setText(mOneSiteContact.getFirstName() + " " + mOneSiteContact.getLastName());
                if (oneSiteUnit != null) {
                    // The session setting picks the format: with buildings on, both the building
                    // and unit numbers fill the string, otherwise only the unit number does.
                    if (SessionService.INSTANCE.getPropertyUseBuildings()) {
                        residentUnitTextView.setText(String.format(getString(R.string.building_number_unit_number),oneSiteUnit.getBuildingNumber(), oneSiteUnit.getUnitNumber()));
                    } else {
                        residentUnitTextView.setText(String.format(getString(R.string.unit_number),oneSiteUnit.getUnitNumber()));
                    }
                }
            }

            // inspection info
            mInspectionNumberTextView.setText(mOneSiteInspection.getPmNumber());
            mInspectionTypeTextView.setText(mOneSiteInspection.getCheckListName());


            String inspectionStatus= "";
            // The status text stays empty unless the status id is positive and a matching status
            // row exists; for example, null or 0 shows nothing.
            if(mOneSiteInspection.getStatusId()!=null && mOneSiteInspection.getStatusId() > 0){
                OneSiteInspectionStatus oneSiteInspectionStatus = mGreenDaoHelper.getInspectionStatusById(mOneSiteInspection.getStatusId().toString());
                if(oneSiteInspectionStatus!=null){
                    inspectionStatus = oneSiteInspectionStatus.getDescription();
                }
            }
            mInspectionStatusTextView.setText(inspectionStatus);
            mTechnicianTextView.setText(formatTechnician(mOneSiteInspection));

            // total charges
            mInspectionChargesListAdapter =new InspectionChargesListAdapter(getActivity(),mOneSiteInspectionWorkLogs,null);
            mTotalChargesRecyclerView.setAdapter(mInspectionChargesListAdapter);
        }
    }

    /**
     * A null or empty assignee falls back to the any-technician string; for example, "" gives that
     * label while "T1" is returned unchanged.
     */
    public String formatTechnician(OneSiteInspection inspection) {
        if (inspection.getAssignedTo() != null && !inspection.getAssignedTo().isEmpty()) {
            return inspection.getAssignedTo();
        }
        return getString(R.string.any_technician);
    }

}
