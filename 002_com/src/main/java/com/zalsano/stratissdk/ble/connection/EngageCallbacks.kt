package com.zalsano.stratissdk.ble.connection

/**
 * Hands the lock's notifications on each Engage characteristic to the connection.
 */
internal class ReceiveRxAckNakCb(private val connection: EngageConnection) : BLECallback() {
    override fun result(data: ByteArray) = connection.handleReceiveRxAckNakSuccess(data)
}

internal class ReceiveTxLengthCb(private val connection: EngageConnection) : BLECallback() {
    override fun result(data: ByteArray) = connection.handleReceiveTxLengthSuccess(data)
}

internal class ReceiveTxDataCb(private val connection: EngageConnection) : BLECallback() {
    override fun result(data: ByteArray) = connection.handleReceiveTxDataSuccess(data)
}

/**
 * The CRC closes the incoming transfer; the connection then checks whether a pending unlock needs
 * a reset.
 */
internal class ReceiveTxCRCCb(private val connection: EngageConnection) : BLECallback() {
    override fun result(data: ByteArray) {
        connection.currentIncomingTransfer?.processCrc(data)
        connection.handleCrcCallback()
    }
}
