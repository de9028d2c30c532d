/*
 * A (JsonElement) -> Unit callback that deletes every OneSiteCategory through deleteAll and
 * ignores the element passed in.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.deleteAll

internal class CategoriesDeleter : (JsonElement) -> Unit {

    override fun invoke(element: JsonElement) {
        OneSiteCategory::class.java.deleteAll()
    }

}
