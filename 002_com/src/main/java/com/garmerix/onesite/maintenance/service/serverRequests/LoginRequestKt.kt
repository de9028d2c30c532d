@file:JvmName("LoginRequestKt")

package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.OptionalNewServerRequestListener
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.RequestResult

import kotlin.jvm.internal.Ref

/**
 * If a site matches the current site token, only that site is tried and its error is reported.
 * Otherwise every site is tried in list order.
 */
internal fun getActiveCenters(centers: List<OneSiteSite>, callbackListner: CallbackListner) {
  val current = centers.firstOrNull({ it.token == SessionService.currentSiteToken })
  if (current != null) {
    GetActiveCentersRequest(current).requestAsync(true, object : OptionalNewServerRequestListener() {
      override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
        callbackListner.nextRequest(null)
      }

      override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {
        callbackListner.nextRequest(result)
      }
    })
  } else {
    // Shared position across async callbacks. It starts at -1 because advanceActiveCenters
    // increments before use, so the first attempt is index 0.
    val index = Ref.IntRef()
    index.element = -1
    advanceActiveCenters(index, centers, callbackListner)
  }
}

// Tries each site in turn until one loads its active centers
private fun advanceActiveCenters(index: Ref.IntRef, centers: List<OneSiteSite>, callbackListner: CallbackListner) {
  index.element += 1
  if (index.element >= centers.size) {
    // Reached for an empty list or after every site failed. The individual site errors are not
    // passed on.
    callbackListner.nextRequest(RequestResult.Error.Generic("No properties available on mobile"))
  } else {
    GetActiveCentersRequest(centers[index.element]).requestAsync(true, object : OptionalNewServerRequestListener() {
      override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
        callbackListner.nextRequest(null)
      }

      override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {
        advanceActiveCenters(index, centers, callbackListner)
      }
    })
  }
}
