package com.zalsano.stratissdk.listener

import com.zalsano.stratissdk.StratisSDK
import com.zalsano.stratissdk.error.StratisError
import com.zalsano.stratissdk.model.lock.StratisLock

/**
 * Receives the result of StratisSDK.fetchAccessibleDevices.
 */
interface StratisDeviceAccessListener {

    /**
     * The devices the user may access; empty, with an error, when the request failed.
     */
    fun stratisDeviceAccessRequestCompleted(stratisSDK: StratisSDK, devices: Collection<StratisLock>, error: StratisError?)
}
