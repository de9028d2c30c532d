/*
 * Runs the deleteAll extension on the OneSiteAssetCondition class, taking a JsonElement only so it
 * fits a (JsonElement) -> Unit function slot.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAssetCondition
import com.garmerix.onesite.maintenance.models.deleteAll

class GsonParserReadAssetConditionsDeleteAll : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = OneSiteAssetCondition::class.java.deleteAll()
}
