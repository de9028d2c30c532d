/*
 * Runs one mobile-key session over BLE. handleMobileKey creates a JustinStackLayer, registers a
 * broadcast receiver for GATT events and enables notifications on the receive characteristic. Each
 * hex string arriving as ACTION_DATA_AVAILABLE goes to the stack engine, and its response is
 * written to the transmit characteristic of the first GATT service. A disconnect, any processing
 * error or stop() goes through resetState, which drops the engine and receiver and reports through
 * onKeyProcessCompleted. That call turns either the key's tag-eleven result or the stored
 * errorCode into a ResultCallback call.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.google.common.base.Optional;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.common.OpResult;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.util.List;
import java.util.UUID;

/**
 * Entry point for processing mobile message loop.
 * Handles BLE communication.
 */
public class StackCoordinator extends BleOperation implements KeyProcessListener,
        MobileKeyTagger {

    private Logger logger = LoggerFactory.getLogger(StackCoordinator.class);

    private ResultCallback callback;

    /**
     * Null outside a session. sendCommand treats a null engine as error 413 and ends the session.
     */
    private JustinStackLayer stackEngine;

    /**
     * onKeyProcessCompleted reports this when the key holds no operation result. sendCommand overwrites it
     * before ending the session.
     */
    private int errorCode = 400;

    /**
     * Only stores its collaborators. No receiver or engine exists until handleMobileKey is called.
     */
    public StackCoordinator(Context context, JustinBleService bleService,
            ResultCallback callback,
            ConnectionStatus justinProcessStatus) {
        super(context, bleService, justinProcessStatus);
        this.callback = callback;
    }

    /**
     * The receiver object is created once and reused across sessions. handleMobileKey unregisters
     * it first so it is never registered twice.
     */
    private void registerStatusReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any event arriving while the process is not running is answered with error
                    // 407 and otherwise ignored.
                    if (!processStatus.isRunning()) {
                        // Operation rejected.
                        callback.onError(new JustinException(407), false);
                        return;
                    }
                    final String action = intent.getAction();
                    if ("com.oblevex.bluetooth.ACTION_GATT_CONNECTED".equals(action)) {
                        logger.debug("ACTION_GATT_CONNECTED received");
                        // Only the flag changes here. Nothing is written to the device until it
                        // first sends data, because writes happen only in sendCommand.
                        processStatus.setConnected(true);
                    } else if ("com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED".equals(action)) {
                        logger.debug("ACTION_GATT_DISCONNECTED received");
                        // Ends the session with whatever errorCode holds, which is 400 unless
                        // something set it earlier.
                        resetState();
                    } else if ("com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR".equals(action)) {
                        logger.debug("ACTION_GATT_WROTE_DESCRIPTOR received");
                    } else if ("com.oblevex.bluetooth.ACTION_DATA_AVAILABLE".equals(action)) {
                        String data = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA");
                        logger.debug("ACTION_DATA_AVAILABLE: "+data);
                        sendCommand(data);
                    } else if ("com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED".equals(action)) {
                        logger.debug("ACTION_DATA_WRITE_FINISHED");
                        // Cleared once a write completes. onKeyProcessCompleted passes isActive() along
                        // with the error code.
                        active = false;
                    }
                }
            };
        }
        context.registerReceiver(receiver, BluetoothProtocol.buildIntentFilter());
    }

    /**
     * Every failure maps to a code and then ends the session: no engine, non-hex input or a failed
     * write give 413, an unknown stack version gives 412, an invalid key gives 402, and anything
     * else gives 413. The specific handlers must stay ahead of the catch-all Exception handler.
     */
    private void sendCommand(String command) {
        try {
            if (stackEngine != null) {
                if (HexUtils.isHex(command)) {
                    byte[] response = stackEngine.process(HexUtils.hexToBytes(command));
                    final Optional<List<BluetoothGattService>> optionalGattServices =
                            Optional.fromNullable(bleService.getSupportedGattServices());
                    if (!(optionalGattServices.isPresent()
                            && optionalGattServices.get().size() >= 1)) {
                        throw new Exception("Gatt service not found");
                    }
                    // Only the first service is used, the same index enableNotifications relies
                    // on. If the characteristic is absent, the resulting NullPointerException
                    // falls into the catch-all and gives 413.
                    BluetoothGattService gattRxService = optionalGattServices.get().get(0);
                    BluetoothGattCharacteristic characteristicTx = gattRxService.getCharacteristic(
                            UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                    characteristicTx.setValue(response);
                    if (!bleService.writeCharacteristic(characteristicTx)) {
                        throw new Iso7816Exception(
                                "StackCoordinator error: Couldn't write BLE characteristic");
                    }
                } else {
                    throw new Iso7816Exception(
                            "StackCoordinator error: Received non-hex data!");
                }
            } else {
                throw new Iso7816Exception(
                        "StackCoordinator error: NO stack initialized");
            }
        } catch (Iso7816Exception e) {
            logger.verbose("Unrecoverable stack error: " + e.getLocalizedMessage());
            setErrorCode(413);
            resetState();
        } catch (UnknownStackException e) {
            logger.verbose("Unknown stack version identified");
            setErrorCode(412);
            resetState();
        } catch (InvalidKeyException e) {
            logger.verbose("Invalid key: " + e.getLocalizedMessage());
            setErrorCode(402);
            resetState();
        } catch (Exception e) {
            logger.verbose("Unknown BLE error");
            setErrorCode(413);
            resetState();
        }
    }

    /**
     * Order matters: dropping the engine and receiver stops further commands, then onKeyProcessCompleted
     * reports using the errorCode the caller set, and only then is the status cleared.
     */
    private void resetState() {
        stackEngine = null;
        unregisterReceiver();
        onKeyProcessCompleted();
        processStatus.setConnected(false);
        processStatus.setRunning(false);
    }

    private void enableNotifications() {
        // Enable notifications on the RX characteristic to receive data.
        final Optional<List<BluetoothGattService>> optionalGattServices =
                Optional.fromNullable(bleService.getSupportedGattServices());
        // With no services found, notifications are simply not enabled and no error is raised.
        if (optionalGattServices.isPresent() && optionalGattServices.get().size() >= 1) {
            BluetoothGattService gattRxService = optionalGattServices.get().get(0);
            BluetoothGattCharacteristic characteristicRx = gattRxService.getCharacteristic(
                    UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));
            bleService.enableCharacteristicNotification(characteristicRx, true);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // The running check means stop() reports only for a live session, so calling it again, or
        // with no session, triggers no second callback.
        if (processStatus.isRunning()) {
            resetState();
        }
    }

    @Override
    public void onKeyProcessCompleted() {
        // Relies on mobileKey having been set by handleMobileKey.
        KeyTag keyTag = mobileKey.getKeyTag(new KeyTagId(KeyTagId.TAG_ELEVEN));
        ResponseApdu logData = new ResponseApdu(keyTag.getData());
        if (logData.getOpResult() != null) {
            OpResult.Group group = OpResult.getGroup(logData.getOpResult().byteValue());
            // Both accepted and rejected results go to onSuccess with the log data. Only other
            // results are treated as errors.
            if (group == OpResult.Group.ACCEPTED || group == OpResult.Group.REJECTED) {
                callback.onSuccess(logData);
            } else {
                switch (logData.getOpResult().byteValue()) {
                    case 0x01:
                        callback.onError(new JustinException(414), false);
                        break;
                    case 0x05:
                        callback.onError(new JustinException(402), false);
                        break;
                    default:
                        callback.onError(new JustinException(400), false);
                }
            }
        } else {
            // Reached when the key holds no result. isActive() is true only if no write has
            // finished since handleMobileKey set active.
            callback.onError(new JustinException(errorCode), isActive());
        }
    }

    @Override
    public String[] getKeyIds() {
        return new String[]{"0200"};
    }

    @Override
    public void handleMobileKey(MobileKey mobileKey) {
        // Resets all per-session state: active is true, errorCode returns to 400, and a fresh
        // engine receives this object as both its listener and its tagger.
        this.mobileKey = mobileKey;
        active = true;
        errorCode = 400;
        stackEngine = new JustinStackLayer(this, this);
        unregisterReceiver();
        registerStatusReceiver();
        enableNotifications();
    }

    /**
     * The stored value is reported only if onKeyProcessCompleted later finds no operation result.
     * The next handleMobileKey resets it to 400.
     */
    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public MobileKey getMobileKey() {
        return mobileKey;
    }

    @Override
    public Pair<MobileKey, Boolean> retrieveKey(String installationKey) {
        // Always throws, so callers cannot retrieve a key through this class.
        throw new UnsupportedOperationException("This version only supports non rw keys");
    }
}
