/*
 * Reports the end of a site-center validation request back to the fragment. Success and error both
 * call validateSiteCenterDone, so the fragment continues the same way however the request ends.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest

class ValidateSiteCenterListener(private val fragment: SwitchPropertyFragment): NewBaseRequest.OptionalNewServerRequestListener() {

    override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
        fragment.validateSiteCenterDone()
    }

    override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
        fragment.validateSiteCenterDone()
    }
}
