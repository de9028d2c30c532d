/*
 * Calls the models deleteAll extension for OneSiteTurnCaddyStatus each time it is invoked, in the
 * (JsonElement) -> Unit handler shape.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyStatus
import com.garmerix.onesite.maintenance.models.deleteAll

class TurnCaddyStatusesDelete : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTurnCaddyStatus::class.java.deleteAll()
    }
}
