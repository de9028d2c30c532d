/*
 * Always reports -1, the drawer's signal to show no item counter.
 */
package com.garmerix.onesite.maintenance

object NoValue : () -> Int{
    override fun invoke() = -1
}
