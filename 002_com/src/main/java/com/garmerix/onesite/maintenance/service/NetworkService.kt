/*
 * Builds OkHttp requests and runs them through one shared client, then reports the outcome through
 * callbacks. NetworkRequest values become Requests through getRequest and then take one of two
 * paths. handle passes raw bytes and status codes to an AsyncHttpResponseHandler. newHandle first
 * checks the network, Wi-Fi-only mode and the URL, then passes typed NetworkResult values to a
 * NetworkResultCallback. On the newHandle path a failed call is reported only after a ping decides
 * whether the internet itself is unreachable. Call.complete lets either path run on OkHttp's
 * thread pool or block the calling thread.
 */
package com.garmerix.onesite.maintenance.service

import android.accounts.NetworkErrorException
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.util.Log
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.localization.Localization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.ErrorResponse
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.Utils
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

object NetworkService : LogMethods {
    /**
     * Result of pingGoogle: Connected, or one of two error objects, each with a fixed message.
     */
    sealed class NetworkStatus(val message: String) {
        sealed class Error(message: String) : NetworkStatus(message) {
            object NetworkDisabled : Error("Network Disabled")
            object InternetIssues : Error("Unable to Reach Internet")
        }

        object Connected : NetworkStatus("Connected")
    }

    /**
     * The private constructor limits results to the nested Success and Error classes, and each
     * result keeps the Request that produced it.
     */
    sealed class NetworkResult private constructor(val request: Request) {
        /**
         * By default responseData reads the whole body at construction. OkHttp bodies can be read
         * only once, so response.body must not be read again afterwards.
         */
        class Success(
            request: Request,
            override val response: Response,
            override val responseData: String? = response.body?.string()
        ) :
            NetworkResult(request),
            ResponseResult
        sealed class Error constructor(val message: String, request: Request) : NetworkResult(request) {
            sealed class Network constructor(message: String, request: Request) : Error(message, request) {
                class NetworkNotAvailable(request: Request) : Network("Network Connection Not Found", request)
                class WifiRequired(request: Request) :
                    Network("Wifi required to complete request", request)

                class InternetIssues(request: Request) :
                    Network("Please check your connectivity to the Interent", request)
            }

            class UrlError(request: Request) : Error("Invalid URL", request)
            /**
             * The message carries the HTTP code, for example "Response Error Failed 404", and the
             * body is read eagerly the same way as in Success.
             */
            class ResponseFailed(
                request: Request,
                override val response: Response,
                override val responseData: String? = response.body?.string()
            ) : Error(
                "Response Error Failed ${response.code}",
                request
            ),
                ResponseResult

            /**
             * Keeps the Call and the IOException from OkHttp, but newHandleIfFailed hands this on
             * only if the ping succeeds.
             */
            class CallFailed(request: Request, val call: Call, val e: IOException) : Error("Call Failed", request)

            /**
             * The callback runs only for results that carry a Response. Among the Error classes
             * only ResponseFailed does, so for every other error nothing happens.
             */
            fun hasStatusCode(callback: (Int) -> Unit) {
                when (this) {
                    is ResponseResult -> callback(this.response.code)
                    else -> {}
                }
            }
        }

        interface ResponseResult {
            val response: Response
            val responseData: String?
        }
    }

    /**
     * Media type for the POST and PUT JSON bodies.
     */
    var JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
    private val appJson = "application/json"
    /**
     * Appended after the caller's headers in POST, PUT and DELETE, so it replaces any content-type
     * the caller passed.
     */
    private val contentTypeHeader = HeaderItem("content-type", appJson)

    /**
     * Seconds, used for both the read and write timeouts. The connect timeout stays at OkHttp's
     * default.
     */
    private const val MaximumElapsedTime: Long = 120
    private val defaultClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(oneSiteLogInterceptor())
        .writeTimeout(MaximumElapsedTime, TimeUnit.SECONDS)
        .readTimeout(MaximumElapsedTime, TimeUnit.SECONDS)
        .build()

    /**
     * Only resetOkHttp assigns this, always back to defaultClient.
     */
    var okHttp: OkHttpClient = defaultClient
        private set

    /**
     * Logs full request and response bodies through Timber at debug level, and hides the value of
     * the Authorization header.
     */
    private fun oneSiteLogInterceptor() = HttpLoggingInterceptor { Timber.d(it) }.apply {
        redactHeader("Authorization")
        level = HttpLoggingInterceptor.Level.BODY
    }

    fun resetOkHttp() {
        okHttp = defaultClient
    }

    fun requestBuilder(url: String, vararg basicHeaders: HeaderItem): Request.Builder {
        val requestBuilder = Request.Builder()
            .header("Accept", "*/*")
            .header("Cache-Control", "no-cache")
            .header("User-Agent", SessionService.getCustomUserAgentForAPI())
            .header("Accept-language", localization.toLanguageTag)
            .header("DeviceType", String.format("Android %d", Build.VERSION.SDK_INT))
            .header("DeviceInfo", String.format("%s %s", Build.MANUFACTURER, Build.MODEL))
            .header("DeviceAppVersion", String.format("%s, %s", "3.50.0", "3050011"))
        basicHeaders.forEach {
            requestBuilder.header(it.name, it.value)
        }
        return requestBuilder.url(url)
    }

    fun createGetRequestCallable(url: String, vararg headers: HeaderItem): Request {
        val builder: Request.Builder = requestBuilder(url, *headers)
        builder.get()
        return builder.build()
    }

    fun createPostRequestCallable(url: String, stringEntity: String, vararg headers: HeaderItem): Request {
        val builder: Request.Builder = requestBuilder(url, *headers, contentTypeHeader)
        builder.post(RequestBody.create(JSON, stringEntity))
        return builder.build()
    }

    fun createPutRequestCallable(url: String, stringEntity: String, vararg headers: HeaderItem): Request {
        val builder: Request.Builder = requestBuilder(url, *headers, contentTypeHeader)
        builder.put(RequestBody.create(JSON, stringEntity))
        return builder.build()
    }

    fun createDeleteRequestCallable(url: String, vararg headers: HeaderItem): Request {
        // DELETE also gets the JSON content-type header even though it sends no body.
        val builder: Request.Builder = requestBuilder(url, *headers, contentTypeHeader)
        builder.delete()
        return builder.build()
    }

    /**
     * This builder skips requestBuilder, so the Accept, Cache-Control and Device headers are not
     * sent. It uses addHeader, so a header name that appears twice is sent twice. The file is read
     * only when the body is written, so a missing path fails at send time, not here.
     */
    fun createImagePostRequestCallable(url: String, fileSourceUri: String, vararg headers: HeaderItem): Request {
        val file = File(fileSourceUri)
        val requestBody: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("Content-Transfer-Encoding", "binary")
            .addFormDataPart(
                "file", file.name,
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
            )
            .build()
        val builder = Request.Builder()
            .addHeader("Connection", "Keep-Alive")
            .addHeader("Accept-language", localization.toLanguageTag)
            .header("User-Agent", SessionService.getCustomUserAgentForAPI())
        headers.forEach { builder.addHeader(it.name, it.value) }
        builder.url(url)
        builder.post(requestBody)
        return builder.build()
    }

    /**
     * Sends only the Authorization header, and with no method set OkHttp makes it a GET.
     */
    fun createSingleSignOnRequestCallable(url: String, token: String): Request {
        return Request.Builder()
            .addHeader("Authorization", token)
            .url(url)
            .build()
    }

    /**
     * Returns NetworkDisabled at once when no network is up. Otherwise it uses a new bare client,
     * without the logging interceptor or the 120-second timeouts. Any HTTP response, whatever its
     * status, counts as Connected, and only an IOException counts as InternetIssues.
     */
    fun pingGoogle(isAsync: Boolean = true, callback: (NetworkStatus) -> Unit) {
        if (!isNetworkAvailable()) {
            return callback(NetworkStatus.Error.NetworkDisabled)
        }

        val pingClient = OkHttpClient.Builder().build()
        val request: Request = Request.Builder().url("https://www.google.com").get().build()
        pingClient.newCall(request).complete(isAsync, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(NetworkStatus.Error.InternetIssues)
            }

            override fun onResponse(call: Call, response: Response) {
                callback(NetworkStatus.Connected)
            }
        })
    }

    /**
     * Looked up from the application context on each access.
     */
    val cm: ConnectivityManager
        get() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo?
        get() = cm.activeNetworkInfo
    fun isConnected(): Boolean = activeNetwork?.isConnected ?: false
    fun isWifiConnected(): Boolean =
        cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
    /**
     * Also true while a network is still connecting, so a call can start before the link is up.
     */
    fun isNetworkAvailable(): Boolean = activeNetwork?.isConnectedOrConnecting ?: false

    /**
     * Errors found here or raised by OkHttp are reported with status 0, null headers and the
     * message as bytes. For a response, the body is read before the success check, so error bodies
     * reach onFailure as well.
     */
    fun handle(responseHandler: AsyncHttpResponseHandler, request: Request) {
        if (!isNetworkAvailable() || request.url.toString().isEmpty()) {
            responseHandler.onFailure(
                0, null,
                "Invalid URL or Network connection not found".toByteArray(),
                NetworkErrorException("Invalid URL or Network connection not found")
            )
        } else {
            Log.d("OKHTTP", request.url.toString())
            try {
                okHttp.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        responseHandler.onFailure(0, null, e.message?.toByteArray(), e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val bytes = response.body?.bytes()
                        if (response.isSuccessful) {
                            responseHandler.onSuccess(response.code, null, bytes)
                        } else {
                            responseHandler.onFailure(
                                response.code, null, bytes,
                                IOException("Response Error Failed ${response.code}")
                            )
                        }
                    }
                })
            } catch (e: ExecutionException) {
                responseHandler.onFailure(0, null, e.message?.toByteArray(), e)
            } catch (e: InterruptedException) {
                responseHandler.onFailure(0, null, e.message?.toByteArray(), e)
            } catch (e: Exception) {
                responseHandler.onFailure(0, null, e.message?.toByteArray(), e)
            }
        }
    }

    /**
     * The checks run in a fixed order: network available, then Wi-Fi when sync is Wi-Fi-only, then
     * a non-blank URL. The first one that fails reports its error and returns, and started() is
     * not called.
     */
    fun newHandle(request: Request, isAsync: Boolean, finalCallback: NetworkResultCallback) {
        if (!isNetworkAvailable()) {
            return newHandleCompleteCallback(
                finalCallback,
                request,
                NetworkResult.Error.Network.NetworkNotAvailable(request)
            )
        }
        if (SessionService.isSyncWIFIOnly() && !isWifiConnected()) {
            return newHandleCompleteCallback(
                finalCallback,
                request,
                NetworkResult.Error.Network.WifiRequired(request)
            )
        }

        if (newHandleUrl(request).toString().isBlank()) {
            return newHandleCompleteCallback(
                finalCallback,
                request,
                NetworkResult.Error.UrlError(request)
            )
        }

        ::newHandle.log("Start for ${newHandleUrl(request)}"
        )
        // started() comes before the call is made, so on the synchronous path it always runs
        // before success or error.
        finalCallback.started()
        return okHttp.newCall(request).complete(
            isAsync,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Failures are not reported directly. They wait for a ping, which runs with
                    // the same isAsync that was passed here.
                    newHandleIfFailed(request, finalCallback, NetworkResult.Error.CallFailed(request, call, e), isAsync)
                }

                override fun onResponse(call: Call, response: Response) {
                    newHandleResponseSuccess(request, finalCallback, response)
                }
            }
        )
    }

    private fun newHandleUrl(request: Request) = request.url

    // Pings an external host to tell a failed call apart from a missing internet connection
    private fun newHandleIfFailed(
        request: Request,
        callback: NetworkResultCallback,
        e: NetworkResult.Error,
        isAsync: Boolean = true
    ) {
        // If the internet is reachable, the original CallFailed is reported. Otherwise it is
        // replaced by InternetIssues, and the IOException is dropped.
        pingGoogle(isAsync) { status: NetworkStatus ->
            when (status) {
                is NetworkStatus.Connected -> newHandleCompleteCallback(
                    callback,
                    request,
                    e
                )
                is NetworkStatus.Error -> newHandleCompleteCallback(
                    callback,
                    request,
                    NetworkResult.Error.Network.InternetIssues(request)
                )
            }
        }
    }

    /**
     * Logs the result's class name and then sends errors to error() and successes to success().
     */
    private fun newHandleCompleteCallback(
        callback: NetworkResultCallback,
        request: Request,
        result: NetworkResult
    ) {
        ::newHandle.log("url ${newHandleUrl(request)} RESULT ${result.javaClass.name}"
        )
        when (result) {
            is NetworkResult.Error -> callback.error(result)
            is NetworkResult.Success -> callback.success(result)
        }
    }

    private fun newHandleResponseSuccess(request: Request, callback: NetworkResultCallback, response: Response) {
        // isSuccessful means a code from 200 to 299, and the body is read into responseData before
        // the callback runs.
        if (response.isSuccessful) {
            return newHandleCompleteCallback(
                callback,
                request,
                NetworkResult.Success(
                    request,
                    response
                )
            )
        }
        // Inside run, this is the ResponseFailed, and its constructor has already read the body,
        // so the log line includes the server's error text.
        NetworkResult.Error.ResponseFailed(request, response).run {
            ::newHandle.error("${newHandleUrl(request)} RESPONSE FAILED CODE = ${response.code} : $responseData")
            val statusCode = response.code
            // A 401 or 403 also shows a session-expired toast, but the error callback still
            // follows.
            if (statusCode == 401 || statusCode == 403) {
                Utils.showGenericNetworkFailureToast(
                    app,
                    ErrorResponse(
                        statusCode.toString(),
                        "Session Expired : Please login again",
                        "Session Expired : Please login again"
                    )
                )
            }
            newHandleCompleteCallback(callback, request, this)
        }
    }

    /**
     * Read from the application on each access, so a language change shows up in the next
     * request's Accept-language header.
     */
    val localization: Localization<*>
        get() = maintenanceApplication.localization

    interface TEST {
        fun error(error: NetworkResult.Error)
        fun success()
    }
}

/**
 * For GET and DELETE the authorization header comes before the extra headers, so in requestBuilder
 * an extra header with the same name replaces it. IMAGE adds headers with addHeader, so duplicate
 * names are all sent.
 */
fun NetworkRequest.getRequest() : Request = when (this)
    {
        is NetworkRequest.GET ->  NetworkService.createGetRequestCallable(this.url, authorizationHeader, *this.headerItem)
        // Uploads without an authorization header are sent with the extra headers only
        is NetworkRequest.UPLOAD.PUT -> authorizationHeader?.let { NetworkService.createPutRequestCallable(this.url, this.json, it, *headerItem) } ?: NetworkService.createPutRequestCallable(this.url, this.json, *headerItem)
        is NetworkRequest.UPLOAD.POST -> authorizationHeader?.let { NetworkService.createPostRequestCallable(this.url, this.json, it, *headerItem) } ?: NetworkService.createPostRequestCallable(this.url, this.json, *headerItem)
        is NetworkRequest.DELETE ->  NetworkService.createDeleteRequestCallable(this.url, authorizationHeader, *headerItem)
        is NetworkRequest.UPLOAD.IMAGE -> NetworkService.createImagePostRequestCallable(this.url, this.fileSourceUri, this.authorizationHeader, *headerItem)
    }

fun SSONetworkRequest.getRequest() : Request = when (this)
    {
        is SSONetworkRequest.SSOREQUEST -> NetworkService.createSingleSignOnRequestCallable(url, token)
    }

/**
 * Legacy path: the outcome goes to an AsyncHttpResponseHandler as bytes through handle.
 */
fun NetworkRequest.request(responseHandler: AsyncHttpResponseHandler) { NetworkService.handle(responseHandler, getRequest()) }
fun NetworkRequest.newRequest (isAsync: Boolean, callback: NetworkResultCallback){getRequest().newHandle(isAsync, callback)}
/**
 * Defaults to asynchronous execution.
 */
fun Request.newHandle(callback: NetworkResultCallback) { newHandle(true, callback) }
fun Request.newHandle(isAsync: Boolean, finalCallback: NetworkResultCallback){ NetworkService.newHandle(this, isAsync, finalCallback) }

/**
 * In synchronous mode execute() blocks the calling thread. The try also wraps onResponse, so an
 * IOException thrown while handling the response, such as when reading the body, reaches
 * onFailure, and on the newHandle path that starts a ping.
 */
fun Call.complete(isAsync: Boolean, callback: Callback) { when (isAsync) { true -> enqueue(callback) else -> { try { callback.onResponse(this, execute()) } catch (e: IOException) { callback.onFailure(this, e) } } } }
