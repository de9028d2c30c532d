/*
 * Implements a JSON-taking callback that hands the OneSiteConsumptionType class to deleteAll,
 * acting the same whatever element it receives.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionType
import com.garmerix.onesite.maintenance.models.deleteAll

internal open class ConsumptionTypesDeleteAll() : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteConsumptionType::class.java)
    }
}
