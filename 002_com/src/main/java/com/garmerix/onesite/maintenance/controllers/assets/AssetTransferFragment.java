/*
 * Edits one locally stored asset for transfer. It loads the asset by id from the GreenDao store
 * and shows five rows: location, asset location, transfer date, comments and status. Tapping a row
 * opens a selector dialog, a date picker or a note editor, and their callbacks write the choice
 * into the in-memory asset, clear that field's error and redraw. Save records each missing
 * required field in errorFieldList, and setDetailInfoView reads that list to color titles. When
 * nothing is missing, Save marks the asset with the transfer action and for sync, persists it, and
 * closes the view. Cancel reloads the entity instead, dropping the edits.
 */
package com.garmerix.onesite.maintenance.controllers.assets;

import android.os.Bundle;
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
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.databinding.AssetTransferFragmentBinding;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteApartment;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteAssetLocationType;
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCode;
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCodeDao;
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea;
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.RPDatePicker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class AssetTransferFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    public static final String TAG = AssetTransferFragment.class.getName();

    /**
     * Static, so the value is shared by every instance and outlives this one; it records which
     * field the open date picker targets, and onDateSet only acts when it equals TRANSFER_DATE.
     */
    private static int defaultDatePickerViewId;
    private static final int TRANSFER_DATE = 1;

    private AssetTransferFragmentBinding binding;

    private static final String ASSET_ID = "ASSET_ID";
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";

    private GreenDaoHelper mGreenDaoHelper;

    private Long mAssetId;
    /**
     * Boxed and set only in onCreate; onResume, onViewCreated and the listeners unbox it, so they
     * rely on onCreate having run first.
     */
    private Boolean mIsDualPane;
    private OneSiteAsset mOneSiteAsset;
    
    /**
     * Holds localized field titles, not resource ids, so a match depends on the same text being
     * passed as the title to setDetailInfoView; it is recreated empty in onViewCreated.
     */
    private List<String> errorFieldList;

    maintenanceApplication application;

    Localization localization;

    /**
     * In dual pane the fragment sits inside a detail frame, so it sets the screen title only in
     * single pane.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mIsDualPane) {
            setTitle(getString(R.string.asset_transfer_title));
        }
    }

    /**
     * assetId must be non-null, because putLong takes a primitive long and unboxing a null Long
     * throws.
     */
    public static AssetTransferFragment newInstance(Boolean isDualPane, Long assetId) {
        AssetTransferFragment fragmentSnippet = new AssetTransferFragment();

        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        args.putLong(ASSET_ID, assetId);
        fragmentSnippet.setArguments(args);

        return fragmentSnippet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsDualPane = getDualPane();
        // Reads the asset id from the arguments or saved state, passing 0L as the fallback.
        mAssetId = readOrRestoreLong(ASSET_ID, savedInstanceState, 0L);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In dual pane, pins the activity to whichever orientation it currently has while this
        // editor is shown.
        if (mIsDualPane) {
            if (OrientationUtils.INSTANCE.isPortrait(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            }
            if (OrientationUtils.INSTANCE.isLandscape(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
            }
        }
    
        // A fresh view starts with no fields flagged; earlier errors are not carried over.
        errorFieldList = new ArrayList<>();
    
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        application = (maintenanceApplication) getActivity().getApplication();
        localization = maintenanceApplication.Companion.getLocalization();

        // getMetadata must run before populateView, since populateView dereferences mOneSiteAsset
        // on its first line of row setup.
        getMetadata();
        populateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's click bindings call back into onClick through the handler set here.
        binding = AssetTransferFragmentBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);

        return binding.getRoot();
    }

    private void getMetadata() {
        mOneSiteAsset = mGreenDaoHelper.getAssetById(mAssetId);
    }

    /**
     * Redraws all five rows from the current asset state. It is called after every edit and by
     * isFieldsValid, so title colors always reflect errorFieldList.
     */
    private void populateView() {
        SimpleDateFormat dateFormat = localization.getDatetimeLocalization().getMonthDateYearPadded();

        setDetailInfoView((RelativeLayout) binding.locationViewTransferAssets, getString(R.string.location_title), mOneSiteAsset.getAssetLocationInfo(), getString(R.string.location_placeholder));
        // The asset location name comes from a lookup by id; an unknown or missing id shows an
        // empty value with the hint.
        OneSiteIssueLocation issueLocationById = mGreenDaoHelper.getIssueLocationById(mOneSiteAsset.getIssueLocationId());
        if (issueLocationById != null)
            setDetailInfoView((RelativeLayout) binding.assetLocationViewTransferAssets, getString(R.string.asset_location_title), issueLocationById.getName(), getString(R.string.asset_location_placeholder));
        else
            setDetailInfoView((RelativeLayout) binding.assetLocationViewTransferAssets, getString(R.string.asset_location_title), "", getString(R.string.asset_location_placeholder));
    
        // The transfer date is shown in the localization's padded month/day/year format.
        if (mOneSiteAsset.getTransferDate() != null)
            setDetailInfoView((RelativeLayout) binding.transferDateViewTransferAssets, getString(R.string.asset_transfer_date_title), dateFormat.format(mOneSiteAsset.getTransferDate()), getString(R.string.asset_transfer_date_placeholder));
        else
            setDetailInfoView((RelativeLayout) binding.transferDateViewTransferAssets, getString(R.string.asset_transfer_date_title), "", getString(R.string.asset_transfer_date_placeholder));
    
        // An absent comment is shown as a single space rather than empty text, so this row's
        // TextView hint does not appear.
        if (mOneSiteAsset.getRetireOrTransferComments() != null)
            setDetailInfoView((RelativeLayout) binding.commentsViewTransferAssets, getString(R.string.asset_transfer_comments_title), mOneSiteAsset.getRetireOrTransferComments(), getString(R.string.asset_transfer_comments_placeholder));
        else
            setDetailInfoView((RelativeLayout) binding.commentsViewTransferAssets, getString(R.string.asset_transfer_comments_title), " ", getString(R.string.asset_transfer_comments_placeholder));

        // The status row shows the status code's name; a failed lookup shows an empty value.
        OneSiteAssetStatusCode assetStatusById = mGreenDaoHelper.getAssetStausCodeById(mOneSiteAsset.getStatus());
        if (assetStatusById != null)
            setDetailInfoView((RelativeLayout) binding.statusViewTransferAssets, getString(R.string.asset_status_title), assetStatusById.getName(), getString(R.string.asset_status_placeholder));
        else
            setDetailInfoView((RelativeLayout) binding.statusViewTransferAssets, getString(R.string.asset_status_title), "", getString(R.string.asset_status_placeholder));

    }

    /**
     * Routes clicks by view id to the matching action; ids not listed are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commentsViewTransferAssets:
                addTransferComments();
                break;
            case R.id.locationViewTransferAssets:
                selectLocation();
                break;
            case R.id.assetLocationViewTransferAssets:
                selectAssetLocation();
                break;
            case R.id.transferDateViewTransferAssets:
                addTransferDate();
                break;
            case R.id.statusViewTransferAssets:
                selectStatus();
                break;
            case R.id.buttonSaveTransferAssets:
                save();
                break;
            case R.id.buttonCancelTransferAssets:
                cancel();
                break;
        }
    }
    
    /**
     * refresh reloads the entity from the database, discarding changes that the selector, date and
     * note callbacks made in memory.
     */
    public void cancel() {
        mOneSiteAsset.refresh();
        closeView();
    }
    
    /**
     * Each check adds the field's title to errorFieldList. Location needs one of common area, unit
     * or apartment id. Asset location is required only when the session demands it. Comments fail
     * when null or empty.
     */
    public void save() {
        if (mOneSiteAsset.getCommonAreaId() == null && mOneSiteAsset.getUnitId() == null && mOneSiteAsset.getApartmentId() == null)
            addInvalidField(R.string.location_title);
        if (mOneSiteAsset.getIssueLocationId() == null && SessionService.INSTANCE.getAssetLocationRequired())
            addInvalidField(R.string.asset_location_title);
        if (mOneSiteAsset.getTransferDate() == null)
            addInvalidField(R.string.asset_transfer_date_title);
        if (mOneSiteAsset.getRetireOrTransferComments() == null || mOneSiteAsset.getRetireOrTransferComments().isEmpty())
            addInvalidField(R.string.asset_transfer_comments_title);
        if (mOneSiteAsset.getStatus() == null)
            addInvalidField(R.string.asset_status_title);
    
        // isFieldsValid also redraws, so fields that failed are colored before the method returns.
        if (isFieldsValid()) {
            // The action id and sync flag are set before update() writes the entity, so the stored
            // row carries both.
            mOneSiteAsset.setActionId(Constants.AssetTransferAction);
            mOneSiteAsset.setMarkedForSync(true);
            mOneSiteAsset.update();
        
            Analytics.INSTANCE.logEvent("Asset_Transfer", "");
        
            // Only in dual pane does saving start an asset sync here; single pane just leaves the
            // asset marked for sync.
            if (mIsDualPane) {
                ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.Asset, false);
            }
        
            closeView();
        }
    }
    
    /**
     * In dual pane, the detail frame is replaced by a new AssetDetailFragment for the same asset.
     * In single pane, the activity's back handling leaves this screen.
     */
    private void closeView() {
        if (mIsDualPane) {
            AssetDetailFragment fragment = AssetDetailFragment.newInstance(mIsDualPane, mOneSiteAsset.getId(), mOneSiteAsset.getPk());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.asset_detail_content_frame, fragment, AssetDetailFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        } else {
            getActivity().onBackPressed();
        }
    }
    
    // date options
    public void addTransferDate() {
        // Set before the picker opens so onDateSet knows which field the picked date belongs to.
        defaultDatePickerViewId = TRANSFER_DATE;

        RPDatePicker rpDatePicker = new RPDatePicker(AssetTransferFragment.this, getString(R.string.asset_transfer_date_select_title), getActivity(), getSupportFragmentManager());
        rpDatePicker.setMaxDateRequired(true);
        rpDatePicker.show();
    }

    /**
     * The status list is filtered so its id is not equal to Constants.AssetStatusRetire; %d
     * requires that constant to be an integer type.
     */
    public void selectStatus() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetStatus,
                getString(R.string.asset_status_select_title),
                new WhereCondition.PropertyCondition(OneSiteAssetStatusCodeDao.Properties.Id, String.format(" != %d", Constants.AssetStatusRetire)));
    }

    /**
     * First step of a two-step choice. Picking a location type here makes the listener open a
     * unit, common area or apartment selector.
     */
    public void selectLocation() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetLocation,
                getString(R.string.select_type_location),
                null);
    }

    public void selectAssetLocation() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.IssueLocation,
                getString(R.string.attr_select_asset_location),
                null);
    }

    /**
     * In dual pane, the note editor goes into this fragment's own frame through the child manager
     * and is not added to the back stack. In single pane, it replaces the activity's asset frame
     * and is added to the back stack, so back returns here.
     */
    public void addTransferComments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mIsDualPane) {
            fragmentManager = getChildFragmentManager();
        }

        if (fragmentManager != null) {
            NoteFragment noteFragment = new NoteFragment();
            noteFragment.setNote(mOneSiteAsset.getRetireOrTransferComments());
            noteFragment.setListener(mNoteListener);
            noteFragment.setDualPane(mIsDualPane);
            noteFragment.setTitle(getString(R.string.drawer_title_asset));
            // Limits the note edit box to 1000 characters.
            noteFragment.setLengthForEditBox(1000);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            
            if (mIsDualPane) {
                fragmentTransaction.replace(R.id.layoutFrameTransferAssets, noteFragment, NoteFragment.TAG);
            }
            else {
                fragmentTransaction.replace(R.id.asset_content_frame, noteFragment, NoteFragment.TAG);
            }
            
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (!mIsDualPane) {
                fragmentTransaction.addToBackStack(NoteFragment.TAG);
            }
            fragmentTransaction.commit();

            
            // While the embedded note editor is open, the form, buttons and error message are
            // hidden; mNoteListener shows the form and buttons again when the note completes.
            if (mIsDualPane) {
                binding.layoutFrameTransferAssets.setVisibility(View.VISIBLE);
                binding.layoutTransferAssetsButton.setVisibility(View.GONE);
                binding.transferViewTransferAssets.setVisibility(View.GONE);
                binding.fieldErrorMessageTransferAssets.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The picker's month is zero-based, so 1 is added before building the text. For example, month
     * 0 and day 5 give "1/5/" followed by the year, which parses to local midnight. If parsing
     * fails, date stays null and null is stored as the transfer date.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = (month + 1) + "/" + day + "/" + year;
        
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (defaultDatePickerViewId == TRANSFER_DATE) {
            mOneSiteAsset.setTransferDate(date);
            removeInvalidField(R.string.asset_transfer_date_title);
        }
        
        // Redraws, restores the button row that a failed save hid, and hides the error message.
        populateView();
        
        binding.layoutTransferAssetsButton.setVisibility(View.VISIBLE);
        binding.fieldErrorMessageTransferAssets.setVisibility(View.GONE);
    }

    // utilities
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType selectorType,
                                       String title, WhereCondition.PropertyCondition predicate) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager != null) {
            AttributeSelectorFragment attributeSelectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
            attributeSelectorFragment.setAttributeType(selectorType);
            attributeSelectorFragment.setListener(mAttributeSelectorListener);
            attributeSelectorFragment.setPredicate(predicate);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            attributeSelectorFragment.show(transaction, "");
        }
    }

    // listeners
    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType selectorType, Object entityObject) {

            // A new location type first clears all previous unit, common area and apartment ids
            // and texts, so only one kind of location can be set.
            if (selectorType == AttributeSelectorFragment.AttributeType.AssetLocation) {
                mOneSiteAsset.setUnitId(null);
                mOneSiteAsset.setCommonAreaId(null);
                mOneSiteAsset.setApartmentId(null);

                mOneSiteAsset.setLocation("");
                mOneSiteAsset.setCommonArea("");
                mOneSiteAsset.setApartmentNumber("");
                mOneSiteAsset.setUnitNumber("");

                // complete the selection
                OneSiteAssetLocationType location = (OneSiteAssetLocationType)entityObject;
                mOneSiteAsset.setLocationTypeId(location.getId());
                // Names are matched as exact text for "Single unit" and "Common area" and
                // case-insensitively for "Apartment". Any other name leaves the location cleared,
                // and its error stays until a second-step choice is made.
                if (location.getName().equals("Single unit")) {
                    mSelectUnitListener.onClick(null);
                } else if (location.getName().equals("Common area")) {
                    mSelectCommonAreaListener.onClick(null);
                } else if (location.getName().equalsIgnoreCase("Apartment")) {
                    mSelectApartmentListener.onClick(null);
                }
            } else if (selectorType == AttributeSelectorFragment.AttributeType.Unit) {
                OneSiteUnit unit = (OneSiteUnit)entityObject;
                // The unit id is stored as text. Building id and number are copied only when the
                // property uses buildings.
                mOneSiteAsset.setUnitId(String.valueOf(unit.getUnitId()));
                mOneSiteAsset.setUnitNumber(unit.getUnitNumber());
                if (SessionService.INSTANCE.getPropertyUseBuildings()) {
                    mOneSiteAsset.setBuildingId(unit.getBuildingId());
                    mOneSiteAsset.setBuildingNumber(unit.getBuildingNumber());
                }
                removeInvalidField(R.string.location_title);
            } else if (selectorType == AttributeSelectorFragment.AttributeType.CommonArea) {
                OneSiteCommonArea commonArea = (OneSiteCommonArea)entityObject;
                mOneSiteAsset.setCommonAreaId(commonArea.getId());
                // The common area description fills both the common area and the general location
                // text.
                mOneSiteAsset.setCommonArea(commonArea.getDescription());
                mOneSiteAsset.setLocation(commonArea.getDescription());
                removeInvalidField(R.string.location_title);
            } else if (selectorType == AttributeSelectorFragment.AttributeType.Apartment) {
                OneSiteApartment apartment = (OneSiteApartment)entityObject;
                mOneSiteAsset.setApartmentId(apartment.getId());
                if (SessionService.INSTANCE.getPropertyUseBuildings()) {
                    mOneSiteAsset.setBuildingId(apartment.getBuildingId());
                }
                removeInvalidField(R.string.location_title);
            } else if (selectorType == AttributeSelectorFragment.AttributeType.IssueLocation) {
                OneSiteIssueLocation issueLocation = (OneSiteIssueLocation)entityObject;
                mOneSiteAsset.setIssueLocationId(issueLocation.getId());
                mOneSiteAsset.setAssetLocation(issueLocation.getName());
                removeInvalidField(R.string.asset_location_title);
            } else if (selectorType == AttributeSelectorFragment.AttributeType.AssetStatus) {
                OneSiteAssetStatusCode assetStatus = (OneSiteAssetStatusCode)entityObject;
                mOneSiteAsset.setStatus(assetStatus.getId());
                removeInvalidField(R.string.asset_status_title);
            }

            // Asks the activity to rebuild its options menu.
            getActivity().invalidateOptionsMenu();

            populateView();
            // Uses INVISIBLE, which keeps the message's layout space, while onDateSet uses GONE.
            binding.fieldErrorMessageTransferAssets.setVisibility(View.INVISIBLE);
            binding.layoutTransferAssetsButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void completedStatusChanged(Boolean isCompleted) {

        }

        @Override
        public void completionNoteAdded(String note) {

        }
    };

    /**
     * Second-step selectors, invoked from the location-type branch with a null view that they do
     * not use.
     */
    private View.OnClickListener mSelectUnitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Unit, getString(R.string.select_unit), null);
        }
    };

    private View.OnClickListener mSelectApartmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Apartment, getString(R.string.sr_new_apartment_placeholder), null);
        }
    };

    private View.OnClickListener mSelectCommonAreaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.CommonArea, getString(R.string.select_common_area), null);
        }
    };

    /**
     * value is dereferenced, so the note editor must return non-null text. An empty note is still
     * stored, but the comments error then stays.
     */
    private NoteListener mNoteListener = new NoteListener() {
        @Override
        public void completed(String value, Integer requestCode) {
            mOneSiteAsset.setRetireOrTransferComments(value);
            if (!value.isEmpty())
                removeInvalidField(R.string.asset_transfer_comments_title);
            populateView();
        
            // Undoes the hiding done in addTransferComments, except the error message, which
            // remains hidden.
            if (mIsDualPane) {
                binding.layoutFrameTransferAssets.setVisibility(View.GONE);
                binding.layoutTransferAssetsButton.setVisibility(View.VISIBLE);
                binding.transferViewTransferAssets.setVisibility(View.VISIBLE);
            }
        }
    };
    
    /**
     * Duplicates are skipped, so repeated failed saves do not grow the list.
     */
    private void addInvalidField(int field) {
        String fieldName = getActivity().getString(field);
        if (!errorFieldList.contains(fieldName)) {
            errorFieldList.add(fieldName);
        }
    }
    
    /**
     * The contains check means removing a field that was never flagged does nothing.
     */
    private void removeInvalidField(int field) {
        String fieldName = getActivity().getString(field);
        if (errorFieldList.contains(fieldName)) {
            errorFieldList.remove(fieldName);
        }
    }
    
    /**
     * Redraws first so flagged titles turn orange. With errors it shows the message and hides the
     * buttons; the date, selector and dual-pane note callbacks show the buttons again.
     */
    private Boolean isFieldsValid() {
        populateView();
        if (errorFieldList != null && errorFieldList.size() != 0) {
            binding.fieldErrorMessageTransferAssets.setVisibility(View.VISIBLE);
            binding.layoutTransferAssetsButton.setVisibility(View.INVISIBLE);
            return false;
        }
        else {
            binding.fieldErrorMessageTransferAssets.setVisibility(View.INVISIBLE);
            binding.layoutTransferAssetsButton.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Each row layout has a title, value text and arrow child. Errors flagged by title text color
     * the title light orange, and any exception here is logged through EventLogger instead of
     * thrown.
     */
    private void setDetailInfoView(RelativeLayout layout, String title, String value, String hint) {
        try {
            layout.setVisibility(View.VISIBLE);

            TextView titleTextView = layout.findViewById(R.id.titleTextLayoutTextField);
            TextView textTextView = layout.findViewById(R.id.editTextLayoutTextField);
            ImageView arrowView = layout.findViewById(R.id.arrowViewTextField);

            titleTextView.setText(title);
            textTextView.setText(value);
            textTextView.setHint(hint);

            arrowView.setVisibility(View.VISIBLE);
            
            // mark fields with error
            if (errorFieldList.contains(title)) {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.light_orange));
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.switch_property_text));
            }
            
        } catch (Exception e) {
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }
    
}
