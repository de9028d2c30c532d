package com.zalsano.stratissdk.ble.transfer

import com.zalsano.stratissdk.ble.connection.EngageConnection
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.ble.utils.BLECommand
import com.zalsano.stratissdk.constants.BLEServiceID
import com.zalsano.stratissdk.constants.EngageWriteCharacteristic
import com.zalsano.stratissdk.constants.PayloadType
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.EngageTransferEvent

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Sends one payload to an Engage lock: a length packet (payload type, then the length, high byte
 * first), the data in packets of at most 20 bytes, then the CRC. With sequence numbers each data
 * packet starts with its index. The lock answers on RxACKNACK.
 */
internal class OutgoingEngageTransfer(
    private val connection: EngageConnection,
    private val blePeripheralManager: BLEPeripheralManager,
    private val usesSequenceNum: Boolean,
    private val data: ByteArray,
    private val payloadType: PayloadType
) {
    private val packetSize = 20

    /**
     * Throws IllegalStateException for an empty payload or one longer than a length packet can
     * state.
     */
    fun run() {
        if (data.isEmpty() || data.size > 0xFFFF) {
            Logger.info(EngageTransferEvent.Failed.value, connection, "payload size ${data.size}")
            throw IllegalStateException("Invalid payload size ${data.size}")
        }
        write(EngageWriteCharacteristic.RxLength, byteArrayOf(payloadType.value.toByte(), (data.size shr 8).toByte(), data.size.toByte()))

        val chunkSize = if (usesSequenceNum) packetSize - 1 else packetSize
        data.toList().chunked(chunkSize).forEachIndexed { index, chunk ->
            Logger.info(EngageTransferEvent.SendPacket.value, connection)
            val packet = chunk.toByteArray()
            write(EngageWriteCharacteristic.RxData, if (usesSequenceNum) byteArrayOf(index.toByte()) + packet else packet)
        }

        Logger.info(EngageTransferEvent.SendCrc.value, connection)
        write(EngageWriteCharacteristic.RxCRC, engageTransferCrc(data))
    }

    private fun write(characteristic: EngageWriteCharacteristic, value: ByteArray) {
        blePeripheralManager.queueCommand(BLECommand(null, BLEServiceID.EngageServiceID.uuidValue,
            characteristic.uuidValue, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT))
    }
}
