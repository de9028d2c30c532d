/*
 * Calls deleteAll for OneSiteIssue; the JsonElement parameter only fits the function type and is
 * never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.deleteAll

class IssuesDeleteAll:(JsonElement) -> Unit  {
    override fun invoke(it: JsonElement) = deleteAll(OneSiteIssue::class.java)
}
