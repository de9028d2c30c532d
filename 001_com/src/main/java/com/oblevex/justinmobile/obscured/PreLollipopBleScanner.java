package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * This implementation scans for BLE devices in the Android APIs 18-20
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
final class PreLollipopBleScanner extends AbstractBleScanner {

    /**
     * Separate logger because the base class's logger is private.
     */
    private Logger log = LoggerFactory.getLogger(PreLollipopBleScanner.class);

    /**
     * leScanCallback is set only after super returns, so the base constructor must not start a
     * scan.
     */
    PreLollipopBleScanner(Context context, @NonNull BluetoothManager bluetoothManager) throws JustinException {
        super(context, bluetoothManager);
    }

    /**
     * Implementation of LeScanCallback.
     * Just forwards the messages from the Android platform to the internal BleScanner state machine
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Reorders the platform's (device, rssi, record) arguments to match onDeviceFound.
            onDeviceFound(rssi, device, scanRecord);
        }
    };

    @Override
    public void startPlatformScan() {
        // Pre Lollipop (APIs 18-20)
        log.debug("Starting pre Lollipop scanning...");
        // stopLeScan must get this same callback instance to stop the scan; keeping it in a field
        // ensures that.
        bluetoothAdapter.startLeScan(leScanCallback);
    }


    @Override
    public void stopPlatformScan() {
        bluetoothAdapter.stopLeScan(leScanCallback);
    }
}
