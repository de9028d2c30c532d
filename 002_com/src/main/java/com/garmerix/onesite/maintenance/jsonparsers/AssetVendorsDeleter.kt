/*
 * A (JsonElement) -> Unit callback that removes all OneSiteAssetVendor records through deleteAll
 * without reading the element it receives.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAssetVendor
import com.garmerix.onesite.maintenance.models.deleteAll

internal class AssetVendorsDeleter : (JsonElement) -> Unit {

    override fun invoke(element: JsonElement) {
        OneSiteAssetVendor::class.java.deleteAll()
    }

}
