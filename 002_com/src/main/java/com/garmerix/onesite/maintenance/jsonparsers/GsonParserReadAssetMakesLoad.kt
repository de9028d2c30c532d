/*
 * Returns the list of OneSiteAssetMake records from the getAll extension on its class, as a
 * no-argument function object.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAssetMake
import com.garmerix.onesite.maintenance.models.getAll

class GsonParserReadAssetMakesLoad: () -> List<OneSiteAssetMake> {
    override fun invoke()  = OneSiteAssetMake::class.java.getAll()
}
