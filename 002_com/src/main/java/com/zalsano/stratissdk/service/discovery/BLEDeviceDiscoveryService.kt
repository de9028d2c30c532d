/*
 * Scans over Bluetooth LE for a given set of locks and marks each one actionable once its
 * advertisement is decoded and matched by serial number. discoverDevices resets the locks, stores
 * them and starts a low-latency scan with this object as the ScanCallback. onScanResult updates
 * the matching lock and reports it to the listener. When the collection reports every BLE lock
 * scanned, stopDiscovery stops the scan and signals completion. The listener must be set before
 * the scan starts, or reports are lost.
 */
package com.zalsano.stratissdk.service.discovery

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

import com.zalsano.stratissdk.ble.decoding.BLEAdvertisementDecoder
import com.zalsano.stratissdk.error.ScanError
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.BLEEvent
import com.zalsano.stratissdk.model.lock.StratisLock
import com.zalsano.stratissdk.model.lock.StratisLockCollection

class BLEDeviceDiscoveryService(private val context: Context): ScanCallback(),
    DiscoveryService {
    /**
     * Resolved on first use; the adapter can be null, which is why every use goes through a safe
     * call.
     */
    private val bluetoothAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val bluetoothManager: BluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    private var bluetoothScanner: BluetoothLeScanner? = null
    internal var listener: DiscoveryServiceListener? = null
    private val bleAdvertisementDecoder = BLEAdvertisementDecoder()
    /**
     * Nothing here adds to this list, so startScan gets no filters and every advertisement reaches
     * onScanResult, where matching by serial number happens.
     */
    private var filters = mutableListOf<ScanFilter>()

    private var stratisLockCollection: StratisLockCollection =
        StratisLockCollection(mutableListOf())

    override fun discoverDevices(devices: Collection<StratisLock>) {
        for (device in devices) {
            // Clearing the flag means a lock turns actionable only when seen in this scan, and the
            // duplicate check in onScanResult starts fresh.
            device.isActionable = false
        }

        stratisLockCollection = StratisLockCollection(devices)
        // With no adapter the scanner stays null, the startScan call below does nothing, and no
        // callback follows.
        bluetoothScanner = bluetoothAdapter?.bluetoothLeScanner
        Logger.info(BLEEvent.ScanStarted.value, this)

        val scanSettings =
            ScanSettings.Builder().also { builder ->
                builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            }

        bluetoothScanner?.startScan(filters, scanSettings.build(), this)
    }

    internal fun stopDiscovery(notifyListener: Boolean = true) {
        Logger.info(BLEEvent.ScanStopped.value, this)
        // stopScan is called only while the adapter is enabled; passing notifyListener false stops
        // the scan without a completion callback.
        if (bluetoothAdapter?.isEnabled == true) bluetoothScanner?.stopScan(this)
        if (notifyListener) listener?.deviceDiscoveryServiceCompleted(this)
    }


    override fun onScanResult(callbackType: Int, result: ScanResult) {
        // Results without a scan record, and records the decoder returns null for, are dropped.
        result.scanRecord?.let { record ->
            val bleAdvData = bleAdvertisementDecoder.decodeAdvertisementData(
                record.deviceName,
                record.serviceData,
                record.manufacturerSpecificData
            ) ?: return

            var existingLock = stratisLockCollection.lockWithSerialNumber(bleAdvData.serialNumber)
            // Later advertisements from a lock already matched are ignored, so the listener gets
            // each lock at most once per discovery.
            if (existingLock?.isActionable == true) return

            // apply returns the lock itself, so the elvis return fires only when no requested lock
            // has this serial number.
            existingLock?.apply {
                this.isActionable = true
                this.advertisementData = bleAdvData
                this.bluetoothDevice = result.device
                this.rssi = result.rssi
            } ?: return

            Logger.info(
                BLEEvent.ScannedDevice.value,
                this,
                "${existingLock.name} ${existingLock.advertisementData?.serialNumber}"
            )
            listener?.deviceDiscoveryServiceDiscoveredDevices(this, arrayListOf(existingLock))

            // For example, with three BLE locks requested, the third distinct match stops the scan
            // and sends completion.
            if (stratisLockCollection.allBLELocksScanned()) {
                Logger.info(BLEEvent.AllDevicesScanned.value, this)
                stopDiscovery()
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) return // a scan is already running, ignore it

        // Any other code becomes a ScanError for the listener; the scan is not stopped and no
        // completion is sent here.
        val error = ScanError("Scan failed with: $errorCode")
        Logger.error(BLEEvent.ScanError.value, this, error)
        listener?.deviceDiscoveryEncounteredError(this, error)
    }
}
