/*
 * A metadata request for apartments whose raw response text goes to GsonParser.readApartments.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetApartmentsRequest : MetaDataRequest() {

    override val title get() = "Apartments"

    /**
     * Rebuilt on each read; %s%s joins the base URL and path with no separator.
     */
    override val url get() = String.format("%s%s", getBaseURL(context), RPService.apartmentsForPropertyURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readApartments(data, context)
    }
}
