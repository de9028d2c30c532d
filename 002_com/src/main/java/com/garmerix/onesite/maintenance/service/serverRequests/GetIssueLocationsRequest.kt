/*
 * Defines the Issue Locations request on MetaDataRequest: the address joins getBaseURL(context)
 * and RPService.issueLocationsURL(), and parse passes data and context to
 * GsonParser.readIssueLocations.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetIssueLocationsRequest : MetaDataRequest() {

    override val title get() = "Issue Locations"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.issueLocationsURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readIssueLocations(data, context)
    }
}
