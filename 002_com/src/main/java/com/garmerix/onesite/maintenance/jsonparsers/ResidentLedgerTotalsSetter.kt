package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject

/**
 * Returns a function that sets the totals of a resident ledger transaction object.
 *
 * @param totalCurrentCharges Double?
 * @param totalDeposits Double?
 * @param balance Double?
 */
fun ResidentLedgerTotalsSetter(totalCurrentCharges: Double?, totalDeposits: Double?, balance: Double?): (lotsOfTxns: ResidentLedgerResidentsTransactionObject) -> Unit {
    // The three totals are fixed when this is built and copied onto each object it is applied to,
    // and null values overwrite existing totals.
    return { it: ResidentLedgerResidentsTransactionObject ->
        it.let {

            it.totalCurrentCharges = totalCurrentCharges
            it.totalDeposits = totalDeposits
            it.balance = balance
        }
    }

}
