/*
 * Runs the submit step of an inspection: once every area has been performed, it picks the next
 * screen (resident charges, a signature, total charges or the submit confirmation) or saves the
 * inspection and returns to the list. setInspection and setDualPane must be called before the view
 * is created, because onCreateView loads contacts and bill-to-resident work logs from mInspection
 * and branches on mIsDualPane. onCreateView also works out mobilePaymentsIsEnabled once. The
 * submit listener and findNextFragment then read those values together with mResidentAvailable,
 * which the resident switch updates. In single-pane mode each next screen goes into
 * inspections_content_frame, or into inspections_list_frame when mMRId is non-zero.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.controllers.signature.SignatureFragment;
import com.garmerix.onesite.maintenance.controllers.view.ApartmentResidentChargesFragment;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.List;

public class InspectionSubmitFragment extends BaseFragment {

    public final static String TAG = InspectionSubmitFragment.class.getName();

    TextView residentNote;
    private GreenDaoHelper mGreenDaoHelper;
    private OneSiteInspection mInspection;
    private Button mSubmitButton;
    private ProgressBar mProgressBar;
    /**
     * Mirrors the resident-present switch; it starts false, so the resident counts as absent
     * unless the user turns the switch on.
     */
    private boolean mResidentAvailable = false;
    /**
     * Computed once in onCreateView and then handed unchanged to every next fragment created here.
     */
    private boolean mobilePaymentsIsEnabled = false;
    private boolean mIsDualPane;

    /**
     * Loaded in onCreateView and assumed non-null afterwards; its size decides whether the switch
     * is shown and which branch of the submit flow runs.
     */
    private List<OneSiteContact> mOneSiteContacts;
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;
    private Switch mResidentAvailableSwitch;

    /**
     * When non-null and non-zero, single-pane transitions use inspections_list_frame instead of
     * inspections_content_frame; the value is also passed on to the confirmation and signature
     * fragments.
     */
    public Long mMRId = 0L;

    private View.OnClickListener mSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Submission is allowed only when the performed-area count equals the total area
            // count; for example, 4 performed out of 5 areas shows the error toast and nothing
            // else happens.
            if (Utils.inspectionPerformedAreaCount(mInspection) == mInspection.getAreasSafe().size()) {
                // A closed FAS inspection skips signatures and charges entirely: it starts an
                // inspection sync and saves the inspection right away.
                if (mInspection.getIsFASclosed()) {
                    Toast.makeText(getAppContext(), getString(R.string.submit_ins_fas_cloased_warning), Toast.LENGTH_LONG).show();
                    ((SyncActivity) getActivity()).startSync(SyncService.SyncType.Inspection, false);
                    moveToInspectionList();
                } else {
                    // Resident signature required but resident not marked present, outside an apartment
                    if (mInspection.getIsResidentSignRequired()
                            && mResidentAvailable == false
                            && mOneSiteContacts.size() > 0  //Atleast one contact should be present
                            && !Utils.inspectionForUnitOrAssetOrCommonArea(mInspection).equals(Constants.LocationType.Apartment)) {
                        // The user may still go on: choosing Yes in the dialog resumes at
                        // findNextFragment.
                        showResidentNotPresentDialog();
                    } else {
                        findNextFragment();
                    }
                }
            } else {
                Toast.makeText(getAppContext(), getString(R.string.tc_submit_inspection_error_message), Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * Picks the next screen in a fixed order. Apartment inspections with contacts and a network go
     * to resident charges. Otherwise it tries a resident signature, then total charges or
     * confirmation when billable work logs exist, then confirmation when a service request is
     * needed, then a technician signature, and finally saves and returns to the list.
     */
    private void findNextFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager != null) {
            /*Open ApartmentResidentChargesFragment only if location type is Apartment
             * and when network is available along with contacts available*/
            if (NetworkService.INSTANCE.isNetworkAvailable() && mOneSiteContacts.size() > 0
                    && Utils.inspectionForUnitOrAssetOrCommonArea(mInspection).equals(Constants.LocationType.Apartment)) {
                // Reset the resident present / payment declined state of each contact
                for (OneSiteContact oneSiteContact : mOneSiteContacts) {
                    // Each contact's present/declined flag is cleared and written back with
                    // update() before the charges screen opens, so a choice from an earlier pass
                    // is not carried over.
                    oneSiteContact.setResidentPresentOrPaymentDecline(null);
                    oneSiteContact.update();
                }

                ApartmentResidentChargesFragment apartmentResidentChargesFragment = ApartmentResidentChargesFragment
                        .newInstance(mInspection.getId(), mIsDualPane);

                // Dual pane replaces the detail frame without a back stack entry; single pane adds
                // the transaction to the back stack, so Back returns to this screen.
                if (mIsDualPane) {
                    fragmentManager.beginTransaction().
                            replace(R.id.inspection_detail_content_frame, apartmentResidentChargesFragment, ApartmentResidentChargesFragment.TAG).
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                            commit();
                } else {
                    Integer switchFrame = R.id.inspections_content_frame;
                    // Both checks are needed: a null id and an id of 0 both keep the default
                    // content frame.
                    if (mMRId != null && mMRId != 0) {
                        switchFrame = R.id.inspections_list_frame;
                    }
                    fragmentManager.beginTransaction().
                            replace(switchFrame, apartmentResidentChargesFragment, ApartmentResidentChargesFragment.TAG).
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                            addToBackStack(ApartmentResidentChargesFragment.TAG).
                            commit();
                }
            } else {   /*Open next fragment based on the condition from below when location type is not an Apartment*/
                // Only reached for non-apartment inspections or when there is no network or no
                // contact; a resident signature goes first when it is required and the resident
                // was marked present.
                if (mInspection.getIsResidentSignRequired() == true && mResidentAvailable == true) {
                    moveToSignatureFragment(Constants.SignatureType.Resident);
                    //Else when resident invoice flow has work logs present and resident available and network is available
                } else if (mResidentAvailable == true && mOneSiteInspectionWorkLogs.size() > 0
                        && NetworkService.INSTANCE.isNetworkAvailable()) {

                    // This branch reads SessionService's mobile payment flag directly rather than
                    // mobilePaymentsIsEnabled. In dual pane the total charges activity is started
                    // when that flag is set, and the confirmation fragment then replaces the
                    // detail frame in either case.
                    if (mIsDualPane) {
                        if (SessionService.INSTANCE.getMobilePaymentEnabled()) {
                            Intent intent = new Intent(getActivity(), InspectionTotalChargesActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(InspectionTotalChargesActivity.INSPECTION_ID, mInspection.getId());
                            bundle.putLong(InspectionTotalChargesActivity.UNIT_ID, mInspection.getUnitId());
                            bundle.putLong(InspectionTotalChargesActivity.LEASE_ID, mInspection.getLeaseId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
                        inspectionSubmitConfirmationFragment.setInspection(mInspection);
                        inspectionSubmitConfirmationFragment.mMRid = mMRId;
                        inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                        inspectionSubmitConfirmationFragment.setIsResidentAvailable(mResidentAvailable);
                        inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
                        fragmentManager.beginTransaction().
                                replace(R.id.inspection_detail_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG).
                                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                                commit();
                    } else {
                        // Always false here; it is passed to
                        // InspectionTotalChargesFragment.newInstance as its notify argument.
                        boolean isShouldNotified = false;
                        if (SessionService.INSTANCE.getMobilePaymentEnabled()) {
                            // With mobile payments on, single pane shows total charges first;
                            // without them it goes straight to the confirmation screen.
                            InspectionTotalChargesFragment inspectionTotalChargesFragment = InspectionTotalChargesFragment
                                    .newInstance(mInspection.getId(), isShouldNotified, mInspection.getUnitId(), mInspection.getLeaseId());
                            inspectionTotalChargesFragment.setIsResidentAvailable(mResidentAvailable);
                            inspectionTotalChargesFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);

                            Integer switchFrame = R.id.inspections_content_frame;
                            if (mMRId != null && mMRId != 0) {
                                switchFrame = R.id.inspections_list_frame;
                            }

                            fragmentManager.beginTransaction().
                                    replace(switchFrame, inspectionTotalChargesFragment, InspectionTotalChargesFragment.TAG).
                                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                                    addToBackStack(InspectionTotalChargesFragment.TAG).
                                    commit();
                        } else {
                            InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
                            inspectionSubmitConfirmationFragment.setInspection(mInspection);
                            inspectionSubmitConfirmationFragment.mMRid = mMRId;
                            inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                            inspectionSubmitConfirmationFragment.setIsResidentAvailable(mResidentAvailable);
                            inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);

                            Integer switchFrame = R.id.inspections_content_frame;
                            if (mMRId != null && mMRId != 0) {
                                switchFrame = R.id.inspections_list_frame;
                            }

                            fragmentManager.beginTransaction().
                                    replace(switchFrame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG).
                                    addToBackStack(InspectionSubmitConfirmationFragment.TAG).
                                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                                    commit();
                        }
                    }
                } else if (InspectionUtils.INSTANCE.isCreateServiceRequestForInspectionRequired(mInspection)) {
                    // Reached when InspectionUtils reports that a service request has to be
                    // created for this inspection and neither signature nor charges applied.
                    if (mIsDualPane) {
                        InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
                        inspectionSubmitConfirmationFragment.mMRid = mMRId;
                        inspectionSubmitConfirmationFragment.setInspection(mInspection);
                        inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                        inspectionSubmitConfirmationFragment.setIsResidentAvailable(mResidentAvailable);
                        inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);

                        fragmentManager.beginTransaction().
                                replace(R.id.inspection_detail_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG).
                                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                                commit();
                    } else {
                        ((SyncActivity) getActivity()).startSync(SyncService.SyncType.Inspection, false);
                        // In single pane a sync is started first. Then a confirmation fragment
                        // already held by the manager under its tag is reused and re-attached, and
                        // a new one is created only when none is found.
                        InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment =
                                (InspectionSubmitConfirmationFragment) fragmentManager.
                                        findFragmentByTag(InspectionSubmitConfirmationFragment.TAG);

                        if (inspectionSubmitConfirmationFragment != null) {
                            // The reused instance gets the current inspection and flags again,
                            // because it may hold values from an earlier submit.
                            inspectionSubmitConfirmationFragment.setInspection(mInspection);
                            inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                            inspectionSubmitConfirmationFragment.mMRid = mMRId;
                            inspectionSubmitConfirmationFragment.setIsResidentAvailable(mResidentAvailable);
                            inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);

                            // attach only re-adds the view of an existing detached instance;
                            // nothing is replaced, unlike the new-instance path below.
                            fragmentManager.beginTransaction()
                                    .attach(inspectionSubmitConfirmationFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    .addToBackStack(InspectionSubmitConfirmationFragment.TAG)
                                    .commit();
                        } else {
                            inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
                            inspectionSubmitConfirmationFragment.mMRid = mMRId;
                            inspectionSubmitConfirmationFragment.setInspection(mInspection);
                            inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                            inspectionSubmitConfirmationFragment.setIsResidentAvailable(mResidentAvailable);
                            inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);

                            Integer switchFrame = R.id.inspections_content_frame;
                            if (mMRId != null && mMRId != 0) {
                                switchFrame = R.id.inspections_list_frame;
                            }

                            fragmentManager.beginTransaction().
                                    replace(switchFrame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG).
                                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                                    addToBackStack(InspectionSubmitConfirmationFragment.TAG).
                                    commit();
                        }
                    }
                } else {
                    // Last fallback: a technician signature when one is required and not yet
                    // given, otherwise save and go back to the list.
                    if (isSignRequired()) {
                        moveToSignatureFragment(Constants.SignatureType.Technician);
                    } else {
                        moveToInspectionList();
                    }
                }

            }
        }
    }

    /**
     * Logs each toggle and keeps mResidentAvailable equal to the switch state, which the submit
     * listener and findNextFragment read later.
     */
    private CompoundButton.OnCheckedChangeListener mResidentChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Analytics.INSTANCE.logEvent("Resident is Present Option Clicked", "");
            mResidentAvailable = isChecked;
        }
    };

    /**
     * Cancelable confirmation. Yes continues with findNextFragment, while No or dismissing it
     * leaves the user on this screen with nothing changed.
     */
    private void showResidentNotPresentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.submit_ins_resident_signature_required));
        builder.setPositiveButton((getString(R.string.yes_nc)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                findNextFragment();
            }
        });
        builder.setNegativeButton((getString(R.string.no_nc)),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Dual pane keeps the general inspection drawer title; single pane shows the submit title,
        // which onCreateView may override with the PM number.
        if (mIsDualPane) {
            setTitle(R.string.drawer_title_inspection);
        } else {
            setTitle(getString(R.string.submit_ins_title));
        }

        Analytics.INSTANCE.logEvent("Submit Inspection", "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any menu items so that none are shown while this screen is visible.
        menu.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {

                if (getSupportFragmentManager() != null) {
                    getSupportFragmentManager().getFragments();
                    Log.i("", "");
                }
            }
        });

        setHasOptionsMenu(true);

        if (mIsDualPane) {
            // In dual pane the activity is fixed to whichever orientation it is in when the view
            // is created.
            if (OrientationUtils.INSTANCE.isPortrait(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            }
            if (OrientationUtils.INSTANCE.isLandscape(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
            }
        }

        // The layout root must be a RelativeLayout, or this cast fails.
        ViewGroup inspectionSubmitFragment = (RelativeLayout) inflater.inflate(R.layout.inspection_submit_fragment, container, false);

        if (inspectionSubmitFragment != null) {
            mGreenDaoHelper = GreenDaoHelper.INSTANCE;

            TextView submitTitle = (TextView) inspectionSubmitFragment.findViewById(R.id.submit_header);
            mSubmitButton = (Button) inspectionSubmitFragment.findViewById(R.id.submit_inspection_button);
            mProgressBar = (ProgressBar) inspectionSubmitFragment.findViewById(R.id.submit_progress);
            mResidentAvailableSwitch = (Switch) inspectionSubmitFragment.findViewById(R.id.resident_available_switch);
            mResidentAvailableSwitch.setOnCheckedChangeListener(mResidentChangeListener);
            mResidentAvailableSwitch.setVisibility(View.VISIBLE);
            residentNote = (TextView) inspectionSubmitFragment.findViewById(R.id.resident_note_submit_screen);
            mOneSiteContacts = InspectionUtils.INSTANCE.getContacts(mInspection, mGreenDaoHelper);
            mOneSiteInspectionWorkLogs = mGreenDaoHelper.getInspectionCheckListWorkLogByInspectionIdAndBillToResident(mInspection.getId());

            // All conditions must hold: mobile payments on for the session, a network, at least
            // one contact, a make-ready inspection or at least one bill-to-resident work log, and
            // FAS not closed. For example, a make-ready inspection with two contacts but no
            // network leaves the flag false.
            if (SessionService.INSTANCE.getMobilePaymentEnabled() && NetworkService.INSTANCE.isNetworkAvailable()
                    && mOneSiteContacts.size() > 0 && (mInspection.getIsMakeReady() || mOneSiteInspectionWorkLogs.size() > 0)
                    && !mInspection.getIsFASclosed()) {
                mobilePaymentsIsEnabled = true;
            }

            // With no contacts the resident switch is hidden and no resident note is loaded, so
            // mResidentAvailable stays false.
            if (mOneSiteContacts.size() > 0) {
                /*Resident Note*/
                initResidentNotes();
                mResidentAvailableSwitch.setVisibility(View.VISIBLE);
            } else {
                mResidentAvailableSwitch.setVisibility(View.GONE);
            }

            if (mInspection != null) {
                String pmNumberText = Utils.stringIfNull(mInspection.getPmNumber());
                // An empty PM number shows the not-synced text in the header and leaves the
                // activity title unchanged; a set number also goes into the activity title.
                if (pmNumberText.isEmpty()) {
                    pmNumberText = getString(R.string.not_sync);
                } else {
                    getActivity().setTitle(getString(R.string.submit_ins_submit_text) + pmNumberText);
                }

                submitTitle.setText(String.format("%s %s?", getString(R.string.submit_ins_header), pmNumberText));
                // The submit button only gets its listener when an inspection is set, so without
                // one tapping it does nothing.
                mSubmitButton.setOnClickListener(mSubmitClickListener);
            }
        }

        return inspectionSubmitFragment;
    }

    private void initResidentNotes() {
        // The template notes are assumed non-null; the note view is filled and shown only when
        // they are non-empty, and otherwise it keeps its layout default.
        String notesToResident = mGreenDaoHelper.getTemplateById(mInspection.getTemplateId()).getNotesToResident();
        if (!notesToResident.isEmpty()) {
            residentNote.setText(getString(R.string.note_to_resident) + notesToResident);
            residentNote.setVisibility(View.VISIBLE);
        }
    }

    public void setInspection(OneSiteInspection inspection) {
        mInspection = inspection;
    }

    @Override
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }

    private void moveToSignatureFragment(Constants.SignatureType signatureType) {
        // The signature screen receives the contact found by the inspection's unit id, for both
        // resident and technician signatures.
        OneSiteContact oneSiteContact = mGreenDaoHelper.getContactByUnitId(mInspection.getUnitId());

        // Dual pane shows the signature fragment as a dialog through show; single pane sets it
        // full screen and replaces the chosen frame, adding a back stack entry with no name.
        if (mIsDualPane) {
            SignatureFragment signatureFragment = new SignatureFragment();
            signatureFragment.setInspection(mInspection);
            signatureFragment.setIsDualPane(mIsDualPane);
            signatureFragment.setContact(oneSiteContact);
            signatureFragment.setIsResidentAvailable(mResidentAvailable);
            signatureFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
            signatureFragment.setSignRequiredType(signatureType);
            signatureFragment.mMRId = mMRId;

            signatureFragment.show(getSupportFragmentManager().beginTransaction(), "");
        } else {
            SignatureFragment signatureFragment = new SignatureFragment();
            signatureFragment.setInspection(mInspection);
            signatureFragment.setIsDualPane(mIsDualPane);
            signatureFragment.setContact(oneSiteContact);
            signatureFragment.setIsResidentAvailable(mResidentAvailable);
            signatureFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
            signatureFragment.setSignRequiredType(signatureType);
            signatureFragment.setFullScreenFragment(true);
            signatureFragment.mMRId = mMRId;

            Integer switchFrame = R.id.inspections_content_frame;
            if (mMRId != null && mMRId != 0) {
                switchFrame = R.id.inspections_list_frame;
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(switchFrame, signatureFragment, SignatureFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Saving and the return to the list run through SaveCompletedInspection, which gets the
     * fragment manager, the pane mode and mMRId.
     */
    private void moveToInspectionList() {
        new SaveCompletedInspection(getActivity(), mInspection,
                mIsDualPane, getSupportFragmentManager(), mMRId).execute();
    }

    private boolean isSignRequired() {
        // True only when the inspection exists, needs a technician signature and has not yet been
        // signed by the technician.
        return mInspection != null && mInspection.getIsTechnicianSignRequired() && !mInspection.getTechnicianHasSigned();
    }
}
