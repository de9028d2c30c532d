/*
 * Uploads one asset image to that asset's Photo endpoint and keeps the image's sync flag in step
 * with the outcome. A good status with a parsable response stores the returned Url, clears the
 * flag and reports success. A failing status, a parse error or requestFailed leaves the image
 * marked for sync, so PostAssetImages picks it up again.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument

class PostAssetImageRequest(val imageDocument: OneSiteImageDocument) : UploadRequest.ImagePostRequest(imageDocument) {
  override val url: String
    get() = String.format("%s%s%s%s", getBaseURL(context), RPService.Assets.Images.post(), imageDocument.assetId, "/Photo")

  override fun responseDataNotEmpty(serverRequestListener: NewBaseRequest.NewServerRequestListener, responseData: String, statusCode: Int) {
    try {
      val gson = Gson()
      // Trimming drops leading and trailing spaces and control characters before Gson parses.
      val response = gson.fromJson(responseData.trim { it <= ' ' }, PostImageResponse::class.java)
      if (!statusCode.statusCodeFailed) {
        imageDocument.urlId = response.Url
        imageDocument.markedForSync = false
        imageDocument.update()
        sendSuccess(serverRequestListener, responseData)
      } else {
        imageDocument.markedForSync = true
        imageDocument.update()
        requestFailed(RequestResult.Error.StatusCode(statusCode))
      }
    } catch (e: Exception) {
      // The try also covers update and sendSuccess, so an exception from either lands here and
      // re-marks the image.
      requestFailed(RequestResult.Error.ParseFailed())
    }

  }

  override fun requestFailed(result: RequestResult.Error) {
    imageDocument.markedForSync = true
    imageDocument.update()
  }

  override val title: String
    get() = "Image Document for WorkOrder"

  // Property names match the JSON keys of the upload response
  private class PostImageResponse {
    internal var FileName: String? = null
    internal var Url: String? = null
  }
}
