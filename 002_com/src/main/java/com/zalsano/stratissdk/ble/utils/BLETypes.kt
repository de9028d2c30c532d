package com.zalsano.stratissdk.ble.utils

/**
 * Command types beside BluetoothGattCharacteristic's write types.
 */
internal object BLETypes {
    const val REGISTER_NOTIFY = 100
}
