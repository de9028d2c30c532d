/*
 * Turns a finished HTTP connection into its response body text, or into a typed network exception
 * chosen by status code. Only 200 gives a result. 401, 403 and 404 get their own error types.
 * Every other code becomes a server error.
 */
package com.zalsano.stratissdk.network

import com.zalsano.stratissdk.error.NetworkErrorForbidden
import com.zalsano.stratissdk.error.NetworkErrorNotFound
import com.zalsano.stratissdk.error.NetworkErrorServerError
import com.zalsano.stratissdk.error.NetworkErrorUnauthorized

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.lang.StringBuffer

class ResponseHandler() {
    internal fun handleResponse(response: HttpURLConnection): String {
        // Reading responseCode sends the request and waits for the status if that has not happened
        // yet.
        val responseCode = response.responseCode

        // Other 2xx codes, such as 201 or 204, are not treated as success and end in the final
        // else branch.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            return handleSuccessfulResponse(response.inputStream)
        } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw NetworkErrorUnauthorized(responseMessage = "Unuathorized: $responseCode")
        } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
            throw NetworkErrorForbidden(responseMessage = "Forbidden: $responseCode")
        } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
            throw NetworkErrorNotFound(responseMessage = "Not Found: $responseCode")
        } else if (500 <= responseCode && 600 >= responseCode) {
            throw  NetworkErrorServerError(responseMessage = "ServerError: $responseCode")
        } else {
            throw  NetworkErrorServerError(responseMessage = "ServerError: $responseCode")
        }
    }

    private fun handleSuccessfulResponse(stream: InputStream): String {
        // use closes the reader and the stream even if reading fails. The lines are joined with no
        // separator, so a body of "a", newline, "b" comes back as "ab".
        BufferedReader(InputStreamReader(stream)).use {
            val response = StringBuffer()
            var inputLine = it.readLine()
            while (inputLine != null) {
                response.append(inputLine)
                inputLine = it.readLine()
            }
            it.close()
            return response.toString()
        }
    }
}
