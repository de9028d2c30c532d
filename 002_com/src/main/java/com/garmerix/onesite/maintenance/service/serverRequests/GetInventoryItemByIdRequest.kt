/*
 * Looks up one inventory item by id. The format adds no "?" of its own, so the item path, the id
 * parameter string and the id are joined directly.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

class GetInventoryItemByIdRequest(val itemId: String) : GetInventoryItemRequest() {

    override val url: String
        get() = String.format("%s%s%s%s", getBaseURL(context), RPService.inventoryItemURL(),
                RPService.itemIdParameter(), this.itemId)
}
