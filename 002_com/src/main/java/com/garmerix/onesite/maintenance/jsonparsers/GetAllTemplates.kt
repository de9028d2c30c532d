/*
 * Returns all stored templates as a list through the getAll extension; takes no input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTemplate
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllTemplates : () -> List<OneSiteTemplate> {

    override fun invoke() = OneSiteTemplate::class.java.getAll()

}
