package com.zalsano.stratissdk.service.discovery

import com.zalsano.stratissdk.model.lock.StratisLock

/**
 * A service that finds which of the given locks can be acted on now; results go to its
 * DiscoveryServiceListener.
 */
interface DiscoveryService {
    fun discoverDevices(devices: Collection<StratisLock>)
}
