/*
 * Defines the Inspections request on GetTimestampRequest: the address is getBaseURL(context) plus
 * RPService.inspectionsGetURL(), and parse passes the data with the inherited clearAll, not the
 * context, to GsonParser.readInspections.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetInspectionsRequest : GetTimestampRequest() {

    override val title get() = "Inspections"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.inspectionsGetURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readInspections(data, clearAll)
    }
}
