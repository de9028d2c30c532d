/*
 * A (JsonElement) -> Unit callback that deletes all OneSiteAsset and OneSiteAssetWorkOrder
 * records, plus the image documents tied to an asset. It does so only when built with clearAll
 * true and never reads the element.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteImageDocumentDao
import com.garmerix.onesite.maintenance.models.deleteAll

internal class AssetsClearer(private val clearAll: Boolean) : (JsonElement) -> Unit {

    override fun invoke(element: JsonElement) {
        // With clearAll false the call does nothing, and all stored records stay in place.
        if (clearAll) {
            OneSiteAsset::class.java.deleteAll()
            // Only image documents attached to an asset are removed
            OneSiteImageDocument::class.java.deleteAll(OneSiteImageDocumentDao.Properties.AssetPk.isNotNull())
            OneSiteAssetWorkOrder::class.java.deleteAll()
        }
    }

}
