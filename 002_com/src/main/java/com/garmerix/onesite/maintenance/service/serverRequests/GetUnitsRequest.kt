/*
 * Defines the Units request on MetaDataRequest: the address is getBaseURL(context) plus
 * RPService.unitsForPropertyURL(), and parse passes data and context to GsonParser.readUnits.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetUnitsRequest : MetaDataRequest() {

    override val title get() = "Units"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.unitsForPropertyURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readUnits(data, context)
    }
}
