/*
 * Creates a new by-unit Turn Caddy root screen on each call, for the TURN_CADDIES_BY_UNIT drawer
 * entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddiesByUnitRootFragment

object TurnCaddiesByUnitRootFragmentFactory : () -> TurnCaddiesByUnitRootFragment
{
    override fun invoke(): TurnCaddiesByUnitRootFragment
    {
        return TurnCaddiesByUnitRootFragment()
    }
}
