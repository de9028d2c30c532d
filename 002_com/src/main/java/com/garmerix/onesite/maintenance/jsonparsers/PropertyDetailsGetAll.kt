package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSitePropertyDetails
import com.garmerix.onesite.maintenance.models.getAll

/**
 * Returns a function that will return all OneSitePropertyDetails objects.
 */
fun PropertyDetailsGetAll() : () -> List<OneSitePropertyDetails> {

    // Storage is read on every call, so later writes show up in the result.
    return { OneSitePropertyDetails::class.java.getAll<OneSitePropertyDetails>() }
}
