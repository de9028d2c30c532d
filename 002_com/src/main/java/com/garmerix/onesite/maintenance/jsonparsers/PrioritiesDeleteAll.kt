package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.deleteAll

/**
 * Returns a function that deletes all OneSitePriorities

 * @return: Unit
 */
fun PrioritiesDeleteAll(): (juson: JsonElement) -> Unit {

    // The JsonElement argument is ignored, and every OneSitePriority is deleted whatever it holds.
    return {
        OneSitePriority::class.java.deleteAll()
    }
}
