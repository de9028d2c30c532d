/*
 * Fetches the inventory metadata and hands the response body to GsonParser.readInventoryMetaData.
 * It runs only when inventory and the OpsBuyer option are enabled for the session.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.SessionService

class GetInventoryMetadataRequest : MetaDataRequest() {

    override val url: String
        get() = String.format("%s%s", getBaseURL(context), RPService.inventoryMetaDataURL())

    override val title: String
        get() = "Inventory Meta Data"

    override fun onlyRunIf(forceSync: Boolean): Boolean {
        // The && operators short-circuit, so the SessionService flags are read only when the
        // base-class check passes, and all three conditions must be true.
        return super.onlyRunIf(forceSync) && SessionService.isInventoryEnabled && SessionService.isOpsBuyerEnabled
    }

    override fun parse(context: Context, data: String) {
        GsonParser.readInventoryMetaData(data, context)
    }
}
