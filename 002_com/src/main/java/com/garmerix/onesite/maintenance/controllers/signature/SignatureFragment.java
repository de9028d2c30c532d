/*
 * Collects one signature for an inspection, from either the technician or a resident, then moves
 * the flow on after the upload step. The caller must fill in the inspection, contact, signer type
 * and flags through the setters before the view is built, because onCreateView and populateView
 * read them at once. For a resident, populateView loads that resident's billed, deferred and
 * accepted work logs into three summary rows and keeps the billed list for findNextFragment.
 * Confirm writes the pad bitmap to a per-user file, stores an image document row marked for sync,
 * and runs postSignature. When that task finishes, it either saves the completed inspection or
 * routes to the next screen.
 */
package com.garmerix.onesite.maintenance.controllers.signature;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseDialogFragment;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionDetailFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionSubmitConfirmationFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionTotalChargesActivity;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionTotalChargesFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.SaveCompletedInspection;
import com.garmerix.onesite.maintenance.controllers.inspections.TotalResidentChargesFragment;
import com.garmerix.onesite.maintenance.controllers.view.ApartmentResidentChargesFragment;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionSignatureImageRequest;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.RPProgressDialog;
import com.garmerix.onesite.maintenance.support.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Works in two modes: when mFullScreenFragment is false, it uses its dialog for the title and
 * soft-input mode and dismisses the dialog after the upload; otherwise getDialog is never touched.
 */
public class SignatureFragment  extends BaseDialogFragment {

    public static final String TAG = SignatureFragment.class.getName();
    private OneSiteInspection mOneSiteInspection;
    private TextView mUserSignNotification;
    private OneSiteContact mOneSiteContact;
    /**
     * Chooses which signer this screen serves. It drives the title, the hidden rows, the notes,
     * the file name suffix, the request type and the path taken after upload. onResume,
     * onCreateView and populateView dereference it without a null check, so it must be set before
     * the fragment is shown.
     */
    private Constants.SignatureType signRequiredType;
    private TextView mNotesToTechnician;
    private TextView mSignNotesTechician;
    /**
     * When true, updateUIForSignRequired skips the first-time resident setup, and the notes keep
     * the state set in the layout.
     */
    private boolean residentHasSigned;
    /**
     * When true, the technician notes setup in updateUIForSignRequired is skipped.
     */
    private boolean technicianHasSigned;
    private int mNumberOfServiceRequestCreated;
    private boolean mIsDualPane;
    private boolean mobilePaymentsIsEnabled;
    /**
     * Filled by setIsResidentAvailable. It gates the resident notes and is forwarded by
     * moveToInspectionSubmitConfirmationFragment.
     */
    private boolean isResidentAvailable;
    private boolean hasResidentCharges;
    private boolean mFullScreenFragment;
    /**
     * Starts true and is never changed by the shown code; findNextFragment reads and forwards this
     * field rather than isResidentAvailable.
     */
    private boolean mResidentAvailable = true;
    private boolean residentSignRequired;
    private boolean technicianSignRequired;
    private TextView mResidentName;

    private RelativeLayout mTotalChargesLayout;
    private RelativeLayout mDeclinedChargesLayout;
    private RelativeLayout mAcceptedChargesLayout;
    private Button mConfirmButton;
    private TextView mEraseTextView;
    private TextView mSignNotes;
    maintenanceApplication mApplication;

    Localization localization;

    /**
     * Holds the work logs billed to the current resident; populateView fills it. For a technician
     * signature it stays the initial empty list, so the loop in findNextFragment finds nothing to
     * charge.
     */
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs = new ArrayList<>();

    /**
     * Row type codes passed to setDetailCellView; only DEFERRED_CHARGES_TYPE changes how a row is
     * drawn.
     */
    private int RESIDENT_CHARGES_TYPE = 0;
    private int DEFERRED_CHARGES_TYPE = 1;
    private int ACCEPTED_CHARGES_TYPE = 2;
    /**
     * Passed on to every next screen and to SaveCompletedInspection; it is 0 unless the caller
     * assigns it.
     */
    public Long mMRId = 0L;

    private SignaturePad mSignaturePad;
    /**
     * Keeps confirm and erase enabled only while the pad holds strokes, so confirm cannot upload a
     * blank pad.
     */
    private SignaturePad.OnSignedListener mSignedListener = new SignaturePad.OnSignedListener() {
        @Override
        public void onStartSigning() {
            // Hides the finger hint once the first stroke begins.
            mUserSignNotification.setVisibility(View.GONE);
        }

        @Override
        public void onSigned() {
            mConfirmButton.setEnabled(true);
            mEraseTextView.setEnabled(true);
        }

        // Also fires when clear() is called from code, for example by the erase listener or when
        // the pad is switched to the technician.
        @Override
        public void onClear() {
            mConfirmButton.setEnabled(false);
            mEraseTextView.setEnabled(false);
        }
    };

    private View.OnClickListener mEraseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // clear() fires onClear above, which disables both buttons; the hint is then shown
            // again because no stroke has started.
            mSignaturePad.clear();
            mUserSignNotification.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener mConfirmButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
            try {
                // One folder per signed-in user under the app's external pictures directory. If
                // getExternalFilesDir returns null, the call throws, the outer catch prints the
                // trace, and the click does nothing.
                String pathName = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + SessionService.INSTANCE.getUserId()+"/";

                // One file per inspection and signer, so signing again replaces the earlier image.
                // For example, user 42, PM number 1234 and sign type suffix X give
                // "<pictures>/42/1234X.jpg".
                String path = pathName + mOneSiteInspection.getPmNumber() + signRequiredType.getSignType() + ".jpg";
                File file = new File(path);
                // mkdirs creates every missing folder in the path, including one named like the
                // file itself. The exists check then deletes that empty folder, or an older image
                // if one was already there, so the stream below can create a plain file.
                file.mkdirs();
                if (file.exists()) {
                    file.delete();
                    file = new File(path);
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // A false return means the bitmap was not written; the stream is closed and
                    // the exception sends control to the catch below.
                    if (!signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        out.close();
                        throw new Exception("Signature image was not written: " + file);
                    }
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips the database insert and upload, so a failed write
                    // leaves no document row behind.
                    return;
                }
                Log.e("file", "" + file);
                OneSiteImageDocument oneSiteImageDocument = new OneSiteImageDocument();
                oneSiteImageDocument.setPath(file.getAbsolutePath());
                oneSiteImageDocument.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
                oneSiteImageDocument.setInspectionImageDocumentPk(mOneSiteInspection.getPk());
                // The flag queues the row for the sync service, which sends it independently of
                // the request made by postSignature.
                oneSiteImageDocument.setMarkedForSync(true);

                // greenDAO's insert returns the new row id. It is stored as the primary key, so
                // the object handed to postSignature matches the saved row.
                oneSiteImageDocument.setPk(DBSessionService.INSTANCE.getSession().insert(oneSiteImageDocument));
                // onPreExecute shows the progress dialog, doInBackground hands the document to the
                // request type, and onPostExecute routes on.
                new postSignature(oneSiteImageDocument).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The setters only store values. Call them before the fragment is added, because the view code
     * reads the fields directly.
     */
    public void setInspection(OneSiteInspection inspection) {
        this.mOneSiteInspection = inspection;
    }

    /**
     * Needed only for a resident signature: populateView reads the name and lease id, and
     * findNextFragment updates the contact.
     */
    public void setContact(OneSiteContact mOneSiteContact) {
        this.mOneSiteContact = mOneSiteContact;
    }

    public void setSignRequiredType(Constants.SignatureType signRequiredType) {
        this.signRequiredType = signRequiredType;
    }

    public void setResidentHasSigned(boolean residentHasSigned) {
        this.residentHasSigned = residentHasSigned;
    }

    public void setTechnicianHasSigned(boolean technicianHasSigned) {
        this.technicianHasSigned = technicianHasSigned;
    }

    public void setIsResidentAvailable(boolean isResidentAvailable) {
        this.isResidentAvailable = isResidentAvailable;
    }

    public void setNumberOfSRCreated(int noOfServicesRequests) {
        this.mNumberOfServiceRequestCreated = noOfServicesRequests;
    }

    /**
     * Chooses the frame for the next screens: inspection_detail_content_frame in dual pane,
     * otherwise inspections_content_frame with back stack entries.
     */
    public void setIsDualPane(boolean isDualPane) {
        this.mIsDualPane = isDualPane;
    }

    public void setMobilePaymentsIsEnabled(boolean mobilePaymentsIsEnabled) {
        this.mobilePaymentsIsEnabled = mobilePaymentsIsEnabled;
    }

    /**
     * Selects embedded mode: true skips every getDialog call in this class.
     */
    public void setFullScreenFragment(boolean fullScreenFragment) {
        this.mFullScreenFragment = fullScreenFragment;
    }

    /**
     * Taken from the shared GreenDaoHelper in onCreateView, before populateView queries it.
     */
    private GreenDaoHelper mGreenDaoHelper;

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume, so it matches the current signer after another
        // screen has changed it or after the pad switches to the technician.
        if (signRequiredType.equals(Constants.SignatureType.Technician)) {
            getActivity().setTitle(getString(R.string.technician_signature_title));
        } else {
            getActivity().setTitle(getString(R.string.resident_signature_title));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // Only in dialog mode, where getDialog is expected to exist, does the dialog get a title;
        // ADJUST_RESIZE makes its window shrink around the soft keyboard.
        if (!mFullScreenFragment) {
            if (signRequiredType.equals(Constants.SignatureType.Technician)) {
                getDialog().setTitle(getString(R.string.technician_signature_title));
            } else {
                getDialog().setTitle(getString(R.string.resident_signature_title));
            }
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        View view = inflater.inflate(R.layout.signature_fragment, container, false);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        // The view lookups and listener wiring run only when inflation produced a view.
        if (view != null) {
            mSignaturePad = view.findViewById(R.id.signature_pad);
            mSignaturePad.setOnSignedListener(mSignedListener);

            mSignNotes = (TextView) view.findViewById(R.id.sign_notes);
            mSignNotesTechician = view.findViewById(R.id.sign_notes_tech);
            mNotesToTechnician = view.findViewById(R.id.notesToTechnician);

            mEraseTextView = (TextView) view.findViewById(R.id.erase);
            mEraseTextView.setOnClickListener(mEraseViewOnClickListener);

            mConfirmButton = (Button) view.findViewById(R.id.confirm_button);
            mConfirmButton.setOnClickListener(mConfirmButtonClickListener);

            mUserSignNotification = (TextView) view.findViewById(R.id.user_finger_notification);

            mResidentName = (TextView) view.findViewById(R.id.residentName);
            // charges table rows
            mTotalChargesLayout = view.findViewById(R.id.total_charges);
            mDeclinedChargesLayout = view.findViewById(R.id.declined_charges);
            mAcceptedChargesLayout = view.findViewById(R.id.accepted_charges);

            // Built once here and reused by postSignature, which shows it before the upload and
            // dismisses it after.
            mProgressDialog = RPProgressDialog.getInstance(getActivity(), getString(R.string.ins_total_charge_uploading_signature));
        }
        mApplication = (maintenanceApplication) getActivity().getApplication();
        // Must be set before populateView, because setDetailCellView formats amounts with this
        // locale.
        localization = maintenanceApplication.Companion.getLocalization();
        populateView();

        return view;
    }

    private ProgressDialog mProgressDialog;

    private void populateView() {

        // A technician signature needs no charge summary, so the three rows are hidden and the
        // contact is never read; the work log list stays empty.
        if (signRequiredType.equals(Constants.SignatureType.Technician)) {
            mTotalChargesLayout.setVisibility(View.GONE);
            mDeclinedChargesLayout.setVisibility(View.GONE);
            mAcceptedChargesLayout.setVisibility(View.GONE);
        } else {

            mResidentName.setText(mOneSiteContact.getFirstName() + " " + mOneSiteContact.getLastName());

            // Loads logs for this inspection and this contact's lease that are billed to the
            // resident. The list is kept in the field for findNextFragment. For example, three
            // logs give a title of "3 " followed by the resident charges label.
            mOneSiteInspectionWorkLogs = mGreenDaoHelper.getInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());
            String residentChargesTitle = String.valueOf(mOneSiteInspectionWorkLogs.size()) + " " + getString(R.string.ins_total_charge_resident_charges);
            setDetailCellView(mTotalChargesLayout, residentChargesTitle, Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs), RESIDENT_CHARGES_TYPE);

            // load deferred checklist items
            List<OneSiteInspectionWorkLog> declinedChecklistItems = mGreenDaoHelper.getDeclinedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());
            String deferredChargesTitle = String.valueOf(declinedChecklistItems.size()) + " " + getString(R.string.ins_total_charge_deffered);
            setDetailCellView(mDeclinedChargesLayout, deferredChargesTitle, Utils.calculateTotalAmount(declinedChecklistItems), DEFERRED_CHARGES_TYPE);

            // load accepted checklist items
            List<OneSiteInspectionWorkLog> acceptedChecklistItems = mGreenDaoHelper.getAcceptedInspectionCheckListWorkLogByInspectionIdAndBillToResident(mOneSiteInspection.getId(), mOneSiteContact.getLeaseId());
            String acceptedChargesTitle = String.valueOf(acceptedChecklistItems.size()) + " " + getString(R.string.ins_total_charge_accepted);
            setDetailCellView(mAcceptedChargesLayout, acceptedChargesTitle, Utils.calculateTotalAmount(acceptedChecklistItems), ACCEPTED_CHARGES_TYPE);
        }
        // Runs after the rows are filled and sets the title and notes for the current signer.
        updateUIForSignRequired();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Fills the count and amount text views of one summary row. The amount is formatted as
     * currency in the localization locale; for example, 12.5 in a US locale shows as $12.50. Any
     * exception, such as a null amount, is logged through EventLogger and leaves the row partly
     * filled.
     */
    private void setDetailCellView(RelativeLayout detailCellView, String entityCountText, Double totalAmount, int type) {
        NumberFormat mCurrencyFormat = NumberFormat.getCurrencyInstance(localization.getLocale());
        try {
            TextView entityCount = (TextView) detailCellView.findViewById(R.id.charges_count_detail);
            TextView entityAmount = (TextView) detailCellView.findViewById(R.id.charges_amount_detail);
            entityCount.setText(entityCountText);
            entityAmount.setText(mCurrencyFormat.format(totalAmount));

            // Only the deferred row changes color: it gets the first color when its total is above
            // zero and the gray otherwise. The other two rows keep the layout colors.
            if (type == DEFERRED_CHARGES_TYPE) {
                if (Double.valueOf(totalAmount) > 0) {
                    entityCount.setTextColor(Color.parseColor("#ea471e"));
                    entityAmount.setTextColor(Color.parseColor("#ea471e"));
                } else {
                    // gray when nothing is deferred
                    entityCount.setTextColor(Color.parseColor("#6b6b6b"));
                    entityAmount.setTextColor(Color.parseColor("#6b6b6b"));
                }
            }

            if (Double.valueOf(totalAmount) > 0) {
                hasResidentCharges = true;
            }
        } catch (Exception e) {
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    /**
     * Chooses the screen shown after a resident signature; postSignature calls it for any signer
     * that is not the technician. It goes straight to the total charges screen for this contact
     * only when the contact can be charged, mobile payments are on, the network is up and billed
     * logs exist. Otherwise it picks the apartment resident charges screen, the submit
     * confirmation, or the save and return to the list.
     */
    private void findNextFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // get the contacts in this inspection
        List<OneSiteContact> contacts = InspectionUtils.INSTANCE.getContacts(mOneSiteInspection, mGreenDaoHelper);

        if (fragmentManager != null) {
            boolean canCharge = false;
            for (OneSiteInspectionWorkLog worklog : mOneSiteInspectionWorkLogs) {
                // longValue() compares the lease ids as numbers rather than as Long objects; a
                // null lease id on either side would throw here.
                if (worklog.getLeaseId().longValue() == mOneSiteContact.getLeaseId().longValue() && worklog.getBillResident() == true) {
                    canCharge = true;
                    break;
                }
            }

            // If any one of these holds, the direct charge screen is skipped. For example, a
            // resident with two billed logs while offline takes this branch, because the network
            // is unavailable.
            if (signRequiredType.equals(Constants.SignatureType.Technician) || !canCharge || !SessionService.INSTANCE.getMobilePaymentEnabled() || !NetworkService.INSTANCE.isNetworkAvailable() || !(mOneSiteInspectionWorkLogs.size() > 0)) {
                // Used when a resident signed, the resident counts as present, the inspection has
                // more than one contact and the network is up: the flow goes to the screen that
                // lists charges for the whole apartment.
                if (!signRequiredType.equals(Constants.SignatureType.Technician) && mResidentAvailable && contacts.size() > 1 && NetworkService.INSTANCE.isNetworkAvailable()) {
                    //more than one resident
                    if (mIsDualPane) {
                        if (canCharge && SessionService.INSTANCE.getMobilePaymentEnabled()) {
                            Intent totalChargesIntent = new Intent(getActivity(), InspectionTotalChargesActivity.class);
                            Bundle totalChargesBundle = new Bundle();
                            totalChargesBundle.putString(InspectionTotalChargesActivity.INSPECTION_ID, mOneSiteInspection.getId());
                            totalChargesBundle.putLong(InspectionTotalChargesActivity.UNIT_ID, mOneSiteInspection.getUnitId());
                            totalChargesBundle.putLong("MRId", mMRId);
                            totalChargesBundle.putLong(InspectionTotalChargesActivity.LEASE_ID, mOneSiteInspection.getLeaseId());
                            totalChargesIntent.putExtras(totalChargesBundle);
                            startActivity(totalChargesIntent);
                        }
                        // An existing apartment charges fragment is found by tag and shown again,
                        // and this fragment is removed. Otherwise a new one replaces the detail
                        // pane, with no back stack entry.
                        ApartmentResidentChargesFragment aptResidentChargesFragment = (ApartmentResidentChargesFragment) getSupportFragmentManager().findFragmentByTag(ApartmentResidentChargesFragment.TAG);
                        if (aptResidentChargesFragment == null) {
                            aptResidentChargesFragment = ApartmentResidentChargesFragment.newInstance(mOneSiteInspection.getId(), mIsDualPane);
                            fragmentManager.beginTransaction().replace(R.id.inspection_detail_content_frame, aptResidentChargesFragment, ApartmentResidentChargesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                        } else {
                            fragmentManager.beginTransaction().remove(this).show(aptResidentChargesFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                        }
                    } else {
                        if (canCharge && SessionService.INSTANCE.getMobilePaymentEnabled()) {

                            InspectionTotalChargesFragment totalChargesFragment = InspectionTotalChargesFragment.newInstance(mOneSiteInspection.getId(), false, mOneSiteInspection.getUnitId(), mOneSiteInspection.getLeaseId());
                            totalChargesFragment.mMRId = mMRId;
                            totalChargesFragment.setIsResidentAvailable(mResidentAvailable);
                            totalChargesFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
                            fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, totalChargesFragment, InspectionTotalChargesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionTotalChargesFragment.TAG).commit();
                        } else {
                            ApartmentResidentChargesFragment aptResidentChargesFragment = (ApartmentResidentChargesFragment) getSupportFragmentManager().findFragmentByTag(ApartmentResidentChargesFragment.TAG);
                            if (aptResidentChargesFragment == null) {
                                aptResidentChargesFragment = ApartmentResidentChargesFragment.newInstance(mOneSiteInspection.getId(), mIsDualPane);
                                // In single pane the new apartment fragment replaces the main
                                // frame without a back stack entry, so back does not return to the
                                // signature pad.
                                fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, aptResidentChargesFragment, ApartmentResidentChargesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                            } else {
                                fragmentManager.beginTransaction().remove(this).show(aptResidentChargesFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                            }
                        }
                    }
                } else {
                    // Reached for a technician signature, a single resident, an absent resident or
                    // no network. If service requests must still be created, the submit
                    // confirmation follows; otherwise the inspection is saved and the list shown.
                    if (InspectionUtils.INSTANCE.isCreateServiceRequestForInspectionRequired(mOneSiteInspection)) {
                        if (mIsDualPane) {
                            InspectionSubmitConfirmationFragment submissionFragment = new InspectionSubmitConfirmationFragment();
                            submissionFragment.setInspection(mOneSiteInspection);
                            submissionFragment.setDualPane(mIsDualPane);
                            submissionFragment.mMRid = mMRId;
                            submissionFragment.setIsResidentAvailable(mResidentAvailable);
                            submissionFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
                            fragmentManager.beginTransaction().replace(R.id.inspection_detail_content_frame, submissionFragment, InspectionSubmitConfirmationFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                        } else {
                            // Initiate immediate sync
                            ((SyncActivity) getActivity()).startSync(SyncService.SyncType.Inspection, false);
                            // A confirmation fragment found by tag is refreshed through its
                            // setters and attached again with a back stack entry, rather than
                            // being replaced by a new instance.
                            InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = (InspectionSubmitConfirmationFragment) fragmentManager.findFragmentByTag(InspectionSubmitConfirmationFragment.TAG);
                            if (inspectionSubmitConfirmationFragment != null) {
                                inspectionSubmitConfirmationFragment.setInspection(mOneSiteInspection);
                                inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                                inspectionSubmitConfirmationFragment.mMRid = mMRId;
                                inspectionSubmitConfirmationFragment.setIsResidentAvailable(mResidentAvailable);
                                inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
                                fragmentManager.beginTransaction().attach(inspectionSubmitConfirmationFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionSubmitConfirmationFragment.TAG).commit();
                            } else {
                                inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
                                inspectionSubmitConfirmationFragment.setInspection(mOneSiteInspection);
                                inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                                inspectionSubmitConfirmationFragment.mMRid = mMRId;
                                inspectionSubmitConfirmationFragment.setIsResidentAvailable(mResidentAvailable);
                                inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
                                fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionSubmitConfirmationFragment.TAG).commit();
                            }
                        }
                    } else {
                        moveToInspectionList();
                    }

                }
            } else {
                // reset the resident's presence / payment decline state
                mOneSiteContact.setResidentPresentOrPaymentDecline(null);
                mOneSiteContact.update();
                // Uses the contact's own unit and lease; the single-pane multi-resident path above
                // passes the inspection's unit and lease instead.
                InspectionTotalChargesFragment totalChargesFragment = InspectionTotalChargesFragment.newInstance(mOneSiteInspection.getId(), mIsDualPane, mOneSiteContact.getUnitId(), mOneSiteContact.getLeaseId());
                totalChargesFragment.mMRId = mMRId;
                if (mIsDualPane) {
                    fragmentManager.beginTransaction().replace(R.id.inspection_detail_content_frame, totalChargesFragment, InspectionTotalChargesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, totalChargesFragment, InspectionTotalChargesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionTotalChargesFragment.TAG).commit();
                }
            }
        }

    }

    /**
     * Saves the finished inspection through SaveCompletedInspection, passing the pane mode,
     * fragment manager and mMRId it needs.
     */
    private void moveToInspectionList() {

        SaveCompletedInspection saveCompletedInspection;
        saveCompletedInspection = new SaveCompletedInspection(getActivity(), mOneSiteInspection, mIsDualPane, getSupportFragmentManager(), mMRId);
        saveCompletedInspection.execute();
    }

    private void moveToInspectionDetailFragment() {
        // Flag 0 pops entries above the named detail entry but keeps that entry on screen.
        getSupportFragmentManager().popBackStack(InspectionDetailFragment.Companion.getTAG(), 0);
    }

    /**
     * Opens the per-contact resident charges screen in the single-pane frame, with an unnamed back
     * stack entry so back returns here.
     */
    private void moveToTotalResidentChargesFragment() {
        TotalResidentChargesFragment totalResidentChargesFragment = new TotalResidentChargesFragment();
        totalResidentChargesFragment.setInspection(mOneSiteInspection);
        totalResidentChargesFragment.setContact(mOneSiteContact);
        totalResidentChargesFragment.mMRId = mMRId;
        getSupportFragmentManager().beginTransaction().replace(R.id.inspections_content_frame, totalResidentChargesFragment, TotalResidentChargesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
    }


    private void moveToAptResidentChargesFragment() {
        ApartmentResidentChargesFragment aptResidentChargesFragment = ApartmentResidentChargesFragment.newInstance(mOneSiteInspection.getId(),mIsDualPane);
        getSupportFragmentManager().beginTransaction().replace(R.id.inspections_content_frame, aptResidentChargesFragment, TotalResidentChargesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
    }

    /**
     * Three-way choice after signing: the submit confirmation if service requests are still
     * needed; else, if the inspection still needs a technician signature, this same fragment
     * switches to technician mode; else the inspection is saved.
     */
    private void moveToInspectionSubmitConfirmationFragment() {

        if (InspectionUtils.INSTANCE.isCreateServiceRequestForInspectionRequired(mOneSiteInspection)) {
            InspectionSubmitConfirmationFragment inspectionSubmitConfirmationFragment = new InspectionSubmitConfirmationFragment();
            if (mIsDualPane) {
                inspectionSubmitConfirmationFragment.setInspection(mOneSiteInspection);
                inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                inspectionSubmitConfirmationFragment.mMRid = mMRId;
                // This path forwards isResidentAvailable, the value from the setter, not
                // mResidentAvailable.
                inspectionSubmitConfirmationFragment.setIsResidentAvailable(isResidentAvailable);
                inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
                getSupportFragmentManager().beginTransaction().replace(R.id.inspection_detail_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            } else {
                inspectionSubmitConfirmationFragment.setInspection(mOneSiteInspection);
                inspectionSubmitConfirmationFragment.setDualPane(mIsDualPane);
                inspectionSubmitConfirmationFragment.mMRid = mMRId;
                inspectionSubmitConfirmationFragment.setIsResidentAvailable(isResidentAvailable);
                inspectionSubmitConfirmationFragment.setMobilePaymentsIsEnabled(mobilePaymentsIsEnabled);
                getSupportFragmentManager().beginTransaction().replace(R.id.inspections_content_frame, inspectionSubmitConfirmationFragment, InspectionSubmitConfirmationFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionSubmitConfirmationFragment.TAG).commit();
            }

        } else if (isSignRequired()) {
            // Reuses this instance for the technician. clear() fires onClear, which disables
            // confirm until the technician signs, and populateView then hides the charge rows and
            // shows the technician notes.
            signRequiredType = Constants.SignatureType.Technician;
            mSignaturePad.clear();
            populateView();
        } else {
            SaveCompletedInspection saveCompletedInspection;
            saveCompletedInspection = new SaveCompletedInspection(getActivity(), mOneSiteInspection, mIsDualPane, getSupportFragmentManager(), mMRId);
            saveCompletedInspection.execute();
        }
    }

    private void updateUIForSignRequired() {
        // First technician signature: shows the required notice and the template's notes to the
        // technician in a scrollable text view.
        if (signRequiredType.equals(Constants.SignatureType.Technician) && !technicianHasSigned) {
            // technician has to sign, first time
            getActivity().setTitle(getString(R.string.technician_signature_title));
            mSignNotes.setVisibility(View.VISIBLE);
            mSignNotes.setText(getString(R.string.technician_signature_required));
            mSignNotesTechician.setVisibility(View.VISIBLE);
            mNotesToTechnician.setVisibility(View.VISIBLE);
            mNotesToTechnician.setMovementMethod(new ScrollingMovementMethod());
            String notesToTechnician = mGreenDaoHelper.getTemplateById(mOneSiteInspection.getTemplateId()).getNotesToTechnician();
            mSignNotesTechician.setText(getString(R.string.note_to_technician));
            mNotesToTechnician.setText(notesToTechnician);
        }

        // A resident note appears only when the resident is present, has not yet signed, and the
        // inspection template has non-empty notes to the resident. The label and the note text are
        // joined into one string.
        if (signRequiredType.equals(Constants.SignatureType.Resident) && isResidentAvailable && !residentHasSigned) {
            // resident has to sign, first time
            getActivity().setTitle(getString(R.string.resident_signature_title));
            mSignNotes.setVisibility(View.GONE);
            mSignNotesTechician.setVisibility(View.GONE);
            mNotesToTechnician.setVisibility(View.GONE);
            String notesToResident = mGreenDaoHelper.getTemplateById(mOneSiteInspection.getTemplateId()).getNotesToResident();
            if (!notesToResident.isEmpty()) {
                mSignNotes.setVisibility(View.VISIBLE);
                mSignNotes.setText(getString(R.string.note_to_resident) + notesToResident);
            }
        }
    }

    /**
     * Reads the flags stored on the inspection, not the technicianHasSigned field, and returns
     * false when no inspection was set.
     */
    private boolean isSignRequired() {
        if (mOneSiteInspection != null) {
            // technician has signature required and not has signed
            return mOneSiteInspection.getIsTechnicianSignRequired() && !mOneSiteInspection.getTechnicianHasSigned();
        }
        return false;
    }

    /**
     * Runs the signature hand-off off the main thread while the progress dialog is shown, then
     * routes on the main thread.
     */
    private class postSignature extends AsyncTask<Void, Void, Void> {
        OneSiteImageDocument oneSiteImageDocument;

        public postSignature(OneSiteImageDocument oneSiteImageDocument) {
            this.oneSiteImageDocument = oneSiteImageDocument;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The null check sends a missing signer type to the resident SIGNATURE request.
            if (signRequiredType != null && signRequiredType.equals(Constants.SignatureType.Technician)) {
                // The enum constant picks the request kind; the saved document carries the file
                // path and the inspection key.
                PostInspectionSignatureImageRequest.SignType.TECH_SIGNATURE.setSignature(oneSiteImageDocument);
            } else {
                PostInspectionSignatureImageRequest.SignType.SIGNATURE.setSignature(oneSiteImageDocument);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Closes the progress dialog before any navigation.
            mProgressDialog.dismiss();

            // onPostExecute already runs on the main thread, so posting the work means it runs in
            // a later main-thread message, after this callback returns.
            Handler uiHandler = new Handler(getActivity().getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // In dialog mode the dialog is closed first, so the next screen is not left
                    // under it.
                    if (!mFullScreenFragment)
                        getDialog().dismiss();

                    // A technician signature completes the inspection here: the save starts
                    // the sync that sends it and leaves for the list. A resident signature goes
                    // on to the screen findNextFragment picks.
                    if (signRequiredType.equals(Constants.SignatureType.Technician)) {
                        SaveCompletedInspection saveCompletedInspection;
                        saveCompletedInspection = new SaveCompletedInspection(getActivity(), mOneSiteInspection, mIsDualPane, getSupportFragmentManager(), mMRId);
                        saveCompletedInspection.execute();
                    } else {
                        findNextFragment();
                    }
                }
            });
        }
    }
}
