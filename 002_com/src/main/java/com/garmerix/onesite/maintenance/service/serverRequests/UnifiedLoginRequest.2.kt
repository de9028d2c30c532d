package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.service.SessionService
import kotlin.jvm.internal.Ref

/**
 * Get active centers, preferring the current site and otherwise trying each site in turn
 * @param sites Sites to get request on
 * @param callbackListner A Unified callback which the initial request has completed
 */
internal fun getActiveCenters(sites:List<OneSiteSite>, callbackListner: UnifiedCallbackListner)
{
    // Prefer the site matching the current site token
    val site = sites.firstOrNull { it.getToken() == SessionService.getCurrentSiteToken() }
    // When the current site is in the list, only that site is tried and its error is passed on as
    // is, with no fallback to the other sites.
    if (site != null)
    {
        GetActiveCentersRequest(site).requestAsync(true, object  : NewBaseRequest.OptionalNewServerRequestListener() {
            override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
                // A null result tells the callback the request succeeded.
                callbackListner.nextRequest(null)
            }

            override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                callbackListner.nextRequest(result)
            }

        })
    }
    else
    {
        // Starts at -1 because increment advances before reading, so the first attempt uses index
        // 0.
        val number = Ref.IntRef()
        number.element = -1
        increment(number, sites, callbackListner)
    }
}


// Tries the sites one after another until a request succeeds
private fun increment(index: Ref.IntRef, sites: List<OneSiteSite>, callbackListner: UnifiedCallbackListner)
{
    index.element++
    if (index.element >= sites.count())
    {
        callbackListner.nextRequest(NewBaseRequest.RequestResult.Error.Generic("No mobile sites enabled"))
        return
    }


    GetActiveCentersRequest(sites[index.element]).requestAsync(true, object  : NewBaseRequest.OptionalNewServerRequestListener() {
        override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
            callbackListner.nextRequest(null)
        }

        override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
            // On failure, moves on to the next site; the first success ends the chain.
            increment(index, sites, callbackListner)
        }
    })
}
