/*
 * Sends an inventory audit for one item as a PUT. The JSON body carries the counted total, and the
 * URL carries the item id and a URL-encoded reason. Unlike the bill-back request, this body
 * includes only fields that are non-null.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import java.net.URLEncoder
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem

class PutInventoryAuditrequest(val inventoryAuditItem: OneSiteInventoryAuditItem, val reason: String) : UploadRequest.PutRequest<OneSiteInventoryAuditItem>(inventoryAuditItem) {

    override fun buildRequestBody(context: Context, inventoryAuditItem: OneSiteInventoryAuditItem): String {
        val gsonParser = GsonParser
        // Fields are added only when non-null. A null totalOnHand therefore leaves "TotalOnHand"
        // out of the JSON rather than sending it empty.
        val requestParamsMap = HashMap<String, Any>()
        if (inventoryAuditItem.totalOnHand != null) {
            requestParamsMap["TotalOnHand"] = inventoryAuditItem.totalOnHand
        }
        if (inventoryAuditItem.inventoryItemId != null) {
            // The item's inventoryItemId is sent as "Id", while the audit record's own id becomes
            // "StockHistoryId".
            requestParamsMap["Id"] = inventoryAuditItem.inventoryItemId
        }
        if (inventoryAuditItem.id != null) {
            requestParamsMap["StockHistoryId"] = inventoryAuditItem.id
        }
        return gsonParser.toJSON(requestParamsMap)
    }

    /**
     * With inventoryItemId 42 the path ends in "/42/audit", then the reason parameter from
     * RPService, then reason URL-encoded.
     */
    override val url: String get() {
        return "%s%s/%s/audit%s%s".format(getBaseURL(context), RPService.inventoryItemURL(), inventoryAuditItem.inventoryItemId, RPService.inventoryAuditReasonParameter(), URLEncoder.encode(reason, "UTF-8"))
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {

    }

    override val title: String get() {
        return "Inventory Audit"
    }

    override fun requestFailed(result: RequestResult.Error) {
    }
}
