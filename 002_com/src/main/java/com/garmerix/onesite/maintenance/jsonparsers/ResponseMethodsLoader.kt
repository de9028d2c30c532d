/*
 * Returns the OneSiteResponseMethod rows from getAll, copied into a new list that callers may
 * change freely.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteResponseMethod
import com.garmerix.onesite.maintenance.models.getAll

class ResponseMethodsLoader : () -> MutableList<OneSiteResponseMethod> {
    override fun invoke(): MutableList<OneSiteResponseMethod> {
        return OneSiteResponseMethod::class.java.getAll().toMutableList()
    }
}
