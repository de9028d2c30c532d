/*
 * Describes an HTTP call as plain data: a URL, an optional authorization header, an optional body
 * and extra headers, with one subclass per method. Because the hierarchy is sealed, getRequest in
 * NetworkService can map every case to an OkHttp Request without an else branch.
 */
package com.garmerix.onesite.maintenance.service

sealed class NetworkRequest(val url: String, open val authorizationHeader: AuthorizationHeader?= null, open val json: String? = null, vararg val headerItem : HeaderItem)
    {
        class GET(url: String, override val authorizationHeader: AuthorizationHeader = AuthorizationHeader(), vararg headerItem: HeaderItem) : NetworkRequest(url, authorizationHeader, headerItem = *headerItem)
        /**
         * PUT and POST accept a null authorization header, but their json body is required.
         */
        sealed class UPLOAD(url: String, authorizationHeader: AuthorizationHeader?, override val json: String, vararg headerItem: HeaderItem) : NetworkRequest(url, authorizationHeader, json, headerItem = *headerItem)
        {
            class PUT(url: String, authorizationHeader: AuthorizationHeader?, json: String, vararg headerItem: HeaderItem) : UPLOAD(url, authorizationHeader, json, headerItem = *headerItem)
            class POST(url: String, authorizationHeader: AuthorizationHeader?, json: String, vararg headerItem: HeaderItem) : UPLOAD(url, authorizationHeader, json, headerItem = *headerItem)
            /**
             * The file path is passed up as json, so for images UPLOAD.json holds a path, not
             * JSON.
             */
            class IMAGE(url: String, override val authorizationHeader: AuthorizationHeader, val fileSourceUri: String, vararg headerItem: HeaderItem) : UPLOAD(url, authorizationHeader, fileSourceUri, headerItem = *headerItem)
        }
        class DELETE(url: String, override val authorizationHeader: AuthorizationHeader, vararg headerItem: HeaderItem) : NetworkRequest(url, authorizationHeader, headerItem = *headerItem)
    }
