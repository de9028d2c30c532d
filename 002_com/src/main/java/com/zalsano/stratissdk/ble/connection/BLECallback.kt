package com.zalsano.stratissdk.ble.connection

import org.json.JSONObject

/**
 * Receives what BLEPeripheralManager gets for a command or a notification: the notified value, the
 * ack or error of a write, then done().
 */
internal abstract class BLECallback {
    open fun result(data: ByteArray) {}
    open fun result(data: JSONObject) {}
    open fun error(data: JSONObject) {}
    open fun done() {}
}
