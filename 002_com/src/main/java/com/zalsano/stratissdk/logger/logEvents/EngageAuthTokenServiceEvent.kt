/*
 * Log events for obtaining an auth token, coded 15000, 15010 and 15020, and for two sub-steps:
 * encrypting a temporary key and getting a challenge response. Each sub-step has its own started,
 * failure and success events, and their codes run from 16001 to 16006.
 */
package com.zalsano.stratissdk.logger.logEvents

enum class EngageAuthTokenServiceEvent(internal val value: LogEvent) {
    Started(LogEvent(15000, "EngageAuthTokenServiceEvent_Started")),
    Failure(LogEvent(15010, "EngageAuthTokenServiceEvent_Failure")),
    Success(LogEvent(15020, "EngageAuthTokenServiceEvent_Success")),

    //Encrypt Temp Key:
    EncryptTempKeyStarted(LogEvent(16001, "EngageUnlockCommandServiceEvent_EncryptTempKeyStarted")),
    /**
     * The sub-step codes step by one, while the three top-level codes above step by ten.
     */
    EncryptTempKeyFailure(LogEvent(16002, "EngageUnlockCommandServiceEvent_EncryptTempKeyFailure")),
    EncryptTempKeySuccess(LogEvent(16003, "EngageUnlockCommandServiceEvent_EncryptTempKeySuccess")),

    //Get Challenge response:
    GetChallengeResponseStarted(LogEvent(16004, "EngageUnlockCommandServiceEvent_GetChallengeResponseStarted")),
    GetChallengeResponseFailure(LogEvent(16005, "EngageUnlockCommandServiceEvent_GetChallengeResponseFailure")),
    GetChallengeResponseSuccess(LogEvent(16006, "EngageUnlockCommandServiceEvent_GetChallengeResponseSuccess")),

}
