/*
 * A JSON handler that ignores its argument and calls deleteAll on OneSiteServiceRequestStatus with
 * no condition at all.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.deleteAll

class ServiceRequestStatusesClearer : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteServiceRequestStatus::class.java)
    }
}
