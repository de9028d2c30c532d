package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.deleteAll

/**
 * This closure returns a function that deletes all resident ledger resident objects
 */
fun ResidentLedgerResidentsDeleteAll(): (juson: JsonElement) -> Unit {
    // The JsonElement argument is ignored, and every ResidentLedgerResidentsListObject is deleted
    // whatever it holds.
    return {
        ResidentLedgerResidentsListObject::class.java.deleteAll()
    }
}
