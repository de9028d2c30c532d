/*
 * Runs one sync of the requested type on a background thread through the shared SyncService
 * instance. Afterwards, on the main thread, it shows a short failure toast when the sync threw,
 * and raises a failed status that holds the caught exception.
 */
package com.garmerix.onesite.maintenance.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;

public class SyncTask extends AsyncTask<SyncService.SyncType, Boolean, Boolean> {

    private static final String TAG = SyncTask.class.getCanonicalName();
    private Context mContext;

    public boolean mFullSync;
    /**
     * Holds the exception from the last run. It is reset before each execution and handed to the
     * failure status.
     */
    public Throwable thor = null;

    public SyncTask(Context context, boolean fullSync) {
        mContext = context;
        mFullSync = fullSync;
    }

    @Override
    protected void onPreExecute() {
        thor = null;
    }

    @Override
    protected Boolean doInBackground(SyncService.SyncType... syncTypes) {
        SyncService syncService = SyncService.INSTANCE;
        // Only the first argument to execute is read, so at least one sync type must be passed.
        syncService.setSyncType(syncTypes[0]);
        syncService.setFullSync(mFullSync);
        try {
            syncService.startSync(syncTypes[0], mFullSync, null);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Exception:\n" + e.getMessage());
            thor = e;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!result) {
            Toast.makeText(mContext, R.string.syncfailed, Toast.LENGTH_SHORT).show();
            SyncService.INSTANCE.syncFailedTrigger(new SyncBase.SyncStatus.Failed.SyncTaskFailed(thor));
        }
    }
}
