/*
 * Downloads resident ledger transaction codes for one category and hands the body to
 * GsonParser.readResidentLedgerTransactionCodes.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetResidentLedgerTransactioCodeRequest(category: String) : MetaDataRequest() {
    private val mCategory: String = category

    override val title: String
        get() = "Resident ledger Transaction Codes"

    /**
     * Joins the base URL, the category-specific code path and RPService.categoryParameter() with
     * no separators.
     */
    override val url: String get() = String.format("%s%s%s", getBaseURL(context), RPService.residentLederTrasactionCodeURL(mCategory),
            RPService.categoryParameter())

    override fun parse(context: Context, data: String) {

        GsonParser.readResidentLedgerTransactionCodes(data, context)
    }
}
