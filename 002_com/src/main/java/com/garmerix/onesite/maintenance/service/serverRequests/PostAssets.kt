/*
 * Builds one upload request for each asset marked for sync. For assets that already have an id,
 * the lambda returns null instead of a request.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNull

object PostAssets : UploadItemsRequestList<PostAssetRequest>() {
    override val listLogic: List<PostAssetRequest>
        get() {
            // Only assets without a server id yet are posted
            return greenDaoHelper.getAssetsMarkedForSync()
                .newList { asset -> asset.takeIf { it.id.isNull() }?.let { PostAssetRequest(it) } }
        }
}
