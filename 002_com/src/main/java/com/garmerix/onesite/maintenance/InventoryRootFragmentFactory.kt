/*
 * Returns a new Inventory root screen per call, for the drawer's Inventory entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.inventory.InventoryRootFragment

object InventoryRootFragmentFactory : () -> InventoryRootFragment{
    override fun invoke(): InventoryRootFragment {
        return InventoryRootFragment()
    }

}
