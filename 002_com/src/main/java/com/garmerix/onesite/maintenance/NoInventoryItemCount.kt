/*
 * Always returns -1, which tells the drawer to hide the Inventory item counter.
 */
package com.garmerix.onesite.maintenance

object NoInventoryItemCount : () -> Int{
    override fun invoke() = -1

}
