/*
 * Refreshes ledger transactions for one household and lease, limited to the current property
 * management company. First that company's rows are flagged, then the response is parsed. Finally
 * the rows of that company that are still flagged are deleted. The sweep runs even when the body
 * is empty.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObjectDao
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import org.greenrobot.greendao.query.WhereCondition

class GetResidentLedgerTransactions(val houseHoldId: String, val leaseId: String) : GetAndParseRequest() {
    override val title: String
        get() = "ResidentLedgerTransactions"

    override val url: String get() =
            String.format("%s%s", getBaseURL(context),
                    RPService.residentLedgerGetLedger(houseHoldId, leaseId))

    override fun parse(context: Context, data: String) {
        val objectDao = DBSessionService.session.residentLedgerResidentsTransactionObjectDao

        val siteId = SessionService.getPropertyManagmentCompanyPK()

        val qb = objectDao.queryBuilder()
        // Raw SQL fragment: a key of 42 gives " = 42". The %d format requires siteId to be an
        // integer type.
        qb.where(WhereCondition.PropertyCondition(ResidentLedgerResidentsTransactionObjectDao.Properties.PropertyManagmentCompanyPk,
                String.format(" = %d", siteId)))

        val transactionsToMarkForDelete = qb.list()
        for (transaction in transactionsToMarkForDelete) {
            transaction.markedForDelete = true
        }
        objectDao.updateInTx(transactionsToMarkForDelete)

        GsonParser.readResidentLedgerTransactions(data, context)

        // greenDAO ANDs this with the company condition above, so the delete covers only this
        // company's rows that remain flagged.
        qb.where(WhereCondition.PropertyCondition(ResidentLedgerResidentsTransactionObjectDao.Properties.MarkedForDelete, " = 1"))
        // Deletes directly in the database without removing the entities from the DAO's identity
        // scope.
        qb.buildDelete().executeDeleteWithoutDetachingEntities()
    }
}
