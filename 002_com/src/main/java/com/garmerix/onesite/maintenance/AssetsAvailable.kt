/*
 * Offers Assets only when military-managed mode is off and the user may view assets, both read on
 * each call.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights

object AssetsAvailable : () -> Boolean
{
    override fun invoke(): Boolean
    {
        return  !SessionService.isMilitaryManagedEnabled &&
                UserRights.Assets.canView
    }

}
