/*
 * Acts as a (JsonElement) -> Unit callback that wipes every stored OneSiteAssetStatusCode through
 * deleteAll. The element argument is ignored.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCode
import com.garmerix.onesite.maintenance.models.deleteAll

internal class AssetStatusCodesDeleter : (JsonElement) -> Unit {

    override fun invoke(element: JsonElement) {
        OneSiteAssetStatusCode::class.java.deleteAll()
    }

}
