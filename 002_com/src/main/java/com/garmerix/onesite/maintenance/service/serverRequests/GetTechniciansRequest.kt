/*
 * Defines the Technicians request on MetaDataRequest: getBaseURL(context) joined with
 * RPService.techniciansURL() is the address, and parse passes data and context to
 * GsonParser.readTechnicians.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetTechniciansRequest : MetaDataRequest() {

    override val title get() = "Technicians"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.techniciansURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readTechnicians(data, context)
    }
}
