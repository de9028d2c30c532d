/*
 * Adds only an ordering, never a filter, to a query over resident ledger transaction objects. When
 * mSortCondition is null, no order clause is added and sortDirection is ignored. A non-null
 * direction is appended to the column as raw order text.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder

class ResidentLedgerDetailsResidentsSortedQuery(private val mSortCondition: Property?,
                                                private val sortDirection: String?)
    : (QueryBuilder<ResidentLedgerResidentsTransactionObject>) -> Unit {

    override fun invoke(getAll: QueryBuilder<ResidentLedgerResidentsTransactionObject>) {
        mSortCondition?.let {
            getAll.orderCustom(mSortCondition, sortDirection);
        }
    }

}
