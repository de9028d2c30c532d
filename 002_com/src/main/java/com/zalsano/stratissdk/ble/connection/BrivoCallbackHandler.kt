package com.zalsano.stratissdk.ble.connection

import com.zalsano.stratissdk.constants.BrivoNotificationState
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.BrivoConnectionEvent

/**
 * Handles the Brivo lock's replies: an ok reply to the command is followed by the end message, an
 * ok reply to that completes the unlock; any other reply is retried.
 */
internal class BrivoCallbackHandler(private val connection: BrivoConnection) : BLECallback() {

    private val okStatus: Byte = 0x00

    override fun result(data: ByteArray) {
        if (data.firstOrNull() != okStatus) {
            Logger.info(BrivoConnectionEvent.TransmissionFailed.value, this)
            connection.retryTransmission()
            return
        }
        when (connection.brivoNotificationState) {
            BrivoNotificationState.AwaitCommandResponse -> {
                connection.handler.removeCallbacks(connection.timeoutSequence)
                connection.endTransmission()
            }
            BrivoNotificationState.AwaitEndResponse -> {
                connection.brivoNotificationState = BrivoNotificationState.NoIncomingExpected
                connection.blePeripheralManager.disconnect()
                connection.brivoConnectionListener?.brivoConnectionActivatedLock(connection, connection.lock)
            }
            BrivoNotificationState.NoIncomingExpected -> Logger.info(BrivoConnectionEvent.UnexpectedState.value, this)
        }
    }
}
