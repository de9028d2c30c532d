/*
 * Calls deleteAll for OneSiteIssueLocation; the JsonElement parameter only fits the (JsonElement)
 * -> Unit type and is ignored.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.deleteAll

class IssueLocationsDeleteAll:(JsonElement) -> Unit  {
    override fun invoke(it: JsonElement) = deleteAll(OneSiteIssueLocation::class.java)
}
