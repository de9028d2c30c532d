/*
 * Builds an inventory audit lookup URL by appending the barcode parameter and the raw barcode
 * after "?". The barcode is not encoded, and parse is empty, so this class does not read the
 * response.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

class GetInventoryAuditByBarcodeNumberRequest(val barcodenumber: String) : GetAndParseRequest() {

    override val url: String
        get() = String.format("%s%s?%s%s", getBaseURL(context), RPService.inventoryAuditURL(),
                RPService.barcodeParameter(), this.barcodenumber)

    override val title: String
        get() = "Inventory Items"

    override fun parse(context: Context, data: String) {}
}
