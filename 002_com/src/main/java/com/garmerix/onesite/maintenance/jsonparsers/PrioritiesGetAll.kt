package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.getAll

/**
 * Returns a function that returns all OneSitePriorities

 * @return: List<OneSitePriority>
 */
fun PrioritiesGetAll() : () -> List<OneSitePriority> {

    // Storage is read on every call of the returned function, not once.
    return { OneSitePriority::class.java.getAll() }
}
