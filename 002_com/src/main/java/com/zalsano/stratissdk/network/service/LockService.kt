/*
 * Fetches the accessible locks by posting the configured property ID to GET_LOCKS on the IO
 * dispatcher. The response body is decoded into a StratisLockCollection. Unlike the Engage command
 * service, this service lets failure reach the caller: a NetworkError is logged and then rethrown.
 */
package com.zalsano.stratissdk.network.service

import com.zalsano.stratissdk.constants.BucloudEndpointURI
import com.zalsano.stratissdk.error.NetworkError
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.LockServiceEvent
import com.zalsano.stratissdk.model.lock.StratisLockCollection
import com.zalsano.stratissdk.network.ResponseHandler
import com.zalsano.stratissdk.network.decoding.StratisLockDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the locks the user may access at the configured property.
 */
internal class LockService {
    private val responseHandler = ResponseHandler()

    /**
     * Throws NetworkError when the request or the decoding fails.
     */
    internal suspend fun retrieveLocks(): StratisLockCollection {
        Logger.info(LockServiceEvent.Started.value, this)
        val httpBody = hashMapOf<String, Any>("property_id" to ServiceProvider.shared.requestBuilder.propertyID)

        return withContext(Dispatchers.IO) {
            try {
                val connection = ServiceProvider.shared.requestBuilder.buildPostRequestForEndpoint(BucloudEndpointURI.GET_LOCKS, httpBody)
                val locks = StratisLockDecoder().decodeResponse(responseHandler.handleResponse(connection))
                Logger.info(LockServiceEvent.Success.value, this@LockService)
                locks
            } catch (error: NetworkError) {
                Logger.error(LockServiceEvent.Failure.value, this@LockService, error)
                throw error
            }
        }
    }
}
