/*
 * Carries the URL and token for a single sign-on request.
 */
package com.garmerix.onesite.maintenance.service

sealed class SSONetworkRequest(val url: String, val token: String)
    {
        class SSOREQUEST(url: String, token: String) : SSONetworkRequest(url, token)
    }
