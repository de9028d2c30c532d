/*
 * Calls the models deleteAll extension for OneSiteTurnCaddyItemStatus on each invocation, and fits
 * the (JsonElement) -> Unit handler shape shared by the other delete handlers.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.deleteAll

class TurnCaddyItemStatusesDelete : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTurnCaddyItemStatus::class.java.deleteAll()
    }
}
