/*
 * Implements a JSON-taking callback that hands the OneSiteInventoryAuditItem class to deleteAll,
 * acting the same whatever element it receives.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem
import com.garmerix.onesite.maintenance.models.deleteAll

internal open class InventoryAuditItemsDeleteAll() : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteInventoryAuditItem::class.java)
    }
}
