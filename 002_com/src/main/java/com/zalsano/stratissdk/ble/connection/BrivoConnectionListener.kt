package com.zalsano.stratissdk.ble.connection

import com.zalsano.stratissdk.error.BrivoBLEError
import com.zalsano.stratissdk.model.lock.BrivoBLELock

/**
 * Callbacks from a BrivoConnection; each passes the connection and the lock concerned.
 */
internal interface BrivoConnectionListener {
    fun brivoConnectionActivatedLock(connection: BrivoConnection, lock: BrivoBLELock)
    fun brivoConnectionDisconnectedFromLock(connection: BrivoConnection, lock: BrivoBLELock, error: BrivoBLEError)
}
