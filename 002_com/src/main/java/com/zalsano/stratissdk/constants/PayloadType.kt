package com.zalsano.stratissdk.constants

/**
 * The type byte that heads each Engage transfer's length packet.
 */
internal enum class PayloadType(val value: Int) {
    AuthenticationChallenge(0x01),
    AuthenticateEstConnection(0x02),
    AuthenticatedTempkJSON(0x03)
}
