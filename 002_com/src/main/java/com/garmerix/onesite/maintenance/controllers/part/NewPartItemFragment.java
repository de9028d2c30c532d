/*
 * Provides a form for adding a part to a work order or editing an existing part entry, with rows
 * for category, item, part, optional vendor part, unit cost, quantity and a computed total. The
 * host supplies the work order, and optionally an existing part item, before the view is created;
 * onCreateView then loads the related records from the local database and fills the rows through
 * setUpViews. Tapping a row opens a selector dialog whose result comes back through the attribute
 * selector listener, which updates the chosen records, lazily creates the part item and redraws
 * every row. Text watchers on cost and quantity recompute the total, and Done validates the form,
 * stores the part item, flags the work order for sync and then returns through the listener or the
 * back stack.
 */
package com.garmerix.onesite.maintenance.controllers.part;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment.AttributeType;
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.SaveItemListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteCategory;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.models.OneSiteItemDao;
import com.garmerix.onesite.maintenance.models.OneSitePart;
import com.garmerix.onesite.maintenance.models.OneSitePartDao;
import com.garmerix.onesite.maintenance.models.OneSitePartItem;
import com.garmerix.onesite.maintenance.models.OneSiteVendorPart;
import com.garmerix.onesite.maintenance.models.OneSiteVendorPartDao;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition.PropertyCondition;

/**
 * All selection state lives in fields, so every click listener, selector callback and redraw reads
 * and writes the same mCategory, mItem, mOneSitePart and mVendorPart.
 */
public class NewPartItemFragment extends BaseFragment {

    public final static String TAG = NewPartItemFragment.class.getName();

    Localization localization;
    maintenanceApplication mMaintenanceApplication;
    /**
     * In dual-pane mode cancel and save are reported to mListener instead of going back through
     * the activity, and the activity title is left unchanged.
     */
    private boolean mIsDualPane = false;
    private String mVendorPartId;
    private RelativeLayout mCategoryView;
    private RelativeLayout mItemView;
    private RelativeLayout mPartUsedView;
    private RelativeLayout mCostView;
    private RelativeLayout mQuantityView;
    private RelativeLayout mTotalCostView;
    private CurrencyEditText mCostEditText;
    private EditText mQuantityEditText;
    private TextView mCancelTextView;
    private TextView mDoneTextView;
    private TextView mTotalCostdetailTetxTextView;
    private RelativeLayout mVendorView;
    private GreenDaoHelper mGreenDaoHelper;
    private String mVendorName = "";

    private OneSiteCategory mCategory;
    private OneSiteItem mItem;
    /**
     * The record being edited or built; it stays null until setPartItem is called or getPartItem
     * creates one, and it is what Done persists.
     */
    private OneSitePartItem mOneSitePartItem;
    private SaveItemListener mListener;
    private OneSiteWorkOrder mOneSiteWorkOrder;
    private OneSitePart mOneSitePart;
    private OneSiteVendorPart mVendorPart;

    /**
     * Holds the localized labels of rows that failed validation; the four-argument
     * setDetailInfoView colours a row's label orange when its title is in this list, so entries
     * must match the titles passed there exactly.
     */
    private ArrayList<String> errorFieldList;
    /**
     * Currency format for the app's localization locale, used for every total shown in
     * mTotalCostdetailTetxTextView.
     */
    private NumberFormat mNumberFormat;

    /**
     * Enforced by a length filter on the quantity field, so a quantity is at most 999 and
     * Integer.valueOf on the field cannot overflow.
     */
    private int QUANTITY_MAX_DIGITS = 3;
    /**
     * Passed to the currency field's setMaxDigits in onCreateView.
     */
    private int COST_MAX_DIGITS = 9;


    /**
     * method to set the part which is to be added in work order
     *
     * @param part , part data
     */
    public void setPart(OneSitePart part) {
        // Only the new-part path keeps this value; in edit mode onCreateView replaces it with the
        // part loaded for the existing part item.
        mOneSitePart = part;
    }

    /**
     * sets work order
     *
     * @param workOrder , work order data
     */
    public void setWorkOrder(OneSiteWorkOrder workOrder) {
        // Required before onCreateView on the new-part path, because getMetaData and getPartItem
        // read the work order's category, item and id, and savePartItem updates the work order.
        mOneSiteWorkOrder = workOrder;
    }

    /**
     * method to add save item listener
     */
    public void setListener(SaveItemListener listener) {
        // Called back only in dual-pane mode, with cancel or save.
        mListener = listener;
    }

    /**
     * method to set whether the fragment is shown in dual pane mode
     */
    @Override
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }

    /**
     * It performs necessary set up for view before displaying it
     * this method is defined by super class
     */
    @Override
    public void onResume() {
        // Reports this screen name to Firebase Analytics each time the fragment resumes.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getAppContext());

        mFirebaseAnalytics.setCurrentScreen(getActivity(),
                "Work Order Add Part",
                this.getClass().getName());

        super.onResume();
        //set title when not in dual pane mode
        if (!mIsDualPane) {
            getActivity().setTitle(getString(R.string.part_detail));
        }
    }

    /**
     * Inflates the part detail layout and binds its views.
     * this method is defined by super class
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created fresh with each view, so error highlighting starts empty whenever the view is
        // rebuilt.
        errorFieldList = new ArrayList<>();

        //get GreenDao helper instance
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        mMaintenanceApplication = (maintenanceApplication) getActivity().getApplicationContext();

        // Creating instance for NumberFormat this class is use to get the currency value format according to locale
        localization = maintenanceApplication.Companion.getLocalization();
        mNumberFormat = NumberFormat.getCurrencyInstance(localization.getLocale());

        View view = inflater.inflate(R.layout.part_detail_fragment, container, false);

        mCategoryView = (RelativeLayout) view.findViewById(R.id.category_view);
        // Categories are listed without a filter, hence the null predicate; the item, part and
        // vendor rows are filtered by the current selection in their own listeners.
        mCategoryView.setOnClickListener(new AttributeSelector(AttributeType.Category,
                getString(R.string.select_category), null));

        mItemView = (RelativeLayout) view.findViewById(R.id.item_view);
        mItemView.setOnClickListener(mSelectItemClickListener);

        mPartUsedView = (RelativeLayout) view.findViewById(R.id.part_used_View);
        mPartUsedView.setOnClickListener(mPartSelectListener);

        mVendorView = (RelativeLayout) view.findViewById(R.id.vendor_View);
        mVendorView.setOnClickListener(mVendorViewOnClickListener);

        mQuantityView = (RelativeLayout) view.findViewById(R.id.quantity_View);
        mQuantityEditText = (EditText) mQuantityView.findViewById(R.id.editTextValue);
        // Each watcher calls calculateTotalCost after any edit, so the total follows both fields,
        // including text set from code.
        mQuantityEditText.addTextChangedListener(new PartDetailTextWatcher(mQuantityEditText));

        mCostView = (RelativeLayout) view.findViewById(R.id.cost_View);
        mCostEditText = (CurrencyEditText) mCostView.findViewById(R.id.editTextValue);
        mCostEditText.addTextChangedListener(new PartDetailTextWatcher(mCostEditText));

        mTotalCostView = (RelativeLayout) view.findViewById(R.id.total_part_cost_View);
        mTotalCostdetailTetxTextView = (TextView) mTotalCostView.findViewById(R.id.value);
        mTotalCostdetailTetxTextView.setGravity(Gravity.CENTER);

        mCancelTextView = (TextView) view.findViewById(R.id.cancel);
        mCancelTextView.setOnClickListener(mCancelOnClickListener);

        mDoneTextView = (TextView) view.findViewById(R.id.done);
        mDoneTextView.setOnClickListener(mDoneClickListener);

        // Caps typed input at three characters; see QUANTITY_MAX_DIGITS.
        mQuantityEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(QUANTITY_MAX_DIGITS)});
        mCostEditText.setMaxDigits(COST_MAX_DIGITS);

        //update view according to new or existing item
        if (mOneSitePartItem != null) {
            // Edit mode: setPartItem was called first, so the part, vendor part, category and item
            // are reloaded from the stored ids instead of being taken from the work order.
            mOneSitePart = mGreenDaoHelper.getPartById(mOneSitePartItem.getPartId());
            mVendorPart = mGreenDaoHelper.getVendorPartById(mOneSitePartItem.getVendorPartId());
            mCategory = mGreenDaoHelper.getCategoryById(mOneSitePart.getCategoryId());
            mItem = mGreenDaoHelper.getItemById(mOneSitePart.getItemId());
            mQuantityEditText.setText(String.valueOf(mOneSitePartItem.getQuantity()));
            // The stored cost is a total, so the unit cost is recovered by dividing by quantity;
            // for example, a stored cost of 30.0 with quantity 3 shows 10.0, and a null cost shows
            // 0.
            mCostEditText.setText(String.valueOf(mOneSitePartItem.getPartCost() == null ? 0 : (mOneSitePartItem.getPartCost() / mOneSitePartItem.getQuantity())));
            mTotalCostdetailTetxTextView.setText(mNumberFormat.format(mOneSitePartItem.getPartCost() != null ? mOneSitePartItem.getPartCost() : 0));
        } else {
            // New-part path: the default selections come from the work order's category and item.
            getMetaData();
        }

        // Runs after the branch above so that the rows show the records it loaded.
        setUpViews();
        return view;
    }

    /**
     * Seeds the selection from the work order and takes the item's vendor part as the default;
     * setUpVendorPartValues then creates the part item through getPartItem and copies the vendor
     * details and price into it and into the cost field.
     */
    private void getMetaData() {
        mCategory = mGreenDaoHelper.getCategoryById(mOneSiteWorkOrder.getCategoryId());
        mItem = mGreenDaoHelper.getItemById(mOneSiteWorkOrder.getItemId());
        mVendorPart = mGreenDaoHelper.getVendorPartByItemId(mItem.getId());
        setUpVendorPartValues();
    }

    /**
     * Add logics related to views
     */
    private void setUpViews() {

        //set cost item
        setDetailInfoView(mCostView, getString(R.string.part_cost), "", "0.00", true);

        //set category
        setDetailInfoView(mCategoryView, getString(R.string.part_category), mCategory.getCategoryName(), getString(R.string.sr_new_category_placeholder));

        //set item
        if (mItem != null)
            setDetailInfoView(mItemView, getString(R.string.sr_new_item), mItem.getName(), getString(R.string.sr_new_item_placeholder));
        else
            setDetailInfoView(mItemView, getString(R.string.sr_new_item), "", getString(R.string.sr_new_item_placeholder));

        //set part
        if (mOneSitePart != null)
            setDetailInfoView(mPartUsedView, getString(R.string.sr_parts_used), mOneSitePart.getPartName(), getString(R.string.sr_select_parts_placeholder));
        else
            setDetailInfoView(mPartUsedView, getString(R.string.sr_parts_used), "", getString(R.string.sr_select_parts_placeholder));

        //set vendor
        if (SessionService.INSTANCE.getVendorPartsEnabled()) {
            // When vendor parts are enabled and one is chosen, its price fills the cost only if
            // the cost field is still empty, so a cost already typed or loaded is kept.
            if (mVendorPart != null) {
                setDetailInfoView(mVendorView, getString(R.string.sr_vendor_part), mVendorPart.getName(), getString(R.string.sr_vendor_part_placeholder));
                //set cost from vendor part price when no cost has been entered
                if (mCostEditText.getText().toString().isEmpty())
                    setDetailInfoView(mCostView, getString(R.string.part_cost), mVendorPart.getPrice(), "0.00", true);
            } else {
                setDetailInfoView(mVendorView, getString(R.string.sr_vendor_part), "", getString(R.string.sr_vendor_part_placeholder));
            }
        } else {
            // The vendor row is hidden when the session disables vendor parts, so the vendor
            // selector cannot be opened.
            mVendorView.setVisibility(View.GONE);
        }

        // An empty value makes the helper set only the hint "0", leaving any quantity already
        // typed untouched; the cost row set at the top of this method works the same way.
        setDetailInfoView(mQuantityView, getString(R.string.part_quantity).toUpperCase(), "", "0", false);

        //set total cost
        ((TextView) mTotalCostView.findViewById(R.id.label)).setText(R.string.part_total_cost);
    }

    /**
     * Calculate total price according to quantity * cost
     */
    private void calculateTotalCost() {
        // The total stays 0 unless both fields hold positive numbers, so an empty, zero or
        // lone-point entry shows a zero total.
        Double totalPrice = 0.0;
        String quantity = mQuantityEditText.getText().toString();
        String cost = mCostEditText.getText().toString();
        // Removes the dollar sign, the escaped currency symbol and thousands separators that the
        // currency field may display, leaving a plain decimal for Double.valueOf.
        cost = cost.replace("$", "").replace("\u00a3", "").replace(",", "");

        // A lone "." is excluded because Double.valueOf would throw on it.
        if (!quantity.isEmpty() && !cost.isEmpty() && !cost.equalsIgnoreCase(".")) {
            Integer quantityValue = Integer.valueOf(quantity);
            Double costValue = Double.valueOf(cost);
            if (quantityValue > 0 && costValue > 0.0) {
                // For example, quantity "3" and cost "1,250.50" become 3 and 1250.50, giving
                // 3751.5, which the next line formats in the locale's currency.
                totalPrice = Integer.valueOf(quantity) * Double.valueOf(cost);
            }
        }

        mTotalCostdetailTetxTextView.setText(mNumberFormat.format(totalPrice));
    }

    /**
     * Defined show value in view and show hint when there is no value
     */
    private void setDetailInfoView(RelativeLayout parentView, String title, String hint, String placeholder, boolean currencyEditBox) {
        // Used for the editable cost and quantity rows; a non-empty value goes into the field as
        // text, while an empty one only sets the hint, so existing text is never cleared here.
        try {
            TextView titleView = (TextView) parentView.findViewById(R.id.label);
            titleView.setText(title);

            //check if currency textedit is used or not
            if (currencyEditBox) {
                CurrencyEditText numberEditText = (CurrencyEditText) parentView.findViewById(R.id.editTextValue);

                if (hint.isEmpty()) {
                    numberEditText.setHint(placeholder);
                } else {
                    numberEditText.setText(hint);
                }
            } else {
                EditText editText = (EditText) parentView.findViewById(R.id.editTextValue);

                if (hint.isEmpty()) {
                    editText.setHint(placeholder);
                } else {
                    editText.setText(hint);
                }
            }

        } catch (Exception ex) {
            // Any failure, such as a missing child view, is logged instead of thrown, and the row
            // is left as it was.
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * Click listener for cancel button
     */
    private View.OnClickListener mCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideSoftKeyBoard();
            // In dual-pane mode the listener handles closing; otherwise the back press leaves this
            // screen.
            if (mIsDualPane)
                mListener.cancel();
            else
                getActivity().onBackPressed();
        }
    };

    /**
     * Click listener for done button
     */
    private View.OnClickListener mDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideSoftKeyBoard();
            // If validation fails, nothing happens beyond hiding the keyboard and flagging the
            // failing row or field.
            savePartItem();
        }
    };

    /**
     * Method to hide keyboard
     */
    private void hideSoftKeyBoard() {
        try {
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // caught below, so the click still goes on.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used for adding OneSitePartItem to Work Order
     */
    private void savePartItem() {
        // Validation must pass before anything is written; otherwise the failing row or field is
        // flagged and the form stays open.
        if (isFieldValid()) {

            Analytics.INSTANCE.logEvent("Adding Part on WorkOrder", "");

            // isFieldValid has already rejected an empty or zero quantity before this parse.
            getPartItem().setQuantity(Integer.valueOf(mQuantityEditText.getText().toString()));

            try {
                // The saved cost is the displayed total, not the unit cost, read back from its
                // formatted text with the same symbol stripping as calculateTotalCost; a zero
                // total, or text that fails to parse, leaves the part item's cost as it was.
                Double partCost = Double.valueOf(mTotalCostdetailTetxTextView.getText().toString().replace("$", "").replace("\u00a3", "").replace(",", ""));
                if (partCost > 0)
                    getPartItem().setPartCost(partCost);
            } catch (Exception e) {
            }

            getPartItem().setMarkedForSync(true);
            // The same call stores a new part item or overwrites an edited one.
            DBSessionService.INSTANCE.getSession().getOneSitePartItemDao().insertOrReplace(getPartItem());

            // The parent work order is flagged for sync as well and written back through update.
            mOneSiteWorkOrder.setMarkedForSync(true);
            mOneSiteWorkOrder.update();
            Analytics.INSTANCE.logEvent("Work Order Add Part", "");

            // In dual-pane mode the save is reported to mListener; otherwise the back press
            // returns to the previous screen.
            if (mIsDualPane) {
                mListener.save();
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * This method is used for validate all input fields
     */
    private boolean isFieldValid() {
        // The checks run in the order item, part, quantity and stop at the first failure, so only
        // one problem is flagged per tap.
        String quantity = mQuantityEditText.getText().toString();

        if (mItem == null) {
            // Records the item label as invalid and redraws the rows, which turns that row's label
            // orange.
            addInvalidField(R.string.sr_new_item);
            return false;
        } else if (mOneSitePart == null) {
            addInvalidField(R.string.sr_parts_used);
            return false;
        }

        if (!quantity.isEmpty()) {
            // For example, "0" and "000" both parse to 0 and are rejected with the warning error.
            if (Integer.valueOf(quantity) == 0) {
                mQuantityEditText.setError(getString(R.string.part_quantity_warining_error));
                return false;
            }
        } else if (quantity.isEmpty()) {
            // This branch is reached only for an empty field; the error shows on the quantity
            // input itself, not as row colouring.
            mQuantityEditText.setError(getString(R.string.part_quantity_empty_error));
            return false;
        }
        return true;
    }

    /**
     * Click listener for selecting Attribute
     */
    private class AttributeSelector implements View.OnClickListener {

        /**
         * Binds one fixed selector type, title and filter to a view, so a click on it opens the
         * matching dialog.
         */
        private AttributeType mAttributeType;
        private String mTitle;
        private PropertyCondition mWhereCondition;

        public AttributeSelector(AttributeType attributeType, String title, PropertyCondition whereCondition) {
            this.mAttributeType = attributeType;
            this.mTitle = title;
            this.mWhereCondition = whereCondition;
        }

        @Override
        public void onClick(View v) {
            showAttributeSelector(mAttributeType, mTitle, mWhereCondition);
        }
    }

    /**
     * method to select an item of the selected category
     */
    private View.OnClickListener mSelectItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Items are limited to the currently chosen category by matching their service
            // category id.
            showAttributeSelector(AttributeType.Item, getString(R.string.select_an_item), new PropertyCondition(OneSiteItemDao.Properties.ServiceCategoryId, String.format(" = \"%s\"", mCategory.getId())));
        }
    };

    /**
     * method to show attribute selector dialog
     */
    private void showAttributeSelector(AttributeType attributeType, String title, PropertyCondition whereCondition) {
        // The dialog is shown only when a fragment manager is available; otherwise the tap does
        // nothing.
        FragmentManager fm = getSupportFragmentManager();

        if (fm != null) {
            // Each tap builds a new selector; its result is delivered to
            // mAttributeSelectorListener, and a back press closes it.
            AttributeSelectorFragment newPart = AttributeSelectorFragment.Companion.newInstance(title);
            newPart.setAttributeType(attributeType);
            newPart.setListener(mAttributeSelectorListener);
            newPart.setBackPressClose(true);
            newPart.setDualPane(mIsDualPane);
            newPart.setPredicate(whereCondition);
            FragmentTransaction ft = fm.beginTransaction();
            newPart.show(ft, "");
        }
    }

    /**
     * call back of category and item selector listener
     */
    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {

        @Override
        public void itemSelected(AttributeType attributeType, Object attributeValue) {
            // Each branch clears the selections that depend on the changed one, and setUpViews at
            // the end redraws all rows.
            if (attributeType == AttributeType.VendorPart) {
                mVendorPart = (OneSiteVendorPart) attributeValue;
                setUpVendorPartValues();
            } else if (attributeType == AttributeType.Category) {
                // A new category drops the item, part and vendor part; with the vendor part null,
                // setUpVendorPartValues clears the vendor data on an existing part item.
                mCategory = (OneSiteCategory) attributeValue;
                mItem = null;
                mOneSitePart = null;
                mVendorPart = null;
                setUpVendorPartValues();
            } else if (attributeType == AttributeType.Item) {
                mItem = (OneSiteItem) attributeValue;
                // Picking an item selects that item's vendor part by default and clears the part,
                // which must then be chosen again from the new item's parts.
                mVendorPart = mGreenDaoHelper.getVendorPartByItemId(mItem.getId());
                setUpVendorPartValues();
                mOneSitePart = null;
                removeInvalidField(R.string.sr_new_item);
            } else if(attributeType == AttributeType.WorkOrderParts){
                mOneSitePart = (OneSitePart) attributeValue;
                // The chosen part's id and name are copied into the part item at once, creating
                // the part item if needed.
                getPartItem().setPartId(mOneSitePart.getId());
                getPartItem().setPartName(mOneSitePart.getPartName());
                removeInvalidField(R.string.sr_parts_used);
            }
            setUpViews();
        }

        @Override
        public void completedStatusChanged(Boolean completedStatus) {

        }

        @Override
        public void completionNoteAdded(String completionNote) {

        }
    };

    /**
     * method to get the part item of work order
     */
    private OneSitePartItem getPartItem() {

        //create a new part item if none is attached
        if (mOneSitePartItem == null) {
            //set work order id
            mOneSitePartItem = new OneSitePartItem();
            // Lazy creation needs mOneSiteWorkOrder; the new record is tied to the work order and
            // to the current site and company key from the session.
            mOneSitePartItem.setWorkOrderId(mOneSiteWorkOrder.getId());
            mOneSitePartItem.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
            mOneSitePartItem.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
        }
        // Later calls return the same instance, so all selections write to one record.
        return mOneSitePartItem;
    }

    /**
     * method to set the part Item for edit
     */
    public void setPartItem(OneSitePartItem mOneSitePartItem) {

        // Must be called before onCreateView to open the form in edit mode; without it the form
        // starts from the work order's defaults.
        this.mOneSitePartItem = mOneSitePartItem;

    }

    /**
     * method to select part from inventory items
     */
    private View.OnClickListener mPartSelectListener = new View.OnClickListener() {
        // Parts are listed only for the selected item, filtered by item id; with no item selected,
        // a toast asks for one instead.
        @Override
        public void onClick(View v) {
            //check if any item is selected or not
            if (mItem != null)
                showAttributeSelector(AttributeType.WorkOrderParts, getString(R.string.add_part), new PropertyCondition(OneSitePartDao.Properties.ItemId, String.format(" = '%s'", mItem.getId())));
            else
                Toast.makeText(getAppContext(), getString(R.string.part_please_select_item), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * This method is used for adding invalid field in composed element
     */
    private void addInvalidField(int fieldId) {
        // The label text is stored instead of the resource id, so it matches the row titles
        // compared in setDetailInfoView.
        String fields = getActivity().getString(fieldId);
        // Duplicates are skipped, so repeated failed saves add the label only once.
        if (!errorFieldList.contains(fields)) {
            errorFieldList.add(fields);
        }
        // Redraws all rows so the new error colour shows at once.
        setUpViews();
    }

    /**
     * This method is used for removing a field from the invalid fields
     */
    private void removeInvalidField(int fieldId) {
        // Does not redraw; the callers in itemSelected call setUpViews afterwards.
        String fields = getActivity().getString(fieldId);
        if (errorFieldList.contains(fields)) {
            errorFieldList.remove(fields);
        }
    }

    /**
     * Defined show value in view and show hint when there is no value
     */
    private void setDetailInfoView(RelativeLayout parentView, String title, String hint, String placeholder) {
        try {
            // Used for the selector rows, and makes the row visible each time it is drawn.
            parentView.setVisibility(View.VISIBLE);
            TextView labelView = (TextView) parentView.findViewById(R.id.label);
            TextView detailTextView = (TextView) parentView.findViewById(R.id.value);
            ImageView actionIconView = (ImageView) parentView.findViewById(R.id.icon);

            labelView.setText(title);
            // The value goes in as text and the placeholder as hint, so an empty value shows the
            // placeholder.
            detailTextView.setText(hint);
            detailTextView.setHint(placeholder);
            actionIconView.setVisibility(View.VISIBLE);

            // Orange marks a row whose title was recorded by addInvalidField; other rows get the
            // normal colour, so removing a title restores that colour on the next redraw.
            if (errorFieldList.contains(title)) {
                labelView.setTextColor(getResources().getColor(R.color.light_orange));
            } else {
                labelView.setTextColor(getResources().getColor(R.color.switch_property_text));
            }
        } catch (Exception ex) {
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * TextWatcher recalculating the total cost when quantity or cost changes
     */
    private class PartDetailTextWatcher implements TextWatcher {

        private View view;

        private PartDetailTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes on every change to either field, whether typed by the user or set by code
            // such as setUpVendorPartValues.
            calculateTotalCost();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }
    }

    /**
     * Click listener for selecting vendor
     */
    private View.OnClickListener mVendorViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Vendor parts are offered only for the selected item; without one, a toast asks for
            // an item first.
            if (mItem != null)
                showAttributeSelector(AttributeType.VendorPart, getString(R.string.select_part_vendor), new PropertyCondition(OneSiteVendorPartDao.Properties.ItemId, String.format(" = '%s'", mItem.getId())));
            else
                Toast.makeText(getAppContext(), getString(R.string.part_please_select_item), Toast.LENGTH_LONG).show();

        }
    };

    /**
     * This method set vendor id if vendor part is selected
     */
    private void setUpVendorPartValues() {
        // With a vendor part, its name and id are copied into the part item, created if needed,
        // and its price replaces the cost text, which recalculates the total.
        if (mVendorPart != null) {
            getPartItem().setVendorName(mVendorPart.getName());
            getPartItem().setVendorPartId(mVendorPart.getId());
            mCostEditText.setText(mVendorPart.getPrice());
        } else if (mOneSitePartItem != null) {
            mOneSitePartItem.setVendorName(null);
            mOneSitePartItem.setVendorPartId(null);
        }
    }
}
