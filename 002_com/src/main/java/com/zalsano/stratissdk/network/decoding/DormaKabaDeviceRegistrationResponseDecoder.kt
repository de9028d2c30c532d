/*
 * Parses a device registration response body as JSON and returns its token value. A body that is
 * not a JSON object, or one without a usable token, becomes NetworkErrorParseFailed with the
 * cause's message appended.
 */
package com.zalsano.stratissdk.network.decoding

import com.zalsano.stratissdk.error.NetworkErrorParseFailed
import org.json.JSONObject

class DormaKabaDeviceRegistrationResponseDecoder {

    internal fun decodeResponse(responseString: String): String {

        val responseObject = try {
            JSONObject(responseString)
        } catch (e: Exception) {
            throw NetworkErrorParseFailed("Unable to convert response into JSON.\n ${e.localizedMessage}")
        }

        return try {
            responseObject.getString("token")
        } catch (e: Exception) {
            throw NetworkErrorParseFailed("Key: token invalid from response object.\n ${e.localizedMessage}")
        }
    }
}
