/*
 * A no-argument function whose result is whatever getAll returns for OneSiteAssetVendor.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAssetVendor
import com.garmerix.onesite.maintenance.models.getAll

internal class AssetVendorsLoader : () -> List<OneSiteAssetVendor> {

    override fun invoke(): List<OneSiteAssetVendor> {
        return OneSiteAssetVendor::class.java.getAll()
    }

}
