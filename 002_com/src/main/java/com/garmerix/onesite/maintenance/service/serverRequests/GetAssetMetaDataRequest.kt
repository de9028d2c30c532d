/*
 * A metadata request for asset metadata; SetMetaDataRanEdit would key its ran flag by this class's
 * name.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetAssetMetaDataRequest : MetaDataRequest() {

    override val title get() = "Asset Metadata"

    /**
     * Recomputed on every access from the current context.
     */
    override val url get() = String.format("%s%s", getBaseURL(context), RPService.assetMetaDataURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readAssetMetaData(data, context)
    }
}
