/*
 * Defines the Inspection Statuses request on MetaDataRequest: getBaseURL(context) joined with
 * RPService.inspectionStatusURL() gives the address, and parse passes data and context to
 * GsonParser.readInspectionStatuses.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetInspectionStatusesRequest : MetaDataRequest() {

    override val title get() = "Inspection Statuses"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.inspectionStatusURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readInspectionStatuses(data, context)
    }
}
