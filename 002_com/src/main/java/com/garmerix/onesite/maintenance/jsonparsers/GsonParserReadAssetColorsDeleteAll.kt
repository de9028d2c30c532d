/*
 * Runs the deleteAll extension on the OneSiteAssetColor class, taking a JsonElement only so it
 * fits a (JsonElement) -> Unit function slot.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAssetColor
import com.garmerix.onesite.maintenance.models.deleteAll

class GsonParserReadAssetColorsDeleteAll : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = OneSiteAssetColor::class.java.deleteAll()
}
