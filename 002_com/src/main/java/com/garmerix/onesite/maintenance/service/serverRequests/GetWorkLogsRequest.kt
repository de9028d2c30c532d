/*
 * Defines the Work Logs request on GetAndParseRequest: the address is getBaseURL(context) plus
 * RPService.ServiceRequests.WorkLogs.get(), and parse passes data and context to
 * GsonParser.readWorkLogs.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetWorkLogsRequest : GetAndParseRequest() {

    override val title get() = "Work Logs"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.ServiceRequests.WorkLogs.get())

    override fun parse(context: Context, data: String) {
        GsonParser.readWorkLogs(data, context)
    }
}
