/*
 * Module-internal log events for two server requests. One builds an unlock or reset command
 * request and the other reports success, and each request has its own failure and success
 * outcomes.
 */
package com.zalsano.stratissdk.logger.logEvents

internal enum class EngageUnlockCommandServiceEvent(internal val value: LogEvent) {


    GetUnlockCommandRequestCreated(LogEvent(16000, "EngageUnlockCommandServiceEvent_GetUnlockCommandRequestCreated")),
    /**
     * The codes step by ten but do not follow declaration order: the reset request is 16030 while
     * the unlock outcomes are 16010 and 16020, so sort by code rather than by ordinal.
     */
    GetResetCommandRequestCreated(LogEvent(16030, "EngageUnlockCommandServiceEvent_GetResetCommandRequestCreated")),
    UnlockCommandRequestFailure(LogEvent(16010, "EngageUnlockCommandServiceEvent_UnlockCommandRequestFailure")),
    UnlockCommandRequestSuccess(LogEvent(16020, "EngageUnlockCommandServiceEvent_UnlockCommandRequestSuccess")),

    ReportSuccessRequestCreated(LogEvent(16040, "EngageUnlockCommandServiceEvent_ReportSuccessRequestCreated")),
    ReportSuccessRequestFailure(LogEvent(16050, "EngageUnlockCommandServiceEvent_ReportSuccessRequestFailure")),
    ReportSuccessRequestSuccess(LogEvent(16060, "EngageUnlockCommandServiceEvent_ReportSuccessRequestSuccess"))

}
