/*
 * Offers Make Ready only when Turn Caddy is off and the user may view make-readies, so Make Ready
 * and Turn Caddy never show together.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights

object MakeReadyAvailable : () -> Boolean {
    override fun invoke(): Boolean {
        return !SessionService.isTurnCaddyEnabled && UserRights.MakeReady.canView
    }
}
