package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import com.garmerix.onesite.maintenance.models.deleteAll

/**
 * Returns a function that deletes all resident ledger transactions.
 *
 * @return: Unit
 */
fun ResidentLedgerTransactionsDeleteAll(): () -> Unit {

    // Unlike the other delete closures, this one takes no JsonElement, so it cannot serve as a
    // json handler.
    return {
        ResidentLedgerResidentsTransactionObject::class.java.deleteAll()
    }
}
