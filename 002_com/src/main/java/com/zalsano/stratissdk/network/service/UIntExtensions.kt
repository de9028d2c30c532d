package com.zalsano.stratissdk.network.service

/**
 * The four bytes of the value, high byte first. With lowBytesFirst the last two bytes (the low 16
 * bits) are swapped, so a CRC in them reads low byte first.
 */
internal fun UInt.toByteArray(lowBytesFirst: Boolean): ByteArray {
    val bytes = byteArrayOf((this shr 24).toByte(), (this shr 16).toByte(), (this shr 8).toByte(), this.toByte())
    return if (lowBytesFirst) byteArrayOf(bytes[0], bytes[1], bytes[3], bytes[2]) else bytes
}
