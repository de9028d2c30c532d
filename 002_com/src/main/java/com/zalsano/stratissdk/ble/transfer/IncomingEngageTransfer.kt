/*
 * Reassembles a payload the lock sends on three notification streams and settles it once the CRC
 * arrives. processLengthPacket must come first: it sets payloadType and expectedLength and clears
 * the buffer. processTxData appends each data packet to that buffer. processCrc checks the buffer
 * against the CRC, queues an ack or nak write, and reports the result through finish. A null
 * payloadType means no valid length packet has arrived yet.
 */
package com.zalsano.stratissdk.ble.transfer

import android.bluetooth.BluetoothGattCharacteristic

import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.ble.utils.BLECommand
import com.zalsano.stratissdk.constants.AckNakValue
import com.zalsano.stratissdk.constants.AuthenticationState
import com.zalsano.stratissdk.constants.BLEServiceID
import com.zalsano.stratissdk.constants.EngageWriteCharacteristic
import com.zalsano.stratissdk.error.EngageErrorState
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.EngageTransferEvent

/**
 * Receives one payload from an Engage lock, in the layout OutgoingEngageTransfer sends: length
 * packet, data packets, CRC. The CRC is answered with an ack or nak on TxACKNACK, and the payload
 * (or the error) goes to onFinished.
 *
 * @property authState The handshake state when the transfer began.
 */
internal class IncomingEngageTransfer(
    private val blePeripheralManager: BLEPeripheralManager,
    private val onFinished: (ByteArray?, EngageErrorState) -> Unit,
    val authState: AuthenticationState
) {
    /**
     * Null until a length packet of at least three bytes arrives. Data and CRC packets that come
     * while it is null end the transfer as a failure.
     */
    var payloadType: Int? = null
        private set
    private var expectedLength = 0
    private var received = byteArrayOf()

    fun processLengthPacket(data: ByteArray) {
        // A length packet needs a type byte and two length bytes. Anything shorter ends the
        // transfer and leaves the type unset.
        if (data.size < 3) {
            finish(null, EngageErrorState.UnexpectedPacket)
            return
        }
        payloadType = data[0].toInt() and 0xFF
        // The length is 16 bits, high byte first, as OutgoingEngageTransfer writes it: bytes 0x01,
        // 0x2C give 300.
        expectedLength = ((data[1].toInt() and 0xFF) shl 8) or (data[2].toInt() and 0xFF)
        // Clearing the buffer here makes a new length packet start accumulation from empty.
        received = byteArrayOf()
    }

    fun processTxData(data: ByteArray) {
        received += data
        // Only an overrun is caught here; a short payload is caught later by processCrc's length
        // check.
        if (payloadType == null || received.size > expectedLength) {
            finish(null, EngageErrorState.UnexpectedPacket)
        }
    }

    fun processCrc(data: ByteArray) {
        // A missing length packet, a length mismatch and a CRC mismatch are all answered with
        // NakWrongCrc and reported to onFinished as BadCrc.
        if (payloadType == null || received.size != expectedLength || !engageTransferCrc(received).contentEquals(data)) {
            sendAckNak(AckNakValue.NakWrongCrc)
            finish(null, EngageErrorState.BadCrc)
            return
        }
        // The ack is queued before onFinished runs, so the write is already queued when the caller
        // handles the payload.
        sendAckNak(AckNakValue.AckOk)
        finish(received, EngageErrorState.NoError)
    }

    private fun sendAckNak(value: AckNakValue) {
        Logger.info(EngageTransferEvent.SendTxAckNak.value, this)
        blePeripheralManager.queueCommand(BLECommand(null, BLEServiceID.EngageServiceID.uuidValue,
            EngageWriteCharacteristic.TxACKNACK.uuidValue, value.value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT))
    }

    private fun finish(data: ByteArray?, error: EngageErrorState) {
        if (error != EngageErrorState.NoError) Logger.info(EngageTransferEvent.Failed.value, this, error.name)
        onFinished(data, error)
    }
}
