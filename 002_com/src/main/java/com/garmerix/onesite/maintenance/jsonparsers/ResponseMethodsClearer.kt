/*
 * A JSON handler that ignores the element it gets and calls deleteAll on OneSiteResponseMethod
 * with no condition.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteResponseMethod
import com.garmerix.onesite.maintenance.models.deleteAll

class ResponseMethodsClearer : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteResponseMethod::class.java)
    }
}
