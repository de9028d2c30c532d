/*
 * Calls the models deleteAll extension for OneSiteUnit on each invocation, in the (JsonElement) ->
 * Unit handler shape.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.deleteAll

class UnitsDelete : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteUnit::class.java.deleteAll()
    }
}
