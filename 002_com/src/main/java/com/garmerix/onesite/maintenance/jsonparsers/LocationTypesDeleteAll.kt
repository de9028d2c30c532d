/*
 * Calls deleteAll for OneSiteLocationType; the JsonElement parameter only fits the (JsonElement)
 * -> Unit type and is ignored.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteLocationType
import com.garmerix.onesite.maintenance.models.deleteAll

class LocationTypesDeleteAll:(JsonElement) -> Unit  {
    override fun invoke(it: JsonElement) = deleteAll(OneSiteLocationType::class.java)
}
