/*
 * Returns the list of OneSiteAction records from the getAll extension on its class, as a
 * no-argument function object.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.getAll

class GsonParserReadActionsLoad: () -> List<OneSiteAction> {
    override fun invoke()  = OneSiteAction::class.java.getAll()
}
