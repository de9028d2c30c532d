/*
 * Requests the inventory location for an item id, joining the path, the parameter string and the
 * id with no separator added. parse does nothing with the response.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

class GetInventoryLocationByItemLocationIdRequest(val inventoryItemId: String) : GetAndParseRequest() {

    override val url: String
        get() = String.format("%s%s%s%s", getBaseURL(context), RPService.InventoryLocationURL(),
                RPService.inventoryItemIdParameter(), this.inventoryItemId)

    override val title: String
        get() = "Inventory Location by Item Location"

    override fun parse(context: Context, data: String) {}
}
