/*
 * Defines the Service Request Statuses request on MetaDataRequest: the address joins
 * getBaseURL(context) and RPService.serviceRequestStatusURL(), and parse hands data and context to
 * GsonParser.readServiceRequestStatuses.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetServiceRequestStatusesRequest : MetaDataRequest() {

    override val title get() = "Service Request Statuses"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.serviceRequestStatusURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readServiceRequestStatuses(data, context)
    }
}
