/*
 * Offers Inspections exactly when the session reports inspections enabled, read on each call.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.SessionService

object InspectionEnabled : () -> Boolean
{
    override fun invoke(): Boolean
    {
        return  SessionService.isInspectionEnabled
    }
}
