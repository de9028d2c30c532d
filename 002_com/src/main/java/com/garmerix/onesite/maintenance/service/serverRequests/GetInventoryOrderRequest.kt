package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

/**
 * Base of the inventory order searches; each subclass supplies the query URL.
 */
abstract class GetInventoryOrderRequest : GetAndParseRequest() {

    override val title get() = "Inventory Orders"

    override fun parse(context: Context, data: String) {
        GsonParser.readInventoryOrders(data, context)
    }
}
