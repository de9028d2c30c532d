/*
 * Shows one inventory audit item loaded from the local GreenDao store by the id passed to
 * newInstance, lets the user enter a counted quantity and a reason, and sends both to the server.
 * The quantity field writes each non-empty edit straight into the loaded item, and the reason
 * comes back from a NoteFragment through mNoteListener into the static mAuditReason. Pressing
 * update checks both fields, redraws the reason row against the error list, then runs
 * putInventoryAudit, whose request reports to newServerRequestListener; success clears the reason
 * and leaves the screen, and failure shows a toast. onCreateView must run before onViewCreated,
 * because the latter reads its views through binding.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.databinding.InventoryAuditDetailFragmentBinding;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.ErrorResponse;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.PutInventoryAuditrequest;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InventoryAuditDetailFragment extends BaseFragment implements TextWatcher,View.OnClickListener{

    /**
     * Argument key for the audit item id; newInstance writes it and onCreate reads it back.
     */
    private static final String ID = "ID";

    public static final String TAG = InventoryAuditDetailFragment.class.getName();

    public static final String INVENTORY_ITEM = "INVENTORY_ITEM";
    /**
     * Holds the localized titles of fields that failed validation; setDetailInfoView colors a
     * row's title orange when that title is in this list, so entries must be the same strings that
     * are passed as titles.
     */
    protected ArrayList<String> errorFieldList;
    private TextView mReOrderQuantityTitleView;
    private EditText mReOrderQuantityEditText;
    private OneSiteInventoryAuditItem mOneSiteInventoryAuditItem;
    private GreenDaoHelper mGreenDaoHelper;
    maintenanceApplication application;
    private ErrorResponse mErrorResponse;
    private Gson gson;
    private Long mAuditId;
    private InventoryAuditDetailFragmentBinding binding;
    Localization localization;
    /**
     * Static, so one reason is shared by every instance and survives the fragment being recreated;
     * it is cleared only after a successful save.
     */
    private static String mAuditReason="";
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    private boolean mIsDualPane;
    /**
     * Character limit handed to the NoteFragment's edit box.
     */
    private int NOTES_LENGTH = 255;

    public static InventoryAuditDetailFragment newInstance(
            boolean isDualPane,Long id) {
        InventoryAuditDetailFragment InventoryAuditDetailFragment = new InventoryAuditDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        // putLong takes a primitive, so a null id would fail on unboxing here.
        args.putLong(ID,id);
        InventoryAuditDetailFragment.setArguments(args);
        return InventoryAuditDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsDualPane = getBaseActivity().getDualPane();
        // Falls back to 0 when neither the saved state nor the arguments hold an id.
        mAuditId = readOrRestoreLong(ID, savedInstanceState, 0L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorFieldList = new ArrayList<>();
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        application = (maintenanceApplication) getAppContext().getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();

        // The reorder row is an included layout, so its title and edit text are found by ids that
        // other detail rows share.
        mReOrderQuantityTitleView = (TextView) binding.reorderQuantityAuditDetailInventory.findViewById(R.id.titleLabel);
        mReOrderQuantityEditText = (EditText) binding.reorderQuantityAuditDetailInventory.findViewById(R.id.descriptionEditText);
        // Restricts entry to digits, so the text later given to Long.valueOf holds no sign or
        // decimal point.
        mReOrderQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The listener is attached before populateView sets the text, so that first setText also
        // runs afterTextChanged and writes the same total back to the item.
        mReOrderQuantityEditText.addTextChangedListener(this);

        // populateView reads this item straight away, so an item must exist for the id.
        mOneSiteInventoryAuditItem = mGreenDaoHelper.getInventoryAuditItemById(mAuditId);
        populateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InventoryAuditDetailFragmentBinding.inflate(inflater,
                container, false);
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    private void populateView(){
        binding.nameAuditDetailInventory.setText(mOneSiteInventoryAuditItem.getName());
        binding.nsnNumberAuditDetailInventory.setText(mOneSiteInventoryAuditItem.getNSN());

        // The image is loaded only for a non-empty URL; otherwise the view keeps whatever it
        // already shows.
        if(!mOneSiteInventoryAuditItem.getImageUrl().isEmpty()) {
            Picasso.with(getAppContext())
                    .load(mOneSiteInventoryAuditItem.getImageUrl())
                    .into(binding.imageAuditDetailInventory);
        }
        binding.descriptionAuditDetailInventory.setText(mOneSiteInventoryAuditItem.getDescription());

        mReOrderQuantityTitleView.setText(getString(R.string.inventory_audit_quantity_title));
        // A null total leaves the field as it is, which is empty on first display.
        if(mOneSiteInventoryAuditItem.getTotalOnHand()!=null) {
            mReOrderQuantityEditText.setText(String.valueOf(mOneSiteInventoryAuditItem.getTotalOnHand()));
        }
       // The reason row shows the current mAuditReason, and the placeholder hint appears while it
       // is empty.
       setDetailInfoView((RelativeLayout) binding.reasonAuditDetailInventory,getString(R.string.inventory_audit_reason),mAuditReason,getString(R.string.inventory_audit_reason_placeholder));
    }
    @Override
    public void onClick(View view) {

        // Clicks reach here through the click handler bound in onCreateView.
        switch (view.getId()) {
            case R.id.reasonAuditDetailInventory:
                addReason();
                break;
            case R.id.updateAuditDetailInventory:
                inventoryAuditUpdate();
                break;
        }
    }

    public void inventoryAuditUpdate(){

        // A missing reason is only recorded here, not returned on; the quantity checks still run
        // and isFieldsValid reports the reason error afterwards.
        if(mAuditReason.trim().isEmpty()){
            addInvalidField(R.string.inventory_audit_reason);
        }

        String  mAuditQuantity = mReOrderQuantityEditText.getText().toString();

        // Quantity errors are shown on the row's title and stop the update before the reason check
        // is reported.
        if(mAuditQuantity.isEmpty()){
            mReOrderQuantityTitleView.setError(getString(R.string.inventory_audit_should_not_be_empty));
            return;
        } else {
            // For example "0" or "000" both parse to 0 and are rejected, while "12" passes on to
            // the validity check.
            if( Long.valueOf(mAuditQuantity).equals(0L)){
                mReOrderQuantityTitleView.setError(getString(R.string.inventory_audit_should_not_be_zero));
                return;
            }
        }

        // The reason is passed as the task's only argument and read back as strings[0].
        if(isFieldsValid())
            new putInventoryAudit().execute(mAuditReason);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Typing "25" stores 25 on the item that is later sent; clearing the field leaves the
        // previous total in place.
        if(!editable.toString().isEmpty()) {
            mOneSiteInventoryAuditItem.setTotalOnHand(Long.valueOf(editable.toString()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.inventory_audit_detail_title));
    }

    /**
     * The request is started from doInBackground, so both callbacks move to the UI thread before
     * touching views. They post to the main looper rather than through the activity, which is gone
     * once the user has left this screen before the answer came.
     */
    private NewBaseRequest.NewServerRequestListener newServerRequestListener = new NewBaseRequest.OptionalNewServerRequestListener() {
        @Override
        public void success(NewBaseRequest<?> serverRequest, NewBaseRequest.RequestResult.Success success) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hideKeyBoard();
                    // Clearing the shared reason means the next audit starts with an empty one.
                    mAuditReason="";
                    // A screen the user has already left is not closed again.
                    if (getActivity() == null) return;
                    getActivity().onBackPressed();
                }
            });
        }

        @Override
        public void error(NewBaseRequest<?> serverRequest, NewBaseRequest.RequestResult.Error error) {
            gson = new Gson();
            // A refused request carries the server's ErrorResponse JSON in its body, and its message
            // field is what gets toasted. Other failures (no network, for one) have only a plain
            // message, which is not JSON.
            mErrorResponse = error.getErrorResponse();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Uses the application context, so the toast can still show after the user has
                    // left this screen.
                    Toast.makeText(getAppContext(),mErrorResponse.getMessage(),Toast.LENGTH_LONG).show();
                }
            });

        }
    };

    /**
     * Shows the progress bar, issues the request off the UI thread, then hides the bar; an
     * AsyncTask runs only once, so each update press creates a new one.
     */
    private class putInventoryAudit extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            binding.progressBarAuditDetailInventory.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... strings) {
            String reason = strings[0];
            // Sends the in-memory item, which carries the quantity that afterTextChanged wrote
            // into it.
            new PutInventoryAuditrequest(mOneSiteInventoryAuditItem,reason).request(newServerRequestListener);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs when doInBackground returns, not when the listener answers.
            binding.progressBarAuditDetailInventory.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the note editor seeded with the current reason, reusing a NoteFragment already
     * registered under its tag or creating a new one; either way mNoteListener receives the
     * result.
     */
    public void addReason(){
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            // An existing note fragment is reattached rather than replaced, so it keeps its place
            // in the manager.
            NoteFragment editNameDialogFragment = (NoteFragment)fm.findFragmentByTag(NoteFragment.TAG);
            if (editNameDialogFragment != null) {
                editNameDialogFragment.setNote(mAuditReason);
                editNameDialogFragment.setLengthForEditBox(NOTES_LENGTH);
                editNameDialogFragment.setDualPane(mIsDualPane);
                editNameDialogFragment.setBackPressClose(true);
                editNameDialogFragment.setListener(mNoteListener);
                // In dual pane the editor is attached without a back stack entry; in single pane
                // it is added to the back stack so Back returns here.
                if (mIsDualPane ) {
                    fm.beginTransaction().attach(editNameDialogFragment).
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                } else {
                    fm.beginTransaction() .attach(editNameDialogFragment) .
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE) .addToBackStack(NoteFragment.TAG) .commit(); }
            }else {
                NoteFragment noteFragment = new NoteFragment();
                noteFragment.setNote(mAuditReason);
                noteFragment.setLengthForEditBox(NOTES_LENGTH);
                noteFragment.setDualPane(mIsDualPane);
                noteFragment.setBackPressClose(true);
                noteFragment.setListener(mNoteListener);
                if (mIsDualPane ) {
                    // A new editor replaces the detail frame in dual pane or the main inventory
                    // frame in single pane.
                    fm.beginTransaction() .replace(R.id.inventory_detail_content_frame, noteFragment, NoteFragment.TAG) .
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE) .commit();
                } else {
                    fm.beginTransaction() .replace(R.id.inventory_content_frame, noteFragment, NoteFragment.TAG) .
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE) .addToBackStack(NoteFragment.TAG) .commit(); }
            }
        }
    }
    /**
     * Receives the finished note, stores it as the reason, clears the reason error and redraws the
     * screen.
     */
    protected NoteListener mNoteListener = new NoteListener() {

        @Override
        public void completed(String note,Integer type) {
            mAuditReason = note;
            // Removed even when the note is empty; the next update press adds it back.
            removeInvalidField(R.string.inventory_audit_reason);
            // Redraws so the reason row shows the new text and loses its orange title.
            populateView();
            // Re-applies this screen's title once the note editor is done.
            setTitle(getString(R.string.inventory_audit_detail_title));
        }
    };
    /**
     * Fills a title/description/icon row and colors its title by whether that title is listed in
     * errorFieldList.
     */
    protected void setDetailInfoView(RelativeLayout relativeLayout, String title, String data, String placeholder){
        try {
            relativeLayout.setVisibility(View.VISIBLE);
            TextView tittleLabel = (TextView)relativeLayout.findViewById(R.id.titleLabel);
            TextView descriptionTitle = (TextView)relativeLayout.findViewById(R.id.descriptionTextView);
            ImageView iconImageView = (ImageView)relativeLayout.findViewById(R.id.iconImageView);
            tittleLabel.setText(title);
            descriptionTitle.setText(data);
            descriptionTitle.setHint(placeholder);
            iconImageView.setVisibility(View.VISIBLE);
            if(errorFieldList.contains(title))
                tittleLabel.setTextColor(getResources().getColor(R.color.light_orange));
            else
                tittleLabel.setTextColor(getResources().getColor(R.color.switch_property_text));
        }catch (Exception e){
            // Any failure while filling the row is logged rather than thrown, leaving the row
            // partly filled.
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }
    /**
     * Redraws first so the reason title's color matches the current error list, then reports
     * whether that list is empty and shows or hides the error message.
     */
    private Boolean isFieldsValid() {
        populateView();
        // An empty list means no recorded errors, so the update button stays visible and the
        // caller proceeds.
        if (errorFieldList == null || errorFieldList.size() == 0) {
            binding.fieldErrorMessageAuditDetailInventory.setVisibility(View.INVISIBLE);
            binding.updateAuditDetailInventory.setVisibility(View.VISIBLE);
            return true;
        } else {
            binding.fieldErrorMessageAuditDetailInventory.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Adds the localized message for the field, skipping it if already present, so each message
     * appears at most once.
     */
    private void addInvalidField(int fieldErrorMessageId) {
        String invalidFieldMessage = getActivity().getString(fieldErrorMessageId);
        if (!errorFieldList.contains(invalidFieldMessage))
            errorFieldList.add(invalidFieldMessage);
    }
    private void removeInvalidField(int fieldErrorMessageId) {
        String invalidFieldMessage = getActivity().getString(fieldErrorMessageId);
        if (errorFieldList.contains(invalidFieldMessage))
            errorFieldList.remove(invalidFieldMessage);
    }
}
