/*
 * A no-argument function whose result is the list that getAll returns for OneSiteCommonArea.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.getAll

internal class CommonAreasLoader : () -> List<OneSiteCommonArea> {

    override fun invoke(): List<OneSiteCommonArea> {
        return OneSiteCommonArea::class.java.getAll()
    }

}
