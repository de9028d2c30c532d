/*
 * Turns a LogItem into a nested string-keyed map, grouping its fields under event, log, trace and
 * labels keys. It also adds a single tag naming the server environment.
 */
package com.zalsano.stratissdk.network.encoding

import com.zalsano.stratissdk.constants.ServerEnvironment
import com.zalsano.stratissdk.logger.LogItem

import java.text.SimpleDateFormat
import java.util.Locale

internal class LogItemEncoder {
    /**
     * SS prints milliseconds with at least two digits, so 7 ms prints as 07 and 123 ms as 123. Z
     * appends the numeric offset of the formatter's default time zone.
     */
    private val simpleDateFormatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.ROOT)

    /**
     * A null detailedMessage becomes an empty string, and the session ID is uppercased, so neither
     * key carries null.
     */
    internal fun encodeLogItem(logItem: LogItem, serverEnvironment: ServerEnvironment): Map<String, Any?> {
        return mapOf(
            "@timestamp" to simpleDateFormatter.format(logItem.createdAt),
            "message" to logItem.message,
            "detailedMessage" to (logItem.detailedMessage ?: ""),
            "event" to mapOf(
                "module" to logItem.category,
                "code" to logItem.code
            ),
            "labels" to logItem.metadata,
            "log" to mapOf(
                "level" to logItem.level.value
            ),
            "tags" to tagsForServerEnvironment(serverEnvironment),
            "trace" to mapOf(
                "id" to logItem.sessionID.toString().uppercase(Locale.ROOT)
            )
        )
    }

    private fun tagsForServerEnvironment(serverEnvironment: ServerEnvironment): ArrayList<String> {
        return when(serverEnvironment) {
            ServerEnvironment.DEV -> arrayListOf("DEV")
            ServerEnvironment.SANDBOX -> arrayListOf("SANDBOX")
            ServerEnvironment.TEST -> arrayListOf("TEST")
            ServerEnvironment.PROD -> arrayListOf("PROD")
        }
    }
}
