/*
 * Module-internal log events for the start, failure and success of an unlock sequence, coded 13010
 * to 13012.
 */
package com.zalsano.stratissdk.logger.logEvents

internal enum class BrivoBLEUnlockSequenceEvent(internal val value: LogEvent) {
    Started(LogEvent(13010, "BrivoBLEUnlockSequenceEvent_Started")),
    Failure(LogEvent(13011, "BrivoBLEUnlockSequenceEvent_Failure")),
    Success(LogEvent(13012, "BrivoBLEUnlockSequenceEvent_Success"))
}
