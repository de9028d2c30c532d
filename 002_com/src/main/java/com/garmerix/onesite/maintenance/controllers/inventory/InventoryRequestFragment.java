/*
 * Runs the inventory request screen: a child search bar feeds typed queries or scanned barcodes
 * into this fragment, which looks items up on the server and shows them in a list. Queries of two
 * or more characters and every barcode start a background task. Its listener swaps the shared item
 * list and refreshes the adapter on the main thread. Tapping a row records the current query in
 * the local search history and opens the item detail screen. Event-bus item counts update the
 * toolbar title while the fragment is between onStart and onStop.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InventoryRequestRecyclerView;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.databinding.InventoryRequestBinding;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfItemsUpdated;
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.listeners.SearchAndBarCodeScannerListner;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistory;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistoryDao;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryItemByBarcodeNumberRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryItemByNameAndDescriptionRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class InventoryRequestFragment extends BaseFragment implements ItemClickCallback, SearchAndBarCodeScannerListner, View.OnClickListener {

    public static final String TAG = InventoryRequestFragment.class.getCanonicalName();
    private static final String ISDUALPANE = "ISDUALPANE";

    private GreenDaoHelper mGreenDaoHelper;
    private InventoryRequestRecyclerView mInventoryRecyclerAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean mIsDualPane;
    /**
     * Holds the rows that showItem indexes by position. The success listener replaces this
     * reference with the parsed result and hands the new list to the adapter, so both keep
     * pointing at the same list.
     */
    private List<OneSiteInventoryItem> mOneSiteInventoryItems = new ArrayList<>();
    /**
     * Holds the last typed query or scanned barcode; addSearchHistory saves this value when a row
     * is opened.
     */
    private String mSearchQuery = "";

    private InventoryRequestBinding binding;

    /**
     * The dual-pane flag goes into the arguments Bundle so it survives recreation, and
     * onViewCreated reads it back.
     */
    public static InventoryRequestFragment newInstance(boolean DualPane) {
        InventoryRequestFragment fragment = new InventoryRequestFragment();
        Bundle args = new Bundle();
        args.putBoolean(ISDUALPANE, DualPane);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // NumberOfItemsUpdated events are delivered only between this registration and the
        // matching unregister in onStop.
        FacilitiesPlusBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        FacilitiesPlusBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // Defaults to false when neither the arguments nor the saved state hold the flag.
        mIsDualPane = readOrRestoreBoolean(ISDUALPANE, savedInstanceState, false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerViewRequestInventory.setLayoutManager(mLinearLayoutManager);
        binding.recyclerViewRequestInventory.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerViewRequestInventory.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));

        addSearchFragment();
        // The adapter is built on the same list object that onSearch empties, and this fragment is
        // passed as its click callback, so row taps reach showItem.
        mInventoryRecyclerAdapter = new InventoryRequestRecyclerView(getAppContext(), mOneSiteInventoryItems, this);
        binding.recyclerViewRequestInventory.setAdapter(mInventoryRecyclerAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InventoryRequestBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    private void addSearchFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child manager may already hold the search bar under its tag.
        // Setting the listener again makes its search and barcode callbacks reach this instance.
        InventorySearchBarFragment inventorySearchBarFragment = (InventorySearchBarFragment) fragmentManager.findFragmentByTag(InventorySearchBarFragment.TAG);
        if (inventorySearchBarFragment != null) {
            inventorySearchBarFragment.setListener(this);
            fragmentManager.beginTransaction().replace(R.id.frameLayout, inventorySearchBarFragment, InventorySearchBarFragment.TAG).commit();
        } else {
            // On first creation a new search bar is added to frameLayout, tagged so the lookup
            // above finds it next time.
            inventorySearchBarFragment = InventorySearchBarFragment.newInstance(Constants.InventoryRequest);
            inventorySearchBarFragment.setListener(this);
            fragmentManager.beginTransaction().add(R.id.frameLayout, inventorySearchBarFragment, InventorySearchBarFragment.TAG).attach(inventorySearchBarFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.inventory_request_title));
    }

    /**
     * Named after its event type. The title is set through the base class and then straight on the
     * activity's toolbar, which is installed again as the support action bar; a size of 3 shows
     * "<inventory_request_title> (3)".
     */
    @Subscribe
    public void NumberOfItemsUpdated(NumberOfItemsUpdated NumberOfItemsUpdated) {
        setTitle("");
        setTitle(String.format("%s (%d)", getString(R.string.inventory_request_title), NumberOfItemsUpdated.getSize()));
        Toolbar toolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
        toolbar.setTitle(String.format("%s (%d)", getString(R.string.inventory_request_title), NumberOfItemsUpdated.getSize()));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    @Override
    public void addItem() {

    }

    @Override
    public void showItem(int position) {
        // The position indexes the list the adapter was last given; the success listener keeps
        // both on the same list.
        OneSiteInventoryItem item = mOneSiteInventoryItems.get(position);
        // The query is recorded before navigating, so opening any row from a result marks that
        // search as used.
        addSearchHistory();
        // The tag carries the item id, so only a detail fragment of this very item is found.
        InventoryRequestItemDetail detailFragment = (InventoryRequestItemDetail) getSupportFragmentManager().findFragmentByTag(InventoryRequestItemDetail.TAG + item.getId());
        if (detailFragment != null) {
            // Reattaching the found instance uses the back-stack name TAG. The new-instance branch
            // below replaces inventory_content_frame and uses InventoryRequestItemDetail.TAG as
            // the name.
            getSupportFragmentManager().beginTransaction().attach(detailFragment).addToBackStack(TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } else {
            detailFragment = InventoryRequestItemDetail.newInstance(mIsDualPane, item.getId());
            getSupportFragmentManager().beginTransaction().replace(R.id.inventory_content_frame, detailFragment, InventoryRequestItemDetail.TAG + item.getId()).addToBackStack(InventoryRequestItemDetail.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
    }

    private void addSearchHistory() {
        OneSiteInventorySearchHistoryDao historyDao = DBSessionService.INSTANCE.getSession().getOneSiteInventorySearchHistoryDao();
        // One history row is kept per query and module type. Repeating a query updates its time,
        // so no duplicate row is added.
        OneSiteInventorySearchHistory oneSiteInventorySearchHistory = mGreenDaoHelper.getHistoryBySearchQueryAndModuleType(mSearchQuery, Constants.InventoryRequest);
        if (oneSiteInventorySearchHistory != null) {
            oneSiteInventorySearchHistory.setLastSearchTime(new Date());
        } else {
            oneSiteInventorySearchHistory = new OneSiteInventorySearchHistory();
            oneSiteInventorySearchHistory.setSearchQuery(mSearchQuery);
            oneSiteInventorySearchHistory.setLastSearchTime(new Date());
            oneSiteInventorySearchHistory.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
            oneSiteInventorySearchHistory.setUserId(SessionService.INSTANCE.getUserId());
            oneSiteInventorySearchHistory.setSearchModuleType(Constants.InventoryRequest);
            // A new row is stamped with the session's site, user and company. An existing row
            // keeps the owners it was saved with.
            oneSiteInventorySearchHistory.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
        }
        // insertOrReplace writes both cases, the updated row and the new one.
        historyDao.insertOrReplace(oneSiteInventorySearchHistory);
    }

    @Override
    public void onSearch(String searchQuery) {
        mSearchQuery = searchQuery;
        // Queries of zero or one character do not reach the server. "a" clears the list and shows
        // the no-items view, while "ab" starts a lookup.
        if (searchQuery.isEmpty() || searchQuery.length() <= 1) {
            binding.noItemsFoundRequestInventory.setVisibility(View.VISIBLE);
            // Removing the list from itself empties it in place, so the adapter, which holds the
            // same object, shows nothing after the refresh.
            mOneSiteInventoryItems.removeAll(mOneSiteInventoryItems);
            mInventoryRecyclerAdapter.setInventoryItems(mOneSiteInventoryItems);
            mInventoryRecyclerAdapter.notifyDataSetChanged();
        } else {
            new InventoryRequestFragment.getInventoryItems().execute(searchQuery);
        }
    }

    @Override
    public void onBarCodeDetect(String barCodeNumber) {
        mSearchQuery = barCodeNumber;
        new InventoryRequestFragment.getInventoryItems().execute(barCodeNumber);
    }

    /**
     * Runs the server request off the UI thread. Results come back only through
     * newServerRequestListener, so neither onPreExecute nor onPostExecute touches the views.
     */
    private class getInventoryItems extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... searchQuery) {
            // Only the first argument is used; each execute call passes exactly one query.
            String query = searchQuery[0];
            // A purely numeric query is treated as a barcode number
            if (StringUtils.isNumeric(query)) {
                new GetInventoryItemByBarcodeNumberRequest(query).request(newServerRequestListener);
            } else {
                new GetInventoryItemByNameAndDescriptionRequest(query).request(newServerRequestListener);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

        }
    }

    /**
     * Shared by both lookup requests, so a barcode result and a name result are handled the same
     * way. Only success is overridden here.
     */
    private NewBaseRequest.NewServerRequestListener newServerRequestListener = new NewBaseRequest.OptionalNewServerRequestListener() {

        @Override
        public void success(NewBaseRequest<?> serverRequest, NewBaseRequest.RequestResult.Success result) {
            String successJsonData = result.getResponseData();
            GsonParser gsonParser = GsonParser.INSTANCE;
            // The stored inventory item table is cleared before each new response is parsed, so
            // items from an earlier search do not stay in it.
            DBSessionService.INSTANCE.getSession().getOneSiteInventoryItemDao().deleteAll();
            // Parsing happens on the callback's thread. The new list is assigned to the field
            // before the main-thread runnable reads it.
            mOneSiteInventoryItems = gsonParser.readInventoryItems(successJsonData, getAppContext());

            // The request callback may run off the main thread, so view changes are posted to the
            // main looper, which is there even when the user has left this screen before the
            // answer came.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // The no-items view is hidden and the keyboard closed only when something came
                    // back. An empty result leaves the view as it was and still gives the adapter
                    // the empty list.
                    if (mOneSiteInventoryItems.size() > 0) {
                        binding.noItemsFoundRequestInventory.setVisibility(View.GONE);
                        hideKeyBoard();
                    }
                    mInventoryRecyclerAdapter.setInventoryItems(mOneSiteInventoryItems);
                    mInventoryRecyclerAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public void OnDoneButtonPressed() {

    }

    @Override
    public void onClick(View v) {

    }
}
