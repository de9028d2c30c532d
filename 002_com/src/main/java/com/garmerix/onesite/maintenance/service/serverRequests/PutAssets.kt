/*
 * Builds one PutAssetRequest for each asset marked for sync, and queries again each time listLogic
 * is read. Assets with a null id get no request.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.support.isNotNull

object PutAssets : UploadItemsRequestList<PutAssetRequest>() {

    override val listLogic: MutableList<PutAssetRequest> get() =
            greenDaoHelper.assetsMarkedForSync.newList {
                if (it.id.isNotNull()) PutAssetRequest(it)
                else null
            }
}
