/*
 * Log events for a connection's command exchange: sending a server command, transmission and CRC
 * failures, repeats, and the retry path from its start through a failed retry to running out of
 * retries. The codes run from 13110 to 13117.
 */
package com.zalsano.stratissdk.logger.logEvents

enum class BrivoConnectionEvent(internal val value: LogEvent) {
    ServerCommandSent(LogEvent(13110, "BrivoConnectionEvent_ServerCommandSent")),
    TransmissionFailed(LogEvent(13111, "BrivoConnectionEvent_TransmissionFailed")),
    BadCRC(LogEvent(13112, "BrivoConnectionEvent_BadCRC")),
    Repeat(LogEvent(13113, "BrivoConnectionEvent_Repeat")),
    RetryStarted(LogEvent(13114, "BrivoConnectionEvent_RetryStarted")),
    RetryFailed(LogEvent(13115, "BrivoConnectionEvent_RetryFailed")),
    OutOfRetries(LogEvent(13116, "BrivoConnectionEvent_OutOfRetries")),
    UnexpectedState(LogEvent(13117, "BrivoConnectionEvent_UnexpectedState"))
}
