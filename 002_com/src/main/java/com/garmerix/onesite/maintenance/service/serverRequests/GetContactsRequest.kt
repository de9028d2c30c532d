/*
 * Defines the Residents request on GetAndParseRequest: its address is getBaseURL(context) plus
 * RPService.residentsURL(), and parse hands the data and context to GsonParser.readContacts.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetContactsRequest : GetAndParseRequest() {

    override val title get() = "Residents"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.residentsURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readContacts(data, context)
    }
}
