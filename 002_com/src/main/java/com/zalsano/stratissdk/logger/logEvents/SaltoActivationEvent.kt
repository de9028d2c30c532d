/*
 * Log events that track an activation flow through its start, a discovery, and failure or success;
 * the codes begin at 18000.
 */
package com.zalsano.stratissdk.logger.logEvents

enum class SaltoActivationEvent(internal val value: LogEvent) {

    Started(LogEvent(18000, "SaltoActivationEvent_Started")),
    Failure(LogEvent(18002, "SaltoActivationEvent_Failure")),
    Discovered(LogEvent(18003, "SaltoActivationEvent_Discovered")),
    Success(LogEvent(18004, "SaltoActivationEvent_Success")),

}
