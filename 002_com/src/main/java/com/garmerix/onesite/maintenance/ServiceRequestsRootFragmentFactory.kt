/*
 * Builds a new Service Requests root screen on each call, for the drawer's Service Requests entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsRootFragment

object ServiceRequestsRootFragmentFactory : ()-> ServiceRequestsRootFragment
{
    override fun invoke(): ServiceRequestsRootFragment
    {
        return ServiceRequestsRootFragment()
    }
}
