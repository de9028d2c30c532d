/*
 * Defines the Property Details request on MetaDataRequest: the address is getBaseURL(context) plus
 * RPService.propertyDetailsURL(), and parse passes data and context to
 * GsonParser.readPropertyDetails.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetPropertyDetailsRequest : MetaDataRequest() {

    override val title get() = "Property Details"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.propertyDetailsURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readPropertyDetails(data, context)
    }
}
