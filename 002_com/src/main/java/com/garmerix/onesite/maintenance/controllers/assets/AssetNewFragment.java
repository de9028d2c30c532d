/*
 * Builds a new asset record on a form. The first call to getAsset inserts a local-only draft row,
 * and every picker, text watcher, date dialog and note editor writes straight into that draft,
 * then calls populateView to redraw the form from it. Attribute selectors, the note editor and the
 * date pickers report back through listener fields and onDateSet; text boxes report through
 * watchers. Validation keeps the localized titles of bad fields in errorFieldList, which
 * setDetailInfoView reads to colour titles, and the edit paths remove entries as fields are
 * filled. save checks fields and date order, marks the draft for sync, then opens a duplicate list
 * or closes; photos come from the camera screen or the gallery.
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
import com.garmerix.onesite.maintenance.databinding.AssetNewFragmentLayoutBinding;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.GalleryImageAdded;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteApartment;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteAssetColor;
import com.garmerix.onesite.maintenance.models.OneSiteAssetCondition;
import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccount;
import com.garmerix.onesite.maintenance.models.OneSiteAssetLocationType;
import com.garmerix.onesite.maintenance.models.OneSiteAssetMake;
import com.garmerix.onesite.maintenance.models.OneSiteAssetVendor;
import com.garmerix.onesite.maintenance.models.OneSiteCategory;
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.models.OneSiteItemDao;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.AlphaNumericInputFilter;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.ImageUtils;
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
 * Implements OnDateSetListener so the date pickers it opens report back to onDateSet. Implements
 * View.OnClickListener so layout clicks reach onClick through the binding's click handler set in
 * onCreateView.
 */
public class AssetNewFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    /**
     * Fragment tag, also used as the log tag in the camera permission and camera launch code.
     */
    public static final String TAG = "com.garmerix.onesite.maintenance.controllers.assets.AssetNewFragment";

    /**
     * Codes 1 to 4 are stored in defaultDatePickerViewId just before a picker opens; onDateSet
     * switches on that value to choose which of the four date fields receives the picked date.
     */
    private static final int INSTALLED_DATE = 1;
    private static final int WARRANTY_EXPIRATION_DATE = 2;
    private static final int INSPECTION_DATE = 3;
    private static final int PURCHASE_DATE = 4;
    /**
     * Argument key written by newInstance.
     */
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    /**
     * Length cap applied to the asset number, model, vendor number and serial number boxes, not
     * only to the model box.
     */
    private static final int MAX_MODEL_LENGTH = 26;
    /**
     * Character limit handed to the note editor through setLengthForEditBox.
     */
    private static final int NOTES_LENGTH = 255;
    /**
     * Static, so the value is shared by every instance of this fragment rather than held per
     * screen; whichever select...Date method ran last before onDateSet decides which date field is
     * written.
     */
    private static int defaultDatePickerViewId;
    Localization localization;
    private boolean mIsDualPane = false;
    /**
     * The draft asset, null until getAsset creates and inserts it. Most code reads it through
     * getAsset, but the money watchers, addNote, startCamera and onActivityResult read the field
     * directly, so they expect populateView or updateImagesView to have run already.
     */
    private OneSiteAsset mOneSiteAsset;
    private GreenDaoHelper mGreenDaoHelper;
    private EditText mAssetNumberEditText;
    private EditText mModelEditText;
    private EditText mAssetVendorEditText;
    private EditText mSeialNumberEditText;
    private EditText mPONumberEditText;
    private CurrencyEditText mPurchasePriceEditeText;
    private CurrencyEditText mCostToReplaceEditText;
    private AssetNewFragmentLayoutBinding binding;
    private LinearLayoutManager mLayoutManager;
    private HorizontalViewImageAdapter mHorizontalViewImageAdapter;
    /**
     * Request codes for gallery picks and the two permission prompts; the photo viewer and the
     * camera screen are started with the literal codes 1000 and 2000 instead, which
     * onActivityResult tests for.
     */
    private static final int REQUEST_PHOTOS = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 2;
    /**
     * Localized field titles currently flagged invalid, without duplicates. setDetailInfoView
     * compares each title it draws against this list, so a flag only shows if it was added from
     * the same string resource that populateView passes as that row's title. Created fresh in
     * onViewCreated.
     */
    private ArrayList<String> errorFieldList;
    /**
     * Cap on photos per asset: the add tile in the strip is hidden once it is reached, and the
     * value is passed to the camera screen. Gallery picks in onActivityResult use a literal 10.
     */
    private int MAX_PHOTOS = 10;

    maintenanceApplication application;

    public AssetNewFragment() {
        // Required empty public constructor
    }

    /**
     * Wraps the pane flag in the argument bundle; the flag the fragment acts on, mIsDualPane, is
     * read from the hosting activity in onCreate and onResume.
     */
    public static AssetNewFragment newInstance(boolean isDualPane) {
        AssetNewFragment f = new AssetNewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_DUAL_PANE, isDualPane);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Called by NoteFragment with the edited text. A null note is stored as null and leaves the
     * notes field flagged; any other text, even empty, clears the flag, and save re-checks
     * emptiness when notes are required.
     */
    private NoteListener mNoteListener = new NoteListener() {
        @Override
        public void completed(String note, Integer id) {
            mOneSiteAsset.setNotes(note);
            if (note != null)
                removeInvalidField(R.string.asset_notes_title);

            // Redraw so the notes row shows the new text.
            populateView();
        }

    };


    /**
     * The unit, apartment and common area selectors are chained from the location-type choice in
     * mAttributeSelectorListener, which calls their onClick with a null view, so none of them may
     * read the view.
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
     * Receives every attribute choice made in AttributeSelectorFragment and branches on its type
     * to copy the pick into the draft and clear that field's error flag. Make, colour, condition,
     * the three ledger accounts and vendor accept a null selection and clear the stored id; the
     * location, unit, common area, apartment, issue location, category and item branches expect a
     * non-null selection of the matching class.
     */
    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object selectedItem) {

            // Choosing a location type wipes the unit, common area and apartment ids and the
            // location text first, so switching type drops whatever was picked under the old type
            // before the new detail selector opens.
            if (attributeType == AttributeSelectorFragment.AttributeType.AssetLocation) {
                getAsset().setUnitId(null);
                getAsset().setCommonAreaId(null);
                getAsset().setApartmentId(null);
                getAsset().setLocation("");

                // The type id is stored even when no detail is picked afterwards; save still flags
                // the location until a unit, common area or apartment is chosen.
                OneSiteAssetLocationType assetLocationType = (OneSiteAssetLocationType) selectedItem;
                getAsset().setLocationTypeId(assetLocationType.getId());

                // Chains straight into the matching detail selector: "Single unit" and "Common
                // area" must match exactly, "Apartment" matches in any case. Any other type name
                // opens nothing further and leaves the location flag as it was.
                if (assetLocationType.getName().equals("Single unit")) {
                    mSelectUnitListener.onClick(null);
                } else if (assetLocationType.getName().equals("Common area")) {
                    mSelectCommonAreaListener.onClick(null);
                } else if (assetLocationType.getName().equalsIgnoreCase("Apartment")) {
                    mSelectApartmentListener.onClick(null);
                }
            } else if (attributeType == AttributeSelectorFragment.AttributeType.Unit) {
                OneSiteUnit unit = (OneSiteUnit) selectedItem;
                // The unit id is kept as a string alongside the unit number; building id and
                // number are copied only when the session says the property uses buildings.
                getAsset().setUnitId(String.valueOf(unit.getUnitId()));
                getAsset().setUnitNumber(unit.getUnitNumber());
                if (SessionService.INSTANCE.getPropertyUseBuildings()) {
                    getAsset().setBuildingId(unit.getBuildingId());
                    getAsset().setBuildingNumber(unit.getBuildingNumber());
                }
                removeInvalidField(R.string.location_title);

            } else if (attributeType == AttributeSelectorFragment.AttributeType.CommonArea) {
                // The common area description is written to both commonArea and location.
                OneSiteCommonArea commonArea = (OneSiteCommonArea) selectedItem;
                getAsset().setCommonAreaId(commonArea.getId());
                getAsset().setCommonArea(commonArea.getDescription());
                getAsset().setLocation(commonArea.getDescription());
                removeInvalidField(R.string.location_title);

            } else if (attributeType == AttributeSelectorFragment.AttributeType.Apartment) {
                // Apartment picks store only the id, plus the building id when the property uses
                // buildings.
                OneSiteApartment apartment = (OneSiteApartment) selectedItem;
                getAsset().setApartmentId(apartment.getId());
                if (SessionService.INSTANCE.getPropertyUseBuildings()) {
                    getAsset().setBuildingId(apartment.getBuildingId());
                }
                removeInvalidField(R.string.location_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.IssueLocation) {
                // The issue location id and name fill the separate asset location field, which
                // save requires only when the site setting asks for it.
                OneSiteIssueLocation issueLocation = (OneSiteIssueLocation) selectedItem;
                getAsset().setIssueLocationId(issueLocation.getId());
                getAsset().setAssetLocation(issueLocation.getName());
                removeInvalidField(R.string.asset_location_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.Category) {
                // A new category clears the item id and name, since selectItem filters items by
                // category; the item's error flag is left in place, so save flags it again until
                // an item is picked under the new category.
                OneSiteCategory category = (OneSiteCategory) selectedItem;
                getAsset().setProblemCtegoryId(category.getId());
                getAsset().setProblemItemId(null);
                getAsset().setItemName(null);
                removeInvalidField(R.string.asset_category_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetItem) {
                // The item id is stored as a string, as the unit id is.
                OneSiteItem item = (OneSiteItem) selectedItem;
                getAsset().setProblemItemId(String.valueOf(item.getId()));
                getAsset().setItemName(item.getName());
                removeInvalidField(R.string.asset_item_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetMake) {
                // A null make clears the stored make; populateView then hides the model row
                // because no make resolves.
                OneSiteAssetMake assetMake = (OneSiteAssetMake) selectedItem;
                if (assetMake != null) {
                    getAsset().setMakeId(assetMake.getId());
                } else {
                    getAsset().setMakeId(null);
                }
                removeInvalidField(R.string.asset_make_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetColor) {
                OneSiteAssetColor assetColor = (OneSiteAssetColor) selectedItem;
                if (assetColor != null) {
                    getAsset().setColorId(assetColor.getId());
                } else {
                    getAsset().setColorId(null);
                }
                removeInvalidField(R.string.asset_color_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetCondition) {
                OneSiteAssetCondition assetCondition = (OneSiteAssetCondition) selectedItem;
                if (assetCondition != null) {
                    getAsset().setConditionId(assetCondition.getId());
                } else {
                    getAsset().setConditionId(null);
                }
                removeInvalidField(R.string.asset_condition_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetCapitalAccount) {
                OneSiteAssetLedgerAccount ledgerAccount = (OneSiteAssetLedgerAccount) selectedItem;
                if (ledgerAccount != null) {
                    getAsset().setCapitalAccount(ledgerAccount.getId());
                } else {
                    getAsset().setCapitalAccount(null);
                }
                removeInvalidField(R.string.asset_capital_acc_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetAccumulatedDepreciationAccount) {
                OneSiteAssetLedgerAccount ledgerAccount = (OneSiteAssetLedgerAccount) selectedItem;
                if (ledgerAccount != null) {
                    getAsset().setAccumulatedDepreciationAccount(ledgerAccount.getId());
                } else {
                    getAsset().setAccumulatedDepreciationAccount(null);
                }
                removeInvalidField(R.string.asset_accum_depr_acc_title);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.AssetDepreciationExpenseAccount) {
                OneSiteAssetLedgerAccount ledgerAccount = (OneSiteAssetLedgerAccount) selectedItem;
                if (ledgerAccount != null) {
                    getAsset().setDepreciatingExpenseAccount(ledgerAccount.getId());
                } else {
                    getAsset().setDepreciatingExpenseAccount(null);
                }
                removeInvalidField(R.string.depc_exp_acc);
            } else if (attributeType.equals(AttributeSelectorFragment.AttributeType.AssetVendor)) {
                OneSiteAssetVendor oneSiteAssetVendor = (OneSiteAssetVendor) selectedItem;
                if (oneSiteAssetVendor != null) {
                    getAsset().setVendorId(oneSiteAssetVendor.getId());
                    getAsset().setVendorNumber(oneSiteAssetVendor.getVendorNumber());
                } else {
                    getAsset().setVendorId(null);
                    getAsset().setVendorNumber(null);
                }
                removeInvalidField(R.string.asset_vendor_title);
            }

            // Common tail for every branch: refreshes the options menu, hides the error banner and
            // shows the buttons even if other fields are still flagged; the next save recomputes
            // the banner.
            getActivity().invalidateOptionsMenu();
            binding.fieldErrorMessageNewAssets.setVisibility(View.INVISIBLE);
            binding.layoutNewAssetsButtons.setVisibility(View.VISIBLE);

            // Redraw so the chosen value and any cleared error colour show at once.
            populateView();
        }

        // Neither of the two remaining callbacks does anything on this screen.
        public void completedStatusChanged(Boolean complete) {

        }

        @Override
        public void completionNoteAdded(String note) {

        }
    };
    /**
     * Callbacks from the photo strip: the add tile opens the photo source chooser, and tapping an
     * image opens the viewer on this draft's images.
     */
    private ItemClickCallback mItemClickCallback = new ItemClickCallback() {
        @Override
        public void addItem() {
            Analytics.INSTANCE.logEvent("Adding Images Using List View Add Button", "");
            openImageIntent();
        }

        @Override
        public void showItem(int position) {
            Intent intent = new Intent(getActivity().getApplicationContext(), PhotoViewerActivity.class);
            Bundle b = new Bundle();
            b.putLong(PhotoViewerActivity.Companion.getARG_ASSET_PK(), getAsset().getPk());
            // The page index is the adapter position minus one, so position 1 opens page 0.
            // Request code 1000 makes onActivityResult rebuild the strip when the viewer returns,
            // picking up deletions made there.
            b.putInt(PhotoViewerActivity.Companion.getARG_PAGE_NUMBER(), position - 1);
            b.putString(PhotoViewerActivity.Companion.getARG_ASSET_STR(), "Asset_Item");
            intent.putExtras(b);
            startActivityForResult(intent, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pane mode comes from the hosting activity; onResume reads it again so a change is
        // picked up before the form redraws.
        mIsDualPane = getBaseActivity().getDualPane();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Reuses the service request menu, which supplies the camera and cancel items handled
        // below.
        inflater.inflate(R.menu.servicerequest_new_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Camera opens the photo source chooser, cancel goes back; handled items return true, any
        // other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_camera:
                Analytics.INSTANCE.logEvent("Camera Menu Button Pressed", "");
                openImageIntent();
                break;
            case R.id.menu_cancel:
                getActivity().onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem cancelItem = menu.findItem(R.id.menu_cancel);
        // In single pane the menu cancel item is hidden and the form's own cancel button is used;
        // in dual pane populateView hides that button, so this menu item is the cancel path there.
        if (!mIsDualPane)
            cancelItem.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsDualPane = getBaseActivity().getDualPane();

        // Title differs by pane.
        if (mIsDualPane) {
            setTitle(getString(R.string.drawer_title_asset));
        } else {
            setTitle(getString(R.string.new_asset_title));
        }
        // Redraw runs on every resume, so values changed while another screen was on top (note
        // editor, selectors, camera, viewer) appear. It needs the edit boxes and localization
        // found in onViewCreated, which the fragment lifecycle runs earlier.
        populateView();
        updateImagesView();

        // Logged on each resume, not only on the first display.
        Analytics.INSTANCE.logEvent("New Asset Record", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on start and removed on stop, so gallery image events are handled only while
        // the fragment is started; the redraw in onResume covers anything posted in between.
        FacilitiesPlusBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FacilitiesPlusBus.getInstance().unregister(this);
    }

    /**
     * Redraws the form and rebuilds the photo strip when the bus posts that an image was added.
     */
    @Subscribe
    public void GalleryImageAdded(GalleryImageAdded galleryImageAdded) {
        populateView();
        updateImagesView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Last step of the camera permission chain: a grant opens the camera, a refusal shows
            // a toast.
            case REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();
                }
            }
            break;
            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty. Platforms from 13 on always
                // deny the storage permission, so the camera permission is asked for there anyway.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // After the storage step the camera permission is checked again and requested
                    // only when still missing; if already held the camera opens directly.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        startCamera();
                    }
                } else {
                    Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();
                }
            }
            break;
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the options menu so onCreateOptionsMenu and onPrepareOptionsMenu are called for
        // this fragment.
        setHasOptionsMenu(true);

        // Each new view starts with no flagged fields.
        errorFieldList = new ArrayList<>();

        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // binding was set in onCreateView, which runs before this method; the edit box fields,
        // localization and application are only assigned inside this branch.
        if (view != null) {
            binding.recyclerViewNewAssets.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            // Horizontal layout for the photo strip.
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerViewNewAssets.setLayoutManager(mLayoutManager);

            // Each detail row holds a child with id generic_edittext; the number, model, vendor
            // number, serial and PO boxes share one watcher class, told apart by EditBoxType.
            mAssetNumberEditText = binding.numberViewNewAssets.findViewById(R.id.generic_edittext);
            mAssetNumberEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.AssetNumber));
            // Replaces any filters set in the layout with a single length filter, so text beyond
            // 26 characters is refused as typed.
            mAssetNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MODEL_LENGTH)});
            mAssetNumberEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            mModelEditText = binding.modelViewNewAssets.findViewById(R.id.generic_edittext);
            mModelEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.AssetModel));
            mModelEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MODEL_LENGTH)});
            mModelEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            mAssetVendorEditText = binding.vendorNumberViewNewAssets.findViewById(R.id.generic_edittext);
            mAssetVendorEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.VendorNumber));
            mAssetVendorEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MODEL_LENGTH)});
            mAssetVendorEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            mSeialNumberEditText = binding.serialNumberNewAssets.findViewById(R.id.generic_edittext);
            mSeialNumberEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.AssetSerialNumber));
            mSeialNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MODEL_LENGTH)});
            mSeialNumberEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            // PO number: stored by the shared watcher, with no length cap of its own.
            mPONumberEditText = binding.poNumberViewNewAssets.findViewById(R.id.generic_edittext);
            mPONumberEditText.addTextChangedListener(new AssetEditTextWatcher(EditBoxType.AssetPONumber));
            mPONumberEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // Unlike the boxes above, whose filters are replaced, the PO box keeps the filters it
            // already has and gets AlphaNumericInputFilter inserted at index 0, so it runs before
            // them.
            ArrayList<InputFilter> filterList = new ArrayList<InputFilter>(Arrays.asList(mPONumberEditText.getFilters()));
            filterList.add(0, new AlphaNumericInputFilter());
            InputFilter[] newInputFilters = filterList.toArray(new InputFilter[filterList.size()]);
            mPONumberEditText.setFilters(newInputFilters);

            // The two CurrencyEditText rows get their own watchers that turn money text into a
            // double on the draft instead of the shared string watcher.
            mPurchasePriceEditeText = binding.purchasedValueViewNewAssets.findViewById(R.id.generic_edittext);
            mPurchasePriceEditeText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Strips $, £ and thousands commas before parsing, so "$1,234.50" becomes 1234.5.
                // Any other character is left for Double.valueOf. Empty text, or a lone "." (on
                // which Double.valueOf throws), leaves the stored price unchanged but still hides
                // the error banner.
                @Override
                public void afterTextChanged(Editable s) {
                    String currencyString = s.toString();
                    if (!currencyString.isEmpty() && !currencyString.equals(".")) {
                        // Additional cleanup for non decimal values.
                        currencyString = currencyString.replace("$", "");
                        currencyString = currencyString.replace("£", "");
                        currencyString = currencyString.replace(",", "");
                        Double amount = Double.valueOf(currencyString);
                        mOneSiteAsset.setPurchasePrice(amount);

                        removeInvalidField(R.string.asset_purchase_value_title);
                    }

                    // Runs for every change, including empty text.
                    binding.fieldErrorMessageNewAssets.setVisibility(View.INVISIBLE);
                    binding.layoutNewAssetsButtons.setVisibility(View.VISIBLE);
                }
            });

            // Same parsing rules as the purchase price watcher, writing replacementCost and
            // clearing the cost to replace flag.
            mCostToReplaceEditText = binding.costReplaceViewNewAssets.findViewById(R.id.generic_edittext);
            mCostToReplaceEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example "£2,000" becomes "2000" and is stored as 2000.0; empty text or a
                    // lone "." leaves the stored cost as it was.
                    String currencyString = s.toString();
                    if (!currencyString.isEmpty() && !currencyString.equals(".")) {
                        // Additional cleanup for non decimal values.
                        currencyString = currencyString.replace("$", "");
                        currencyString = currencyString.replace("£", "");
                        currencyString = currencyString.replace(",", "");
                        Double amount = Double.valueOf(currencyString);
                        mOneSiteAsset.setReplacementCost(amount);

                        removeInvalidField(R.string.asset_cost_to_replace_title);
                    }

                    binding.fieldErrorMessageNewAssets.setVisibility(View.INVISIBLE);
                    binding.layoutNewAssetsButtons.setVisibility(View.VISIBLE);
                }
            });

            // Localization supplies the date format populateView uses; it must be set before the
            // first populateView call, which happens in onResume.
            application = (maintenanceApplication) getActivity().getApplication();
            localization = maintenanceApplication.Companion.getLocalization();

            // This is normally the first call to getAsset, so the draft row is inserted as soon as
            // the view exists.
            updateImagesView();

            // In dual pane the form opens with the location type selector already shown in the
            // detail frame.
            if (mIsDualPane) {
                showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetLocation, getString(R.string.select_type_location), null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and read by every other method; setting this fragment as
        // click handler lets the layout route taps to onClick.
        binding = AssetNewFragmentLayoutBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);

        return binding.getRoot();
    }

    /**
     * Creates the draft on first use: status 1, the session's company pk and current site id,
     * marked local only. It is inserted at once and the returned row id kept as pk; every later
     * call returns the same object, and save writes changes back with update().
     */
    private OneSiteAsset getAsset() {
        if (mOneSiteAsset == null) {
            mOneSiteAsset = new OneSiteAsset();
            mOneSiteAsset.setStatus(1L);
            mOneSiteAsset.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
            mOneSiteAsset.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
            mOneSiteAsset.setMarkedLocalOnly(true);
            // The row id becomes the asset pk passed to the photo viewer, the camera screen and
            // the duplicate list.
            long assetPk = DBSessionService.INSTANCE.getSession().getOneSiteAssetDao().insertOrReplace(mOneSiteAsset);
            mOneSiteAsset.setPk(assetPk);
        }

        return mOneSiteAsset;
    }

    /**
     * Reloads the draft's images and builds a new adapter on each call rather than updating the
     * old one.
     */
    private void updateImagesView() {
        // resetImages comes first so getImagesByAssetId reads again and picks up images added by
        // the camera, gallery or viewer.
        getAsset().resetImages();
        List<OneSiteImageDocument> images = getAsset().getImagesByAssetId();
        mHorizontalViewImageAdapter = new HorizontalViewImageAdapter(images, getAppContext());
        // The add tile shows only while fewer than MAX_PHOTOS images exist: with 9 images it
        // shows, with 10 it is hidden.
        mHorizontalViewImageAdapter.setCanAddButton(images.size() < MAX_PHOTOS);
        mHorizontalViewImageAdapter.setListener(mItemClickCallback);

        binding.recyclerViewNewAssets.setAdapter(mHorizontalViewImageAdapter);
        mHorizontalViewImageAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws every row from the draft. Title colours come from errorFieldList, so this is also
     * where flagged fields turn orange or return to normal.
     */
    private void populateView() {
        if (mIsDualPane) {
            binding.buttonCancelNewAssets.setVisibility(View.GONE);
        }

        // Focus is cleared from all seven boxes before rows are rewritten.
        mModelEditText.clearFocus();
        mAssetNumberEditText.clearFocus();
        mPONumberEditText.clearFocus();
        mPurchasePriceEditeText.clearFocus();
        mSeialNumberEditText.clearFocus();
        mCostToReplaceEditText.clearFocus();
        mAssetVendorEditText.clearFocus();

        // Dates are shown in the localized padded month, day, year format.
        SimpleDateFormat mdyFormat = localization.getDatetimeLocalization().getMonthDateYearPadded();
        // Assigning through getAsset recreates the draft if it is missing.
        mOneSiteAsset = getAsset();
        if (mOneSiteAsset.getNumber() != null) {
            setDetailInfoView((RelativeLayout) binding.numberViewNewAssets, getString(R.string.asset_number_title), mOneSiteAsset.getNumber(), getString(R.string.asset_number_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.numberViewNewAssets, getString(R.string.asset_number_title), "", getString(R.string.asset_number_placeholder));
        }

        // With auto numbering the number box is disabled and save skips the number check.
        if (SessionService.INSTANCE.getAssetAutoNumbering()) {
            mAssetNumberEditText.setEnabled(false);
        }

        // The location row shows the draft's getAssetLocationInfo text.
        setDetailInfoView((RelativeLayout) binding.locationViewNewAssets, getString(R.string.location_title), mOneSiteAsset.getAssetLocationInfo(), getString(R.string.location_placeholder));

        // Id-based rows resolve the stored id to a record through GreenDaoHelper and show its
        // name; when nothing comes back the value is empty and the hint shows.
        OneSiteIssueLocation issueLocation = mGreenDaoHelper.getIssueLocationById(mOneSiteAsset.getIssueLocationId());
        if (issueLocation != null) {
            setDetailInfoView((RelativeLayout) binding.assetLocationViewNewAssets, getString(R.string.asset_location_title), issueLocation.getName(), getString(R.string.asset_location_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.assetLocationViewNewAssets, getString(R.string.asset_location_title), "", getString(R.string.asset_location_placeholder));
        }

        // The item row is drawn only when a category resolves and is hidden otherwise, so an item
        // can only be picked after a category.
        OneSiteCategory category = mGreenDaoHelper.getCategoryById(mOneSiteAsset.getProblemCtegoryId());
        if (category != null) {
            setDetailInfoView((RelativeLayout) binding.categoryViewNewAssets, getString(R.string.asset_category_title), category.getCategoryName(), getString(R.string.sr_new_category_placeholder));
            OneSiteItem item = mGreenDaoHelper.getItemById(mOneSiteAsset.getProblemItemId());
            if (item != null) {
                setDetailInfoView((RelativeLayout) binding.itemViewNewAssets, getString(R.string.asset_item_title), item.getName(), getString(R.string.sr_new_item_placeholder));
            } else {
                setDetailInfoView((RelativeLayout) binding.itemViewNewAssets, getString(R.string.asset_item_title), "", getString(R.string.sr_new_item_placeholder));
            }
        } else {
            setDetailInfoView((RelativeLayout) binding.categoryViewNewAssets, getString(R.string.asset_category_title), "", getString(R.string.sr_new_category_placeholder));
            binding.itemViewNewAssets.setVisibility(View.GONE);
        }

        // The model row is shown only when a make resolves and hidden otherwise.
        OneSiteAssetMake assetMake = mGreenDaoHelper.getAssetMakeById(mOneSiteAsset.getMakeId());
        if (assetMake != null) {
            setDetailInfoView(
                    (RelativeLayout) binding.makeViewNewAssets,
                    getString(R.string.asset_make_title),
                    assetMake.getName(),
                    getString(R.string.asset_make_placeholder));

            if (mOneSiteAsset.getModel() != null) {
                // Passing false as noCaret makes setDetailInfoView write the value into the row's
                // EditText, which fires the model watcher; the watcher stores the same text back,
                // and empty text does nothing.
                setDetailInfoView((RelativeLayout) binding.modelViewNewAssets, getString(R.string.asset_model_title), mOneSiteAsset.getModel(), getString(R.string.asset_model_placeholder), false);
            } else {
                setDetailInfoView((RelativeLayout) binding.modelViewNewAssets, getString(R.string.asset_model_title), "", getString(R.string.asset_model_placeholder), false);
            }
        } else {
            setDetailInfoView((RelativeLayout) binding.makeViewNewAssets, getString(R.string.asset_make_title), "", getString(R.string.asset_make_placeholder));
            binding.modelViewNewAssets.setVisibility(View.GONE);
        }

        if (mOneSiteAsset.getSerial() != null) {
            setDetailInfoView((RelativeLayout) binding.serialNumberNewAssets, getString(R.string.asset_serial_number_title), mOneSiteAsset.getSerial(), getString(R.string.asset_serial_number_placeholder), false);
        } else {
            setDetailInfoView((RelativeLayout) binding.serialNumberNewAssets, getString(R.string.asset_serial_number_title), "", getString(R.string.asset_serial_number_placeholder), false);
        }

        OneSiteAssetColor assetColor = mGreenDaoHelper.getAssetColorById(mOneSiteAsset.getColorId());
        if (assetColor != null) {
            setDetailInfoView((RelativeLayout) binding.colorViewNewAssets, getString(R.string.asset_color_title), assetColor.getName(), getString(R.string.asset_color_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.colorViewNewAssets, getString(R.string.asset_color_title), "", getString(R.string.asset_color_placeholder));
        }

        OneSiteAssetCondition condition = mGreenDaoHelper.getAssetConditionById(mOneSiteAsset.getConditionId());
        if (condition != null) {
            setDetailInfoView((RelativeLayout) binding.conditionViewNewAssets, getString(R.string.asset_condition_title), condition.getName(), getString(R.string.asset_condition_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.conditionViewNewAssets, getString(R.string.asset_condition_title), "", getString(R.string.asset_condition_placeholder));
        }

        // Each date row formats a set date with the localized format and otherwise shows an empty
        // value with its hint.
        if (mOneSiteAsset.getInstallDate() != null) {
            setDetailInfoView((RelativeLayout) binding.dateInstalledViewNewAssets, getString(R.string.asset_date_installed_title), mdyFormat.format(mOneSiteAsset.getInstallDate()), getString(R.string.asset_installed_date_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.dateInstalledViewNewAssets, getString(R.string.asset_date_installed_title), "", getString(R.string.asset_installed_date_placeholder));
        }

        if (mOneSiteAsset.getNotes() != null) {
            setDetailInfoView((RelativeLayout) binding.notesViewNewAssets, getString(R.string.asset_notes_title), mOneSiteAsset.getNotes(), getString(R.string.asset_notes_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.notesViewNewAssets, getString(R.string.asset_notes_title), "", getString(R.string.asset_notes_placeholder));
        }

        if (mOneSiteAsset.getWarrantyExpirationDate() != null) {
            setDetailInfoView((RelativeLayout) binding.warrantyDateViewNewAssets, getString(R.string.asset_warranty_expiration_title), mdyFormat.format(mOneSiteAsset.getWarrantyExpirationDate()), getString(R.string.asset_warranty_expiration_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.warrantyDateViewNewAssets, getString(R.string.asset_warranty_expiration_title), "", getString(R.string.asset_warranty_expiration_placeholder));
        }

        if (mOneSiteAsset.getInspectionDate() != null) {
            setDetailInfoView((RelativeLayout) binding.lastInspectionDateNewAssets, getString(R.string.asset_last_inspection_title), mdyFormat.format(mOneSiteAsset.getInspectionDate()), getString(R.string.asset_last_inspection_date_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.lastInspectionDateNewAssets, getString(R.string.asset_last_inspection_title), "", getString(R.string.asset_last_inspection_date_placeholder));
        }

        if (mOneSiteAsset.getPurchaseOrderNumber() != null) {
            setDetailInfoView((RelativeLayout) binding.poNumberViewNewAssets, getString(R.string.asset_po_number_title), mOneSiteAsset.getPurchaseOrderNumber(), getString(R.string.asset_po_number_placeholder), false);
        } else {
            setDetailInfoView((RelativeLayout) binding.poNumberViewNewAssets, getString(R.string.asset_po_number_title), "", getString(R.string.asset_po_number_placeholder), false);
        }

        if (mOneSiteAsset.getPurchaseDate() != null) {
            setDetailInfoView((RelativeLayout) binding.purchasedDateViewNewAssets, getString(R.string.asset_date_purchased_title), mdyFormat.format(mOneSiteAsset.getPurchaseDate()), getString(R.string.asset_purchase_date_placeholder));
        } else {
            setDetailInfoView((RelativeLayout) binding.purchasedDateViewNewAssets, getString(R.string.asset_date_purchased_title), "", getString(R.string.asset_purchase_date_placeholder));
        }

        // The two money rows are filled directly rather than through setDetailInfoView. A stored
        // value is shown with two decimals in US format, so 1234.5 becomes "1234.50", which the
        // watcher parses back to 1234.5; without a value only the hint is set and any typed text
        // stays.
        TextView costReplaceTextView = binding.costReplaceViewNewAssets.findViewById(R.id.generic_textview);
        costReplaceTextView.setText(getString(R.string.asset_cost_to_replace_title));
        if (getAsset().getReplacementCost() != null) {
            mCostToReplaceEditText.setText(String.format(Locale.US, "%.2f", mOneSiteAsset.getReplacementCost()));
        } else {
            mCostToReplaceEditText.setHint(getString(R.string.asset_cost_to_replace_placeholder));
        }

        TextView purchasedValueTextView = binding.purchasedValueViewNewAssets.findViewById(R.id.generic_textview);
        purchasedValueTextView.setText(getString(R.string.asset_purchase_value_title));
        if (mOneSiteAsset.getPurchasePrice() != null) {
            mPurchasePriceEditeText.setText(String.format(Locale.US, "%.2f", mOneSiteAsset.getPurchasePrice()));
        } else {
            mPurchasePriceEditeText.setHint(getString(R.string.asset_purchase_value_placeholder));
        }

        // With purchasing off, the vendor number row and the three ledger account rows are hidden;
        // the vendor name row is not touched.
        if (!SessionService.INSTANCE.isPurchasingEnabled()) {
            binding.vendorNumberViewNewAssets.setVisibility(View.GONE);
            binding.capitalAccountViewNewAssets.setVisibility(View.GONE);
            binding.deprecationExpenseViewNewAssets.setVisibility(View.GONE);
            binding.accumulatedAccountViewNewAssets.setVisibility(View.GONE);
        } else {
            // Online, the vendor appears as a looked-up name row picked from a list; offline, the
            // free-text vendor number box is shown instead and its watcher stores the typed
            // number.
            if (NetworkService.INSTANCE.isNetworkAvailable()) {
                OneSiteAssetVendor assetVendor = mGreenDaoHelper.getAssetVendorById(mOneSiteAsset.getVendorId());
                if (assetVendor != null) {
                    setDetailInfoView((RelativeLayout) binding.vendorNameViewNewAssets, getString(R.string.asset_vendor_title), assetVendor.getName(), getString(R.string.asset_vendor_placeholder));
                } else {
                    setDetailInfoView((RelativeLayout) binding.vendorNameViewNewAssets, getString(R.string.asset_vendor_title), "", getString(R.string.asset_vendor_placeholder));
                }
            } else {
                binding.vendorNumberViewNewAssets.setVisibility(View.VISIBLE);
                TextView vendorNumberTextView = binding.vendorNumberViewNewAssets.findViewById(R.id.generic_textview);
                vendorNumberTextView.setText(getString(R.string.asset_vendor_title));
                if (mOneSiteAsset.getVendorNumber() != null) {
                    mAssetVendorEditText.setText(mOneSiteAsset.getVendorNumber());
                } else {
                    mAssetVendorEditText.setHint(getString(R.string.asset_enter_vendor_placeholder));
                }
            }
            // The three ledger account rows resolve their ids through the same lookup, each
            // against its own stored account id.
            OneSiteAssetLedgerAccount capitalAccount = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getCapitalAccount());
            if (capitalAccount != null) {
                setDetailInfoView((RelativeLayout) binding.capitalAccountViewNewAssets, getString(R.string.asset_capital_acc_title), capitalAccount.getName(), getString(R.string.asset_capital_acc_placeholder));
            } else {
                setDetailInfoView((RelativeLayout) binding.capitalAccountViewNewAssets, getString(R.string.asset_capital_acc_title), "", getString(R.string.asset_capital_acc_placeholder));
            }

            OneSiteAssetLedgerAccount accumulatedAccount = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getAccumulatedDepreciationAccount());
            if (accumulatedAccount != null) {
                setDetailInfoView((RelativeLayout) binding.accumulatedAccountViewNewAssets, getString(R.string.asset_accum_depr_acc_title), accumulatedAccount.getName(), getString(R.string.asset_accum_depr_acc_placeholder));
            } else {
                setDetailInfoView((RelativeLayout) binding.accumulatedAccountViewNewAssets, getString(R.string.asset_accum_depr_acc_title), "", getString(R.string.asset_accum_depr_acc_placeholder));
            }

            OneSiteAssetLedgerAccount deprecatingExpenseAccount = mGreenDaoHelper.getAssetLedgerAccountById(mOneSiteAsset.getDepreciatingExpenseAccount());
            if (deprecatingExpenseAccount != null) {
                setDetailInfoView((RelativeLayout) binding.deprecationExpenseViewNewAssets, getString(R.string.depc_exp_acc), deprecatingExpenseAccount.getName(), getString(R.string.asset_depc_exp_acc_placeholder));
            } else {
                setDetailInfoView((RelativeLayout) binding.deprecationExpenseViewNewAssets, getString(R.string.depc_exp_acc), "", getString(R.string.asset_depc_exp_acc_placeholder));
            }
        }
    }


    /**
     * Same back navigation as the menu cancel item.
     */
    public void cancel() {
        getActivity().onBackPressed();
    }


    /**
     * Runs each check and adds the title of every failing field to errorFieldList, then checks
     * date order; only when no field is flagged does the draft get queued for sync. This method
     * only adds flags; they are removed by the edit paths, so a field stays flagged until the user
     * changes it.
     */
    public void save() {
        // The asset number is required only when the site does not auto number; the box also gets
        // an inline error.
        if (!SessionService.INSTANCE.getAssetAutoNumbering() && (getAsset().getNumber() == null || getAsset().getNumber().isEmpty())) {
            addInvalidField(R.string.asset_number_title);
            mAssetNumberEditText.setError(getString(R.string.asset_number_required_error));
        }
        // At least one of unit, common area or apartment must be chosen.
        if (getAsset().getCommonAreaId() == null && getAsset().getUnitId() == null && getAsset().getApartmentId() == null) {
            addInvalidField(R.string.location_title);
        }

        if (getAsset().getIssueLocationId() == null && SessionService.INSTANCE.getAssetLocationRequired()) {
            addInvalidField(R.string.asset_location_title);
        }

        // Category and item are always required; most other checks depend on per-site settings
        // read from SessionService.
        if (getAsset().getProblemCtegoryId() == null) {
            addInvalidField(R.string.asset_category_title);
        }

        if (getAsset().getProblemItemId() == null) {
            addInvalidField(R.string.asset_item_title);
        }

        if (getAsset().getMakeId() == null && SessionService.INSTANCE.getAssetMakeRequired()) {
            addInvalidField(R.string.asset_make_title);
        }

        // The box text is checked as well because the watcher ignores empty text, so clearing the
        // box leaves the old model on the draft. Serial, PO number, purchase price and cost to
        // replace use the same pair of checks.
        if ((getAsset().getModel() == null || mModelEditText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetModelRequired()) {
            addInvalidField(R.string.asset_model_title);
        }

        if ((getAsset().getSerial() == null || mSeialNumberEditText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetSerialNumberRequired()) {
            addInvalidField(R.string.asset_serial_number_title);
        }

        if (getAsset().getColorId() == null && SessionService.INSTANCE.getAssetColorRequired()) {
            addInvalidField(R.string.asset_color_title);
        }

        if (getAsset().getConditionId() == null && SessionService.INSTANCE.getAssetConditionRequired()) {
            addInvalidField(R.string.asset_condition_title);
        }

        if ((getAsset().getPurchaseOrderNumber() == null || mPONumberEditText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetPONumberRequired()) {
            addInvalidField(R.string.asset_po_number_title);
        }

        // The money fields also show an inline error on the box.
        if ((getAsset().getPurchasePrice() == null || mPurchasePriceEditeText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetPurchasePriceRequired()) {
            addInvalidField(R.string.asset_purchase_value_title);
            mPurchasePriceEditeText.setError(getString(R.string.asset_purchase_value_error));
        }

        if ((getAsset().getReplacementCost() == null || mCostToReplaceEditText.getText().toString().isEmpty()) && SessionService.INSTANCE.getAssetCostToReplaceRequired()) {
            addInvalidField(R.string.asset_cost_to_replace_title);
            mCostToReplaceEditText.setError(getString(R.string.asset_cost_to_replace_error));
        }

        if (SessionService.INSTANCE.getAssetNotesRequired() && (getAsset().getNotes() == null || getAsset().getNotes().isEmpty())) {
            addInvalidField(R.string.asset_notes_title);
        }

        if (getAsset().getPurchaseDate() == null && SessionService.INSTANCE.getAssetDatePurchasedRequired()) {
            addInvalidField(R.string.asset_date_purchased_title);
        }

        // Vendor and account checks apply only with purchasing on, matching the rows populateView
        // hides.
        if (SessionService.INSTANCE.isPurchasingEnabled()) {
            if (getAsset().getVendorId() == null && SessionService.INSTANCE.getAssetVendorNumberRequired()) {
                addInvalidField(R.string.asset_vendor_title);
            }
            if (getAsset().getCapitalAccount() == null && SessionService.INSTANCE.getCapitalAccountRequired()) {
                addInvalidField(R.string.asset_capital_acc_title);
            }
            if (getAsset().getAccumulatedDepreciationAccount() == null && SessionService.INSTANCE.getAccumulatedAccountRequired()) {
                addInvalidField(R.string.asset_accum_depr_acc_title);
            }
            if (getAsset().getDepreciatingExpenseAccount() == null && SessionService.INSTANCE.getAssetDeprecitionExpAccountRequired()) {
                addInvalidField(R.string.depc_exp_acc);
            }
        }


        // Checking for date dependencies

        if (getAsset().getInstallDate() == null) {
            // In the date checks, each of the installed, warranty and inspection dates, when set,
            // may not fall before the purchase date, and warranty and inspection may not fall
            // before the install date. A violation shows a dialog and returns at once, skipping
            // the remaining checks and the banner; equal times pass.
            if (SessionService.INSTANCE.getAssetDateInstalledRequired()) {
                addInvalidField(R.string.asset_date_installed_title);
            }
        } else {
            if (getAsset().getPurchaseDate() == null) {
                if (SessionService.INSTANCE.getAssetDatePurchasedRequired()) {
                    addInvalidField(R.string.asset_date_purchased_title);
                }
            } else if (getAsset().getInstallDate().getTime() < getAsset().getPurchaseDate().getTime()) {
                // For example, installed on day 3 and purchased on day 5 of the same month gives
                // an earlier install time, so the dialog shows and nothing is saved.
                showDialog(getString(R.string.asset_installed_date_purchased_date_condition_title));
                return;
            }
        }

        if (getAsset().getWarrantyExpirationDate() == null) {
            if (SessionService.INSTANCE.getAssetWarrantyExpiredDateRequired()) {
                addInvalidField(R.string.asset_warranty_expiration_title);
            }
        } else {
            if (getAsset().getPurchaseDate() == null) {
                if (SessionService.INSTANCE.getAssetDatePurchasedRequired()) {
                    addInvalidField(R.string.asset_date_purchased_title);
                }
            } else if (getAsset().getWarrantyExpirationDate().getTime() < getAsset().getPurchaseDate().getTime()) {
                showDialog(getString(R.string.asset_warranty_date_purchased_date_condition_title));
                return;
            }

            // A missing date may be flagged by several blocks, but addInvalidField drops repeated
            // titles.
            if (getAsset().getInstallDate() == null) {
                if (SessionService.INSTANCE.getAssetDateInstalledRequired()) {
                    addInvalidField(R.string.asset_date_installed_title);
                }
            } else if (getAsset().getWarrantyExpirationDate().getTime() < getAsset().getInstallDate().getTime()) {
                showDialog(getString(R.string.asset_warranty_date_installed_date_condition_title));
                return;
            }
        }

        if (getAsset().getInspectionDate() == null) {
            if (SessionService.INSTANCE.getAssetLastInspectionDateRequired()) {
                addInvalidField(R.string.asset_last_inspection_title);
            }
        } else {
            if (getAsset().getPurchaseDate() == null) {
                if (SessionService.INSTANCE.getAssetDatePurchasedRequired()) {
                    addInvalidField(R.string.asset_date_purchased_title);
                }
            } else if (getAsset().getInspectionDate().getTime() < getAsset().getPurchaseDate().getTime()) {
                showDialog(getString(R.string.asset_inspection_date_purchase_date_condition_title));
                return;
            }

            if (getAsset().getInstallDate() == null) {
                if (SessionService.INSTANCE.getAssetDateInstalledRequired()) {
                    addInvalidField(R.string.asset_date_installed_title);
                }
            } else if (getAsset().getInspectionDate().getTime() < getAsset().getInstallDate().getTime()) {
                showDialog(getString(R.string.asset_inspection_date_installed_date_condition_title));
                return;
            }
        }

        // isFieldsValid redraws the form and shows either the banner or the buttons before
        // answering.
        if (isFieldsValid()) {
            // Clearing the local-only mark and setting the sync mark turns the draft into a record
            // to upload; update writes these to its existing row.
            getAsset().setMarkedLocalOnly(false);
            getAsset().setMarkedForSync(true);
            getAsset().update();
            Analytics.INSTANCE.logEvent("Asset_Create", "");

            // check for possible duplicate assets
            List<OneSiteAsset> duplicatesList = mGreenDaoHelper.getTotalDuplicateAssets(getAsset().getUnitId(), getAsset().getApartmentId(), getAsset().getCommonAreaId(), getAsset().getProblemCtegoryId(), getAsset().getProblemItemId());
            // The duplicate lookup gets the three location ids, category and item. Any result
            // opens the duplicate list for this asset in the main frame with a back stack entry;
            // none closes the screen.
            if (duplicatesList.size() > 0) {
                DuplicateAssetListFragment fragment = DuplicateAssetListFragment.newInstance(mIsDualPane, getAsset().getPk());
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.asset_content_frame,
                                fragment,
                                DuplicateAssetListFragment.TAG)
                        .addToBackStack(DuplicateAssetListFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commit();
            } else {
                close();
            }
        }
    }

    /**
     * Called by the picker; defaultDatePickerViewId, set by the select...Date method that opened
     * it, chooses the field.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // No locale or time zone is given, so the device defaults apply.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        // monthOfYear is zero-based, hence the +1: month 0 and day 5 give "1/5/" followed by the
        // year. The MM/dd pattern also parses one-digit parts, yielding midnight on that day.
        String dateString = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
        Date date = null;
        try {
            // On a parse failure date stays null and the chosen field is set to null.
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unknown code changes no date, but the form still redraws.
        switch (defaultDatePickerViewId) {
            case INSTALLED_DATE:
                getAsset().setInstallDate(date);
                removeInvalidField(R.string.asset_date_installed_title);
                break;
            case WARRANTY_EXPIRATION_DATE:
                getAsset().setWarrantyExpirationDate(date);
                removeInvalidField(R.string.asset_warranty_expiration_title);
                break;
            case INSPECTION_DATE:
                getAsset().setInspectionDate(date);
                removeInvalidField(R.string.asset_last_inspection_title);
                break;
            case PURCHASE_DATE:
                getAsset().setPurchaseDate(date);
                removeInvalidField(R.string.asset_date_purchased_title);
                break;
        }
        populateView();

        // The banner is set to GONE here where other paths use INVISIBLE.
        binding.fieldErrorMessageNewAssets.setVisibility(View.GONE);
        binding.layoutNewAssetsButtons.setVisibility(View.VISIBLE);
    }


    /**
     * In dual pane, asset sync runs first, and the screen leaves only when sync completes or
     * fails (unless the user has left it already). In single pane it leaves at once.
     */
    private void close() {
        if (mIsDualPane) {
            // Only the completion callback acts; syncStarted is ignored.
            SyncService.INSTANCE.startSync(SyncService.SyncType.Asset, true, new SyncCompletedOrFailedListener() {
                @Override
                public void syncCompletedOrFailed(SyncService.SyncType type, SyncBase.SyncStatus status) {
                    // A screen the user has already left is not closed again.
                    if (!isAdded()) return;
                    getActivity().onBackPressed();
                }

                @Override
                public void syncStarted(SyncService.SyncType type, String statusMessage) {
                }
            });
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Opens the attribute picker for one type; the choice comes back through
     * mAttributeSelectorListener. The condition, when given, becomes the list predicate, as
     * selectItem does. Without a fragment manager nothing opens.
     */
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType attributeType, String title, WhereCondition.PropertyCondition condition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            AttributeSelectorFragment selectDialogFragment = AttributeSelectorFragment.Companion.newInstance(title);
            selectDialogFragment.setAttributeType(attributeType);
            selectDialogFragment.setListener(mAttributeSelectorListener);
            selectDialogFragment.setDualPane(mIsDualPane);
            selectDialogFragment.setPredicate(condition);
            // Dual pane shows the picker full screen in the detail frame under the asset title;
            // single pane shows it as a dialog.
            if (mIsDualPane) {
                selectDialogFragment.setTitle(getString(R.string.drawer_title_asset));
                selectDialogFragment.setFullScreenFragment(true);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (mIsDualPane) {
                // The dual pane picker is not added to the back stack.
                fragmentTransaction.replace(R.id.asset_detail_content_frame, selectDialogFragment, AttributeSelectorFragment.Companion.getTAG());
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.commit();
            } else {
                selectDialogFragment.show(fragmentTransaction, "");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.buttonCancelNewAssets:
                cancel();
                break;
            case R.id.buttonCreateNewAssets:
                save();
                break;
            case R.id.categoryViewNewAssets:
                selectCategory();
                break;
            case R.id.itemViewNewAssets:
                selectItem();
                break;
            case R.id.notesViewNewAssets:
                addNote();
                break;
            case R.id.makeViewNewAssets:
                selectMake();
                break;
            case R.id.locationViewNewAssets:
                selectLocation();
                break;
            case R.id.dateInstalledViewNewAssets:
                selectInstalledDate();
                break;
            case R.id.warrantyDateViewNewAssets:
                selectWarrantyDate();
                break;
            case R.id.lastInspectionDateNewAssets:
                selectInspectionDate();
                break;
            case R.id.assetLocationViewNewAssets:
                selectAssetLocation();
                break;
            case R.id.vendorNameViewNewAssets:
                selectVendor();
                break;
            case R.id.purchasedDateViewNewAssets:
                selectPurchaseDate();
                break;
            case R.id.colorViewNewAssets:
                selectColor();
                break;
            case R.id.conditionViewNewAssets:
                selectCondition();
                break;
            case R.id.capitalAccountViewNewAssets:
                selectCapitalAccount();
                break;
            case R.id.accumulatedAccountViewNewAssets:
                selectAccumulatedDepreciationAccount();
                break;
            case R.id.deprecationExpenseViewNewAssets:
                selectDepreciationExpenseAccount();
                break;

            default:
                break;
        }
    }


    /**
     * Opens the note editor preloaded with the draft's notes and capped at NOTES_LENGTH; the
     * edited text returns through mNoteListener.
     */
    public void addNote() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            NoteFragment noteFragment = new NoteFragment();
            noteFragment.setNote(mOneSiteAsset.getNotes());
            noteFragment.setListener(mNoteListener);
            noteFragment.setDualPane(mIsDualPane);
            noteFragment.setTitle(getString(R.string.drawer_title_asset));
            noteFragment.setLengthForEditBox(NOTES_LENGTH);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Dual pane uses the detail frame without a back stack entry. Single pane replaces
            // this form in the main frame and adds a back stack entry, so back returns here and
            // onResume redraws.
            if (mIsDualPane) {
                fragmentTransaction.replace(R.id.asset_detail_content_frame, noteFragment, NoteFragment.TAG);
            } else {
                fragmentTransaction.replace(R.id.asset_content_frame, noteFragment, NoteFragment.TAG);
            }
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (!mIsDualPane) {
                fragmentTransaction.addToBackStack(NoteFragment.TAG);
            }
            fragmentTransaction.commit();
        }
    }


    public void selectLocation() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetLocation, getString(R.string.select_type_location), null);
    }

    /**
     * Each date selector stores its code before showing the picker so onDateSet knows the target
     * field. The installed, inspection and purchase pickers set the max date flag; the warranty
     * picker sets the min date flag instead.
     */
    public void selectPurchaseDate() {
        defaultDatePickerViewId = PURCHASE_DATE;
        RPDatePicker datePicker = new RPDatePicker(this, getString(R.string.choose_purchase_date), getActivity(), getSupportFragmentManager());
        datePicker.setMaxDateRequired(true);
        datePicker.show();
    }

    public void selectInspectionDate() {
        defaultDatePickerViewId = INSPECTION_DATE;
        RPDatePicker datePicker = new RPDatePicker(this, getString(R.string.choose_last_inspection_date), getActivity(), getSupportFragmentManager());
        datePicker.setMaxDateRequired(true);
        datePicker.show();
    }

    public void selectInstalledDate() {
        defaultDatePickerViewId = INSTALLED_DATE;
        RPDatePicker datePicker = new RPDatePicker(this, getString(R.string.choose_installed_date), getActivity(), getSupportFragmentManager());
        datePicker.setMaxDateRequired(true);
        datePicker.show();
    }

    public void selectWarrantyDate() {
        defaultDatePickerViewId = WARRANTY_EXPIRATION_DATE;
        RPDatePicker datePicker = new RPDatePicker(this, getString(R.string.choose_warranty_expiration_date), getActivity(), getSupportFragmentManager());
        datePicker.setMinDateRequired(true);
        datePicker.show();
    }

    public void selectAssetLocation() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.IssueLocation, getString(R.string.attr_select_asset_location), null);
    }

    public void selectVendor() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetVendor, getString(R.string.attr_select_vendor), null);
    }

    public void selectCategory() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.Category, getString(R.string.attr_select_category), null);
    }

    public void selectItem() {
        // The item list is filtered by a raw condition on ServiceCategoryId built from the
        // category id, so id 7 gives the text = "7". With no category the id formats as the word
        // null.
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetItem, getString(R.string.attr_select_item), new WhereCondition.PropertyCondition(OneSiteItemDao.Properties.ServiceCategoryId, String.format(" = \"%s\"", getAsset().getProblemCtegoryId())));
    }

    public void selectColor() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetColor, getString(R.string.attr_select_color), null);
    }

    public void selectCondition() {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetCondition, getString(R.string.attr_select_condition), null);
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
        showAttributeSelector(AttributeSelectorFragment.AttributeType.AssetMake, getString(R.string.asset_make_placeholder), null);
    }

    /**
     * Fills a tap-to-pick row: title, value, hint, caret shown, and title orange when flagged. Any
     * exception, such as from a row that lacks one of the three child views, is logged and
     * swallowed, and the redraw goes on with the next row.
     */
    private void setDetailInfoView(RelativeLayout relativeLayout, String title, String value, String hintValue) {
        try {
            relativeLayout.setVisibility(View.VISIBLE);

            TextView titleTextView = (TextView) relativeLayout.findViewById(R.id.generic_textview);
            TextView valueTextView = (TextView) relativeLayout.findViewById(R.id.generic_value_textview);
            ImageView iconImageView = (ImageView) relativeLayout.findViewById(R.id.generic_caret);

            titleTextView.setText(title);
            valueTextView.setText(value);
            valueTextView.setHint(hintValue);
            iconImageView.setVisibility(View.VISIBLE);
            if (errorFieldList.contains(title)) {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.light_orange));
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.switch_property_text));
            }

        } catch (Exception ex) {
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * Variant for rows with a text box. With noCaret false the value goes into generic_edittext:
     * an empty value sets only the hint and keeps any typed text, other values replace the text.
     * With noCaret true only title and colour change. Exceptions are logged as in the other
     * variant.
     */
    private void setDetailInfoView(RelativeLayout relativeLayout, String title, String value, String hintValue, boolean noCaret) {
        try {
            relativeLayout.setVisibility(View.VISIBLE);

            TextView titleTextView = (TextView) relativeLayout.findViewById(R.id.generic_textview);
            titleTextView.setText(title);

            if (!noCaret) {
                EditText valueEditText = (EditText) relativeLayout.findViewById(R.id.generic_edittext);
                if (value.isEmpty()) {
                    valueEditText.setHint(hintValue);
                } else {
                    valueEditText.setText(value);
                }
            }

            if (errorFieldList.contains(title)) {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.light_orange));
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(getAppContext(), R.color.switch_property_text));
            }

        } catch (Exception ex) {
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * Resolves the title from the resource id, so the entry matches the string populateView passes
     * as title; repeated titles are skipped. Needs the fragment attached, since it goes through
     * getActivity.
     */
    private void addInvalidField(int textViewId) {
        String fieldTitle = getActivity().getString(textViewId);
        if (!errorFieldList.contains(fieldTitle)) {
            errorFieldList.add(fieldTitle);
        }
    }

    /**
     * Removing a title that is not in the list does nothing.
     */
    private void removeInvalidField(int textViewId) {
        String fieldTitle = getActivity().getString(textViewId);
        if (errorFieldList.contains(fieldTitle)) {
            errorFieldList.remove(fieldTitle);
        }
    }

    /**
     * Redraws first so flagged titles turn orange, then shows either the error banner with the
     * buttons hidden or the buttons with the banner hidden. Returns true only when no field is
     * flagged.
     */
    private Boolean isFieldsValid() {
        Boolean isFieldsUpdated = false;

        populateView();
        if (errorFieldList == null || errorFieldList.size() == 0) {
            isFieldsUpdated = true;
            binding.fieldErrorMessageNewAssets.setVisibility(View.INVISIBLE);
            binding.layoutNewAssetsButtons.setVisibility(View.VISIBLE);

            if (mIsDualPane) {
                binding.buttonCancelNewAssets.setVisibility(View.GONE);
            }
        } else {
            binding.fieldErrorMessageNewAssets.setVisibility(View.VISIBLE);
            binding.layoutNewAssetsButtons.setVisibility(View.INVISIBLE);
        }

        return isFieldsUpdated;
    }

    /**
     * Single-button alert used for the date order errors.
     */
    private void showDialog(String errorMessage) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setMessage(errorMessage);
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /// Camera

    private void openImageIntent() {
        // The tapped option is matched by its display text, so the three strings must stay
        // distinct.
        final CharSequence[] options = {getString(R.string.camera_take_photo), getString(R.string.camera_from_gallery), getString(R.string.cancel_uppercase)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.add_photo_dialog_title));
        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(getString(R.string.camera_take_photo))) {
                    Analytics.INSTANCE.logEvent("Adding Images Through Camera", "");

                    PackageManager pm = getActivity().getPackageManager();
                    // Without a camera feature an error dialog shows; startCamera repeats this
                    // check because the permission results also reach it.
                    if (pm == null || !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(getActivity());
                        errorBuilder.setTitle(R.string.camera_error);
                        errorBuilder.setMessage(R.string.camera_not_supported_message);
                        errorBuilder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        errorBuilder.show();


                    } else {
                        // A missing camera permission starts the storage then camera permission
                        // chain in requestCameraPermission.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            startCamera();
                        }
                    }
                } else if (options[item].equals(getString(R.string.camera_from_gallery))) {
                    Analytics.INSTANCE.logEvent("Adding Images From Gallery", "");

                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // Multiple selection means results may arrive as clip data instead of a single
                    // uri; onActivityResult handles both.
                    photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    // Uses the base class launcher with REQUEST_PHOTOS as the code.
                    startActivityForResultNoPIN(photoPickerIntent, REQUEST_PHOTOS);
                } else if (options[item].equals(getString(R.string.cancel_uppercase))) {
                    dialog.dismiss();
                }
            }

        });
        builder.show();
    }

    // function to get the photo result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // 1000 is the photo viewer and 2000 the camera screen; both only need the strip rebuilt.
        // Any other code with a non-null intent is treated as a gallery pick, whatever its result
        // code.
        if (requestCode == 1000 || requestCode == 2000) {
            updateImagesView();
        } else {
            if (imageReturnedIntent != null) {
                try {
                    Log.i("PHOTO", imageReturnedIntent.getClipData() != null ? "Not Null" : "Null");
                    if (imageReturnedIntent.getClipData() != null) {
                        // Copies at most 10 minus the images already stored: with 7 stored and 5
                        // picked, the first 3 are copied and the rest dropped; with 10 or more
                        // stored the loop does not run.
                        int assetPhotoCount = mOneSiteAsset.getImagesByAssetId().size();
                        int photoCountAllowed = 10 - assetPhotoCount;
                        int copyCount = imageReturnedIntent.getClipData().getItemCount();
                        if (copyCount > photoCountAllowed) {
                            copyCount = photoCountAllowed;
                        }

                        for (int i = 0; i < copyCount; i++) {
                            Uri selectedImageUri = imageReturnedIntent.getClipData().getItemAt(i).getUri();
                            EventLogger.sharedInstance().logEvent(getActivity(), "Image selected from the image gallary");

                            InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                            byte[] imageData = ImageUtils.convertInputStreamToByteArray(inputStream);

                            // If the draft is missing, onResume recreates it through populateView
                            // before the image is attached.
                            if (mOneSiteAsset == null) {
                                onResume();
                            }

                            if(imageData != null){
                                // Each image goes to ProcessImage on the shared thread pool
                                // together with the draft, so the loop does not wait for one image
                                // before reading the next.
                                ProcessImage processImage = new ProcessImage(imageData, getContext(), mOneSiteAsset);
                                processImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }


                        }
                    } else if (imageReturnedIntent.getData() != null) {
                        // Single pick path: the uri is read the same way as one clip item, with no
                        // count check.
                        Uri selectedImageUri = imageReturnedIntent.getData();
                        InputStream inputStream = getContext().getContentResolver().openInputStream(selectedImageUri);

                        byte[] imageData = ImageUtils.convertInputStreamToByteArray(inputStream);
                        if (mOneSiteAsset == null) {
                            onResume();
                        }

                        if(imageData != null) {
                            ProcessImage processImage = new ProcessImage(imageData, getContext(), mOneSiteAsset);
                            processImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } catch (Exception exception) {
                    // Any failure while reading or queuing ends this result and is logged; images
                    // already queued keep going.
                    EventLogger.sharedInstance().logEvent(getActivity(), "Error", exception, null);
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * First step of the permission chain. When the platform asks for a rationale, a dialog
     * explains it and its OK button makes the same storage request the else branch makes.
     */
    private void requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.permission_camera_rationale));
            builder.setPositiveButton(getString(R.string.ok_nc), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                }
            });
            builder.create().show();
        } else {
            // Storage permission is requested first; the camera permission follows in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Launches the camera screen for the draft with the photo cap, the asset pk and a thumbnail
     * width of 50, returning with code 2000. Nothing launches while the draft is still null.
     */
    public void startCamera() {
        PackageManager pm = getActivity().getPackageManager();
        if (pm == null || !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            AlertDialog.Builder errorBuilder = new AlertDialog.Builder(getActivity());
            errorBuilder.setTitle(R.string.camera_error);
            errorBuilder.setMessage(R.string.camera_not_supported_message);
            errorBuilder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            errorBuilder.show();
        } else {
            Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
            cameraIntent.putExtra("ARG_MAX_PICTURES", MAX_PHOTOS);
            if (mOneSiteAsset != null) {
                cameraIntent.putExtra("ARG_ASSET_PK", mOneSiteAsset.getPk());
                try {
                    cameraIntent.putExtra("ARG_THUMB_WIDTH", 50);
                } catch (Exception ex) {
                    Log.e(TAG, "no approximate width" + ex);
                }
                startActivityForResult(cameraIntent, 2000);
            }
        }
    }

    /**
     * Tells AssetEditTextWatcher which draft field a box feeds.
     */
    private enum EditBoxType {
        AssetNumber,
        AssetModel,
        AssetSerialNumber,
        AssetPONumber,
        VendorNumber
    }

    // Implementation for the watcher
    private class AssetEditTextWatcher implements TextWatcher {

        /**
         * Box type is fixed when the watcher is built in onViewCreated.
         */
        private EditBoxType mEditBoxType;

        public AssetEditTextWatcher(EditBoxType type) {
            mEditBoxType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored, so clearing a box leaves the last stored value on the draft;
            // save also checks the box text for model, serial and PO number. Each non-empty change
            // stores the whole text and clears that field's flag.
            if (!s.toString().isEmpty()) {
                if (mEditBoxType == EditBoxType.AssetModel) {
                    getAsset().setModel(s.toString());
                    removeInvalidField(R.string.asset_model_title);
                } else if (mEditBoxType == EditBoxType.AssetSerialNumber) {
                    getAsset().setSerial(s.toString());
                    removeInvalidField(R.string.asset_serial_number_title);
                } else if (mEditBoxType == EditBoxType.AssetPONumber) {
                    getAsset().setPurchaseOrderNumber(s.toString());
                    removeInvalidField(R.string.asset_po_number_title);
                } else if (mEditBoxType == EditBoxType.AssetNumber) {
                    getAsset().setNumber(s.toString());
                    removeInvalidField(R.string.asset_number_title);
                } else if (EditBoxType.VendorNumber.equals(mEditBoxType)) {
                    getAsset().setVendorNumber(s.toString());
                    removeInvalidField(R.string.asset_vendor_title);
                }
                // Then hides the error banner, shows the buttons and keeps the form cancel button
                // hidden in dual pane, as populateView does.
                binding.fieldErrorMessageNewAssets.setVisibility(View.INVISIBLE);
                binding.layoutNewAssetsButtons.setVisibility(View.VISIBLE);

                if (mIsDualPane) {
                    binding.buttonCancelNewAssets.setVisibility(View.GONE);
                }
            }
        }
    }
}
