package com.zalsano.stratissdk.service

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import kotlin.LazyThreadSafetyMode

/**
 * Service for checking BLE permissions status
 */
internal class BLEPermissionService(private val context: Context) {
    
    /**
     * Looked up once on first use with no locking, so concurrent first calls may each run the
     * lookup.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy(LazyThreadSafetyMode.NONE) {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    
    /**
     * Check if Bluetooth is disabled
     */
    private fun BluetoothAdapter.isDisabled(): Boolean = !isEnabled
    
    /**
     * Check BLE permission and hardware status
     * 
     * Checks in order:
     * - Location permission (coarse)
     * - Location permission (fine)
     * - Bluetooth enabled
     * 
     * @return BLEPermissionServiceResult indicating current permission status
     */
    internal fun blueToothPermissionGranted(): BLEPermissionServiceResult {
            // Check location permissions
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) 
                != PackageManager.PERMISSION_GRANTED) {
                // Only one result is returned per call, so with both location permissions missing
                // the coarse one is reported first.
                return BLEPermissionServiceResult.ACCESS_COARSE_LOCATION_NEEDED
            }
            
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) 
                != PackageManager.PERMISSION_GRANTED) {
                return BLEPermissionServiceResult.ACCESS_FINE_LOCATION
            }
            
            // Check Bluetooth hardware status
            val adapter = bluetoothAdapter
            // A device without a Bluetooth adapter skips this check and falls through to OK.
            if (adapter != null && adapter.takeIf { it.isDisabled() } != null) {
                return BLEPermissionServiceResult.BLE_RADIO_OFF
            }
            
            return BLEPermissionServiceResult.OK
        }
}
