/*
 * A no-argument function that returns the OneSiteAsset list produced by getAll on its class.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.getAll

internal class AssetsLoader : () -> List<OneSiteAsset> {

    override fun invoke(): List<OneSiteAsset> {
        return OneSiteAsset::class.java.getAll()
    }

}
