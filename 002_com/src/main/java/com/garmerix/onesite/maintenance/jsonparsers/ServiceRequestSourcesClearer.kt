/*
 * A JSON handler that ignores its argument and calls deleteAll on OneSiteServiceRequestSource with
 * no condition at all.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestSource
import com.garmerix.onesite.maintenance.models.deleteAll

class ServiceRequestSourcesClearer : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteServiceRequestSource::class.java)
    }
}
