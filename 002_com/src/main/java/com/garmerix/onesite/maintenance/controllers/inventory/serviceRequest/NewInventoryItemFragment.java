/*
 * Lets a user attach an inventory part to a work order, either as its own screen or as a dual-pane
 * panel. A chain of picker dialogs (category, item, inventory item, then serial number or
 * location) fills the selection fields through one shared callback. Each pick clears the picks
 * below it and redraws every row through setUpViews. Quantity and cost edits recompute a
 * locale-formatted total after each change. On Done, isFieldValid checks the picks and numbers in
 * order, and only then is a work-order inventory record built, stored and flagged for sync along
 * with the work order; setInventoryItemId and setCategoryId are read when the view is created, so
 * they take effect only if called before that.
 */
package com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText;
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.SaveItemListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteCategory;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySerializedAsset;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.models.OneSiteItemDao;
import com.garmerix.onesite.maintenance.models.OneSitePartDao;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryLocationByItemLocationIdRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition.PropertyCondition;

public class NewInventoryItemFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the work order id and onCreate reads it back.
     */
    private static final String WORKORDER_ID = "WORKORDER_ID";
    private static final String ISDUALPANE = "ISDUALPANE";

    public static final String TAG = NewInventoryItemFragment.class.getName();

    private GreenDaoHelper mGreenDaoHelper;

    private RelativeLayout mCategoryView;
    private RelativeLayout mItemView;
    private RelativeLayout mInventoryItemView;
    private RelativeLayout mSerialNumberView;
    private RelativeLayout mLocationView;
    private RelativeLayout mQuantityView;
    private RelativeLayout mCostView;
    private RelativeLayout mTotalCostView;
    private EditText mQuantityEditText;
    private CurrencyEditText mCostEditText;
    private TextView mTotalCostTextView;
    private TextView mCancelTextView;
    private TextView mDoneTextView;

    private Bundle mSavedInstancestate;
    private SaveItemListener mListener;
    private boolean mIsDualPane = false;

    private OneSiteWorkOrder mOneSiteWorkOrder;
    private OneSiteWorkOrderInventoryItem mWorkOrderInventoryItem;

    /**
     * Label texts of rows that failed validation; setDetailInfoView colors a row's label orange
     * while its text is listed here, so entries must match the row labels exactly.
     */
    private ArrayList<String> errorFieldList;

    private OneSiteInventoryItem mOneSiteInventoryItem;
    private OneSiteInventorySerializedAsset mSerializedAsset;
    private OneSiteInventoryLocation mInventoryLocation;
    private OneSiteCategory mCategory;
    private OneSiteItem mItem;

    /**
     * The length filter caps quantity at three characters, so at most 999 units can be typed; cost
     * is capped at eleven digits through CurrencyEditText.
     */
    private int QUANTITY_MAX_DIGITS = 3;
    private int COST_MAX_DIGITS = 11;

    Localization localization;
    private NumberFormat mNumberFormat;

    private Long mWorkOrderId;
    private String mCategoryId;
    /**
     * A value above zero means an inventory item was chosen before this screen opened: the
     * category, item and inventory item rows are locked, and saving returns to the inventory list.
     */
    private long mInventoryItemId = 0;

    maintenanceApplication mApplication;
    private AlertDialog alertDialog = null;

    /**
     * workOrderId must be non-null, because Bundle.putLong takes a primitive and unboxing null
     * throws NullPointerException.
     */
    public static NewInventoryItemFragment newInstance(boolean dualPane, Long workOrderId) {

        NewInventoryItemFragment fragment = new NewInventoryItemFragment();
        Bundle args = new Bundle();
        args.putLong(WORKORDER_ID, workOrderId);
        args.putBoolean(ISDUALPANE, dualPane);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SaveItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Must be called before the view is created, since onCreateView reads it to preload and lock
     * the selection.
     */
    public void setInventoryItemId(long inventoryItemId) {
        this.mInventoryItemId = inventoryItemId;
    }

    /**
     * When non-empty, getMetaData uses this category instead of the work order's own; it is read
     * only when the view is created.
     */
    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstancestate = savedInstanceState;
        // Reads the work order id from the arguments or the saved state, falling back to 0 when
        // neither holds it.
        mWorkOrderId = readOrRestoreLong(WORKORDER_ID, savedInstanceState, 0L);
        // Dual-pane mode comes from the hosting activity and decides whether cancel and save go to
        // the listener or to back navigation.
        mIsDualPane = getBaseActivity().getDualPane();
    }

    @Override
    public void onResume() {
        // Reports this screen to Firebase Analytics on every resume.
        FirebaseAnalytics.getInstance(getAppContext()).setCurrentScreen(getActivity(), "Work Order Add Inventory", this.getClass().getName());
        super.onResume();

        // In dual-pane mode the title is left to the host, so it is set only on a single-pane
        // screen.
        if (!mIsDualPane) {
            getActivity().setTitle(getString(R.string.new_inventory_item_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each newly created view starts with no flagged fields.
        errorFieldList = new ArrayList<>();
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        View view = inflater.inflate(R.layout.new_inventory_item_layout, container, false);

        mCategoryView = view.findViewById(R.id.category_View);
        // The category picker gets no filter, so every category is offered.
        mCategoryView.setOnClickListener(new AttributeSelector(AttributeSelectorFragment.AttributeType.Category, getString(R.string.select_category), null));

        mItemView = view.findViewById(R.id.item_View);
        mItemView.setOnClickListener(mSelectItemClickListener);

        mInventoryItemView = view.findViewById(R.id.inventory_item_View);
        mInventoryItemView.setOnClickListener(mInventoryItemSelectListener);

        mSerialNumberView = view.findViewById(R.id.serial_number_view);
        mSerialNumberView.setOnClickListener(mSerialNumberViewOnClickListener);

        mLocationView = view.findViewById(R.id.location_View);
        mLocationView.setOnClickListener(mLocationViewOnClickListener);

        mQuantityView = view.findViewById(R.id.quantity_View);
        mQuantityEditText = (EditText) mQuantityView.findViewById(R.id.edittext);
        // Both numeric fields use the same watcher type, which recomputes the total after each
        // change.
        mQuantityEditText.addTextChangedListener(new PartDetailTextWatcher(mQuantityEditText));

        mCostView = view.findViewById(R.id.item_cost_View);
        mCostEditText = (CurrencyEditText) mCostView.findViewById(R.id.edittext);
        mCostEditText.addTextChangedListener(new PartDetailTextWatcher(mCostEditText));
        // Decimal input lets costs such as 12.50 be typed.
        mCostEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mTotalCostView = view.findViewById(R.id.total_cost_View);
        mTotalCostTextView = (TextView) mTotalCostView.findViewById(R.id.detailtext);
        mTotalCostTextView.setGravity(Gravity.CENTER);

        mCancelTextView = view.findViewById(R.id.cancel);
        mCancelTextView.setOnClickListener(mCancelOnClickListener);

        mDoneTextView = view.findViewById(R.id.done);
        mDoneTextView.setOnClickListener(mDoneClickListener);

        mQuantityEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(QUANTITY_MAX_DIGITS)});
        mCostEditText.setMaxDigits(COST_MAX_DIGITS);

        mApplication = (maintenanceApplication) getActivity().getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();

        mNumberFormat = NumberFormat.getCurrencyInstance(localization.getLocale());

        // Preloaded mode: the inventory item comes from the database, and the three upper rows
        // lose their click listeners, so only serial number, location, quantity and cost stay
        // editable.
        if (mInventoryItemId > 0) {
            mOneSiteInventoryItem = mGreenDaoHelper.getInventoryItemById(mInventoryItemId);
            mCategoryView.setOnClickListener(null);
            ((ImageView) mCategoryView.findViewById(R.id.arrowView)).setVisibility(View.GONE);
            mItemView.setOnClickListener(null);
            mInventoryItemView.setOnClickListener(null);
        }

        // getMetaData must run first, because setUpViews dereferences mCategory.
        getMetaData();
        setUpViews();

        return view;
    }

    /**
     * Fetches inventory locations for the given id from the server and keeps the one whose id
     * equals it. If several match, the last one wins; if none match, mInventoryLocation is left as
     * it was; a failed request flags the location row instead.
     */
    private void getLocationItemById(final long id) {
        String locationId = Long.toString(id);
        new GetInventoryLocationByItemLocationIdRequest(locationId).request(new NewBaseRequest.NewServerRequestListener() {
            @Override
            public void success(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Success result) {
                String responseData = result.getResponseData();
                for (OneSiteInventoryLocation location : GsonParser.INSTANCE.readInventoryLocations(responseData, getContext())) {
                    if (location.getId().longValue() == id) {
                        mInventoryLocation = location;
                    }
                }
            }

            @Override
            public void error(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Error result) {
                addInvalidField(R.string.inventory_location);
            }

            @Override
            public void statusFinished(NewBaseRequest<?> request, NewBaseRequest.STATUS status) {
            }

            @Override
            public void statusStarted(NewBaseRequest<?> request, NewBaseRequest.STATUS status) {
            }
        });
    }

    /**
     * Cancel closes the keyboard first, then either lets the dual-pane host close the panel or
     * pops this screen.
     */
    private View.OnClickListener mCancelOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            hideSoftKeyBoard();
            // In dual-pane mode setListener must have been called, or this call throws
            // NullPointerException.
            if (mIsDualPane) {
                mListener.cancel();
            } else {
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Done only closes the keyboard and hands off; validation and navigation happen in
     * saveInventoryItemForWorkOrder.
     */
    private View.OnClickListener mDoneClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            hideSoftKeyBoard();
            saveInventoryItemForWorkOrder();
        }
    };


    /**
     * Each selection level clears every choice below it, so a child picked under an old parent
     * never survives a parent change. Category clears item, inventory item, asset and location.
     * Item clears inventory item, asset and location. Inventory item clears asset and location.
     */
    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {

        @Override
        public void completedStatusChanged(Boolean value) {
        }

        @Override
        public void completionNoteAdded(String note) {

        }

        // Stores the picked value in the field for its type, then redraws. Each branch casts value
        // to the type its picker returns, so a value of another type raises ClassCastException.
        // Unlike the other branches, a category pick unflags no field.
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType type, Object value) {
            if (type == AttributeSelectorFragment.AttributeType.Category) {
                mCategory = (OneSiteCategory) value;
                mItem = null;
                mOneSiteInventoryItem = null;
                mSerializedAsset = null;
                mInventoryLocation = null;
            } else if (type == AttributeSelectorFragment.AttributeType.Item) {
                mItem = (OneSiteItem) value;
                mOneSiteInventoryItem = null;
                mSerializedAsset = null;
                mInventoryLocation = null;
                removeInvalidField(R.string.sr_new_item);
            } else if (type == AttributeSelectorFragment.AttributeType.InventoryItem) {
                mOneSiteInventoryItem = (OneSiteInventoryItem) value;
                mSerializedAsset = null;
                mInventoryLocation = null;
                removeInvalidField(R.string.inventory_item);
            } else if (type == AttributeSelectorFragment.AttributeType.SerializedAsset) {
                mSerializedAsset = (OneSiteInventorySerializedAsset) value;
                // A serial number carries its own stock location, so picking one also loads the
                // location from the database by that asset's location id.
                mInventoryLocation = mGreenDaoHelper.getInventoryLocationById(mSerializedAsset.getInventoryLocationId());
                removeInvalidField(R.string.inventory_serial_number);
            } else if (type == AttributeSelectorFragment.AttributeType.InventoryLocation) {
                // For a serialized item the location picker returns an asset rather than a
                // location, so the cast depends on getIsSerialized; mOneSiteInventoryItem must be
                // non-null here.
                if (mOneSiteInventoryItem.getIsSerialized()) {
                    mSerializedAsset = (OneSiteInventorySerializedAsset) value;
                    mInventoryLocation = mGreenDaoHelper.getInventoryLocationById(mSerializedAsset.getInventoryLocationId());
                } else {
                    mInventoryLocation = (OneSiteInventoryLocation) value;
                }
                removeInvalidField(R.string.inventory_location);
            }

            // Redrawing after every pick makes the lower rows on screen match the fields nulled
            // above.
            setUpViews();
        }
    };

    private View.OnClickListener mSerialNumberViewOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Both the serial number and location pickers open only once an item is chosen. They
            // get no predicate and instead receive the current item and inventory item from
            // showAttributeSelector.
            if (mItem != null) {               
                showAttributeSelector(AttributeSelectorFragment.AttributeType.SerializedAsset,
                        getString(R.string.select_serial_number), null);
            }
        }
    };

    private View.OnClickListener mLocationViewOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mItem != null) {

                showAttributeSelector(AttributeSelectorFragment.AttributeType.InventoryLocation,
                        getString(R.string.select_inventory_location), null);
            }
        }
    };

    private View.OnClickListener mSelectItemClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // Builds a raw greenDAO condition that limits items to the current category; for
            // category id 12 the operator text is = "12". mCategory must be non-null.
            PropertyCondition propertyCondition = new PropertyCondition(OneSiteItemDao.Properties.ServiceCategoryId,
                    String.format(" = \"%s\"", mCategory.getId()));

            showAttributeSelector(AttributeSelectorFragment.AttributeType.Item,
                    getString(R.string.select_an_item), propertyCondition);
        }
    };

    private View.OnClickListener mInventoryItemSelectListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Same pattern for inventory items: parts whose ItemId equals the chosen item's id,
            // quoted with single quotes. setUpViews hides this row while mItem is null.
            PropertyCondition propertyCondition = new PropertyCondition(OneSitePartDao.Properties.ItemId,
                    String.format(" = '%s'", mItem.getId()));

            showAttributeSelector(AttributeSelectorFragment.AttributeType.InventoryItem,
                    getString(R.string.select_inventory_item), propertyCondition);
        }
    };

    /**
     * Click listener that opens a picker with a type, title and filter fixed at construction; used
     * for the category row.
     */
    private class AttributeSelector implements View.OnClickListener {
        private AttributeSelectorFragment.AttributeType mAttributeType;
        private String mTitle;
        private PropertyCondition mWhereCondition;

        public AttributeSelector(AttributeSelectorFragment.AttributeType type, String title, PropertyCondition whereCondition) {
            this.mAttributeType = type;
            this.mTitle = title;
            this.mWhereCondition = whereCondition;
        }

        public void onClick(View v) {
            showAttributeSelector(mAttributeType, mTitle, mWhereCondition);
        }
    }

    /**
     * Loads the work order by mWorkOrderId, then its category (an explicit mCategoryId wins over
     * the work order's) and its item. The item comes from the work order even in preloaded mode.
     */
    private void getMetaData() {
        mOneSiteWorkOrder = mGreenDaoHelper.getWorkOrderById(mWorkOrderId);

        if (mCategoryId != null && !mCategoryId.isEmpty()) {
            mCategory = mGreenDaoHelper.getCategoryById(mCategoryId);
        } else {
            mCategory = mGreenDaoHelper.getCategoryById(mOneSiteWorkOrder.getCategoryId());
        }

        mItem = mGreenDaoHelper.getItemById(mOneSiteWorkOrder.getItemId());
    }

    /**
     * Redraws every row from the selection fields, top-down, so a row's content follows the value
     * of the row above it. Each call rewrites the quantity text: "1" and disabled for a serialized
     * item, "0" and enabled otherwise.
     */
    private void setUpViews() {
        // An empty value sets only the hint, so this leaves any typed cost in place; the inventory
        // item branch below then overwrites it with the purchase value.
        setDetailInfoView(mCostView, getString(R.string.inventory_item_cost), "", "0.00", true);
        setDetailInfoView(mCategoryView, getString(R.string.sr_new_category),
                mCategory.getCategoryName(), getString(R.string.sr_new_category_placeholder));
        if (mItem != null) {
            setDetailInfoView(mItemView, getString(R.string.sr_new_item),
                    mItem.getName(), getString(R.string.sr_new_item_placeholder));
            if (mOneSiteInventoryItem != null) {
                mLocationView.setVisibility(View.VISIBLE);
                setDetailInfoView(mInventoryItemView, getString(R.string.inventory_item),
                        mOneSiteInventoryItem.getName(), getString(R.string.inventory_item_placeholder));
                setDetailInfoView(mCostView, getString(R.string.inventory_item_cost),
                        mOneSiteInventoryItem.getPurchaseValue(), "0.00", true);
                // A serialized item is used one asset at a time, so quantity is fixed at 1 and
                // locked, and the serial number row is shown.
                if (mOneSiteInventoryItem.getIsSerialized()) {
                    mSerialNumberView.setVisibility(View.VISIBLE);
                    mQuantityEditText.setText("1");
                    mQuantityEditText.setEnabled(false);
                    if (mSerializedAsset != null)
                        setDetailInfoView(mSerialNumberView, getString(R.string.inventory_serial_number),
                                mSerializedAsset.getSerial(), getString(R.string.inventory_serial_number_placeholder));
                    else
                        setDetailInfoView(mSerialNumberView, getString(R.string.inventory_serial_number),
                                "", getString(R.string.inventory_serial_number_placeholder));
                } else {
                    mSerialNumberView.setVisibility(View.GONE);
                    mQuantityEditText.setText("0");
                    mQuantityEditText.setEnabled(true);
                }
                if (mInventoryLocation != null)
                    setDetailInfoView(mLocationView, getString(R.string.inventory_location),
                            mInventoryLocation.getName(), getString(R.string.inventory_location_placeholder));
                else
                    setDetailInfoView(mLocationView, getString(R.string.inventory_location),
                            "", getString(R.string.inventory_location_placeholder));
            } else {
                setDetailInfoView(mInventoryItemView, getString(R.string.inventory_item),
                        "", getString(R.string.inventory_item_placeholder));
                mSerialNumberView.setVisibility(View.GONE);
                mLocationView.setVisibility(View.GONE);
                mQuantityEditText.setText("0");
                mQuantityEditText.setEnabled(true);
            }
        } else {
            setDetailInfoView(mItemView, getString(R.string.sr_new_item),
                    "", getString(R.string.sr_new_item_placeholder));
            // Without an item, the inventory item row is hidden.
            mInventoryItemView.setVisibility(View.GONE);
        }
        // The empty value means only the hint "0" is set here, so the quantity text written above
        // is kept.
        setDetailInfoView(mQuantityView, getString(R.string.inventory_quantity_used), "", "0", false);

        ((TextView) mTotalCostView.findViewById(R.id.textLabel)).setText(R.string.inventory_total_cost);
    }

    /**
     * Multiplies quantity by unit cost after stripping dollar and pound signs (and, for cost,
     * thousands commas), then formats the product as currency in the app's locale. Example:
     * quantity 2 and cost $1,250.50 give 1250.50 × 2 = 2501.0, shown as $2,501.00 in a US locale.
     */
    private void calculateTotalCost() {
        String strQuantity = mQuantityEditText.getText().toString().replace("$", "").replace("\u00a3", "");
        String strCost = mCostEditText.getText().toString().replace("$", "").replace("\u00a3", "").replace(",", "");

        Double total = 0.0;
        // Empty fields, or a cost of just "." while typing, leave the total at zero instead of
        // reaching Double.valueOf, which would throw NumberFormatException on them.
        if (!strQuantity.isEmpty() && !strCost.isEmpty() && !strCost.equalsIgnoreCase(".")) {
            Double quantity = Double.valueOf(strQuantity);
            Double cost = Double.valueOf(strCost);
            // A zero or negative factor also leaves the total at zero.
            if (quantity > 0 && cost > 0)
                total = Double.valueOf(strQuantity) * Double.valueOf(strCost);
        }
        mTotalCostTextView.setText(mNumberFormat.format(total));
    }

    /**
     * Watches either numeric field; only afterTextChanged acts, so the total follows the text
     * after each edit.
     */
    private class PartDetailTextWatcher implements TextWatcher {

        private View view;

        private PartDetailTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            calculateTotalCost();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    /**
     * Fills an editable row. Sets the label, then writes value into the edit text only when it is
     * non-empty, otherwise just the hint, so an empty value never clears text already there.
     * isCost selects the CurrencyEditText cast for the cost row, and any failure, such as a null
     * value, is logged through EventLogger rather than thrown.
     */
    private void setDetailInfoView(RelativeLayout view, String label, String value, String hintValue, boolean isCost) {
        try {
            ((TextView) view.findViewById(R.id.textLabel)).setText(label);

            if (isCost) {
                CurrencyEditText editText = (CurrencyEditText) view.findViewById(R.id.edittext);
                if (value.isEmpty())
                    editText.setHint(hintValue);
                else
                    editText.setText(value);
            } else {
                EditText editText = (EditText) view.findViewById(R.id.edittext);
                if (value.isEmpty())
                    editText.setHint(hintValue);
                else
                    editText.setText(value);
            }


        } catch (Exception exception) {
            EventLogger.sharedInstance().logEvent(getActivity(), exception.getMessage(), exception, null);
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus,
     * getCurrentFocus returns null and the resulting exception is caught and printed.
     */
    private void hideSoftKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Runs only after isFieldValid passes, so item, inventory item and location are non-null here,
     * and an asset is set whenever the item is serialized.
     */
    private void saveInventoryItemForWorkOrder() {
        if (isFieldValid()) {
            Analytics.INSTANCE.logEvent("Adding Inventory Item on WorkOrder", "");

            getWorkOrderInventoryItem().setInventoryLocationName(mInventoryLocation.getName());
            getWorkOrderInventoryItem().setInventoryLocationId(String.valueOf(mInventoryLocation.getId()));
            getWorkOrderInventoryItem().setInventoryItemId(String.valueOf(mOneSiteInventoryItem.getId()));
            getWorkOrderInventoryItem().setName(mOneSiteInventoryItem.getName());

            if (mSerializedAsset != null) {
                // The chosen asset is marked used and written to the database right away, ahead of
                // the work-order record.
                mSerializedAsset.setUsed(true);
                mSerializedAsset.update();
                getWorkOrderInventoryItem().setAssetId(String.valueOf(mSerializedAsset.getId()));
                getWorkOrderInventoryItem().setSerial(mSerializedAsset.getSerial());
            }

            // Quantity is parsed from the field text, which validation has already checked as a
            // non-empty, non-zero number.
            getWorkOrderInventoryItem().setQuantity(Long.valueOf(mQuantityEditText.getText().toString()));

            // Total cost is read back from the formatted total text: stripping the symbols and
            // commas turns $2,501.00 into 2501.00. This works only while the currency format
            // yields no other characters besides digits and a decimal point.
            String strCost = mTotalCostTextView.getText().toString().replace("$", "").replace("\u00a3", "");
            getWorkOrderInventoryItem().setTotalCost(Double.valueOf(strCost.replace(",","")));

            // The record and its work order are both flagged for sync; insertOrReplace overwrites
            // a row with the same key instead of failing.
            getWorkOrderInventoryItem().setMarkedForSync(true);
            DBSessionService.INSTANCE.getSession().getOneSiteWorkOrderInventoryItemDao().insertOrReplace(getWorkOrderInventoryItem());
            mOneSiteWorkOrder.setMarkedForSync(true);
            mOneSiteWorkOrder.update();

            Analytics.INSTANCE.logEvent("Work Order Add Inventory", "");

            // Dual pane reports to the host, a preloaded screen goes to the inventory list, and
            // otherwise the screen is simply popped.
            if (mIsDualPane) {
                mListener.save();
            } else {
                if(mInventoryItemId>0) {
                    moveToInventoryListFragment();
                }else{
                    getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Pops this screen, then shows the work order's inventory list. An existing list fragment
     * found by tag is reattached; otherwise a new one replaces the content frame. Both paths push
     * a back-stack entry under the list's tag, and popBackStack is asynchronous, so the pop runs
     * with the queued transactions.
     */
    private void moveToInventoryListFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.popBackStack();

        InventoryListFragment inventoryListFragment = (InventoryListFragment) fragmentManager.findFragmentByTag(InventoryListFragment.TAG);

        if (inventoryListFragment != null) {
            fragmentManager.beginTransaction().attach(inventoryListFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(InventoryListFragment.TAG).commit();
        }else{
            inventoryListFragment = InventoryListFragment.newInstance(mOneSiteWorkOrder.getId(),
                    R.id.servicerequests_content_frame, true, mIsDualPane);

            fragmentManager.beginTransaction().replace(R.id.servicerequests_content_frame, inventoryListFragment, InventoryListFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(InventoryListFragment.TAG).commit();
        }

    }

    /**
     * Checks in a fixed order and stops at the first missing pick, adding its label to
     * errorFieldList so that row turns orange. Quantity and cost are checked only when all picks
     * exist, and any failure returns false after showing a field error or a warning dialog.
     */
    private boolean isFieldValid() {
        boolean isValidField = true;

        if (mItem == null) {
            addInvalidField(R.string.sr_new_item);
            isValidField = false;
        } else if (mOneSiteInventoryItem == null) {
            addInvalidField(R.string.inventory_item);
            isValidField = false;
        } else if (mOneSiteInventoryItem.getIsSerialized() && mSerializedAsset == null) {
            addInvalidField(R.string.inventory_serial_number);
            isValidField = false;
        } else if (mInventoryLocation == null) {
            addInvalidField(R.string.inventory_location);
            isValidField = false;
        } else {

            String strQuantity = mQuantityEditText.getText().toString();
            String strCost = mCostEditText.getText().toString();

            if (!strQuantity.isEmpty() && !strCost.isEmpty()) {

                // The length filter keeps this text to at most three characters.
                Integer quantity = Integer.valueOf(strQuantity);

                strCost = strCost.replace("$", "").replace("\u00a3", "").replace(",", "");
                Double cost = Double.valueOf(strCost);

                // A zero quantity or zero cost gets an inline error on that field.
                if (quantity == 0) {
                    mQuantityEditText.setError(getString(R.string.part_quantity_warining_error));
                    isValidField = false;
                } else if (cost == 0) {
                    mCostEditText.setError(getString(R.string.part_cost_warining_error));
                    isValidField = false;
                } else if (Integer.valueOf(strQuantity) > 0) {
                    // Stock checks: a serialized asset allows only one unit, while other items may
                    // not exceed the chosen location's quantity. For example, typing 7 against a
                    // location holding 5 raises the insufficient-stock warning and returns false.
                    String warningMsg = "";
                    if (mSerializedAsset != null) {
                        if (Integer.valueOf(strQuantity) > 1) {
                            warningMsg = getString(R.string.inventory_warning_serialized_asset);
                            isValidField = false;
                        }
                    } else if (Integer.valueOf(strQuantity) > mInventoryLocation.getQuantity()) {
                        warningMsg = getString(R.string.inventory_warning_insufficient_stock);
                        isValidField = false;
                    }
                    if (!warningMsg.isEmpty()) {
                        // The warning is shown in a custom dialog kept in alertDialog so its close
                        // button can dismiss it; in dual pane that button also cancels the whole
                        // panel through the listener.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = LayoutInflater.from(getActivity());

                        View dialogView = inflater.inflate(R.layout.add_inventory_item_warning, null);
                        ((TextView) dialogView.findViewById(R.id.warning_detail)).setText(warningMsg);
                        ((TextView) dialogView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                if (mIsDualPane) {
                                    mListener.cancel();
                                } else {
                                    alertDialog.dismiss();
                                }
                            }
                        });

                        dialogBuilder.setView(dialogView);
                        alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }
                }
            } else {
                // An empty quantity or cost fails validation, with an error on each empty field.
                isValidField = false;
                if (strQuantity.isEmpty())
                    mQuantityEditText.setError(getString(R.string.part_quantity_empty_error));
                if (strCost.isEmpty())
                    mCostEditText.setError(getString(R.string.part_cost_empty_error));
            }
        }

        return isValidField;
    }

    /**
     * Opens a picker dialog for one attribute type, passing the filter plus the current item and
     * inventory item so serial number and location choices can be scoped. Each picker reports back
     * through mAttributeSelectorListener. Nothing opens when no fragment manager is available.
     */
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType type, String title, PropertyCondition whereCondition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            AttributeSelectorFragment selectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
            selectorFragment.setAttributeType(type);
            selectorFragment.setListener(mAttributeSelectorListener);
            selectorFragment.setBackPressClose(true);
            selectorFragment.setDualPane(mIsDualPane);
            selectorFragment.setPredicate(whereCondition);
            selectorFragment.setItem(mItem);
            selectorFragment.setInventoryItem(mOneSiteInventoryItem);
            selectorFragment.show(fragmentManager.beginTransaction(), "");
        }
    }

    /**
     * Creates the record on first use, with the work order id and the current site and company
     * from SessionService, then returns the same instance, so the repeated calls in
     * saveInventoryItemForWorkOrder all fill one object.
     */
    private OneSiteWorkOrderInventoryItem getWorkOrderInventoryItem() {
        if (mWorkOrderInventoryItem == null) {
            mWorkOrderInventoryItem = new OneSiteWorkOrderInventoryItem();
            mWorkOrderInventoryItem.setWorkOrderId(mOneSiteWorkOrder.getId());
            mWorkOrderInventoryItem.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
            mWorkOrderInventoryItem.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
        }
        return mWorkOrderInventoryItem;
    }

    /**
     * Flags a row by its label text, resolved from the string resource, without duplicates, and
     * redraws at once so the label turns orange.
     */
    private void addInvalidField(int resourceId) {
        String invalidField = getActivity().getString(resourceId);

        if (!errorFieldList.contains(invalidField)) {
            errorFieldList.add(invalidField);
        }

        setUpViews();
    }

    /**
     * Unflags a row without redrawing; each caller in the selection listener redraws afterwards.
     */
    private void removeInvalidField(int resourceId) {
        String invalidField = getActivity().getString(resourceId);
        if (errorFieldList.contains(invalidField)) {
            errorFieldList.remove(invalidField);
        }
    }

    /**
     * Fills a tappable row and makes it visible. The arrow is shown unless the screen is preloaded
     * and the row is one of the three locked rows. The label turns orange while errorFieldList
     * holds that label text, and failures are logged through EventLogger.
     */
    private void setDetailInfoView(RelativeLayout view, String label, String value, String hintValue) {
        try {

            view.setVisibility(View.VISIBLE);
            TextView textLabelView = ((TextView) view.findViewById(R.id.textLabel));
            TextView textValueView = ((TextView) view.findViewById(R.id.detailtext));
            ImageView arrowView = (ImageView) view.findViewById(R.id.arrowView);

            textLabelView.setText(label);
            textValueView.setText(value);
            textValueView.setHint(hintValue);

            arrowView.setVisibility(View.VISIBLE);

            if (mInventoryItemId > 0 && (view.equals(mCategoryView) || view.equals(mItemView) || view.equals(mInventoryItemView))) {
                arrowView.setVisibility(View.GONE);
            }

            if (errorFieldList.contains(label)) {
                textLabelView.setTextColor(getResources().getColor(R.color.light_orange));
            } else {
                textLabelView.setTextColor(getResources().getColor(R.color.switch_property_text));
            }

        } catch (Exception exception) {

            EventLogger.sharedInstance().logEvent(getActivity(), exception.getMessage(), exception, null);
        }
    }
}
