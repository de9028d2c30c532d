/*
 * Returns the OneSiteStatusReason rows from getAll, copied into a new list that callers may change
 * freely.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.getAll

class StatusReasonsLoader : () -> MutableList<OneSiteStatusReason> {
    override fun invoke(): MutableList<OneSiteStatusReason> {
        return OneSiteStatusReason::class.java.getAll().toMutableList()
    }
}
