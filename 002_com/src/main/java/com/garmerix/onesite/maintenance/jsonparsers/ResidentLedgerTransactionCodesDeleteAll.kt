package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.ResidentLedgerTransactionCode
import com.garmerix.onesite.maintenance.models.deleteAll

/**
 * Returns a function that deletes all ResidentLedgerTransactionCode objects from storage
 *
 * @return : Unit
 */
fun ResidentLedgerTransactionCodesDeleteAll(): (juson: JsonElement) -> Unit {

    // The JsonElement argument is ignored, and every ResidentLedgerTransactionCode is deleted
    // whatever the json contains.
    return {
        ResidentLedgerTransactionCode::class.java.deleteAll()
    }
}
