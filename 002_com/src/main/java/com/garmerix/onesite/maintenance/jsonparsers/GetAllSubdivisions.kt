/*
 * Returns all stored subdivisions as a list through the getAll extension; takes no input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteSubdivision
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllSubdivisions : () -> List<OneSiteSubdivision> {

    override fun invoke() = OneSiteSubdivision::class.java.getAll()

}
