/*
 * Downloads serialized assets for one inventory item and hands the body to
 * GsonParser.readSerializedAssets.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetSerializedAssetRequest(val inventoryItemId: String) : GetAndParseRequest() {

    override val title: String
        get() = "Serialized Assets"

    /**
     * The inventoryItemId is appended raw after the item-id parameter, with no encoding.
     */
    override val url: String get() = String.format("%s%s%s%s", getBaseURL(context), RPService.serializedAssetURL(), RPService.inventoryItemIdParameter(), inventoryItemId)

    override fun parse(context: Context, data: String) {
        GsonParser.readSerializedAssets(data, context)
    }
}
