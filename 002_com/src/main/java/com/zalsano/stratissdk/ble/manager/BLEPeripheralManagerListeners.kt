package com.zalsano.stratissdk.ble.manager

import com.zalsano.stratissdk.error.DeviceActivationServiceError

/**
 * Told when the connection to the peripheral is ready (services discovered) or failed.
 */
internal interface BLEPeripheralManagerConnectionListener {
    fun blePeripheralManagerDidConnect(blePeripheralManager: BLEPeripheralManager)
    fun blePeripheralManagerDidFailToConnect(blePeripheralManager: BLEPeripheralManager, error: DeviceActivationServiceError?)
}

/**
 * Told the outcome of an MTU request; a null error means success.
 */
internal interface BLEPeripheralManagerMTUListener {
    fun blePeripheralManagerMTUChanged(blePeripheralManager: BLEPeripheralManager, error: Exception?)
}
