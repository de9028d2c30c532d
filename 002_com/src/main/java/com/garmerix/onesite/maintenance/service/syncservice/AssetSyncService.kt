/*
 * Defines the asset sync as a SyncBase subclass that only pushes local asset changes: new assets,
 * edited assets, asset image uploads and asset image deletions. Its list holds no pull requests.
 * The same four pushes also appear in InitialSyncService's list.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.service.serverRequests.DeleteAssetImages
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostAssetImages
import com.garmerix.onesite.maintenance.service.serverRequests.PostAssets
import com.garmerix.onesite.maintenance.service.serverRequests.PutAssets

class AssetSyncService : SyncBase() {

    override val syncType: SyncService.SyncType
        get() = SyncService.SyncType.Asset

    override val syncList: List<NewBaseRequest<*>>
        get() {
            // syncList is a getter with no backing field, so every read builds a fresh list.
            val arrayList: MutableList<NewBaseRequest<*>> = ArrayList()
            addToList(
                arrayList,
                PostAssets,
                PutAssets,
                PostAssetImages,
                DeleteAssetImages
            )
            return arrayList
        }

    override val title: String
        get() = "Asset"
}
