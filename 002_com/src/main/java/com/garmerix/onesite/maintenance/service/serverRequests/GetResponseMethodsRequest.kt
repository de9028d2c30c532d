/*
 * Defines the Response Methods request on MetaDataRequest: the address is getBaseURL(context) plus
 * RPService.responseMethodsURL(), and parse passes data and context to
 * GsonParser.readResponseMethods.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetResponseMethodsRequest : MetaDataRequest() {

    override val title get() = "Response Methods"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.responseMethodsURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readResponseMethods(data, context)
    }
}
