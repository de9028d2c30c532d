/*
 * Gives BLE operations shared state and teardown: a subclass receives the context, the
 * JustinBleService and a ConnectionStatus that it shares with whoever created it. It also
 * implements MobileKeyCallback to supply key ids and receive a MobileKey. stop() clears both flags
 * in that shared status and then unregisters whatever BroadcastReceiver is held in receiver.
 */
package com.oblevex.justinmobile.obscured;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * Base class for BLE operations.
 *
 */
public abstract class BleOperation implements MobileKeyCallback {

    public static final int STATUS_0 = 0;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_1 = 1;
    public static final int STATUS_30 = 30;

    public static final int STATUS_10 = 10;
    public static final int STATUS_11 = 11;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;

    public static final int STATUS_14 = 14;
    public static final int STATUS_18 = 18;
    public static final int STATUS_22 = 22;

    public static final int STATUS_26 = 26;
    public static final int STATUS_27 = 27;

    protected BroadcastReceiver receiver;
    protected Context context;
    protected JustinBleService bleService;
    protected ConnectionStatus processStatus;
    /**
     * Starts true, and nothing in this class changes it, so isActive() reports whatever subclasses
     * set.
     */
    protected boolean active = true;
    protected MobileKey mobileKey;

    /**
     * Creates a new BLE operation with the relevant context information for this specific operation
     *
     * @param context Context of the callback
     */
    public BleOperation(Context context, JustinBleService bleService, ConnectionStatus processStatus) {
        this.context = context;
        this.bleService = bleService;
        this.processStatus = processStatus;
    }

    public boolean isActive() {
        return active;
    }

    public void stop() {
        processStatus.setRunning(false);
        processStatus.setConnected(false);

        // The status flags are cleared before unregistering, and stop ignores the boolean result,
        // so a failed unregister does not stop the flags from being reset.
        unregisterReceiver();
    }

    /**
     * Returns false instead of throwing when the context rejects the call, for example when
     * receiver was never registered or was already unregistered, so stop can be called more than
     * once.
     */
    protected boolean unregisterReceiver() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
