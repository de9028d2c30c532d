/*
 * Returns all stored template types as a list through the getAll extension; takes no input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTemplateType
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllTemplateTypes : () -> List<OneSiteTemplateType> {

    override fun invoke() = OneSiteTemplateType::class.java.getAll()

}
