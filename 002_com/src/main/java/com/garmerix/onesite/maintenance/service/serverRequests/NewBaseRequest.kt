/*
 * Runs one server call through NetworkService and reports its outcome to a
 * NewServerRequestListener. A subclass supplies networkRequest, url, title and the
 * requestSuccess/requestFailed hooks. requestAsync sends the call, and its callback either passes
 * the body to runWithResponseData or turns the failure into a RequestResult.Error. isRunning is
 * set when a run starts and cleared by the first sendSuccess or sendError, so each run reports one
 * outcome and later status calls are dropped. A 521 response is retried once, and only a success
 * stores this class's last-run time in SessionService.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.accounts.NetworkErrorException
import android.content.Context
import android.widget.Toast

import com.google.gson.Gson
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.ErrorResponse
import com.garmerix.onesite.maintenance.service.HeaderItem
import com.garmerix.onesite.maintenance.service.NetworkRequest
import com.garmerix.onesite.maintenance.service.NetworkResultCallback
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.newRequest
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.uiThread
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.LogMethods

import org.threeten.bp.Instant

/**
 * status is the single STATUS passed to statusStarted and statusFinished on every run of this
 * request.
 */
abstract class NewBaseRequest<UPLOAD_REQUEST: NetworkRequest>(val status: STATUS): AddToList<NewBaseRequest<*>>, LogMethods {
    val gson = Gson()
    open val totalStatusUpdates = 1
    /**
     * Reset to null at the start of each requestAsync and set to the raw success result before
     * runWithResponseData runs, so hooks can read it during that run.
     */
    protected open var requestResult: NetworkService.NetworkResult.Success? = null
    /**
     * When true, the empty check is skipped: a null body becomes "{success: true}", while an empty
     * string still passes through unchanged, because ?: only replaces null.
     */
    protected open val succeedEvenIfResponseisEmptyOrNull = false

    var serverRequestTime: Long = 0L

    /**
     * Keyed by the runtime class, so every instance of the same subclass shares this timestamp;
     * sendSuccess is what writes it.
     */
    val lastRun get() = SessionService.getLastClassTime(SessionService.userSitePreferences, javaClass)

    /**
     * Guard read by all four send methods; only sendSuccess and sendError clear it.
     */
    var isRunning = false

    /**
     * Set at construction and reset in started(); the analytics durations are measured from it.
     */
    var startTime = System.currentTimeMillis()

    val context: maintenanceApplication get() = app
    open val userName get() = SessionService.userName
    open val token get() = SessionService.currentSiteToken
    val gsonParser get() = GsonParser

    /**
     * The context argument is ignored; this always returns the shared baseUrl value.
     */
    fun getBaseURL(context: Context): String {
        return baseUrl
    }

    open val extraHeaderItems: Array<HeaderItem> = arrayOf()

    interface NewServerRequestListener {
        fun success(request: NewBaseRequest<*>, result: RequestResult.Success)
        fun error(request: NewBaseRequest<*>, result: RequestResult.Error)
        fun statusStarted(request: NewBaseRequest<*>, status: STATUS)
        fun statusFinished(request: NewBaseRequest<*>, status: STATUS)
    }

    /**
     * Lets a caller override only the callbacks it needs; the rest do nothing.
     */
    abstract class OptionalNewServerRequestListener: NewServerRequestListener {
        override fun success(request: NewBaseRequest<*>, result: RequestResult.Success){}
        override fun error(request: NewBaseRequest<*>, result: RequestResult.Error){}
        override fun statusStarted(request: NewBaseRequest<*>, status: STATUS){}
        override fun statusFinished(request: NewBaseRequest<*>, status: STATUS){}
    }

    override fun addToList(list: MutableList<NewBaseRequest<*>>) {
        list.add(this)
    }

    enum class STATUS(val title: String) {
        DOWNLOADING("Downloading"), PARSING("Saving"), UPLOADING("Uploading"), DELETING("Deleting")
    }

    protected open fun preRequestLogic(){}

    abstract val networkRequest: UPLOAD_REQUEST

    abstract val url: String



    abstract val title: String

    /**
     * True for any code from 400 to 599 inclusive, so 404 gives true and 399 gives false.
     */
    val Int.statusCodeFailed get() = this in 400..599

    /**
     * Routes a success body to the success path, or to the ResponseEmpty error when the body is
     * null or "" and the empty check applies.
     */
    open fun runWithResponseData(
        serverRequestListener: NewServerRequestListener,
        responseData: String?,
        statusCode: Int
    ) {
        when {
            succeedEvenIfResponseisEmptyOrNull -> responseDataNotEmpty(
                serverRequestListener,
                responseData ?: "{success: true}",
                statusCode
            )
            responseData.isNullOrEmpty() -> {
                val responseDataEmpty = RequestResult.Error.ResponseEmpty()
                // requestFailed runs before sendError, so the subclass has handled the failure
                // before the listener is told.
                requestFailed(responseDataEmpty)
                sendError(serverRequestListener, responseDataEmpty)
            }
            else -> responseDataNotEmpty(serverRequestListener, responseData, statusCode)
        }

    }

    open fun responseDataNotEmpty(
        serverRequestListener: NewServerRequestListener,
        responseData: String,
        statusCode: Int
    ) {
        // requestSuccess runs first so the subclass has handled the data before the listener hears
        // of success, and postRequestSuccess runs only after the listener.
        requestSuccess(statusCode, responseData)
        sendSuccess(serverRequestListener, responseData)
        postRequestSuccess(serverRequestListener, responseData)
    }

    abstract fun requestFailed(result: RequestResult.Error)

    abstract fun requestSuccess(statusCode: Int, responseData: String)

    open fun onlyRunIf(forceSync: Boolean) = true

    open val optionalIfFails: Boolean = false

    /**
     * The default listener ignores errors and status changes and only logs a success analytics
     * event with the elapsed milliseconds.
     */
    fun defaultedRequest(serverRequestListener: NewServerRequestListener = object : NewServerRequestListener {
        override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {}
        override fun statusStarted(request: NewBaseRequest<*>, status: STATUS) {}
        override fun statusFinished(request: NewBaseRequest<*>, status: STATUS) {}
        override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
            Analytics.logEvent(
                "Sync_${title.replace(" ", "")}_success",
                (System.currentTimeMillis() - startTime).toString()
            )
        }

    }){
        requestAsync(true, serverRequestListener, false)
    }

    open fun request(serverRequestListener: NewServerRequestListener){
        requestAsync(true, serverRequestListener, false)
    }
    fun requestAsync(isAsync: Boolean, serverRequestListener: NewServerRequestListener){
        requestAsync(isAsync, serverRequestListener, false)
    }

    /**
     * retrying521 is true only on the one repeat made after a 521, which blocks a third attempt
     * and the second status-started call.
     */
    open fun requestAsync(isAsync: Boolean, serverRequestListener: NewServerRequestListener, retrying521: Boolean = false){
        isRunning = true
        requestResult = null
        ::request.logTimerStart("StartRequestSyncer")
        networkRequest.newRequest(isAsync, object : NetworkResultCallback{
            override fun started(){
                // On a retry this resets startTime, but statusStarted is not sent again because
                // the first attempt already sent it.
                startTime = System.currentTimeMillis()
                if(!retrying521) sendStatusStarted(serverRequestListener, status)
            }
            override fun success(result: NetworkService.NetworkResult.Success){
                Analytics.logEvent("Sync_${title.replace(" ", "")}_success", (System.currentTimeMillis() - startTime).toString())
                // Status finished is reported before the body is handled, so the listener sees it
                // even if the body then fails as ResponseEmpty.
                sendStatusFinished(serverRequestListener, status)
                requestResult = result
                log("RequestSuccess")
                ::request.logTimerStop( "RequestCompleteSyncer")
                // serverRequestTime takes the time logged between the start and stop timer calls
                // for this request.
                serverRequestTime = ::request.getLogTime()
                ::request.log("URL $url SUCCESS OKHTTP")
                runWithResponseData(serverRequestListener, result.responseData, result.response.code)
            }

            override fun error(result: NetworkService.NetworkResult.Error) {
                Analytics.logEvent("Sync_${title.replace(" ", "")}_error", (System.currentTimeMillis() - startTime).toString())
                // Only a failure that carries a server response has a body; other failures log
                // null.
                val responseData =
                    if (result is NetworkService.NetworkResult.ResponseResult) result.responseData else null
                ::request.error("URL ${networkRequest.url} FAILED OKHTTP")
                EventLogger.sharedInstance()
                    .logEvent(context, responseData, NetworkErrorException(result.message), null)




                // A 521 response clears the cached timestamp and retries once
                if(result is NetworkService.NetworkResult.ResponseResult && result.response.code == 521 && !retrying521){
                    SessionService.clearTimeStamp(url)
                    // isRunning is still true here, so the retry's callbacks are still delivered
                    // to the same listener.
                    requestAsync(isAsync, serverRequestListener, true)
                }else{
                    // A second 521 in a row shows a toast on the UI thread, then falls through to
                    // the normal error report.
                    if(result is NetworkService.NetworkResult.ResponseResult && result.response.code == 521){
                        uiThread {
                            Toast.makeText(app, "Sync Failed.  Please contact Support.", Toast.LENGTH_LONG).show()
                        }
                    }
                    // Every network failure that is not retried becomes NetworkFailed;
                    // requestFailed again runs before the listener.
                    val error = RequestResult.Error.NetworkFailed(result)
                    requestFailed(error)
                    sendError(
                        serverRequestListener,
                        error
                    )
                }



            }

        })
    }

    protected open fun successLogic(){}

    open fun postRequestSuccess(
        serverRequestListener: NewServerRequestListener,
        responseData: String
    ) {
    }

    sealed class RequestResult {

        class Success(val responseData: String): RequestResult()
        sealed class Error(val message: String): RequestResult(){
            class ResponseEmpty: Error("Response Data is Empty")
            class NetworkFailed(val result: NetworkService.NetworkResult.Error): Error(result.message)
            class StatusCode(val statusCode: Int): Error("Status Code = $statusCode")
            class ParseFailed: Error("Parsing Failed")



            /**
             * Non-null only for NetworkFailed whose result is ResponseFailed; ResponseEmpty,
             * StatusCode, ParseFailed and Generic always give null.
             */
            val responseData
                get() = ((this as? NetworkFailed)?.result as? NetworkService.NetworkResult.Error.ResponseFailed)?.responseData

            /**
             * The server's ErrorResponse JSON that a refused request carries in its body; other
             * failures (no network, for one) have only a plain message, which is not JSON.
             */
            val errorResponse: ErrorResponse
                get() = responseData?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, ErrorResponse::class.java) }
                    ?: ErrorResponse(null, message, null)

            class Generic(message: String): Error(message)
            /**
             * Calls the callback only for StatusCode, so StatusCode(404) calls it with 404 and
             * returns true; every other error returns false without calling it.
             */
            fun hasStatusCode(callback: (Int) -> Unit): Boolean {
                val isStatusCode = this is StatusCode
                if(isStatusCode){
                    callback((this as StatusCode).statusCode)
                }

                return isStatusCode
            }


            /**
             * Builds a new RequestException on each read, wrapping this error.
             */
            val exception: RequestException get() = RequestException(
                this
            )
        }
    }

    fun sendSuccess(
        listener: NewServerRequestListener,
        responseData: String
    ) {
        // A second success or error in the same run returns here, so the listener gets one
        // outcome.
        if (!isRunning) return
        isRunning = false
        log("SUCCESS = $responseData")
        successLogic()
        // Last-run time is stored only here, after successLogic, so a failed run leaves lastRun
        // unchanged.
        SessionService.setLastClassTime(SessionService.userSitePreferences, javaClass)
        listener.success(this, RequestResult.Success(responseData))
    }

    fun sendError(
        listener: NewServerRequestListener,
        result: RequestResult.Error
    ) {
        // Unlike sendSuccess, this leaves the last-run time untouched.
        if (!isRunning) return
        isRunning = false
        log("FAILED = $result")
        listener.error(this, result)
    }

    /**
     * Status sends check isRunning but never clear it, so they can come before the outcome but not
     * after it.
     */
    open fun sendStatusStarted(listener: NewServerRequestListener, status: STATUS) {
        if (!isRunning) return
        log("STATUS Started = $status")
        listener.statusStarted(this, status)
    }

    open fun sendStatusFinished(listener: NewServerRequestListener, status: STATUS) {
        if (!isRunning) return
        log("STATUS Finished = $status")
        listener.statusFinished(this, status)
    }

    /**
     * Builds a fresh list on each read; by default it holds only this request, and subclasses can
     * add more through getListLogic.
     */
    open val list: List<NewBaseRequest<UPLOAD_REQUEST>> get() = getListLogic(mutableListOf())

    protected open fun getListLogic(
        list: MutableList<NewBaseRequest<UPLOAD_REQUEST>>
    ): List<NewBaseRequest<UPLOAD_REQUEST>> {
        list.add(this)
        return list
    }

    /**
     * Both getMessage and getLocalizedMessage give the wrapped error's message.
     */
    class RequestException(val requestResult: RequestResult.Error): Exception(requestResult.message){
        override fun getLocalizedMessage(): String = requestResult.message
    }
}
