/*
 * Returns the OneSiteTurnCaddySemester rows from getAll, copied into a new list that callers may
 * change freely.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.models.getAll

class SemestersLoader : () -> MutableList<OneSiteTurnCaddySemester> {
    override fun invoke(): MutableList<OneSiteTurnCaddySemester> {
        return OneSiteTurnCaddySemester::class.java.getAll().toMutableList()
    }
}
