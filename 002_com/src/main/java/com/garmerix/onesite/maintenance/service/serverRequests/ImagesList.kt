/*
 * Image upload lists run on Wi-Fi, or on any connection when the session does not limit photo sync
 * to Wi-Fi.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService

sealed class ImagesList<REQUEST : NewBaseRequest<*>> : UploadItemsRequestList<REQUEST>() {

    override fun runIf(sessionService: SessionService): Boolean {
        // For example, with Wi-Fi-only on and no Wi-Fi, runIf is false.
        return NetworkService.isWifiConnected() || !sessionService.isSyncPhotosWiFiOnly
    }

}
