/*
 * Lets a user retire one asset: it is loaded by id from the local database, edited in memory
 * through a retire-date picker, a reason note screen and a salvage-value field, then validated and
 * written back marked for sync. Lifecycle order matters: onCreateView builds the binding,
 * onViewCreated sets up the error list and salvage watcher, gets the localization and loads the
 * asset, and only then can onResume call populateView, which reads all of them. Failed fields are
 * kept as localized label strings in errorFieldList, which populateView turns into orange labels.
 * After saving or cancelling, closeView picks the next screen from the dual-pane flag and from
 * whether the retire began in the duplicate-asset flow.
 */
package com.garmerix.onesite.maintenance.controllers.assets;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText;
import com.garmerix.onesite.maintenance.databinding.AssetRetireFragmentBinding;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.AssetRetired;
import com.garmerix.onesite.maintenance.listeners.DialogListener;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.AlertDialogFactory;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.RPDatePicker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own date-set, dialog and click listener; the data-binding layout sends clicks to
 * onClick through setClickHandler.
 */
public class AssetRetireFragment extends BaseFragment
        implements DatePickerDialog.OnDateSetListener, DialogListener, View.OnClickListener {

    public static final String TAG = AssetRetireFragment.class.getName();

    public static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    public static final String ASSET_ID = "ASSET_ID";
    public static final String DUPLICATE_ASSET = "DUPLICATE_ASSET";
    /**
     * Stored in defaultDatePickerViewId before the date picker opens, so onDateSet knows which
     * field the chosen date belongs to.
     */
    public static final int RETIRED_DATE = 1;

    /**
     * Static, so the value is shared by every instance of this fragment rather than held per
     * screen.
     */
    public static int defaultDatePickerViewId;

    Localization localization;

    private Long mAssetId;
    private OneSiteAsset mOneSiteAsset;
    private boolean mIsDualPane = false;
    private boolean mFromDuplicateAsset = false;
    /**
     * Holds the localized label text of each field that failed validation, with no duplicates;
     * setDetailInfoView compares it with each row's title to choose the label colour.
     */
    private ArrayList<String> errorFieldList;
    private CurrencyEditText mSalavageValueEditText;
    private GreenDaoHelper mGreenDaoHelper;

    AlertDialog mAlertDialog;
    maintenanceApplication application;

    /**
     * The id is written with putLong, so a null id would fail here on unboxing.
     */
    public static AssetRetireFragment newInstance(Boolean isDualPane, Long id, Boolean fromDuplicateAsset) {
        AssetRetireFragment fragment = new AssetRetireFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_DUAL_PANE, isDualPane);
        bundle.putLong(ASSET_ID, id);
        bundle.putBoolean(DUPLICATE_ASSET, fromDuplicateAsset);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receives the text from NoteFragment. A non-empty note clears the reason error. In dual pane
     * it also undoes the visibility swap made by addReasonForRetire, hiding the embedded note
     * frame and showing the form and buttons again.
     */
    private NoteListener mNoteListener = new NoteListener() {
        @Override
        public void completed(String note, Integer type) {
            mOneSiteAsset.setRetireOrTransferComments(note);
            if (!note.isEmpty()){
                removeInvalidField(R.string.asset_retired_reason);
            }
            populateView();
            if (mIsDualPane) {
                binding.layoutFrameRetireAssets.setVisibility(View.GONE);
                binding.layoutRetireAssetsButton.setVisibility(View.VISIBLE);
                binding.retireViewRetireAssets.setVisibility(View.VISIBLE);
            }
        }
    };

    private AssetRetireFragmentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pane mode is taken from the hosting activity, not from the arguments bundle.
        mIsDualPane = getBaseActivity().getDualPane();
        mAssetId = readOrRestoreLong(ASSET_ID, savedInstanceState, 0L);
        mFromDuplicateAsset = readOrRestoreBoolean(DUPLICATE_ASSET, savedInstanceState, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so this fragment is on the event bus only
        // while started; retireAsset posts to the same bus.
        FacilitiesPlusBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        FacilitiesPlusBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!mIsDualPane) {
            setTitle(getString(R.string.asset_retire_title));
        }

        populateView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In dual pane, whichever orientation the activity currently has is passed back to
        // OrientationUtils to be set explicitly.
        if(mIsDualPane) {
            if(OrientationUtils.INSTANCE.isPortrait(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            }

            if(OrientationUtils.INSTANCE.isLandscape(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
            }
        }

        // Created here rather than in onCreate, so a recreated view starts with no error labels.
        errorFieldList = new ArrayList<>();
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        if (view != null) {
            // The salvage field sits inside an included row of the binding, so it is looked up by
            // id within that row.
            mSalavageValueEditText = (CurrencyEditText) binding.salvageViewRetireAssets.findViewById(R.id.assetSalvageValueEditText);
            mSalavageValueEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Currency symbols "$" and "£" and grouping commas are removed before parsing,
                    // so "$1,234.50" becomes "1234.50", which is 1234.5. Empty text, or a lone "."
                    // (on which Double.valueOf throws), leaves the stored salvage value unchanged
                    // rather than clearing it.
                    String salvageValueString = mSalavageValueEditText.getText().toString();

                    if (!salvageValueString.isEmpty() && !salvageValueString.equals(".")) {
                        salvageValueString = salvageValueString.replace("$", "");
                        salvageValueString = salvageValueString.replace("£", "");
                        salvageValueString = salvageValueString.replace(",", "");

                        double d = Double.valueOf(salvageValueString);

                        mOneSiteAsset.setSalvageValue(d);

                        removeInvalidField(R.string.asset_salvage_value);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) { }
            });
        }

        application = (maintenanceApplication) getActivity().getApplication();
        localization = maintenanceApplication.Companion.getLocalization();

        // Must run after mGreenDaoHelper is assigned above; populateView in onResume needs
        // mOneSiteAsset to be set by this point.
        getMetadata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AssetRetireFragmentBinding.inflate(inflater, container, false);

        binding.setClickHandler(this);

        return binding.getRoot();
    }

    private void getMetadata() {
        // The returned entity is edited in place by the handlers and is not persisted until
        // retireAsset calls update.
        mOneSiteAsset = mGreenDaoHelper.getAssetById(mAssetId);
    }

    private void populateView() {
        // Redraws the three fields from the in-memory asset; a null date or reason is shown as an
        // empty value, so the placeholder hint appears.
        SimpleDateFormat dtf = localization.getDatetimeLocalization().getMonthDateYearPadded();

        if (mOneSiteAsset.getRetireDate() != null) {
            setDetailInfoView((RelativeLayout)binding.retireDateViewRetireAssets, getString(R.string.asset_retire_date), dtf.format(mOneSiteAsset.getRetireDate()), getString(R.string.asset_retire_date_placeholder));
        } else {
            setDetailInfoView((RelativeLayout)binding.retireDateViewRetireAssets, getString(R.string.asset_retire_date), "", getString(R.string.asset_retire_date_placeholder));
        }

        if (mOneSiteAsset.getRetireOrTransferComments() != null) {
            setDetailInfoView((RelativeLayout)binding.reasonViewRetireAssets, getString(R.string.asset_retired_reason), mOneSiteAsset.getRetireOrTransferComments(), getString(R.string.asset_reason_retired_placeholder));
        } else {
            setDetailInfoView((RelativeLayout)binding.reasonViewRetireAssets, getString(R.string.asset_retired_reason), "", getString(R.string.asset_reason_retired_placeholder));
        }

        TextView label = (TextView) binding.salvageViewRetireAssets.findViewById(R.id.textViewLabel);
        label.setText(getString(R.string.asset_salvage_value));

        if (mOneSiteAsset.getSalvageValue() != null){
            // Locale.US keeps "." as the decimal separator. For example, 1234.5 becomes "1234.50",
            // which the text watcher can parse back. setText fires that watcher, which stores the
            // same value again.
            mSalavageValueEditText.setText(String.format(Locale.US, "%.2f", mOneSiteAsset.getSalvageValue()));
        } else {
            // With no stored value, only the hint is set, and any text already in the field is
            // left as it is.
            mSalavageValueEditText.setHint(getString(R.string.asset_salvage_value_placeholder));
        }
    }

    private void closeView() {
        // Finds other still-active assets that share this asset's unit, apartment, common area,
        // problem category and problem item.
        List<OneSiteAsset> activeDuplicateAssets = mGreenDaoHelper.getActiveDuplicateAssets(
                mOneSiteAsset.getUnitId(),
                mOneSiteAsset.getApartmentId(),
                mOneSiteAsset.getCommonAreaId(),
                mOneSiteAsset.getProblemCtegoryId(),
                mOneSiteAsset.getProblemItemId());

        // When retiring from the duplicate flow and duplicates remain, the user goes back toward
        // them: in dual pane this fragment is detached, otherwise a back press pops it.
        if (mFromDuplicateAsset && activeDuplicateAssets.size()>0) {
            if (mIsDualPane)
                getSupportFragmentManager().beginTransaction().detach(this).commit();
            else
                getActivity().onBackPressed();
        } else {
            // Otherwise, dual pane either finishes the activity (duplicate flow with none left) or
            // shows the asset detail in the detail frame. Single pane starts an asset sync,
            // passing true only for the duplicate flow, and pops to the assets root.
            if (mIsDualPane) {
                if (mFromDuplicateAsset) {
                    getActivity().finish();
                } else {
                    AssetDetailFragment fragment = AssetDetailFragment.newInstance(mIsDualPane, mOneSiteAsset.getId(), mOneSiteAsset.getPk());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.asset_detail_content_frame, fragment, AssetDetailFragment.TAG)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }
            } else {
                if (mFromDuplicateAsset)
                    ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.Asset, true);
                else
                    ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.Asset, false);

                ((MainMenuActivity) getActivity()).popToAssetsRoot();
            }
        }
    }

    private void retireAsset() {
        // Only the in-memory entity changes until update persists it; markedForSync flags the
        // record for the asset sync that follows.
        mOneSiteAsset.setStatus(Constants.AssetStatusRetire);
        mOneSiteAsset.setActionId(Constants.AssetRetireAction);
        mOneSiteAsset.setMarkedForSync(true);

        mOneSiteAsset.update();

        Analytics.INSTANCE.logEvent("Asset_Retire", "");

        if (mIsDualPane) {
            // The AssetRetired event is posted only in dual pane from the duplicate flow, for
            // subscribers on FacilitiesPlusBus.
            if(mFromDuplicateAsset) {
                AssetRetired assetRetired = new AssetRetired();
                FacilitiesPlusBus.getInstance().post(assetRetired);
            }
        }

        // Dual pane starts its sync here, because closeView starts one only in single pane.
        if (mIsDualPane)
            ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.Asset, false);

        closeView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reasonViewRetireAssets:
                addReasonForRetire();
                break;
            case R.id.retireDateViewRetireAssets:
                addRetireDate();
                break;
            case R.id.buttonCancelRetireAssets:
                cancel();
                break;
            case R.id.buttonSaveRetireAssets:
                this.save();
                break;
            default:
                break;
        }
    }

    public void cancel() {
        // refresh reloads the entity from the database, discarding the date, reason and salvage
        // edits made on this screen before the view closes.
        mOneSiteAsset.refresh();
        closeView();
    }

    public void save() {
        // The retire date is always required; the reason and the salvage value are required only
        // when the session settings say so.
        if (mOneSiteAsset.getRetireDate() == null) {
            addInvalidField(R.string.asset_retire_date);
        }
        if (TextUtils.isEmpty(mOneSiteAsset.getRetireOrTransferComments()) && SessionService.INSTANCE.getAssetReasonRetiredRequired()){
            addInvalidField(R.string.asset_retired_reason);
        }
        // A missing required salvage value is shown as an error on the field itself and ends the
        // save here, before isFieldsValid runs, so neither the warning dialog nor retirement
        // happens.
        if (mOneSiteAsset.getSalvageValue() == null && SessionService.INSTANCE.getAssetSalvageValueRequired()){
            mSalavageValueEditText.setError(getString(R.string.salvage_value_editText_error));
            return;
        }

        // If the asset has work orders, the confirmation dialog decides: positiveButtonPressed
        // retires the asset, and negativeButtonPressed discards the edits and goes back.
        if (isFieldsValid()) {
            if (mOneSiteAsset.getWorkOrdersByAssetId().size() > 0) {
                mAlertDialog = AlertDialogFactory.getDialog(R.string.asset_retire_warning_message, getActivity(), this);
                mAlertDialog.setOwnerActivity(getActivity());
                mAlertDialog.show();
            } else {
                retireAsset();
            }
        }
    }

    public void addRetireDate() {
        defaultDatePickerViewId = RETIRED_DATE;

        // This fragment is passed as the listener, so the picked date arrives in onDateSet.
        RPDatePicker rpDatePicker =
                new RPDatePicker(this, getString(R.string.asset_retire_date_placeholder), getActivity(), getSupportFragmentManager());
        rpDatePicker.show();
    }

    public void addReasonForRetire() {
        FragmentManager fragmentManager =  getSupportFragmentManager();
        // Dual pane embeds the note editor in this fragment's own layoutFrameRetireAssets through
        // the child manager; single pane replaces the whole asset_content_frame through the
        // activity's manager.
        if (mIsDualPane) {
            fragmentManager = getChildFragmentManager();
        }

        if (fragmentManager != null) {

            NoteFragment fragment = new NoteFragment();
            fragment.setNote(mOneSiteAsset.getRetireOrTransferComments());
            fragment.setListener(mNoteListener);
            fragment.setDualPane(mIsDualPane);
            fragment.setLengthForEditBox(1000);
            fragment.setTitle(getString(R.string.drawer_title_asset));

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (mIsDualPane) {
                fragmentTransaction.replace(R.id.layoutFrameRetireAssets, fragment, NoteFragment.TAG);
            } else {
                fragmentTransaction.replace(R.id.asset_content_frame, fragment, NoteFragment.TAG);
            }

            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Only single pane uses the back stack, so back returns to this form; in dual pane the
            // note listener restores the form instead.
            if (!mIsDualPane) {
                fragmentTransaction.addToBackStack(NoteFragment.TAG);
            }

            fragmentTransaction.commit();

            // Hides the form, buttons and error banner while the embedded note frame is showing.
            if (mIsDualPane) {
                binding.layoutFrameRetireAssets.setVisibility(View.VISIBLE);
                binding.layoutRetireAssetsButton.setVisibility(View.GONE);
                binding.retireViewRetireAssets.setVisibility(View.GONE);
                binding.fieldErrorMessageRetireAssets.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        // monthOfYear is zero-based, so one is added. For example, monthOfYear 0 and dayOfMonth 5
        // give "1/5/" plus the year, which MM/dd/yyyy still parses because its numeric fields
        // accept a single digit. The result is midnight in the default time zone.
        String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

        Date result = null;
        // If parsing fails, the stack trace is printed and result stays null, and that null is
        // then stored as the retire date.
        try {
            result = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (defaultDatePickerViewId == RETIRED_DATE){
            mOneSiteAsset.setRetireDate(result);
            removeInvalidField(R.string.asset_retire_date);
        }

        populateView();

        // Picking a date shows the buttons again and hides the error banner even if other fields
        // are still invalid; the next save checks them again.
        binding.layoutRetireAssetsButton.setVisibility(View.VISIBLE);
        binding.fieldErrorMessageRetireAssets.setVisibility(View.GONE);
    }

    private void setDetailInfoView(RelativeLayout layoutRootView, String title, String subtitle, String placeHolder) {
        try {
            layoutRootView.setVisibility(View.VISIBLE);

            TextView label = (TextView) layoutRootView.findViewById(R.id.textViewLabel);
            TextView value = (TextView) layoutRootView.findViewById(R.id.textViewValue);
            ImageView requiredIndicator = (ImageView) layoutRootView.findViewById(R.id.required_indicator);

            label.setText(title);
            value.setText(subtitle);
            value.setHint(placeHolder);

            // Every row filled through this method is marked as required.
            requiredIndicator.setVisibility(View.VISIBLE);

            // The match works because errorFieldList holds the same getString text that callers
            // pass as the title.
            if (errorFieldList.contains(title)){
                label.setTextColor(ContextCompat.getColor(getAppContext(), R.color.light_orange));
            } else {
                label.setTextColor(ContextCompat.getColor(getAppContext(), R.color.switch_property_text));
            }

        } catch (Exception ex){
            // Any failure while filling the row, such as a child view not being found, is logged
            // instead of thrown.
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * Keyed by the resolved string, so adding the same field twice keeps a single entry.
     */
    private void addInvalidField (int field){
        String message = getActivity().getString(field);
        if (!errorFieldList.contains(message)) {
            errorFieldList.add(message);
        }
    }

    private void removeInvalidField (int field){
        String message = getActivity().getString(field);
        if (errorFieldList.contains(message)) {
            errorFieldList.remove(message);
        }
    }

    private Boolean isFieldsValid() {
        //update fields failed label
        populateView();

        if(errorFieldList != null && errorFieldList.size() != 0){
            binding.fieldErrorMessageRetireAssets.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the hidden buttons in the layout.
            binding.layoutRetireAssetsButton.setVisibility(View.INVISIBLE);
            return false;
        }
        binding.fieldErrorMessageRetireAssets.setVisibility(View.INVISIBLE);
        binding.layoutRetireAssetsButton.setVisibility(View.VISIBLE);

        return true;
    }

    @Override
    public void negativeButtonPressed() {
        // Declining the warning discards the edits through refresh, closes the dialog and goes
        // back without calling closeView, so no sync is started.
        mOneSiteAsset.refresh();
        mAlertDialog.dismiss();
        getActivity().onBackPressed();
    }

    @Override
    public void positiveButtonPressed() {
        // Confirming the work-order warning goes straight to retirement, as save does when there
        // are no work orders.
        retireAsset();
    }
}
