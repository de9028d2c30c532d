/*
 * Implements a JSON-taking callback that hands the OneSiteInspectionStatus class to deleteAll,
 * acting the same whatever element it receives.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus
import com.garmerix.onesite.maintenance.models.deleteAll

internal open class InspectionStatusesDeleteAll() : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteInspectionStatus::class.java)
    }
}
