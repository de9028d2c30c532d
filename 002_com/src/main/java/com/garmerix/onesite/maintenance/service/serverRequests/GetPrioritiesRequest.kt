/*
 * Defines the Priorities request on MetaDataRequest: getBaseURL(context) joined with
 * RPService.prioritiesURL() is the address, and parse hands data and context to
 * GsonParser.readPriorities.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetPrioritiesRequest : MetaDataRequest() {

    override val title get() = "Priorities"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.prioritiesURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readPriorities(data, context)
    }
}
