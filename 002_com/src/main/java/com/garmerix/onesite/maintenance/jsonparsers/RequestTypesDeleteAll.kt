/*
 * Returns a handler that ignores its JsonElement argument; each call runs deleteAll on the
 * OneSiteRequestType class.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.deleteAll

fun RequestTypesDeleteAll(): (juson: JsonElement) -> Unit {

    return {
        OneSiteRequestType::class.java.deleteAll()
    }
}
