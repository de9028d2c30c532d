/*
 * Looks up inventory items by free text. The parsing is inherited from GetInventoryItemRequest,
 * and the branch chosen by the input only changes the query parameter.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import android.net.Uri

import org.apache.commons.lang.StringUtils

class GetInventoryItemByNameAndDescriptionRequest(val nameAndDescription: String) : GetInventoryItemRequest() {

    override val url: String
        get() {
            // Input made only of digits is sent unencoded as a barcode. Other text goes through
            // Uri.encode, so "drain valve" becomes "drain%20valve" rather than using "+".
            if (StringUtils.isNumeric(nameAndDescription)) {
                return String.format("%s%s?%s%s", getBaseURL(context), RPService.inventoryItemURL(),
                        RPService.barcodeParameter(), this.nameAndDescription)
            } else {
                return String.format("%s%s?%s%s", getBaseURL(context), RPService.inventoryItemURL(),
                        RPService.nameAndDescriptionParameter(), Uri.encode(this.nameAndDescription))
            }
        }
}
