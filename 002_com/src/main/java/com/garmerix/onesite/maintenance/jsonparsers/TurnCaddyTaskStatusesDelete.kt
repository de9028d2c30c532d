/*
 * Calls the models deleteAll extension for OneSiteTurnCaddyTaskStatus on each invocation, fitting
 * the (JsonElement) -> Unit handler shape used by the sibling handlers.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatus
import com.garmerix.onesite.maintenance.models.deleteAll

class TurnCaddyTaskStatusesDelete : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTurnCaddyTaskStatus::class.java.deleteAll()
    }
}
