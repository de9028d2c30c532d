/*
 * Base for plain DELETE calls that send the authorization headers and report success with the
 * response text.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.AuthorizationHeader
import com.garmerix.onesite.maintenance.service.NetworkRequest.DELETE

abstract class DeleteRequest : NewBaseRequest<DELETE>(NewBaseRequest.STATUS.UPLOADING) {
    override val networkRequest: DELETE get() {
        return DELETE(url,AuthorizationHeader(userName,token),*extraHeaderItems)
    }

    /**
     * Reports success with the response body, or with an empty string when the body is null, and
     * does not check statusCode here.
     */
    override fun runWithResponseData(serverRequestListener: NewServerRequestListener, responseData: String?, statusCode: Int) {
        sendSuccess(serverRequestListener, responseData ?: "")
    }

    override fun requestFailed(result: RequestResult.Error) {
        //No need
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
        //No need
    }

}
