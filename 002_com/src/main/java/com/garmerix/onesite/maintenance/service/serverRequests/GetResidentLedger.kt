/*
 * Fetches a household's ledger from the base URL plus the ledger path, the contact's householdId
 * and "/Ledger". The response body is ignored, so nothing is stored.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.models.OneSiteContact

class GetResidentLedger(val contact: OneSiteContact) : GetAndParseRequest() {

    override val title: String
        get() = "Ledger Charges Data for Resident"

    override val url: String get() = String.format("%s%s%s/Ledger", getBaseURL(context), RPService.ledgerURL(), contact.householdId)

    override fun parse(context: Context, data: String) {
        // The response is not parsed.
    }
}
