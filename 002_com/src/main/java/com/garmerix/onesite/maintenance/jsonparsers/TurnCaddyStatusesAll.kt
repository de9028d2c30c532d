/*
 * Returns every OneSiteTurnCaddyStatus by delegating to the models getAll extension, with no input
 * or state.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyStatus
import com.garmerix.onesite.maintenance.models.getAll

class TurnCaddyStatusesAll : () -> List<OneSiteTurnCaddyStatus> {
    override fun invoke(): List<OneSiteTurnCaddyStatus> = OneSiteTurnCaddyStatus::class.java.getAll()
}
