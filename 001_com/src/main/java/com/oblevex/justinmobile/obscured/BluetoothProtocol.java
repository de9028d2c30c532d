package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.content.IntentFilter;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;

/**
 * Maps protocol version strings to processes and lists the GATT broadcast actions that managers
 * listen for.
 */
public class BluetoothProtocol {

    private static Logger log = LoggerFactory.getLogger(BluetoothProtocol.class);
    public static final String VERSION_0100 = "0100";
    public static final String VERSION_0200 = "0200";

    /**
     * Build an intent filter with all the GATT actions needed
     *
     * @return intent filter
     */
    public static IntentFilter buildIntentFilter() {
        // Actions that a handler does not switch on fall through to its default case.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED");
        return intentFilter;
    }

    /**
     * Check if current protocol version is supported
     *
     * @return boolean
     */
    public static boolean isSupportedVersion(String lockVersion) {
        // The comparison ignores case. A null version matches nothing, so the method returns
        // false.
        for (String supportedVersion : SUPPORTED_VERSIONS) {
            if (supportedVersion.equalsIgnoreCase(lockVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must stay in step with the cases in createProcess.
     */
    public static final String[] SUPPORTED_VERSIONS = {VERSION_0100, VERSION_0200};

    /**
     * Creates a process depending on the Bluetooth protocol version.
     *
     * @param version Version detected.
     * @return Process depending on the version. Null if we are not able to find an appropriate
     * process.
     */
    public static BleOperation createProcess(String version, Context context,
                                             JustinBleService bleService, ResultCallback callback,
                                             ConnectionStatus connectionStatus) {
        // The switch compares with equals and throws NullPointerException on a null version. An
        // unknown version returns null.
        switch (version) {
            case VERSION_0100:
                log.debug("SALTO_BLUETOOTH_VERSION_0100");
                return new BleKeyExchangeSession(context, bleService, callback, connectionStatus);
            case VERSION_0200:
                log.debug("SALTO_BLUETOOTH_VERSION_0200");
                return new StackCoordinator(context, bleService, callback, connectionStatus);
            default:
                return null;
        }
    }
}
