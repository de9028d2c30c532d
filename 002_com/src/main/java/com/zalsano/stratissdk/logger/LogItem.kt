/*
 * Holds one immutable log entry, tagged with a session ID and creation time, and renders it as one
 * line for console output.
 */
package com.zalsano.stratissdk.logger

import java.util.Date
import java.util.UUID

/**
 * Represents a single logged item
 *
 * @property message A description of the log
 */
data class LogItem(internal val message: String,
                   internal val detailedMessage: String?,
                   internal val code: Int,
                   internal val category: String,
                   internal val level: LogLevel,
                   internal val metadata: Map<String, Any>,
                   internal val sessionID: UUID,
                   internal val createdAt: Date) {

    /**
     * Omits metadata, sessionID and createdAt; a null detailedMessage prints as "null" and level
     * prints via its value.
     */
    fun getConsoleOutput(): String {
        return "category: $category, level: ${level.value}, message: $message, code: $code, detailedMessage: $detailedMessage"
    }
}
