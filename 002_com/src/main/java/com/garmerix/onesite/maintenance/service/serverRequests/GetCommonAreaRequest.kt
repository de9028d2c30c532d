/*
 * A metadata request for common areas, parsed by GsonParser.readCommonAreas from the raw body
 * text.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetCommonAreaRequest : MetaDataRequest() {

    override val title get() = "Common Areas"

    /**
     * The path from RPService.commonAreasURL is appended without a separator.
     */
    override val url get() = String.format("%s%s", getBaseURL(context), RPService.commonAreasURL())

    override fun parse(context: Context, data: String) {
        GsonParser.readCommonAreas(data, context)
    }
}
