package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSitePart
import com.garmerix.onesite.maintenance.models.getAll

/**
 * Closure for fetching all OneSiteParts

 * @return List<OneSitePart>
 */
fun PartsGetAll() : () -> List<OneSitePart> {

    // Storage is read on every call of the returned function, not once.
    return { OneSitePart::class.java.getAll() }
}
