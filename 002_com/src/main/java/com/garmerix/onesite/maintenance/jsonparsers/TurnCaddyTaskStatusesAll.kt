/*
 * Returns every OneSiteTurnCaddyTaskStatus by delegating to the models getAll extension; it takes
 * no input and keeps no state.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatus
import com.garmerix.onesite.maintenance.models.getAll

class TurnCaddyTaskStatusesAll : () -> List<OneSiteTurnCaddyTaskStatus> {
    override fun invoke(): List<OneSiteTurnCaddyTaskStatus> = OneSiteTurnCaddyTaskStatus::class.java.getAll()
}
