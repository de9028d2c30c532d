package com.zalsano.stratissdk.constants

import java.util.UUID

/**
 * The Brivo characteristic that carries both the commands and the lock's replies.
 */
internal enum class BrivoWriteCharacteristic(val uuidValue: UUID) {
    DataTransferCharacteristicUUID(UUID.fromString("b5a20001-3e0c-4f0e-9a5d-2e6b8c3f0a01"))
}
