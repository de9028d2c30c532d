/*
 * Counts a module's items through Utils.numberOfItems on each call. When constructed with a null
 * module, it gives 0 instead.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Utils

class ModuleItemCount(private val module: Constants.Module?) : () -> Int{
    override fun invoke(): Int {
        return module?.let {
            Utils.numberOfItems(it)
        } ?: 0
    }

}
