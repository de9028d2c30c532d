/*
 * Builds an inventory audit search URL. Input made only of digits is sent as a barcode, and any
 * other text is sent as a name-and-description search. parse is empty, so this class does not read
 * the response.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import java.net.URLEncoder

import org.apache.commons.lang.StringUtils

class GetInventoryAuditByNameAndDescriptionRequest(val nameAndDescription: String) : GetAndParseRequest() {

    override val url: String
        get() {
            // commons-lang isNumeric treats an empty string as numeric. For example, "12345" is
            // sent unencoded as a barcode, while "drain valve" is URL-encoded as "drain+valve".
            if (StringUtils.isNumeric(nameAndDescription)) {
                return String.format("%s%s?%s%s", getBaseURL(context), RPService.inventoryAuditURL(),
                        RPService.barcodeParameter(), this.nameAndDescription)
            } else {
                return String.format("%s%s?%s%s", getBaseURL(context), RPService.inventoryAuditURL(),
                        RPService.itemNameAndDescriptionParameter(), URLEncoder.encode(this.nameAndDescription, "UTF-8"))
            }
        }

    override val title: String
        get() = "Inventory Items"

    override fun parse(context: Context, data: String) {}
}
