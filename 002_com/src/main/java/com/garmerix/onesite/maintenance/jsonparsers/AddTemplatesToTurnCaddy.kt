/*
 * Hands the area template list given at construction to each turn caddy it is invoked with,
 * through addTurnCaddyAreaTemplates.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaTemplate

internal class AddTemplatesToTurnCaddy(val templates: ArrayList<OneSiteTurnCaddyAreaTemplate>): (OneSiteTurnCaddy) -> Unit {

    override fun invoke(it: OneSiteTurnCaddy) {
        it.addTurnCaddyAreaTemplates(templates)
    }

}
