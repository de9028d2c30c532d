/*
 * Clears all stored time ranges through the deleteAll extension; the JSON element passed in is
 * never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.deleteAll

internal class DeleteAllTimeRanges : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTimeRange::class.java.deleteAll()
    }

}
