/*
 * Lists the residents of the apartment tied to one inspection, lets the user set each resident's
 * present-or-declined flag, and then sends the user to the next inspection screen. populateView
 * reloads the inspection and its apartment's contacts through GreenDaoHelper on each call and
 * rebinds the list. A tap on a row comes back through AdapterItemClick and opens a dialog that
 * stores the flag. The bottom button resets every contact's charged flag, pops this screen and
 * chooses the next one. mIsDualPane, taken from the host activity, picks the container and how
 * each next screen is shown.
 */
package com.garmerix.onesite.maintenance.controllers.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.ResidentNameAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionSubmitConfirmationFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionTotalChargesActivity;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.SaveCompletedInspection;
import com.garmerix.onesite.maintenance.controllers.signature.SignatureFragment;
import com.garmerix.onesite.maintenance.listeners.AdapterObjectDataChangeListener;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.InspectionUtils;

import java.util.List;

public class ApartmentResidentChargesFragment extends BaseFragment implements AdapterObjectDataChangeListener{

    public static final String TAG = ApartmentResidentChargesFragment.class.getName();
    /**
     * Argument keys used by newInstance; onCreate reads back only the inspection id and takes the
     * dual-pane flag from the activity.
     */
    private static String INSPECTION_ID = "INSPECTION_ID";
    private static String ISDUALPANE = "ISDUALPANE";
    private GreenDaoHelper mGreenDaoHelper;
    private String mInspectionId;
    /**
     * Replaced on every populateView call, so clicks and the cancel loop always work on the latest
     * loaded contacts.
     */
    private List<OneSiteContact> mOneSiteContacts;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private ResidentNameAdapter mResidentNameAdapter;
    /**
     * Holds the most recent resident dialog so its OK handler can dismiss it.
     */
    private AlertDialog alertDialog = null;
    private Bundle mSavedInstancestate;
    private OneSiteInspection mInspection;
    private Button mCancelButton;
    /**
     * Boxed Boolean set in onCreate; the unboxing checks in onResume and onCreateView rely on
     * onCreate having run first.
     */
    private Boolean mIsDualPane;

    /**
     * Packs the inspection id and the dual-pane flag into the fragment arguments so the fragment
     * can be rebuilt by the framework with them.
     */
    public static ApartmentResidentChargesFragment newInstance(String id, boolean isDualPane) {
        ApartmentResidentChargesFragment apartmentResidentChargesFragment = new ApartmentResidentChargesFragment();

        Bundle args = new Bundle();
        args.putString(INSPECTION_ID, id);
        args.putBoolean(ISDUALPANE, isDualPane);
        apartmentResidentChargesFragment.setArguments(args);

        return apartmentResidentChargesFragment;
    }

    /**
     * Row taps from ResidentNameAdapter arrive here with the tapped contact, which is cast back to
     * OneSiteContact and shown in the dialog.
     */
    @Override
    public void AdapterItemClick(Object obj) {
        OneSiteContact oneSiteContact = (OneSiteContact) obj;
        showItemClickDialog(oneSiteContact);
    }

    @Override
    public void updateValue(Object key, Object value) {

    }
    @Override
    public void updateView(boolean isClear) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstancestate = savedInstanceState;
        // Takes the inspection id from the arguments or from the saved state; getMetaData later
        // loads by this id.
        mInspectionId = readOrRestoreString(INSPECTION_ID, savedInstanceState);
        // Dual-pane mode comes from the host activity here, not from the ISDUALPANE argument.
        mIsDualPane = getBaseActivity().getDualPane();
    }

    @Override
    public void onResume() {
        super.onResume();

        // In single-pane mode this fragment owns the whole screen, so it sets the title itself.
        if(!mIsDualPane) {
            setTitle(getString(R.string.residents));
        }

        // Reloads on each resume so flags changed on a signature or charges screen are shown
        // again.
        populateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the single-pane layout turns off the up button in the action bar.
        if(!mIsDualPane) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        }

        View rootView = inflater.inflate(R.layout.apartment_resident_charges, container, false);

        mCancelButton = rootView.findViewById(R.id.btn_cancel);
        mCancelButton.setOnClickListener(mCancelOnClickListener);

        mRecyclerView = rootView.findViewById(R.id.resident_name_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        ((LinearLayoutManager) mLayoutManager).scrollToPosition(0);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The list is first filled here, before onResume fills it again.
        populateView();

        return rootView;
    }

    /**
     * Looks up the inspection first, because its apartment id selects the contacts to show.
     */
    private void getMetaData() {
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mInspection =  mGreenDaoHelper.getInspectionById(mInspectionId);
        mOneSiteContacts  = mGreenDaoHelper.getContactsByApartmentId(mInspection.getApartmentId());
    }

    /**
     * Builds a new adapter over freshly loaded contacts on each call, then sets the button label
     * from their flags.
     */
    private void populateView() {
        getMetaData();

        mResidentNameAdapter = new ResidentNameAdapter(getAppContext(), this, mOneSiteContacts);

        mRecyclerView.setAdapter(mResidentNameAdapter);

        // The button reads "done" only once every resident has been answered
        boolean isPresentResidentNotSelcted =  true;
        // A null flag anywhere stops the loop with the flag true. An empty contact list never
        // enters the loop, so the label stays unchanged.
        for (OneSiteContact contact: mOneSiteContacts) {
            if(contact.getResidentPresentOrPaymentDecline()  == null) {
                isPresentResidentNotSelcted =  true;
                break;
            }
            isPresentResidentNotSelcted =  false;
        }

        if (!isPresentResidentNotSelcted ) {
            mCancelButton.setText(getString(R.string.done));
        }
    }

    /**
     * Each change of the switch is written to the database at once. OK then decides where to go
     * based on the stored flag.
     */
    public void showItemClickDialog(final OneSiteContact contact) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.resident_present_dilog, null);

        final Switch aSwitch = (Switch) dialogView.findViewById(R.id.resident_present_switch);
        // Every toggle saves immediately, so closing the dialog another way still keeps the last
        // switch position.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contact.setResidentPresentOrPaymentDecline(isChecked);
                contact.update();
            }
        });

        Button ok = (Button) dialogView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Boolean.TRUE.equals treats both null and false as not present. Only a true flag
                // leads on to charges or a resident signature.
                if (Boolean.TRUE.equals(contact.getResidentPresentOrPaymentDecline())) {

                    // Dual-pane opens the total-charges activity for this unit and lease.
                    // Single-pane stacks a full-screen resident signature over the list.
                    if(mIsDualPane) {
                        Intent intent = new Intent(getActivity(), InspectionTotalChargesActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(InspectionTotalChargesActivity.INSPECTION_ID, mInspection.getId());
                        bundle.putLong(InspectionTotalChargesActivity.UNIT_ID, contact.getUnitId());
                        bundle.putLong(InspectionTotalChargesActivity.LEASE_ID, contact.getLeaseId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {

                        SignatureFragment fragment = new SignatureFragment();
                        fragment.setInspection(mInspection);
                        fragment.setSignRequiredType(Constants.SignatureType.Resident);
                        fragment.setContact(contact);
                        fragment.setIsDualPane(false);
                        fragment.setFullScreenFragment(true);

                        // Uses add rather than replace, so this list stays under the signature and
                        // returns on back.
                        getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.inspections_content_frame, fragment, SignatureFragment.TAG)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(SignatureFragment.TAG)
                            .commit();
                    }
                } else {
                    // A false or null flag just redraws the rows in place.
                    mResidentNameAdapter.notifyDataSetChanged();
                }
                // Rebuilds the list and the button label from the saved flags before closing the
                // dialog.
                populateView();
                alertDialog.dismiss();
            }
        });

        builder.setView(dialogView);
        alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Clears residentCharged on every loaded contact. It then removes this fragment and every
     * back-stack entry above it, and picks the next screen in order: submit confirmation if a
     * service request is needed, otherwise technician signature if one is still owed, otherwise
     * the inspection list.
     */
    private View.OnClickListener mCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (OneSiteContact contact: mOneSiteContacts)  {
                contact.setResidentCharged(false);
                contact.update();
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // POP_BACK_STACK_INCLUSIVE also removes the entry named by TAG, not only the ones
            // above it.
            fragmentManager.popBackStack(ApartmentResidentChargesFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // In dual pane the confirmation replaces the detail frame without a back-stack entry.
            if(InspectionUtils.INSTANCE.isCreateServiceRequestForInspectionRequired(mInspection)) {
                if(mIsDualPane){
                    InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
                    inspectionSubmitConfirmationFragment.setInspection(mInspection);
                    inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                    fragmentManager.beginTransaction()
                        .replace(R.id.inspection_detail_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
                } else {
                    // In single pane an existing confirmation fragment found by tag is reattached
                    // with the current inspection. A new one is created only when none exists.
                    InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = (InspectionSubmitConfirmationFragment) fragmentManager.findFragmentByTag(InspectionSubmitConfirmationFragment.TAG);
                    if(inspectionSubmitConfirmationFragment != null) {
                        inspectionSubmitConfirmationFragment.setInspection(mInspection);
                        inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                        fragmentManager.beginTransaction().
                            attach(inspectionSubmitConfirmationFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(InspectionSubmitConfirmationFragment.TAG)
                            .commit();
                    } else {
                        inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
                        inspectionSubmitConfirmationFragment.setInspection(mInspection);
                        inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                        fragmentManager.beginTransaction()
                            .replace(R.id.inspections_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(InspectionSubmitConfirmationFragment.TAG)
                            .commit();
                    }
                }
            } else if(isSignRequired()) {
                // Reached only when no service request is needed and the technician still has to
                // sign.
                moveToSignatureFragment(Constants.SignatureType.Technician);
            } else {
                moveToInspectionList();
            }
        }
    };

    /**
     * Dual-pane shows the signature as a dialog. Single-pane replaces the main content frame full
     * screen and adds an unnamed back-stack entry.
     */
    private void moveToSignatureFragment(Constants.SignatureType signatureType) {

        if(mIsDualPane) {
            SignatureFragment fragment = new SignatureFragment();
            fragment.setInspection(mInspection);
            fragment.setIsDualPane(mIsDualPane);
            fragment.setSignRequiredType(signatureType);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // An empty tag means this dialog cannot be found later by tag.
            fragment.show(ft, "");
        }else {
            SignatureFragment fragment = new SignatureFragment();
            fragment.setInspection(mInspection);
            fragment.setIsDualPane(mIsDualPane);
            fragment.setSignRequiredType(signatureType);
            fragment.setFullScreenFragment(true);

            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.inspections_content_frame, fragment, SignatureFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit();
        }
    }

    /**
     * Dual-pane puts a fresh inspection list in the main frame. Single-pane hands the inspection
     * to SaveCompletedInspection, which runs with the activity and fragment manager.
     */
    private void moveToInspectionList() {
        if(mIsDualPane) {
            InspectionsFragment fragment = new InspectionsFragment();
            fragment.setDualPane(mIsDualPane);
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.inspections_content_frame, fragment, InspectionsFragment.TAG)
                .attach(fragment)
                .commit();
        }else {
            new SaveCompletedInspection(getActivity(), mInspection, mIsDualPane, getSupportFragmentManager()).execute();
        }
    }

    /**
     * Needs a loaded inspection that asks for a technician signature the technician has not yet
     * given. For example, required is true and hasSigned is false, so this returns true.
     */
    private boolean isSignRequired() {
        return mInspection != null && mInspection.getIsTechnicianSignRequired() && !mInspection.getTechnicianHasSigned();
    }
}
