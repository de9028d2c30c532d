/*
 * Searches submitted inventory orders. The submitted-status parameter goes straight after the
 * orders path, followed by "&" and either a barcode or encoded text.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import android.net.Uri

import org.apache.commons.lang.StringUtils

class GetInventoryOrderByNameAndDescriptionRequest(val nameAndDescription: String) : GetInventoryOrderRequest() {

    override val url: String
        get() {
            // Input made only of digits, such as "4821", is sent unencoded as a barcode. Any other
            // text, such as "air filter", is Uri-encoded to "air%20filter" under the item
            // name-and-description parameter.
            if (StringUtils.isNumeric(nameAndDescription)) {
                return String.format("%s%s%s&%s%s", getBaseURL(context), RPService.inventoryOrdersURL(),
                        RPService.inventoryStatusSubmittedParameter(), RPService.barcodeParameter(),
                        this.nameAndDescription)
            } else {
                return String.format("%s%s%s&%s%s", getBaseURL(context), RPService.inventoryOrdersURL(),
                        RPService.inventoryStatusSubmittedParameter(), RPService.itemNameAndDescriptionParameter(),
                        Uri.encode(this.nameAndDescription))
            }
        }
}
