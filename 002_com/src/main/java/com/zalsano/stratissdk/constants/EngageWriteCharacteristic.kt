package com.zalsano.stratissdk.constants

import java.util.UUID

/**
 * Engage characteristics the phone writes: the length, data and CRC packets of what it sends
 * (Rx), and its ack/nak of what the lock sent (Tx).
 */
internal enum class EngageWriteCharacteristic(val uuidValue: UUID) {
    RxLength(UUID.fromString("b5a10005-3e0c-4f0e-9a5d-2e6b8c3f0a01")),
    RxData(UUID.fromString("b5a10006-3e0c-4f0e-9a5d-2e6b8c3f0a01")),
    RxCRC(UUID.fromString("b5a10007-3e0c-4f0e-9a5d-2e6b8c3f0a01")),
    TxACKNACK(UUID.fromString("b5a10008-3e0c-4f0e-9a5d-2e6b8c3f0a01"))
}
