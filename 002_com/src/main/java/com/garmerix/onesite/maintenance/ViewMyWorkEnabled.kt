/*
 * Offers the My Work entry exactly when the session's viewMyWork flag is true.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.SessionService

object ViewMyWorkEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return SessionService.viewMyWork
    }
}
