package com.zalsano.stratissdk.ble.utils

import android.bluetooth.BluetoothGattCharacteristic

import com.zalsano.stratissdk.ble.connection.BLECallback

import java.util.UUID

/**
 * One queued GATT operation: a characteristic write (type is a BluetoothGattCharacteristic write
 * type) or a notification registration (BLETypes.REGISTER_NOTIFY).
 */
internal class BLECommand(
    val callbackContext: BLECallback?,
    val serviceUUID: UUID,
    val characteristicUUID: UUID,
    val data: ByteArray?,
    val type: Int
) {
    var priority: Int = 0

    /**
     * A plain write with no callback.
     */
    constructor(serviceID: UUID, characteristicID: UUID, value: ByteArray, priority: Int) :
            this(null, serviceID, characteristicID, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) {
        this.priority = priority
    }
}
