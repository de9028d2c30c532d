/*
 * Overwrites the statusId of each OneSiteStatusReason it is given with the fixed id supplied at
 * construction.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteStatusReason

private class StatusReasonStatusIdSetter(private val statusId: String) :
    (OneSiteStatusReason) -> Unit {
    override fun invoke(it: OneSiteStatusReason) {
        it.statusId = statusId
    }
}
