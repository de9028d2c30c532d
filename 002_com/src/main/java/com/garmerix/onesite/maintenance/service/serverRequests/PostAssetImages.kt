/*
 * Builds one PostAssetImageRequest for each image marked for sync, recomputed on every read of
 * listLogic.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

object PostAssetImages : UploadItemsRequestList<PostAssetImageRequest>() {
  override val listLogic: List<PostAssetImageRequest> get() {
    return greenDaoHelper.assetImageDocumentsMarkedForSync.newList { image ->
      if ((((image.assetId ?: -1) <= 0) && (image.assetPk ?: -1) <= 0) || !image.path.isNotNullOrBlank())
        null
      else
        PostAssetImageRequest(image)
    }
  }
}
