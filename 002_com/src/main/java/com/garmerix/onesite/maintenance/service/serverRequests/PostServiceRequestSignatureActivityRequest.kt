/*
 * Posts a signature activity for a work order. The path carries both workOrderId and activity, and
 * the request body is empty. The success and failure hooks do nothing.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

class PostServiceRequestSignatureActivityRequest(val workOrderId: String, val activity: String) : UploadRequest.PostRequest<Any?>(null) {
    override val url: String
        get() {
            return String.format("%s%s",
                    getBaseURL(context),
                    RPService.WorkOrders.Activity.post(workOrderId, activity))
        }

    override fun requestSuccess(statusCode: Int, responseData: String) {

    }

    override fun requestFailed(result: RequestResult.Error) {
    }

    /**
     * The item is always null here, and the body ignores it.
     */
    override fun buildRequestBody(context: Context, item: Any?): String = ""

    override val title: String get() {
        return "Post Service Request Signature Activity"
    }
}
