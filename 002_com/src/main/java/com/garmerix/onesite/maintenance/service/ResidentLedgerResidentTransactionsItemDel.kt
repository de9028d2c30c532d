/*
 * Applies no where or order clauses to the resident ledger transaction details query, so the
 * builder runs with whatever conditions it already had.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObject
import org.greenrobot.greendao.query.QueryBuilder

internal object ResidentLedgerResidentTransactionsItemDel: QueryBuilderDelegate<ResidentLedgerResidentsTransactionDetailsObject> {
    override fun invoke(queryBuilder: QueryBuilder<ResidentLedgerResidentsTransactionDetailsObject>) {

    }
}
