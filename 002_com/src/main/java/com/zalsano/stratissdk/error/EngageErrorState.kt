package com.zalsano.stratissdk.error

/**
 * Outcome of an Engage transfer; every state after NoError is a failure.
 */
internal enum class EngageErrorState {
    NoError,
    UnexpectedPacket,
    BadCrc,
    AuthenticationFailed
}
