/*
 * Lists the work orders that belong to make-ready records in the local database, narrowed by
 * assignee, work group or subdivision, by move-out date range and by search text, and sorted by a
 * chosen field. FilterView reports user choices through the FilterFragmentListener callbacks,
 * which rebuild the condition fields and, when asked to query, start a new LoadMakeReadies task.
 * That task reads make readies in the background, then in onPostExecute queries their work orders,
 * applies the date filter, rebuilds the adapter and restores the saved scroll position. Static
 * fields keep the chosen filters, sort and scroll position across fragment instances. Sync
 * callbacks and a full-sync broadcast receiver, registered in onResume and unregistered in
 * onPause, reload the list. When mMRId is set, only that make ready's non-standard work orders are
 * shown and a menu action creates a service request.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.MakeReadyListAdapter;
import com.garmerix.onesite.maintenance.base.SwipeFragment;
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener;
import com.garmerix.onesite.maintenance.listeners.ListViewDataListener;
import com.garmerix.onesite.maintenance.models.GreenDaoHelperKt;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSitePartItem;
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.models.OneSiteUser;
import com.garmerix.onesite.maintenance.models.OneSiteUserRight;
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Current;
import com.garmerix.onesite.maintenance.support.HelperMethodsKt;
import com.garmerix.onesite.maintenance.views.FilterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Inherits sync callbacks and setRefreshing from SwipeFragment, and implements
 * FilterFragmentListener so FilterView can pull the option lists from this class and push
 * selection changes back into it.
 */
public class MakeReadiesFragment extends SwipeFragment implements FilterFragmentListener {
    public static final String TAG = MakeReadiesFragment.class.getCanonicalName();
    /**
     * Broadcast action the full-sync receiver listens for. Each broadcast received while the
     * receiver is registered starts a fresh LoadMakeReadies.
     */
    private static final String FULL_SYNC_ACTION = "com.garmerix.facilities.full_sync";

    /**
     * Make readies kept by the last background load. The list is reused and cleared on every load
     * and is written from the background thread.
     */
    protected List<OneSiteMakeReady> mItems;
    /**
     * Rows built by onPostExecute. These can include synthetic header rows whose location is
     * "SECTIONHEADER" and whose note holds a work group or subdivision name.
     */
    protected List<OneSiteWorkOrder> mWorkOrders;
    /**
     * Most recently started load task. onPause cancels it, and it is assigned in onCreateView, so
     * it is non-null by the time onPause runs.
     */
    private LoadMakeReadies mLoadMakeReadies;
    private FragmentManager.OnBackStackChangedListener mBackStackChangedListener;


    protected MakeReadyListAdapter mMakeReadyListAdapter;

    protected ListView mListView;
    private TextView mNoMakeReadyTextView;
    /**
     * Scroll state saved in onPause and restored with setSelectionFromTop after each load. It is
     * static so it outlives the fragment instance.
     */
    private static int index;
    private static int top;
    /**
     * Last clicked row, also static. In dual pane the load reopens the detail for this row, and
     * the load resets it to 0 when it lies beyond the new list size.
     */
    private static int mPosition;
    protected FilterView mFilterView;
    protected FilterView mWhoseFilterView;

    /**
     * Static sort and filter selections. onCreateView replays them through the change callbacks so
     * a recreated fragment rebuilds the same query conditions.
     */
    private static int sortIndex;
    /**
     * Column and direction ("ASC" or "DESC") passed to every work-order query. onSortChanged sets
     * them.
     */
    protected Property mSortCondition;
    protected String mSortDirection;
    protected int mDayFilter = -1;
    protected Date mDateFilter = null;
    /**
     * Move-out date bounds checked against OneSiteMakeReady rows. Holds zero, one or two
     * conditions that must all hold, and is null when no date limit applies.
     */
    protected WhereCondition.PropertyCondition []mFilterCondition;
    /**
     * Assignee, work group or unit restrictions. Each element is queried separately and the
     * results are concatenated, so the elements act as alternatives rather than a combined AND.
     * Null means no restriction.
     */
    protected WhereCondition.PropertyCondition []mWhoseFilterCondition;
    private static boolean sortDirection;
    private static int filterIndex;
    private static int whoseFilterIndex;
    private static int selectedFilterIndex;
    private static int selectedWhoseFilterIndex;
    private boolean isMRInspection = false;
    /**
     * Set to true once an automatic sync has been started. It limits startInspectionSync to one
     * run and decides whether the empty-list message may appear.
     */
    protected boolean mAutoSyncCompleted;
    private boolean mIsDualPane;
    /**
     * Current search text. It is reapplied to each new adapter after a load and to the existing
     * adapter in onResume.
     */
    private String mSearchText = "";
    private GreenDaoHelper mGreenDaoHelper = GreenDaoHelper.INSTANCE;
    /**
     * Positions checked in the work group or subdivision dialog, in click order. They index into a
     * name array built in the order the helper returns the groups, so that order must be the same
     * when the positions are reused.
     */
    private ArrayList<Integer> mSelectedItems;
    /**
     * Name-to-id maps for the selection dialogs. Whichever map is non-null also tells
     * onPostExecute which kind of section header to insert. Both are reset to null on every
     * whose-filter change.
     */
    private HashMap<String,String> workGroupsHashMap;
    private HashMap<String,Long> subdivisionsHashMap;

    /**
     * Hides the empty-list message while a sync is running.
     */
    @Override
    public void syncStarted(SyncService.SyncType type, String messageType) {
        super.syncStarted(type, messageType);
        if( getActivity() == null ) return;
        // runOnUiThread makes the view change happen on the main thread, whatever thread reports
        // the sync.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNoMakeReadyTextView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Supplies a fresh load task for the base class. A new instance is needed because an AsyncTask
     * can be executed only once.
     */
    @Override
    public AsyncTask<Context, ?, ?> runThisAsyncTaskOnSuccess() {
        return new LoadMakeReadies();
    }

    /**
     * Reloads only after a successful MakeReady sync. Failures and other sync types leave the list
     * as it is.
     */
    @Override
    public void syncCompletedOrFailed(SyncService.SyncType type, SyncBase.SyncStatus status) {
        if( getActivity() == null ) return;
        if( status.isSuccess() ) {
            // A new task object is created here because the previous one may already have run.
            if (type == SyncService.SyncType.MakeReady) {
                mLoadMakeReadies = new LoadMakeReadies();
                mLoadMakeReadies.execute(getAppContext());
            }
        }
    }

    @Override
    public SyncService.SyncType getRunThisSyncType() {
        return SyncService.SyncType.MakeReady;
    }

    /**
     * Registers this fragment on the event bus and installs a back-stack listener. onStop removes
     * both.
     */
    @Override
    public void onStart() {
        super.onStart();
        FacilitiesPlusBus.getInstance().register(this);
        // When navigation pops back so that this fragment is the last of several fragments,
        // onResume is called by hand so that the title, the search filter and the sync run again.
        mBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager() != null) {
                    List<Fragment> currentFragments = getSupportFragmentManager().getFragments();
                    // With a single fragment there is nothing that could have been popped above
                    // this one, so nothing is done.
                    if (currentFragments.size() > 1) {
                        Fragment currentFragment = currentFragments.get(currentFragments.size() - 1);
                        if ((currentFragment instanceof MakeReadiesFragment)) {
                            onResume();
                        }
                    }
                }
            }
        };
        // The listener field is kept so onStop can remove this exact instance.
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackChangedListener);
    }

    /**
     * Tears down in the reverse order of onStart, before the base class stops.
     */
    @Override
    public void onStop() {
        getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackChangedListener);
        FacilitiesPlusBus.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Restores the screen after the fragment becomes visible: the title, the search filter on the
     * current adapter, the broadcast receiver and a sync.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.mr_list);
        if( mMakeReadyListAdapter != null ){
            // Reapplies the stored search text to the existing adapter.
            mMakeReadyListAdapter.filterData(mSearchText);
        }
        Analytics.INSTANCE.logEvent("Make Readies List View", "");
        // The receiver is registered on the application context, so it has to be unregistered on
        // that same context, as onPause and showDetailFragment do.
        getActivity().getApplicationContext().registerReceiver(mFullSyncBroadcastReceiver, new IntentFilter(FULL_SYNC_ACTION));
        // Setting the flag first makes later startInspectionSync calls return early, so only the
        // sync started on the next line runs.
        mAutoSyncCompleted = true;
        mFilterView.startSync();
    }

    /**
     * Saves the scroll position into the static fields, cancels the running load and unregisters
     * the full-sync receiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        MakeReadyDetailFragment currentFragment =  (MakeReadyDetailFragment)getSupportFragmentManager().findFragmentByTag(MakeReadyDetailFragment.Companion.getTAG());

        //get new current position of list view
        //mListView may not have been created yet.
        if (mListView != null) {
            // Stores the first visible position and the pixel offset of the first child. For
            // example, row 12 scrolled 40 px up stores 12 and -40, which setSelectionFromTop(12,
            // -40) later restores exactly.
            index = mListView.getFirstVisiblePosition();
            View v = mListView.getChildAt(0);
            // With no child views the offset falls back to 0.
            top = (v == null) ? 0 : v.getTop();
        }
        // A cancelled AsyncTask does not deliver onPostExecute, so a load finishing after the
        // pause cannot touch the views.
        mLoadMakeReadies.cancel(true);
        try {
            // Unregistering a receiver that is not registered throws, and that exception is
            // swallowed here.
            getActivity().getApplicationContext().unregisterReceiver(mFullSyncBroadcastReceiver);
        } catch (Exception e) {
            //the receiver may not be registered if onResume has not run.
        }
    }

    /**
     * Builds the view, wires FilterView, rebuilds every condition from the static selections with
     * isQuery false so none of them starts its own load, then starts exactly one load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Lets the sensor rotate the screen while this list is shown. onDestroy returns the
        // orientation to unspecified.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        hideKeyBoard();

        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.make_readies_fragment, container, false);
        if (rootLayout != null) {
            mListView = (ListView) rootLayout.findViewById(R.id.make_readies_list);

            setLayouts(rootLayout);
            mNoMakeReadyTextView = (TextView) rootLayout.findViewById(R.id.no_mr_notification);

            mFilterView = (FilterView) rootLayout.findViewById(R.id.filter_frame_holder);

            // FilterView must receive its selections before the change callbacks run, so both
            // sides agree on the current choices.
            loadFilterView();

            // On a new instance mSelectedItems is null, so a stored whose index of 3 or 4 opens
            // the matching selection dialog at this point.
            onWhoseFilterChanged("", whoseFilterIndex,false);
            onFilterChanged("", filterIndex,false);
            onSortChanged("",sortIndex,sortDirection, false);

            // The single initial load uses whatever conditions the three callbacks above produced.
            mLoadMakeReadies = new LoadMakeReadies();
            mLoadMakeReadies.execute(getAppContext());

            if (mListView != null) {
                mListView.setOnItemClickListener(mItemClickListener);
            }
        }
        // Cleared so that the first empty result after creation may start one automatic sync
        // through startInspectionSync.
        mAutoSyncCompleted = false;
        return rootLayout;
    }
    /**
     * Pushes the sync type, the listener and the static filter and sort selections into
     * FilterView, then redraws it.
     */
    protected void loadFilterView() {
        mFilterView.setRunThisSyncType(SyncService.SyncType.MakeReady);
        mFilterView.setFilterFragmentListener(this);
        mFilterView.setSelectedWhoseFilterIndex(filterIndex);
        mFilterView.setSelectedFilterIndex(filterIndex);
        FilterView.Companion.setSelectedSortIndex(sortIndex);
        mFilterView.setSortAscending(sortDirection);
        mFilterView.updateView();
    }

    /**
     * Dual pane shows the detail beside the list instead of stacking it on the back stack.
     */
    @Override
    public void setDualPane(boolean isDualPane){
        mIsDualPane = isDualPane;
    }

    /**
     * A non-empty id limits the list to that make ready and to non-standard work orders, turns on
     * the options menu and routes row clicks to the by-unit detail view.
     */
    public void setForExtras(String  id){
        mMRId = id;
    }

    /**
     * Stores the inspection flag.
     */
    public void setForInspections(Boolean detail_inspection_id){
        isMRInspection = detail_inspection_id;
    }

    /**
     * Opens the detail for a tapped or auto-selected row. Header rows are ignored. Dual pane
     * replaces the side pane. Single pane attaches the existing detail fragment or adds a new one,
     * and extras mode swaps in a by-unit detail. The single-pane and extras paths go on the back
     * stack.
     */
    protected void showDetailFragment(OneSiteWorkOrder makeReady) {
        try {
            // The receiver is dropped so that sync broadcasts do not rebuild the list while the
            // detail is open. onResume registers it again.
            getActivity().getApplicationContext().unregisterReceiver(mFullSyncBroadcastReceiver);
        } catch (Exception e) {
            //the receiver may not be registered if onResume has not run.
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        MakeReadyDetailFragment detailFragment = new MakeReadyDetailFragment();
        detailFragment.setWorkOrder(makeReady);
        // Header rows are synthetic group titles made in onPostExecute and carry no real work
        // order, so nothing opens for them.
        if ("SECTIONHEADER".equals(makeReady.getLocation())) {
            return;
        }
        try {
            getActivity().getApplicationContext().unregisterReceiver(mFullSyncBroadcastReceiver);
        } catch (Exception e) {
            //the receiver may not be registered if onResume has not run.
        }

        // Dual pane swaps the detail pane without a back-stack entry, so back does not step
        // through earlier selections.
        if (mIsDualPane) {
            detailFragment.setDualPane(mIsDualPane);
            // The tag used is MakeReadyByUnitDetailFragment.TAG, not the detail fragment's own
            // tag.
            fragmentManager.beginTransaction().replace(R.id.make_ready_detail_content, detailFragment, MakeReadyByUnitDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        } else {
            if (fragmentManager != null) {
                // Normal list mode. An existing detail fragment is found by its tag and reused
                // with the new work order. Otherwise a new one is added over the list frame.
                if (mMRId.isEmpty()) {
                    MakeReadyDetailFragment fragment = (MakeReadyDetailFragment) fragmentManager.findFragmentByTag(MakeReadyDetailFragment.Companion.getTAG());
                    if (fragment != null) {
                        //fragment exist
                        //know just attach it to transaction
                        fragment.setWorkOrder(makeReady);
                        fragmentManager.beginTransaction().attach(fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(MakeReadyDetailFragment.Companion.getTAG()).commit();

                    } else {
                        //fragment does not exist
                        MakeReadyDetailFragment detailFragment1 = new MakeReadyDetailFragment();
                        detailFragment1.setWorkOrder(makeReady);
                        fragmentManager.beginTransaction().add(R.id.make_readies_content_frame, detailFragment1, MakeReadyByUnitDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(MakeReadyDetailFragment.Companion.getTAG()).commit();

                    }
                } else {
                    //was showing MR from Extras button
                    MakeReadyByUnitDetailFragment mrUnitDetailFragment = (MakeReadyByUnitDetailFragment) getChildFragmentManager().findFragmentByTag(MakeReadyByUnitDetailFragment.TAG);
                    if (mrUnitDetailFragment != null) {
                        getChildFragmentManager().beginTransaction().remove(mrUnitDetailFragment).commit();
                    }

                    // fromExtra marks the detail as opened from the extras path.
                    if (fragmentManager != null) {
                        MakeReadyByUnitDetailFragment mrByUnitDetailFragment = new MakeReadyByUnitDetailFragment();
                        mrByUnitDetailFragment.setWorkOrder(makeReady);
                        mrByUnitDetailFragment.fromExtra = true;
                        mrByUnitDetailFragment.setDualPane(mIsDualPane);
                        // Added to the back stack under its own tag, so back returns to this list.
                        fragmentManager.beginTransaction().replace(R.id.makeready_by_unit_master_view, mrByUnitDetailFragment, MakeReadyByUnitDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(MakeReadyByUnitDetailFragment.TAG).commit();
                    }
                }
            }
        }

    }

    /**
     * Closes both filter panels. Every load that reaches the end of onPostExecute calls this.
     */
    public void closeHideFilterFragment()
    {
        mFilterView.closeFilterFragment();
        mFilterView.closeWhoseFilterFragment();
    }

    /**
     * Starts at most one automatic sync per flag cycle. onCreateView clears the flag, and onResume
     * or this method sets it.
     */
    protected void startInspectionSync(){

        //only start the automatic sync once
        if( mAutoSyncCompleted == true ) return;
        mAutoSyncCompleted = true;
        mFilterView.startSync();
    }

    /**
     * The options menu is built only in extras mode. In list mode the menu is cleared and stays
     * empty.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Only when an extras id is set does the fragment add the new-service-request action to
        // the menu.
        if (!mMRId.isEmpty()) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.make_ready_list_menu, menu);
        }
    }

    /**
     * Handles the new-service-request action and passes every other item to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_new_MR_servicerequest:
                addNewSR();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the new service request form tied to mMRId. It can be reached from the menu or
     * automatically from onPostExecute when the extras list is empty.
     */
    private void addNewSR() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ServiceRequestNewFragment serviceRequestNewFragment = new ServiceRequestNewFragment();
        // The shared current service request is cleared so the form does not show a request left
        // from earlier.
        Current.INSTANCE.setServiceRequest(null);
        serviceRequestNewFragment.setMMRId(mMRId);
        serviceRequestNewFragment.setDualPane(mIsDualPane);

        // Dual pane hides the list and puts the form in the content frame, with its attribute pane
        // in the detail area.
        if (mIsDualPane) {
            mListView.setVisibility(View.GONE);
            serviceRequestNewFragment.setAttributeFrameLayoutContainerId(R.id.make_ready_detail_content);
            fragmentManager.beginTransaction().replace(R.id.make_readies_content_frame, serviceRequestNewFragment, ServiceRequestNewFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(ServiceRequestNewFragment.Companion.getTAG()).commit();
        } else {
            if (fragmentManager != null) {
                // Single pane reuses an existing form found by tag, or adds a new one configured
                // the same way.
                ServiceRequestNewFragment fragment = (ServiceRequestNewFragment) fragmentManager.findFragmentByTag(ServiceRequestNewFragment.Companion.getTAG());
                if (fragment != null) {
                    //fragment exist
                    //know just attach it to transaction
                    fragmentManager.beginTransaction().attach(fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(ServiceRequestNewFragment.Companion.getTAG()).commitAllowingStateLoss();
                } else {
                    //fragment does not exist
                    ServiceRequestNewFragment newFragment = new ServiceRequestNewFragment();
                    newFragment.setMMRId(mMRId);
                    newFragment.setDualPane(mIsDualPane);
                    // commitAllowingStateLoss avoids the IllegalStateException a plain commit
                    // throws if the activity has already saved its state, which can happen when
                    // this runs from a finished background load.
                    fragmentManager.beginTransaction().add(R.id.make_ready_list, newFragment, ServiceRequestNewFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(ServiceRequestNewFragment.Companion.getTAG()).commitAllowingStateLoss();
                }
            }
        }

    }


    /**
     * Stores the text so later loads reapply it and filters the current adapter.
     */
    @Override
    public void onSearch(String searchText) {
        mSearchText = searchText;
        mNoMakeReadyTextView.setVisibility(View.GONE);
        List<OneSiteWorkOrder> resultList = new ArrayList<>();
        // Only a non-empty search with no matches shows the no-result message. An empty or null
        // search hides the message and just refilters.
        if(mMakeReadyListAdapter != null && searchText != null && !searchText.isEmpty()) {
            resultList = mMakeReadyListAdapter.filterData(searchText);
                if( resultList.size() == 0 ){
                    mNoMakeReadyTextView.setVisibility(View.VISIBLE);
                    mNoMakeReadyTextView.setText(getString(R.string.no_search_result_found));
                }
                else {
                    mNoMakeReadyTextView.setVisibility(View.GONE);
                }
        }
        else {
            // Without an adapter, which is the case before the first load finishes, the search is
            // only remembered.
            if( mMakeReadyListAdapter != null ) {
                resultList = mMakeReadyListAdapter.filterData(searchText);
            }
        }

    }

    /**
     * True when any work order image document or part item is marked for sync.
     */
    private boolean isPartialSyncRequired(){
        List<OneSiteImageDocument> imagesList = mGreenDaoHelper.getWorkOrderImageDocumentsMarkedForSync();
        List<OneSitePartItem> partItems = mGreenDaoHelper.getPartItemsMarkedForSync();
        if(imagesList.size() > 0 || partItems.size() > 0)
            return true;
        return false;
    }

    /**
     * Starts empty, which means all make readies. setForExtras changes it, and the isEmpty checks
     * below choose between list mode and extras mode.
     */
    private String mMRId="";

    /**
     * Assignee options read from a string array resource. Their positions are the indexes handled
     * in onWhoseFilterChanged.
     */
    @Override
    public List<String> setWhoseFilters() {
        return Arrays.asList(getResources().getStringArray(R.array.filter_filter_options));
    }

    /**
     * Undoes the sensor orientation requested in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns the activity to an unspecified orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Index 1 limits to the logged-in technician, 2 to technician id 0, 3 to the chosen work
     * groups and 4 to the units of the chosen subdivisions. Any other index clears the
     * restriction. The conditions are raw SQL comparison fragments attached to DAO properties.
     */
    @Override
    public void onWhoseFilterChanged(String value, int selectedFilterIndex,boolean isQuery) {

        List<String> workgroupsList = new ArrayList<String>();

        // Everything is cleared first so that no condition or header type from the previous choice
        // survives.
        mWhoseFilterCondition = null;
        this.selectedWhoseFilterIndex = filterIndex;
        this.whoseFilterIndex = selectedFilterIndex;
        // Leaving these maps null means onPostExecute inserts no section headers unless index 3 or
        // 4 rebuilds one of them.
        workGroupsHashMap = null;
        subdivisionsHashMap = null;

        // Index 1: the current technician's id.
        if( selectedFilterIndex == 1 ) {

            mWhoseFilterCondition = new WhereCondition.PropertyCondition[1];

            OneSiteTechnician loggedInTech = mGreenDaoHelper.getLoggedInTechnician();
            // Falls back to -1 when no technician is logged in. A technician id of 57 gives the
            // fragment " =  57".
            mWhoseFilterCondition[0] = new WhereCondition.PropertyCondition(OneSiteWorkOrderDao.Properties.TechnicianId, String.format(" =  %d", loggedInTech == null ? -1 : loggedInTech.getId(), this.getId()));


        } else if( selectedFilterIndex == 2 ) {

            // Index 2 matches work orders whose technician id is 0.
            mWhoseFilterCondition = new WhereCondition.PropertyCondition[1];
            mWhoseFilterCondition[0] = new WhereCondition.PropertyCondition(OneSiteWorkOrderDao.Properties.TechnicianId, String.format(" =  %d", 0));

        }else if( selectedFilterIndex == 3 ) {

            // During setup (isQuery false) an earlier dialog selection is rebuilt into conditions.
            // Otherwise the dialog opens. With isQuery true the dialog opens and the load below
            // runs with no restriction until Done is pressed.
            if(mSelectedItems != null && mSelectedItems.size() > 0 && !isQuery){
                List<OneSiteWorkGroup> workGroupsList = mGreenDaoHelper.getWorkGroups();
                workGroupsHashMap = new HashMap<String,String>();
                for(OneSiteWorkGroup workGroup : workGroupsList){
                    workgroupsList.add(workGroup.getName());
                    workGroupsHashMap.put(workGroup.getName(),workGroup.getWorkGroupId());
                }

                // Selected positions index this array, so its order has to match the list that was
                // shown in the dialog.
                final String [] workgroupsArray = workgroupsList.toArray(new String[0]);

                // One condition per checked group, in click order. The load queries them in that
                // order, so the list sections follow it.
                mWhoseFilterCondition = new WhereCondition.PropertyCondition[mSelectedItems.size()];
                for(int i = 0; i < mSelectedItems.size(); i++){
                    int selectedIndex = mSelectedItems.get(i);
                    String name = workgroupsArray[selectedIndex];
                    String id = workGroupsHashMap.get(name).toString();
                    // The work group id is compared as a quoted string. An id of WG7 gives " =
                    // \"WG7\"".
                    mWhoseFilterCondition[i] = new WhereCondition.PropertyCondition(OneSiteWorkOrderDao.Properties.WorkGroupId, String.format(" =  \"%s\"", id.toString()));
                }


            }else
                ShowWorkgroupSelectDialog();

        }
        else if( selectedFilterIndex == 4 ) {

            // Index 4 follows the same pattern, but subdivisions are turned into unit ids because
            // the work orders are filtered on UnitId.
            if(mSelectedItems != null && mSelectedItems.size() > 0 && !isQuery){
                List<OneSiteSubdivision> subdivisions = mGreenDaoHelper.getSubdivisions();
                subdivisionsHashMap = new HashMap<String,Long>();
                for(OneSiteSubdivision subdivision : subdivisions){
                    workgroupsList.add(subdivision.getName());
                    subdivisionsHashMap.put(subdivision.getName(),subdivision.getId());
                }

                final String [] workgroupsArray = workgroupsList.toArray(new String[0]);

                // All units are loaded once and handed to the helper for each chosen subdivision.
                List<OneSiteUnit> units = mGreenDaoHelper.getUnits();

                // The HashSet removes unit ids repeated across subdivisions. Its iteration order
                // sets the order of the unit sections.
                HashSet<Long> unitsFiltered = new HashSet<>();

                for(int i = 0; i < mSelectedItems.size(); i++){
                    int selectedIndex = mSelectedItems.get(i);
                    String name = workgroupsArray[selectedIndex];
                    HelperMethodsKt.unitIdsAddAll(unitsFiltered, units, subdivisionsHashMap.get(name));
                }

                List<Long> unitIds = new ArrayList<>(unitsFiltered);

                // One UnitId condition per unit. Each unit with work orders gets its own header in
                // the list, labelled with its subdivision's name.
                mWhoseFilterCondition = new WhereCondition.PropertyCondition[unitIds.size()];
                for(int i = 0; i < unitIds.size(); i++){
                    mWhoseFilterCondition[i] = new WhereCondition.PropertyCondition(OneSiteWorkOrder.Properties.UnitId, String.format(" =  %d", unitIds.get(i)));
                }


            }else
                ShowSubdivisionsSelectDialog();

        }else {
            // Any other index, such as 0, leaves the list unrestricted.
            mWhoseFilterCondition = null;
        }


        // Only user-driven changes reload here. The setup calls in onCreateView pass false and
        // share a single load.
        if( isQuery ) {
            mLoadMakeReadies = new LoadMakeReadies();
            mLoadMakeReadies.execute(getAppContext());
        }

    }

    @Override
    public List<String> setSortOptions() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.mr_sort_options)));
    }

    /**
     * Stores the selection in the statics and maps the index to a sort column. For example, index
     * 2 with ascending gives ScheduleDate "ASC", and index 4 or anything else falls to
     * CreatedDate.
     */
    @Override
    public void onSortChanged(String value, int selectedIndex, boolean sortAsc, boolean isQuery) {
        this.sortIndex = selectedIndex;
        this.sortDirection = sortAsc;
        if (sortAsc) {
            this.mSortDirection = "ASC";
        } else {
            this.mSortDirection = "DESC";
        }

        // These cases must stay aligned with the order of the mr_sort_options array that
        // setSortOptions returns.
        switch (selectedIndex) {
            case 0:
                this.mSortCondition = OneSiteWorkOrderDao.Properties.CompleteDate;
                break;
            case 1:
                this.mSortCondition = OneSiteWorkOrderDao.Properties.WorkOrderNumber;
                break;
            case 2:
                this.mSortCondition = OneSiteWorkOrderDao.Properties.ScheduleDate;
                break;
            case 3:
                this.mSortCondition = OneSiteWorkOrderDao.Properties.PriorityNumber;
                break;
            default:
                this.mSortCondition = OneSiteWorkOrderDao.Properties.CreatedDate;
        }

        if( isQuery ) {
            mLoadMakeReadies = new LoadMakeReadies();
            mLoadMakeReadies.execute(getAppContext());
        }

    }

    /**
     * Callbacks for a producer of list data: one redraws the current adapter, the other starts a
     * full reload.
     */
    private ListViewDataListener mListDataListener = new ListViewDataListener() {
        @Override
        public void updateAdapterData() {
            // Redraws rows from the adapter's existing data without querying the database.
            mMakeReadyListAdapter.notifyDataSetChanged();
        }

        @Override
        public void complete() {
            // Load all of the make readies from the database now.
            mLoadMakeReadies = new LoadMakeReadies();
            // A finished producer triggers a full reload from the database.
            mLoadMakeReadies.execute(getAppContext());
        }
    };

    /**
     * Multi-choice dialog of work groups. Done stays disabled until at least one group is checked.
     * Done builds one WorkGroupId condition per checked group and reloads. Cancel keeps the
     * conditions left by onWhoseFilterChanged.
     */
    public void ShowWorkgroupSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        List<String> workgroupsList = new ArrayList<String>();
        List<OneSiteWorkGroup> workGroupsDataList = mGreenDaoHelper.getWorkGroups();
        workGroupsHashMap = new HashMap<String,String>();
        for(OneSiteWorkGroup workGroup : workGroupsDataList){
            workgroupsList.add(workGroup.getName());
            workGroupsHashMap.put(workGroup.getName(),workGroup.getWorkGroupId());
        }


        final String [] workgroupsArray = workgroupsList.toArray(new String[0]);
        // Positions from any earlier dialog are dropped, so the dialog starts with nothing
        // checked, which matches the null passed as checked items.
        mSelectedItems = new ArrayList<>(); // Where we track the selected items

        builder.setTitle("Workgroups")
            .setMultiChoiceItems(workgroupsArray, null,
            new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which,
                                    boolean isChecked) {
                    // Unchecking removes by value through Integer.valueOf, because remove(int) on
                    // a List would remove by position instead.
                    if (isChecked) {
                        // If the user checked the item, add it to the selected items
                        mSelectedItems.add(which);
                    } else if (mSelectedItems.contains(which)) {
                        // Else, if the item is already in the array, remove it
                        mSelectedItems.remove(Integer.valueOf(which));
                    }
                    // Done is enabled only while at least one entry is checked, so Done cannot
                    // produce an empty condition array.
                    if(mSelectedItems.size() > 0){
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    }
                    else{
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    }
                }
            })
            // Set the action buttons
            .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // Conditions follow click order. Checking group B and then A lists B's section
                    // before A's.
                    mWhoseFilterCondition = new WhereCondition.PropertyCondition[mSelectedItems.size()];
                    for(int i = 0; i < mSelectedItems.size(); i++){
                        int selectedIndex = mSelectedItems.get(i);
                        String name = workgroupsArray[selectedIndex];
                        String id1 = workGroupsHashMap.get(name).toString();
                        mWhoseFilterCondition[i] = new WhereCondition.PropertyCondition(OneSiteWorkOrderDao.Properties.WorkGroupId, String.format(" =  \"%s\"", id1.toString()));
                    }

                    // Each Done starts its own load with the new conditions.
                    mLoadMakeReadies = new LoadMakeReadies();
                    mLoadMakeReadies.execute(getAppContext());
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

        AlertDialog dialog = builder.create();
        // The positive button exists only once the dialog is shown, so it is disabled in the show
        // listener rather than before show().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                // Starts disabled because nothing is checked yet.
                b.setEnabled(false);
            }
        });
        dialog.show();
    }


    /**
     * Same dialog pattern for subdivisions. Done turns the checked subdivisions into the set of
     * their unit ids and builds one UnitId condition per unit before reloading.
     */
    public void ShowSubdivisionsSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        List<String> subdivisionsList = new ArrayList<String>();
        List<OneSiteSubdivision> subdivisions = mGreenDaoHelper.getSubdivisions();
        subdivisionsHashMap = new HashMap<String,Long>();
        for(OneSiteSubdivision subdivision : subdivisions){
            subdivisionsList.add(subdivision.getName());
            subdivisionsHashMap.put(subdivision.getName(),subdivision.getId());
        }


        final String [] subdivisionsArray = subdivisionsList.toArray(new String[0]);
        mSelectedItems = new ArrayList<>(); // Where we track the selected items

        builder.setTitle("Subdivision")
                .setMultiChoiceItems(subdivisionsArray, null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                if (isChecked) {
                                    // If the user checked the item, add it to the selected items
                                    mSelectedItems.add(which);
                                } else if (mSelectedItems.contains(which)) {
                                    // Else, if the item is already in the array, remove it
                                    mSelectedItems.remove(Integer.valueOf(which));
                                }
                                if(mSelectedItems.size() > 0){
                                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                }
                                else{
                                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                }
                            }
                        })
                        // Set the action buttons
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Units are read when Done is pressed, so the mapping uses the database as
                        // it is at that moment.
                        List<OneSiteUnit> units = mGreenDaoHelper.getUnits();

                        HashSet<Long> unitsFiltered = new HashSet<>();

                        for(int i = 0; i < mSelectedItems.size(); i++){
                            int selectedIndex = mSelectedItems.get(i);
                            String name = subdivisionsArray[selectedIndex];
                            HelperMethodsKt.unitIdsAddAll(unitsFiltered, units, subdivisionsHashMap.get(name));
                        }

                        List<Long> unitIds = new ArrayList<>(unitsFiltered);

                        // With checked subdivisions that have no units this array is empty, and
                        // onPostExecute then treats the restriction as absent.
                        mWhoseFilterCondition = new WhereCondition.PropertyCondition[unitIds.size()];
                        for(int i = 0; i < unitIds.size(); i++){
                            mWhoseFilterCondition[i] = new WhereCondition.PropertyCondition(OneSiteWorkOrder.Properties.UnitId, String.format(" = %d", unitIds.get(i)));
                        }

                        mLoadMakeReadies = new LoadMakeReadies();
                        mLoadMakeReadies.execute(getAppContext());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setEnabled(false);
            }
        });
        dialog.show();
    }

    /**
     * Date-range labels. Each position lines up with the same position in setFilterMinDate and
     * setFilterMaxDate.
     */
    @Override
    public List<String> setFilters() {
        List<String> filterList = new ArrayList<>();
        String[] filters = {"All Days","Today","Next 3 Days","Last 3 Days","Last 7 Days","Last 14 Days","Over 14 Days Ago"};
        for( int i = 0; i < filters.length; i++ ) {
            filterList.add(filters[i]);
        }
        return filterList;
    }

    /**
     * Lower bound as a day offset from today, and null for no lower bound. For example, -3 means
     * on or after midnight three days ago.
     */
    @Override
    public List<Integer> setFilterMinDate() {
        List<Integer> filterList = new ArrayList<>();
        Integer[] filterMinDate = {null, 0, 0, -3, -7, -14,null};
        for( int i = 0; i < filterMinDate.length; i++ ) {
            filterList.add(filterMinDate[i]);
        }
        return filterList;
    }

    /**
     * Upper bound as a day offset from today, and exclusive. For example, 1 means before midnight
     * tomorrow, so today is included.
     */
    @Override
    public List<Integer> setFilterMaxDate() {
        List<Integer> filterList = new ArrayList<>();
        Integer[] filterMaxDate = {null, 1, 3, 1, 1, 1, -14};
        for( int i = 0; i < filterMaxDate.length; i++ ) {
            filterList.add(filterMaxDate[i]);
        }
        return filterList;
    }


    /**
     * Turns the range at the selected index into move-out date conditions on OneSiteMakeReady.
     * "Next 3 Days" (min 0, max 3) becomes on or after today 00:00 and before 00:00 three days
     * later, and "Over 14 Days Ago" has only the upper bound.
     */
    @Override
    public void onFilterChanged(String value, int selectedFilterIndex, boolean isQuery) {
        mFilterCondition = null;
        List<WhereCondition.PropertyCondition> orCondList = new ArrayList<>();
        List<Integer> minDate = setFilterMinDate();
        List<Integer> maxDate = setFilterMaxDate();
        WhereCondition.PropertyCondition qMinDate = null;
        WhereCondition.PropertyCondition qMaxDate = null;

        // Null entries add no bound. "All Days" has neither bound and ends with a null condition
        // array.
        if( minDate.get(selectedFilterIndex) != null ) {
            Date fromDate;
            Calendar cal = Calendar.getInstance();
            // The offset is added first and the time is then truncated to midnight, so the bounds
            // fall on whole calendar days in the device time zone.
            cal.add(Calendar.DAY_OF_YEAR, minDate.get(selectedFilterIndex));
            cal.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            fromDate = cal.getTime();
            // ge makes the lower bound inclusive.
            qMinDate = (WhereCondition.PropertyCondition) OneSiteMakeReady.Properties.MoveOutDate.ge(fromDate);
        }
        if( maxDate.get(selectedFilterIndex) != null ) {
            Date toDate;
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, maxDate.get(selectedFilterIndex));
            cal.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            toDate = cal.getTime();
            // lt makes the upper bound exclusive, so a max of 1 covers all of today.
            qMaxDate = (WhereCondition.PropertyCondition) OneSiteMakeReady.Properties.MoveOutDate.lt(toDate);
        }
        // Packs whichever bounds exist into an array of one or two elements. Both bounds must
        // hold.
        if( qMinDate != null ) {
            if( qMaxDate != null ) {
                mFilterCondition = new WhereCondition.PropertyCondition[2];
                mFilterCondition[0] = qMinDate;
                mFilterCondition[1] = qMaxDate;

            } else{
                mFilterCondition = new WhereCondition.PropertyCondition[1];
                mFilterCondition[0] = qMinDate;

            }
        } else if( qMaxDate != null ) {
            mFilterCondition = new WhereCondition.PropertyCondition[1];
            mFilterCondition[0] = qMaxDate;
        }
        if( isQuery ) {
            mLoadMakeReadies = new LoadMakeReadies();
            mLoadMakeReadies.execute(getAppContext());
        }

    }


    /**
     * Loads the make readies on a background thread, keeping only mMRId's record in extras mode.
     * onPostExecute then runs the work-order queries, the date filter and the list rebuild on the
     * main thread.
     */
    protected class LoadMakeReadies extends AsyncTask<Context, Void, List<OneSiteMakeReady>> {
        @Override
        protected List<OneSiteMakeReady> doInBackground(Context... params) {
            List<OneSiteMakeReady> fullMrList = null;
            try {
                // The Context parameters passed to execute are ignored, so callers may pass either
                // the application context or the activity.
                fullMrList = mGreenDaoHelper.getMakeReadies("");
                // The list is created lazily and then reused, so a later load overwrites the same
                // list object.
                if( mItems == null ) {
                    mItems = new ArrayList<>();
                }
                mItems.clear();
                for( OneSiteMakeReady mr : fullMrList ) {
                    // In extras mode every make ready except the requested id is skipped.
                    if( !mMRId.isEmpty() && !mr.getId().equals(mMRId) ) {
                        continue;
                    }
                    mItems.add(mr);
                }
                // The shared mItems list itself is returned, not a copy.
                return mItems;
            } catch (Exception e) {
                Log.e(TAG, "Exception:\n" + e.getMessage());
                e.printStackTrace();
            }
            // A failed read returns null, and onPostExecute handles that like an empty result.
            return null;
        }

        @Override
        protected void onPostExecute(List<OneSiteMakeReady> result) {
            super.onPostExecute(result);

            // The fragment may have been detached while the task ran, and in that case nothing is
            // updated.
            if( getActivity() == null ) return;
            if( getSupportFragmentManager() == null ) {
                return;
            }
            // Stops the refresh indicator, whether or not any rows came back.
            setRefreshing(false);
            if (mFilterView != null) {
                mFilterView.updateView();
            }
            // Empty default, replaced below by the filtered work orders.
            List<OneSiteWorkOrder> list = new ArrayList<>();
            if (result != null && result.size() > 0) {
                List<String> mrIds = new ArrayList<>();
                for( OneSiteMakeReady mr : result ) {
                    mrIds.add(mr.getId());
                }
                mWorkOrders = new ArrayList<>();

                // One query per restriction. When a map from the selection dialogs is set, a
                // header row goes before each non-empty group, named from the first row's work
                // group or subdivision. Groups A and B give [A header, A rows, B header, B rows],
                // and empty groups get no header.
                if (mWhoseFilterCondition != null && mWhoseFilterCondition.length > 0) {

                    for (WhereCondition.PropertyCondition cond : mWhoseFilterCondition) {

                        // Each restriction is wrapped alone, so every query applies only that one
                        // alternative.
                        WhereCondition.PropertyCondition[] whoseFilterCondition = new WhereCondition.PropertyCondition[] {cond};

                        List<OneSiteWorkOrder> workOrders = mGreenDaoHelper.getWorkOrdersByMakeReadyId(mrIds, whoseFilterCondition, mSortCondition, mSortDirection);

                        if( workOrders != null && !workOrders.isEmpty() ){

                            // The work group map takes priority. The subdivision header is used
                            // only when the work group map is null.
                            if(workGroupsHashMap != null) {
                                OneSiteWorkOrder workOrder = new OneSiteWorkOrder();
                                workOrder.setLocation("SECTIONHEADER");
                                OneSiteWorkGroup workGroup = mGreenDaoHelper.getWorkGroupById(workOrders.get(0).getWorkGroupId());
                                workOrder.setNote(workGroup.getName());
                                mWorkOrders.add(workOrder);
                            }else if(subdivisionsHashMap != null) {
                                OneSiteWorkOrder workOrder = new OneSiteWorkOrder();
                                workOrder.setLocation("SECTIONHEADER");
                                OneSiteSubdivision subdivision = mGreenDaoHelper.getSubdivisionById(workOrders.get(0).getSubDivisionId());
                                workOrder.setNote(subdivision.getName());
                                mWorkOrders.add(workOrder);
                            }

                            mWorkOrders.addAll(workOrders);
                        }
                    }
                } else {
                    // No restriction, or an empty one. The list is reused and cleared rather than
                    // replaced.
                    if (mWorkOrders != null) {
                        mWorkOrders.clear();
                    } else {
                        mWorkOrders = new ArrayList<>();
                    }

                    // Make readies are queried one id at a time. The sort order therefore applies
                    // within each make ready, and rows stay grouped in make-ready order.
                    List<String> aMRId = new ArrayList<>();
                    for (String mrId : mrIds) {
                        // query one make ready id at a time
                        aMRId.clear();
                        aMRId.add(mrId);
                        if( mMRId.isEmpty() ) {
                            List<OneSiteWorkOrder> workOrders = mGreenDaoHelper.getWorkOrdersByMakeReadyId(aMRId, mWhoseFilterCondition, mSortCondition, mSortDirection);
                            if (workOrders != null) {
                                mWorkOrders.addAll(workOrders);
                            }
                        } else {
                            //a specific make ready was requested, so query without the status condition
                            List<OneSiteWorkOrder> workOrders = mGreenDaoHelper.getWorkOrdersByMakeReadyIdNoStatus(aMRId, mWhoseFilterCondition, mSortCondition, mSortDirection);
                            if (workOrders != null) {
                                mWorkOrders.addAll(workOrders);
                            }
                        }
                    }
                }

                // Each work order is kept only if its make ready matches all the date conditions.
                // This costs one database query per row.
                List<OneSiteWorkOrder> filteredWorkOrders = new ArrayList<>();
                // filtered by date
                if( mFilterCondition == null ) {
                    filteredWorkOrders = mWorkOrders;
                } else{
                    for( OneSiteWorkOrder workOrder : mWorkOrders ) {
                        // The id match is added to the date conditions, so a result means this
                        // work order's make ready falls inside the range.
                        WhereCondition.PropertyCondition cond = (WhereCondition.PropertyCondition) OneSiteMakeReady.Properties.Id.eq(workOrder.getMakeReadyId());
                        List<WhereCondition.PropertyCondition> workOrderConditions = new ArrayList<>();
                        for( WhereCondition.PropertyCondition pCond : mFilterCondition ) {
                            workOrderConditions.add(pCond);
                        }
                        workOrderConditions.add(cond);

                        List<OneSiteMakeReady> mrs = GreenDaoHelperKt.getAll(OneSiteMakeReady.class, workOrderConditions.toArray(new WhereCondition.PropertyCondition[workOrderConditions.size()]));
                        // Any matching make ready keeps the work order.
                        if( mrs.size() > 0 ) {
                            filteredWorkOrders.add(workOrder);
                        }
                    }
                }



                if( getActivity() == null ) return;

                // Extras mode keeps only work orders flagged non-standard. A null flag counts as
                // not non-standard.
                if (!mMRId.isEmpty()) {
                    for( OneSiteWorkOrder workOrder : filteredWorkOrders ) {
                        if( workOrder.getNonStandard() != null && workOrder.getNonStandard() ) {
                            list.add(workOrder);
                        }
                    }
                } else {
                    list = filteredWorkOrders;
                }

                // Empty result: the no-data message appears only once a sync has been started.
                // Extras mode opens the new-request form once. The adapter is cleared, a sync may
                // start and any open detail is detached. The code then falls through to build an
                // empty adapter and title it with a count of 0.
                if( list.size() == 0 ) {
                    list = new ArrayList<>();
                    // Before the first sync is started, the empty message stays hidden so it does
                    // not flash while data may still be on its way.
                    if (mAutoSyncCompleted == true) {
                        mNoMakeReadyTextView.setVisibility(View.VISIBLE);
                        mListView.setEmptyView(mNoMakeReadyTextView);
                        // True only in extras mode and only if the form has not been opened
                        // already, so the automatic form opens at most once per fragment instance.
                        if (!(mMRId.isEmpty() || didShow)) {
                            didShow = true;
                            addNewSR();
                        }
                    }
                    // The old adapter is removed so rows that no longer exist are not shown.
                    mListView.setAdapter(null);
                    // The automatic sync is tried only if a full sync has completed before.
                    if (SessionService.INSTANCE.getLastSync(SyncService.SyncType.All) != null) {
                        startInspectionSync();
                    }
                    try {
                        // An open detail would show a work order that is no longer listed, so it
                        // is detached. Any failure is only printed.
                        MakeReadyDetailFragment currentFragment = (MakeReadyDetailFragment) getSupportFragmentManager().findFragmentByTag(MakeReadyDetailFragment.Companion.getTAG());
                        if (currentFragment != null) {
                            getSupportFragmentManager().beginTransaction().detach(currentFragment).commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The count includes section header rows, so two groups holding five work orders
                // show 7.
                getActivity().setTitle(String.format("%s (%d)",getString(R.string.mr_list),list.size()));

                // add custom action bar
                Toolbar toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.tool_bar);

                if (toolbar != null) {
                    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                }

                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(String.format("%s (%d)",getString(R.string.mr_list),list.size()));
                // A new adapter is made on every load and the saved search text is reapplied to
                // it.
                mMakeReadyListAdapter = new MakeReadyListAdapter(getActivity(), list, false);
                mMakeReadyListAdapter.setDulaPane(mIsDualPane);
                mListView.setAdapter(mMakeReadyListAdapter);
                // Reapplying the search keeps the list matching the text still shown in the
                // filter.
                mMakeReadyListAdapter.filterData(mSearchText);

                // The stored position is reset to the top when the list has shrunk below it.
                if ((list != null) && (mPosition > list.size())) {
                    mPosition = 0;
                    index = 0;
                    top = 0;
                }
                // Restores the scroll state saved in onPause.
                mListView.setSelectionFromTop(index, top);
                // Dual pane opens the detail for the remembered row automatically. Exceptions from
                // lookup or navigation are printed and the list still shows.
                if (mIsDualPane) {
                    try {
                        OneSiteWorkOrder workOrder = (OneSiteWorkOrder) mListView.getAdapter().getItem(mPosition);
                        // When the remembered row is a header, the next row, the first work order
                        // of that group, is used.
                        if (workOrder.getLocation().equals("SECTIONHEADER")) {
                            mPosition = mPosition + 1;
                        }
                        workOrder = (OneSiteWorkOrder) mListView.getAdapter().getItem(mPosition);
                        showDetailFragment(workOrder);
                        mMakeReadyListAdapter.setSelectedPosition(mPosition);
                        mMakeReadyListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } else {
                // Null or empty make-ready result: the same cleanup as an empty work-order list,
                // but without rebuilding the adapter or the title.
                mListView.setAdapter(null);
                if (SessionService.INSTANCE.getLastSync(SyncService.SyncType.All) != null) {
                    startInspectionSync();
                }
                try {
                    MakeReadyDetailFragment currentFragment = (MakeReadyDetailFragment) getSupportFragmentManager().findFragmentByTag(MakeReadyDetailFragment.Companion.getTAG());
                    if (currentFragment != null) {
                        getSupportFragmentManager().beginTransaction().detach(currentFragment).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Closes the filter panels once the results are in place.
            closeHideFilterFragment();
        }
    }

    /**
     * Row click: checks the user's right to view make readies, records the row in the static
     * position and the adapter selection, then opens the detail or shows a no-permission toast.
     */
    protected AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OneSiteUser user = mGreenDaoHelper.getUserById(SessionService.INSTANCE.getUserId());
            // The rights record is found through the logged-in user's rights key.
            OneSiteUserRight right = mGreenDaoHelper.getUserRightsByPk(user.getUserRightsPk());

            hideKeyBoard();
            view.setSelected(true);
            // Stored statically so that a later dual-pane load reselects this row.
            mPosition = position;

            mMakeReadyListAdapter.setSelectedPosition(mPosition);
            mMakeReadyListAdapter.notifyDataSetChanged();

            // The selection highlight is updated even when permission is denied, and only the
            // detail is withheld.
            if (right.getCanViewMakeReady482() == true) {
                OneSiteWorkOrder makeready = mMakeReadyListAdapter.getItem(mPosition);
                showDetailFragment(makeready);
            } else {
                Toast.makeText(getAppContext(), R.string.no_permission, Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Reloads the list whenever the full-sync action is broadcast while the receiver is
     * registered, between onResume and onPause or showDetailFragment.
     */
    private BroadcastReceiver mFullSyncBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getActivity() is passed only as the unused execute parameter.
            new LoadMakeReadies().execute(getActivity());
        }
    };


    /**
     * Set after the automatic new-request form opens, so an empty extras list opens it only once
     * per instance.
     */
    private boolean didShow = false;
    int detailFragmentId = 0;
    String ISDUALPANE = "ISDUALPANE";

}
