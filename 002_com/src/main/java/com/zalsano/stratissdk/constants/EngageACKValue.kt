package com.zalsano.stratissdk.constants

/**
 * Control values, as hex strings, that the lock sends on TxData in answer to a command.
 */
internal enum class EngageACKValue(val value: String) {
    UnlockSuccessAck("a1"),
    ResetSequenceAck("a2"),
    BadFirmware("af")
}
