/*
 * Picks the server base URL from the index stored in the session and writes the chosen URL back to
 * the session.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.EventLogger

val globalParseSynchronized = true

inline val baseUrl: String
    get() {
        var baseUrl: String = localization.prodURL
        try {
            // Indexes 0 to 4 each pick a server, and any other index falls back to the production
            // URL.
            baseUrl = when (SessionService.getServerURLIndex()) {
                0 -> localization.devStagURL
                1 -> localization.stagURL
                2 -> localization.ocrturl
                3 -> localization.prodURL
                4 -> localization.preprodURL
                else -> localization.prodURL
            }
            SessionService.setServerURL(baseUrl)
        } catch (ex: Exception) {
            // If reading the index or saving the URL throws, the error is logged and the URL
            // chosen so far is returned.
            EventLogger.sharedInstance().logEvent(app, ex.message, ex, null)
        }
        return baseUrl
    }
