/*
 * Returns a new All Items root screen on each call, for the navigation drawer's first entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.allItems.AllItemsRootFragment

object AllItemsRootFragmentFactory : () -> AllItemsRootFragment
{
    override fun invoke(): AllItemsRootFragment
    {
        return AllItemsRootFragment()
    }

}
