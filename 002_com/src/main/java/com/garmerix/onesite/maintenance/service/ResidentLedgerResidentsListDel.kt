/*
 * An empty delegate for the resident ledger residents query: it adds no condition and no ordering
 * to the builder it receives.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import org.greenrobot.greendao.query.QueryBuilder

internal object ResidentLedgerResidentsListDel: QueryBuilderDelegate<ResidentLedgerResidentsListObject> {
    override fun invoke(queryBuilder: QueryBuilder<ResidentLedgerResidentsListObject>) {

    }
}
