/*
 * Uploads one local asset and, on success, saves the server-assigned id on it, clears its sync
 * flag and flags its images for upload under that id.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.models.OneSiteAsset

class PostAssetRequest(val asset: OneSiteAsset) : UploadRequest.PostAutoBody<OneSiteAsset>(asset) {
    override val url: String get() {
        return String.format(
            "%s%s",
            getBaseURL(context),
            RPService.Assets.post()
        )
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
        try {
            val gson = Gson()
            val response = gson.fromJson(responseData, PostAssetResponse::class.java)

            // A reply without Id stores 0, while a non-numeric Id throws, and the catch only
            // prints the error, so nothing below runs.
            asset.id = (response.Id ?: "0").toLong()
            asset.markedForSync = false
            asset.setDefaultValues()
            asset.update()

            // Images are flagged only after the asset has its id, so their own upload carries the
            // new assetId.
            for (i in asset.images) {
                i.assetId = asset.id
                i.markedForSync = true
                i.update()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override val title: String get() {
        return "Asset"
    }

    private class PostAssetResponse {
        internal var Id: String? = null
        internal var StatusCode: String? = null
    }
}
