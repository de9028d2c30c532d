/*
 * Open base for Bluetooth Low Energy locks that adds signal strength to StratisLock, plus
 * module-internal advertisement data and a BluetoothDevice, both starting null.
 */
package com.zalsano.stratissdk.model.lock

import android.bluetooth.BluetoothDevice

open class BLELock (
    rssi: Number? = null,
    model: String,
    identifier: String,
    name: String,
    isActionable: Boolean = false,
    metaData : StratisLockMetadata): StratisLock(model, identifier, name, isActionable, metaData) {
    /**
     * This property is mutable and takes the constructor's rssi in init, so it can be updated
     * after construction.
     */
    var rssi: Number? = null

    internal var advertisementData: StratisLockAdvertisementData? = null
    internal var bluetoothDevice: BluetoothDevice? = null

    init {
        this.rssi = rssi
    }
}
