/*
 * Builds the image upload queue from the documents marked for sync. A request is made only for an
 * image that has a positive work order id and a local path and has no url yet. The network must
 * also allow it: either Wi‑Fi is connected or photos are not limited to Wi‑Fi. All other images
 * get null.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

internal object PostWorkOrderImages : UploadItemsRequestList<PostWorkOrderImageRequest>() {
    override val listLogic: List<PostWorkOrderImageRequest> get() =
        greenDaoHelper.workOrderImageDocumentsMarkedForSync.newList {
            // A missing work order id becomes -1, so it fails the positive check.
            if ((it.workOrderId ?: -1) > 0
                && it.path.isNotNullOrBlank()
                && it.url.isNullOrBlank()
                && (NetworkService.isWifiConnected() || !SessionService.isSyncPhotosWiFiOnly)
            ) {
                PostWorkOrderImageRequest(it)
            } else { null }
        }
}
