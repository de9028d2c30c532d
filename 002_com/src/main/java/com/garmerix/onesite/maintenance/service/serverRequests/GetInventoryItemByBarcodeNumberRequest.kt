/*
 * Looks up one inventory item by barcode, with the raw barcode appended after "?". The title and
 * parsing come from GetInventoryItemRequest.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

class GetInventoryItemByBarcodeNumberRequest(val barcodenumber: String) : GetInventoryItemRequest() {

    override val url: String
        get() = String.format("%s%s?%s%s", getBaseURL(context), RPService.inventoryItemURL(),
                RPService.barcodeParameter(), this.barcodenumber)
}
