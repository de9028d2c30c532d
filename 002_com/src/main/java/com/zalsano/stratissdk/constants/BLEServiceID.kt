package com.zalsano.stratissdk.constants

import java.util.UUID

/**
 * GATT services of the BLE lock types.
 */
internal enum class BLEServiceID(val uuidValue: UUID) {
    EngageServiceID(UUID.fromString("b5a10000-3e0c-4f0e-9a5d-2e6b8c3f0a01")),
    BrivoServiceID(UUID.fromString("b5a20000-3e0c-4f0e-9a5d-2e6b8c3f0a01"))
}
