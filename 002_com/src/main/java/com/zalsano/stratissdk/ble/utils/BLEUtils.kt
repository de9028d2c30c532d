package com.zalsano.stratissdk.ble.utils

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import java.util.UUID

/**
 * Finds a service's characteristics by UUID and property.
 */
internal class BLEUtils {

    /**
     * A characteristic that can notify, else one that can indicate.
     */
    fun findNotifyCharacteristic(service: BluetoothGattService?, characteristicUUID: UUID): BluetoothGattCharacteristic? {
        val candidates = service?.characteristics?.filter { it.uuid == characteristicUUID } ?: return null
        return candidates.firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }
            ?: candidates.firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0 }
    }

    /**
     * A characteristic that supports the write type, else the first with the UUID.
     */
    fun findWritableCharacteristic(service: BluetoothGattService, characteristicUUID: UUID, writeType: Int): BluetoothGattCharacteristic? {
        val property = if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE else BluetoothGattCharacteristic.PROPERTY_WRITE
        val candidates = service.characteristics.filter { it.uuid == characteristicUUID }
        return candidates.firstOrNull { it.properties and property != 0 } ?: candidates.firstOrNull()
    }
}
