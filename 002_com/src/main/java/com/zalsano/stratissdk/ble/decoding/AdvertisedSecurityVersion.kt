package com.zalsano.stratissdk.ble.decoding

/**
 * The security version an Allegion lock advertises in the first byte of its manufacturer data.
 * From SequenceBytesSupported on, transfers carry sequence bytes.
 */
internal enum class AdvertisedSecurityVersion(val value: Byte) {
    Original(0x01),
    SequenceBytesSupported(0x02)
}
