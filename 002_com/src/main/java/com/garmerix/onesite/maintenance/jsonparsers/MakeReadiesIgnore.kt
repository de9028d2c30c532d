package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement

/**
 * Returns a function that ignores the given JsonElement and does nothing.
 *
 * @return (juson: JsonElement) -> Unit
 */
fun MakeReadiesIgnore() : (juson: JsonElement) -> Unit {
    // The element is never read, so any json passed here is ignored.
    return { /* No-op */ }
}
