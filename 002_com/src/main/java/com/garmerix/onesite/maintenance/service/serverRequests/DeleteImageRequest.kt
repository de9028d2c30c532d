/*
 * Shared base for image deletions: it sends an authorized DELETE to the subclass's url and removes
 * the local image document on success or when the server reports status 404.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.service.AuthorizationHeader
import com.garmerix.onesite.maintenance.service.NetworkRequest.DELETE
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.toJSONObjectSafe
import org.json.JSONObject

abstract class DeleteImageRequest(val id:String,val image: OneSiteImageDocument) : NewBaseRequest<DELETE>(NewBaseRequest.STATUS.UPLOADING) {

    /**
     * Derived from the stored image url, and subclasses take its last path segment as the file
     * name.
     */
    val imageUrl: String
    get() = Utils.getImageNameAndExtForDelete(image.url)

    override val networkRequest: DELETE get() {
        return DELETE(url,AuthorizationHeader(userName,token),*extraHeaderItems)
    }

    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {
        val errorResponse:JSONObject = result.responseData.toJSONObjectSafe

        // Only a JSON error body whose StatusCode is "404" deletes the local record; any other
        // failure leaves the record in place.
        if (errorResponse.has("StatusCode")) {
            val statusCode = errorResponse.getString("StatusCode")

            if (statusCode == "404") {
                image.delete()
            }
        }

    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
        image.delete()
    }

    override val succeedEvenIfResponseisEmptyOrNull: Boolean get() {
        return true
    }
}
