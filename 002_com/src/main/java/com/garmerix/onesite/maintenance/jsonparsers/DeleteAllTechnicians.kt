/*
 * Clears all stored technicians through the deleteAll extension; the JSON element passed in is
 * never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.deleteAll

internal class DeleteAllTechnicians : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTechnician::class.java.deleteAll()
    }

}
