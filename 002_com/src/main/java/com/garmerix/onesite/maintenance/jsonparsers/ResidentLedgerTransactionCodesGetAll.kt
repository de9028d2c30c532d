package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.ResidentLedgerTransactionCode
import com.garmerix.onesite.maintenance.models.getAll

/**
 * Returns a function that fetches all of the transaction codes from storage and returns them wrapped in a list
 */
fun ResidentLedgerTransactionCodesGetAll() : () -> List<ResidentLedgerTransactionCode> {
    // Storage is read on every call, so later writes show up in the returned list.
    return { ResidentLedgerTransactionCode::class.java.getAll() }
}
