/*
 * Refreshes stored card types from the payment settings endpoint: each OneSiteCardType row is
 * flagged for deletion, the body goes to GsonParser.readPaymentSettings, and rows still flagged
 * afterwards are deleted.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteCardType
import com.garmerix.onesite.maintenance.service.DBSessionService

class GetPaymentSettingsRequest : MetaDataRequest() {

    override val title
        get() = "Payment Settings"

    override val url get() = String.format("%s%s", getBaseURL(context), RPService.paymentSrttingsURL())

    override fun parse(context: Context, data: String) {
        val cardTypeDao = DBSessionService.session.oneSiteCardTypeDao
        // Flagging comes before parsing and the delete after it, so only rows that stay flagged
        // through parsing are removed.
        greenDaoHelper.markForDelete(OneSiteCardType::class.java, cardTypeDao, false)
        GsonParser.readPaymentSettings(data, context)
        greenDaoHelper.deleteItemsMarkedForDelete(cardTypeDao, false)
    }
}
