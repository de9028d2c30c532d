/*
 * Closes a finished inspection off the main thread, then syncs and navigates back on the main
 * thread. doInBackground flags the inspection as closed and marked for sync, saves it, and reports
 * whether the session save succeeded. onPostExecute casts the context to SyncActivity to start an
 * inspection sync. When mMRId is 0 it also casts the context to MainMenuActivity to return to the
 * inspections root. Otherwise it pops the given FragmentManager back to the inspections list.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;

public class SaveCompletedInspection extends AsyncTask<Void, Boolean, Boolean> {

    Context context;
    OneSiteInspection mInspection;
    boolean mIsDualPane;
    FragmentManager fragmentManager;
    /**
     * 0 selects the MainMenuActivity route in onPostExecute, and any other id selects the
     * back-stack route.
     */
    Long mMRId = 0l;

    public SaveCompletedInspection(Context context, OneSiteInspection mInspection, boolean mIsDualPane, FragmentManager fragmentManager) {
        this(context, mInspection, mIsDualPane, fragmentManager, 0l);
    }

    public SaveCompletedInspection(Context context, OneSiteInspection mInspection, boolean mIsDualPane, FragmentManager fragmentManager, Long MRId) {
        this.context = context;
        this.mInspection = mInspection;
        this.mIsDualPane = mIsDualPane;
        this.fragmentManager = fragmentManager;
        this.mMRId = MRId;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        boolean success = true;
        // Both flags are set before saving, so the sync started later picks up a closed
        // inspection.
        mInspection.setCloseInspection(true);
        // mark for sync
        mInspection.setMarkedForSync(true);
        mInspection.update();

        Analytics.INSTANCE.logEvent("Inspection_Submit", "");

        try {
            // Only this second save is guarded. Its failure returns false, and an exception from
            // the earlier update() is not caught here.
            DBSessionService.INSTANCE.getSession().update(mInspection);
        } catch (Exception e) {
            EventLogger.sharedInstance().logEvent(context, "Error", e, null);
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean submitSuccess) {
        if (context != null) {
            if (submitSuccess) {
                ((SyncActivity) context).startSync(SyncService.SyncType.Inspection, false);
                // The Long is unboxed for this comparison, so the constructor's default of 0
                // selects this branch.
                if (mMRId == 0l) {
                    ((MainMenuActivity) context).popToInspectionsRoot();
                } else {
                    // Each fragment of the InspectionsFragment class triggers a pop to that tag's
                    // entry. Flag 0 keeps the entry itself on the stack.
                    for (Fragment fragment : fragmentManager.getFragments()) {
                        if (fragment.getClass().getCanonicalName().equals(InspectionsFragment.class.getCanonicalName())) {
                            boolean result = fragmentManager.popBackStackImmediate(InspectionsFragment.TAG, 0);
                            Log.i("backstack", result ? "did" : "did NOT");
                        }
                    }
                }

                // The toast is shown only once the context is known to be non-null.
                Toast.makeText(context, context.getString(R.string.submit_ins_completed_toast_message), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getString(R.string.tc_submit_inspection_error_message), Toast.LENGTH_LONG).show();
            }
        }
    }
}
