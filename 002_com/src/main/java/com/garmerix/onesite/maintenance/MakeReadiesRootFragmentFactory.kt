/*
 * Returns a fresh Make Ready root screen on each call, for the drawer's Make Ready entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadiesRootFragment

object MakeReadiesRootFragmentFactory : () -> MakeReadiesRootFragment
{
    override fun invoke(): MakeReadiesRootFragment
    {
        return MakeReadiesRootFragment()
    }
}
