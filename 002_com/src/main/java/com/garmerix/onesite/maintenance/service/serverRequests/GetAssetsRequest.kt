/*
 * Requests assets as a GetTimestampRequest, the one class here not extending MetaDataRequest
 * directly.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetAssetsRequest : GetTimestampRequest() {

    override val title get() = "Assets"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.Assets.get())

    override fun parse(context: Context, data: String) {
        // Passes the inherited clearAll flag instead of a context to readAssets.
        GsonParser.readAssets(data, clearAll)
    }
}
