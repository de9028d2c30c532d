package com.zalsano.stratissdk.constants

/**
 * Steps of the Engage handshake: challenge received, then connection established.
 */
internal enum class AuthenticationState {
    Unauthenticated,
    ChallengeReceived,
    Authenticated
}
