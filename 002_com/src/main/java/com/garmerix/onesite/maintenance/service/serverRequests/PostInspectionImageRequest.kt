/*
 * Uploads one image document for an inspection area item and records where the server stored it.
 * The parent class drives the calls: onlyRunIf gates the upload, runWithResponseData handles a
 * reply, and requestFailed flags the document again so a later sync retries it.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.util.Log
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isNotNull
import java.io.StringReader

class PostInspectionImageRequest(val imageDocument: OneSiteImageDocument) : UploadRequest.ImagePostRequest(imageDocument) {
    override val url: String get() {
        // The item id is appended straight after the path, and onlyRunIf keeps documents without
        // one from running.
        return String.format("%s%s%s", getBaseURL(context), RPService.inspectionsPostImageURL(), imageDocument.inspectionAreaItemId)
    }

    override fun runWithResponseData(serverRequestListener: NewBaseRequest.NewServerRequestListener, responseData: String?, statusCode: Int) {
        try {
            val gson = Gson()
            val reader = JsonReader(StringReader(responseData))
            // Lenient mode lets the parser accept JSON that strict Gson parsing would reject.
            reader.isLenient = true
            val imageResponse = gson.fromJson<ImageResponse>(reader, ImageResponse::class.java)

            imageDocument.urlId = (imageResponse.Url)
            imageDocument.fileId = (imageResponse.FileId)
            imageDocument.markedForSync = (false)
            imageDocument.update()

            // Success is reported only after the document is saved, and any exception skips this
            // call and is only logged.
            sendSuccess(serverRequestListener, responseData.getDefaultValue())
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.i("PostInspectImageReq", "Error")
        }
    }

    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {
        //Mark for sync again if it fails
        imageDocument.markedForSync = true
        imageDocument.update()
    }

    override val title: String get() {
        return "Image Document for Inspection Area Item"
    }

    override fun onlyRunIf(forceSync: Boolean): Boolean {
        return imageDocument.inspectionAreaItemId.isNotNull()
    }
}
