/*
 * Returns the OneSiteInventorySerializedAsset rows from getAll, copied into a new mutable list
 * that callers may change freely.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInventorySerializedAsset
import com.garmerix.onesite.maintenance.models.getAll

class SerializedAssetsLoader : () -> MutableList<OneSiteInventorySerializedAsset> {
    override fun invoke(): MutableList<OneSiteInventorySerializedAsset> {
        return OneSiteInventorySerializedAsset::class.java.getAll().toMutableList()
    }
}
