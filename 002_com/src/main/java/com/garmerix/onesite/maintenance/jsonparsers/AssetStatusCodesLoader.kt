/*
 * Acts as a no-argument function that returns the list given by getAll on OneSiteAssetStatusCode.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCode
import com.garmerix.onesite.maintenance.models.getAll

internal class AssetStatusCodesLoader : () -> List<OneSiteAssetStatusCode> {

    override fun invoke(): List<OneSiteAssetStatusCode> {
        return OneSiteAssetStatusCode::class.java.getAll()
    }

}
