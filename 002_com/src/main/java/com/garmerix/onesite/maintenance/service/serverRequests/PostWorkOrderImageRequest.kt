/*
 * Uploads one work order image and records where the server stored it. The request only runs when
 * the document has a work order id. On a response, the FileId and Url are saved on the document,
 * which is then no longer marked for sync. If the image belongs to a work log, a
 * WorkLogImageDocument with the same file id is stored and added to that log. That stored record
 * is what the work log body reads when it builds its Images list.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.util.Log

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.WorkLogImageDocument
import com.garmerix.onesite.maintenance.support.isNotNull

internal class PostWorkOrderImageRequest(val imageDocument: OneSiteImageDocument) : UploadRequest.ImagePostRequest(imageDocument) {
    override val title get() = "Work Order Image"

    override val url: String
        get() = getBaseURL(context) + RPService.WorkOrders.Images.post(image.workOrderId)

    override fun onlyRunIf(forceSync: Boolean): Boolean {
        return imageDocument.workOrderId.isNotNull()
    }
    override fun responseDataNotEmpty(serverRequestListener: NewBaseRequest.NewServerRequestListener, responseData: String, statusCode: Int) {
        try {
            val g = Gson()
            // The trim strips any leading and trailing characters at or below a space, such as
            // whitespace and control characters, before parsing.
            val i = g.fromJson<PostImageResponse>(responseData.trim { it <= ' ' }, PostImageResponse::class.java)
            imageDocument.urlId = i.Url
            imageDocument.fileId = i.FileId
            imageDocument.markedForSync = false
            imageDocument.update()
            Log.v("image", "image upload id: " + imageDocument.path + " " + imageDocument.fileId)

            // Without a work log pk, the image is only tied to its work order.
            if (imageDocument.workLogPk.isNotNull()) {
                val wlid = WorkLogImageDocument()
                wlid.fileId = imageDocument.fileId
                wlid.url = imageDocument.url
                wlid.workLogId = imageDocument.workLogPk
                wlid.insertOrReplaceInTx()

                val wl = greenDaoHelper.getWorkLogByPk(imageDocument.workLogPk)
                wl?.images?.add(wlid)
                wl?.update()
            }

            sendSuccess(serverRequestListener, responseData)
        } catch (e: Exception) {
            Log.v("image", "image upload exception $e")
            imageDocument.markedForSync = true
            imageDocument.update()
            sendError(serverRequestListener, NewBaseRequest.RequestResult.Error.ParseFailed())
        }

    }

    /**
     * The field names must match the response's JSON keys, because Gson maps them by name.
     */
    private class PostImageResponse {
        internal var FileId: Long? = null
        internal var Url: String? = null
    }
}
