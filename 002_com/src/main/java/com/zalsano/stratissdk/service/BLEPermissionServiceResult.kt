package com.zalsano.stratissdk.service

/** Represents result of checking BLE permissions
 * 
 * @property OK Ble permissions have been granted
 * @property ACCESS_COARSE_LOCATION_NEEDED ACCESS_COARSE_LOCATION permission is needed
 * @property ACCESS_FINE_LOCATION ACCESS_FINE_LOCATION permission is needed
 * @property BLE_RADIO_OFF Ble Bluetooth is turned off
 */
internal enum class BLEPermissionServiceResult {
    /**
     * Only OK means every check passed; any other value names the first check that failed.
     */
    OK,
    ACCESS_COARSE_LOCATION_NEEDED,
    ACCESS_FINE_LOCATION,
    BLE_RADIO_OFF
}
