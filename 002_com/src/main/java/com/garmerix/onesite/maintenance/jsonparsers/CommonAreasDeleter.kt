/*
 * A (JsonElement) -> Unit callback that deletes every OneSiteCommonArea through deleteAll and
 * ignores the element passed in.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.deleteAll

internal class CommonAreasDeleter : (JsonElement) -> Unit {

    override fun invoke(element: JsonElement) {
        OneSiteCommonArea::class.java.deleteAll()
    }

}
