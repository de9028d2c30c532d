/*
 * Defines the Location Types request on MetaDataRequest: the address is getBaseURL(context) plus
 * RPService.locationTypesURL(), and parse hands data and context to GsonParser.readLocationTypes.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetLocationTypeRequest : MetaDataRequest() {

    override val title get() = "Location Types"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.locationTypesURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readLocationTypes(data, context)
    }
}
