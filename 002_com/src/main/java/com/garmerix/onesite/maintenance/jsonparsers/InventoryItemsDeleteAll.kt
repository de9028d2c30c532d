/*
 * Calls deleteAll for OneSiteInventoryItem; the JsonElement parameter only fits the function type
 * and is never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem
import com.garmerix.onesite.maintenance.models.deleteAll

class InventoryItemsDeleteAll:(JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = deleteAll(OneSiteInventoryItem::class.java)
}
