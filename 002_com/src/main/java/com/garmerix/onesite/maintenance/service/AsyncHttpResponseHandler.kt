package com.garmerix.onesite.maintenance.service

import org.apache.http.Header

/**
 * Both callbacks are abstract, so every handler must implement both. Headers and body are null
 * when absent.
 */
abstract class AsyncHttpResponseHandler {
    /**
     * Fired when a request returns successfully, override to handle in your own
     * code
     *
     * @param statusCode the status code of the response
     * @param headers    return headers, if any
     * @param responseBody the body of the HTTP response from the server
     */
    abstract fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?)

    /**
     * Fired when a request fails and contains a response body from the
     * HTTP response
     *
     * @param statusCode the status code of the response
     * @param headers    return headers, if any
     * @param responseBody the response body, if any
     * @param throwable  the underlying cause of the failure
     */
    abstract fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, throwable: Throwable)
}
