package com.zalsano.stratissdk.extensions

/**
 * Lower-case hex, two digits a byte, e.g. [0x0A, 0xFF] gives "0aff".
 */
internal fun ByteArray.hexEncodedString(): String = joinToString("") { "%02x".format(it) }

/**
 * Reads a hex string two digits at a time into bytes, e.g. "000000ff" gives [0, 0, 0, -1].
 */
internal fun hexStringAsDecimalByteArray(hexString: String): ByteArray =
    ByteArray(hexString.length / 2) { hexString.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
