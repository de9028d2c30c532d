package com.zalsano.stratissdk.network.service

import com.zalsano.stratissdk.constants.BucloudEndpointURI
import com.zalsano.stratissdk.error.NetworkError
import com.zalsano.stratissdk.error.NetworkErrorInvalidResponse
import com.zalsano.stratissdk.error.NetworkErrorUnknown
import com.zalsano.stratissdk.network.ResponseHandler
import com.zalsano.stratissdk.network.decoding.ResponseDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BrivoOnlineUnlockService {
    private val responseHandler = ResponseHandler()
    /**
     * A null propertyID is sent as-is. Success means the decoded status is 200; nothing is
     * returned.
     */
    internal suspend fun unlockAccessPointID(accessPointID: String) {
        val httpBody = hashMapOf<String, String?>(
            "property_id" to ServiceProvider.shared.requestBuilder.propertyID,
            "brivo_access_point_id" to accessPointID
        )

        withContext(Dispatchers.IO) {
            try {
                val connection = ServiceProvider.shared.requestBuilder.buildPostRequestForEndpoint(BucloudEndpointURI.BRIVO_UNLOCK, httpBody)
                val response = responseHandler.handleResponse(connection)
                handleResponse(response)
            } catch (error: NetworkError) {
                throw error
            }
        }
    }

    /**
     * A decoded status other than 200 throws NetworkErrorInvalidResponse with the status message.
     * Any non-NetworkError failure becomes NetworkErrorUnknown, using the message "Unknown Error"
     * when it has none.
     */
    private fun handleResponse(response: String) {
        try {
            val decodedResponse = ResponseDecoder().decodeResponse(response)
            if (!decodedResponse.isSuccess) {
                throw NetworkErrorInvalidResponse(decodedResponse.statusMessage ?: "Invalid Response")
            }
            return
        } catch (error: NetworkError) {
            throw error
        } catch (error: Exception) {
            throw NetworkErrorUnknown(error.localizedMessage ?: "Unknown Error")
        }
    }
}
