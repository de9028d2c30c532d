package com.zalsano.stratissdk.constants

/**
 * What the Brivo connection expects the lock to notify next.
 */
internal enum class BrivoNotificationState {
    NoIncomingExpected,
    AwaitCommandResponse,
    AwaitEndResponse
}
