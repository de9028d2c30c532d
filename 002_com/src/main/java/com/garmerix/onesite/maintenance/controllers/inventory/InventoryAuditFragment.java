/*
 * Lists inventory audit items found by search text or a scanned barcode, and lets the user filter
 * them by location or category, sort them, and open one in a detail screen. A child FilterFragment
 * calls back into this fragment for search, filter and sort changes and for barcode scans. A
 * search starts a server request from an AsyncTask; success clears the audit-item table, parses
 * the JSON response into the shared item list and posts the adapter refresh to the main thread.
 * Filter and sort choices reload the list through GreenDaoHelper, using the filter condition, sort
 * property and direction kept in fields. While the fragment is started, it listens on the event
 * bus for item-count updates that go into the title.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InventoryAuditAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment.AttributeType;
import com.garmerix.onesite.maintenance.controllers.FilterFragment;
import com.garmerix.onesite.maintenance.databinding.InventoryAuditFragmentBinding;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfItemsUpdated;
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.listeners.SearchAndBarCodeScannerListner;
import com.garmerix.onesite.maintenance.models.OneSiteCategory;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItemDao;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition.PropertyCondition;
import org.jetbrains.annotations.NotNull;

/**
 * Serves as the listener for its own server requests, for the FilterFragment's search, filter,
 * sort and barcode callbacks, for the adapter's item taps, and for the layout's click handler.
 */
public class InventoryAuditFragment extends BaseFragment implements NewBaseRequest.NewServerRequestListener,
                                                                    SearchAndBarCodeScannerListner,
                                                                    ItemClickCallback,
                                                                    FilterFragmentListener,
                                                                    View.OnClickListener{

    /**
     * InventoryFragment uses this as the tag when it looks up or adds this screen, so one instance
     * is reused.
     */
    public final static String TAG = InventoryAuditFragment.class.getName();
    /**
     * Key used both by newInstance for the arguments and by onCreate when it reads the flag back.
     */
    private static final String IS_DUAL_PANE = "ISDUALPANE";

    //FilterFragment delegate
    public static final int CATEGORY_FILTER_RESULT_CODE = 1;
    public static final int LOCATION_FILTER_RESULT_CODE = 0;
    public static final String LOCATION_ID = "LOCATION_ID" ;
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final int REQUEST_CODE = 2;

    /**
     * Set in onCreateView; onViewCreated and the posted runnable in success rely on it being set.
     */
    private InventoryAuditFragmentBinding binding;
    private LinearLayoutManager mLinearLayoutManager;
    private InventoryAuditAdapter mInventoryAuditAdapter;
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * The list the adapter shows. success, onSortChanged and itemSelected replace it with a new
     * list and hand that list to the adapter; a short search empties it in place.
     */
    private List<OneSiteInventoryAuditItem> mOneSiteInventoryAuditItems = new ArrayList<>();
    private boolean mIsDualPane;
    /**
     * Null until a location or category is picked; each pick replaces it, so only one filter holds
     * at a time.
     */
    protected PropertyCondition mFilterCondition;
    /**
     * Null until onSortChanged runs; it works with mSortDirection, which holds "ASC" or "DESC".
     */
    private Property mSortCondition;
    private String mSortDirection;
    /**
     * Holds the last text passed to onSearch, which showItem records as search history; a barcode
     * scan does not change it.
     */
    private String mSearchQuery = "";

    @Override
    public void onResume() {
        super.onResume();
        // Shows the plain title; the item count is added only when a NumberOfItemsUpdated event
        // arrives.
        setTitle(getString(R.string.inventory_audit_title));;
    }

    /**
     * Stores the dual-pane flag in the arguments, and onCreate reads it back from there.
     */
    public static InventoryAuditFragment newInstance(boolean isDualPane){
        InventoryAuditFragment inventoryFragment = new InventoryAuditFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        inventoryFragment.setArguments(args);
        return inventoryFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The RecyclerView must have a layout manager before it can lay out the adapter's rows.
        binding.recyclerViewAuditInventory.setLayoutManager(mLinearLayoutManager);
        binding.recyclerViewAuditInventory.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));

        // Installs the search/filter bar in search_bar_frame, with this fragment as its listener.
        addFilterFragment();

        // The adapter starts with the same list instance as mOneSiteInventoryAuditItems, which is
        // empty at first.
        mInventoryAuditAdapter = new InventoryAuditAdapter(getAppContext(), mOneSiteInventoryAuditItems, this);

        binding.recyclerViewAuditInventory.setAdapter(mInventoryAuditAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs before onViewCreated, so binding is set before onViewCreated uses it.
        binding = InventoryAuditFragmentBinding.inflate(inflater, container, false);
        // Sends layout clicks to onClick.
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Registration in onStart and removal in onStop limit bus events to the time the fragment
        // is started.
        FacilitiesPlusBus.getInstance().register(this);
    }

    @Override
    public void onStop(){
        FacilitiesPlusBus.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void NumberOfItemsUpdated(NumberOfItemsUpdated numberOfItemsUpdated){
        setTitle("");
        setTitle(String.format("%s (%d)", getString(R.string.inventory_audit_title), numberOfItemsUpdated.getSize()));
        Toolbar toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
        toolbar.setTitle(String.format("%s (%d)", getString(R.string.inventory_audit_title), numberOfItemsUpdated.getSize()));

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    /**
     * Uses the child fragment manager so the bar lives inside this fragment. If a bar already
     * exists under its tag, it gets its listener and module set again and is replaced into the
     * frame; otherwise a new bar is created, set up the same way and added.
     */
    private void addFilterFragment() {
        FragmentManager fragmentManager  = getChildFragmentManager();
        FilterFragment searchBarFragment =(FilterFragment)fragmentManager.findFragmentByTag(FilterFragment.Companion.getTAG());

        if(searchBarFragment != null){
            searchBarFragment.setListener(this);
            searchBarFragment.setModule(Constants.Module.Inventory);
            fragmentManager.beginTransaction().replace(R.id.search_bar_frame, searchBarFragment, FilterFragment.Companion.getTAG()).commit();
        }
        else{
            searchBarFragment = new FilterFragment();
            searchBarFragment.setListener(this);
            searchBarFragment.setModule(Constants.Module.Inventory);
            fragmentManager.beginTransaction().add(R.id.search_bar_frame, searchBarFragment, FilterFragment.Companion.getTAG())
                    .attach(searchBarFragment)
                    .commit();
        }
    }

    /**
     * position indexes the current mOneSiteInventoryAuditItems. The search history is written
     * before the detail screen opens.
     */
    @Override
    public void showItem(int position) {
        addSearchHistory();

        OneSiteInventoryAuditItem oneSiteInventoryAuditItem = mOneSiteInventoryAuditItems.get(position);

        // An existing detail fragment is re-attached as is; the item id only reaches a newly
        // created one, so the tag carries the id and only a detail of this very item is found.
        InventoryAuditDetailFragment inventoryAuditDetailFragment = (InventoryAuditDetailFragment)getSupportFragmentManager().findFragmentByTag(InventoryAuditDetailFragment.TAG + oneSiteInventoryAuditItem.getId());

        if(inventoryAuditDetailFragment != null){
            getSupportFragmentManager().beginTransaction().attach(inventoryAuditDetailFragment).addToBackStack(InventoryAuditDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
        else{
            inventoryAuditDetailFragment = InventoryAuditDetailFragment.newInstance(mIsDualPane, oneSiteInventoryAuditItem.getId());
            // The back-stack entry is named with the plain TAG, while the fragment tag carries the
            // item id.
            getSupportFragmentManager().beginTransaction().replace(R.id.inventory_content_frame, inventoryAuditDetailFragment, InventoryAuditDetailFragment.TAG + oneSiteInventoryAuditItem.getId()).addToBackStack(InventoryAuditDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
    }

    /**
     * Looks up a history row for the current query within the audit module type. An existing row
     * only has its time refreshed. Otherwise a new row is built with the query, time, site, user,
     * module type and company key.
     */
    private void addSearchHistory() {
        OneSiteInventorySearchHistoryDao inventorySearchHistoryDao = DBSessionService.INSTANCE.getSession().getOneSiteInventorySearchHistoryDao();

        OneSiteInventorySearchHistory oneSiteInventorySearchHistory = mGreenDaoHelper.getHistoryBySearchQueryAndModuleType(mSearchQuery, Constants.AuditInventoryRequest);

        if(oneSiteInventorySearchHistory != null){
            oneSiteInventorySearchHistory.setLastSearchTime(new Date());
        }
        else{
            oneSiteInventorySearchHistory = new OneSiteInventorySearchHistory();
            oneSiteInventorySearchHistory.setSearchQuery(mSearchQuery);
            oneSiteInventorySearchHistory.setLastSearchTime(new Date());
            oneSiteInventorySearchHistory.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
            oneSiteInventorySearchHistory.setUserId(SessionService.INSTANCE.getUserId());
            oneSiteInventorySearchHistory.setSearchModuleType(Constants.AuditInventoryRequest);
            oneSiteInventorySearchHistory.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
        }

        // insertOrReplace writes the new row and overwrites the found row, so a repeated query
        // keeps a single row.
        inventorySearchHistoryDao.insertOrReplace(oneSiteInventorySearchHistory);
    }

    @Override
    public void addItem() {
    }

    /**
     * Only text of two or more characters starts a lookup; for example, "ab" starts one, while "a"
     * or "" clears the list and shows the empty note.
     */
    @Override
    public void onSearch(String searchString) {
        mSearchQuery = searchString;
        if(!searchString.isEmpty() && searchString.length()>1) {
            new getInventoryAuditItems().execute(searchString);
        }
        else{
            binding.noteItemsAuditInventory.setVisibility(View.VISIBLE);
            // Removing the list from itself empties it in place; the empty list is then given to
            // the adapter.
            mOneSiteInventoryAuditItems.removeAll(mOneSiteInventoryAuditItems);
            mInventoryAuditAdapter.setInventoryAuditItems(mOneSiteInventoryAuditItems);
            mInventoryAuditAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public List<String> setWhoseFilters() {
        return null;
    }

    @Nullable
    @Override
    public List<String> setFilters() {
        // The order of these labels has to match onFilterChanged: index 0 opens the location
        // selector and any other index opens the category selector.
        List<String> list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.inventory_audit_filter_options)));
        return list;
    }

    @Nullable
    @Override
    public List<Integer> setFilterMinDate() {
        // No date bounds are offered, so both the min and max lists come back empty.
        return new ArrayList<>();
    }

    @Nullable
    @Override
    public List<Integer> setFilterMaxDate() {
        return new ArrayList<>();
    }

    @Override
    public void onWhoseFilterChanged(@NotNull String value, int index, boolean isWhereFilter) {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFilterChanged(@NonNull String value, int index, boolean isWhereFilter) {
        // The selector's result arrives in mAttributeSelectorListener.itemSelected, which sets the
        // filter and reloads the list.
        if (index == 0){
            showAttributeSelector(AttributeSelectorFragment.AttributeType.InventoryLocations, getString(R.string.select_inventory_location));
        }
        else{
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Category, getString(R.string.attr_select_category));
        }
    }

    @NonNull
    @Override
    public List<String> setSortOptions() {
        // The order of these labels has to match the switch in onSortChanged: 0 is name, 1 is
        // location name, 2 is NSN and 3 is supplier name.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.inventory_audit_sort_options)));
    }

    @Override
    public void OnDoneButtonPressed() {

    }

    @Override
    public void onSortChanged(@NonNull String value, int index, boolean ascending, boolean isSortFilter) {
        if(ascending) {
            mSortDirection = "ASC";
        }
        else{
            mSortDirection = "DESC";
        }

        // An index outside 0 to 3 keeps the previous sort property, which may still be null.
        switch(index){
            case 0:
                mSortCondition = OneSiteInventoryAuditItemDao.Properties.Name;
                break;
            case 1:
                mSortCondition = OneSiteInventoryAuditItemDao.Properties.LocationName;
                break;
            case 2:
                mSortCondition = OneSiteInventoryAuditItemDao.Properties.NSN;
                break;
            case 3:
                mSortCondition = OneSiteInventoryAuditItemDao.Properties.SupplierName;
                break;
        }

        // Reloads from the local table with the filter chosen earlier, as itemSelected reloads
        // with the current sort.
        mOneSiteInventoryAuditItems = mGreenDaoHelper.getInventoryAuditItems(mFilterCondition, mSortCondition, mSortDirection);
        mInventoryAuditAdapter.setInventoryAuditItems(mOneSiteInventoryAuditItems);
        mInventoryAuditAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBarCodeDetect(String result) {
        Toast.makeText(getAppContext(), result,Toast.LENGTH_SHORT).show();
        new getInventoryAuditItems().execute(result);
    }

    /**
     * Only moves the request call off the main thread; results come back through success, not
     * onPostExecute. An AsyncTask runs once, so each lookup creates a new one.
     */
    private class getInventoryAuditItems extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... query) {
            // Numeric input is treated as a barcode, anything else as a name/description search
            if(StringUtils.isNumeric(query[0])){
                // For example, "0421337" takes this branch and "filter 20x20" takes the name
                // search. Both requests report back to this fragment's listener methods.
                new GetInventoryItemByBarcodeNumberRequest(query[0]).request(InventoryAuditFragment.this);
            }
            else{
                new GetInventoryItemByNameAndDescriptionRequest(query[0]).request(InventoryAuditFragment.this);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read with IS_DUAL_PANE as the key and false as the fallback, and is later
        // passed to each new detail screen.
        mIsDualPane = readOrRestoreBoolean(IS_DUAL_PANE, savedInstanceState, false);
    }

    @Override
    public void statusStarted(NewBaseRequest<?> request, NewBaseRequest.STATUS requestType) {
    }

    @Override
    public void statusFinished(NewBaseRequest<?> request, NewBaseRequest.STATUS requestType) {
    }

    @Override
    public void success(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Success successResult) {
        String jsonResult = successResult.getResponseData();
        GsonParser gsonParser = GsonParser.INSTANCE;
        OneSiteInventoryAuditItemDao inventoryAuditItemDao = DBSessionService.INSTANCE.getSession().getOneSiteInventoryAuditItemDao();
        // Every stored audit item is deleted before the new response is parsed, so a later filter
        // or sort reload sees no rows from an earlier search.
        inventoryAuditItemDao.deleteAll();
        // This replaces the list field before the post; the runnable reads the field when it runs
        // on the main thread.
        mOneSiteInventoryAuditItems = gsonParser.readInventoryAuditItems(jsonResult, getAppContext());

        // The request was started from doInBackground, so this callback may run off the main
        // thread; view and adapter changes are posted to the main looper, which is there even when
        // the user has left this screen before the answer came.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // The note is hidden and the keyboard closed only when items came back; an empty
                // result leaves the note as it was.
                if(mOneSiteInventoryAuditItems.size() > 0) {
                    binding.noteItemsAuditInventory.setVisibility(View.GONE);
                    hideKeyBoard();
                }
            // Runs for empty results too, so a search with no matches clears the shown list.
            mInventoryAuditAdapter.setInventoryAuditItems(mOneSiteInventoryAuditItems);
            mInventoryAuditAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void error(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Error errorResult) {

    }

    /*
        Attribute Selectors
     */

    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener(){

        // The item is cast according to attributeType. A category filters on ProblemCategoryId
        // equal to the category id, and a location on LocationName equal to the location name. The
        // list is then reloaded with the current sort.
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object item) {
            if(attributeType == AttributeType.Category){
                OneSiteCategory oneSiteCategory = (OneSiteCategory)item;
                mFilterCondition = new PropertyCondition(OneSiteInventoryAuditItemDao.Properties.ProblemCategoryId, " = ?", oneSiteCategory.getId());
            }
            else if (attributeType == AttributeType.InventoryLocations){
                OneSiteInventoryLocation oneSiteInventoryLocation = (OneSiteInventoryLocation)item;
                mFilterCondition = new PropertyCondition(OneSiteInventoryAuditItemDao.Properties.LocationName, " = ?", oneSiteInventoryLocation.getName());
            }

            mOneSiteInventoryAuditItems = mGreenDaoHelper.getInventoryAuditItems(mFilterCondition, mSortCondition, mSortDirection);
            mInventoryAuditAdapter.setInventoryAuditItems(mOneSiteInventoryAuditItems);
            mInventoryAuditAdapter.notifyDataSetChanged();
        }

        @Override
        public void completedStatusChanged(Boolean completed) {

        }
        @Override
        public void completionNoteAdded(String note) {

        }
    };

    /**
     * Builds the selector as a dialog for one attribute type, with mAttributeSelectorListener as
     * its listener, closing on back press and in single-pane mode, and shows it through the
     * activity's fragment manager with an empty tag.
     */
    private void showAttributeSelector(AttributeType attribute, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The selector is shown only when a fragment manager is available.
        if (fragmentManager != null) {
            Fragment frag = AttributeSelectorFragment.Companion.newInstance(title);
            ((AttributeSelectorFragment) frag).setAttributeType(attribute);
            ((AttributeSelectorFragment) frag).setListener(mAttributeSelectorListener);
            ((AttributeSelectorFragment) frag).setBackPressClose(true);
            ((AttributeSelectorFragment) frag).setDualPane(false);
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            ((AttributeSelectorFragment) frag).show(transaction, "");
        }
    }
}
