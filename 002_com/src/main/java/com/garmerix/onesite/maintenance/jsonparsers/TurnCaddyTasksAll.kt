/*
 * Returns every OneSiteTurnCaddyTask by delegating to the models getAll extension, with no input
 * or state.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.getAll

class TurnCaddyTasksAll : () -> List<OneSiteTurnCaddyTask> {
    override fun invoke(): List<OneSiteTurnCaddyTask> = OneSiteTurnCaddyTask::class.java.getAll()
}
