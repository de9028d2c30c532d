package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.getAll

/**
 * Returns a function that returns all OneSiteRequestTypes wrapped in a list
 *
 * @return List<OneSiteRequestType>
 */
fun RequestTypesGetAll() : () -> List<OneSiteRequestType> {

    // Storage is read on every call, so later writes show up in the result.
    return { OneSiteRequestType::class.java.getAll() }
}
