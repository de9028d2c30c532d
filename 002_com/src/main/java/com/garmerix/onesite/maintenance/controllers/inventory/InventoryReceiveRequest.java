/*
 * Shows inventory orders that match a typed search term or a scanned barcode, and lets the user
 * pick orders to receive. A search starts a background task that sends a server request; the
 * listener parses the JSON reply and refreshes the list on the main thread. The menu switches
 * multi-select mode on and off, and orders are chosen row by row through the adapter callback or
 * all at once through a checkbox. The order list, the selected set and the mode flag are shared by
 * these paths, and populateView derives the checkbox, the receive button and the adapter mode from
 * them. Receiving records the query in local search history, then opens one detail screen for a
 * single order, or a confirmation dialog and a list screen for several.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InventoryReceiveAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.databinding.InventoryReceiveFragmentBinding;
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser;
import com.garmerix.onesite.maintenance.listeners.AdapterObjectDataChangeListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.listeners.SearchAndBarCodeScannerListner;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistory;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistoryDao;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryOrderByNameAndDescriptionRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InventoryReceiveRequest extends BaseFragment implements SearchAndBarCodeScannerListner, AdapterObjectDataChangeListener, ItemClickCallback, View.OnClickListener {
    public static final String TAG = InventoryReceiveRequest.class.getName();
    /**
     * Argument key under which newInstance stores the dual-pane flag.
     */
    private static final String IS_DUAL_PANE = "ISDUALPANE";
    private InventoryReceiveAdapter mInventoryReceiveAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<OneSiteInventoryOrder> mOneSiteInventoryOrders = new ArrayList<>();
    /**
     * A set, so the same order picked twice is counted once; its size drives the receive button
     * and which screen receiving opens.
     */
    private Set<OneSiteInventoryOrder> mSelectedItems = new HashSet<>();
    private InventoryReceiveFragmentBinding binding;
    private boolean mIsDualPane;
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * Last search term or scanned barcode, saved to search history when the user receives orders.
     */
    private String mSearchQuery = "";
    /**
     * Only success is overridden, so a failed request leaves the list and selection as they were.
     */
    private NewBaseRequest.NewServerRequestListener newServerRequestListener = new NewBaseRequest.OptionalNewServerRequestListener() {

        @Override
        public void success(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Success result) {
            String inventoryReceiveOrdersJson = result.getResponseData();
            // Replaces the list reference with the newly parsed orders rather than filling the old
            // list, so the adapter must be handed the new list below.
            mOneSiteInventoryOrders = GsonParser.INSTANCE.readInventoryOrders(inventoryReceiveOrdersJson, getAppContext());
            // update the list on the main thread, whose looper is there even when the user has
            // left this screen before the answer came
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Orders picked from the earlier results are no longer shown, so the selection
                    // starts again with the new list.
                    mSelectedItems.clear();
                    // An empty result leaves the no-items view as it already was; it is hidden
                    // only when orders came back.
                    if (mOneSiteInventoryOrders.size() > 0) {
                        binding.noItemReceiveInventory.setVisibility(View.GONE);
                        hideKeyBoard();
                    }
                    mInventoryReceiveAdapter.setInventoryOrders(mOneSiteInventoryOrders);
                    // The current mode is passed again because the adapter now holds a different
                    // list.
                    mInventoryReceiveAdapter.setMultipleSelect(mMultipleSelect);
                    mInventoryReceiveAdapter.notifyDataSetChanged();
                    populateView();
                }
            });
        }
    };
    private boolean mMultipleSelect = false;

    /**
     * Stores the flag in the arguments Bundle so it is kept when the system recreates the
     * fragment.
     */
    public static InventoryReceiveRequest newInstance(boolean isDualPane) {
        InventoryReceiveRequest inventoryReceiveRequest = new InventoryReceiveRequest();
        Bundle arguments = new Bundle();
        arguments.putBoolean(IS_DUAL_PANE, isDualPane);
        inventoryReceiveRequest.setArguments(arguments);
        return inventoryReceiveRequest;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.inventory_receive_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both menu actions only flip the mode and redraw; populateView then shows or hides
            // the select-all checkbox and updates the adapter.
            case R.id.inventory_menu_cancel: {
                mMultipleSelect = false;
                populateView();
                return true;
            }
            case R.id.inventory_menu_receive: {
                mMultipleSelect = true;
                populateView();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuItem = menu.findItem(R.id.inventory_menu_receive);
        MenuItem menuItemCancel = menu.findItem(R.id.inventory_menu_cancel);

        // Shows exactly one of the two actions: receive while browsing, cancel while in
        // multi-select mode.
        if (mMultipleSelect) {
            menuItem.setVisible(false);
            menuItemCancel.setVisible(true);
        } else {
            menuItemCancel.setVisible(false);
            menuItem.setVisible(true);
        }
        // The receive action is enabled here only when orders are listed; nothing in this method
        // disables it.
        if (mOneSiteInventoryOrders.size() > 0) {
            menuItem.setEnabled(true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // The dual-pane flag is later passed on to the detail fragments; false is used when it
        // cannot be read.
        mIsDualPane = readOrRestoreBoolean(IS_DUAL_PANE, savedInstanceState, false);
        // Needed so the menu callbacks above are called for this fragment.
        setHasOptionsMenu(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.recyclerViewReceiveInventory.setLayoutManager(mLinearLayoutManager);

        binding.recyclerViewReceiveInventory.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerViewReceiveInventory.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));

        // Runs before the adapter is built; the search bar lives in the search_bar_frame container
        // of this fragment's layout.
        addSearchFragment();

        // The adapter gets the same list object held in mOneSiteInventoryOrders, and this fragment
        // is passed twice as a callback target.
        mInventoryReceiveAdapter = new InventoryReceiveAdapter(getAppContext(), mOneSiteInventoryOrders, this, mMultipleSelect, this);
        binding.recyclerViewReceiveInventory.setAdapter(mInventoryReceiveAdapter);

        binding.selectAllReceiveInventory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideKeyBoard();
                // Checking adds every listed order to the selection; unchecking empties it.
                if (isChecked) {
                    mSelectedItems.addAll(mOneSiteInventoryOrders);
                } else {
                    mSelectedItems.clear();
                }
                // The per-order flag is set as well so each row shows the same checked state as
                // the set.
                for (OneSiteInventoryOrder inventoryOrder : mOneSiteInventoryOrders) {
                    inventoryOrder.setSelected(isChecked);
                }
                mInventoryReceiveAdapter.setInventoryOrders(mOneSiteInventoryOrders);
                mInventoryReceiveAdapter.notifyDataSetChanged();
                populateView();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InventoryReceiveFragmentBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    /**
     * Shows the select-all checkbox only when orders are listed and multi-select mode is on, and
     * the receive button only when at least one order is selected.
     */
    private void populateView() {
        if (mOneSiteInventoryOrders.size() > 0) {
            if (mMultipleSelect) {
                binding.selectAllReceiveInventory.setVisibility(View.VISIBLE);
            } else {
                binding.selectAllReceiveInventory.setVisibility(View.GONE);
            }
        } else {
            binding.selectAllReceiveInventory.setVisibility(View.GONE);
        }
        if (mSelectedItems.size() > 0) {
            binding.buttonReceiveInventory.setVisibility(View.VISIBLE);
            // The label is picked by count, so one selected order and three selected orders get
            // the singular and plural text.
            binding.buttonReceiveInventory.setText(getResources().getQuantityString(R.plurals.receive_selected_items_text, mSelectedItems.size()));
        } else {
            binding.buttonReceiveInventory.setVisibility(View.GONE);
        }

        // Ends by pushing the mode to the adapter and redrawing every row, so callers need not do
        // it themselves.
        mInventoryReceiveAdapter.setMultipleSelect(mMultipleSelect);
        mInventoryReceiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.inventory_receive_title));

        // Empties the set; with multi-select off, every return to this screen (for example, back
        // from a detail screen) starts with nothing picked.
        mSelectedItems.removeAll(mSelectedItems);
        mMultipleSelect = false;
        populateView();
    }

    private void addSearchFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // A search bar already added under this tag, for example after the fragment is recreated,
        // is reused instead of adding a second one.
        InventorySearchBarFragment inventorySearchBarFragment = (InventorySearchBarFragment) fragmentManager.findFragmentByTag(InventorySearchBarFragment.TAG);
        if (inventorySearchBarFragment != null) {
            // The listener is set again so search and barcode callbacks reach this fragment
            // instance.
            inventorySearchBarFragment.setListener(this);
            fragmentManager.beginTransaction().replace(R.id.search_bar_frame, inventorySearchBarFragment, InventorySearchBarFragment.TAG).commit();
        } else {
            inventorySearchBarFragment = InventorySearchBarFragment.newInstance(Constants.ReceiveInventoryRequest);
            inventorySearchBarFragment.setListener(this);
            fragmentManager.beginTransaction().add(R.id.search_bar_frame, inventorySearchBarFragment, InventorySearchBarFragment.TAG).attach(inventorySearchBarFragment).commit();
        }
    }


    private void addSearchHistory() {
        // History is keyed by query text and module type, so searching the same text again updates
        // one entry rather than adding another.
        OneSiteInventorySearchHistoryDao oneSiteInventorySearchHistoryDao = DBSessionService.INSTANCE.getSession().getOneSiteInventorySearchHistoryDao();
        OneSiteInventorySearchHistory oneSiteInventorySearchHistory = mGreenDaoHelper.getHistoryBySearchQueryAndModuleType(mSearchQuery, Constants.ReceiveInventoryRequest);
        if (oneSiteInventorySearchHistory != null) {
            // An existing entry only gets a new time; its site, user and company stay as first
            // saved.
            oneSiteInventorySearchHistory.setLastSearchTime(new Date());
        } else {
            oneSiteInventorySearchHistory = new OneSiteInventorySearchHistory();
            oneSiteInventorySearchHistory.setSearchQuery(mSearchQuery);
            oneSiteInventorySearchHistory.setLastSearchTime(new Date());
            oneSiteInventorySearchHistory.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
            oneSiteInventorySearchHistory.setUserId(SessionService.INSTANCE.getUserId());
            oneSiteInventorySearchHistory.setSearchModuleType(Constants.ReceiveInventoryRequest);
            oneSiteInventorySearchHistory.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());

        }

        // Writes the entry whether it was found or newly built.
        oneSiteInventorySearchHistoryDao.insertOrReplace(oneSiteInventorySearchHistory);
    }

    @Override
    public void onSearch(String searchTerm) {
        mSearchQuery = searchTerm;
        // Terms of zero or one character do not query the server: "a" clears the list, while "ab"
        // starts a request.
        if (searchTerm.isEmpty() || searchTerm.length() <= 1) {
            binding.noItemReceiveInventory.setVisibility(View.VISIBLE);
            mMultipleSelect = false;
            // Removing the list from itself empties it in place.
            mOneSiteInventoryOrders.removeAll(mOneSiteInventoryOrders);
            mInventoryReceiveAdapter.setInventoryOrders(mOneSiteInventoryOrders);
            mInventoryReceiveAdapter.setMultipleSelect(mMultipleSelect);
            mInventoryReceiveAdapter.notifyDataSetChanged();
            // Clearing the selection before populateView hides the receive button, since nothing
            // is listed to receive.
            mSelectedItems.removeAll(mSelectedItems);
            populateView();
        } else {
            new getInventoryReceiveOrders().execute(searchTerm);
        }
    }

    @Override
    public void onBarCodeDetect(String barCodeString) {
        mSearchQuery = barCodeString;
        new getInventoryReceiveOrders().execute(barCodeString);
    }

    @Override
    public void showItem(int position) {
    }

    @Override
    public void addItem() {

    }

    @Override
    public void updateView(boolean bool) {

    }


    @Override
    public void AdapterItemClick(Object object) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonReceiveInventory) {
            receiveSelectedItems();
        }
    }

    public void receiveSelectedItems() {
        // Runs for any selection size, including none, before choosing where to go.
        addSearchHistory();
        // With one order selected the set's only element is used both for the tag and as the order
        // to show.
        if (mSelectedItems.size() == 1) {
            // The tag carries the order id, so only a detail fragment of this very order is found.
            InventoryReceiveDetailFragment inventoryReceiveDetail = (InventoryReceiveDetailFragment) getSupportFragmentManager().findFragmentByTag(InventoryReceiveDetailFragment.TAG + mSelectedItems.iterator().next().getOrderId());

            // A detail fragment already registered for this order is attached again instead of
            // building a new one.
            if (inventoryReceiveDetail != null) {
                getSupportFragmentManager().beginTransaction().attach(inventoryReceiveDetail).addToBackStack(InventoryReceiveDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            } else {
                // Copying the set to a list and taking index 0 yields its single order.
                inventoryReceiveDetail = InventoryReceiveDetailFragment.newInstance(mIsDualPane, new ArrayList<OneSiteInventoryOrder>(mSelectedItems).get(0), false);
                getSupportFragmentManager().beginTransaction().replace(R.id.inventory_content_frame, inventoryReceiveDetail, InventoryReceiveDetailFragment.TAG + mSelectedItems.iterator().next().getOrderId()).addToBackStack(InventoryReceiveDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        } else if (mSelectedItems.size() > 1) {
            AlertDialog.Builder multipleItemDialog = new AlertDialog.Builder(getActivity());
            multipleItemDialog.setTitle(R.string.receive_multiple_items_dialog_title);
            multipleItemDialog.setMessage(R.string.receive_multiple_items_dialog_body);
            multipleItemDialog.setPositiveButton(R.string.receive_multiple_items_dialog_positive_button_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // display the received items
                    InventoryReceiveItemsDetail inventoryReceiveItemsDetail = (InventoryReceiveItemsDetail) getSupportFragmentManager().findFragmentByTag(InventoryReceiveItemsDetail.TAG);
                    if (inventoryReceiveItemsDetail != null) {
                        // Both this path and the single-order path add to the back stack under the
                        // single-order fragment's tag.
                        getSupportFragmentManager().beginTransaction().attach(inventoryReceiveItemsDetail).addToBackStack(InventoryReceiveDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    } else {
                        // The detail screen gets its own list copy of the selected orders.
                        inventoryReceiveItemsDetail = InventoryReceiveItemsDetail.newInstance(mIsDualPane, new ArrayList<OneSiteInventoryOrder>(mSelectedItems));
                        getSupportFragmentManager().beginTransaction().replace(R.id.inventory_content_frame, inventoryReceiveItemsDetail, InventoryReceiveItemsDetail.TAG).addToBackStack(InventoryReceiveDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }


                }
            });

            multipleItemDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            multipleItemDialog.create().show();
        }
    }

    @Override
    public void updateValue(Object scannedObject, Object value) {
        // The adapter passes the order and a boolean: true adds it to the selection, false removes
        // it.
        if ((boolean) value)
            mSelectedItems.add((OneSiteInventoryOrder) scannedObject);
        else
            mSelectedItems.remove(scannedObject);
        // Redraws so the receive button and its count follow each checkbox change.
        populateView();
    }

    @Override
    public void OnDoneButtonPressed() {

    }


    /**
     * Runs the server request off the main thread; the result reaches newServerRequestListener,
     * which posts the list update back to the main thread.
     */
    private class getInventoryReceiveOrders extends AsyncTask<String, Void, Void> {
        boolean isBarCode = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... strings) {

            // The first argument is the search term or barcode passed to execute.
            String barCode = strings[0];

            new GetInventoryOrderByNameAndDescriptionRequest(barCode).request(newServerRequestListener);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }

    }
}
