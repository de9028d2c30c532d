/*
 * Shows a confirmation screen for one inspection and, when the user confirms, saves the inspection
 * with a new status and starts a sync. The host must call setInspection and setDualPane before the
 * view is built, because onCreateView reads both once. A click starts the SaveInspection
 * AsyncTask, whose three steps run in order: lock the button, write to the local database, then
 * sync and navigate. In dual pane the inspections list is swapped back in at click time. In single
 * pane, navigation happens after a successful save and depends on mMRId.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.HashMap;

public class InspectionCancelFragment extends BaseFragment {

    public static final String TAG = InspectionCancelFragment.class.getCanonicalName();
    maintenanceApplication maintenanceApplication;
    private OneSiteInspection mInspection;
    private SaveInspection mSaveInspection;
    /**
     * Zero selects popping to the inspections root after a save; any other value becomes the
     * list's extras string and selects popping back to the InspectionsFragment entry.
     */
    public Long mMRId = 0L;
    private Button mCancelButton;
    private ProgressBar mProgressBar;
    private boolean mIsDualPane;

    @Override
    public void onResume() {

        // The cast requires the host's Application to be a maintenanceApplication, otherwise a
        // ClassCastException is thrown.
        maintenanceApplication = (maintenanceApplication) getActivity().getApplication();

        super.onResume();

        if (mIsDualPane) {
            setTitle(R.string.drawer_title_inspection);
        }
        else{
            setTitle(getString(R.string.cancel_ins_title));
        }

        Analytics.INSTANCE.logEvent("Cancelled Inspection", "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu leaves no action items while this screen shows; the callback runs only
        // because onCreateView calls setHasOptionsMenu(true).
        menu.clear();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        if(mIsDualPane) {
            if (OrientationUtils.INSTANCE.isPortrait(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            }
            if (OrientationUtils.INSTANCE.isLandscape(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
            }
        }

        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.inspection_cancel_fragment, container, false);
        if (relativeLayout != null) {
            TextView cancelHeader = (TextView) relativeLayout.findViewById(R.id.cancel_header);
            mCancelButton = (Button) relativeLayout.findViewById(R.id.cancel_inspection_button);
            mProgressBar = (ProgressBar) relativeLayout.findViewById(R.id.cancel_progress);

            // Without an inspection the button gets no listener and the header keeps its layout
            // text, so setInspection must come first.
            if (mInspection != null) {

                // set onclick listener
                mCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                      // The list is rebuilt with the same dual-pane flag and mMRId as extras and
                      // replaces the inspections frame before the task is started.
                      if(mIsDualPane) {
                          InspectionsFragment inspectionsFragment = new InspectionsFragment();
                          inspectionsFragment.setDualPane(mIsDualPane);
                          inspectionsFragment.setForExtras(mMRId.toString());
                          inspectionsFragment.mHasSeenEmpty = true;  // for extras, have seen the empty screen already
                          getSupportFragmentManager().beginTransaction().replace(R.id.inspections_content_frame, inspectionsFragment, InspectionsFragment.TAG).attach(inspectionsFragment).commit();

                      }
                        mSaveInspection = new SaveInspection();
                        mSaveInspection.execute();
                    }
                });

                // A null number becomes empty, which shows the not-synced label in the header and
                // leaves the activity title alone; a number such as "123" is appended to the
                // status label for the title.
                String pmNumber = Utils.stringIfNull(mInspection.getPmNumber());
                if (pmNumber.isEmpty()) {
                    pmNumber = getString(R.string.ins_not_synced);
                }else{
                    getActivity().setTitle(getString(R.string.ins_item_actionsheet_status_cancel)+pmNumber);

                }
                // For example, header text "H" and number "123" give "H 123?".
                String cancelHeaderText = String.format("%s %s?", getString(R.string.cancel_ins_header), pmNumber);
                cancelHeader.setText(cancelHeaderText);
            }

        }

        return relativeLayout;
    }

    /** ---------- Public Methods ---------- **/

    public void setInspection(OneSiteInspection inspection) {
        mInspection = inspection;
    }

    @Override
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }

    /** ---------- Private Classes, Consts, Fields ---------- **/

    private class SaveInspection extends AsyncTask<Void, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            // Disabling the button stops a second tap from starting another task while this one
            // runs.
            mCancelButton.setEnabled(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;
            // The status row is looked up by a fixed id string, its id and description are copied
            // onto the inspection, and the inspection is marked for sync.
            OneSiteInspectionStatus cancelledStatus = greenDaoHelper.getInspectionStatusById("11");
            mInspection.setStatusId(Long.valueOf(cancelledStatus.getId()));
            mInspection.setStatus(cancelledStatus.getDescription());
            mInspection.setMarkedForSync(true);

            // Any exception from update is logged and returns false, which onPostExecute reports
            // with a toast instead of syncing.
            try {
                mInspection.update();
                Analytics.INSTANCE.logEvent("Inspection_Cancel", "");
                return true;
            } catch (Exception e) {
                EventLogger.sharedInstance().logEvent(getActivity(), "Error", e, null);
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean inspectionSaved) {
            // The button and progress bar are reset on both outcomes; getActivity is checked
            // afterwards because the fragment may have left its activity while the task ran.
            mCancelButton.setEnabled(true);
            mProgressBar.setVisibility(View.INVISIBLE);

            if (getActivity() != null) {
                if (inspectionSaved) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    // The "from" parameter is added only when an attached InspectionsFragment is
                    // registered under its tag, so otherwise the event is logged with an empty
                    // map.
                    InspectionsFragment inspectionsFragment = (InspectionsFragment) getSupportFragmentManager().findFragmentByTag(InspectionsFragment.TAG);
                    if (inspectionsFragment != null && !inspectionsFragment.isDetached()) {
                        paramsMap.put("from", "Inspection List");
                    }
                    // The host must be a SyncActivity for the following sync call, or the cast
                    // fails.
                    Analytics.INSTANCE.logEventParams("Cancelled Inspection", paramsMap);
                    ((SyncActivity) getActivity()).startSync(SyncService.SyncType.Inspection, false);

                    if (!mIsDualPane) {
                        // When mMRId is zero, the host must be a MainMenuActivity to pop to the
                        // root. Otherwise each InspectionsFragment found triggers
                        // popBackStackImmediate with flags 0, which pops the entries above the one
                        // named InspectionsFragment.TAG, keeps that entry, and returns false if
                        // there is no such entry.
                        if (mMRId == 0) {
                            ((MainMenuActivity) getActivity()).popToInspectionsRoot();
                        } else {
                            String manageAgenda = InspectionsFragment.class.getCanonicalName();
                            for (Fragment aFragment : getSupportFragmentManager().getFragments()) {
                                if (aFragment.getClass().getCanonicalName().equals(manageAgenda)) {
                                    boolean didPop = getSupportFragmentManager().popBackStackImmediate(InspectionsFragment.TAG, 0);
                                    Log.i("backstack", didPop ? "did" : "did NOT");
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(getAppContext(), getString(R.string.cancel_ins_toast_message), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
