/*
 * Splits an inventory metadata JSON object three ways: the PurchaseSystemIntegration value, with
 * fallback 0, goes to SessionService, ConditionTypes go to GsonParser, and the list GsonParser
 * builds from Integrations is returned.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.garmerix.onesite.maintenance.models.OneSiteInventoryIntegration
import com.garmerix.onesite.maintenance.service.SessionService
import org.json.JSONObject

internal class InventoryMetaDataReader(private val jsonString: String, private val context: Context): () -> List<OneSiteInventoryIntegration> {
    override fun invoke(): List<OneSiteInventoryIntegration> {
        val jsonObject = JSONObject(jsonString)

        SessionService.purchasingSystemIntegration = GsonParser.extractValue(jsonObject ,"PurchaseSystemIntegration", 0)

        // getJSONArray throws if the key is absent, so both arrays are required, but the session
        // value above is already set by then.
        val conditionTypes = jsonObject.getJSONArray("ConditionTypes")
        GsonParser.readInventoryConditionTypes(conditionTypes.toString(), context)

        val integrations = jsonObject.getJSONArray("Integrations")
        return GsonParser.readInventoryIntegrations(integrations.toString(), context)
    }
}
