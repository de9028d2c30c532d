/*
 * Defines the Work Groups request on MetaDataRequest: getBaseURL(context) joined with
 * RPService.workGroupsURL() is the address, and parse hands data and context to
 * GsonParser.readWorkGroups.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetWorkGroupsRequest : MetaDataRequest() {

    override val title get() = "Work Groups"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.workGroupsURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readWorkGroups(data, context)
    }
}
