/*
 * Shows one inventory item, read from the local store by the id passed in the arguments, and lets
 * the user order a reorder quantity of it. An order object is built from the item when the view is
 * created; the request button checks the entered quantity and sets it on the order. The first
 * background task asks the server for orders matching the item's name. If any come back, a dialog
 * asks before posting; if none do, the order is posted at once. A successful post shows a toast
 * and leaves the screen. Either request's failure shows the server's error message.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.databinding.InventoryItemDetailFragmentBinding;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.ErrorResponse;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryOrderByNameAndDescriptionRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.PostInventoryOrderRequest;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;

import org.json.JSONArray;

public class InventoryRequestItemDetail extends BaseFragment implements View.OnClickListener {
    public static final String TAG = InventoryRequestItemDetail.class.getCanonicalName();
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    private static final String INVENTORY_ID = "INVENTORY_ID";
    private GreenDaoHelper mGreenDaoHelper;
    private boolean mIsDualPane;
    private Long mInventoryId;
    /**
     * At most 10 digits can be typed, so the largest quantity is 9999999999. That fits in a long,
     * so Long.valueOf in requestInventoryItem cannot overflow.
     */
    private int RE_ORDER_MAX_DIGITS = 10;
    private EditText mReOrderQuantityEditText;
    private TextView mReOrderQuantityTitleView;
    private ErrorResponse mErrorResponse;
    private Gson gson;
    private OneSiteInventoryItem mOneSiteInventoryItem;
    private OneSiteInventoryOrder mOneSiteInventoryOrder;


    private InventoryItemDetailFragmentBinding binding;

    maintenanceApplication application;
    Localization localization;

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.order_item_title));
    }

    /**
     * The item id goes into the arguments so onCreate can reload it after recreation. Passing a
     * null id would fail on unboxing in putLong.
     */
    public static InventoryRequestItemDetail newInstance(boolean isDualPane, Long itemId) {
        InventoryRequestItemDetail InventoryItemDetailFragment = new InventoryRequestItemDetail();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        args.putLong(INVENTORY_ID, itemId);
        InventoryItemDetailFragment.setArguments(args);
        return InventoryItemDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsDualPane = readOrRestoreBoolean(IS_DUAL_PANE, savedInstanceState, false);
        // The default of 0L is used when neither the arguments nor the saved state hold an id.
        mInventoryId = readOrRestoreLong(INVENTORY_ID, savedInstanceState, 0L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        application =
                (maintenanceApplication) getAppContext().getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        // Both the title and the input are found inside the included reorder-quantity layout, so
        // populateView and requestInventoryItem need these lookups done first.
        mReOrderQuantityTitleView = binding.reorderQuantityItemDetail.findViewById(R.id.titleTextView);
        mReOrderQuantityEditText = binding.reorderQuantityItemDetail.findViewById(R.id.hint);

        // Plain number input offers no sign or decimal key, which leaves zero as the only value
        // below one that can be typed.
        mReOrderQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mReOrderQuantityEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(RE_ORDER_MAX_DIGITS)});

        // The item must be loaded first, because createInventoryOrder and populateView both read
        // it without a null check.
        mOneSiteInventoryItem = mGreenDaoHelper.getInventoryItemById(mInventoryId);
        createInventoryOrder();
        populateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InventoryItemDetailFragmentBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    /**
     * Copies the item's descriptive fields into a new order. The order quantity is the only field
     * left unset here; requestInventoryItem fills it in just before the lookup starts.
     */
    private void createInventoryOrder() {
        mOneSiteInventoryOrder = new OneSiteInventoryOrder();
        mOneSiteInventoryOrder.setSerialized(mOneSiteInventoryItem.getIsSerialized());
        mOneSiteInventoryOrder.setUnitOfMeasure(mOneSiteInventoryItem.getUnitOfMeasure());
        mOneSiteInventoryOrder.setImageUrl(mOneSiteInventoryItem.getImageUrl());
        mOneSiteInventoryOrder.setInventoryItemId(mOneSiteInventoryItem.getId());
        mOneSiteInventoryOrder.setItemName(mOneSiteInventoryItem.getName());
        mOneSiteInventoryOrder.setItemDescription(mOneSiteInventoryItem.getDescription());
        mOneSiteInventoryOrder.setPurchaseValue(mOneSiteInventoryItem.getPurchaseValue());
        // The order keeps the location id as text, unlike the item.
        mOneSiteInventoryOrder.setLocationId(String.valueOf(mOneSiteInventoryItem.getLocationId()));
        mOneSiteInventoryOrder.setLocationName(mOneSiteInventoryItem.getLocationName());
        mOneSiteInventoryOrder.setSupplierName(mOneSiteInventoryItem.getSupplierName());
        mOneSiteInventoryOrder.setSupplierCode(mOneSiteInventoryItem.getSupplierCode());

    }

    private void populateView() {
        binding.nameItemDetail.setText(mOneSiteInventoryItem.getName());
        // The NSN is placed into the inventory_nsn_title format string.
        binding.nsnNumberItemDetail.setText(String.format(getString(R.string.inventory_nsn_title), mOneSiteInventoryItem.getNSN()));
        // The purchase value is shown in the currency format of the app's localization locale, not
        // the device default.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(
                localization.getLocale());
        binding.purchaseValueItemDetail.setText(currencyFormat.format(Double.valueOf(mOneSiteInventoryItem.getPurchaseValue())));
        // Picasso is called only for a non-empty URL, so items without an image keep the view's
        // default content.
        if (!mOneSiteInventoryItem.getImageUrl().isEmpty()) {
            Picasso.with(getAppContext()).load(mOneSiteInventoryItem.getImageUrl()).into(binding.imageViewItemDetail);
        }
        binding.descriptionItemDetail.setText(mOneSiteInventoryItem.getDescription());
        mReOrderQuantityTitleView.setText(getString(R.string.reOrder_amount_title_text));
        // The item's stored quantity, when present, fills the reorder field as a starting value
        // the user can change.
        if (mOneSiteInventoryItem.getQuantity() != null) {
            mReOrderQuantityEditText.setText(String.valueOf(mOneSiteInventoryItem.getQuantity()));
        }
    }

    /**
     * Invoked through onClick for the request button. Errors appear on the title view, not on the
     * input.
     */
    public void requestInventoryItem() {
        String s = mReOrderQuantityEditText.getText().toString();
        if (s.isEmpty()) {
            mReOrderQuantityTitleView.setError(getString(R.string.inventory_audit_should_not_be_empty));
        } else if (Long.valueOf(s) <= 0) {
            mReOrderQuantityTitleView.setError(getString(R.string.inventory_audit_should_not_be_zero));
        } else {
            mOneSiteInventoryOrder.setOrderQuantity(Long.valueOf(s));
            // The existing-order lookup always runs before any post; postInventoryOrder is started
            // only from its success listener or from the warning dialog.
            new getInventoryOrder().execute();
        }
    }

    /**
     * Handles the reply to the existing-order lookup. The JSON body is read as an array of
     * matching orders.
     */
    private NewBaseRequest.NewServerRequestListener newGetServerRequestListener = new NewBaseRequest.OptionalNewServerRequestListener() {
        @Override
        public void success(NewBaseRequest<?> serverRequest, NewBaseRequest.RequestResult.Success result) {
            final String jsonData = result.getResponseData();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // A screen the user has already left neither asks nor posts.
                    if (getActivity() == null) return;
                    try {
                        // An existing order for this item asks for confirmation before posting another
                        JSONArray inventoryOrderArray = new JSONArray(jsonData);
                        if (inventoryOrderArray.length() > 0) {
                            showExistingOrderWarning();
                        } else {
                            new InventoryRequestItemDetail.postInventoryOrder().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void error(NewBaseRequest<?> serverRequest, NewBaseRequest.RequestResult.Error error) {
            gson = new Gson();
            // A refused request carries the server's ErrorResponse JSON in its body, and its message
            // is shown on the UI thread. Other failures (no network, for one) have only a plain
            // message, which is not JSON.
            mErrorResponse = error.getErrorResponse();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(getAppContext(), mErrorResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    /**
     * Handles the reply to posting the order.
     */
    private NewBaseRequest.NewServerRequestListener newPostServerRequestListener = new NewBaseRequest.OptionalNewServerRequestListener() {
        @Override
        public void success(NewBaseRequest<?> serverRequest, NewBaseRequest.RequestResult.Success result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // A screen the user has already left is neither told nor closed.
                    if (getActivity() == null) return;
                    Toast.makeText(getAppContext(), getString(R.string.inventory_request_sent), Toast.LENGTH_LONG).show();
                    hideKeyBoard();
                    // Going back leaves the detail screen and returns to the list in the fragment
                    // back stack.
                    getActivity().onBackPressed();
                }
            });
        }

        @Override
        public void error(NewBaseRequest<?> serverRequest, NewBaseRequest.RequestResult.Error error) {
            gson = new Gson();
            mErrorResponse = error.getErrorResponse();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(getAppContext(), mErrorResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    /**
     * Shows the progress bar around the lookup call. The bar is hidden once doInBackground
     * returns.
     */
    private class getInventoryOrder extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            binding.progressBarItemDetail.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The lookup searches the submitted orders by the item's name.
            new GetInventoryOrderByNameAndDescriptionRequest(mOneSiteInventoryItem.getName()).request(newGetServerRequestListener);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            binding.progressBarItemDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the prepared order with the quantity set in requestInventoryItem, showing the progress
     * bar while the request call runs.
     */
    private class postInventoryOrder extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            binding.progressBarItemDetail.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            new PostInventoryOrderRequest(mOneSiteInventoryOrder).request(newPostServerRequestListener);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            binding.progressBarItemDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the request button triggers an order; clicks from any other view are ignored.
        if (v.getId() == R.id.requestItemDetail) {
            this.requestInventoryItem();
        }
    }

    /**
     * Shown only when the lookup returned at least one order. It needs an attached activity, which
     * the caller checks first.
     */
    private void showExistingOrderWarning() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(R.string.inventory_item_request_warning_title);
        alertDialogBuilder.setMessage(R.string.inventory_item_request_warning_detail);
        // Confirming posts the same order object; cancelling closes the dialog and sends nothing.
        alertDialogBuilder.setPositiveButton(R.string.inventory_item_request_warning_positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                new InventoryRequestItemDetail.postInventoryOrder().execute();
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
