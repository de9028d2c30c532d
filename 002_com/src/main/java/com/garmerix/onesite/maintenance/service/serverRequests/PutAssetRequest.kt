/*
 * Uploads one asset with a PUT and records the outcome on the asset's local sync flag, saving it
 * with update(). The URL gains an action query only for the retire and transfer actions.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.support.Constants

class PutAssetRequest(val asset: OneSiteAsset) : UploadRequest.PutAutoBody<OneSiteAsset>(asset) {
    override fun requestSuccess(statusCode: Int, responseData: String) {
        asset.markedForSync = false
        asset.update()

    }

    override fun requestFailed(result: RequestResult.Error) {
        // Keeps the asset flagged, so a later sync pass can pick it up again.
        asset.markedForSync = true
        asset.update()

    }

    private val actionParameter: String
        get() = when (asset.actionId) {
            Constants.AssetRetireAction -> "?action=RETIRE"
            Constants.AssetTransferAction -> "?action=TRANSFER"
            else -> ""
        }

    override val url: String get() = "%s%s%s".format(getBaseURL(context), RPService.Assets.put(), actionParameter)
    override val title: String get() = "Asset"

    private class PutAssetResponse {
        internal var Id: String? = null
        internal var StatusCode: String? = null
    }

}
