/*
 * Creates a new Inspections root screen each time the drawer's Inspections entry needs one.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsRootFragment

object InspectionsRootFragmentFactory : () -> InspectionsRootFragment
{
    override fun invoke(): InspectionsRootFragment
    {
        return InspectionsRootFragment()
    }
}
