/*
 * Base for GET-and-parse requests that are skipped unless forced or not yet recorded as run, and
 * recorded once a parse succeeds.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.SessionService

abstract class MetaDataRequest : GetAndParseRequest() {
  override fun onlyRunIf(forceSync: Boolean): Boolean = forceSync || !SessionService.getMetaDataRan(this)

  final override fun SessionService.trackParseSuccess() {
    // Plain this is the SessionService receiver here.
    setMetaDataRan(this@MetaDataRequest)
  }
}
