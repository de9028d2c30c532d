/*
 * Lists every record the GreenDao helper still holds as marked for sync, grouped into sections by
 * kind, and offers a menu action that starts a full sync. The list is built once in onCreateView
 * from five helper queries, and each query becomes a section only when it returns a non-empty
 * list. A sync listener stays registered while the fragment is in front; when any sync completes
 * or fails, it removes this fragment and pops the back stack, so the screen closes instead of
 * refreshing.
 */
package com.garmerix.onesite.maintenance.controllers.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.AssetSyncItemListAdapter;
import com.garmerix.onesite.maintenance.adapters.InspectionListAdapter;
import com.garmerix.onesite.maintenance.adapters.MakeReadyListAdapter;
import com.garmerix.onesite.maintenance.adapters.ServiceRequestListAdapter;
import com.garmerix.onesite.maintenance.adapters.SyncStatusListAdapter;
import com.garmerix.onesite.maintenance.adapters.TurnCaddyListAdapter;
import com.garmerix.onesite.maintenance.asynctask.SyncTask;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener;
import com.garmerix.onesite.maintenance.listeners.SyncListener;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;

import java.util.List;

import org.greenrobot.greendao.Property;

public class SyncStatusFragment extends BaseFragment {

    public static String TAG = SyncStatusFragment.class.getCanonicalName();

    protected LinearLayout mLinearLayout;
    protected ListView mSyncStatusList;

    /**
     * Set by the host through setDualPane; when true, onCreateView leaves the activity title
     * alone.
     */
    private boolean mIsDualPane;

    /**
     * Only the end of a sync triggers any action; the start callback is empty.
     */
    private SyncListener mSyncListener = new SyncCompletedOrFailedListener() {
        @Override
        public void syncStarted(SyncService.SyncType type, String message) {
        }

        @Override
        public void syncCompletedOrFailed(SyncService.SyncType type, SyncBase.SyncStatus status) {
            // Closes the screen whatever sync type finished and whatever its status, removing the
            // fragment and also popping the back stack.
            getSupportFragmentManager().beginTransaction().remove(SyncStatusFragment.this).commit();
            getSupportFragmentManager().popBackStack();
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_sync_status, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the sync item is handled here; every other item goes to the superclass.
        switch (item.getItemId()){
            case R.id.settings_sync:
                syncAll();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setDualPane(boolean dualPane) {
        mIsDualPane = dualPane;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Required for onCreateOptionsMenu to run, which adds the sync menu item.
        this.setHasOptionsMenu(true);


        mLinearLayout = (LinearLayout) inflater
                .inflate(R.layout.sync_status_fragment, container, false);
        if (mLinearLayout != null) {

            if (! mIsDualPane)
                getActivity().setTitle(R.string.sync_status);


            // Added here and again in onResume; removed in both onPause and onDetach.
            SyncService.INSTANCE.addSyncServiceListener(mSyncListener);

            mSyncStatusList = (ListView) mLinearLayout.findViewById(R.id.settings_status_list);
            // Sections are added in a fixed order: inspections, service request work orders,
            // make-ready work orders, turn caddy move-out inspections, then assets.
            SyncStatusListAdapter adapter = new SyncStatusListAdapter(getActivity());

            GreenDaoHelper helper = GreenDaoHelper.INSTANCE;

            List<OneSiteInspection> inspectionsMarkedForSync = helper.getInspectionsMarkedForSync();
            // A null or empty result skips its section, so when nothing is pending the list has no
            // sections.
            if (inspectionsMarkedForSync != null && inspectionsMarkedForSync.size() > 0) {
                adapter.addSection(getString(R.string.drawer_title_inspection), new InspectionListAdapter(getActivity(), inspectionsMarkedForSync, true));
            }
            List<OneSiteWorkOrder> srWorkOrdersMarkedForSync = helper.getSrWorkOrdersMarkedForSync();
            if (srWorkOrdersMarkedForSync != null && srWorkOrdersMarkedForSync.size() > 0) {

                // The callback gives the adapter the work order Pk property as its sort key.
                adapter.addSection(getString(R.string.drawer_title_servicerequest), new ServiceRequestListAdapter(getActivity(),
                        srWorkOrdersMarkedForSync,
                        new ServiceRequestListAdapter.GetItemsFromFragmentInterface() {
                            @Override
                            public Property getSortType() {
                                return OneSiteWorkOrder.Properties.Pk;
                            }
                        }, true));
            }

            List<OneSiteWorkOrder> mrWorkOrdersMarkedForSync = helper.getMrWorkOrdersMarkedForSync();
            if (mrWorkOrdersMarkedForSync != null && mrWorkOrdersMarkedForSync.size() > 0) {

                adapter.addSection(getString(R.string.drawer_title_makeready), new MakeReadyListAdapter(getActivity(), mrWorkOrdersMarkedForSync));
            }

            List<OneSiteTurnCaddy> turnCaddyMoveOutInspectionsMarkedForSync = helper.getTurnCaddyMoveOutInspectionsMarkedForSync();
            if (turnCaddyMoveOutInspectionsMarkedForSync != null && turnCaddyMoveOutInspectionsMarkedForSync.size() > 0) {

                adapter.addSection(getString(R.string.drawer_title_turncaddy), new TurnCaddyListAdapter(getActivity(), turnCaddyMoveOutInspectionsMarkedForSync));
            }

            List<OneSiteAsset> assetsMarkedForSync = helper.getAssetsMarkedForSync();
            if (assetsMarkedForSync != null && assetsMarkedForSync.size() > 0) {

                adapter.addSection(getString(R.string.drawer_title_asset), new AssetSyncItemListAdapter(getActivity(), assetsMarkedForSync));
            }

            // The adapter is set only once; it is never rebuilt, because the fragment closes when
            // a sync ends.
            mSyncStatusList.setAdapter(adapter);
        }

        return mLinearLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removed first so the listener is never registered twice.
        SyncService.INSTANCE.removeSyncServiceListener(mSyncListener);
        SyncService.INSTANCE.addSyncServiceListener(mSyncListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed while the fragment is not in front, so no end-of-sync fragment transaction runs
        // while it is paused.
        SyncService.INSTANCE.removeSyncServiceListener(mSyncListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing it again on detach is harmless when onPause has already done so.
        SyncService.INSTANCE.removeSyncServiceListener(mSyncListener);
    }

    /**
     * Runs a SyncTask for all sync types on the thread-pool executor, so it does not queue behind
     * other serial AsyncTasks; if a sync is already running, only a long toast is shown.
     */
    public void syncAll() {
        if (!SyncService.INSTANCE.isSyncRunning()) {
            new SyncTask(getActivity(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    SyncService.SyncType.All);
        } else {
            Toast.makeText(getAppContext(), getString(R.string.sync_running_message), Toast
                    .LENGTH_LONG).show();
        }
    }


}
