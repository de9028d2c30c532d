/*
 * Builds and sends an inventory order as a POST upload request, aimed at a URL formed from the
 * base URL and the inventory-order path. buildRequestBody copies each field of the order that
 * holds a value into a string-keyed map and serializes that map with GsonParser. A field left null
 * is omitted from the JSON rather than sent as null. The serialized flag is included only when it
 * is true.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder

import java.text.SimpleDateFormat

class PostInventoryOrderRequest(val inventoryOrder: OneSiteInventoryOrder) :
    UploadRequest.PostRequest<OneSiteInventoryOrder>(inventoryOrder) {

    override val title: String
        get() = "Inventory Order Request"

    /**
     * The base URL is resolved from the request's own context when this getter is read, not from
     * the context passed to buildRequestBody.
     */
    override val url: String
        get() = "${getBaseURL(context)}${RPService.inventoryOrderURL()}"

    override fun buildRequestBody(
        context: Context,
        inventoryOrder: OneSiteInventoryOrder
    ): String {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        val jsonMap = hashMapOf<String, Any>()

        with(jsonMap) {
            // Each let runs only for a non-null value, so an order with a null orderQuantity
            // produces JSON with no OrderQuantity key at all.
            inventoryOrder.orderQuantity?.let {
                put("OrderQuantity", it)
            }
            inventoryOrder.inventoryItemId?.let {
                put("InventoryItemId", it)
            }
            inventoryOrder.itemName?.let {
                put("ItemName", it)
            }
            inventoryOrder.itemDescription?.let {
                put("ItemDescription", it)
            }
            inventoryOrder.imageUrl?.let {
                put("ImageUrl", it)
            }
            inventoryOrder.nsn?.let {
                put("NSN", it)
            }
            inventoryOrder.supplierCode?.let {
                put("SupplierCode", it)
            }
            inventoryOrder.locationId?.let {
                put("LocationId", it)
            }
            inventoryOrder.locationName?.let {
                put("LocationName", it)
            }
            // The flag is written only as true, so an item that is not serialized and an item
            // whose flag is absent produce the same JSON.
            if (inventoryOrder.isSerialized) {
                put("IsItemSerialized", inventoryOrder.isSerialized)
            }
            inventoryOrder.purchaseValue?.let {
                put("PurchaseValue", it)
            }
            inventoryOrder.unitOfMeasure?.let {
                put("UnitOfMeasure", it)
            }

        }

        // The map is a HashMap, so the order of keys in the output JSON is not fixed.
        return GsonParser.toJSON(jsonMap)
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {

    }

    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {

    }
}
