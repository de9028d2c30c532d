/*
 * A singleton handler that, when invoked, calls deleteAll for OneSiteWorkGroup and then for
 * OneSiteTechnician, so a single call covers both record types in that order.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.deleteAll

internal object WorkGroupsDelete : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteWorkGroup::class.java.deleteAll()
        OneSiteTechnician::class.java.deleteAll()
    }
}
