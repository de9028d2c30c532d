/*
 * Returns every OneSiteTurnCaddyItemStatus by delegating to the getAll extension from the models
 * package; it takes no input and keeps no state.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.getAll

class TurnCaddyItemStatusesAll : () -> List<OneSiteTurnCaddyItemStatus> {
    override fun invoke(): List<OneSiteTurnCaddyItemStatus> = OneSiteTurnCaddyItemStatus::class.java.getAll()
}
