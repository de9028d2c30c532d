package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import com.garmerix.onesite.maintenance.models.getAll

/**
 * Returns a function that fetches all resident ledger transactions from storage,
 * wrapped in a list.
 *
 * @return List<ResidentLedgerResidentsTransactionObject>
 */
fun ResidentLedgerTransactionsGetAll() : () -> List<ResidentLedgerResidentsTransactionObject> {

    // Storage is queried on every call, so the list includes writes made after this function was
    // created.
    return { ResidentLedgerResidentsTransactionObject::class.java.getAll() }
}
