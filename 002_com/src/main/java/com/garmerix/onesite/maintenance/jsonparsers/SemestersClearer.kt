/*
 * A JSON handler that ignores its argument and calls deleteAll on OneSiteTurnCaddySemester with no
 * condition.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.models.deleteAll

class SemestersClearer : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        deleteAll(OneSiteTurnCaddySemester::class.java)
    }
}
