package com.zalsano.stratissdk.constants

/**
 * The last message the Brivo connection wrote to the lock.
 */
internal enum class BrivoTransmissionState {
    NoTransmission,
    ServerCommandSent,
    EndMsgSent
}
