/*
 * Clears all stored technician work groups through the deleteAll extension; the JSON element
 * passed in is never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTechnicianWorkGroups
import com.garmerix.onesite.maintenance.models.deleteAll

internal class DeleteAllTechnicianWorkGroups : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTechnicianWorkGroups::class.java.deleteAll()
    }

}
