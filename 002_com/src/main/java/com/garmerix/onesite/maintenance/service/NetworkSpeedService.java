/*
 * Measures download speed by fetching one page over HTTPS on a short-lived worker thread, timing
 * the request from just before submission to the arrival of a non-empty body, and turning the body
 * size and time into a rate. getDownloadSpeed drives the whole run and blocks until the request
 * ends. It stores the rate and sets a pass/fail flag against a fixed minimum, which the getters
 * then return. Failures leave the previous results in place.
 */
package com.garmerix.onesite.maintenance.service;

import android.os.Process;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkSpeedService {
    private static final String TAG = NetworkSpeedService.class.getName();

    /**
     * One shared instance, created on the first sharedInstance() call and reused after that.
     */
    private static NetworkSpeedService mNetworkSpeedService;
    /**
     * Rate that getDownloadSpeed compares against; a result equal to it passes.
     */
    private static Float MinimumMegabitsPerSecond = 1f;
    /**
     * Milliseconds, applied to both the connection timeout and the socket read timeout.
     */
    private static Integer MaximumElapsedTime = 2000;
    private Long mStartDate, mEndDate;
    private Integer mLength;
    private Double mConnectionSpeedInMBPerSecond = 0d;
    public Double currentConnectionSpeed = 0d;
    /**
     * Starts true, so callers see a pass before any measurement has finished.
     */
    private Boolean mHasRequiredSpeed = true;


    public static NetworkSpeedService sharedInstance(){
        if(mNetworkSpeedService == null){
            mNetworkSpeedService = new NetworkSpeedService();
        }
        return mNetworkSpeedService;
    }

    public double getConnectionSpeedInMBPerSecond() {
        return mConnectionSpeedInMBPerSecond;
    }

    public Boolean getHasRequiredSpeed() { return mHasRequiredSpeed; }

    public void getDownloadSpeed(){
        String srcUrlString = "https://www.google.com/";

        // A new executor for each run; it is shut down at the end of this method so its thread can
        // exit.
        ExecutorService executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());

        Callable<String> callable = speedTestWebRequestCallable(srcUrlString);

        // The start time is taken before submit, so the measured time includes thread start and
        // connection setup. The end time is cleared so that only this run's response can set it.
        mStartDate = new Date().getTime();
        mEndDate = null;

        final Future<String> future = executor.submit(callable);

        try {
            // Blocks the calling thread until the callable finishes; request errors are caught
            // inside it and show up here as a null result.
            String responseString = future.get();
            // On a null or empty response, mEndDate stays null, so unboxing throws; the catch
            // below then leaves the speed and the flag unchanged.
            if(responseString != null && !responseString.isEmpty()) {
                mEndDate = new Date().getTime();
                // Length of the body re-encoded with the default charset, taken as the number of
                // bytes received.
                mLength = responseString.getBytes().length;
            }
            mConnectionSpeedInMBPerSecond = determineMegabytesPerSecond();
            Log.i(TAG, "connection speed " + mConnectionSpeedInMBPerSecond);
            currentConnectionSpeed = mConnectionSpeedInMBPerSecond;
            if(currentConnectionSpeed >= MinimumMegabitsPerSecond){
                mHasRequiredSpeed = true;
            } else {
                mHasRequiredSpeed = false;
            }
        } catch (ExecutionException e) {
            Log.e(TAG, e.getStackTrace().toString());
        } catch (InterruptedException e) {
            Log.e(TAG, e.getStackTrace().toString());
        } catch (Exception e) {
            Log.e(TAG, e.getStackTrace().toString());
        }
        // Reached after success and after every caught exception, so each run's executor is shut
        // down.
        executor.shutdown();
    }

    private Double determineMegabytesPerSecond(){
        if(mStartDate != null){
            // If both times fall in the same millisecond, seconds is 0.0 and the division gives
            // Infinity, which passes the minimum.
            Double seconds = (mEndDate-mStartDate) /1000.0;
            Log.i(TAG, "seconds " + seconds);
            Log.i(TAG, "length " + mLength);
            // Bytes times 8, over one million. E.g. 50,000 bytes gives 0.4; over 0.5 s that
            // is 0.8, which falls below the minimum of 1.
            double result =  (mLength*8.0) / 1000000.0;
            return result / seconds;
        }
        // Only reached if no start time was recorded; getDownloadSpeed always sets one first.
        return -1.0;
    }

    private Callable<String> speedTestWebRequestCallable(final String url){
        return new Callable<String>() {

            @Override
            public String call() throws Exception {
                // Runs on the executor's thread, so lowering its priority does not affect the
                // caller.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                String strout = null;
                try {
                    HttpGet httpget = new HttpGet(url);
                    httpget.setHeader("Accept", "*/*");
                    httpget.setHeader("Cache-Control", "no-cache");

                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, MaximumElapsedTime);
                    HttpConnectionParams.setSoTimeout(httpParameters, MaximumElapsedTime);

                    HttpClient httpclient = new DefaultHttpClient(httpParameters);
                    HttpResponse response = httpclient.execute(httpget);
                    StatusLine statusLine = response.getStatusLine();
                    // Any status other than 200 closes the body and throws, and the IOException
                    // handler below turns that into a null result.
                    if (statusLine.getStatusCode() == HttpStatus.SC_OK){
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        response.getEntity().writeTo(out);
                        out.close();
                        strout = out.toString();
                        //Closes the connection.
                        response.getEntity().getContent().close();
                    } else{
                        //Closes the connection.
                        response.getEntity().getContent().close();
                        throw new IOException(statusLine.getReasonPhrase());
                    }
                } catch (ClientProtocolException e) {
                    Log.e(TAG, e.getStackTrace().toString());
                } catch (IOException e) {
                    Log.e(TAG, e.getStackTrace().toString());
                } catch (Exception e) {
                    Log.e(TAG, e.getStackTrace().toString());
                }
                // Null unless a 200 response body was read in full.
                return strout;
            }
        };
    }
}
