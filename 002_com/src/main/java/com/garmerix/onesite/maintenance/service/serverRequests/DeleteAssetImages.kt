/*
 * Builds the asset image delete requests from the locally stored asset image documents that are
 * marked for delete.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object DeleteAssetImages : UploadItemsRequestList<DeleteAssetImageRequest>() {

    override val listLogic: List<DeleteAssetImageRequest>
        get() {
            return greenDaoHelper.assetImageDocumentsMarkedForDelete.newList {
                // A document whose url is null or blank yields null, so no request is built for
                // it.
                if(it.url.isNotNullOrBlank()) DeleteAssetImageRequest(it.assetId.toString(),it) else null}
        }
}
