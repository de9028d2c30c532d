package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * BLE scanner handling, supports legacy and current scanning versions
 */
public class BleScanner {

    /**
     * Callback interface to be implemented by high level components to handle scan results
     */
    public interface ScanResultCallback {
        void onScanResult(Device device);
    }

    /**
     * BLE scanner handler
     */
    private AbstractBleScanner scanner;

    /**
     * Parent context to derive bluetooth services from
     */
    private Context context;

    /**
     * The context is kept so each startScan can fetch the Bluetooth service.
     */
    public BleScanner(Context context) {
        this.context = context;
    }

    /**
     * @return get internal scanner object
     */
    @VisibleForTesting
    public AbstractBleScanner getScanner() {
        return scanner;
    }

    /**
     * Stop scanning and reset resources
     */
    public void stopScan() {
        // Calls the scanner's stop. Does nothing before the first startScan.
        if (scanner != null) {
            scanner.stop();
        }
    }

    /**
     * Reset scanner to a fresh default state
     */
    public void resetScanner() {
        // Calls the scanner's stop. Does nothing before the first startScan.
        if (scanner != null) {
            scanner.stop();
        }
    }

    /**
     * Start scanning for BLE devices
     *
     * @param scanInterval    scan interval passed to the scanner
     * @param callbackHandler callback handler to receive scan results
     * @throws JustinException if starting the scan fails
     */
    public void startScan(int scanInterval, ScanResultCallback callbackHandler) throws JustinException {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        // Every call builds a new scanner for the running API level and replaces the reference
        // from any earlier call.
        if (AndroidVersions.isLollipopOrLater()) {
            scanner = new LollipopScanner(context, bm);
        } else {
            scanner = new PreLollipopBleScanner(context, bm);
        }

        scanner.startScan(scanInterval, callbackHandler);
    }
}
