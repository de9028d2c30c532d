/*
 * Passes a step's outcome on: null after success, otherwise the error.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

interface UnifiedCallbackListner {
    fun nextRequest(result: NewBaseRequest.RequestResult.Error?)
}
