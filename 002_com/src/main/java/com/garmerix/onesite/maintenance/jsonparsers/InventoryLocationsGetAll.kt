/*
 * Exposes getAll for OneSiteInventoryLocation as a no-argument function object, so callers can
 * hand the lookup around as a value.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation
import com.garmerix.onesite.maintenance.models.getAll

class InventoryLocationsGetAll:() -> List<OneSiteInventoryLocation> {
    override fun invoke(): List<OneSiteInventoryLocation> {
        return getAll(OneSiteInventoryLocation::class.java)
    }
}
