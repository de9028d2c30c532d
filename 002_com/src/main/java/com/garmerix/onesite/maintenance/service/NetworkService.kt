package com.garmerix.onesite.maintenance.service

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request

fun NetworkRequest.getRequest() : Request = when (this)
    {
        is NetworkRequest.GET ->  NetworkService.createGetRequestCallable(this.url, authorizationHeader, *this.headerItem)
        // Uploads without an authorization header are sent with the extra headers only
        is NetworkRequest.UPLOAD.PUT -> authorizationHeader?.let { NetworkService.createPutRequestCallable(this.url, this.json, it, *headerItem) } ?: NetworkService.createPutRequestCallable(this.url, this.json, *headerItem)
        is NetworkRequest.UPLOAD.POST -> authorizationHeader?.let { NetworkService.createPostRequestCallable(this.url, this.json, it, *headerItem) } ?: NetworkService.createPostRequestCallable(this.url, this.json, *headerItem)
        is NetworkRequest.DELETE ->  NetworkService.createDeleteRequestCallable(this.url, authorizationHeader, *headerItem)
        is NetworkRequest.UPLOAD.IMAGE -> NetworkService.createImagePostRequestCallable(this.url, this.fileSourceUri, this.authorizationHeader, *headerItem)
    }

/**
 * This match has no else branch, so a new SSONetworkRequest subclass needs its own branch here to
 * compile.
 */
fun SSONetworkRequest.getRequest() : Request = when (this)
    {
        is SSONetworkRequest.SSOREQUEST -> NetworkService.createSingleSignOnRequestCallable(url, token)
    }

fun NetworkRequest.request(responseHandler: AsyncHttpResponseHandler) { NetworkService.handle(responseHandler, getRequest()) }
fun NetworkRequest.newRequest (isAsync: Boolean, callback: NetworkResultCallback){getRequest().newHandle(isAsync, callback)}
/**
 * Without a flag, the request runs asynchronously.
 */
fun Request.newHandle(callback: NetworkResultCallback) { newHandle(true, callback) }
fun Request.newHandle(isAsync: Boolean, finalCallback: NetworkResultCallback){ NetworkService.newHandle(this, isAsync, finalCallback) }

/**
 * The synchronous path runs execute on the calling thread, and an IOException from execute or from
 * onResponse itself goes to onFailure.
 */
fun Call.complete(isAsync: Boolean, tempCallback: Callback) { when (isAsync) { true -> enqueue(tempCallback) else -> { try { tempCallback.onResponse(this, execute()) } catch (e: IOException) { tempCallback.onFailure(this, e) } } } }
