/*
 * Exchanges requests with Bucloud for Engage locks on the IO dispatcher. The unlock and reset
 * fetches share requestCommand; both post to GET_UNLOCK_COMMAND, and the body differs only in its
 * reset flag. requestCommand decodes the unlock_command object into an UnlockCommand.
 * reportSuccessfulUnlock posts to its own endpoint. Failures are logged and not rethrown: the
 * fetches return null and the report returns normally.
 */
package com.zalsano.stratissdk.network.service

import com.zalsano.stratissdk.constants.BucloudEndpointURI
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.EngageUnlockCommandServiceEvent
import com.zalsano.stratissdk.model.UnlockCommand
import com.zalsano.stratissdk.network.ResponseHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Fetches the unlock and reset commands Bucloud issues for an Engage lock, and reports unlocks.
 */
internal class EngageUnlockCommandService {
    private val responseHandler = ResponseHandler()

    /**
     * Null when the request or the decoding fails.
     */
    internal suspend fun getUnlockCommandForLockID(lockID: String): UnlockCommand? {
        Logger.info(EngageUnlockCommandServiceEvent.GetUnlockCommandRequestCreated.value, this)
        return requestCommand(lockID, false)
    }

    /**
     * Sends the same request as getUnlockCommandForLockID with reset set to true, and returns null
     * on failure.
     */
    internal suspend fun getResetCommandForLockID(lockID: String): UnlockCommand? {
        Logger.info(EngageUnlockCommandServiceEvent.GetResetCommandRequestCreated.value, this)
        return requestCommand(lockID, true)
    }

    /**
     * Request and response failures are caught and logged here, so callers get no sign that the
     * report was not delivered.
     */
    internal suspend fun reportSuccessfulUnlock(lockID: String, unlockCommand: UnlockCommand?) {
        Logger.info(EngageUnlockCommandServiceEvent.ReportSuccessRequestCreated.value, this)
        // Without a command, seqNum is sent as -1.
        val httpBody = hashMapOf<String, Any>(
            "lock_id" to lockID,
            "property_id" to ServiceProvider.shared.requestBuilder.propertyID,
            "seqNum" to (unlockCommand?.seqNum ?: -1)
        )
        // The request is built and its response handled on Dispatchers.IO, which keeps the network
        // work off the caller's thread.
        withContext(Dispatchers.IO) {
            try {
                responseHandler.handleResponse(ServiceProvider.shared.requestBuilder.buildPostRequestForEndpoint(BucloudEndpointURI.REPORT_SUCCESSFUL_UNLOCK, httpBody))
                Logger.info(EngageUnlockCommandServiceEvent.ReportSuccessRequestSuccess.value, this@EngageUnlockCommandService)
            } catch (e: Exception) {
                Logger.error(EngageUnlockCommandServiceEvent.ReportSuccessRequestFailure.value, this@EngageUnlockCommandService, e)
            }
        }
    }

    private suspend fun requestCommand(lockID: String, reset: Boolean): UnlockCommand? {
        val httpBody = hashMapOf<String, Any>(
            "lock_id" to lockID,
            "property_id" to ServiceProvider.shared.requestBuilder.propertyID,
            "reset" to reset
        )
        return withContext(Dispatchers.IO) {
            try {
                val response = responseHandler.handleResponse(ServiceProvider.shared.requestBuilder.buildPostRequestForEndpoint(BucloudEndpointURI.GET_UNLOCK_COMMAND, httpBody))
                // The response must hold an unlock_command object with seqNum, prefetch and
                // svrCmds. A missing or wrongly typed key throws a JSONException, which the catch
                // turns into null.
                val commandObject = JSONObject(response).getJSONObject("unlock_command")
                val svrCmds = commandObject.getJSONArray("svrCmds")
                // svrCmds keeps the array's order, so serverCommand later sends the commands in
                // the order Bucloud gave them.
                val command = UnlockCommand(commandObject.getInt("seqNum"), commandObject.getBoolean("prefetch"),
                    Array(svrCmds.length()) { svrCmds.getString(it) })
                Logger.info(EngageUnlockCommandServiceEvent.UnlockCommandRequestSuccess.value, this@EngageUnlockCommandService)
                command
            } catch (e: Exception) {
                Logger.error(EngageUnlockCommandServiceEvent.UnlockCommandRequestFailure.value, this@EngageUnlockCommandService, e)
                null
            }
        }
    }
}
