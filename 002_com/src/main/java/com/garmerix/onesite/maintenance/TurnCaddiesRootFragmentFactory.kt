/*
 * Returns a fresh Turn Caddy root screen on each call, for the drawer's Turn Caddy entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddiesRootFragment

object TurnCaddiesRootFragmentFactory : () -> TurnCaddiesRootFragment
{
    override fun invoke(): TurnCaddiesRootFragment
    {
        return TurnCaddiesRootFragment()
    }
}
