/*
 * Reports API request outcomes by notification type: success with optional data, failure with an
 * exception the handler may throw on.
 */
package com.garmerix.onesite.maintenance.listeners

import com.garmerix.onesite.maintenance.service.APINotificationType

interface ServerRequestListener {
    fun onAPIServiceSuccessful(apiNotificationType : APINotificationType, data : Any?)
    @Throws(Exception::class)
    fun onAPIServiceFailed(apiNotificationType: APINotificationType, ex : Exception)
}
