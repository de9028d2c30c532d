/*
 * Returns the list of OneSiteAssetColor records from the getAll extension on its class, as a
 * no-argument function object.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAssetColor
import com.garmerix.onesite.maintenance.models.getAll

class GsonParserReadAssetColorsLoad: () -> List<OneSiteAssetColor> {
    override fun invoke()  = OneSiteAssetColor::class.java.getAll()
}
