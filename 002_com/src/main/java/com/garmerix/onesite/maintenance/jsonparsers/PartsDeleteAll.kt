package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSitePart
import com.garmerix.onesite.maintenance.models.deleteAll

/**
 * Returns a function that Deletes all OneSiteParts
 * @return Unit
 */
fun PartsDeleteAll(): (juson: JsonElement) -> Unit {

    // The JsonElement argument is ignored, and every OneSitePart is deleted whatever it holds.
    return {
        OneSitePart::class.java.deleteAll()
    }
}
