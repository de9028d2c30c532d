/*
 * Clears all stored subdivisions through the deleteAll extension; the JSON element passed in is
 * never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision
import com.garmerix.onesite.maintenance.models.deleteAll

internal class DeleteAllSubdivisions : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteSubdivision::class.java.deleteAll()
    }

}
