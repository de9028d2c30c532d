/*
 * Implements a JSON-taking callback that hands the OneSiteInventoryIntegration class to deleteAll,
 * acting the same whatever element it receives.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInventoryIntegration
import com.garmerix.onesite.maintenance.models.deleteAll

internal open class InventoryIntegrationsDeleteAll() : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteInventoryIntegration::class.java)
    }
}
