/*
 * Exposes getAll for OneSiteMakeReady as a no-argument function object that callers can pass
 * around as a value.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.getAll

class MakeReadiesGetAll:() -> List<OneSiteMakeReady> {
    override fun invoke(): List<OneSiteMakeReady> {
        return getAll(OneSiteMakeReady::class.java)
    }
}
