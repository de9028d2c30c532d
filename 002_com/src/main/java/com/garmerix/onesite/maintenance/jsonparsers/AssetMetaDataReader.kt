/*
 * Parses an asset metadata JSON payload. It copies the auto-numbering flag and the per-field
 * required-input flags into SessionService, then hands each lookup array, with the Context, to its
 * GsonParser reader. One invoke call runs the whole pass in a fixed order: the root flag, then the
 * RequiredInputs flags, then the Colors, Conditions, Makes, LedgerAccounts and LocationTypes
 * arrays, and finally StatusCodes. Only the StatusCodes list is returned.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCode
import org.json.JSONObject

/**
 * Implements the function type () -> List<OneSiteAssetStatusCode>, so a caller runs it as reader()
 * with no arguments. The JSON text and Context are fixed at construction, and each call parses
 * that same string again.
 */
internal class AssetMetaDataReader(private val jsonString: String, private val context: Context) : () -> List<OneSiteAssetStatusCode> {

    override fun invoke(): List<OneSiteAssetStatusCode> {

        // The org.json constructor throws JSONException if the text is not a valid JSON object, so
        // nothing is written to SessionService in that case.
        val rootJsonObject = JSONObject(jsonString)

        // UseAutoNumbering sits at the root, not under RequiredInputs. Here and for every flag
        // below, false is passed as the last argument to extractValue.
        val useAutoNumbering = GsonParser.extractValue(rootJsonObject, "UseAutoNumbering", false)
        com.garmerix.onesite.maintenance.service.SessionService.setAssetAutoNumbering(useAutoNumbering)

        // getJSONObject throws JSONException when RequiredInputs is missing or is not an object.
        // By that point the auto-numbering flag has already been stored in SessionService.
        val requiredInputs = rootJsonObject.getJSONObject("RequiredInputs")

        // Each pair below reads one boolean from RequiredInputs and stores it straight into
        // SessionService. The payload keys must match exactly; for example, the key
        // AccumulatedDepAccount feeds setAccumulatedAccountRequired.
        val accumDepAccountRequired = GsonParser.extractValue(requiredInputs, "AccumulatedDepAccount", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAccumulatedAccountRequired(accumDepAccountRequired);

        val assetLocationRequired = GsonParser.extractValue(requiredInputs, "AssetLocation", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetLocationRequired(assetLocationRequired);

        val assetNotesRequired = GsonParser.extractValue(requiredInputs, "AssetNotes", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetNotesRequired(assetNotesRequired);

        val capitalAcctRequired = GsonParser.extractValue(requiredInputs, "CapitalAccount", false);
        com.garmerix.onesite.maintenance.service.SessionService.setCapitalAccountRequired(capitalAcctRequired);

        val colorRequired = GsonParser.extractValue(requiredInputs, "Color", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetColorRequired(colorRequired);

        val conditionRequired = GsonParser.extractValue(requiredInputs, "Condition", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetConditionRequired(conditionRequired);

        val costToReplaceRequired = GsonParser.extractValue(requiredInputs, "CostToReplace", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetCostToReplaceRequired(costToReplaceRequired);

        val dateInstallRequired = GsonParser.extractValue(requiredInputs, "DateInstalled", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetDateInstalledRequired(dateInstallRequired);

        val datePurchasedRequired = GsonParser.extractValue(requiredInputs, "DatePurchased", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetDatePurchasedRequired(datePurchasedRequired);

        val depreciatonExpRequired = GsonParser.extractValue(requiredInputs, "DepreciationExpAccount", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetDeprecitionExpAccountRequired(depreciatonExpRequired);

        val lastInspectionDateRequired = GsonParser.extractValue(requiredInputs, "LastInspectionDate", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetLastInspectionDateRequired(lastInspectionDateRequired);

        val assetMakeRequired = GsonParser.extractValue(requiredInputs, "Make", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetMakeRequired(assetMakeRequired);

        val assetModelRequired = GsonParser.extractValue(requiredInputs, "Model", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetModelRequired(assetModelRequired);

        val pOnumberRequired = GsonParser.extractValue(requiredInputs, "POnumber", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetPONumberRequired(pOnumberRequired);

        val purchasePriceRequired = GsonParser.extractValue(requiredInputs, "PurchasePrice", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetPurchasePriceRequired(purchasePriceRequired);

        val reasonRetiredRequired = GsonParser.extractValue(requiredInputs, "ReasonRetired", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetReasonRetiredRequired(reasonRetiredRequired);

        val salvageValueRequired = GsonParser.extractValue(requiredInputs, "SalvageValue", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetSalvageValueRequired(salvageValueRequired);

        val serialNumberRequired = GsonParser.extractValue(requiredInputs, "SerialNumber", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetSerialNumberRequired(serialNumberRequired);

        val vendorNumberRequired = GsonParser.extractValue(requiredInputs, "VendorNumber", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetVendorNumberRequired(vendorNumberRequired);

        val warrantyExpDateRequired = GsonParser.extractValue(requiredInputs, "WarrantyExpirationDate", false);
        com.garmerix.onesite.maintenance.service.SessionService.setAssetWarrantyExpiredDateRequired(warrantyExpDateRequired);

        // Each lookup array is turned back into JSON text with toString and parsed again by its
        // GsonParser reader. getJSONArray throws if the key is absent or not an array, leaving
        // every flag and any earlier arrays already processed.
        val colors = rootJsonObject.getJSONArray("Colors")
        // Any value returned by readAssetColors is ignored here, and the same holds for the next
        // four readers.
        GsonParser.readAssetColors(colors.toString(), context)

        val conditions = rootJsonObject.getJSONArray("Conditions")
        GsonParser.readAssetConditions(conditions.toString(), context)

        val assetMakesString = rootJsonObject.getJSONArray("Makes")
        GsonParser.readAssetMakes(assetMakesString.toString(), context)

        val assetpledgerAccountsString = rootJsonObject.getJSONArray("LedgerAccounts")
        GsonParser.readAssetLedgerAccounts(assetpledgerAccountsString.toString(), context)

        val assetLocationTypesString = rootJsonObject.getJSONArray("LocationTypes")
        GsonParser.readAssetLocationTypes(assetLocationTypesString.toString(), context)

        val assetStatusCodesString = rootJsonObject.getJSONArray("StatusCodes")
        // StatusCodes is read last and its parsed list becomes invoke's result, so a failure at
        // any earlier step means no list is returned.
        return GsonParser.readAssetStatusCodes(assetStatusCodesString.toString(), context)

    }
}
