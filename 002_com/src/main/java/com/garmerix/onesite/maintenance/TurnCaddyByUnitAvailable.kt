package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights

object TurnCaddyByUnitAvailable : () -> Boolean
{
    override fun invoke(): Boolean {
        // Same test as TurnCaddyAvailable; keep both rules identical when changing either.
        return SessionService.isTurnCaddyEnabled && UserRights.TurnCaddy.canView
    }
}
