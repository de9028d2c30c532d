/*
 * Fetches the active parts: the URL joins the base URL, the parts path and the active-only
 * parameter, and the response text is passed straight to GsonParser.readParts.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetPartsRequest : MetaDataRequest() {

    override val title get() = "Parts"

    override val url get() = String.format("%s%s%s", getBaseURL(context), RPService.partsURL(), RPService.activeOnlyParameter())

    override fun parse(context: Context, data: String) {
        GsonParser.readParts(data, context)
    }
}
