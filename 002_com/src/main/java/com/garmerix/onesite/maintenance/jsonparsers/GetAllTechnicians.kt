/*
 * Returns all stored technicians as a list through the getAll extension; takes no input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllTechnicians : () -> List<OneSiteTechnician> {

    override fun invoke() = OneSiteTechnician::class.java.getAll()

}
