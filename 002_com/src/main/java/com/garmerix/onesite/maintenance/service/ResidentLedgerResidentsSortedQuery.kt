/*
 * Adds only an ordering to a query over resident ledger list objects and adds no filter
 * conditions. With a null mSortCondition nothing is ordered and sortDirection goes unused;
 * otherwise the direction text follows the column.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder

class ResidentLedgerResidentsSortedQuery(private val mSortCondition: Property?,
                                         private val sortDirection: String?)
    : (QueryBuilder<ResidentLedgerResidentsListObject>) -> Unit {

    override fun invoke(getAll: QueryBuilder<ResidentLedgerResidentsListObject>) {
        mSortCondition?.let {
            getAll.orderCustom(mSortCondition, sortDirection)
        }
    }
}
