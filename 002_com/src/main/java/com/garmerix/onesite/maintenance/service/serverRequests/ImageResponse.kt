/*
 * Holds an image's file id and URL, both null until set.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

internal class ImageResponse {
    internal var FileId: Long? = null
    internal var Url: String? = null
}
