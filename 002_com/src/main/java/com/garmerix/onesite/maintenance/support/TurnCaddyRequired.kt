/*
 * Lets an implementing type read and write the turn caddy on `current`; the getter throws a
 * RuntimeException naming both classes when it is null.
 */
package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy

interface TurnCaddyRequired {

    var turnCaddy: OneSiteTurnCaddy
        get() {
            return current.turnCaddy ?: throw RuntimeException("${OneSiteTurnCaddy::class.java.simpleName} cannot be null for ${this::class.java.simpleName}")
        }
        set(value) {
            current.turnCaddy = value
        }

}
