/*
 * Refreshes the detail rows of one ledger transaction, identified by household, transaction and
 * lease ids. It uses the same flag-and-sweep as the transactions request, scoped to the current
 * property management company. Rows of that company are flagged, the body is parsed, and rows
 * still flagged are deleted.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObjectDao
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import org.greenrobot.greendao.query.WhereCondition

class GetResidentLedgerTransactionsDetails(val houseHoldId: String, val ledgerTransactionId: String, val leaseId: String) : GetAndParseRequest() {
    override val title: String
        get() = "ResidentLedgerTransactionsDetails"

    override val url: String get() =
            String.format("%s%s", getBaseURL(context),
                    RPService.residentLedgerGetLedgerDetails(houseHoldId, ledgerTransactionId, leaseId))

    override fun parse(context: Context, responseData: String) {
        // An empty response skips the whole refresh, so the stored details stay untouched and
        // unflagged.
        if (responseData.isNotEmpty()) {
            val objectDao = DBSessionService.session.residentLedgerResidentsTransactionDetailsObjectDao

            val siteId = SessionService.getPropertyManagmentCompanyPK()
            val propertyId = SessionService.getCurrentSiteId()

            val qb = objectDao.queryBuilder()
            // Narrows the flagging to rows whose company key matches. For example, a key of 7
            // yields the SQL fragment " = 7".
            qb.where(WhereCondition.PropertyCondition(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.PropertyManagmentCompanyPk,
                    String.format(" = %d", siteId)))

            val transactionsToMarkForDelete = qb.list()
            for (transaction in transactionsToMarkForDelete) {
                transaction.markedForDelete = true
            }

            // Persists the flags in one transaction before parsing begins.
            objectDao.updateInTx(transactionsToMarkForDelete)
            GsonParser.readResidentLedgerTransactionsDetails(responseData, context)

            // This is added with AND to the company condition, so rows belonging to other
            // companies are never deleted.
            qb.where(WhereCondition.PropertyCondition(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.MarkedForDelete, " = 1"))
            qb.buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }
}
