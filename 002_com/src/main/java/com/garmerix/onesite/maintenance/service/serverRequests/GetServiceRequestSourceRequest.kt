/*
 * Defines the Service Request Sources request on MetaDataRequest: the address is
 * getBaseURL(context) plus RPService.serviceRequestSourceURL(), and parse passes data and context
 * to GsonParser.readServiceRequestSources.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetServiceRequestSourceRequest : MetaDataRequest() {

    override val title get() = "Service Request Sources"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.serviceRequestSourceURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readServiceRequestSources(data, context)
    }
}
