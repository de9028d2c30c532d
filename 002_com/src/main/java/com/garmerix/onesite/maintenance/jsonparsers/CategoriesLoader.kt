/*
 * A no-argument function whose result is the list that getAll returns for OneSiteCategory.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.getAll

internal class CategoriesLoader : () -> List<OneSiteCategory> {

    override fun invoke(): List<OneSiteCategory> {
        return OneSiteCategory::class.java.getAll()
    }

}
