/*
 * Defines the Inspection Work Logs request on GetAndParseRequest: the address is
 * getBaseURL(context) plus RPService.inspectionWorksLogURL(), and parse gives data and context to
 * GsonParser.readInspectionWorkLogs.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetInspectionWorkLogsRequest : GetAndParseRequest() {

    override val title get() = "Inspection Work Logs"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.inspectionWorksLogURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readInspectionWorkLogs(data, context)
    }
}
