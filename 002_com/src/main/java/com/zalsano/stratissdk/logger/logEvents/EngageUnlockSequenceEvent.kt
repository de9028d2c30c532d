/*
 * Module-internal log events for the start, failure and success of an unlock sequence, coded 13000
 * to 13002.
 */
package com.zalsano.stratissdk.logger.logEvents

internal enum class EngageUnlockSequenceEvent (internal val value: LogEvent) {
    Started(LogEvent(13000, "EngageUnlockSequenceEvent_Started")),
    Failure(LogEvent(13001, "EngageUnlockSequenceEvent_Failure")),
    Success(LogEvent(13002, "EngageUnlockSequenceEvent_Success")),
}
