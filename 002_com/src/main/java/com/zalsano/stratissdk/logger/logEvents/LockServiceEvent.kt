/*
 * Module-internal log events for a lock service operation; Started carries 13022, a higher code
 * than Success and Failure.
 */
package com.zalsano.stratissdk.logger.logEvents

internal enum class LockServiceEvent(internal val value: LogEvent) {
    Success(LogEvent(13020, "LockServiceEvent_Success")),
    Failure(LogEvent(13021, "LockServiceEvent_Failure")),
    Started(LogEvent(13022, "LockServiceEvent_Started"))
}
