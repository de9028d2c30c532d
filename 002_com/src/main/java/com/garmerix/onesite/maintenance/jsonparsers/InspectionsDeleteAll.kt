/*
 * Implements a JSON-taking callback that hands the OneSiteInspection class to deleteAll, without
 * the linked-row cleanup of InspectionsClearAll.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.deleteAll

internal open class InspectionsDeleteAll() : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteInspection::class.java)
    }
}
