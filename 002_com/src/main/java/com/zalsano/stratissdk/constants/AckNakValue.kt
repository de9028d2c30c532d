package com.zalsano.stratissdk.constants

/**
 * The lock's answer on RxACKNACK to a transfer the phone sent.
 */
internal enum class AckNakValue(val value: ByteArray) {
    AckOk(byteArrayOf(0x00)),
    NakWrongCrc(byteArrayOf(0x01)),
    NakUnauthorized(byteArrayOf(0x02))
}
