package com.oblevex.justinmobile.obscured;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.ble.IJustinBleMobileKeyRetriever;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultBaseCallbacks;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultCallbacks;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.common.LockOpeningParams;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

public class BleLockOpeningProcess {

  // Number of times the process retries a connection to the same lock
  private final int MAX_NUMBER_CONNECTION_RETRIES_TO_LOCK = 3;
  // Number of times the process retries the connection after a retryable failure
  private final int PROCESS_RETRY_COUNT = 3;
  private final int GLOBAL_PROCESS_TIMEOUT = 10000;
  private int retryCount;

  private BleScanner mJustinDeviceScanner;
  private DeviceConnector masterDeviceManager;

  private JustinBleService mJustinBleService;
  private Context mContext;
  private IJustinBleResultBaseCallbacks startProcessCallbacks;
  private IJustinBleMobileKeyRetriever keyRetriever;

  private Handler handlerMainProcess;

  private Logger logger =
      LoggerFactory.getLogger(BleLockOpeningProcess.class);

  protected LockOpeningParams defaultLockOpeningParams = new LockOpeningParams.Builder().setOpeningMode(0).build();

  // Code to manage Service lifecycle.
  private final ServiceConnection mServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
      mJustinBleService =  ((JustinBleService.LocalBinder)service).getService();
      if (!mJustinBleService.initialize()) {
        logger.verbose("Unable to initialize Bluetooth");
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      mJustinBleService = null;
    }
  };

  protected BleLockOpeningProcess(Context context) throws JustinException {
    mContext = context;
    if (mJustinBleService != null) {
      Application application = mJustinBleService.getApplication();
      if (application != null) {
        ActivityLifecycleRegistry.register(application, new ActivityLifecycleListener() {
          @Override
          public void onActivityResumed(Activity activity) {
            if (mJustinDeviceScanner != null) {
              mJustinDeviceScanner.stopScan();
            }
          }

          @Override
          public void onActivityPaused(Activity activity) {
            if (mJustinDeviceScanner != null) {
              mJustinDeviceScanner.resetScanner();
            }
          }

          @Override
          public void onActivityDestroyed(Activity activity) {
            mContext.unbindService(mServiceConnection);
            mJustinBleService = null;
          }
        });
      }
    }
    // Both BLUETOOTH and BLUETOOTH_ADMIN must be granted, or construction fails with
    // JustinException 404.
    int permBTState = mContext.checkCallingOrSelfPermission("android.permission.BLUETOOTH");
    int permBTAdminState =
        mContext.checkCallingOrSelfPermission("android.permission.BLUETOOTH_ADMIN");
    if (permBTState != PackageManager.PERMISSION_GRANTED
        || permBTAdminState != PackageManager.PERMISSION_GRANTED){
      throw new JustinException(404);
    }
  }

  /**
   * Tries to establish a connection with a Justin lock and forwards the process result to the
   * {@link IJustinBleResultCallbacks}.
   *
   * @param keyCallback The callback used to retrieve the mobile key
   * @param callbacks Callbacks to be called during the process
   * @param lockOpeningParams Lock opening params used during the lock opening process
   */
  protected void handleStartOpening(@NonNull IJustinBleMobileKeyRetriever keyCallback,
                                    @NonNull IJustinBleResultBaseCallbacks callbacks, @NonNull LockOpeningParams lockOpeningParams) {
    logger.debug("<START>");

    // Check if another process is running. If it is the case we prevent to execute.
    if (getRunningState()) {
      // Another start process is running -> So we call failureCallback
      final IJustinBleResultBaseCallbacks busyCallbacks = callbacks;
      new Handler(mContext.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          busyCallbacks.onFailure(new JustinException(401));
        }
      });
      return;
    }

    // Bind to JustinBleService
    Intent mJustinBleServiceIntent = new Intent(mContext, JustinBleService.class);
    mContext.bindService(mJustinBleServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

    // Assign callbacks
    this.startProcessCallbacks = callbacks;
    // Key Retriever
    this.keyRetriever = keyCallback;

    // Preparing Timeout handler
    handlerMainProcess = new Handler(mContext.getMainLooper());

    // Backend algorithm
    synchronized (this) {
      // Running state is set before the permission check. A refused permission goes through
      // callOnFailure, which clears it again.
      setRunningState(true); // shouldn't run 2 at once
      if (!hasPermissionsToContinue())
        return;

      // After GLOBAL_PROCESS_TIMEOUT ms (10 s) the process fails with 410 unless cancelTimer
      // removed this runnable first.
      handlerMainProcess.postDelayed(new Runnable() {
        @Override
        public void run() {
          logger.debug("Fired timeout of " + GLOBAL_PROCESS_TIMEOUT);
          callOnFailure(new JustinException(410));
        }
      }, GLOBAL_PROCESS_TIMEOUT);
      // Reset for every process, because it limits reconnections in executeConnectPeripheral.
      retryCount = PROCESS_RETRY_COUNT;
      try {
        executeScanning(lockOpeningParams);
      } catch (JustinException e){
        callOnFailure(e);
      } catch (Exception e){
        callOnFailure(new JustinException(400));
      }
    }
  }

  // region Justin Process Tasks
  /**
   * Scans for a lock using {@link BleScanner} with a
   * {@link BleScanner.ScanResultCallback} to receive the result.
   *
   * @param lockOpeningParams Lock opening params used during the lock opening process
   * @throws JustinException
   */
  private void executeScanning(@NonNull final LockOpeningParams lockOpeningParams) throws JustinException {
    logger.debug("<EXECUTE_SCANNING>");
    mJustinDeviceScanner = new BleScanner(mContext);

    // Start the scanner.
    mJustinDeviceScanner.startScan(GLOBAL_PROCESS_TIMEOUT, new BleScanner.ScanResultCallback() {
      @Override
      public void onScanResult(Device rjDevice) {
        if (rjDevice != null) {
          logger.debug(String.format("Success called with peripheral: %s - Address: %s", rjDevice.getName(), rjDevice.getAddress()));

          callOnPeripheralFound();

          // The opening mode is tagged on the key before its validity is checked. Null
          // lockOpeningParams falls back to opening mode 0.
          MobileKey mKey = keyRetriever.retrieve();

          // Save the opening mode with the key
          KeyTagCodec.addOpeningModeTag(mKey, lockOpeningParams == null ? defaultLockOpeningParams.getOpeningMode() : lockOpeningParams.getOpeningMode());

          if (mKey != null && mKey.isValid()) {
            executeConnectPeripheral(mContext, rjDevice, mKey);
          } else {
            logger.verbose("Provided key is not valid");
            callOnFailure(new JustinException(402));
          }
        } else {
          logger.debug("Timeout reached with no locks found");
          callOnFailure(new JustinException(410));
        }
      }
    });
  }

  /**
   * Connects to a Justin lock and tries to send a mobileKey to open door.
   * If the failure allows a retry, the connection to the same lock is retried.
   *
   * @param saltoLock Lock found by scanner
   * @param mobileKey Mobile key used for open
   */
  private void executeConnectPeripheral(Context context, Device saltoLock, MobileKey mobileKey) {
    // Drops late scan or retry results once the process has finished or timed out.
    if (!getRunningState()) {
      logger.debug("Executed executeConnectPeripheral when Running = false");
      return;
    }
    logger.debug("<CONNECTING> - " + saltoLock.getAddress());

    masterDeviceManager = DeviceManagerFactory.createDeviceManager(context, mJustinBleService, saltoLock);
    // MAX_NUMBER_CONNECTION_RETRIES_TO_LOCK is handed to the connector for each call, and
    // retryCount counts calls on top of that.
    masterDeviceManager.connect(mobileKey, MAX_NUMBER_CONNECTION_RETRIES_TO_LOCK, new ResultCallback() {
      @Override
      public void onSuccess(ResponseApdu opResultReportData) {
        logger.debug("Success startOpening with numberOfRetries: " + (PROCESS_RETRY_COUNT - retryCount));

        callOnSuccess(opResultReportData);
      }

      @Override
      public void onError(JustinException ex, boolean retryDifferentLock) {
        logger.debug("Error startOpening onFailure numberOfRetries: " + (PROCESS_RETRY_COUNT - retryCount));

        // Only failures flagged retryDifferentLock are retried. They reconnect to the same
        // saltoLock without a new scan.
        if (!retryDifferentLock) {
          callOnFailure(ex);
          return;
        }
        // With PROCESS_RETRY_COUNT 3 the connect call runs at most three times: retryCount goes 3,
        // 2, 1, and the failure that reaches 0 is reported.
        retryCount--;

        // Clearing the scanner keeps finishExecutionTasks from resetting it later.
        mJustinDeviceScanner = null;
        if (retryCount > 0) {
          logger.info("Retrying connection with previous lock...");
          executeConnectPeripheral(context, saltoLock, mobileKey);
        } else {
          callOnFailure(ex);
        }
      }

    });
  }
  // endRegion

  // region Callbacks
  private void callOnPeripheralFound() {
    if (!getRunningState()) return;

    handlerMainProcess.post(new Runnable() {
      @Override
      public void run() {
        // Only callbacks implementing IJustinBleResultAndDiscoverCallbacks hear about discovery.
        if (startProcessCallbacks != null && startProcessCallbacks instanceof IJustinBleResultAndDiscoverCallbacks) {
          ((IJustinBleResultAndDiscoverCallbacks) startProcessCallbacks).onPeripheralFound();
        }
      }
    });
  }

  private void callOnSuccess(@NonNull final ResponseApdu opResultReportData) {
    if (!getRunningState()) return;
    // Teardown must come before the post. cancelTimer clears every pending runnable on
    // handlerMainProcess, so posting first would drop the success callback.
    finishExecutionTasks();
    handlerMainProcess.post(new Runnable() {
      @Override
      public void run() {
        if (startProcessCallbacks != null) {
          if (startProcessCallbacks instanceof IJustinBleResultCallbacks) {
            ((IJustinBleResultCallbacks) startProcessCallbacks).onSuccess(opResultReportData.toResult());
          }
          // Later callOnFailure posts from this run find no callbacks and only run teardown.
          startProcessCallbacks = null;
        }
      }
    });
  }

  private void callOnFailure(@NonNull final JustinException e) {
    logger.verbose(e.getLocalizedMessage());
    // Teardown runs on the main looper after the callback, so the caller hears of the failure
    // before the service is unbound. The finally keeps teardown even if onFailure throws.
    handlerMainProcess.post(new Runnable() {
      @Override
      public void run() {
        try {
          if (startProcessCallbacks != null) {
            startProcessCallbacks.onFailure(e);
          }
        } finally {
          // 401 means another process holds the running state, and tearing down here would stop
          // that process.
          if (e.getErrorCode() != 401) {
            finishExecutionTasks();
            if (masterDeviceManager != null) {
              masterDeviceManager.disconnect();
            }
          }
        }
      }
    });
  }
  // endregion

  // region Finish execution
  /**
   * Finishes the execution of the main process tasks.
   */
  private void finishExecutionTasks() {
    logger.debug("finishExecutionTasks");
    if (mJustinBleService != null) {
      mJustinBleService.disconnect();
    }

    try {
      // unbindService throws IllegalArgumentException when not bound, as after a second teardown.
      // The finally still drops the service reference.
      mContext.unbindService(mServiceConnection);
    } catch (RuntimeException e) {
      logger.debug("Service not registered");
    } finally {
      mJustinBleService = null;
    }
    setRunningState(false);
    cancelTimer();
    if (mJustinDeviceScanner != null) {
      mJustinDeviceScanner.resetScanner();
    }
  }

  /**
   * Cancels the timer set in the {@code handleStartOpening()} method if not null.
   */
  private void cancelTimer() {
    if (handlerMainProcess != null) {
      // A null token removes every pending runnable and message on this handler, including queued
      // callback posts, not only the timeout.
      handlerMainProcess.removeCallbacksAndMessages(null);
    }
  }
  // endRegion

  // region Permissions
  /**
   * Checks if there are the permissions required to continue with the process when
   * {@link PermissionHelper#requiresRuntimePermissions(Context)} is true. It calls
   * {@link #callOnFailure(JustinException)} if there are no permissions.
   *
   * @return true if the permissions are present, false otherwise
   */
  private boolean hasPermissionsToContinue(){
    // Location permission is checked only when runtime permissions apply. From Android Q it is
    // fine location (failure 504), and before that coarse location (failure 501).
    if (PermissionHelper.requiresRuntimePermissions(mContext)) {
      String perm = Manifest.permission.ACCESS_COARSE_LOCATION;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        perm = Manifest.permission.ACCESS_FINE_LOCATION;
      }
      int permission = mContext.checkCallingOrSelfPermission(perm);
      if (permission != PackageManager.PERMISSION_GRANTED) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          callOnFailure(new JustinException(504));
        } else {
          callOnFailure(new JustinException(501));
        }
        return false;
      }
    }
    return true;
  }
  // endRegion

  // region Running state
  /**
   * Gets the running state for the current technology.
   *
   * @return true if the process is running, false otherwise
   */
  private boolean getRunningState() {
    // The state lives in the static registry keyed by backend, so every instance of this class
    // shares it.
    return RunningStateRegistry.isRunning(RunningStateRegistry.Backend.BLE);
  }

  /**
   * Sets the running state for the current technology.
   *
   * @param value true if the process is running, false if not
   */
  private void setRunningState(boolean value) {
    RunningStateRegistry.setRunning(RunningStateRegistry.Backend.BLE, value);
  }
  // endRegion
}
