/*
 * Callbacks through which an engage connection reports lock activation or disconnection to its
 * owner.
 */
package com.zalsano.stratissdk.ble.connection

import com.zalsano.stratissdk.model.lock.EngageLock

internal interface EngageConnectionListener {

    fun engageConnectionActivatedLock(engageConnection: EngageConnection, lock: EngageLock)
    fun engageConnectionDisconnectedFromLock(engageConnection: EngageConnection, lock: EngageLock)
}
