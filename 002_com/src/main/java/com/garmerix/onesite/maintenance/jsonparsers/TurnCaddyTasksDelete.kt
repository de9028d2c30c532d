/*
 * Calls the models deleteAll extension for OneSiteTurnCaddyTask each time it is invoked, in the
 * (JsonElement) -> Unit handler shape.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.deleteAll

class TurnCaddyTasksDelete : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTurnCaddyTask::class.java.deleteAll()
    }
}
