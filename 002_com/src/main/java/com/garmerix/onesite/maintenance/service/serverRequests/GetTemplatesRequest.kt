/*
 * Defines the Templates request on MetaDataRequest: getBaseURL(context) followed by
 * RPService.templatesURL() is the address, and parse passes data and context to
 * GsonParser.readTemplates.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetTemplatesRequest : MetaDataRequest() {

    override val title get() = "Templates"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.templatesURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readTemplates(data, context)
    }
}
