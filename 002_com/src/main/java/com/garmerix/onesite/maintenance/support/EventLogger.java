/*
 * Appends diagnostic entries to the private Error.log file on a background thread. sharedInstance
 * creates one EventLogger on its first call and captures device build fields that every entry
 * reuses. Each logEvent call starts a SaveMetaData AsyncTask on the thread pool. That task formats
 * the message, exception, parameters, network and device details and a UTC timestamp, then passes
 * the text to writeToFile in append mode. Only one task is kept at a time, so a call made while
 * the previous task is pending or running writes nothing to the file.
 */
package com.garmerix.onesite.maintenance.support;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.NetworkSpeedService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.exception.ExceptionUtils;

public class EventLogger {

    private static EventLogger mEventLogger;
    private static final String ERROR_LOG = "Error.log";
    private static final String INSPECTIONS_SQL = "Inspections.db";
    private static final String UNSYNCED_INSPECTION_JSON = "UnsyncedInspectionsjson.log";
    /**
     * Size limit in kilobytes: once the log exceeds 2048 KB, it is deleted before the next entry
     * is appended.
     */
    private static final Integer ERROR_LOG_SIZE = 2048;
    private static final Boolean isLogOn = true;
    private static final Boolean isFlurryOn = true;
    private String mModel;
    private String mManufacturer;
    private String mDevice;
    private String mOSVersion;
    private SaveMetaData mSaveMetaData;

    /**
     * The message always goes to Logcat at debug level, even when the file write is skipped
     * because an earlier task is still busy.
     */
    public void logEvent(Context context, String message) {
        Log.d(EventLogger.class.getName(), message);

        if (isLogOn) {
            // && binds tighter than ||, so a new task starts only when none exists or the last one
            // is neither RUNNING nor PENDING, that is, FINISHED. An AsyncTask can execute only
            // once, so each write needs a new instance.
            if (mSaveMetaData == null || mSaveMetaData.getStatus() != AsyncTask.Status.RUNNING && mSaveMetaData.getStatus() != AsyncTask.Status.PENDING) {
                mSaveMetaData = new SaveMetaData(context, message, null, null);
                mSaveMetaData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    //logging error  to error.logs , no Flurry
    public void logEvent(Context context, String message, Throwable ex, HashMap<String, String> parameters) {

        // A null map is replaced by an empty one, so the entry still gets its Parameters: label
        // with nothing after it.
        if (parameters == null) {
            parameters = new HashMap<String, String>();
        }

        if (isLogOn) {
            if (mSaveMetaData == null || mSaveMetaData.getStatus() != AsyncTask.Status.RUNNING && mSaveMetaData.getStatus() != AsyncTask.Status.PENDING) {
                mSaveMetaData = new SaveMetaData(context, message, ex, parameters);
                mSaveMetaData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private class SaveMetaData extends AsyncTask<Void, Void, Void> {
        private Context mContext;
        private Throwable mException;
        private String mMessage;
        private HashMap<String, String> mParameters;

        public SaveMetaData(Context context, String message, Throwable exception, HashMap<String, String> parameters) {
            mContext = context;
            mException = exception;
            mMessage = message;
            mParameters = parameters;

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                File file = mContext.getFileStreamPath(ERROR_LOG);

                // check size of the file
                long fileSize = file.length();
                // Integer division rounds down. For example, 2,098,175 bytes gives 2048 KB and the
                // file is kept, while 2,098,176 bytes gives 2049 KB, which exceeds the limit and
                // deletes the file. The append below then starts a fresh file.
                long kiloBytes = fileSize / 1024;

                if (kiloBytes > ERROR_LOG_SIZE) {
                    file.delete();
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Message:").append(mMessage).append(System.getProperty("line.separator"));
                // A missing exception leaves the Exception and Stack Trace labels empty instead of
                // dropping them, so every entry keeps the same line layout.
                stringBuilder.append("Exception:").append(mException != null ? mException : "").append(System.getProperty("line.separator"));
                stringBuilder.append("Stack Trace:").append(mException != null ? ExceptionUtils.getStackTrace(mException) : "").append(System.getProperty("line.separator"));

                stringBuilder.append("Parameters:");
                if (mParameters != null) {
                    // The first pair lands on the same line as the Parameters: label, and each
                    // pair ends with its own line break.
                    for (Map.Entry<String, String> entry : mParameters.entrySet()) {
                        stringBuilder.append(String.format("%s - %s", entry.getKey(), entry.getValue())).append(System.getProperty("line.separator"));
                    }
                }

                stringBuilder.append(System.getProperty("line.separator"))
                        .append(String.format("Network Speed: %.1f mb/sec", NetworkSpeedService.sharedInstance().getConnectionSpeedInMBPerSecond()))
                        .append(System.getProperty("line.separator"))
                        .append(String.format("Connection Type: %s", NetworkService.INSTANCE.isWifiConnected() ? "WIFI" : "Cellular"))
                        .append(System.getProperty("line.separator"))
                        .append(String.format("Device Information Manufacturer: %s, Model: %s, Device: %s, Android SDK version: %s", mManufacturer, mModel, mDevice, mOSVersion))
                        .append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));

                // The formatter's zone is set to GMT so the timestamp matches its UTC label
                // whatever the device's time zone is.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d yyyy HH:mm:ss a z");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

                stringBuilder.append(String.format("Date/Time (UTC): %s", sdf.format(new Date()))).append(System.getProperty("line.separator"))
                        .append("----------------------------------------------END OF ERROR ----------------------------------------------------").append(System.getProperty("line.separator"));

                writeToFile(mContext, ERROR_LOG, stringBuilder.toString(), true);

            } catch (Exception e) {
                // Any failure while building or writing the entry is only printed, so the
                // background task still returns normally and nothing reaches the caller.
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Append uses MODE_APPEND. Otherwise MODE_PRIVATE replaces the file. The bytes use the
     * platform default charset.
     */
    private void writeToFile(Context context, String filename, String content, Boolean append) {

        try {

            FileOutputStream outputStream;

            if (append) {
                outputStream = context.openFileOutput(filename, Context.MODE_APPEND);
            } else {
                outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            }

            outputStream.write(content.getBytes());
            outputStream.flush();
            outputStream.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Build fields are read once here and reused in every entry.
     */
    private EventLogger() {
        mModel = Build.MODEL;
        mManufacturer = Build.MANUFACTURER;
        mDevice = Build.DEVICE;
        mOSVersion = Build.VERSION.SDK;
    }

    public static EventLogger sharedInstance() {
        if (mEventLogger == null) {
            mEventLogger = new EventLogger();
        }

        return mEventLogger;
    }


    private void copyAppDbToExternalStorage(Context context) throws IOException {
        File sd = Environment.getExternalStorageDirectory();
        File data = context.getDatabasePath("maintenance-db");

        if (sd.canWrite()) {
            File currentDB = new File(sd, INSPECTIONS_SQL);

            if (data.exists()) {
                FileChannel src = new FileInputStream(data).getChannel();
                FileChannel dst = new FileOutputStream(currentDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            }
        }
    }
}
