/*
 * Calls deleteAll for OneSiteMakeReadyBoardIssue; the JsonElement parameter is there only to match
 * the (JsonElement) -> Unit type and is never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.deleteAll

class MakeReadyBoardIssuesDeleteAll:(JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteMakeReadyBoardIssue::class.java)
    }
}
