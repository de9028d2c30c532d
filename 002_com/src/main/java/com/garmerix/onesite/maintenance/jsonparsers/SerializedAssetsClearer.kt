/*
 * A JSON handler that ignores its argument and calls deleteAll on OneSiteInventorySerializedAsset
 * with no condition at all.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteInventorySerializedAsset
import com.garmerix.onesite.maintenance.models.deleteAll

class SerializedAssetsClearer : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteInventorySerializedAsset::class.java)
    }
}
