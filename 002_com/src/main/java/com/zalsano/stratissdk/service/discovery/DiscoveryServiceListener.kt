package com.zalsano.stratissdk.service.discovery

import com.zalsano.stratissdk.error.DeviceDiscoveryServiceError
import com.zalsano.stratissdk.model.lock.StratisLock

/**
 * DeviceDiscoveryService receives its sub-services' events through this interface and forwards
 * them with itself as the source. On a permission failure it sends an error and then completion,
 * without starting discovery.
 */
interface DiscoveryServiceListener {

    /**
     * Success method, Called when the expected devices have been found.
     * @param discoveryService - DiscoveryService which have discovered the devices
     * @param devices - Collection of StratisLock which are found and ready to use
     */
    fun deviceDiscoveryServiceDiscoveredDevices(discoveryService: DiscoveryService, devices: Collection<StratisLock>)

    /**
     * Failure method, called if the discovery service encounters an error.
     * @param discoveryService - DiscoveryService which has encountered an error
     * @param error - the error encountered
     */
    fun deviceDiscoveryEncounteredError(discoveryService: DiscoveryService, error: DeviceDiscoveryServiceError)

    /**
     * Completion method, Called when the discovery service completes it's scanning. It will call the failure or success method before informing the listener of this result.
     * @param discoveryService - DiscoveryService which has completed
     */
    fun deviceDiscoveryServiceCompleted(discoveryService: DiscoveryService)
}
