package com.zalsano.stratissdk.listener

import com.zalsano.stratissdk.StratisSDK
import com.zalsano.stratissdk.error.StratisError
import com.zalsano.stratissdk.model.lock.StratisLock

/**
 * Used to receive important events and state changes from the ongoing device discovery process.
 */
interface StratisDeviceDiscoveryListener {

    /**
     * Each callback receives the StratisSDK instance, so one listener can serve several SDK
     * instances and tell them apart.
     */
    fun stratisDiscoveredDevices(
        stratisSDK: StratisSDK,
        devices: Collection<StratisLock>
    )

    fun stratisDiscoveryEncounteredError(
        stratisSDK: StratisSDK,
        error: StratisError
    )

    fun stratisDiscoveryCompleted(stratisSDK: StratisSDK)
}
