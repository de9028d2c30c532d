package com.zalsano.stratissdk.ble.transfer

/**
 * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) of a transfer's payload, high byte first.
 */
internal fun engageTransferCrc(data: ByteArray): ByteArray {
    var crc = 0xFFFF
    for (byte in data) {
        crc = crc xor ((byte.toInt() and 0xFF) shl 8)
        repeat(8) {
            crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
        }
        crc = crc and 0xFFFF
    }
    return byteArrayOf((crc shr 8).toByte(), crc.toByte())
}
