/*
 * Does nothing to the resident ledger transaction query builder: no condition or ordering is
 * added, so results depend only on what the builder already carries.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import org.greenrobot.greendao.query.QueryBuilder

internal object ResidentLedgerResidentTransactionsListDel: QueryBuilderDelegate<ResidentLedgerResidentsTransactionObject> {
    override fun invoke(queryBuilder: QueryBuilder<ResidentLedgerResidentsTransactionObject>) {

    }
}
