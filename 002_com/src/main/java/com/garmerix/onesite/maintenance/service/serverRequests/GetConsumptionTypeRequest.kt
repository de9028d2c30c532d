/*
 * A metadata request for consumption types, parsed by GsonParser.readConsumptionTypes.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetConsumptionTypeRequest : MetaDataRequest() {

    override val title get() = "Consumption Types"

    /**
     * Built per read as the base URL followed directly by the consumption-type path.
     */
    override val url get() = String.format("%s%s", getBaseURL(context), RPService.consumptionTypeURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readConsumptionTypes(data, context)
    }
}
