/*
 * Tells a listener that the next request may run, passing the previous request's error or null.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

internal interface CallbackListner {
    fun nextRequest(prevRq: NewBaseRequest.RequestResult.Error?)
}
