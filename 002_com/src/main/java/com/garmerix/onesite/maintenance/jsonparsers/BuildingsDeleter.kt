/*
 * A (JsonElement) -> Unit callback that deletes every OneSiteBuilding through deleteAll and
 * ignores the element passed in.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteBuilding
import com.garmerix.onesite.maintenance.models.deleteAll

internal class BuildingsDeleter : (JsonElement) -> Unit {

    override fun invoke(element: JsonElement) {
        OneSiteBuilding::class.java.deleteAll()
    }

}
