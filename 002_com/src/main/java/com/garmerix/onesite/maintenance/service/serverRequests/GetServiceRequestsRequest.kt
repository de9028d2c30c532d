/*
 * Defines the Service Requests request on GetTimestampRequest: the address is getBaseURL(context)
 * plus RPService.ServiceRequests.get(), and parse passes the data with inherited clearAll to
 * GsonParser.readServiceRequests.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetServiceRequestsRequest : GetTimestampRequest() {

    override val title get() = "Service Requests"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.ServiceRequests.get())

    override fun parse(context: Context, data: String) {
        GsonParser.readServiceRequests(data, clearAll)
    }
}
