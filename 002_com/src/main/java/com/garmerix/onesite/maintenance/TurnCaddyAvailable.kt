/*
 * Offers Turn Caddy only when the session enables it and the user may view it. The Make Ready
 * entries require it to be off.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights

object TurnCaddyAvailable : () -> Boolean {
    override fun invoke(): Boolean {
        return SessionService.isTurnCaddyEnabled && UserRights.TurnCaddy.canView
    }
}
