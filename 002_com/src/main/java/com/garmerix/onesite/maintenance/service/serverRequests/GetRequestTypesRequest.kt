/*
 * Defines the Request Types request on MetaDataRequest: its address joins getBaseURL(context) and
 * RPService.requestTypesURL(), and parse hands data and context to GsonParser.readRequestTypes.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetRequestTypesRequest : MetaDataRequest() {

    override val title get() = "Request Types"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.requestTypesURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readRequestTypes(data, context)
    }
}
