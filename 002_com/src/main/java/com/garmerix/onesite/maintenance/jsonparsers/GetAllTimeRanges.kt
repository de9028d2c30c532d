/*
 * Returns all stored time ranges as a list through the getAll extension; takes no input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllTimeRanges : () -> List<OneSiteTimeRange> {

    override fun invoke() = OneSiteTimeRange::class.java.getAll()

}
