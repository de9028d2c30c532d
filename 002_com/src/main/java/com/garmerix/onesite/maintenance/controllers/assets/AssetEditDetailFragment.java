/*
 * Edits one stored asset record in place and writes it back to the local greenDAO store on save.
 * The asset is loaded by server id or local key, and its fields are mirrored into a form. Text
 * watchers, the attribute selector callback, the date picker callback and the note listener each
 * write edits straight into that one in-memory entity. save checks the required fields set by the
 * session and the order of the dates, then marks the entity for sync and updates it; cancel
 * refreshes it from the store instead. Photos come from the camera or the gallery, and the
 * thumbnail strip is rebuilt when a GalleryImageAdded bus event arrives. The lifecycle order
 * matters: onCreate reads the arguments, onCreateView inflates the binding, onViewCreated wires
 * the fields and loads the asset, and onResume renders it.
 */
package com.garmerix.onesite.maintenance.controllers.assets;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.HorizontalViewImageAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity;
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity;
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText;
import com.garmerix.onesite.maintenance.databinding.AssetEditFragmentLayoutBinding;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.GalleryImageAdded;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteAssetColor;
import com.garmerix.onesite.maintenance.models.OneSiteAssetCondition;
import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccount;
import com.garmerix.onesite.maintenance.models.OneSiteAssetMake;
import com.garmerix.onesite.maintenance.models.OneSiteAssetVendor;
import com.garmerix.onesite.maintenance.models.OneSiteCategory;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.models.OneSiteItemDao;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.AlphaNumericInputFilter;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.ImageUtils;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.ProcessImage;
import com.garmerix.onesite.maintenance.support.RPDatePicker;
import com.squareup.otto.Subscribe;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * The fragment is its own date-set listener for RPDatePicker and its own click handler for the
 * data-bound layout, so every row tap and picked date comes back to onClick and onDateSet.
 */
public class AssetEditDetailFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    public static final String TAG = AssetEditDetailFragment.class.getName();
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    private static final String ASSET_ID = "ASSET_ID";
    private static final String ASSET_PK = "ASSET_PK";
    /**
     * These codes tell onDateSet which asset date the open picker edits. A select*Date method
     * stores one in defaultDatePickerViewId, and the switch in onDateSet matches it. Each code
     * only has to differ from the other three.
     */
    private static final int WARRANTY_EXPIRATION_DATE = 2;
    private static final int INSTALLED_DATE = 1;
    private static final int INSPECTION_DATE = 3;
    private static final int PURCHASE_DATE = 4;
    /**
     * Passed to NoteFragment as the maximum length of its edit box.
     */
    private static final int NOTES_LENGTH = 255;
    /**
     * This one cap is applied to the model, serial number and offline vendor number boxes.
     */
    private static final int MAX_MODEL_LENGTH = 26;

    /**
     * Assigned in onViewCreated. populateView uses its padded month-day-year format for every date
     * row, so it must be set before the first populateView call in onResume.
     */
    Localization localization;

    private GreenDaoHelper mGreenDaoHelper;
    /**
     * This is the single entity that every edit is written into. Changes stay in memory until save
     * calls update(), and cancel discards them with refresh(). getMetaData assigns it from either
     * mAssetId or mAssetPk.
     */
    private OneSiteAsset mOneSiteAsset;
    /**
     * A value of 0 means no server id was given, and getMetaData then falls back to the local key.
     */
    private Long mAssetId;
    private Long mAssetPk;
    private HorizontalViewImageAdapter mHorizontalViewImageAdapter;
    private CurrencyEditText mCostToReplaceEditText;
    private CurrencyEditText mPurchasePriceEditeText;
    private EditText mAssetNumberEditText;
    private EditText mModelEditText;
    private EditText mSeialNumberEditText;
    private EditText mPONumberEditText;
    private EditText mAssetVendorEditText;
    private LinearLayoutManager mLayoutManager;
    maintenanceApplication mApplication;
    /**
     * This field is static, so every instance of the fragment shares it. The last select*Date call
     * decides which asset date onDateSet writes.
     */
    private static int defaultDatePickerViewId;
    /**
     * Caps the photo count. It hides the adapter's add button and is passed to CameraActivity as
     * ARG_MAX_PICTURES.
     */
    private int MAX_PHOTOS = 10;
    private boolean mIsDualPane = false;
    /**
     * REQUEST_PHOTOS is the activity-result code for the gallery pick. The other two are
     * permission request codes handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_PHOTOS = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 2;
    /**
     * Set in onCreateView, which runs before onViewCreated, so every later method can dereference
     * it.
     */
    private AssetEditFragmentLayoutBinding binding;
    /**
     * Holds the localized titles of fields that failed validation. The setDetailInfoView overloads
     * compare each row title against it to colour that title orange, and edits remove titles again
     * through removeInvalidField.
     */
    private ArrayList<String> errorFieldList;

    /**
     * The asset id is written only when it is non-null, so a missing id reads back as 0 and the
     * asset is later looked up by its local key. assetPK and isDualPane are unboxed by putLong and
     * putBoolean, so passing null for either throws NullPointerException.
     */
    public static AssetEditDetailFragment newInstance(Long assetId, Long assetPK, Boolean isDualPane) {
        AssetEditDetailFragment fragment = new AssetEditDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_DUAL_PANE, isDualPane);

        if (assetId != null)
            bundle.putLong(ASSET_ID, assetId);

        bundle.putLong(ASSET_PK, assetPK);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Inflates the menu that supplies the camera and cancel items handled in
     * onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.servicerequest_new_menu, menu);
    }

    /**
     * The camera item opens the same photo-source chooser as the strip's add button. The cancel
     * item is consumed here, so it never reaches the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_camera:
                Analytics.INSTANCE.logEvent("Camera Menu Button Pressed","");
                openImageIntent();
                return true;
            case R.id.menu_cancel:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hide the cancel menu button unless we're in dual pane mode
        MenuItem cancelItem = menu.findItem(R.id.menu_cancel);

        if (!mIsDualPane) {
            cancelItem.setVisible(false);
        }
    }

    /**
     * Runs again every time the fragment comes back into view, for example after CameraActivity,
     * the photo viewer or a single-pane note screen. Each time, it re-renders the whole form from
     * the entity and rebuilds the thumbnail adapter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mIsDualPane) {
            setTitle(getString(R.string.drawer_title_asset));
        } else {
            setTitle(getString(R.string.asset_edit_title));
        }

        // populateView depends on localization and mOneSiteAsset, and both were set in
        // onViewCreated before this first resume.
        this.populateView();
        updateImagesView();
        Analytics.INSTANCE.logEvent("New Asset Record", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered on the bus only while started, so GalleryImageAdded events
        // are delivered only between onStart and onStop. The unregister in onStop keeps the
        // registration balanced.
        FacilitiesPlusBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FacilitiesPlusBus.getInstance().unregister(this);
    }

    /**
     * Bus handler for GalleryImageAdded. It re-renders the form and builds a new adapter from the
     * asset's current image list, so a newly added image appears and the add button disappears
     * once MAX_PHOTOS is reached.
     */
    @Subscribe
    public void GalleryImageAdded(GalleryImageAdded galleryImageAdded) {
        this.populateView();
        updateImagesView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Taking a photo is a two-step chain. First WRITE_EXTERNAL_STORAGE is requested
        // (REQUEST_EXTERNAL_STORAGE). When it is granted, or on platforms from 13 on, which always
        // deny it, CAMERA is requested if it is not already held (REQUEST_CAMERA). The camera
        // starts once CAMERA is granted, and a denial at either step shows the same camera toast.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        startCamera();
                    }
                } else {
                    Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();
                }
                break;

            case REQUEST_CAMERA:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startCamera();
                } else {
                    Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();
                }
                break;

            // Any other request code is passed to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * In dual-pane mode, the activity is first locked to whichever orientation it is in now. The
     * method then wires each form field to a writer into the entity, and only after that loads the
     * asset and the images.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIsDualPane) {
            if (OrientationUtils.INSTANCE.isPortrait(getActivity()))
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            if (OrientationUtils.INSTANCE.isLandscape(getActivity()))
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
        }

        // Without this call, the onCreateOptionsMenu and onPrepareOptionsMenu callbacks are not
        // made for this fragment.
        setHasOptionsMenu(true);

        // A new list is created each time the view is created, so error marks from an earlier view
        // do not carry over.
        errorFieldList = new ArrayList<>();

        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        if (view != null) {
            binding.recyclerViewEditAssets.setHasFixedSize(true);

            // The thumbnails scroll in one horizontal row.
            mLayoutManager = new LinearLayoutManager(requireActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerViewEditAssets.setLayoutManager(mLayoutManager);

            // Each form row is an included layout with an inner EditText whose id is edittext. The
            // watcher type chosen here decides which entity property that box writes into.
            mModelEditText = binding.modelViewEditAssets.findViewById(R.id.edittext);
            mModelEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.AssetModel));
            // setFilters replaces any filters the layout declared, leaving only the 26-character
            // cap.
            mModelEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MODEL_LENGTH)});
            mModelEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            // The offline vendor box takes digits only. Typing into it also clears the selected
            // vendor id through the VendorNumber watcher branch.
            mAssetVendorEditText = binding.vendorNumberOfflineEditAssets.findViewById(R.id.edittext);
            mAssetVendorEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.VendorNumber));
            mAssetVendorEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MODEL_LENGTH)});
            mAssetVendorEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

            mSeialNumberEditText = binding.serialNumberViewEditAssets.findViewById(R.id.edittext);
            mSeialNumberEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.AssetSerialNumber));
            mSeialNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MODEL_LENGTH)});
            mSeialNumberEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            mPONumberEditText = binding.poNumberViewEditAssets.findViewById(R.id.edittext);
            mPONumberEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.AssetPONumber));
            mPONumberEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            // Unlike the other boxes, this keeps the existing filters and inserts the alphanumeric
            // filter at index 0. That puts it first in the chain, ahead of any layout-declared
            // ones.
            ArrayList<InputFilter> filters = new ArrayList<>(Arrays.asList(mPONumberEditText.getFilters()));
            filters.add(0, new AlphaNumericInputFilter());
            mPONumberEditText.setFilters(filters.toArray(new InputFilter[filters.size()]));

            mPurchasePriceEditeText = binding.purchasedValueViewEditAssets.findViewById(R.id.edittext);

            mPurchasePriceEditeText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    if (!value.isEmpty() && !value.equals(".")) {
                        // Only "$", "£" and "," are stripped before Double.valueOf. For example,
                        // "$1,234.50" becomes "1234.50", which is 1234.5. Any other non-numeric
                        // text makes Double.valueOf throw NumberFormatException. Empty text, or a
                        // lone "." as the first key of ".5", leaves the previous price on the asset.
                        value = value.replace("$", "").replace("£", "").replace(",", "");
                        mOneSiteAsset.setPurchasePrice(Double.valueOf(value));
                        // The purchase-price error mark is cleared only after a successful parse,
                        // not when the box is emptied.
                        removeInvalidField(R.string.asset_purchase_value_title);
                    }
                    // The error banner is hidden and the button row shown on every change,
                    // including one that empties the box.
                    binding.fieldErrorMessageEditAssets.setVisibility(View.INVISIBLE);
                    binding.layoutEditAssetsButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            // This watcher mirrors the purchase-price watcher above, but writes the replacement
            // cost instead.
            mCostToReplaceEditText = binding.costReplaceViewEditAssets.findViewById(R.id.edittext);
            mCostToReplaceEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    if (!value.isEmpty() && !value.equals(".")) {
                        // Same stripping as purchase price. For example, "£2,000" becomes 2000.0.
                        // Empty text, or a lone ".", leaves the stored replacement cost unchanged.
                        value = value.replace("$", "").replace("£", "").replace(",", "");
                        mOneSiteAsset.setReplacementCost(Double.valueOf(value));
                        removeInvalidField(R.string.asset_cost_to_replace_title);
                    }
                    binding.fieldErrorMessageEditAssets.setVisibility(View.INVISIBLE);
                    binding.layoutEditAssetsButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            mApplication = (maintenanceApplication) getActivity().getApplication();
            // The localization object comes from the application's companion. populateView needs
            // it for its date format.
            localization = maintenanceApplication.Companion.getLocalization();
            // getMetaData must run before updateImagesView, because updateImagesView reads the
            // image list from mOneSiteAsset.
            getMetaData();
            updateImagesView();
        }
    }

    /**
     * setClickHandler(this) routes the layout's declared row and button clicks to onClick in this
     * fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AssetEditFragmentLayoutBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pane mode comes from the hosting activity, not from the IS_DUAL_PANE argument.
        mIsDualPane = getBaseActivity().getDualPane();

        // Both keys pass 0L as the default. A 0 id is what makes getMetaData switch to the lookup
        // by key.
        mAssetId = this.readOrRestoreLong(ASSET_ID, savedInstanceState, 0L);
        mAssetPk = this.readOrRestoreLong(ASSET_PK, savedInstanceState, 0L);
    }

    /**
     * A positive server id takes precedence over the key. For example, newInstance(null, 42L,
     * false) leaves ASSET_ID unset, so mAssetId reads as 0 and the asset is fetched with
     * getAssetByPk(42).
     */
    private void getMetaData() {
        if (mAssetId > 0) {
            mOneSiteAsset = mGreenDaoHelper.getAssetById(mAssetId);
        } else {
            mOneSiteAsset = mGreenDaoHelper.getAssetByPk(mAssetPk);
        }
    }

    /**
     * A new adapter is built on every call rather than the old one being updated. The add button
     * shows only while there are fewer than MAX_PHOTOS images: 9 stored shows it, 10 hides it.
     */
    private void updateImagesView() {

        List<OneSiteImageDocument> imagesList = mOneSiteAsset.getImagesByAssetId();

        mHorizontalViewImageAdapter = new HorizontalViewImageAdapter(imagesList, getAppContext());
        mHorizontalViewImageAdapter.setCanAddButton(imagesList.size() < MAX_PHOTOS);
        mHorizontalViewImageAdapter.setListener(mItemClickCallback);
        binding.recyclerViewEditAssets.setAdapter(mHorizontalViewImageAdapter);
    }

    /**
     * Rewrites every row from the entity. Each stored foreign id is resolved to a display name
     * through mGreenDaoHelper, and a failed lookup leaves the row empty with its placeholder as
     * the hint. Because the overloads also recolour titles from errorFieldList, this method is
     * also how validation marks become visible, and isFieldsValid relies on that.
     */
    private void populateView() {

        SimpleDateFormat simpleDateFormat = localization.getDatetimeLocalization().getMonthDateYearPadded();
        OneSiteIssueLocation selectedIssueLocation;

        if (mOneSiteAsset.getNumber() != null) {
            // The six-argument overload with isReadOnly true disables the box, so the asset number
            // can be seen but not edited.
            setDetailInfoView((RelativeLayout) binding.numberViewEditAssets, (getString(R.string.asset_number_title)), mOneSiteAsset.getNumber(), "", false, true);
        } else {
            setDetailInfoView((RelativeLayout) binding.numberViewEditAssets, (getString(R.string.asset_number_title)), "", "", false, true);
        }

        // This overload sets only the title and text, with no placeholder and no error colouring.
        // Passing false means the indicator is left as it is.
        setDetailInfoView((RelativeLayout) binding.locationViewEditAssets, (getString(R.string.location_title)), mOneSiteAsset.getAssetLocationInfo(), false);

        selectedIssueLocation = mGreenDaoHelper.getIssueLocationById(mOneSiteAsset.getIssueLocationId());
        if (selectedIssueLocation != null) {
            setDetailInfoView((RelativeLayout) binding.assetLocationViewEditAssets, (getString(R.string.asset_location_title)), selectedIssueLocation.getName(), false);
        } else {
            setDetailInfoView((RelativeLayout) binding.assetLocationViewEditAssets, (getString(R.string.asset_location_title)), "", false);
        }

        // The item row depends on the category. It is hidden with GONE when no category resolves.
        // Every overload sets its row VISIBLE, so the item row comes back once a category is
        // chosen and the form is re-rendered.
        OneSiteCategory category = mGreenDaoHelper.getCategoryById(mOneSiteAsset.getProblemCtegoryId());
        if (category != null) {
            setDetailInfoView((RelativeLayout) binding.categoryViewEditAssets, (getString(R.string.asset_category_title)), category.getCategoryName(), getString(R.string.sr_new_category_placeholder));

            OneSiteItem assetItem = mGreenDaoHelper.getItemById(mOneSiteAsset.getProblemItemId());

            if (assetItem != null) {
                setDetailInfoView((RelativeLayout) binding.itemViewEditAssets, (getString(R.string.asset_item_title)), assetItem.getName(), getString(R.string.sr_new_item_placeholder));
            } else {
                setDetailInfoView((RelativeLayout) binding.itemViewEditAssets, (getString(R.string.asset_item_title)), "", getString(R.string.sr_new_item_placeholder));
            }
        } else {
            setDetailInfoView((RelativeLayout) binding.categoryViewEditAssets, (getString(R.string.asset_category_title)), "", getString(R.string.sr_new_category_placeholder));
            binding.itemViewEditAssets.setVisibility(View.GONE);
        }

        // Model follows the same pattern as item: its row is hidden unless a make resolves.
        OneSiteAssetMake assetMake = mGreenDaoHelper.getAssetMakeById(mOneSiteAsset.getMakeId());

        if (assetMake != null) {
            setDetailInfoView((RelativeLayout) binding.makeViewEditAssets, (getString(R.string.asset_make_title)), assetMake.getName(), getString(R.string.asset_make_placeholder));

            if (mOneSiteAsset.getModel() != null) {
                // Setting the text here also fires the model watcher, which writes the same value
                // back into the entity and clears any model error mark.
                setDetailInfoView((RelativeLayout) binding.modelViewEditAssets, getString(R.string.asset_model_title), mOneSiteAsset.getModel(), getString(R.string.asset_model_placeholder), false);
            } else {
                setDetailInfoView((RelativeLayout) binding.modelViewEditAssets, getString(R.string.asset_model_title), "", getString(R.string.asset_model_placeholder), false);
            }
        } else {
            setDetailInfoView((RelativeLayout) binding.makeViewEditAssets, (getString(R.string.asset_make_title)), "", getString(R.string.asset_make_placeholder));
            binding.modelViewEditAssets.setVisibility(View.GONE);
        }

        if (mOneSiteAsset.getSerial() != null) {
            setDetailInfoView((RelativeLayout) binding.serialNumberViewEditAssets, getString(R.string.asset_serial_number_title), mOneSiteAsset.getSerial(), getString(R.string.asset_serial_number_placeholder), false);
        } else {
            setDetailInfoView((RelativeLayout) binding.serialNumberViewEditAssets, getString(R.string.asset_serial_number_title), "", getString(R.string.asset_serial_number_placeholder), false);
        }

        OneSiteAssetColor color = mGreenDaoHelper.getAssetColorById(mOneSiteAsset.getColorId());

        if (color != null) {
            setDetailInfoView((RelativeLayout) binding.colorViewEditAssets, getString(R.string.asset_color_title), color.getName(), getString(R.string.asset_color_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.colorViewEditAssets, getString(R.string.asset_color_title), "", getString(R.string.asset_color_placeholder));
        }

        OneSiteAssetCondition condition = mGreenDaoHelper.getAssetConditionById(mOneSiteAsset.getConditionId());

        if (condition != null) {
            setDetailInfoView((RelativeLayout) binding.conditionViewEditAssets, getString(R.string.asset_condition_title), condition.getName(), getString(R.string.asset_condition_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.conditionViewEditAssets, getString(R.string.asset_condition_title), "", getString(R.string.asset_condition_placeholder));
        }


        if (mOneSiteAsset.getInstallDate() != null) {
            setDetailInfoView((RelativeLayout) binding.dateInstalledViewEditAssets, (getString(R.string.asset_date_installed_title)), simpleDateFormat.format(mOneSiteAsset.getInstallDate()), getString(R.string.asset_installed_date_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.dateInstalledViewEditAssets, (getString(R.string.asset_date_installed_title)), "", getString(R.string.asset_installed_date_placeholder));
        }

        // The notes row is only a label. Tapping it goes through onClick to addNote, and the note
        // comes back through mNoteListener.
        if (mOneSiteAsset.getNotes() != null) {
            setDetailInfoView((RelativeLayout) binding.notesViewEditAssets, (getString(R.string.asset_notes_title)), mOneSiteAsset.getNotes(), getString(R.string.asset_notes_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.notesViewEditAssets, (getString(R.string.asset_notes_title)), "", getString(R.string.asset_notes_placeholder));
        }

        if (mOneSiteAsset.getWarrantyExpirationDate() != null) {
            setDetailInfoView((RelativeLayout) binding.warrantyDateViewEditAssets, (getString(R.string.asset_warranty_expiration_title)), simpleDateFormat.format(mOneSiteAsset.getWarrantyExpirationDate()), getString(R.string.asset_warranty_expiration_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.warrantyDateViewEditAssets, (getString(R.string.asset_warranty_expiration_title)), "", getString(R.string.asset_warranty_expiration_placeholder));
        }

        if (mOneSiteAsset.getInspectionDate() != null) {
            setDetailInfoView((RelativeLayout) binding.lastInspectionDateEditAssets, (getString(R.string.asset_last_inspection_title)), simpleDateFormat.format(mOneSiteAsset.getInspectionDate()), getString(R.string.asset_last_inspection_date_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.lastInspectionDateEditAssets, (getString(R.string.asset_last_inspection_title)), "", getString(R.string.asset_last_inspection_date_placeholder));
        }

        if (mOneSiteAsset.getPurchaseOrderNumber() != null) {
            setDetailInfoView((RelativeLayout) binding.poNumberViewEditAssets, (getString(R.string.asset_po_number_title)), mOneSiteAsset.getPurchaseOrderNumber(), getString(R.string.asset_po_number_placeholder), false);
        } else {
            setDetailInfoView((RelativeLayout) binding.poNumberViewEditAssets, (getString(R.string.asset_po_number_title)), "", getString(R.string.asset_po_number_placeholder), false);
        }

        if (mOneSiteAsset.getPurchaseDate() != null) {
            setDetailInfoView((RelativeLayout) binding.purchasedDateViewEditAssets, (getString(R.string.asset_date_purchased_title)), simpleDateFormat.format(mOneSiteAsset.getPurchaseDate()), getString(R.string.asset_purchase_date_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.purchasedDateViewEditAssets, (getString(R.string.asset_date_purchased_title)), "", getString(R.string.asset_purchase_date_placeholder));
        }

        // The cost-to-replace title is set directly instead of through setDetailInfoView, so it is
        // never coloured from errorFieldList. save marks this field with setError on the box
        // instead.
        TextView costToReplaceTitle = binding.costReplaceViewEditAssets.findViewById(R.id.textView);
        costToReplaceTitle.setText(getString(R.string.asset_cost_to_replace_title));

        if (mOneSiteAsset.getReplacementCost() != null) {
            // Locale.US keeps "." as the decimal separator so the watcher's Double.valueOf can
            // parse the text back. Under a locale that writes a comma, 1234.5 would format as
            // "1234,50", and the watcher's comma stripping would turn that into 123450.
            mCostToReplaceEditText.setText(String.format(Locale.US, "%.2f", mOneSiteAsset.getReplacementCost()));
        } else {
            mCostToReplaceEditText.setHint(getString(R.string.asset_cost_to_replace_placeholder));
        }

        TextView purchasePriceTitle = binding.purchasedValueViewEditAssets.findViewById(R.id.textView);
        purchasePriceTitle.setText(getString(R.string.asset_purchase_value_title));

        if (mOneSiteAsset.getPurchasePrice() != null) {
            mPurchasePriceEditeText.setText(String.format(Locale.US, "%.2f", mOneSiteAsset.getPurchasePrice()));
        } else {
            mPurchasePriceEditeText.setHint(getString(R.string.asset_purchase_value_placeholder));
        }

        // The vendor and ledger-account rows apply only when purchasing is enabled. With a
        // network, the vendor is picked from a list; without one, a free-text vendor number box is
        // shown instead.
        if (SessionService.INSTANCE.isPurchasingEnabled()) {
            if (NetworkService.INSTANCE.isNetworkAvailable()) {
                OneSiteAssetVendor vendor = mGreenDaoHelper.getAssetVendorById(mOneSiteAsset.getVendorId());

                if (vendor != null) {
                    setDetailInfoView((RelativeLayout) binding.vendorNumberViewEditAssets, (getString(R.string.asset_vendor_title)), vendor.getName(), getString(R.string.asset_vendor_placeholder));
                } else {
                    setDetailInfoView((RelativeLayout) binding.vendorNumberViewEditAssets, (getString(R.string.asset_vendor_title)), "", getString(R.string.asset_vendor_placeholder));
                }
            } else {
                binding.vendorNumberOfflineEditAssets.setVisibility(View.VISIBLE);

                TextView vendorTitle = binding.vendorNumberOfflineEditAssets.findViewById(R.id.textView);
                vendorTitle.setText(getString(R.string.asset_vendor_title));

                if (mOneSiteAsset.getVendorNumber() != null) {
                    mAssetVendorEditText.setText(mOneSiteAsset.getVendorNumber());
                } else {
                    mAssetVendorEditText.setHint(getString(R.string.asset_enter_vendor_placeholder));
                }
            }


            // Each of the three ledger-account rows resolves its own stored account id through the
            // same lookup.
            OneSiteAssetLedgerAccount capitalAccount = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getCapitalAccount());

            if (capitalAccount != null) {
                setDetailInfoView((RelativeLayout) binding.capitalAccountViewEditAssets, (getString(R.string.asset_capital_acc_title)), capitalAccount.getName(), getString(R.string.asset_capital_acc_placeholder));
            } else {
                setDetailInfoView((RelativeLayout) binding.capitalAccountViewEditAssets, (getString(R.string.asset_capital_acc_title)), "", getString(R.string.asset_capital_acc_placeholder));
            }

            OneSiteAssetLedgerAccount accumulatedAccount = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getAccumulatedDepreciationAccount());

            if (accumulatedAccount != null) {
                setDetailInfoView((RelativeLayout) binding.accumulatedAccountViewEditAssets, (getString(R.string.asset_accum_depr_acc_title)), accumulatedAccount.getName(), getString(R.string.asset_accum_depr_acc_placeholder));
            } else {
                setDetailInfoView((RelativeLayout) binding.accumulatedAccountViewEditAssets, (getString(R.string.asset_accum_depr_acc_title)), "", getString(R.string.asset_accum_depr_acc_placeholder));
            }

            OneSiteAssetLedgerAccount deprecationExpenseAccount = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getDepreciatingExpenseAccount());

            if (deprecationExpenseAccount != null) {
                setDetailInfoView((RelativeLayout) binding.deprecationExpenseViewEditAssets, (getString(R.string.depc_exp_acc)), deprecationExpenseAccount.getName(), getString(R.string.asset_depc_exp_acc_placeholder));
            } else {
                setDetailInfoView((RelativeLayout) binding.deprecationExpenseViewEditAssets, (getString(R.string.depc_exp_acc)), "", getString(R.string.asset_depc_exp_acc_placeholder));
            }
        } else {
            // With purchasing disabled, the offline vendor box and the three account rows are
            // removed from the layout.
            binding.vendorNumberOfflineEditAssets.setVisibility(View.GONE);
            binding.capitalAccountViewEditAssets.setVisibility(View.GONE);
            binding.deprecationExpenseViewEditAssets.setVisibility(View.GONE);
            binding.accumulatedAccountViewEditAssets.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a single-button message dialog. save uses it to report a date-order conflict and then
     * returns, so nothing is written.
     */
    private void showDialog(String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Fills a label row: title, text, placeholder hint and a visible indicator. Any exception,
     * such as a row lacking one of the expected child ids, is logged and swallowed so the rest of
     * populateView still runs.
     */
    private void setDetailInfoView(RelativeLayout viewId, String title, String infoText, String placeHolderName) {
        try {
            viewId.setVisibility(View.VISIBLE);

            TextView titleTextView = viewId.findViewById(R.id.textView);
            TextView infoTextView = viewId.findViewById(R.id.detail_info_label);
            ImageView indicatorImagView = viewId.findViewById(R.id.detail_info_indicator);

            titleTextView.setText(title);
            infoTextView.setText(infoText);
            infoTextView.setHint(placeHolderName);
            indicatorImagView.setVisibility(View.VISIBLE);

            if (errorFieldList.contains(title)) {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.light_orange));
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.switch_property_text));
            }
        } catch (Exception e) {
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    /**
     * Fills an editable row. When infoText is empty, only the hint is set and any text already in
     * the box stays. Every call in populateView passes false for isCostToReplace, so the plain
     * EditText branch is the one used.
     */
    private void setDetailInfoView(RelativeLayout viewId, String title, String infoText, String placeHolderName, boolean isCostToReplace) {
        try {
            viewId.setVisibility(View.VISIBLE);
            TextView titleTextView = viewId.findViewById(R.id.textView);
            titleTextView.setText(title);

            if (isCostToReplace) {
                CurrencyEditText infoTextView = viewId.findViewById(R.id.edittext);

                if (infoText.isEmpty()) {
                    infoTextView.setHint(placeHolderName);
                } else {
                    infoTextView.setText(infoText);
                }
            } else {
                EditText infoTextView = viewId.findViewById(R.id.edittext);
                if (infoText.isEmpty()) {
                    infoTextView.setHint(placeHolderName);
                } else {
                    infoTextView.setText(infoText);
                }
            }

            if (errorFieldList.contains(title)) {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.light_orange));
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.switch_property_text));
            }
        } catch (Exception e) {
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    /**
     * Used for the asset number. The box is disabled when isReadOnly is true and is never
     * re-enabled here. When isCostToReplace is true, only the title and its colour are set.
     */
    private void setDetailInfoView(RelativeLayout viewId, String title, String infoText, String placeHolderName, boolean isCostToReplace, boolean isReadOnly) {
        try {
            viewId.setVisibility(View.VISIBLE);
            TextView titleTextView = viewId.findViewById(R.id.textView);
            titleTextView.setText(title);

            if (!isCostToReplace) {
                EditText infoTextView = viewId.findViewById(R.id.edittext);
                if (isReadOnly) {
                    infoTextView.setEnabled(false);
                }
                if (infoText.isEmpty()) {
                    infoTextView.setHint(placeHolderName);
                } else {
                    infoTextView.setText(infoText);
                }
            }

            if (errorFieldList.contains(title)) {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.light_orange));
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.switch_property_text));
            }
        } catch (Exception e) {
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    /**
     * Overload resolution sends the literal false here, through boxing, because no other
     * four-argument overload takes a boolean. The indicator is shown when hasIndicator is true and
     * is never hidden otherwise.
     */
    private void setDetailInfoView(RelativeLayout viewId, String title, String infoText, Boolean hasIndicator) {
        try {
            viewId.setVisibility(View.VISIBLE);

            TextView titleTextView = viewId.findViewById(R.id.textView);
            TextView infoTextView = viewId.findViewById(R.id.detail_info_label);

            titleTextView.setText(title);
            infoTextView.setText(infoText);

            if (hasIndicator) {
                ImageView indicatorImagView = viewId.findViewById(R.id.detail_info_indicator);
                indicatorImagView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    /**
     * Offers camera, gallery or cancel. The tapped option is found by comparing its text with the
     * same localized strings used to build the list.
     */
    private void openImageIntent() {

        final CharSequence[] options = {getString(R.string.camera_take_photo), getString(R.string.camera_from_gallery), getString(R.string.cancel_uppercase)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.add_photo_dialog_title));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(getString(R.string.camera_take_photo))) {
                    Analytics.INSTANCE.logEvent("Adding Images Through Camera", "");
                    PackageManager pm = getActivity().getPackageManager();
                    // FEATURE_CAMERA means a camera facing away from the screen, so a device with
                    // only a front camera gets the not-supported dialog.
                    if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        int cameraPermissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // Without CAMERA permission, the permission chain starts with the
                            // storage request; see requestCameraPermission and
                            // onRequestPermissionsResult.
                            requestCameraPermission();
                        } else {
                            startCamera();
                        }
                    } else {
                        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setTitle(getString(R.string.camera_error));
                        builder.setMessage(getString(R.string.camera_not_supported_message));
                        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                } else if (options[item].equals(getString(R.string.camera_from_gallery))) {
                    Analytics.INSTANCE.logEvent("Adding Images From Gallery", "");
                    Intent pick = new Intent(Intent.ACTION_PICK);
                    pick.setType("image/*");
                    // Allowing several selections means the result can come back as ClipData or as
                    // a single data URI. onActivityResult handles both forms.
                    pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResultNoPIN(pick, REQUEST_PHOTOS);
                } else if (options[item].equals(getString(R.string.cancel_uppercase))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Request code 1000 is the photo viewer returning. It only re-reads the image count to toggle
     * the add button. Every other result that carries an intent is treated as picked images,
     * whatever its request code or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == 1000) {

            List<OneSiteImageDocument> imagesList = mOneSiteAsset.getImagesByAssetId();

            mHorizontalViewImageAdapter.setCanAddButton(imagesList.size() < MAX_PHOTOS);
            mHorizontalViewImageAdapter.notifyDataSetChanged();
        } else if (imageReturnedIntent != null) {
            try {
                Uri selectedImage;
                byte[] inputData;

                Log.i("PHOTO", imageReturnedIntent.getClipData() != null ? "Not Null" : "Null");

                if (imageReturnedIntent.getClipData() != null) {
                    int imageCount;

                    // The free room is computed once, before the loop, because images are added
                    // asynchronously and the stored count does not grow during the loop. With 7
                    // stored and 5 picked, the room is 3, so only the first 3 are processed; with
                    // 2 picked, both are.
                    imageCount = 10 - mOneSiteAsset.getImagesByAssetId().size();

                    if (imageReturnedIntent.getClipData().getItemCount() <= imageCount) {
                        imageCount = imageReturnedIntent.getClipData().getItemCount();
                    }

                    for (int i = 0; i < imageCount; i++) {

                        selectedImage = imageReturnedIntent.getClipData().getItemAt(i).getUri();
                        EventLogger.sharedInstance().logEvent(getActivity(), "Image selected from the image gallary");

                        // Each picked URI is read fully into memory before being handed to
                        // ProcessImage.
                        InputStream input = getActivity().getContentResolver().openInputStream(selectedImage);
                        inputData = ImageUtils.convertInputStreamToByteArray(input);
                        if (mOneSiteAsset == null) {
                            onResume();
                        }

                        if (inputData != null) {
                            // Using THREAD_POOL_EXECUTOR lets several images be processed in
                            // parallel. Plain execute() would queue them one after another on
                            // AsyncTask's serial executor.
                            new ProcessImage(inputData, getContext(), mOneSiteAsset).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } else if (imageReturnedIntent.getData() != null) {
                    // A single selection arrives as the intent's data URI instead of ClipData.
                    selectedImage = imageReturnedIntent.getData();
                    InputStream input = getContext().getContentResolver().openInputStream(selectedImage);
                    inputData = ImageUtils.convertInputStreamToByteArray(input);
                    if (mOneSiteAsset == null) {
                        onResume();
                    }

                    if (inputData != null) {
                        new ProcessImage(inputData, getContext(), mOneSiteAsset).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            } catch (Exception e) {
                EventLogger.sharedInstance().logEvent(getActivity(), "Error", e, null);
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for the thumbnail strip. addItem opens the photo-source chooser, and showItem opens
     * the full-screen viewer for the tapped image.
     */
    private ItemClickCallback mItemClickCallback = new ItemClickCallback() {
        @Override
        public void addItem() {
            Analytics.INSTANCE.logEvent("Adding Images Using List View Add Button","");
            openImageIntent();
        }

        @Override
        public void showItem(int position) {

            Intent intent = new Intent(getActivity().getApplicationContext(), PhotoViewerActivity.class);
            Bundle intentArgs = new Bundle();

            intentArgs.putLong(PhotoViewerActivity.Companion.getARG_ASSET_PK(), mOneSiteAsset.getPk());
            // The page number is the adapter position minus one; a tap at position 3 opens page 2.
            intentArgs.putInt(PhotoViewerActivity.Companion.getARG_PAGE_NUMBER(), position - 1);
            intentArgs.putString(PhotoViewerActivity.Companion.getARG_ASSET_STR(), "Asset_Item");
            intent.putExtras(intentArgs);

            // Request code 1000 sends the return into the image-count branch of onActivityResult.
            startActivityForResult(intent, 1000);
        }
    };

    /**
     * Starts the permission chain with the storage request. If the platform says a rationale
     * should be shown, the request is sent only after the user taps Ok on the rationale dialog.
     * Dismissing that dialog any other way sends no request.
     */
    private void requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");
        if ((shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.permission_camera_rationale));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Checks for a camera again, because onRequestPermissionsResult also calls this method. It
     * then launches CameraActivity with the photo cap, the asset key and a thumbnail width of 50.
     * Nothing is launched when the asset is null. The activity is not started for a result; new
     * photos show up through the refresh in onResume and the GalleryImageAdded handler.
     */
    public void startCamera() {

        PackageManager pm = getActivity().getPackageManager();

        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
            cameraIntent.putExtra("ARG_MAX_PICTURES", MAX_PHOTOS);
            if (mOneSiteAsset != null) {
                cameraIntent.putExtra("ARG_ASSET_PK", mOneSiteAsset.getPk());

                try {
                    int thumbWidth = 50;
                    cameraIntent.putExtra("ARG_THUMB_WIDTH", thumbWidth);
                } catch (Exception e) {
                    Log.e(TAG, "no approximate width" + e);
                }
                startActivity(cameraIntent);
            }
        } else {
            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.camera_error));
            builder.setMessage(getString(R.string.camera_not_supported_message));
            builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * One watcher class serves four boxes and branches on its EditBoxType. Only non-empty text is
     * written, so clearing a box leaves the old value on the entity. save therefore also checks
     * whether the box itself is empty for required text fields.
     */
    private class AssetEditTextWatcher implements TextWatcher {
        private EditBoxType mEditBoxType;

        public AssetEditTextWatcher(EditBoxType editBoxType) {
            mEditBoxType = editBoxType;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!editable.toString().isEmpty()) {
                if (mEditBoxType == EditBoxType.AssetModel) {
                    mOneSiteAsset.setModel(editable.toString());
                    removeInvalidField(R.string.asset_model_title);
                } else if (mEditBoxType == EditBoxType.AssetSerialNumber) {
                    mOneSiteAsset.setSerial(editable.toString());
                    removeInvalidField(R.string.asset_serial_number_title);
                } else if (mEditBoxType == EditBoxType.AssetPONumber) {
                    mOneSiteAsset.setPurchaseOrderNumber(editable.toString());
                    removeInvalidField(R.string.asset_po_number_title);
                } else if (EditBoxType.VendorNumber.equals(mEditBoxType)) {
                    mOneSiteAsset.setVendorNumber(editable.toString());
                    // A typed vendor number replaces any vendor picked from the list by setting
                    // the id to an empty string. That string is non-null, so save's
                    // vendor-required check, which tests only for null, passes.
                    mOneSiteAsset.setVendorId("");
                    removeInvalidField(R.string.asset_vendor_title);
                }

                // After any non-empty edit, the error banner is hidden and the save and cancel
                // buttons are shown.
                binding.fieldErrorMessageEditAssets.setVisibility(View.INVISIBLE);
                binding.layoutEditAssetsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Selects which entity property an AssetEditTextWatcher writes into.
     */
    private enum EditBoxType {
        AssetModel,
        AssetSerialNumber,
        AssetPONumber,
        VendorNumber;
    }

    /**
     * Stores the localized title, the same string populateView passes as the row title, so the
     * contains check in each setDetailInfoView overload matches it. A field is listed at most
     * once.
     */
    private void addInvalidField(int id) {
        String fieldName = getActivity().getString(id);
        if (!errorFieldList.contains(fieldName)) {
            errorFieldList.add(fieldName);
        }
    }

    /**
     * Removes the title if it is present. An unmarked field is a no-op.
     */
    private void removeInvalidField(int id) {
        String fieldName = getActivity().getString(id);
        if (errorFieldList.contains(fieldName)) {
            errorFieldList.remove(fieldName);
        }
    }

    /**
     * Calls populateView first so the marked titles turn orange. The form counts as valid only
     * when errorFieldList is empty; the banner is shown or hidden to match, and the button row is
     * toggled the opposite way.
     */
    private Boolean isFieldsValid() {
        this.populateView();

        if ((errorFieldList != null) && (errorFieldList.size() != 0)) {
            binding.fieldErrorMessageEditAssets.setVisibility(View.VISIBLE);
            binding.layoutEditAssetsButton.setVisibility(View.INVISIBLE);
            return false;
        } else {
            binding.fieldErrorMessageEditAssets.setVisibility(View.INVISIBLE);
            binding.layoutEditAssetsButton.setVisibility(View.VISIBLE);
            return true;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The picker's month index starts at 0, hence the +1. Month index 2 and day 5 give "3/5/"
        // followed by the year. The lenient MM/dd/yyyy parse accepts single digits and returns
        // midnight of that day in the default time zone. If parsing fails, null is stored.
        String dateString = (month + 1) + "/" + day + "/" + year;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;

        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The target comes from the static field set by the select*Date method that opened the
        // picker. An unmatched value changes no date, but the form is still re-rendered.
        switch (defaultDatePickerViewId) {
            case INSTALLED_DATE:
                mOneSiteAsset.setInstallDate(date);
                removeInvalidField(R.string.asset_date_installed_title);
                break;
            case WARRANTY_EXPIRATION_DATE:
                mOneSiteAsset.setWarrantyExpirationDate(date);
                removeInvalidField(R.string.asset_warranty_expiration_title);
                break;
            case INSPECTION_DATE:
                mOneSiteAsset.setInspectionDate(date);
                removeInvalidField(R.string.asset_last_inspection_title);
                break;
            case PURCHASE_DATE:
                mOneSiteAsset.setPurchaseDate(date);
                removeInvalidField(R.string.asset_date_purchased_title);
                break;
        }

        populateView();
        binding.fieldErrorMessageEditAssets.setVisibility(View.GONE);
        binding.layoutEditAssetsButton.setVisibility(View.VISIBLE);
    }

    /**
     * In dual pane, the detail frame is replaced with AssetDetailFragment for the same asset. In
     * single pane, the screen goes back. Both save and cancel finish through here.
     */
    private void close() {
        if (mIsDualPane) {
            AssetDetailFragment assetDetailFragment = AssetDetailFragment.newInstance(mIsDualPane, mOneSiteAsset.getId(), mOneSiteAsset.getPk());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.asset_detail_content_frame, assetDetailFragment, AssetDetailFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Opens AttributeSelectorFragment as a dialog. The choice comes back through
     * mAttributeSelectorListener, and the predicate lets selectItem limit items to the current
     * category.
     */
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType type, String title, WhereCondition.PropertyCondition predicate) {
        FragmentManager fm = getSupportFragmentManager();

        if (fm != null) {
            AttributeSelectorFragment attributeSelectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
            attributeSelectorFragment.setAttributeType(type);
            attributeSelectorFragment.setListener(mAttributeSelectorListener);
            attributeSelectorFragment.setDualPane(mIsDualPane);
            attributeSelectorFragment.setPredicate(predicate);
            attributeSelectorFragment.show(fm.beginTransaction(), "");
        }
    }

    /**
     * Writes the id of the selected attribute into the entity and clears that field's error mark.
     * A null selection clears the field for make, colour, condition, the three accounts and
     * vendor.
     */
    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object item) {
            if (attributeType == AttributeSelectorFragment.AttributeType.Category) {
                OneSiteCategory selectedCategory = (OneSiteCategory) item;
                mOneSiteAsset.setProblemCtegoryId(selectedCategory.getId());
                // Changing the category clears the item id and name. The item therefore counts as
                // missing in save until one is picked for the new category.
                mOneSiteAsset.setProblemItemId(null);
                mOneSiteAsset.setItemName(null);
                removeInvalidField(R.string.asset_category_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetItem) {
                OneSiteItem selectedItem = (OneSiteItem) item;
                // The item id is stored as a string.
                mOneSiteAsset.setProblemItemId(String.valueOf(selectedItem.getId()));
                mOneSiteAsset.setItemName(selectedItem.getName());
                removeInvalidField(R.string.asset_item_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetMake) {
                OneSiteAssetMake assetMake = (OneSiteAssetMake) item;
                if (assetMake != null)
                    mOneSiteAsset.setMakeId(assetMake.getId());
                else
                    mOneSiteAsset.setMakeId(null);
                removeInvalidField(R.string.asset_make_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetColor) {
                OneSiteAssetColor color = (OneSiteAssetColor) item;
                if (color != null)
                    mOneSiteAsset.setColorId(color.getId());
                else
                    mOneSiteAsset.setColorId(null);
                removeInvalidField(R.string.asset_color_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetCondition) {
                OneSiteAssetCondition condition = (OneSiteAssetCondition) item;
                if (condition != null)
                    mOneSiteAsset.setConditionId(condition.getId());
                else
                    mOneSiteAsset.setConditionId(null);
                removeInvalidField(R.string.asset_condition_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetCapitalAccount) {
                OneSiteAssetLedgerAccount ledgerAccount = (OneSiteAssetLedgerAccount) item;
                if (ledgerAccount != null)
                    mOneSiteAsset.setCapitalAccount(ledgerAccount.getId());
                else
                    mOneSiteAsset.setCapitalAccount(null);
                removeInvalidField(R.string.asset_capital_acc_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetAccumulatedDepreciationAccount) {
                OneSiteAssetLedgerAccount ledgerAccount = (OneSiteAssetLedgerAccount) item;
                if (ledgerAccount != null)
                    mOneSiteAsset.setAccumulatedDepreciationAccount(ledgerAccount.getId());
                else
                    mOneSiteAsset.setAccumulatedDepreciationAccount(null);
                removeInvalidField(R.string.asset_accum_depr_acc_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetDepreciationExpenseAccount) {
                OneSiteAssetLedgerAccount ledgerAccount = (OneSiteAssetLedgerAccount) item;
                if (ledgerAccount != null)
                    mOneSiteAsset.setDepreciatingExpenseAccount(ledgerAccount.getId());
                else
                    mOneSiteAsset.setDepreciatingExpenseAccount(null);
                removeInvalidField(R.string.depc_exp_acc);
            } else if (attributeType.equals(AttributeSelectorFragment.AttributeType.AssetVendor)) {
                OneSiteAssetVendor vendor = (OneSiteAssetVendor) item;
                if (vendor != null) {
                    mOneSiteAsset.setVendorId(vendor.getId());
                    // Picking a vendor from the list sets both its id and its number, so the
                    // offline vendor box shows the matching number.
                    mOneSiteAsset.setVendorNumber(vendor.getVendorNumber());
                } else {
                    mOneSiteAsset.setVendorId(null);
                    mOneSiteAsset.setVendorNumber(null);
                }
                removeInvalidField(R.string.asset_vendor_title);
            }

            // Rebuilds the options menu and re-renders the form so the chosen name appears in its
            // row.
            getActivity().invalidateOptionsMenu();
            populateView();

            binding.fieldErrorMessageEditAssets.setVisibility(View.INVISIBLE);
            binding.layoutEditAssetsButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void completedStatusChanged(Boolean isCompleted) {

        }

        @Override
        public void completionNoteAdded(String noteText) {

        }
    };

    /**
     * Dispatches taps on the data-bound layout, which registered this fragment through
     * setClickHandler, by the id of the view tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancelEditAssets:
                cancel();
                break;
            case R.id.buttonSaveEditAssets:
                save();
                break;
            case R.id.notesViewEditAssets:
                addNote();
                break;
            case R.id.vendorNumberViewEditAssets:
                selectVendor();
                break;
            case R.id.warrantyDateViewEditAssets:
                selectWarrantyDate();
                break;
            case R.id.purchasedDateViewEditAssets:
                selectPurchaseDate();
                break;
            case R.id.lastInspectionDateEditAssets:
                selectInspectionDate();
                break;
            case R.id.dateInstalledViewEditAssets:
                selectInstalledDate();
                break;
            case R.id.conditionViewEditAssets:
                selectCondition();
                break;
            case R.id.colorViewEditAssets:
                selectColor();
                break;
            case R.id.makeViewEditAssets:
                selectMake();
                break;
            case R.id.itemViewEditAssets:
                selectItem();
                break;
            case R.id.categoryViewEditAssets:
                selectCategory();
                break;
            case R.id.capitalAccountViewEditAssets:
                selectCapitalAccount();
                break;
            case R.id.accumulatedAccountViewEditAssets:
                selectAccumulatedDepreciationAccount();
                break;
            case R.id.deprecationExpenseViewEditAssets:
                selectDepreciationExpenseAccount();
                break;
        }
    }

    /**
     * refresh reloads the entity from the store, discarding every unsaved in-memory edit before
     * the screen closes.
     */
    public void cancel() {
        if (mOneSiteAsset != null) {
            mOneSiteAsset.refresh();
        }
        close();
    }

    /**
     * Runs in three phases. First, each missing field that the session marks required is added to
     * errorFieldList. Next come the date-order checks, each of which shows a dialog and returns
     * without saving. Finally, isFieldsValid decides whether to persist. Earlier error marks are
     * not cleared here; only edits remove them.
     */
    public void save() {

        // The item is required in every case, with no session flag.
        if (mOneSiteAsset.getProblemItemId() == null) {
            addInvalidField(R.string.asset_item_title);
        }

        if (mOneSiteAsset.getMakeId() == null && SessionService.INSTANCE.getAssetMakeRequired()) {
            addInvalidField(R.string.asset_make_title);
        }

        // A text field counts as missing when the entity value is null or the box is empty,
        // because the watchers never write an empty string.
        if ((mOneSiteAsset.getModel() == null || mModelEditText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetModelRequired()) {
            addInvalidField(R.string.asset_model_title);
        }

        if ((mOneSiteAsset.getSerial() == null || mSeialNumberEditText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetSerialNumberRequired()) {
            addInvalidField(R.string.asset_serial_number_title);
        }

        if ((mOneSiteAsset.getColorId() == null) && SessionService.INSTANCE.getAssetColorRequired()) {
            addInvalidField(R.string.asset_color_title);
        }

        if ((mOneSiteAsset.getConditionId() == null) && SessionService.INSTANCE.getAssetConditionRequired()) {
            addInvalidField(R.string.asset_condition_title);
        }

        if ((mOneSiteAsset.getPurchaseOrderNumber() == null || mPONumberEditText.getText().toString().isEmpty( )) && SessionService.INSTANCE.getAssetPONumberRequired()) {
            addInvalidField(R.string.asset_po_number_title);
        }

        if ((mOneSiteAsset.getPurchasePrice() == null || mPurchasePriceEditeText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetPurchasePriceRequired()) {
            addInvalidField(R.string.asset_purchase_value_title);
            // This title is never recoloured, so the inline setError is what marks the field.
            mPurchasePriceEditeText.setError(getString(R.string.asset_purchase_value_error));
        }

        if ((mOneSiteAsset.getReplacementCost() == null || mCostToReplaceEditText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetCostToReplaceRequired()) {
            addInvalidField(R.string.asset_cost_to_replace_title);
            mCostToReplaceEditText.setError(getString(R.string.asset_cost_to_replace_error));
        }

        if (SessionService.INSTANCE.getAssetNotesRequired() && (mOneSiteAsset.getNotes() == null || mOneSiteAsset.getNotes().isEmpty())) {
            addInvalidField(R.string.asset_notes_title);
        }

        if ((mOneSiteAsset.getPurchaseDate() == null) && SessionService.INSTANCE.getAssetDatePurchasedRequired()) {
            addInvalidField(R.string.asset_date_purchased_title);
        }

        if (SessionService.INSTANCE.isPurchasingEnabled()) {
            if ((mOneSiteAsset.getVendorId() == null) && SessionService.INSTANCE.getAssetVendorNumberRequired()) {
                addInvalidField(R.string.asset_vendor_title);
            }

            if ((mOneSiteAsset.getCapitalAccount() == null) && SessionService.INSTANCE.getCapitalAccountRequired()) {
                addInvalidField(R.string.asset_capital_acc_title);
            }

            if ((mOneSiteAsset.getAccumulatedDepreciationAccount() == null) && SessionService.INSTANCE.getAccumulatedAccountRequired()) {
                addInvalidField(R.string.asset_accum_depr_acc_title);
            }

            if ((mOneSiteAsset.getDepreciatingExpenseAccount() == null) && SessionService.INSTANCE.getAssetDeprecitionExpAccountRequired()) {
                addInvalidField(R.string.depc_exp_acc);
            }
        }

        // The branches are chained, so install is compared with purchase only when both dates are
        // set. Example: purchased on day 10 and installed on day 5 shows the dialog. Equal times
        // pass, because the comparison is a strict less-than.
        if ((mOneSiteAsset.getInstallDate() == null)) {
            if (SessionService.INSTANCE.getAssetDateInstalledRequired()) {
                addInvalidField(R.string.asset_date_installed_title);
            }
        } else if ((mOneSiteAsset.getPurchaseDate() == null)) {
            if (SessionService.INSTANCE.getAssetDatePurchasedRequired()) {
                addInvalidField(R.string.asset_date_purchased_title);
            }
        } else if ((mOneSiteAsset.getInstallDate().getTime() < mOneSiteAsset.getPurchaseDate().getTime())) {
            showDialog(getString(R.string.asset_installed_date_purchased_date_condition_title));
            return;
        }

        // A warranty date is checked against the purchase date first and then against the install
        // date. Either one being later than the warranty date stops the save.
        if ((mOneSiteAsset.getWarrantyExpirationDate() == null)) {
            if (SessionService.INSTANCE.getAssetWarrantyExpiredDateRequired()) {
                addInvalidField(R.string.asset_warranty_expiration_title);
            }
        } else {
            if ((mOneSiteAsset.getPurchaseDate() == null)) {
                if (SessionService.INSTANCE.getAssetDatePurchasedRequired()) {
                    addInvalidField(R.string.asset_date_purchased_title);
                }
            } else if ((mOneSiteAsset.getWarrantyExpirationDate().getTime() < mOneSiteAsset.getPurchaseDate().getTime())) {
                showDialog(getString(R.string.asset_warranty_date_purchased_date_condition_title));
                return;
            }

            if ((mOneSiteAsset.getInstallDate() == null)) {
                if (SessionService.INSTANCE.getAssetDateInstalledRequired()) {
                    addInvalidField(R.string.asset_date_installed_title);
                }
            } else if ((mOneSiteAsset.getWarrantyExpirationDate().getTime() < mOneSiteAsset.getInstallDate().getTime())) {
                showDialog(getString(R.string.asset_warranty_date_installed_date_condition_title));
                return;
            }
        }

        // An inspection date gets the same two checks as the warranty date, against the purchase
        // date and then the install date.
        if ((mOneSiteAsset.getInspectionDate() == null)) {
            if (SessionService.INSTANCE.getAssetLastInspectionDateRequired()) {
                addInvalidField(R.string.asset_last_inspection_title);
            }
        } else {
            if ((mOneSiteAsset.getPurchaseDate() == null)) {
                if (SessionService.INSTANCE.getAssetDatePurchasedRequired()) {
                    addInvalidField(R.string.asset_date_purchased_title);
                }
            } else if ((mOneSiteAsset.getInspectionDate().getTime() < mOneSiteAsset.getPurchaseDate().getTime())) {
                showDialog(getString(R.string.asset_inspection_date_purchase_date_condition_title));
                return;
            }

            if ((mOneSiteAsset.getInstallDate() == null)) {
                if (SessionService.INSTANCE.getAssetDateInstalledRequired()) {
                    addInvalidField(R.string.asset_date_installed_title);
                }
            } else if ((mOneSiteAsset.getInspectionDate().getTime() < mOneSiteAsset.getInstallDate().getTime())) {
                showDialog(getString(R.string.asset_inspection_date_installed_date_condition_title));
                return;
            }
        }

        if (isFieldsValid()) {
            if (mOneSiteAsset.getInstallDate() != null && mOneSiteAsset.getPurchaseDate() != null) {
                if (mOneSiteAsset.getInstallDate().getTime() < mOneSiteAsset.getPurchaseDate().getTime()) {
                    showDialog(getString(R.string.asset_edit_date_warning_message));
                    return;
                }
            }
            // Marks the entity for sync before update writes the row. close then leaves the
            // screen.
            mOneSiteAsset.setMarkedForSync(true);
            mOneSiteAsset.update();
            Analytics.INSTANCE.logEvent("Asset_Edit","");
            close();
        }
    }

    /**
     * In single pane, the note screen replaces the content frame and is added to the back stack,
     * so back returns to this form. In dual pane, it is shown as a dialog through the child
     * fragment manager.
     */
    public void addNote() {

        FragmentManager fm = getSupportFragmentManager();

        if (mIsDualPane) {
            fm = getChildFragmentManager();
        }

        if (fm != null) {
            NoteFragment noteFragment = new NoteFragment();
            noteFragment.setNote(mOneSiteAsset.getNotes());
            noteFragment.setListener(mNoteListener);
            noteFragment.setDualPane(mIsDualPane);
            noteFragment.setTitle(getString(R.string.drawer_title_asset));
            noteFragment.setLengthForEditBox(NOTES_LENGTH);

            FragmentTransaction transaction = fm.beginTransaction();

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (!mIsDualPane) {
                transaction.replace(R.id.asset_content_frame, noteFragment, NoteFragment.TAG)
                        .addToBackStack(NoteFragment.TAG)
                        .commit();
            } else {
                noteFragment.show(transaction, NoteFragment.TAG);
            }
        }
    }

    /**
     * Stores the note returned from NoteFragment and re-renders so the notes row shows it.
     */
    private NoteListener mNoteListener = new NoteListener() {
        @Override
        public void completed(String note, Integer type) {
            mOneSiteAsset.setNotes(note);
            populateView();
        }
    };

    /**
     * Each date selector stores its target code in the shared static field before the picker
     * opens, so onDateSet knows which date to write. The purchase, inspection and install pickers
     * ask for a maximum date, and the warranty picker asks for a minimum.
     */
    public void selectPurchaseDate() {
        defaultDatePickerViewId = PURCHASE_DATE;
        //display the datePicker
        RPDatePicker datePicker = new RPDatePicker(this, getString(R.string.choose_purchase_date), getActivity(), this.getSupportFragmentManager());
        datePicker.setMaxDateRequired(true);
        datePicker.show();
    }

    public void selectInspectionDate() {
        defaultDatePickerViewId = INSPECTION_DATE;
        //display the datePicker
        RPDatePicker datePicker = new RPDatePicker(this, getString(R.string.choose_last_inspection_date), getActivity(), this.getSupportFragmentManager());
        datePicker.setMaxDateRequired(true);
        datePicker.show();
    }

    public void selectInstalledDate() {
        defaultDatePickerViewId = INSTALLED_DATE;
        //display the datePicker
        RPDatePicker datePicker = new RPDatePicker(this, getString(R.string.choose_installed_date), getActivity(), this.getSupportFragmentManager());
        datePicker.setMaxDateRequired(true);
        datePicker.show();
    }

    public void selectWarrantyDate() {
        defaultDatePickerViewId = WARRANTY_EXPIRATION_DATE;
        //display the datePicker
        RPDatePicker datePicker = new RPDatePicker(this, getString(R.string.choose_warranty_expiration_date), getActivity(), this.getSupportFragmentManager());
        datePicker.setMinDateRequired(true);
        datePicker.show();
    }

    public void selectCategory() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.Category, getString(R.string.attr_select_category), null);
    }

    public void selectItem() {
        // Limits the selectable items to the current category using a raw condition string. A
        // category id of 7 produces the text = "7" against ServiceCategoryId.
        WhereCondition.PropertyCondition predicate = new WhereCondition.PropertyCondition(OneSiteItemDao.Properties.ServiceCategoryId, String.format(" = \"%s\"", mOneSiteAsset.getProblemCtegoryId()));
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetItem, getString(R.string.attr_select_item), predicate);
    }

    public void selectColor() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetColor, getString(R.string.attr_select_color), null);
    }

    public void selectCondition() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetCondition, getString(R.string.attr_select_condition), null);
    }

    public void selectVendor() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetVendor, getString(R.string.attr_select_vendor), null);
    }

    public void selectCapitalAccount() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetCapitalAccount, getString(R.string.attr_select_capital_account), null);
    }

    public void selectAccumulatedDepreciationAccount() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetAccumulatedDepreciationAccount, getString(R.string.attr_select_accumulated_depreciation_account), null);
    }

    public void selectDepreciationExpenseAccount() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetDepreciationExpenseAccount, getString(R.string.attr_select_depreciation_expense_account), null);
    }

    public void selectMake() {
        // The make selector uses the make placeholder string as its title.
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetMake, getString(R.string.asset_make_placeholder), null);
    }
}
