/*
 * Defines the Subdivisions request on MetaDataRequest: the address is getBaseURL(context) plus
 * RPService.getSubdivisionsURL(), and parse hands data and context to GsonParser.readSubdivisions.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetSubdivisionsRequest : MetaDataRequest() {

    override val title get() = "Subdivisions"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.getSubdivisionsURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readSubdivisions(data, context)
    }
}
