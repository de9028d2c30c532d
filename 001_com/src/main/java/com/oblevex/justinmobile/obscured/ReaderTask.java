/*
 * Base for reader jobs run off the UI thread with AsyncTask. doInBackground checks the reader,
 * connects it if needed and, unless cancelled, hands over to the subclass's runOperation; failures
 * come back as errors in a ReaderResult rather than as exceptions. The result returned there
 * reaches onResult on the UI thread, while a cancelled task goes through onCancelled instead.
 * Progress and data helpers let subclasses report while running.
 */
package com.oblevex.justinmobile.obscured;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.IOException;

public abstract class ReaderTask<T> extends AsyncTask<HexBytes, ProgressUpdate, ReaderResult<T>> implements ReaderOperation<T> {

    protected HexBytes data;

    /**
     * Filled in by the early exits of doInBackground and by onCancelled; runOperation may return a
     * different object.
     */
    protected ReaderResult<T> result = new ReaderResult<>();
    protected Activity activity;

    protected CardReader reader;

    protected String name;
    protected TaskHelper helper;

    protected enum DataFormat {
        FRAME,
        INFO,
        ERROR
    }

    protected enum Direction {
        NONE,
        INPUT,
        OUTPUT
    }

    public ReaderTask(CardReader reader, Activity activity) {
        this(reader, activity, null);
    }

    public ReaderTask(CardReader reader, Activity activity, HexBytes data) {
        this.data = data;
        this.reader = reader;
        this.activity = activity;
        helper = new TaskHelper();
    }

    @Override
    public abstract ReaderResult<T> runOperation();

    @Override
    protected ReaderResult<T> doInBackground(HexBytes... hexBytes) {
        try {
             if (reader == null) {
                result.setError(new ReaderError("Reader is null"));
                return result;
            }

            if (isCancelled()) {
                result.setStatus(ReaderResult.ResultStatus.CANCELLED);
                return result;
            }

            // Connect errors are swallowed here because the isConnected check just after turns a
            // failed connect into "Connection error!".
            if (!reader.isConnected()) {
                try {
                    reader.connect();
                } catch (IOException IOex) {
                    // a failed connection is reported by the check below
                }
            }

            if (reader.isConnected())
            {
                // Checked again after connecting, so a task cancelled in the meantime skips
                // runOperation.
                if (isCancelled()) {
                    result.setStatus(ReaderResult.ResultStatus.CANCELLED);
                    return result;
                }
                return runOperation();
            } else {
                result.setError(new ReaderError("Connection error!"));
                return result;
            }

        } catch (Exception ex) {
            // Any exception, including one from runOperation, becomes an error result carrying its
            // message.
            result.setError(new ReaderError(ex.getMessage()));
            return result;
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(ReaderResult<T> result) {
        // AsyncTask does not call onPostExecute for a cancelled task, so onResult sees only runs
        // that finished.
        onResult(result);
    }

    protected void onResult(ReaderResult<T> result) {
    }

    @Override
    protected void onCancelled() {
        // Releases the helper before marking the shared result cancelled.
        helper.release();
        result.setStatus(ReaderResult.ResultStatus.CANCELLED);
        super.onCancelled();
    }

    public void publishProgressValue(int value) {
        // Wrapped in a ProgressUpdate, which AsyncTask hands to onProgressUpdate on the UI thread.
        this.publishProgress(new ProgressUpdate(value));
    }

    public void publishProgressMessage(int value, String message) {
        this.publishProgress(new ProgressUpdate(value, message));
    }

    public Activity getActivity() {
        return activity;
    }

    protected void sendData(String data, DataFormat format) {
        sendDataWithDirection(data, format, Direction.NONE);
    }

    protected void sendInput(String data, Direction direction) {
        sendDataWithDirection(data, DataFormat.FRAME, Direction.INPUT);
    }

    /**
     * Empty here, so sendData and sendInput have no effect unless a subclass overrides this.
     */
    protected void sendDataWithDirection(String data, DataFormat format, Direction direction) {
    }
}
