package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.SdkConstants;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base BLE scanner. It polls the discovered devices and reports the closest one to the callback.
 */
abstract class AbstractBleScanner {

    /**
     * Used only in a log message; the real scan length is the timeoutMs passed to startScan.
     */
    private final float scanTimeout = 5 * 1000;
    /**
     * Fallback TX power when the advertisement has no TX power record, so pathloss becomes -8
     * minus rssi.
     */
    private final int defaultRssi = -8;
    /**
     * Compared with pathloss values; one device at or under it ends the scan at the next poll.
     */
    private final float rssiThreshold = 50;
    private final float pollIntervalMs = 500;
    BluetoothAdapter bluetoothAdapter;// Bluetooth adapter for interaction with Bluetooth Hardware in the Phone
    private Logger log = LoggerFactory.getLogger(AbstractBleScanner.class);
    private Handler handler;
    private BleScanner.ScanResultCallback callback; // Optional callback interface if you want to know the result of the scan
    private Context context; // Context related to the scanning action
    private float maxPolls;
    /**
     * At 500 ms per poll, 10 polls means 5 s before the scan settles for a device over the
     * threshold. With timeoutMs under 5000, maxPolls is reached first, those devices are discarded
     * and the callback gets null.
     */
    private float minPolls = 10;
    private int pollCount; // Progress status of the scanning
    private DeviceListAdapter results; // Array with the devices we want to handle with

    private AtomicBoolean scanning = new AtomicBoolean();

    // Runnable that keeps polling the results as part of the scan logic. It calls finishScan() when appropriate
    private Runnable pollRunnable = new Runnable() {

        @Override
        public void run() {
            // A poll already posted can still run after stop or finishScan; this flag makes it a
            // no-op.
            if (!scanning.get()) {
                return;
            }
            log.debug("CALLED RUNNABLE: " + pollCount);

            boolean foundUnderThreshold = false;
            int currRssi;
            for (int i = 0; i < results.getCount(); i++) {

                // Check the pathloss of every found device against the threshold
                currRssi = results.getDeviceId(i);

                if (currRssi <= rssiThreshold) {
                    foundUnderThreshold = true;
                    log.debug(String.format(Locale.US, "FOUND UNDER THRESHOLD: %d Address: %s", currRssi, results.getDevice(i).getAddress()));
                } else {
                    // all that are found over the threshold are in a non-desired range.
                    log.debug(String.format(Locale.US, "FOUND OVER THRESHOLD: %d Address: %s", currRssi, results.getDevice(i).getAddress()));
                }
            }
            if (foundUnderThreshold) {
                // Connect to a Peripheral under the desired threshold (e.g. 50 db or less)
                finishScan();
            } else {
                // If no devices were found below the threshold, check if we're timing out
                pollCount++;
                if (pollCount >= minPolls && results.getCount() > 0) {
                    log.debug(String.format(Locale.US, "FOUND peripherals OVER pathloss and connecting to the highest after %dms", ((int) scanTimeout)));
                    // Connect to the peripheral with the lowest pathloss registered
                    finishScan();
                } else if (pollCount >= maxPolls) {
                    log.debug("NO peripherals FOUND BELOW pathloss");
                    // finish the scanning and vacuum the devices
                    results.clear();
                    finishScan();
                } else {
                    // Keep scanning
                    handler.postDelayed(pollRunnable, (long) pollIntervalMs);
                }
            }
        }

        /**
         * Called by the scanning process when considered to finish it
         */
        private void finishScan() {
            // Cleared first so device reports arriving while the platform scan stops are ignored.
            scanning.set(false);
            log.debug("Finished Scanning");

            // Kill the platform scanner
            stopPlatformScan();

            // Remove the runnable that was responsible of polling the results to avoid calling this method again
            handler.removeCallbacks(this);

            if (callback != null) {
                if (results != null && results.getCount() > 0) {
                    // Sorted ascending by getRssi, so index 0 holds the lowest value.
                    sortResults();
                    callback.onScanResult(results.getDevice(0));

                } else {
                    // The callback fires once per finished scan, with null when nothing qualified.
                    callback.onScanResult(null);
                }
            }
        }
    };
    /**
     * Creates a new AbstractBleScanner
     *
     * @param context          Context in which the scanner is attached
     * @param bluetoothManager Source of the Bluetooth adapter used for scanning
     * @throws JustinException if the important objects could not be initialized or there was a problem with Bluetooth
     */
    AbstractBleScanner(Context context, @NonNull BluetoothManager bluetoothManager) throws JustinException {

        // 403 means no manager or no adapter, 405 a disabled adapter. Without location services
        // the code is 505 on Android 10 and later and 502 before.
        this.context = context;
        if (bluetoothManager != null) {
            this.bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            throw new JustinException(403);
        }
        if (bluetoothAdapter == null) {
            throw new JustinException(403);
        } else if (!bluetoothAdapter.isEnabled()) {
            throw new JustinException(405);
        } else {
            // Make sure we have the needed permissions
            if (PermissionHelper.requiresRuntimePermissions(this.context)) {
                // Check if the user disabled their gps services
                if (!isLocationEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        throw new JustinException(505);
                    }
                    throw new JustinException(502);
                }
            }
            if (results == null) {
                results = new DeviceListAdapter();
            } else {
                results.clear();
            }
        }
    }

    public abstract void startPlatformScan();

    /**
     * Polls the results after a defined time
     *
     * @param timeoutMs Max time in milliseconds the scan can last
     * @param callback  Optional callback to notify the process through methods implemented in it
     */
    public void startScan(int timeoutMs, BleScanner.ScanResultCallback callback) {
        this.callback = callback;
        if (results != null) {
            results.clear();
        }
        pollCount = 0;
        // 5000 ms gives 10 polls; a timeout of 0 ends at the first poll.
        maxPolls = timeoutMs / pollIntervalMs;

        // Start polling results on the main thread
        handler = new Handler(Looper.getMainLooper());

        // The first poll runs on the main looper 500 ms from now.
        handler.postDelayed(pollRunnable, (long) pollIntervalMs);
        scanning.set(true);

        // Launch the correct type of scanner in the corresponding API
        startPlatformScan();
    }

    /**
     * Stops the scan and clears everything.
     */
    public void stop() {
        stopScan();
    }

    /**
     * Stops the scanning process
     */
    private void stopScan() {

        // Unlike finishScan, stopping never invokes the callback.
        scanning.set(false);

        // Kill the scanner
        stopPlatformScan();

        // Reset the internal state
        results.clear();
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    public abstract void stopPlatformScan();

    /**
     * Clears the internal device results.
     */
    public void reset() {
        // Reset the peripherals list
        results = new DeviceListAdapter();
    }

    /**
     * Sorts the internal results from lowest rssi to highest rssi.
     */
    private void sortResults() {
        if (results != null && results.getCount() > 1) {
            results.sortDevices(new Comparator<Device>() {
                @Override
                public int compare(Device lhs, Device rhs) {
                    return lhs.getRssi().compareTo(rhs.getRssi());
                }
            });
        }
    }

    /**
     * Checks if the location services are enabled. Needed for scanning to work correctly.
     *
     * @return True if they are enabled. False in other case
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isLocationEnabled() {
        // Only the GPS provider is checked. A missing LocationManager or any exception counts as
        // disabled.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        boolean gps_enabled;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            return false;
        }

        return gps_enabled;

    }

    /**
     * BLE device found handler.
     * It is responsible for processing the new device and reject it if it's not valid.
     */
    void onDeviceFound(final int rssi, final BluetoothDevice device, byte[] scanRecord) {
        if (!scanning.get()) {
            return;
        }
        // Readings of 0 or more are dropped.
        if (rssi < 0) {

            log.debug(String.format(Locale.US, "New LE Device: %s @ %d %s",
                    device.getName(),
                    rssi,
                    device.getAddress()));

            // Records are keyed by advertising data type: 7 is the complete list of 128-bit
            // service UUIDs, 10 the TX power level, 255 manufacturer specific data.
            SparseArray<AdRecord> records = AdRecord.parseRecords(scanRecord);
            if (records.size() == 0) {
                log.debug("Scan Record Empty");
            } else {
                log.debug("Scan Record: " + records.toString());
            }

            // Get the TX power and device capabilities to determine path loss
            boolean isLegacyDevice = false;
            boolean peripheralProximityDetected = false;
            boolean validDeviceFound = false;
            int pathloss;
            int txPower = defaultRssi;
            DeviceStatusFrame deviceStatusFrame = null;

            // Search for the service class UUID
            if (records.get(AdRecord.TYPE_UUIDS_128_COMPLETE) != null &&
                    Arrays.equals(SdkConstants.LEGACY_SERVICE_UUID, AdRecord.getPayloadCopy(records.get(AdRecord.TYPE_UUIDS_128_COMPLETE)))) {
                log.debug("Found legacy device");
                isLegacyDevice = true;
                validDeviceFound = true;
            }


            // Search for the TX Power
            if (records.get(AdRecord.TYPE_TX_POWER) != null) {
                // If you find it, parse it to determine a more reliable pathloss
                txPower = AdRecord.getTxPower(records.get(AdRecord.TYPE_TX_POWER));
            }

            // Search for the manufacturer specific data
            if (records.get(AdRecord.TYPE_MANUFACTURER_DATA) != null) {
                deviceStatusFrame = AdRecord.getManufacturerData(records.get(AdRecord.TYPE_MANUFACTURER_DATA));

                if (deviceStatusFrame != null && deviceStatusFrame.isStatusFrame()) {
                    validDeviceFound = true;
                    log.debug("Found manufacturer data");

                    if (deviceStatusFrame.isNear()) {
                        peripheralProximityDetected = true;
                    }
                }
            }

            // Check if we will connect to the discovered device.
            // A non-legacy device reporting proximity is ignored when its pathloss is over the threshold
            pathloss = txPower - rssi;
            // With txPower -8 and rssi -70 the pathloss is 62, over 50, so a non-legacy device
            // reporting proximity is dropped. Legacy devices are never dropped here.
            if (!isLegacyDevice && peripheralProximityDetected && pathloss > rssiThreshold) {
                log.debug("Proximity WR detected, ignoring peripheral");
                validDeviceFound = false;
            }

            if (validDeviceFound && scanning.get()) {
                // deviceStatusFrame is assigned more than once, so the anonymous Runnable needs
                // this final copy.
                final DeviceStatusFrame frameCopy = deviceStatusFrame;

                // Save the peripheral and add it to the results
                Handler mainHandler = new Handler(context.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Device newDevice = new Device(device, pathloss, frameCopy);
                        // Scanning may have stopped between post and run; the device is then
                        // discarded.
                        if (!scanning.get()) {
                            return;
                        }
                        if (newDevice.isSupportedDevice()) {
                            results.addDevice(newDevice);
                            results.notifyDataSetChanged();
                            log.debug("Added device: " + device.getName());
                        }
                    }
                });
            }
        }
    }
}
