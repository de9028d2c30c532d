/*
 * Fetches the building list from the base URL plus RPService.buildingUrl and hands the response
 * body to GsonParser.readBuildings with the context.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetBuildingsRequest: MetaDataRequest() {
    override val title: String get() {
        return "Buildings"
    }

    override val url: String get() {
        return getBaseURL(context) + RPService.buildingUrl()
    }

    override fun parse(context: Context, data: String) {
        GsonParser.readBuildings(data, context)
    }
}
