package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSitePropertyDetails
import com.garmerix.onesite.maintenance.models.deleteAll

/**
 * this closure deletes all PropertyDetails models currently in storage
 */
fun PropertyDetailsDeleteAll(): (juson: JsonElement) -> Unit {
    // The JsonElement argument is ignored, and every stored OneSitePropertyDetails is deleted.
    return { OneSitePropertyDetails::class.java.deleteAll() }
}
