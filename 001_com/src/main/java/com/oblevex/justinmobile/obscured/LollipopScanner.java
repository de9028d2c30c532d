/*
 * Runs a Bluetooth LE scan through the platform BluetoothLeScanner and hands each reported device
 * to the inherited onDeviceFound, with its signal strength and raw scan-record bytes.
 * startPlatformScan registers the scanCallback field and stopPlatformScan unregisters that same
 * instance, so both must keep using this one field for stopping to match the running scan. Single
 * and batched results go through the same processing path.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class LollipopScanner extends AbstractBleScanner {
    private Logger log = LoggerFactory.getLogger(LollipopScanner.class);

    private ScanCallback scanCallback = new ScanCallback() {

        private void processResult(ScanResult result) {
            int rssi = result.getRssi();
            BluetoothDevice bleDevice = result.getDevice();
            ScanRecord rec = result.getScanRecord();
            // Results without a scan record or record bytes are dropped, so onDeviceFound always
            // receives a non-null byte array.
            if (rec == null || rec.getBytes() == null) {
                return;
            }
            onDeviceFound(rssi, bleDevice, rec.getBytes());
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            processResult(result);
        }

        // Batched delivery is unpacked so each result gets the same check as a single result.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                processResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    LollipopScanner(Context context, @NonNull BluetoothManager bluetoothManager) throws JustinException {
        super(context, bluetoothManager);
    }

    @Override
    public void startPlatformScan() {
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        // An empty filter list places no restriction on reported devices, and low-latency mode
        // favours faster results over power use.
        List<ScanFilter> filters = new ArrayList<>();
        log.debug("Starting post Lollipop scanning...");
        scanner.startScan(filters, settings, scanCallback);
    }

    @Override
    public void stopPlatformScan() {
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        // getBluetoothLeScanner may return null, and then there is no scan to stop.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
