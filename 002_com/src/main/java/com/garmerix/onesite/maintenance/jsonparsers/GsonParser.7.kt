package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.garmerix.onesite.maintenance.models.OneSiteAssetColor
import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccount
import com.garmerix.onesite.maintenance.models.OneSiteAssetLocationType
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCode
import com.garmerix.onesite.maintenance.models.OneSiteAssetVendor
import com.garmerix.onesite.maintenance.models.OneSiteInventoryConditionType
import com.garmerix.onesite.maintenance.models.OneSiteInventoryIntegration
import com.garmerix.onesite.maintenance.models.parseAndInsertOrReplace
import com.garmerix.onesite.maintenance.support.LogMethods

/**
 * Thin wrappers over parseAndInsertOrReplace. The methods differ only in the model type they pass,
 * so another model needs only one more method of the same shape.
 */
class GsonParser @JvmOverloads constructor() : ParserBase(),
    LogMethods {

    // Each read method parses a JSON object or array into records, stores them and returns
    // the stored list; on a parse failure it returns an empty list.
    fun readAssetLedgerAccounts(jsonString: String, context: Context):List<OneSiteAssetLedgerAccount> {
        // The explicit type argument alone picks the model the string is read as and stored under,
        // so it must name the same model as the method's return type.
        return parseAndInsertOrReplace<OneSiteAssetLedgerAccount>(jsonString)
    }

    fun readAssetVendors(jsonString: String, context: Context):List<OneSiteAssetVendor> {
        return parseAndInsertOrReplace<OneSiteAssetVendor>(jsonString)
    }

    fun readAssetLocationTypes(jsonString: String, context: Context):List<OneSiteAssetLocationType> {
        return parseAndInsertOrReplace<OneSiteAssetLocationType>(jsonString)
    }

    fun readAssetStatusCodes(jsonString: String, context: Context):List<OneSiteAssetStatusCode> {
        return parseAndInsertOrReplace<OneSiteAssetStatusCode>(jsonString)
    }

    fun readAssetColors(jsonString: String, context: Context):List<OneSiteAssetColor> {
        return parseAndInsertOrReplace<OneSiteAssetColor>(jsonString)
    }

    fun readInventoryConditionTypes(jsonString: String, context: Context):List<OneSiteInventoryConditionType> {
        return parseAndInsertOrReplace<OneSiteInventoryConditionType>(jsonString)
    }

    fun readInventoryIntegrations(jsonString: String, context: Context):List<OneSiteInventoryIntegration> {
        return parseAndInsertOrReplace<OneSiteInventoryIntegration>(jsonString)
    }

}
