/*
 * Defines the Template Types request on MetaDataRequest: the address is getBaseURL(context) plus
 * RPService.templateTypesURL(), and parse hands data and context to GsonParser.readTemplateTypes.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetTemplateTypesRequest : MetaDataRequest() {

    override val title get() = "Template Types"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.templateTypesURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readTemplateTypes(data, context)
    }
}
