/*
 * Uses the same test as MakeReadyAvailable, so the regular and by-unit Make Ready entries appear
 * or hide together.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights

object MakeReadyByUnitAvailable : () -> Boolean
{
    override fun invoke(): Boolean {
        return !SessionService.isTurnCaddyEnabled && UserRights.MakeReady.canView
    }
}
