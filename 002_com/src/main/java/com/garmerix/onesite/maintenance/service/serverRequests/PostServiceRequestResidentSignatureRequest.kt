/*
 * Uploads a resident signature image for a work order and stores the server's returned URL on the
 * local document. After a successful parse it flags the document as a resident signature, saves
 * the URL, clears the sync flag and persists it. On failure it sets the sync flag again, so a
 * later pass retries. onlyRunIf skips documents with no work order id.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.support.isNotNull

class PostServiceRequestResidentSignatureRequest(val imageDocument: OneSiteImageDocument,
                                                 val workorderID: Long?) : UploadRequest.ImagePostRequest(imageDocument) {
    /**
     * workorderID comes from the constructor and is force-unwrapped here, apart from the
     * imageDocument.workOrderId check in onlyRunIf.
     */
    override val url: String
        get() = String.format("%s%s", getBaseURL(context), RPService.serviceRequestPostResidentSignatureURL(workorderID!!))

    override fun responseDataNotEmpty(serverRequestListener: NewServerRequestListener, responseData: String, statusCode: Int) {
        try {
            // Leading and trailing characters at or below space are trimmed before parsing.
            val response = Gson().fromJson<ImageResponse>(responseData.trim { it <= ' ' }, ImageResponse::class.java)
            imageDocument.isResidentSignature = true
            imageDocument.urlId = response.url
            imageDocument.markedForSync = false
            imageDocument.update()
            sendSuccess(serverRequestListener, responseData)

        } catch (e: Exception) {
            // Any exception in this block, including one from update, is reported as ParseFailed.
            sendError(serverRequestListener, RequestResult.Error.ParseFailed())
        }

    }

    override fun requestFailed(result: RequestResult.Error) {
        imageDocument.markedForSync = true
        imageDocument.update()
    }

    override fun onlyRunIf(forceSync: Boolean): Boolean {
        return isNotNull(imageDocument.workOrderId)
    }

    override val title: String get() {
        return "Signature Image Document for Service request"
    }

    /**
     * Gson fills the private field Url from the JSON key "Url"; url only exposes it.
     */
    private class ImageResponse {
        private var Url: String? = null

        internal var url: String?
            get() = Url
            set(url) {
                Url = url
            }
    }
}
