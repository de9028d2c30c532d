/*
 * Returns the list of OneSiteApartment records from the getAll extension on its class, as a
 * no-argument function object.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.getAll

class GsonParserReadApartmentsLoad: () -> List<OneSiteApartment> {
    override fun invoke()  = OneSiteApartment::class.java.getAll()
}
