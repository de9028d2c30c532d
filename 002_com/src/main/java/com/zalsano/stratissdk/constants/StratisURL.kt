package com.zalsano.stratissdk.constants

import java.net.URL

/**
 * Convenience method for retrieving the base URI of Bucloud for the currently applied environment.
 *
 * @param serverEnvironment The server environment the base URI is being retrieved for.
 * @return The base URI matching the given server environment.
 */
private fun bucloudURIForServerEnvironment(serverEnvironment: ServerEnvironment) = when (serverEnvironment) {
    // This `when` has no else branch, so adding a ServerEnvironment value will not compile until a
    // BucloudURI is mapped here.
    ServerEnvironment.DEV -> BucloudURI.DEV
    ServerEnvironment.TEST -> BucloudURI.TEST
    ServerEnvironment.SANDBOX -> BucloudURI.SANDBOX
    ServerEnvironment.PROD -> BucloudURI.PROD
}

/**
 * Convenience method to retrieve the full URI for the given Bucloud endpoint. Use this to form
 * a proper server request.
 *
 * @param serverEnvironment The server environment the full URI is being retrieved for.
 * @param endpoint The Bucloud endpoint.
 * @return The full URI of the desired endpoint.
 */
internal fun constructURLForServerEnvironment(serverEnvironment: ServerEnvironment, endpoint: BucloudEndpointURI): URL {
    // Plain concatenation with no separator added. The base URI must not end in "/", or the result
    // contains "//".
    val baseUriString = bucloudURIForServerEnvironment(serverEnvironment).uri + endpoint.uri

    // java.net.URL throws MalformedURLException if the joined string lacks a recognised protocol.
    return URL(baseUriString)
}
