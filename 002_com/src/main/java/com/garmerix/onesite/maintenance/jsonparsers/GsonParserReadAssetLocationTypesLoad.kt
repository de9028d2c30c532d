/*
 * Returns the list of OneSiteAssetLocationType records from the getAll extension on its class,
 * packaged as a no-argument function object.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAssetLocationType
import com.garmerix.onesite.maintenance.models.getAll

class GsonParserReadAssetLocationTypesLoad: () -> List<OneSiteAssetLocationType> {
    override fun invoke()  = OneSiteAssetLocationType::class.java.getAll()
}
