package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.models.OneSiteCardType
import com.garmerix.onesite.maintenance.models.ParseOptions
import com.garmerix.onesite.maintenance.models.extractValue
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.models.insertOrReplaceInTx
import com.garmerix.onesite.maintenance.service.SessionService

/**
 * This closure reads the payment settings response.
 * It sets session parameters regarding payment options, and inserts the parsed CardTypes into the caller's list.
 * Type is ArrayList<OneSiteCardType>.
 *
 * @param jsonString: String
 * @param array: ArrayList<OneSiteCardType>
 */
class PaymentSettingsReader(val jsonString: String, val array: ArrayList<OneSiteCardType>) : () -> Boolean {
    override fun invoke(): Boolean {
        val paymentSettingsJsonObject = JsonParser().parse(jsonString).asJsonObject

        // The session flags are set before the cards are parsed, so they stay updated even if the
        // card loop fails.
        SessionService.mobilePaymentEnabled = paymentSettingsJsonObject.extractValue("IsMobilePaymentsEnabled", false)
        SessionService.allowCardsTransactionProperty = paymentSettingsJsonObject.extractValue("AllowCardTransactions", false)

        // Gson returns null for a missing key, so without AllowedCardTypes the loop below throws.
        val allowedCardTypes = paymentSettingsJsonObject.getAsJsonArray("AllowedCardTypes")
        // Stored card types are loaded once and the same list is handed to every fromJson call.
        val existing = OneSiteCardType::class.java.getAll<OneSiteCardType>()
        val options = ParseOptions<OneSiteCardType>()
        val parsed = ArrayList<OneSiteCardType>()
        // Each card type is created empty, preset by the options, then filled from its json
        for (i in 0 until allowedCardTypes.size()) {
            // Each entry must be a json object, or the cast fails.
            val cardTypeJson = allowedCardTypes.get(i) as JsonObject
            val cardType = OneSiteCardType::class.java.newInstance()
            options.preSet.invoke(cardType)
            parsed.add(cardType.fromJson(cardTypeJson, false, existing))
        }

        // addAll returns false when nothing is added, so an empty result gives false.
        return array.addAll(parsed.insertOrReplaceInTx())
    }
}
