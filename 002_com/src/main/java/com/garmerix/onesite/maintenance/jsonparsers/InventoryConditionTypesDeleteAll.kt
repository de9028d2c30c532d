/*
 * Implements a JSON-taking callback that hands the OneSiteInventoryConditionType class to
 * deleteAll, acting the same whatever element it receives.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInventoryConditionType
import com.garmerix.onesite.maintenance.models.deleteAll

internal open class InventoryConditionTypesDeleteAll() : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteInventoryConditionType::class.java)
    }
}
