/*
 * Shows one asset read from the local GreenDao store: its fields, a horizontal strip of image
 * thumbnails, and menu items and buttons that open the edit, transfer and retire screens. onCreate
 * reads the asset id and local primary key, onViewCreated binds the views and loads mOneSiteAsset
 * through getMetaData, and populateView and updateImagesView then fill the screen from that one
 * shared object. onResume and each GalleryImageAdded bus event refill the screen. Photos are added
 * through a chooser dialog: the camera path runs a permission chain before opening CameraActivity,
 * and the gallery path returns URIs whose bytes go to ProcessImage on a thread pool. mOneSiteAsset
 * must be loaded before populateView or updateImagesView run, since both read it without a null
 * check.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.HorizontalViewImageAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity;
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity;
import com.garmerix.onesite.maintenance.databinding.AssetDetailFragmentBinding;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.GalleryImageAdded;
import com.garmerix.onesite.maintenance.listeners.DialogListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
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
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.AlertDialogFactory;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.ImageUtils;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.ProcessImage;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Also serves as the click handler for the transfer and retire buttons, which the binding routes
 * here through setClickHandler in onCreateView.
 */
public class AssetDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument bundle keys: newInstance writes them, and onCreate reads ASSET_ID and ASSET_PK back
     * through readOrRestoreLong.
     */
    private static final String ASSET_ID = "ASSET_ID";
    private static final String ASSET_PK = "ASSET_PK";
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    /**
     * Request code for the gallery pick in openImageIntent; onActivityResult handles it in its
     * general branch, not by matching this value.
     */
    private static final int REQUEST_PHOTOS = 0;

    /**
     * Permission request codes that onRequestPermissionsResult switches on; the storage code leads
     * on to a camera permission request before the camera is started.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 2;

    public static final String TAG = AssetDetailFragment.class.getName();
    Localization localization;
    TextView mAssetNumberTextView;
    TextView mAssetItemTextView;
    TextView mAssetCategoryTextView;
    TextView mAssetInstalledTextView;
    TextView mAssetLocationTextView;
    TextView mLocationView;

    /**
     * Receives taps from the thumbnail strip: addItem comes from the adapter's add button, and
     * showItem comes from a tapped thumbnail.
     */
    private final ItemClickCallback mItemClickCallback = new ItemClickCallback() {
        @Override
        public void addItem() {
            Analytics.INSTANCE.logEvent("Adding Images Using List View Add Button","");
            openImageIntent();
        }

        @Override
        public void showItem(int position) {
            Intent intent = new Intent(requireActivity().getApplicationContext(), PhotoViewerActivity.class);
            Bundle b = new Bundle();
            b.putLong(PhotoViewerActivity.Companion.getARG_ASSET_PK(), mOneSiteAsset.getPk());
            // The adapter position is reduced by one before it becomes the viewer's page number,
            // so adapter position 1 opens page 0 in PhotoViewerActivity.
            b.putInt(PhotoViewerActivity.Companion.getARG_PAGE_NUMBER(), position -1);
            b.putString(PhotoViewerActivity.Companion.getARG_ASSET_STR(), "Asset_Item");
            intent.putExtras(b);
            // Request code 1000 is matched in onActivityResult, which recounts the images and
            // resets the add button when the viewer returns.
            startActivityForResult(intent, 1000);
        }
    };

    /**
     * Replaced with a new adapter on each updateImagesView call; onActivityResult only reuses it
     * for the 1000 request code.
     */
    private HorizontalViewImageAdapter mHorizontalViewImageAdapter;
    /**
     * The server id is used first by getMetaData when it is above zero; the local primary key is
     * used otherwise.
     */
    private Long mAssetId;
    private Long mAssetPk;
    /**
     * Set from the host activity in onCreate. It chooses between replacing the detail frame (dual
     * pane) and the back-stacked main content frame (single pane).
     */
    private Boolean mIsDualPane;

    private GreenDaoHelper mGreenDaoHelper;
    private AlertDialog mAlertDialog;

    /**
     * Shared by every display, navigation and photo method here; getMetaData loads it once in
     * onViewCreated.
     */
    private OneSiteAsset mOneSiteAsset;

    maintenanceApplication application;
    private AssetDetailFragmentBinding binding;

    /**
     * Cap on images for one asset. The add button shows only while fewer than this many exist, so
     * 9 images keep it and 10 hide it, and CameraActivity receives the same cap.
     */
    private final int MAX_PHOTOS = 10;

    public AssetDetailFragment() {
    }

    /**
     * Constructs a new instance of the AssetDetailFragment
     *
     * @param isDualPane       whether the dual pane layout is used
     * @param assetId          assetId to display, may be null
     * @param transientAssetPk local primary key of the asset to display
     * @return a new instance of AssetDetailFragment
     */
    public static AssetDetailFragment newInstance(boolean isDualPane, Long assetId, Long transientAssetPk) {
        // assetId may be null, but transientAssetPk is unboxed by putLong, so it must not be null.
        AssetDetailFragment assetDetailFragment = new AssetDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        // When assetId is null the key is left out, so onCreate falls back to 0L and getMetaData
        // loads by primary key instead.
        if (assetId != null)
            args.putLong(ASSET_ID, assetId);
        args.putLong(ASSET_PK, transientAssetPk);
        assetDetailFragment.setArguments(args);
        return assetDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dual-pane flag comes from the host activity rather than from the IS_DUAL_PANE
        // argument.
        mIsDualPane = getBaseActivity().getDualPane();
        // readOrRestoreLong comes from BaseFragment and gets 0L as its fallback. getMetaData
        // treats an id of 0 or less as having no server id.
        mAssetId = readOrRestoreLong(ASSET_ID, savedInstanceState, 0L);
        mAssetPk = readOrRestoreLong(ASSET_PK, savedInstanceState, 0L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so bus events reach
        // GalleryImageAdded only while the fragment is started.
        FacilitiesPlusBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FacilitiesPlusBus.getInstance().unregister(this);
    }

    /**
     * Otto calls this for each GalleryImageAdded event posted while the fragment is registered; it
     * rebuilds both the fields and the thumbnail adapter.
     */
    @Subscribe
    public void GalleryImageAdded(GalleryImageAdded e){
        populateView();
        updateImagesView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem mi = menu.findItem(R.id.menu_edit_asset);
        MenuItem camera = menu.findItem(R.id.menu_camera);
        // The items are looked up by id and may be absent from the inflated menu, hence the null
        // checks; both are shown only when the user may edit assets.
        if (mi != null) {
            mi.setVisible(UserRights.Assets.INSTANCE.getCanEdit());
        }

        if (camera != null) {
            camera.setVisible(UserRights.Assets.INSTANCE.getCanEdit());
        }

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.asset_detail_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit_asset:
                // Editing and adding photos are both blocked while a sync is running; the user
                // gets a long toast instead.
                if (SyncService.INSTANCE.isSyncRunning()) {
                    android.widget.Toast.makeText(getAppContext(), getString(R.string.sync_in_progress_message), android.widget.Toast.LENGTH_LONG).show();
                } else {
                    editAssetDetail();
                }
                break;

            case R.id.menu_camera:
                Analytics.INSTANCE.logEvent("Camera Menu Button Pressed","");
                if (SyncService.INSTANCE.isSyncRunning()) {
                    android.widget.Toast.makeText(getAppContext(), getString(R.string.sync_in_progress_message), android.widget.Toast.LENGTH_LONG).show();
                } else {
                    openImageIntent();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the edit and camera items as handled; any other item goes to the
        // superclass.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Ids that match neither button are ignored.
        switch (v.getId()) {
            case R.id.buttonAssetsDetailTransfer:
                transferAsset();
                break;

            case R.id.buttonAssetsDetailRetire:
                showRetireAssetFragment();
                break;

            default:
                break;
        }
    }

    /**
     * Launch asset edit fragment
     */
    private void editAssetDetail() {
        // In dual pane the edit screen replaces the detail frame without a back-stack entry. In
        // single pane it is pushed onto the back stack over the main content frame.
        if (mIsDualPane) { // Dual pane
            AssetEditDetailFragment assetEditDetailFragment = AssetEditDetailFragment.newInstance(mOneSiteAsset.getId(), mOneSiteAsset.getPk(),  mIsDualPane);
            getSupportFragmentManager().beginTransaction().replace(R.id.asset_detail_content_frame, assetEditDetailFragment, AssetEditDetailFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } else { // Single pane

            // Check if the fragment is already in the backstack
            AssetEditDetailFragment assetEditDetailFragment = (AssetEditDetailFragment) getSupportFragmentManager().findFragmentByTag(AssetEditDetailFragment.TAG);
            // A tagged edit fragment already held by the manager is attached again rather than
            // created a second time.
            if (assetEditDetailFragment != null) {
                getSupportFragmentManager().beginTransaction().attach(assetEditDetailFragment).addToBackStack(TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            } else {
                // The new instance gets both the server id, which may be null, and the local
                // primary key, so the edit screen can find an asset that has not been synced.
                assetEditDetailFragment = AssetEditDetailFragment.newInstance(mOneSiteAsset.getId(), mOneSiteAsset.getPk(), mIsDualPane);
                getSupportFragmentManager().beginTransaction().replace(R.id.asset_content_frame, assetEditDetailFragment, AssetEditDetailFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(AssetEditDetailFragment.TAG).commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // In dual pane the title is left to the host, because this fragment shares the screen with
        // the list.
        if (!mIsDualPane) {
            setTitle(getString(R.string.asset_detail_title));
        }

        // Rebuilt on every resume, so values are refreshed after the user comes back from the
        // edit, transfer or retire screens.
        populateView();
        updateImagesView();
        Analytics.INSTANCE.logEvent("Asset Detail", "");

    }

    /**
     * Each request asks for one permission, so only grantResults[0] is checked; an empty array, as
     * when the request is interrupted, counts as a denial.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    android.widget.Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), android.widget.Toast.LENGTH_LONG).show();
                }
                break;
            }

            // On older platforms the storage grant is the first step of the camera flow; the
            // camera permission is then requested or, if it is already held, the camera starts.
            case REQUEST_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        startCamera();
                    }
                } else {
                    android.widget.Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), android.widget.Toast.LENGTH_LONG).show();
                }
                break;
            }

            // Request codes this fragment did not issue are passed to the superclass.
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }



    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The orientation is unlocked here so the detail screen can rotate.
        OrientationUtils.INSTANCE.unlockOrientation(getActivity());
        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
        // fragment.
        setHasOptionsMenu(true);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        if (view != null) {
            mAssetNumberTextView = view.findViewById(R.id.asset_number);
            mAssetItemTextView = view.findViewById(R.id.asset_item);
            mAssetCategoryTextView = view.findViewById(R.id.asset_category);
            mAssetInstalledTextView = view.findViewById(R.id.asset_date_installed);
            mAssetLocationTextView = view.findViewById(R.id.asset_location);
            mLocationView = view.findViewById(R.id.location);
            // binding is already set because onCreateView runs before this method; the strip
            // scrolls horizontally.
            binding.recyclerViewAssetsDetail.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerViewAssetsDetail.setLayoutManager(layoutManager);
            application = (maintenanceApplication) requireActivity().getApplication();
            // localization has to be set before populateView, which takes its date format from it.
            localization = maintenanceApplication.Companion.getLocalization();

            // Users without edit rights lose the transfer and retire buttons as well as the edit
            // and camera menu items.
            if (!UserRights.Assets.INSTANCE.getCanEdit()) {
                binding.buttonAssetsDetailTransfer.setVisibility(View.GONE);
                binding.buttonAssetsDetailRetire.setVisibility(View.GONE);
            }

            // Order matters: getMetaData must load mOneSiteAsset before updateImagesView and
            // populateView read it.
            getMetaData();
            updateImagesView();
            populateView();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding is kept in a field because populateView, updateImagesView and onViewCreated
        // all reach views through it.
        binding = AssetDetailFragmentBinding.inflate(inflater, container, false);

        // Routes the layout's click bindings to onClick.
        binding.setClickHandler(this);

        return binding.getRoot();
    }

    /**
     * Prepares the view of asset information
     */
    private void populateView() {
        // One padded month, day and year format is used for every date on this screen: installed,
        // warranty, inspection and purchase.
        SimpleDateFormat sdfDate = localization.getDatetimeLocalization().getMonthDateYearPadded();
        // asset number
        if (mOneSiteAsset.getNumber() != null) {
            mAssetNumberTextView.setText(getString(R.string.asset_number, mOneSiteAsset.getNumber()));
        } else {
            // An asset with no number is shown with the not-synced text inside the same asset
            // number string.
            mAssetNumberTextView.setText(getString(R.string.asset_number, getString(R.string.not_sync)));
        }

        // Asset Item
        OneSiteItem item = mGreenDaoHelper.getItemById(mOneSiteAsset.getProblemItemId());
        // The category is found through the item's service category id, so it is written only when
        // the item is found; if the item is missing, only the item text is cleared.
        if (item != null) {
            OneSiteCategory category = mGreenDaoHelper.getCategoryById(item.getServiceCategoryId());
            if (category != null) {
                mAssetCategoryTextView.setText(category.getCategoryName());
            } else {
                mAssetCategoryTextView.setText("");
            }
            mAssetItemTextView.setText(item.getName());
        } else {
            mAssetItemTextView.setText("");
        }

        // Asset Location
        if (mOneSiteAsset.getAssetLocation() != null) {
            mAssetLocationTextView.setText(mOneSiteAsset.getAssetLocation());
        } else {
            mAssetLocationTextView.setText("");
        }

        // Asset Location Info
        mLocationView.setText(mOneSiteAsset.getAssetLocationInfo());

        // Asset installed
        if (mOneSiteAsset.getInstallDate() != null) {
            mAssetInstalledTextView.setText(getString(R.string.asset_date_installed, sdfDate.format(mOneSiteAsset.getInstallDate())));
        } else {
            mAssetInstalledTextView.setText("");
        }

        // Always false here, so setDetailInfoView never shows the detail indicator on this screen.
        Boolean showDetailIndicator = false;
        // Asset Make
        OneSiteAssetMake make = mGreenDaoHelper.getAssetMakeById(mOneSiteAsset.getMakeId());
        if (make != null) {
            // Each row below follows the same pattern: show the value or related name if present,
            // and an empty string otherwise, so a stale value is never left behind.
            setDetailInfoView((RelativeLayout) binding.makeViewAssetsDetail, getString(R.string.asset_make_title), make.getName(), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.makeViewAssetsDetail, getString(R.string.asset_make_title), "", showDetailIndicator);
        }

        // Asset Model
        if (mOneSiteAsset.getModel() != null) {
            setDetailInfoView((RelativeLayout) binding.modelViewAssetsDetail, getString(R.string.asset_model_title), mOneSiteAsset.getModel(), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.modelViewAssetsDetail, getString(R.string.asset_model_title), "", showDetailIndicator);
        }

        // Asset Serial Number
        if (mOneSiteAsset.getSerial() != null) {
            setDetailInfoView((RelativeLayout) binding.serialNumberViewAssetsDetail, getString(R.string.asset_serial_number_title), mOneSiteAsset.getSerial(), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.serialNumberViewAssetsDetail, getString(R.string.asset_serial_number_title), "", showDetailIndicator);
        }

        // Asset Color
        OneSiteAssetColor color = mGreenDaoHelper.getAssetColorById(mOneSiteAsset.getColorId());
        if (color != null) {
            setDetailInfoView((RelativeLayout) binding.colorViewAssetsDetail, getString(R.string.asset_color_title), color.getName(), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.colorViewAssetsDetail, getString(R.string.asset_color_title), "", showDetailIndicator);
        }

        // Asset Condition
        OneSiteAssetCondition condition = mGreenDaoHelper.getAssetConditionById(mOneSiteAsset.getConditionId());
        if (condition != null) {
            setDetailInfoView((RelativeLayout) binding.conditionViewAssetsDetail, getString(R.string.asset_condition_title), condition.getName(), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.conditionViewAssetsDetail, getString(R.string.asset_condition_title), "", showDetailIndicator);
        }

        // Asset Notes
        if (mOneSiteAsset.getNotes() != null) {
            setDetailInfoView((RelativeLayout) binding.notesViewAssetsDetail, getString(R.string.asset_notes_title), mOneSiteAsset.getNotes(), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.notesViewAssetsDetail, getString(R.string.asset_notes_title), "", showDetailIndicator);
        }

        // Asset Warranty Date
        if (mOneSiteAsset.getWarrantyExpirationDate() != null) {
            setDetailInfoView((RelativeLayout) binding.warrantyDateViewAssetsDetail, getString(R.string.asset_warranty_expiration_title), sdfDate.format(mOneSiteAsset.getWarrantyExpirationDate()), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.warrantyDateViewAssetsDetail, getString(R.string.asset_warranty_expiration_title), "", showDetailIndicator);
        }

        // Asset Last Inspection Date
        if (mOneSiteAsset.getInspectionDate() != null) {
            setDetailInfoView((RelativeLayout) binding.lastInspectionDateAssetsDetail, getString(R.string.asset_last_inspection_title), sdfDate.format(mOneSiteAsset.getInspectionDate()), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.lastInspectionDateAssetsDetail, getString(R.string.asset_last_inspection_title), "", showDetailIndicator);
        }

        // Asset PO number
        if (mOneSiteAsset.getPurchaseOrderNumber() != null) {
            setDetailInfoView((RelativeLayout) binding.poNumberViewAssetsDetail, getString(R.string.asset_po_number_title), mOneSiteAsset.getPurchaseOrderNumber(), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.poNumberViewAssetsDetail, getString(R.string.asset_po_number_title), "", showDetailIndicator);
        }

        // Asset Purchase Date
        if (mOneSiteAsset.getPurchaseDate() != null) {
            setDetailInfoView((RelativeLayout) binding.purchasedDateViewAssetsDetail, getString(R.string.asset_date_purchased_title), sdfDate.format(mOneSiteAsset.getPurchaseDate()), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.purchasedDateViewAssetsDetail, getString(R.string.asset_date_purchased_title), "", showDetailIndicator);
        }

        // Asset Cost to replace
        if (mOneSiteAsset.getReplacementCost() != null) {
            // Formatted with two decimals in the default locale, so a cost of 1234.5 becomes
            // $1234.50.
            setDetailInfoView((RelativeLayout) binding.costReplaceViewAssetsDetail, getString(R.string.asset_cost_to_replace_title),
                    String.format("$%.2f", mOneSiteAsset.getReplacementCost()), showDetailIndicator);
        } else {
            setDetailInfoView((RelativeLayout) binding.costReplaceViewAssetsDetail, getString(R.string.asset_cost_to_replace_title), "", showDetailIndicator);
        }
        // The vendor and the three ledger account rows are shown only when purchasing is enabled
        // for the session, and are hidden otherwise.
        if (SessionService.INSTANCE.isPurchasingEnabled()) {
            // Asset Vendor Number
            OneSiteAssetVendor vendor = mGreenDaoHelper.getAssetVendorById(String.valueOf(mOneSiteAsset.getVendorId()));
            // The vendor is looked up by the string form of the asset's vendor id.
            if (vendor != null) {
                setDetailInfoView((RelativeLayout) binding.vendorNumberViewAssetsDetail, getString(R.string.asset_vendor_title), vendor.getName(), showDetailIndicator);
            } else {
                setDetailInfoView((RelativeLayout) binding.vendorNumberViewAssetsDetail, getString(R.string.asset_vendor_title), "", showDetailIndicator);
            }

            // Asset Ledger Capital Account
            OneSiteAssetLedgerAccount capital = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getCapitalAccount());
            if (capital != null) {
                setDetailInfoView((RelativeLayout) binding.capitalAccountViewAssetsDetail, getString(R.string.asset_capital_acc_title), capital.getName(), showDetailIndicator);
            } else {
                setDetailInfoView((RelativeLayout) binding.capitalAccountViewAssetsDetail, getString(R.string.asset_capital_acc_title), "", showDetailIndicator);
            }

            // Asset Ledger Accumulated Depreciation
            OneSiteAssetLedgerAccount accumulated = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getAccumulatedDepreciationAccount());
            if (accumulated != null) {
                setDetailInfoView((RelativeLayout) binding.accumulatedAccountViewAssetsDetail, getString(R.string.asset_accum_depr_acc_title), accumulated.getName(), showDetailIndicator);
            } else {
                setDetailInfoView((RelativeLayout) binding.accumulatedAccountViewAssetsDetail, getString(R.string.asset_accum_depr_acc_title), "", showDetailIndicator);
            }

            // Asset Ledger Account Depreciation Expenses
            OneSiteAssetLedgerAccount depreciation = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getDepreciatingExpenseAccount());
            if (depreciation != null) {
                setDetailInfoView((RelativeLayout) binding.deprecationExpenseViewAssetsDetail, getString(R.string.depc_exp_acc), depreciation.getName(), showDetailIndicator);
            } else {
                setDetailInfoView((RelativeLayout) binding.deprecationExpenseViewAssetsDetail, getString(R.string.depc_exp_acc), "", showDetailIndicator);
            }
        } else {
            // Hiding the four rows removes their space from the layout instead of leaving blank
            // rows.
            binding.vendorNumberViewAssetsDetail.setVisibility(View.GONE);
            binding.capitalAccountViewAssetsDetail.setVisibility(View.GONE);
            binding.accumulatedAccountViewAssetsDetail.setVisibility(View.GONE);
            binding.deprecationExpenseViewAssetsDetail.setVisibility(View.GONE);
        }

        // Transfer and retire both pass getId() to their fragments, so their button row is hidden
        // for an asset that has no server id.
        if (mOneSiteAsset.getId() == null) {
            binding.layoutAssetsDetailButtons.setVisibility(View.GONE);
        }
    }

    private void getMetaData() {
        // Any id above zero wins, so an asset that has both an id and a primary key is always
        // loaded by id.
        if (mAssetId > 0) {
            mOneSiteAsset = mGreenDaoHelper.getAssetById(mAssetId);
        } else {
            mOneSiteAsset = mGreenDaoHelper.getAssetByPk(mAssetPk);
        }
    }

    /**
     * Updates the thumbnail view for the asset images
     */
    private void updateImagesView() {
        // The image list is read fresh from the asset each time, and a new adapter is created
        // around it.
        final List<OneSiteImageDocument> images = mOneSiteAsset.getImagesByAssetId();
        mHorizontalViewImageAdapter = new HorizontalViewImageAdapter(images, getAppContext());
        // The add button is allowed only below MAX_PHOTOS; for example, 3 images allow it and 10
        // do not.
        mHorizontalViewImageAdapter.setCanAddButton(images.size()<MAX_PHOTOS);

        mHorizontalViewImageAdapter.setListener(mItemClickCallback);
        binding.recyclerViewAssetsDetail.setAdapter(mHorizontalViewImageAdapter);
    }

    /**
     * Shows the transfer asset fragment. If the asset has work orders, a warning
     * dialog is shown first.
     */
    private void transferAsset() {
        // A confirmation dialog is shown only when the asset has at least one work order;
        // otherwise the transfer screen opens straight away.
        if (mOneSiteAsset.getWorkOrdersByAssetId().size() > 0) {
            mAlertDialog = AlertDialogFactory.getDialog(R.string.asset_transfer_warning_title, getActivity(), new DialogListener() {
                @Override
                public void negativeButtonPressed() {
                    mAlertDialog.dismiss();
                }

                @Override
                public void positiveButtonPressed() {
                    showTransferAssetFragment();
                }
            });
            // The dialog is bound to the current activity before it is shown; a positive answer
            // continues to showTransferAssetFragment.
            mAlertDialog.setOwnerActivity(getActivity());
            mAlertDialog.show();
        } else {
            showTransferAssetFragment();
        }
    }

    /**
     * Shows retire asset fragment. If this is under dualpane layout, then a retire asset fragment
     * would be replaced as a detail fragment.
     */
    private void showRetireAssetFragment() {
        AssetRetireFragment assetRetireFragment;


        // The dual pane replaces the detail frame with no back-stack entry, matching
        // editAssetDetail and showTransferAssetFragment.
        if (mIsDualPane) {
            // Only the server id is passed, which is why populateView hides the button row when
            // that id is null.
            assetRetireFragment = AssetRetireFragment.newInstance(mIsDualPane, mOneSiteAsset.getId(), false);
            getSupportFragmentManager().beginTransaction().replace(R.id.asset_detail_content_frame, assetRetireFragment, AssetRetireFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } else {
            // Single pane is being used. Check if the retire fragment is already added to the back stack
            assetRetireFragment = (AssetRetireFragment) getSupportFragmentManager().findFragmentByTag(AssetRetireFragment.TAG);
            // An existing tagged retire fragment is attached again and recorded on the back stack,
            // so Back returns to this detail screen.
            if (assetRetireFragment != null) {
                // Retire Fragment is part of back stack. Open up a existing retire asset fragment
                getSupportFragmentManager().beginTransaction().attach(assetRetireFragment).addToBackStack(AssetRetireFragment.TAG).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            } else {
                // Retire Fragment is not part of the back stack. Open up a new retire asset fragment
                assetRetireFragment = AssetRetireFragment.newInstance(mIsDualPane, mOneSiteAsset.getId(), false);
                getSupportFragmentManager().beginTransaction().replace(R.id.asset_content_frame, assetRetireFragment, AssetRetireFragment.TAG)
                        .addToBackStack(AssetRetireFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        }
    }

    /**
     * Shows transfer asset fragment. If the detail
     * fragment is part of the dual pane, then a transfer asset fragment would be replaced
     * as a detail fragment
     */
    private void showTransferAssetFragment() {
        AssetTransferFragment assetTransferFragment = null;

        // Same layout rules as showRetireAssetFragment: replace the detail frame in dual pane, or
        // reuse or create a back-stacked fragment in single pane.
        if (mIsDualPane) { // Dual pane. Replace with asset detail fragment
            assetTransferFragment = AssetTransferFragment.newInstance(mIsDualPane, mOneSiteAsset.getId());
            getSupportFragmentManager().beginTransaction().replace(R.id.asset_detail_content_frame, assetTransferFragment, AssetTransferFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } else { // Single pane
            // Check if the transfer fragment is added back stack
            assetTransferFragment = (AssetTransferFragment) getSupportFragmentManager().findFragmentByTag(AssetTransferFragment.TAG);
            // Reusing the tagged fragment keeps the fragment manager from holding two transfer
            // screens under one tag.
            if (assetTransferFragment != null) {
                // Transfer fragment exists. Bring it to the front
                getSupportFragmentManager().beginTransaction().attach(assetTransferFragment).addToBackStack(AssetTransferFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            } else {
                assetTransferFragment = AssetTransferFragment.newInstance(mIsDualPane, mOneSiteAsset.getId());
                getSupportFragmentManager().beginTransaction().replace(R.id.asset_content_frame, assetTransferFragment, AssetTransferFragment.TAG)
                        .addToBackStack(AssetTransferFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        }
    }

    /**
     * Helper method to set the heading and data on the view
     *
     * @param parentView          view contains both heading title and data
     * @param assetHeaderTitle    header text
     * @param assetHeaderTextData heading data
     * @param showDetailIndicator Show or hide detail indicator
     */
    private void setDetailInfoView(RelativeLayout parentView, String assetHeaderTitle, String
            assetHeaderTextData, Boolean showDetailIndicator) {
        try {
            // parentView must contain children with the detailTitle and detailValue ids; each row
            // included from the binding supplies them.
            TextView assetdetailHeaderText = parentView.findViewById(R.id.detailTitle);
            TextView assetHeaderTextData_id = parentView.findViewById(R.id.detailValue);

            assetdetailHeaderText.setText(assetHeaderTitle);
            assetHeaderTextData_id.setText(assetHeaderTextData);

            // The indicator is only ever switched on here, never hidden, so a row keeps the
            // visibility its layout gives it when the flag is false.
            if (showDetailIndicator) {
                // Show the detail indicator
                ImageView detailsIndicator = parentView.findViewById(R.id.detailsIndicatorView);
                detailsIndicator.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while filling a row is logged through EventLogger rather than stopping
            // populateView, so the remaining rows are still filled.
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    private void openImageIntent() {
        // The clicked option is identified by comparing its label with these same resource
        // strings, so the three labels must stay distinct.
        final String[] options = {getString(R.string.camera_take_photo), getString(R.string.camera_from_gallery), getString(R.string.cancel_uppercase)};

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.add_photo_dialog_title));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(getString(R.string.camera_take_photo))) {
                    Analytics.INSTANCE.logEvent("Adding Images Through Camera","");
                    PackageManager pm = getActivity().getPackageManager();
                    // Devices without a camera get an error dialog instead of a permission
                    // request.
                    if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        // If the camera permission is missing, requestCameraPermission starts the
                        // chain that ends in onRequestPermissionsResult calling startCamera.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                             requestCameraPermission();
                        } else {
                            startCamera();
                        }
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.camera_error));
                        builder.setMessage(getString(R.string.camera_not_supported_message));
                        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                } else if (options[item].equals(getString(R.string.camera_from_gallery))) {
                    Analytics.INSTANCE.logEvent("Adding Images From Gallery","");
                    // pick photo from the gallery
                    final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    // Multiple images may be picked; onActivityResult reads them from the clip
                    // data when more than one is returned.
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
                    // The result comes back to onActivityResult under request code REQUEST_PHOTOS.
                    startActivityForResultNoPIN(photoPickerIntent, REQUEST_PHOTOS);
                }else if (options[item].equals(getString(R.string.cancel_uppercase))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // 1000 is the code used for PhotoViewerActivity in showItem; the count is read again
        // because images may have changed while the viewer was open.
        if (requestCode == 1000) {
            final List<OneSiteImageDocument> images = mOneSiteAsset.getImagesByAssetId();
            mHorizontalViewImageAdapter.setCanAddButton(images.size()<MAX_PHOTOS);
            mHorizontalViewImageAdapter.notifyDataSetChanged();
        } else {

            // Every other request code with returned data, whatever the resultCode, is handled as
            // a gallery pick; null data, as when the user cancels, does nothing.
            if (imageReturnedIntent != null) {
                try {
                        Log.i("PHOTO", imageReturnedIntent.getClipData() != null ? "Not Null" : "Null");

                        // multiple images selected
                        if (imageReturnedIntent.getClipData() != null) {
                            // A multi-image pick arrives as clip data with one URI per item; a
                            // single pick arrives through getData instead.
                            for (int i = 0; i < imageReturnedIntent.getClipData().getItemCount(); i++) {
                                Uri imageUri = imageReturnedIntent.getClipData().getItemAt(i).getUri();
                                EventLogger.sharedInstance().logEvent(getActivity(), "Image selected from the image gallary");

                                // Each image is read fully into memory before processing; if any
                                // read fails, the catch below ends the loop, so later images in
                                // the same selection are skipped.
                                byte[] byteArray = ImageUtils.convertInputStreamToByteArray(
                                        getActivity().getContentResolver().openInputStream(imageUri));

                                if (mOneSiteAsset == null){
                                    onResume();
                                }

                                if (byteArray != null) {
                                    // THREAD_POOL_EXECUTOR lets several ProcessImage tasks run in
                                    // parallel instead of queuing on AsyncTask's serial executor,
                                    // which matters for multi-image picks.
                                    new ProcessImage(byteArray, getContext(), mOneSiteAsset).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }

                            }
                        }else {
                            // The single-image path reads through requireContext, which throws
                            // rather than returning null when the fragment is detached; that
                            // exception is caught and logged below.
                            if (imageReturnedIntent.getData() != null) {
                                Uri imageUri = imageReturnedIntent.getData();
                                byte[] byteArray = ImageUtils.convertInputStreamToByteArray(
                                        requireContext().getContentResolver().openInputStream(imageUri));

                                if (mOneSiteAsset == null){
                                    onResume();
                                }

                                if (byteArray != null) {
                                    new ProcessImage(byteArray, getContext(), mOneSiteAsset).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }

                            }
                        }
                } catch (Exception e) {
                    // Failures are logged and printed, and no message is shown to the user.
                    EventLogger.sharedInstance().logEvent(getActivity(), "Error", e,null);
                    e.printStackTrace();
                }

            }
        }
    }

    private void requestCameraPermission() {
        // When the system says a rationale is due, the explanation dialog is shown first and the
        // request is made only after OK is pressed.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.permission_camera_rationale));
            builder.setPositiveButton(getString(R.string.ok_nc), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    // From API 33 (TIRAMISU) only the camera permission is requested; below that,
                    // storage is requested first and the camera follows from
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_EXTERNAL_STORAGE);
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // On platforms that still grant legacy storage write permission, the camera flow asks
            // for it first. The CAMERA permission is then requested afterwards, from the
            // REQUEST_EXTERNAL_STORAGE branch of onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_EXTERNAL_STORAGE);
            }
        }
    }
    /**
     * Reached from the chooser when the permission is already held and from
     * onRequestPermissionsResult after a grant, so it checks for camera hardware again itself.
     */
    public void startCamera() {
        PackageManager pm = getActivity().getPackageManager();
        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent openCameraIntent = new Intent(getActivity(), CameraActivity.class);
            // With no asset loaded, nothing happens and no message is shown.
            if (mOneSiteAsset != null) {
                openCameraIntent.putExtra("ARG_ASSET_PK", mOneSiteAsset.getPk());
                openCameraIntent.putExtra("ARG_MAX_PICTURES", MAX_PHOTOS);
                try {
                    openCameraIntent.putExtra("ARG_THUMB_WIDTH", 50);
                }catch (Exception e){
                    Log.e(AssetDetailFragment.TAG,"no approximate width"+e);
                }
                // Started without a result code; the thumbnails refresh through onResume or a
                // GalleryImageAdded event rather than through onActivityResult.
                startActivity(openCameraIntent);
            }
        } else {
            // The same camera-missing dialog as in openImageIntent, shown for this second entry
            // point.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.camera_error));
            builder.setMessage(getString(R.string.camera_not_supported_message));
            builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
}
