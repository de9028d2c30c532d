/*
 * Returns all stored turn caddies as a list through the getAll extension; takes no input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllTurnCaddies : () -> List<OneSiteTurnCaddy> {

    override fun invoke() = OneSiteTurnCaddy::class.java.getAll()

}
