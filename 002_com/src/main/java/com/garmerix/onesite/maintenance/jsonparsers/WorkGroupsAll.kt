/*
 * Returns every OneSiteWorkGroup by delegating to the models getAll extension; it keeps no state.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.getAll

class WorkGroupsAll : () -> List<OneSiteWorkGroup> {

    override fun invoke(): List<OneSiteWorkGroup> = OneSiteWorkGroup::class.java.getAll()
}
