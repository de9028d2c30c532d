/*
 * Runs the deleteAll extension on the OneSiteApartment class, taking a JsonElement only so it fits
 * a (JsonElement) -> Unit slot.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.deleteAll

class GsonParserReadApartmentsDeleteAll : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = OneSiteApartment::class.java.deleteAll()
}
