/*
 * Fetches filter options for one module, which RPService.filterOptionsURL builds into the URL, and
 * passes the same module with the body to GsonParser.readFilterOptions.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetFilterOptionsRequest(val module: String) : MetaDataRequest() {
    override val url: String get() {
        return String.format("%s%s", getBaseURL(context), RPService.filterOptionsURL(module))
    }

    override fun parse(context: Context, data: String) {
        GsonParser.readFilterOptions(module, data, context)
    }

    override val title: String get() {
        return "Filter Options"
    }
}
