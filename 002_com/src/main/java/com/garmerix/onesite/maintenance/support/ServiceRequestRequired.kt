/*
 * Lets an implementing type read and write the service request held on `current`, throwing a
 * RuntimeException naming both classes when it is null.
 */
package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest

interface ServiceRequestRequired {

    var serviceRequest: OneSiteServiceRequest
        get() {
            return current.serviceRequest ?: throw RuntimeException("${OneSiteServiceRequest::class.java.simpleName} cannot be null for ${this::class.java.simpleName}")
        }
        set(value) {
            current.serviceRequest = value
        }

}
