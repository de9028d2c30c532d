/*
 * Stamps each passed filter option with the constructor's module string, changing that object in
 * place.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteFilterOptions

internal open class FilterOptionsSetModule(private val module: String) : (OneSiteFilterOptions) -> Unit {
    override fun invoke(it: OneSiteFilterOptions) {
        it.module = module
    }
}
