/*
 * Requests the technician record, taking the user id from SessionService each time the URL is
 * built. parse ignores the body, so the call stores nothing.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.service.SessionService

class GetTechnicianByUserIdRequest(val userId: String) : GetAndParseRequest() {
    override val title: String
        get() = "Technician by Id"

    override val url: String
        get() = "${getBaseURL(context)}${RPService.techniciansURL()}${RPService.techniciansUserParameter()}${SessionService.getUserId()}"

    override fun parse(context: Context, data: String) {
        // The response is not used.
    }
}
