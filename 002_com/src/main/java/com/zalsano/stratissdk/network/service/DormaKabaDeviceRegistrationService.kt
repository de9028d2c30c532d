/*
 * Registers or unregisters a device UUID for the configured property by posting to one of two
 * endpoints on the IO dispatcher. It then checks the generic status and decodes the
 * endpoint-specific string from the same response body. Both calls share handleResponse, so they
 * return values and fail in the same way.
 */
package com.zalsano.stratissdk.network.service

import com.zalsano.stratissdk.constants.BucloudEndpointURI
import com.zalsano.stratissdk.error.NetworkError
import com.zalsano.stratissdk.error.NetworkErrorInvalidResponse
import com.zalsano.stratissdk.error.NetworkErrorUnknown
import com.zalsano.stratissdk.network.ResponseHandler
import com.zalsano.stratissdk.network.decoding.DormaKabaDeviceRegistrationResponseDecoder
import com.zalsano.stratissdk.network.decoding.ResponseDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DormaKabaDeviceRegistrationService {
    private val responseHandler = ResponseHandler()
    /**
     * The property ID is read at call time and is sent even when it is null.
     */
    internal suspend fun registerDormaKabaDevice(deviceUUID: String): String {
        val httpBody = hashMapOf<String, String?>(
            "device_uuid" to deviceUUID,
            "property_id" to ServiceProvider.shared.requestBuilder.propertyID
        )

        return withContext(Dispatchers.IO) {
            try {
                val connection = ServiceProvider.shared.requestBuilder.buildPostRequestForEndpoint(BucloudEndpointURI.DORMAKABA_REGISTER, httpBody)
                val response = responseHandler.handleResponse(connection)
                handleResponse(response)
            } catch (error: NetworkError) {
                throw error
            }
        }
    }

    internal suspend fun unregisterDormaKabaDevice(deviceUUID: String): String {
        val httpBody = hashMapOf<String, String?>(
            "device_uuid" to deviceUUID,
            "property_id" to ServiceProvider.shared.requestBuilder.propertyID
        )

        return withContext(Dispatchers.IO) {
            try {
                val connection = ServiceProvider.shared.requestBuilder.buildPostRequestForEndpoint(BucloudEndpointURI.DORMAKABA_UNREGISTER, httpBody)
                val response = responseHandler.handleResponse(connection)
                handleResponse(response)
            } catch (error: NetworkError) {
                throw error
            }
        }
    }

    /**
     * The body is decoded twice: first for its status, then for the returned string. The second
     * decode only runs when the status succeeded.
     */
    private fun handleResponse(response: String): String {
        try {
            val decodedResponse = ResponseDecoder().decodeResponse(response)
            if (!decodedResponse.isSuccess) {
                throw NetworkErrorInvalidResponse(decodedResponse.statusMessage ?: "Invalid Response")
            }

            return DormaKabaDeviceRegistrationResponseDecoder().decodeResponse(response)
        } catch (error: NetworkError) {
            throw error
        } catch (error: Exception) {
            throw NetworkErrorUnknown(error.localizedMessage ?: "Unknown Error")
        }
    }
}
