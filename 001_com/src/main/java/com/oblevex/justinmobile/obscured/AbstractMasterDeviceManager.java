/*
 * Runs one connection attempt to a BLE device and reports a single outcome to the caller's
 * ResultCallback. connect resets the shared StateContext, builds and starts the subclass's state
 * machine, posts a 3000 ms timeout, asks JustinBleService to connect and registers a receiver that
 * forwards GATT broadcasts to the subclass's handleIntent. Subclasses move the flow by firing
 * events on stateContext. Failures go through abortWithRetry, which returns to IDLE, drops the
 * receiver, may close GATT and reports through internalCallback. internalCallback passes on only
 * the first result while processStatus is running, and cancels the pending timeout.
 */
package com.oblevex.justinmobile.obscured;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.obscured.FlowEvents.FlowState;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

public abstract class AbstractMasterDeviceManager implements DeviceConnector {

    /**
     * Delay of the timeout posted in connect. If processStatus is still not connected when it
     * fires, the attempt fails with code 400 and retry set to true.
     */
    private final int connectTimeoutMs = 3000;

    private Logger log = LoggerFactory.getLogger(AbstractMasterDeviceManager.class);

    /**
     * Application context
     */
    Context context;

    /**
     * BleService runner
     */
    JustinBleService bleService;

    /**
     * Current Device
     */
    private Device device;

    /**
     * Handles connection status
     */
    ConnectionStatus processStatus;

    /**
     * Current mobile key
     */
    MobileKey mobileKey;

    /**
     * Callback to send process response
     */
    private ResultCallback callback;

    /**
     * Timeout handler for the connection
     */
    Handler timeoutHandler;

    /**
     * Handles intents from GATT
     */
    private BroadcastReceiver gattReceiver;

    /**
     * Current session process
     */
    BleOperation activeProcess;

    /*
     * State context
     */
    StateContext stateContext;

    /**
     * State machine managed
     */
    StateMachine<StateContext> stateMachine;

    /**
     * The state machine is not built here; connect calls buildStateMachine and
     * registerStateHandlers on every attempt.
     */
    public AbstractMasterDeviceManager(Context context, JustinBleService bleService, Device device) {
        this.context = context;
        this.bleService = bleService;
        this.processStatus = new ConnectionStatus();
        this.device = device;
        this.stateContext = new StateContext();
    }

    /**
     * Runs at the start of each connect and must leave stateMachine non-null, because connect
     * starts it straight afterwards.
     */
    protected abstract void buildStateMachine();

    /**
     * Runs on every connect, right after buildStateMachine, so the handlers are attached to
     * whatever machine that call left in place.
     */
    protected abstract void registerStateHandlers();

    /**
     * Handle a new intent coming from the GATT broadcasting
     *
     * @param intent intent received
     */
    protected abstract void handleIntent(@NonNull Intent intent);

    @Override
    public void connect(final MobileKey mobileKey, final int currentRetryCount,
                        final ResultCallback callback) {
        // Running must be true before any abort path below, because internalCallback drops errors
        // while running is false. For example, the 500 error for a null bleService reaches the
        // caller only because of this line.
        processStatus.setRunning(true);
        processStatus.setConnected(false);
        this.mobileKey = mobileKey;
        this.callback = callback;
        // Clears the process from an earlier attempt, since a subclass's disconnect handler may
        // check activeProcess when it decides on a retry.
        activeProcess = null;

        if (bleService == null) {
            abortWithRetry(new JustinException(500), false, false);
            return;
        }

        log.debug("Starting flow version ");
        buildStateMachine();
        registerStateHandlers();
        // Reset, then IDLE, then start: the machine begins every attempt from a clean context in
        // its start state.
        stateContext.reset();
        stateContext.setState(FlowState.IDLE);
        stateMachine.start(true, stateContext);

        // The handler uses the main looper, so the timeout body runs on the main thread.
        timeoutHandler = new Handler(context.getMainLooper());

        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log.debug("FIRED timeout de " + connectTimeoutMs);
                if (processStatus.isConnected()) {
                    return;
                }
                log.debug("Not connected yet after " + connectTimeoutMs + " ms");
                abortWithRetry(new JustinException(400),
                        true, true);
            }
        }, connectTimeoutMs);

        // With no device, no address, or a refused connect request, a disconnect event is fired so
        // the subclass handler can report it. Only when the machine does not accept that event
        // does this abort directly with 400 and close GATT. When the event is accepted, execution
        // continues and the receiver is still registered.
        if (device == null || device.getAddress() == null
                || !bleService.connect(device.getAddress())) {
            if (!stateContext.fire(FlowEvents.FlowEvent.disconnect)) {
                abortProcess(new JustinException(400));
                return;
            }
        }

        // Removes any receiver left from an earlier attempt so only one forwards intents; when
        // none is registered, the failure is swallowed.
        unregisterGattReceiver();
        gattReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleIntent(intent);
            }
        };
        // From API 33 onward, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within
        // the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(gattReceiver, BluetoothProtocol.buildIntentFilter(),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(gattReceiver, BluetoothProtocol.buildIntentFilter());
        }

    }

    /**
     * DeviceManagerFactory calls this each time it hands out its cached manager, so the next
     * connect uses the latest device.
     */
    @Override
    public void onDeviceFound(Device device) {
        this.device = device;
    }

    @Override
    public void disconnect() {
        log.debug("Canceling MasterDeviceManager processes...");
        // Clearing running first makes internalCallback ignore any error raised during the
        // teardown below; the callback is also nulled.
        this.processStatus.setRunning(false);
        this.processStatus.setConnected(false);
        unregisterGattReceiver();
        this.callback = null;
        this.mobileKey = null;
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        disconnectGatt();
        if (this.stateContext != null) {
            this.stateContext.setState(FlowState.IDLE);
        }

        if (activeProcess != null) {
            activeProcess.stop();
        }

        log.debug("MasterDeviceManager processes cancelled");
    }

    /**
     * Unregister the broadcast receiver
     *
     * @return boolean
     */
    boolean unregisterGattReceiver() {
        // Returns false instead of throwing when the receiver is null or not registered.
        try {
            this.context.unregisterReceiver(gattReceiver);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Abort the current process and disconnect the GATT if needed
     *
     * @param exception       Exception to alert and process the response
     * @param disconnectBleGatt will force a disconnection
     */
    void abort(JustinException exception, boolean disconnectBleGatt) {
        abortWithRetry(exception, disconnectBleGatt, false);
    }

    /**
     * Abort the current process and disconnect the GATT if needed
     *
     * @param exception       Exception to alert and process the response
     * @param disconnectBleGatt will force a disconnection
     * @param retry             will inform to try another one
     */
    void abortWithRetry(JustinException exception, boolean disconnectBleGatt, boolean retry) {
        // Order matters: the key and receiver are dropped and the state is set to IDLE before the
        // error is reported, so the caller's callback sees a finished attempt.
        this.mobileKey = null;
        unregisterGattReceiver();
        if (stateContext != null) {
            stateContext.setState(FlowState.IDLE);
        }
        if (disconnectBleGatt) {
            disconnectGatt();
        }
        // Routed through internalCallback, so the error is dropped if the attempt already reported
        // a result or was cancelled.
        internalCallback.onError(exception, retry);
    }

    /**
     * If connected with Ble Gatt, tries to disconnect it.
     */
    private void disconnectGatt() {
        log.debug("tryDisconnectGattIfConnected");
        // Calls disconnect then close on the service; any exception from either is ignored so
        // aborts always reach the callback.
        try {
            if (bleService != null) {
                bleService.disconnect();
                bleService.close();
            }
        } catch (Exception ignored) {
            // do nothing
        }
    }

    /**
     * Abort the current process and disconnect the GATT
     *
     * @param exception Exception to alert and process the response
     */
    private void abortProcess(JustinException exception) {
        abort(exception, true);
    }

    /**
     * Shared single-report gate: aborts here use it, and LegacyDeviceManager passes it to the
     * protocol process too. Whichever of success or error arrives first flips running to false,
     * and later calls do nothing.
     */
    final ResultCallback internalCallback = new ResultCallback() {
        @Override
        public void onSuccess(ResponseApdu response) {
            if (processStatus.isRunning()) {
                processStatus.setRunning(false);
                timeoutHandler.removeCallbacksAndMessages(null);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }

        @Override
        public void onError(JustinException exception, boolean retry) {
            if (processStatus.isRunning()) {
                processStatus.setRunning(false);
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                }
                if (callback != null) {
                    callback.onError(exception, retry);
                }
            }
        }
    };
}
