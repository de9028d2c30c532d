/*
 * Collects the resident's signature for a payment made on an inspection, stores it as an image
 * document and uploads it, then shows ReceivedPaymentFragment. newInstance puts the inspection id,
 * paid charges and payment into the arguments, and onCreate reads them back. onCreateView then
 * loads the inspection and its unit's contact to fill in the name and the amount. Signing enables
 * the Confirm and Erase controls, and clearing the pad disables them. Confirm writes the signature
 * bitmap to a file, inserts a database record marked for sync, and starts an AsyncTask that sends
 * the upload request; that request's success listener posts the move to the receipt screen onto
 * the main thread.
 */
package com.garmerix.onesite.maintenance.controllers.signature;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSitePayMent;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionSignatureImageRequest;

import java.io.File;
import java.io.FileOutputStream;

public class ConfirmPaymentFragment extends BaseFragment {

    public static final String TAG = ConfirmPaymentFragment.class.getCanonicalName();

    private static final long NOT_INITIALIZED = -1L;

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String INSPECTION_ID = "INSPECTION_ID";
    private static final String PAID_CHARGES = "PAID_CHARGES";
    private static final String PAYMENT = "PAYMENT";




    private ProgressBar mProgressBar;
    private TextView mResidentNameTextView;
    private TextView mPaidChargesTextView;
    private SignaturePad mSignaturePad;
    private TextView mEraseTextView;
    private TextView mConfirmTextView;
    private Switch mReceiptToResidentSwitch;


    private OneSitePayMent mOneSitePayMent;
    private OneSiteInspection mOneSiteInspection;
    private OneSiteContact mOneSiteContact;

    /**
     * Inspection id from the arguments; getMetadata loads the inspection with it, and the success
     * callback forwards it.
     */
    private String mInspectionId;
    /**
     * Paid amount as text, shown in this view and forwarded to the receipt screen.
     */
    private String mPaidCharges;
    private Bundle mSavedInstanceState;


    /**
     * The upload listener may be called off the main thread, so the fragment transaction is posted
     * to the main looper. It posts there rather than through the activity, which is gone once the
     * user has left this screen before the upload completed; the receipt is then not shown.
     */
    private NewBaseRequest.NewServerRequestListener newServerRequestListener = new NewBaseRequest.OptionalNewServerRequestListener() {
        // Only the success callback is overridden; it builds the receipt screen from the
        // inspection id, the paid charges and the contact's unit and lease ids.
        @Override
        public void success(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Success result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) return;
                    // mOneSiteContact is loaded by getMetadata while the view is created, before
                    // Confirm can be pressed, so it is set by the time the upload succeeds.
                    Fragment fragment = ReceivedPaymentFragment.newInstance(mInspectionId,mPaidCharges,false,null,mOneSiteContact.getUnitId(),mOneSiteContact.getLeaseId());
                    getSupportFragmentManager()
                            .beginTransaction().replace(R.id.inspections_content_frame,fragment, ReceivedPaymentFragment.TAG)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(ReceivedPaymentFragment.TAG)
                            .commit();
                }
            });
        }
    };

    //Constructor.
    public ConfirmPaymentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three keys are read from the same bundle; the first call passes the parameter and
        // the other two pass the field that holds it.
        mSavedInstanceState = savedInstanceState;
        mInspectionId = readOrRestoreString(INSPECTION_ID, savedInstanceState);
        mPaidCharges = readOrRestoreString(PAID_CHARGES, mSavedInstanceState);
        mOneSitePayMent = (OneSitePayMent) readOrRestoreParcelable(PAYMENT, mSavedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.payment_confirmed_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // Inflate the layout for this fragment.
        final View layout = inflater.inflate(R.layout.confirm_pyment_fragment, container, false);

        if (layout != null) {
            mResidentNameTextView = layout.findViewById(R.id.resident_name);
            mPaidChargesTextView = layout.findViewById(R.id.paid_amount);
            mSignaturePad = layout.findViewById(R.id.signature_pad);
            mSignaturePad.setOnSignedListener(mSignedListener);
            mEraseTextView = layout.findViewById(R.id.erase);
            mEraseTextView.setOnClickListener(mEraseViewOnClickListener);
            mConfirmTextView = layout.findViewById(R.id.confirm_button);
            mConfirmTextView.setOnClickListener(mConfirmButtonClickListener);
            mReceiptToResidentSwitch = layout.findViewById(R.id.receipttoresident);
            mReceiptToResidentSwitch.setOnCheckedChangeListener(null);
            mProgressBar = layout.findViewById(R.id.view_progress);
            // getMetadata must run before populateView, which reads the contact that getMetadata
            // loads.
            getMetadata();
            populateView();
        }
        return layout;
    }

    /**
     * The contact is found through the inspection's unit id, so the inspection id must match a
     * stored inspection.
     */
    private void getMetadata() {
        mOneSiteInspection = GreenDaoHelper.INSTANCE.getInspectionById(mInspectionId);
        mOneSiteContact = GreenDaoHelper.INSTANCE.getContactByUnitId(mOneSiteInspection.getUnitId());
    }

    private void populateView() {
        mResidentNameTextView.setText(String.format("%s %s", mOneSiteContact.getFirstName(), mOneSiteContact.getLastName()));
        // The charges text is shown as given after a fixed dollar prefix, e.g. "80.0" shows as "$
        // 80.0".
        mPaidChargesTextView.setText(String.format("$ %s", mPaidCharges));
    }

    private View.OnClickListener mEraseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSignaturePad.clear();
        }
    };

    /**
     * Confirm and Erase follow the pad state: signing enables both and clearing disables both, so
     * after a clear Confirm stays off until the user signs again.
     */
    private SignaturePad.OnSignedListener mSignedListener = new SignaturePad.OnSignedListener() {
        @Override
        public void onStartSigning() {

        }

        @Override
        public void onSigned() {
            mConfirmTextView.setEnabled(true);
            mEraseTextView.setEnabled(true);
        }

        @Override
        public void onClear() {
            mConfirmTextView.setEnabled(false);
            mEraseTextView.setEnabled(false);
        }
    };
    private View.OnClickListener mConfirmButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Signature bitmap from the pad, written out below as PNG data.
            Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
            File file = null;
            try {
                // The file goes under the app's external pictures directory, in a folder per user
                // id, and is named by the inspection's getPmNumber value.
                String extStorage = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() +"/" + SessionService.INSTANCE.getUserId() + "/";
                file = new File(extStorage + mOneSiteInspection.getPmNumber() + ".jpg");
                // mkdirs creates every folder on the path, including one named like the target
                // file; the delete on the next line removes that empty folder, or an older
                // signature file, and leaves the parent folders in place for the new file.
                file.mkdirs();

                if (file.exists ()) file.delete ();
                file = new File(extStorage + mOneSiteInspection.getPmNumber() + ".jpg");
                try {
                    // Write errors are only printed, so the record below is still created for this
                    // path even if the file was not written.
                    FileOutputStream out = new FileOutputStream(file);
                    signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("file",""+file);

                // The record links the file to the inspection's pk and is marked for sync; the row
                // id returned by insert becomes its pk before the upload task receives it.
                OneSiteImageDocument oneSiteImageDocument = new OneSiteImageDocument();

                oneSiteImageDocument.setPath(file.getAbsolutePath());
                oneSiteImageDocument.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
                oneSiteImageDocument.setInspectionImageDocumentPk(mOneSiteInspection.getPk());
                oneSiteImageDocument.setMarkedForSync(true);
                oneSiteImageDocument.setPk(DBSessionService.INSTANCE.getSession().insert(oneSiteImageDocument));
                new postSignature(oneSiteImageDocument).execute();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };
    /**
     * Runs the signature upload off the main thread, showing the progress bar from before the
     * request until request(...) returns in the background.
     */
    private class postSignature extends AsyncTask<Void,Void,Void>{

        OneSiteImageDocument oneSiteImageDocument;

        public postSignature(OneSiteImageDocument oneSiteImageDocument){
            this.oneSiteImageDocument = oneSiteImageDocument;
        }
        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // The request receives the document and the inspection; its result comes back through
            // newServerRequestListener rather than through this task.
            PostInspectionSignatureImageRequest postInspectionSignatureImageRequest = new PostInspectionSignatureImageRequest(oneSiteImageDocument,mOneSiteInspection,null);
            postInspectionSignatureImageRequest.request(newServerRequestListener);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Factory that places all three values in the fragment's arguments, which Android keeps when
     * it recreates the fragment and which onCreate reads back.
     */
    public static ConfirmPaymentFragment newInstance(String inspectionId, String paidCharges, OneSitePayMent oneSitePayMent){
        ConfirmPaymentFragment confirmPaymentFragment = new ConfirmPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INSPECTION_ID,inspectionId);
        bundle.putString(PAID_CHARGES,paidCharges);
        bundle.putParcelable(PAYMENT,oneSitePayMent);

        confirmPaymentFragment.setArguments(bundle);
        return confirmPaymentFragment;
    }

}
