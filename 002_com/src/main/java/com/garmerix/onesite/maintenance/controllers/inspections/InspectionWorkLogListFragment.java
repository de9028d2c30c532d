/*
 * Loads the time-worked work logs of one inspection from GreenDaoHelper when the view is created.
 * It shows them in a vertical divided list, with a banner giving their total time from
 * Utils.calculateInspectionWorkedTime. The inspection's id and the pane flag go into the saved
 * state, and onCreate uses the id to load the inspection again. In dual pane only, onCreateView
 * also gives the dialog a title and makes it cancelable.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InspectionsWorkLogListAdapter;
import com.garmerix.onesite.maintenance.base.BaseDialogFragment;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.DividerItemDecoration;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.List;

/**
 * A dialog fragment listing the time-worked logs of one inspection with their total. setInspection
 * must be called before the view is created, because onCreateView reads the inspection's id.
 * setDualPane must also be called before then to take effect. Both are kept in the saved state,
 * so a fragment the system recreates shows the same inspection.
 */
public class InspectionWorkLogListFragment extends BaseDialogFragment {

    //Class Properties

    public final static String TAG = InspectionWorkLogListFragment.class.getCanonicalName();

    /**
     * Saved-state keys written in onSaveInstanceState and read in onCreate.
     */
    private static final String INSPECTION_ID = "INSPECTION_ID";

    private static final String DUAL_PANE = "DUAL_PANE";

    // Fragment parameters

    private OneSiteInspection  mOneSiteInspection;

    private TextView mTotalTimeTextView;

    private RecyclerView mWorkLogsListView;

    private TextView mNoWorkLogsTextView;

    private GreenDaoHelper mGreenDaoHelper;

    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;

    private InspectionsWorkLogListAdapter mInspectionsWorkLogListAdapter;

    private boolean mIsDualPane = false;


    //Constructor

    public InspectionWorkLogListFragment () {



    }

    //Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Recreated by the system (with the no-argument constructor), the fragment reads back the
        // inspection and pane that setInspection and setDualPane gave it.
        if (savedInstanceState != null) {

            // Only the id is saved, so the inspection is read again from the local store, and the
            // result reflects the stored record at that time.
            mOneSiteInspection = GreenDaoHelper.INSTANCE.getInspectionById(savedInstanceState.getString(INSPECTION_ID));
            mIsDualPane = savedInstanceState.getBoolean(DUAL_PANE);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // mOneSiteInspection must be set by this point, since its id is read without a null check.
        outState.putString(INSPECTION_ID, mOneSiteInspection.getId());
        outState.putBoolean(DUAL_PANE, mIsDualPane);

    }

    @Override
    public void onResume() {

        super.onResume();

        Analytics analytics = Analytics.INSTANCE;

        analytics.logEvent("Inspection Work Logs List", "");

        // The title is reapplied on every resume through the base class's setTitle.
        setTitle(getString(R.string.time_worked_logs));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Only in dual pane is the dialog titled and made cancelable; otherwise the dialog is not
        // touched here.
        if (mIsDualPane) {

            getDialog().setTitle(getString(R.string.time_worked_logs));
            getDialog().setCancelable(true);

        }

        View view = inflater.inflate(R.layout.service_total_worked_logs,  container, false);

        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        if (view != null) {

            mTotalTimeTextView = (TextView) view.findViewById(R.id.sr_total_time);

            mWorkLogsListView = (RecyclerView) view.findViewById(R.id.worklog_list);

            mNoWorkLogsTextView = (TextView) view.findViewById(R.id.no_worklogs);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.scrollToPosition(0);
            // vertical list divider
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
            mWorkLogsListView.addItemDecoration(dividerItemDecoration);

            // Queried on every view creation, so a recreated view shows the logs as currently
            // stored.
            mOneSiteInspectionWorkLogs = mGreenDaoHelper.getTimeWorkedInspectionWorkLogByInspectionId(mOneSiteInspection.getId());

            // The total, list and empty-text views change visibility only for a non-null result;
            // otherwise they keep the layout's defaults and no adapter is set.
            if (mOneSiteInspectionWorkLogs != null) {

                mTotalTimeTextView.setVisibility(TextView.VISIBLE);
                mWorkLogsListView.setVisibility(RecyclerView.VISIBLE);
                mNoWorkLogsTextView.setVisibility(TextView.GONE);

                mInspectionsWorkLogListAdapter = new InspectionsWorkLogListAdapter(getActivity(), mOneSiteInspectionWorkLogs);

                mWorkLogsListView.setAdapter(mInspectionsWorkLogListAdapter);


            }

            mWorkLogsListView.setLayoutManager(layoutManager);

            // The banner is formatted from the same list the adapter shows, using the localized
            // total-time template.
            mTotalTimeTextView.setText(String.format(getString(R.string.ins_total_time_banner),
                    Utils.calculateInspectionWorkedTime(mOneSiteInspectionWorkLogs)));
        }


        return view;
    }

    // SetUp Methods

    public void setInspection (OneSiteInspection inspection) {

        mOneSiteInspection = inspection;

    }

    public void setDualPane(boolean showAsDualPane) {

        mIsDualPane = showAsDualPane;

    }





}
