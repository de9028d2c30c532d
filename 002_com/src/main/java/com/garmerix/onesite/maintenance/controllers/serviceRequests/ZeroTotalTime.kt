/*
 * Function object that always returns a total time of zero.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

internal object ZeroTotalTime : () -> Long {
    override fun invoke(): Long {
        return 0
    }
}
