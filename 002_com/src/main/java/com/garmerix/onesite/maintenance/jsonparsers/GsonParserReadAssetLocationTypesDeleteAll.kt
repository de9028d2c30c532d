/*
 * Runs the deleteAll extension on the OneSiteAssetLocationType class, taking a JsonElement only so
 * it fits a (JsonElement) -> Unit function slot.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAssetLocationType
import com.garmerix.onesite.maintenance.models.deleteAll

class GsonParserReadAssetLocationTypesDeleteAll : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = OneSiteAssetLocationType::class.java.deleteAll()
}
