/*
 * Decodes a generic response body into a StratisResponse by reading a required integer status and
 * an optional message, turning any JSON or status failure into NetworkErrorParseFailed.
 */
package com.zalsano.stratissdk.network.decoding

import com.zalsano.stratissdk.error.NetworkErrorParseFailed
import com.zalsano.stratissdk.model.StratisResponse
import org.json.JSONObject

class ResponseDecoder {

    internal fun decodeResponse(responseString: String): StratisResponse {

        val responseObject = try {
            JSONObject(responseString)
        } catch (e: Exception) {
            throw NetworkErrorParseFailed("Unable to convert response into JSON.\n ${e.localizedMessage}")
        }

        val status = try {
            responseObject.getInt("status")
        } catch (e: Exception) {
            throw NetworkErrorParseFailed("Key: status invalid from response object.\n ${e.localizedMessage}")
        }

        // status_msg is read leniently: when it is absent, optString yields an empty string
        // instead of throwing.
        return StratisResponse(status, responseObject.optString("status_msg"))
    }
}
