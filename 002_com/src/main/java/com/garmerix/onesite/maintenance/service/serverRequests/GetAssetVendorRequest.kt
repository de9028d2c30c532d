/*
 * A metadata request whose response text is read by GsonParser.readAssetVendors with a context.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetAssetVendorRequest : MetaDataRequest() {

    override val title get() = "Asset Vendors"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.assetVendorURL())

    /**
     * Uses the Context passed in, which shadows the context property used for the URL.
     */
    override fun parse(context: Context, data: String) {
        GsonParser.readAssetVendors(data, context)
    }
}
