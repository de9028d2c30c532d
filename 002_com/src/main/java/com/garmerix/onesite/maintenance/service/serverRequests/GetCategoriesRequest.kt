/*
 * Fetches categories from a URL made of the base URL, the categories path and the active-only
 * parameter, in that order, and passes the body to GsonParser.readCategories.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetCategoriesRequest() : MetaDataRequest() {
    override val title: String get() {
        return "Categories"
    }

    override val url: String get() {
        return String.format("%s%s%s",
            getBaseURL(context),
            RPService.categoriesURL(),
            RPService.activeOnlyParameter())
    }

    override fun parse(context: Context, data: String) {
        GsonParser.readCategories(data, context)
    }
}
