package com.zalsano.stratissdk.logger.logEvents

/**
 * A loggable event: its numeric code and its message.
 */
class LogEvent(internal val code: Int = 0, internal val message: String)
