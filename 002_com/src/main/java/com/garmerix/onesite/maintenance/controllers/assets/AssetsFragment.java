/*
 * Shows the asset list in a RecyclerView, loading rows on a background task through GreenDaoHelper
 * using the current filter condition, sort column and sort direction. A FilterView reports filter,
 * sort and search choices through the FilterFragmentListener callbacks, and those callbacks
 * rebuild the query fields. The filter index, sort index, sort direction and scroll position are
 * static, so they outlive any one instance of this fragment. onCreateView rebuilds the conditions
 * from that static state before onResume runs the query. Tapping a row opens AssetDetailFragment,
 * the menu's new item opens AssetNewFragment, and between onStart and onStop bus events put the
 * asset count in the title.
 */
package com.garmerix.onesite.maintenance.controllers.assets;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.AssetListAdapter;
import com.garmerix.onesite.maintenance.base.SwipeFragment;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfAssetItemsUpdated;
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration;
import com.garmerix.onesite.maintenance.views.FilterView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class AssetsFragment extends SwipeFragment implements FilterFragmentListener {

    public final static String TAG = AssetsFragment.class.getName();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    List<OneSiteAsset> mItems;
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    private AssetListAdapter mAssetListAdapter;
    private boolean mIsDualPane;


    /**
     * Returns a fresh LoadAssets on every call, because an AsyncTask instance can be executed only
     * once.
     */
    @Override
    public AsyncTask<Context, ?, ?> runThisAsyncTaskOnSuccess() {

        return new LoadAssets();

    }

    @Override
    public SyncService.SyncType getRunThisSyncType() {

        return SyncService.SyncType.Asset;
    }

    /**
     * The flag is stored in the arguments, but onCreate sets mIsDualPane from the host activity's
     * getDualPane(), not from this argument.
     */
    public static AssetsFragment newInstance(boolean isDualPane) {

        AssetsFragment fragment = new AssetsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration is paired with unregister in onStop, so count events reach this fragment only
     * while it is started.
     */
    @Override
    public void onStart() {
        super.onStart();

        /**
         * Hide the activity's "New" button.
         */
        getBaseActivity().findViewById(R.id.fab_new_2).setVisibility(View.GONE);

        FacilitiesPlusBus.getInstance().register(this);
    }

    @Override
    public void onStop() {

        FacilitiesPlusBus.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Whether the new item is shown is decided each time the menu is prepared, from the current
     * add right for assets.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.menu_new_inspection);
        if (menuItem != null)
            menuItem.setVisible(UserRights.Assets.INSTANCE.getCanAdd());
    }

    /**
     * The cast guard matters because setOptionalIconsVisible exists only on the appcompat
     * MenuBuilder; on other Menu types the overflow icons stay hidden.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.inspection_list_menu, menu);
        if (menu instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            menuBuilder.setOptionalIconsVisible(true);
        }

    }

    /**
     * Adding is refused with a toast while a sync is running. The item is reported as handled in
     * both cases, and other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.menu_new_inspection:
            if (SyncService.INSTANCE.isSyncRunning())
                Toast.makeText(getAppContext(), getString(R.string.sync_in_progress_message), Toast.LENGTH_LONG).show();
            else {
                addNewAsset();
            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * In dual pane a new AssetNewFragment always replaces asset_content_frame. In single pane an
     * existing fragment with the same tag is reattached instead. Both paths add to the back stack,
     * so Back returns to the list.
     */
    private void addNewAsset() {
        if (mIsDualPane) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(AssetNewFragment.TAG);
            fragment = AssetNewFragment.newInstance(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.asset_content_frame, fragment, AssetNewFragment.TAG).addToBackStack(AssetNewFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(AssetNewFragment.TAG);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().attach(fragment).addToBackStack(AssetNewFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            } else {

                fragment = AssetNewFragment.newInstance(mIsDualPane);
                getSupportFragmentManager().beginTransaction().replace(R.id.asset_content_frame,
                        fragment, AssetNewFragment.TAG).addToBackStack(AssetNewFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        }
    }

    /**
     * Puts the count after the asset title, so a size of 12 gives "<drawer_title_asset> (12)". The
     * same text goes to the activity title and the toolbar, and the toolbar is then set again as
     * the support action bar.
     */
    @Subscribe
    public void NumberOfAssetItemsUpdated(NumberOfAssetItemsUpdated assetUpdatedEvent) {

        getActivity().setTitle("");
        getActivity().setTitle(String.format("%s (%d)", getString(R.string.drawer_title_asset), assetUpdatedEvent.getSize()));
        Toolbar mToolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
        mToolbar.setTitle(String.format("%s (%d)", getString(R.string.drawer_title_asset), assetUpdatedEvent.getSize()));
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mIsDualPane = getBaseActivity().getDualPane();
    }

    /**
     * Reloads on every resume, so returning from the detail or new screen shows any changed
     * assets; the conditions were already set in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.drawer_title_asset));
        populateView();
        Analytics.INSTANCE.logEvent("Asset Recycler View", "");
    }

    /**
     * Saves the first visible row and that row's offset below the list's top padding; for example,
     * a child top of 40 with padding 16 stores 24. onCreateView passes index to scrollToPosition.
     */
    @Override
    public void onPause() {

        super.onPause();

        index = mLinearLayoutManager.findFirstVisibleItemPosition();
        View v = mRecyclerView.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop() - mRecyclerView.getPaddingTop());

    }

    /**
     * The filter view is configured from the static state, and then onFilterChanged and
     * onSortChanged are called with isUserAction false. This rebuilds mFilterCondition and the
     * sort fields without starting a load, which onResume does instead.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        hideKeyBoard();
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        View rootView = inflater.inflate(R.layout.assets_fragment_layout, container, false);
        if (rootView != null) {
            mRecyclerView = rootView.findViewById(R.id.asset_list);
            setLayouts(rootView);
            filterView = rootView.findViewById(R.id.filter_view_holder);
            loadFilterView();
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mLinearLayoutManager.scrollToPosition(index);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));
            onFilterChanged("",filterIndex,false);
            onSortChanged("",sortIndex,sortDirection,false);
        }
        // Resetting the flag lets an empty load start one automatic sync for each time the view is
        // created.
        mAutoSyncCompleted = false;
        return rootView;
    }

    private boolean mAutoSyncCompleted;
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * The last search text, which is applied again to each adapter that a load creates.
     */
    private String mSerachText = "";
    /**
     * Row taps mark the row as selected and redraw the adapter so it shows the highlight, then
     * open the tapped asset's details.
     */
    private ItemClickCallback mItemClickCallback = new ItemClickCallback() {

        @Override
        public void showItem(int position) {

            mAssetListAdapter.setSelectedPosition(position);
            mAssetListAdapter.notifyDataSetChanged();
            OneSiteAsset oneSiteAsset = mAssetListAdapter.getItem(position);

            if (mIsDualPane) {

                // In dual pane a new detail fragment always replaces the detail frame, without a
                // back stack entry, so each tap simply swaps the right-hand pane.
                Fragment fragment = AssetDetailFragment.newInstance(mIsDualPane, oneSiteAsset.getId(), oneSiteAsset.getPk());
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.asset_detail_content_frame, fragment, AssetDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

            } else {

                // In single pane a detail fragment already registered under the tag is reattached;
                // otherwise a new one for the tapped asset replaces the list frame and goes on the
                // back stack.
                AssetDetailFragment fragment = (AssetDetailFragment) getSupportFragmentManager().findFragmentByTag(AssetDetailFragment.TAG);

                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().attach(fragment).addToBackStack(AssetDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                } else {

                    fragment = AssetDetailFragment.newInstance(mIsDualPane, oneSiteAsset.getId(), oneSiteAsset.getPk());
                    getSupportFragmentManager().beginTransaction().replace(R.id.asset_content_frame,
                            fragment,AssetDetailFragment.TAG).addToBackStack(AssetDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
            }
        }

        @Override
        public void addItem() {

        }
    };

    /**
     * Each call starts a new LoadAssets. The query runs off the main thread, and the result is
     * applied in onPostExecute.
     */
    public void populateView() {

        new LoadAssets().execute(getAppContext());

    }

    /**
     * Static, so the scroll position is shared by all instances and survives this fragment being
     * recreated.
     */
    private static int index, top, mPosition;
    private FilterView filterView;

    /**
     * Pushes the stored filter index, sort index and direction into the FilterView before
     * updateView draws it. The sort index is set through the FilterView companion rather than this
     * view instance.
     */
    private void loadFilterView() {
        filterView.setRunThisSyncType(SyncService.SyncType.Asset);
        filterView.setFilterFragmentListener(this);
        filterView.setSelectedFilterIndex(filterIndex);
        FilterView.Companion.setSelectedSortIndex(sortIndex);
        filterView.setSortAscending(sortDirection);
        filterView.updateView();
    }

    /**
     * The text is stored even when no adapter exists yet, so the next load applies it. A null
     * query clears the stored text but leaves the current adapter's query as it is.
     */
    @Override
    public void onSearch(String query) {

        mSerachText = query;
        if (mAssetListAdapter != null && query != null) {
            mAssetListAdapter.setQuery(query != null ? query.toString() : null);
            mAssetListAdapter.getItemCount();
        }
    }


    /**
     * The order of this resource array must match the branches in onFilterChanged: index 0 is
     * active status, index 1 is the warranty window, and any other index means no filter.
     */
    @Override
    public List<String> setFilters() {

        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.asset_filter_options)));

    }

    /**
     * Null means this screen offers no "whose" filter.
     */
    @Override
    public List<String> setWhoseFilters() {

        return null;
    }

    @Override
    public List<Integer> setFilterMinDate() {

        return new ArrayList<>();
    }

    @Override
    public List<Integer> setFilterMaxDate() {

        return new ArrayList<>();
    }

    /**
     * Records the index statically and builds the condition that the next LoadAssets will use.
     */
    @Override
    public void onFilterChanged(String filterSelected, int filterIndex, boolean isUserAction) {

        AssetsFragment.filterIndex = filterIndex;

        if (filterIndex == 0) {

            // Formatting 1L gives the SQL fragment = "1" on the Status column, so the list keeps
            // only assets whose status is 1.
            mFilterCondition = new WhereCondition.PropertyCondition(OneSiteAssetDao.Properties.Status, String.format(" = \"%d\"", 1L));
        } else if (filterIndex == 1) {

            // The window runs from midnight today to 23:59:59 on the same day of the next month,
            // and both ends are compared as epoch milliseconds. Calendar.add clamps the day, so
            // the 31st of a month followed by a 30-day month ends on the 30th.
            Calendar calendar  = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            Date min = calendar.getTime();
            calendar.add(Calendar.MONTH, 1);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

            Date max    = calendar.getTime();

            mFilterCondition = new WhereCondition.PropertyCondition(OneSiteAssetDao.Properties.WarrantyExpirationDate,
                    new StringBuilder()
                            .append(" BETWEEN ? AND ?")
                            .toString(),
                    new Object[]{
                            min.getTime(),
                            max.getTime()
                    });
        } else

            mFilterCondition = null;
        // Only user-initiated changes reload here; during view setup the load comes from onResume
        // instead.
        if(isUserAction)
            new LoadAssets().execute(getAppContext());
    }

    @Override
    public void onWhoseFilterChanged(String filterSelected, int filterIndex, boolean isUserAction) {


    }

    /**
     * The order of these labels must match the cases in onSortChanged.
     */
    @Override
    public List<String> setSortOptions() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.asset_sort_options)));
    }

    /**
     * A true direction gives ASC, and false gives DESC. Index 0 sorts by location, 1 by number, 2
     * by item name and 3 by install date. Any other index keeps the previous sort property.
     */
    @Override
    public void onSortChanged(String sortSelected, int sortIndex, boolean ascending, boolean isUserAction) {

        AssetsFragment.sortIndex = sortIndex;
        sortDirection = ascending;

        if (sortDirection) {
            mSortDirection = "ASC";

        } else {
            mSortDirection = "DESC";

        }
        switch (sortIndex) {

            case 0:

                mSortCondition = OneSiteAssetDao.Properties.AssetLocation;

                break;

            case 1:

                mSortCondition = OneSiteAssetDao.Properties.Number;


                break;

            case 2:

                mSortCondition = OneSiteAssetDao.Properties.ItemName;

                break;

            case 3:

                mSortCondition = OneSiteAssetDao.Properties.InstallDate;

                break;

            default:


                break;

        }

        if(isUserAction)
            new LoadAssets().execute(getAppContext());
    }
    /**
     * With these defaults, the first load sorts by install date in descending order, because
     * sortIndex is 3 and sortDirection is false.
     */
    private static int filterIndex, sortIndex = 3;
    private static boolean sortDirection;
    /**
     * Null means no filter, so every asset is loaded.
     */
    protected WhereCondition.PropertyCondition mFilterCondition;
    private Property mSortCondition ;
    private String           mSortDirection ;
    /**
     * Starts at most one sync for each view creation; onCreateView clears the flag again.
     */
    private void startAssetOnSync() {

        if (mAutoSyncCompleted)
            return;
        mAutoSyncCompleted = true;
        filterView.startSync();
    }

    /**
     * An inner, non-static class, so it reads the fragment's filter, sort and search fields when
     * it runs, not when it is created.
     */
    public class LoadAssets extends AsyncTask<Context, Void, List<OneSiteAsset>> {

        @Override
        protected List<OneSiteAsset> doInBackground(Context... contexts) {

            try {

                mItems = GreenDaoHelper.INSTANCE.getAssets(mFilterCondition, mSortCondition,mSortDirection);

                return AssetsFragment.this.mItems;

            } catch (Exception e) {
                Log.e(TAG, "Exception:\n" + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns early when the fragment is no longer attached, so a load that finishes late does
         * not touch views or the fragment manager.
         */
        @Override
        protected void onPostExecute(List<OneSiteAsset> oneSiteAssets) {

            if (getActivity() == null)
                return;


            if (getSupportFragmentManager() == null)
                return;

            setRefreshing(false);
            if (oneSiteAssets != null) {

                // A new adapter is built for each load, so the selection resets and the stored
                // search text has to be applied again.
                mAssetListAdapter = new AssetListAdapter(getAppContext(), oneSiteAssets, mItemClickCallback);
                mAssetListAdapter.setDulaPane(mIsDualPane);
                mRecyclerView.setAdapter(mAssetListAdapter);
                mAssetListAdapter.setQuery(mSerachText != null ? mSerachText.toString() : null);

                // In dual pane the first row is clicked automatically so the detail pane is
                // filled. The 50 ms delay lets the RecyclerView lay out its rows first, because no
                // view holder exists before layout.
                if (mIsDualPane) {
                    try {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecyclerView.findViewHolderForAdapterPosition(0) != null)
                                    mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
                            }
                        }, 50);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            } else {

                // With no result, the list is cleared, and an automatic asset sync starts only if
                // a full sync has been recorded before.
                mRecyclerView.setAdapter(null);
                if (SessionService.INSTANCE.getLastSync(SyncService.SyncType.All) != null) {
                    startAssetOnSync();
                }
            }
        }
    }
}
