/*
 * Drives the connection flow for devices the factory picks when their advertisement has no
 * manufacturer data. handleIntent turns GATT broadcasts into processStatus updates and state
 * machine events. The machine advances IDLE → CONNECTED_WITH_SERVICES → READ_PROTOCOL_INFO →
 * HANDLE_PROTOCOL_VERSION. The READ_PROTOCOL_INFO handler requests a characteristic read. The
 * reply arrives as ACTION_DATA_AVAILABLE, which stores the version and fires receivedProtocolInfo.
 * HANDLE_PROTOCOL_VERSION then creates a BleOperation through BluetoothProtocol and hands it the
 * mobile key. A disconnect event from any non-IDLE state returns to IDLE and reports an error with
 * a retry decision.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.oblevex.justinmobile.obscured.FlowEvents.FlowEvent;
import com.oblevex.justinmobile.obscured.FlowEvents.FlowState;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.List;
import java.util.UUID;

import static com.oblevex.justinmobile.obscured.FlowEvents.FlowEvent.connectedWithServices;
import static com.oblevex.justinmobile.obscured.FlowEvents.FlowEvent.disconnect;
import static com.oblevex.justinmobile.obscured.FlowEvents.FlowEvent.readProtocolInfo;
import static com.oblevex.justinmobile.obscured.FlowEvents.FlowEvent.receivedProtocolInfo;
import static com.oblevex.justinmobile.obscured.FlowEvents.FlowState.CONNECTED_WITH_SERVICES;
import static com.oblevex.justinmobile.obscured.FlowEvents.FlowState.CONNECTING;
import static com.oblevex.justinmobile.obscured.FlowEvents.FlowState.HANDLE_PROTOCOL_VERSION;
import static com.oblevex.justinmobile.obscured.FlowEvents.FlowState.IDLE;
import static com.oblevex.justinmobile.obscured.FlowEvents.FlowState.READ_PROTOCOL_INFO;
import static com.oblevex.justinmobile.obscured.StateMachineBuilder.forEvent;

public class LegacyDeviceManager extends AbstractMasterDeviceManager {

    private Logger log = LoggerFactory.getLogger(LegacyDeviceManager.class);

    public LegacyDeviceManager(Context context, JustinBleService bleService, Device device) {
        super(context, bleService, device);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        log.debug("Action: " + action + " State: " + this.stateContext.getState());

        switch (action) {
            case "com.oblevex.bluetooth.ACTION_GATT_CONNECTED":
                // Cancels the connect timeout and marks the link connected, so a timeout that
                // still runs sees connected and returns.
                timeoutHandler.removeCallbacksAndMessages(null);
                processStatus.setConnected(true);
                break;

            case "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED":
                processStatus.setConnected(false);
                // In IDLE, which every abort and disconnect() set, a link drop is ignored so it
                // cannot report a second error.
                if (stateContext.getState() == FlowState.IDLE) {
                    //Do nothing
                } else {
                    log.debug("ACTION_GATT_DISCONNECTED received");
                    // The 406 code is stored before firing so the disconnect handler can base its
                    // retry decision on it.
                    stateContext.exception = new JustinException(406);
                    stateContext.fire(FlowEvent.disconnect);
                }
                break;

            case "com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED":
                // Services advance the flow only while the attempt is running and GATT has
                // reported connected; otherwise the broadcast is just logged.
                if (processStatus.isRunning() && processStatus.isConnected()) {
                    log.debug("Triggering connectedWithServices when: "
                            + this.stateContext.getState().name());
                    stateContext.fire(FlowEvent.connectedWithServices);
                } else {
                    log.info(String.format("Triggered connectedWithServices when running: %s and connected: %s", processStatus.isRunning(), processStatus.isConnected()));
                }
                break;

            case "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE":
                String data = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA");
                log.debug("Received data: " + data + " " + LegacyDeviceManager.class.getName());

                if (this.stateContext.getState() == FlowState.READ_PROTOCOL_INFO) {
                    // A reply must be six hex characters. The first two must be "01", and the
                    // remaining four become the version. For example, "010200" gives "0200", a
                    // supported version. With any other first pair no event fires; a length other
                    // than six fires unexpectedResponse.
                    if (data.length() == 6) {
                        String protocolVersion = data.substring(0, 2);
                        String version = data.substring(2);
                        if (protocolVersion.compareTo("01") == 0) {
                            byte[] versionBytes = HexUtils.hexToBytes(version);
                            ByteArrays.validateBytes(versionBytes);

                            // The version goes from hex to bytes and back to hex before it is
                            // stored for HANDLE_PROTOCOL_VERSION.
                            this.stateContext.protocolVersion = ByteUtils.bytesToHex(versionBytes);
                            log.debug("trigger receivedProtocolInfo");
                            stateContext.fire(FlowEvent.receivedProtocolInfo);
                        }
                    } else {
                        stateContext.fire(FlowEvent.unexpectedResponse);
                    }
                } else {
                    log.debug("New data and not in READ_PROTOCOL_INFO");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void buildStateMachine() {

        // Built once per manager. Since the factory caches managers, later connects reuse this
        // machine.
        if (this.stateMachine != null) {
            return;
        }

        // Nested then() calls list the events allowed from each target state.
        // CONNECTED_WITH_SERVICES accepts readProtocolInfo or disconnect, READ_PROTOCOL_INFO
        // accepts receivedProtocolInfo or disconnect, and HANDLE_PROTOCOL_VERSION accepts only
        // disconnect. Every disconnect leads back to IDLE; no disconnect transition starts at IDLE
        // itself.
        this.stateMachine = StateMachineBuilder
                .<StateContext>start(FlowState.IDLE)
                .<StateContext>withTransitions(forEvent(connectedWithServices).to(CONNECTED_WITH_SERVICES)
                                .then(forEvent(readProtocolInfo).to(READ_PROTOCOL_INFO)
                                        .then(forEvent(receivedProtocolInfo).to(HANDLE_PROTOCOL_VERSION)
                                                .then(forEvent(disconnect).to(IDLE)),
                                                forEvent(disconnect).to(IDLE)),
                                        forEvent(disconnect).to(IDLE))
                ).build(new StateMachineConfig());
    }

    @Override
    protected void registerStateHandlers() {
        this.stateMachine
                .onState(IDLE, new StateAction<StateContext>() {

                    @Override
                    public void execute(StateContext context) {
                    }
                })
                .onEvent(disconnect, new StateAction<StateContextBase>() {

                    @Override
                    public void execute(StateContextBase context) {
                        if (stateContext.exception != null) {
                            // Retry is set for code 409, and for code 406 only while an active
                            // process exists. Any other stored code, such as 412, is reported
                            // without retry. With no stored exception, code 400 is reported
                            // without retry. GATT is closed in every case.
                            boolean retry = stateContext.exception.getErrorCode() == 409
                                    || (stateContext.exception.getErrorCode() == 406
                                    && activeProcess != null && activeProcess.isActive());
                            abortWithRetry(stateContext.exception, true, retry);
                        } else {
                            abort(new JustinException(400), true);
                        }
                    }
                })

                /**
                 * When connection is being created
                 */
                .onState(CONNECTING, new StateAction<StateContext>() {

                    @Override
                    public void execute(StateContext context) {
                    }
                })

                /**
                 * When connected, read available GATT services
                 */
                .onState(CONNECTED_WITH_SERVICES, new StateAction<StateContext>() {

                    @Override
                    public void execute(StateContext context) throws Exception {

                        log.debug("CONNECTED AND GOT SERVICES");
                        // Fires at once, so entering this state moves straight on to
                        // READ_PROTOCOL_INFO.
                        context.fire(readProtocolInfo);
                    }
                })

                .onState(READ_PROTOCOL_INFO, new StateAction<StateContext>() {

                    @Override
                    public void execute(StateContext context) {
                        log.debug("READ_PROTOCOL_INFO");
                        Optional<List<BluetoothGattService>> supportedGattServices =
                                Optional.fromNullable(bleService.getSupportedGattServices());
                        // Exactly one GATT service is required. A null list, zero services or
                        // several all give code 409, which the disconnect handler reports with
                        // retry.
                        if (!supportedGattServices.isPresent()
                                || supportedGattServices.get().size() != 1) {
                            log.debug("NO_SERVICES_FOUND_ERROR");
                            context.exception = new JustinException(409);
                            context.fire(disconnect);
                            return;
                        }
                        List<BluetoothGattService> serviceList = supportedGattServices.get();
                        // The version characteristic is looked up on that one service.
                        BluetoothGattService bleGattService = serviceList.get(0);
                        // Gets the ble characteristic
                        @SuppressWarnings("ConstantConditions")
                        final BluetoothGattCharacteristic bluetoothVersion =
                                bleGattService.getCharacteristic(
                                        UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));

                        // Read the protocol version
                        if (!bleService.readCharacteristic(bluetoothVersion)) {
                            // The read request was refused. Disconnect fires without setting an
                            // exception here; a successful read instead answers later as
                            // ACTION_DATA_AVAILABLE in handleIntent.
                            context.fire(disconnect);
                            return;
                        }
                        log.debug("VERSION INFO SUCCESSFULLY READ");
                    }
                })

                .onState(HANDLE_PROTOCOL_VERSION, new StateAction<StateContext>() {

                    @Override
                    public void execute(StateContext context) {
                        log.debug("HANDLE_PROTOCOL_VERSION");

                        // Becomes true when the stored version is empty or not among
                        // SUPPORTED_VERSIONS ("0100", "0200", compared ignoring case).
                        boolean error = false;

                        log.debug("lock version: " + stateContext.protocolVersion);

                        /*
                        Comprobamos que en protocolVersion tenemos el valor correcto
                         */
                        if (TextUtils.isEmpty(stateContext.protocolVersion) || !BluetoothProtocol.isSupportedVersion(stateContext.protocolVersion)) {

                            log.debug("Error managing received version");
                            error = true;
                        }

                        // Unregistered on both branches, so later GATT broadcasts no longer reach
                        // this manager's handleIntent.
                        unregisterGattReceiver();

                        if (error) {
                            // Code 412 makes the disconnect handler report without retry.
                            context.exception = new JustinException(412);
                            log.info(context.exception.getMessage());
                            context.fire(disconnect);
                        } else {
                            // "0100" yields a BleKeyExchangeSession and "0200" a StackCoordinator.
                            // The process gets internalCallback, so its result passes the
                            // single-report gate and cancels the timeout.
                            activeProcess = BluetoothProtocol.createProcess(stateContext.protocolVersion,
                                    LegacyDeviceManager.this.context, bleService, internalCallback, processStatus);
                            if (activeProcess == null) {
                                context.fire(disconnect);
                                return;
                            }
                            // Hands over the key stored by connect.
                            activeProcess.handleMobileKey(mobileKey);
                        }
                    }
                });
    }
}
