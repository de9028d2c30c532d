package com.zalsano.stratissdk.dormaKaba.vendor

import com.zalsano.stratissdk.extensions.hexEncodedString

/**
 * Reads a DormaKaba lock's reply to an LC message: a status byte (0 grants access), an error code
 * byte, then the lock's identification bytes. Throws IllegalArgumentException for a reply shorter
 * than the two header bytes.
 */
internal class BLEDataHandler(data: ByteArray) {
    val isAccessGranted: Boolean
    val errorCode: Int
    val lockIdentificationInfo: String

    init {
        require(data.size >= 2) { "Lock reply too short: ${data.size} bytes" }
        isAccessGranted = data[0].toInt() == 0
        errorCode = data[1].toInt() and 0xFF
        lockIdentificationInfo = data.copyOfRange(2, data.size).hexEncodedString()
    }
}
