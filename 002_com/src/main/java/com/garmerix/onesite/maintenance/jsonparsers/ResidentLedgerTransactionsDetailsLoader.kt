/*
 * Returns every stored resident ledger transaction detail row from the class-based getAll helper,
 * copied into a new mutable list.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObject
import com.garmerix.onesite.maintenance.models.getAll

class ResidentLedgerTransactionsDetailsLoader : () -> MutableList<ResidentLedgerResidentsTransactionDetailsObject> {
    override fun invoke(): MutableList<ResidentLedgerResidentsTransactionDetailsObject> {
        return ResidentLedgerResidentsTransactionDetailsObject::class.java.getAll().toMutableList()
    }
}
