/*
 * Exposes getAll for OneSiteLocationType as a no-argument function object, so the lookup can be
 * passed around as a value.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteLocationType
import com.garmerix.onesite.maintenance.models.getAll

class LocationTypesGetAll:() -> List<OneSiteLocationType> {
    override fun invoke(): List<OneSiteLocationType> {
        return getAll(OneSiteLocationType::class.java)
    }
}
