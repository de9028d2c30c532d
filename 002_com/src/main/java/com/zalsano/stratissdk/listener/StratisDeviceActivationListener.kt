package com.zalsano.stratissdk.listener

import com.zalsano.stratissdk.error.StratisError
import com.zalsano.stratissdk.model.lock.StratisLock

/**
 * Receives the events of StratisLock.activate.
 */
interface StratisDeviceActivationListener {

    /**
     * A COMPLETE event with a null error means the lock was activated.
     */
    fun stratisDeviceActivationDidPostEvent(device: StratisLock, event: DeviceActivationEvent, error: StratisError?)
}
