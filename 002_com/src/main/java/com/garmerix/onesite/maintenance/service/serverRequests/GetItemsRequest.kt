/*
 * Fetches the active items: the URL joins the base URL, the items path and the active-only
 * parameter, and the response text is passed straight to GsonParser.readItems.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetItemsRequest : MetaDataRequest() {

    override val title get() = "Items"

    override val url get() = String.format("%s%s%s", getBaseURL(context), RPService.itemsURL(), RPService.activeOnlyParameter())

    override fun parse(context: Context, data: String) {
        GsonParser.readItems(data, context)
    }
}
