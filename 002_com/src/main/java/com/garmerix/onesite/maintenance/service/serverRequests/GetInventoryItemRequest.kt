package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

/**
 * Base of the inventory item searches; each subclass supplies the query URL.
 */
abstract class GetInventoryItemRequest : GetAndParseRequest() {

    override val title get() = "Inventory Items"

    override fun parse(context: Context, data: String) {
        GsonParser.readInventoryItems(data, context)
    }
}
