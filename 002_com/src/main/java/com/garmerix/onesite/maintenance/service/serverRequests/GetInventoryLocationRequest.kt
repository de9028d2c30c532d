/*
 * Defines the Inventory Locations request on MetaDataRequest: getBaseURL(context) followed by
 * RPService.InventoryLocationURL() is the address, and parse hands data and context to
 * GsonParser.readInventoryLocations.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetInventoryLocationRequest : MetaDataRequest() {

    override val title get() = "Inventory Locations"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.InventoryLocationURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readInventoryLocations(data, context)
    }
}
