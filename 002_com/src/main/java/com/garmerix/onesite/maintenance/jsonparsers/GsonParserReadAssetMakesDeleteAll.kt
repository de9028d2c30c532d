/*
 * Runs the deleteAll extension on the OneSiteAssetMake class, taking a JsonElement only so it fits
 * a (JsonElement) -> Unit slot.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAssetMake
import com.garmerix.onesite.maintenance.models.deleteAll

class GsonParserReadAssetMakesDeleteAll : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = OneSiteAssetMake::class.java.deleteAll()
}
