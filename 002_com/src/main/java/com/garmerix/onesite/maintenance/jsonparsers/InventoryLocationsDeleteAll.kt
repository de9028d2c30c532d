/*
 * Calls deleteAll for OneSiteInventoryLocation; the JsonElement parameter is there only to match
 * the (JsonElement) -> Unit type and is ignored.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation
import com.garmerix.onesite.maintenance.models.deleteAll

class InventoryLocationsDeleteAll:(JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = deleteAll(OneSiteInventoryLocation::class.java)
}
