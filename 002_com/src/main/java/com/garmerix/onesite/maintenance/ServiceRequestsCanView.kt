/*
 * Offers Service Requests exactly when the user's service-request view right is set.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.UserRights

object ServiceRequestsCanView : () -> Boolean
{
    override fun invoke(): Boolean
    {
        return UserRights.ServiceRequests.canView
    }

}
