/*
 * Creates a new by-unit Make Ready root screen per call, for the MAKE_READIES_BY_UNIT drawer
 * entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadiesByUnitRootFragment

object MakeReadiesByUnitRootFragmentFactory : () -> MakeReadiesByUnitRootFragment
{
    override fun invoke(): MakeReadiesByUnitRootFragment
    {
        return MakeReadiesByUnitRootFragment()
    }

}
