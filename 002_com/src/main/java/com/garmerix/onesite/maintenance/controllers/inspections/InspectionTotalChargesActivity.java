/*
 * Shows an inspection's total charges in a fragment above a signature pad and uploads the drawn
 * signature. onCreate reads the inspection, unit, lease and MR ids from the intent extras, loads
 * the inspection through GreenDaoHelper and hosts InspectionTotalChargesFragment. Accepting saves
 * the pad bitmap to a per-user file, inserts an image document row marked for sync, and runs
 * postSignature, which sends the request from a background thread. On success the listener opens
 * TotalResidentChargesActivity for the same inspection and finishes this one. Back presses are
 * ignored, so only the accept flow or cancel leave the screen.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseActivity;
import com.garmerix.onesite.maintenance.listeners.RecyclerViewItemClick;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionSignatureImageRequest;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.RPProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class InspectionTotalChargesActivity extends BaseActivity implements RecyclerViewItemClick {

    public final static String TAG = InspectionTotalChargesActivity.class.getCanonicalName();

    /**
     * Extra keys read in onCreate; the success listener passes unit and lease on under the literal
     * keys "UNIT_ID" and "LEASE_ID", not these values.
     */
    public static String UNIT_ID = "unit_id";
    public static String LEASE_ID = "lease_id";

    private Button mAcceptButton;
    private Button mCancelButton;

    private SignaturePad mSignaturePad;
    private TextView mEraseTextView, mUserSignNotification, mUserNotification;

    private String mInspectionId;
    /**
     * Stay null unless the matching extra is positive, so later code must null-check them.
     */
    private Long mUnitId, mLeaseId;

    private GreenDaoHelper mGreenDaoHelper;
    private OneSiteInspection mOneSiteInspection;

    public static String INSPECTION_ID = "inspection_id";

    private ProgressDialog mProgressDialog;
    /**
     * Passed straight to the fragment after newInstance; stays 0 when the "MRId" extra is absent
     * or not positive.
     */
    public Long mMRId = 0L;

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, including each return from another screen, not only the first
        // show.
        Analytics.INSTANCE.logEvent("Inspection Total Charges Activity", "");
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.inspection_charges_activity );

        // Restricting the orientation of inspection/chargers activity
        if( OrientationUtils.INSTANCE.isPortrait(getApplicationContext()) ) {
            OrientationUtils.INSTANCE.setOrientationPortrait( this );
        }
        if( OrientationUtils.INSTANCE.isLandscape( getApplicationContext()) ) {
            OrientationUtils.INSTANCE.setOrientationLandscape( this );
        }

        ActionBar ab = getSupportActionBar();
        if( ab != null ) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
            ab.setIcon( android.R.color.transparent );
        }

        this.mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        Bundle bundle = getIntent().getExtras();

        // mOneSiteInspection is only loaded here; the accept and success paths dereference it, so
        // they depend on this extra being present.
        if( bundle.getString( INSPECTION_ID ) != null ) {
            this.mInspectionId = bundle.getString( INSPECTION_ID );
            this.mOneSiteInspection = mGreenDaoHelper.getInspectionById(this.mInspectionId);
        }
        // Bundle.getLong returns 0 for a missing key, so the positive check treats absent and zero
        // alike: with no UNIT_ID extra, mUnitId stays null and the fragment receives null.
        if( bundle.getLong( UNIT_ID ) > 0 ) {
            mUnitId = bundle.getLong( UNIT_ID );
        }
        if(bundle.getLong("MRId") >0){
            mMRId = bundle.getLong("MRId") ;
        }
        if( bundle.getLong( LEASE_ID ) > 0 ) {
            mLeaseId = bundle.getLong( LEASE_ID );
        }

        setUpViews();

        // setUpViews runs first so the pad and buttons exist before the fragment is attached.
        InspectionTotalChargesFragment fragment = InspectionTotalChargesFragment.newInstance(
                this.mInspectionId,
                true,
                mUnitId,
                mLeaseId );
        // mMRId is not a newInstance argument, so it is set on the fragment instance before the
        // transaction commits.
        fragment.mMRId = this.mMRId;

        // replace rather than add, so the container holds at most one charges fragment, found by
        // its TAG.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.inspection_charges_layout, fragment, InspectionTotalChargesFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    private void setUpViews() {
        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        mSignaturePad.setOnSignedListener( mSignedListener );

        this.mEraseTextView = (TextView) findViewById(R.id.erase);
        this.mEraseTextView.setOnClickListener( mEraseViewOnClickListener );

        this.mAcceptButton = (Button) findViewById( R.id.accept_signature_button );
        this.mAcceptButton.setOnClickListener( mAcceptButtonClickListener );

        mUserSignNotification = (TextView) findViewById( R.id.user_finger_notification );
        mUserNotification = (TextView) findViewById( R.id.user_notification_textView );

        this.mCancelButton = findViewById( R.id.cancel_signature_button );
        this.mCancelButton.setOnClickListener( mCancelOnClickListener );

        // Built once here and shown and dismissed by postSignature.
        this.mProgressDialog = RPProgressDialog.getInstance(
                this,
                this.getString( R.string.ins_total_charge_uploading_signature ));
    }

    @Override
    public void ItemClick() {
        // Called back through RecyclerViewItemClick; hides the general notification once an item
        // is clicked.
        mUserNotification.setVisibility( View.GONE );
    }

    /**
     * Only success is overridden, so only a successful upload navigates onward; the dialog is
     * dismissed by onPostExecute either way.
     */
    private NewBaseRequest.NewServerRequestListener newServerRequestListener = new NewBaseRequest.OptionalNewServerRequestListener() {
        @Override
        public void success(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Success success) {
            // The request is started from doInBackground, so this posts to the main looper to
            // start the activity and finish on the UI thread, whatever thread calls success.
            Handler handler = new Handler( getApplicationContext().getMainLooper() );
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent( getApplicationContext(), TotalResidentChargesActivity.class );
                    Bundle bundle = new Bundle();
                    bundle.putString(TotalResidentChargesActivity.INSPECTION_ID,
                            InspectionTotalChargesActivity.this.mOneSiteInspection.getId());

                    // mUnitId and mLeaseId are only put when set; onCreate only sets them when the
                    // extras are positive.
                    if( mUnitId != null ) {
                        bundle.putLong( "UNIT_ID", mUnitId );
                    }
                    if( mLeaseId != null ) {
                        bundle.putLong( "LEASE_ID", mLeaseId );
                    }
                    intent.putExtras( bundle );
                    InspectionTotalChargesActivity.this.startActivity( intent );
                    // Finishing removes this screen, so back from the next activity does not
                    // return to the signature pad.
                    InspectionTotalChargesActivity.this.finish();
                }
            });
        }
    };

    /**
     * Accept and erase follow the pad state: enabled once a stroke exists, disabled again when it
     * is cleared.
     */
    private SignaturePad.OnSignedListener mSignedListener = new SignaturePad.OnSignedListener() {
        @Override
        public void onStartSigning() {
            mUserSignNotification.setVisibility( View.GONE );
        }

        @Override
        public void onSigned() {
            mAcceptButton.setEnabled(true);
            mEraseTextView.setEnabled(true);
        }

        @Override
        public void onClear() {
            mAcceptButton.setEnabled(false);
            mEraseTextView.setEnabled(false);
        }
    };

    private View.OnClickListener mEraseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSignaturePad.clear();
            // clear() triggers onClear, which disables accept and erase; the finger hint is shown
            // again for a new attempt.
            mUserSignNotification.setVisibility( View.VISIBLE );
        }
    };

    private View.OnClickListener mCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InspectionTotalChargesActivity.this.finish();
        }
    };

    private View.OnClickListener mAcceptButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any exception in the outer try, such as a null external files dir or a failed
            // insert, is only printed and no upload starts.
            Bitmap signature_bitmap = mSignaturePad.getSignatureBitmap();
            File photo;

            try {
                // Files go under the app's pictures dir, one folder per user, named by PM number;
                // for user 7 and PM number 1001 the path ends in /7/1001.jpg.
                String saveDir = getExternalFilesDir( Environment.DIRECTORY_PICTURES ).getAbsolutePath() + "/"
                        + SessionService.INSTANCE.getUserId() + "/";
                photo = new File( saveDir + mOneSiteInspection.getPmNumber() + ".jpg" );
                photo.mkdirs();
                // An earlier file for the same PM number is deleted so the new signature takes its
                // place.
                if (photo.exists()){
                    photo.delete();
                    photo = new File( saveDir + mOneSiteInspection.getPmNumber() + ".jpg");
                }

                try {
                    OutputStream fileOutputStream = new FileOutputStream(photo);
                    // PNG is lossless, so the quality value 100 has no effect; a failed write is
                    // only printed and the document row is still inserted.
                    signature_bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                } catch (Exception error) {
                    error.printStackTrace();
                }
                Log.e( "file", photo + "" );

                OneSiteImageDocument oneSiteImageDocument;
                oneSiteImageDocument = new OneSiteImageDocument();
                oneSiteImageDocument.setPath( photo.getAbsolutePath() );

                // The row links the file to the inspection by its pk and is marked for sync;
                // insert returns the new row id, which is stored as the document's pk before the
                // upload uses it.
                oneSiteImageDocument.setPropertyManagmentCompanyPk( SessionService.INSTANCE.getPropertyManagmentCompanyPK() );
                oneSiteImageDocument.setInspectionImageDocumentPk( mOneSiteInspection.getPk() );
                oneSiteImageDocument.setMarkedForSync( true );
                long ima_doc_pk = DBSessionService.INSTANCE.getSession().insert( oneSiteImageDocument );
                oneSiteImageDocument.setPk( ima_doc_pk );

                new postSignature( oneSiteImageDocument ).execute();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back is swallowed so the user must accept or cancel explicitly.
        return;
    }

    /**
     * Wraps the signature upload so the progress dialog spans the request: shown before it,
     * dismissed after doInBackground returns.
     */
    private class postSignature extends AsyncTask< Void, Void, Void> {
        OneSiteImageDocument oneSiteImageDocument;

        public postSignature(OneSiteImageDocument oneSiteImageDocument){
            this.oneSiteImageDocument = oneSiteImageDocument;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Sends the saved document with its inspection as a SIGNATURE type; the result arrives
            // through newServerRequestListener, not through this task's return value.
            new PostInspectionSignatureImageRequest( oneSiteImageDocument, mOneSiteInspection, PostInspectionSignatureImageRequest.SignType.SIGNATURE ).request(newServerRequestListener);
            return null;
        }

        @Override
        protected void onPostExecute( Void aVoid ) {
            // Runs once doInBackground returns; a success callback that arrives later still
            // navigates through the posted Runnable.
            mProgressDialog.dismiss();
        }
    }
}
