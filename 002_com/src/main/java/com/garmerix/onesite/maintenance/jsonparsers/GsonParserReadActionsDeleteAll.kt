/*
 * Runs the deleteAll extension on the OneSiteAction class, taking a JsonElement only so it fits a
 * (JsonElement) -> Unit slot.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.deleteAll

class GsonParserReadActionsDeleteAll : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = OneSiteAction::class.java.deleteAll()
}
