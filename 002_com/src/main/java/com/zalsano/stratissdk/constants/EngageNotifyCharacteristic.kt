package com.zalsano.stratissdk.constants

import java.util.UUID

/**
 * Engage characteristics the lock notifies on: the ack/nak of what the phone sent (Rx), and the
 * length, data and CRC packets of what the lock sends (Tx).
 */
internal enum class EngageNotifyCharacteristic(val uuidValue: UUID) {
    RxACKNACK(UUID.fromString("b5a10001-3e0c-4f0e-9a5d-2e6b8c3f0a01")),
    TxLength(UUID.fromString("b5a10002-3e0c-4f0e-9a5d-2e6b8c3f0a01")),
    TxData(UUID.fromString("b5a10003-3e0c-4f0e-9a5d-2e6b8c3f0a01")),
    TxCRC(UUID.fromString("b5a10004-3e0c-4f0e-9a5d-2e6b8c3f0a01"))
}
