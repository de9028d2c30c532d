/*
 * Base for authenticated GET requests whose response body goes through a subclass parse step
 * before the listener is told of success. Non-empty data runs runParse on the parse scheduler when
 * shouldParse is true, or goes straight to sendSuccess otherwise. Subclasses supply url and parse,
 * and may add header items, switch off parsing or override trackParseSuccess.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.service.AuthorizationHeader
import com.garmerix.onesite.maintenance.service.HeaderItem
import com.garmerix.onesite.maintenance.service.NetworkRequest
import com.garmerix.onesite.maintenance.service.ParseDataThreadManager
import com.garmerix.onesite.maintenance.service.SessionService

import io.reactivex.Single

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

abstract class GetAndParseRequest() : GetRequest() {
    open val shouldParse: Boolean = true

    /**
     * Rebuilt on each read from the current url, userName and token, with the subclass's extra
     * header items spread in after the authorization header.
     */
    override val networkRequest: NetworkRequest.GET
        get() = NetworkRequest.GET(
            url,
            AuthorizationHeader(userName, token),
            *extraHeaderItems
        )

    final override fun runWithResponseData(
        serverRequestListener: NewBaseRequest.NewServerRequestListener,
        responseData: String?,
        statusCode: Int
    ) {
        super.runWithResponseData(serverRequestListener, responseData, statusCode)
    }

    final override fun responseDataNotEmpty(
        serverRequestListener: NewBaseRequest.NewServerRequestListener,
        responseData: String,
        statusCode: Int
    ) {
        if (shouldParse) {
            Single
                .create<Boolean> {
                    // If the subscriber is already disposed, the parse is skipped and neither a
                    // status nor a result reaches the listener.
                    if (it.isDisposed) return@create
                    runParse(context, responseData, serverRequestListener)
                    it.onSuccess(true)
                }
                .subscribeOn(ParseDataThreadManager.parseSchedule)
                .doOnSuccess {}
                .subscribe()
        } else {
            // Without parsing, the listener gets no PARSING status updates, only the raw data as
            // success.
            sendSuccess(serverRequestListener, responseData)
        }
    }

    /**
     * Time read from getLogTime after the last parse; it stays 0 when parse throws, because
     * runParse resets it first.
     */
    var parseTime = 0L


    /**
     * Order matters: PARSING start, parse, PARSING finish, then success, so listeners see both
     * status updates before the result. An UnsupportedOperationException (a request refusing the
     * data, as the centers request does without Facilities Premium) is reported with its message;
     * any other exception from these steps becomes one ParseFailed error.
     */
    fun runParse(context: Context, data: String, serverRequestListener: NewBaseRequest.NewServerRequestListener) {
        try {
            parseTime = 0
            sendStatusStarted(serverRequestListener, NewBaseRequest.STATUS.PARSING)
            this::runParse.logTimerStart("StartParseSyncer")
            parse(context, data)
            this::runParse.logTimerStop("EndParseSyncer")
            parseTime = this::runParse.getLogTime()
            sendStatusFinished(serverRequestListener, NewBaseRequest.STATUS.PARSING)
            SessionService.trackParseSuccess()
            sendSuccess(serverRequestListener, data)
        }
        catch (e: Exception){
            this::runParse.error(e)
            // Sending the error is itself guarded, so a failure there is only printed and never
            // leaves runParse.
            try{
                sendError(
                    serverRequestListener,
                    if (e is UnsupportedOperationException) NewBaseRequest.RequestResult.Error.Generic(e.message ?: "")
                    else NewBaseRequest.RequestResult.Error.ParseFailed()
                )
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Hook for subclasses to record a successful parse; does nothing by default.
    open fun SessionService.trackParseSuccess() {
    }

    /**
     * By default the GET carries only the authorization header.
     */
    override val extraHeaderItems: Array<HeaderItem> get() {
        return emptyArray()
    }

    final override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {
    }

    /**
     * runParse sends two status updates, PARSING started and finished.
     */
    override val totalStatusUpdates: Int get() {
        return 2
    }

    abstract fun parse(context: Context, data: String)

    /**
     * Null when lastRun is null; otherwise whole hours from lastRun to now, truncated.
     */
    fun getHoursSinceLastSync(): Long? {
        // For example, a lastRun 90 minutes ago gives 1, and a lastRun in the future gives a
        // negative count.
        return lastRun
            ?.let{ return ChronoUnit.HOURS.between(it, Instant.now())}

    }

}
