/*
 * Returns all stored technician work groups as a list through the getAll extension; takes no
 * input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTechnicianWorkGroups
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllTechnicianWorkGroups : () -> List<OneSiteTechnicianWorkGroups> {

    override fun invoke() = OneSiteTechnicianWorkGroups::class.java.getAll()

}
