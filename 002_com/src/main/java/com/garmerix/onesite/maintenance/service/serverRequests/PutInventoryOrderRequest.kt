/*
 * Turns one inventory order into a JSON body for a PUT to the inventory-order endpoint and
 * supplies that endpoint's address. The body is a flat map keyed by the server's field names.
 * Every nullable field is added only when it has a value. IsItemSerialized is always written. The
 * success and failure callbacks take no action, so after the upload nothing further happens in
 * this class.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder

import java.text.SimpleDateFormat

class PutInventoryOrderRequest(
        val inventoryOrder: OneSiteInventoryOrder)
    : UploadRequest.PutRequest<OneSiteInventoryOrder>(inventoryOrder) {
    override val title get() = "Inventory Orders"

    /**
     * Joins the base URL with the inventory-order path using plain concatenation, so any separator
     * has to come from one of the two parts.
     */
    override val url: String
        get() = String.format("%s%s", getBaseURL(context), RPService.inventoryOrderURL())

    override fun buildRequestBody(context: Context, inventoryOrder: OneSiteInventoryOrder): String {
        val gsonParser = GsonParser
        // The Z is quoted, so it is printed as a fixed letter and not as a zone offset. The time
        // comes from the formatter's default zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

        // A key left out of this map is left out of the JSON as well, so the server sees a missing
        // field rather than an explicit null.
        val params = HashMap<String, Any>()

        if (inventoryOrder.orderId != null)
            params[("OrderId")] = inventoryOrder.orderId
        if (inventoryOrder.receiveLocation != null)
            params[("ReceiveLocation")] = inventoryOrder.receiveLocation
        if (inventoryOrder.supplierCode != null)
            params[("SupplierCode")] = inventoryOrder.supplierCode
        if (inventoryOrder.supplierName != null)
            params[("SupplierName")] = inventoryOrder.supplierName
        if (inventoryOrder.receiveQuantity != null)
            params[("ReceiveQuantity")] = inventoryOrder.receiveQuantity
        if (inventoryOrder.inventoryItemId != null)
            params[("InventoryItemId")] = inventoryOrder.inventoryItemId
        if (inventoryOrder.itemName != null)
            params[("ItemName")] = inventoryOrder.itemName
        if (inventoryOrder.itemDescription != null)
            params[("ItemDescription")] = inventoryOrder.itemDescription
        if (inventoryOrder.nsn != null)
            params[("NSN")] = inventoryOrder.nsn
        if (inventoryOrder.purchaseOrderNumber != null)
            params[("PurchaseOrderNumber")] = inventoryOrder.purchaseOrderNumber
        if (inventoryOrder.listPrice != null)
            params[("ListPrice")] = inventoryOrder.listPrice
        if (inventoryOrder.orderQuantity != null)
            params[("OrderQuantity")] = inventoryOrder.orderQuantity
        // This is written without a null check, unlike the other fields, so the flag is sent on
        // every request.
        params[("IsItemSerialized")] = inventoryOrder.isSerialized
        if (inventoryOrder.serialNumber != null)
            params[("SerialNumber")] = inventoryOrder.serialNumber
        if (inventoryOrder.orderDate != null)
            // The order date is the only field that is converted before it goes into the map; it
            // becomes the text form of the pattern above.
            params[("OrderDate")] = dateFormat.format(inventoryOrder.orderDate)

        // Gson serializes the map into a single JSON object. Key order follows the HashMap and not
        // the order of insertion.
        return gsonParser.toJSON(params)
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {

    }

    override fun requestFailed(result: RequestResult.Error) {

    }
}
