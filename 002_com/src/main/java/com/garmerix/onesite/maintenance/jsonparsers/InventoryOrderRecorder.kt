/*
 * Turns one JSON order object into a OneSiteInventoryOrder and appends it to a list owned by the
 * caller. InventoryOrdersReader creates one instance per array element and shares a single Ref
 * holder for the date format among them; the instance for the first element fills that holder, and
 * every instance passes it on when reading OrderDate. Each field is read through
 * GsonParser.extractValue with a fallback argument, and a null object adds nothing to the list.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser.extractValue
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser.formatter
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser.getDateFormat
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser.mLocalization
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder
import java.text.SimpleDateFormat
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * orders is changed in place and dateFormat is shared across instances, so both belong to the
 * caller; i is used only to test for the first element.
 */
internal class InventoryOrderRecorder(private val jsonObject: JSONObject?, private val i: Int, private val dateFormat: Ref.ObjectRef<SimpleDateFormat>, private val orders:ArrayList<OneSiteInventoryOrder>): () -> Unit {
    override fun invoke() {
        with(jsonObject) {
            if (this != null) {
                // The date format is detected on the first order and shared with the rest
                if (i == 0 && dateFormat.element == null) {
                    // If detection leaves the holder null, later orders do not retry it because
                    // their i is not 0, and they pass null on to extractValue.
                    dateFormat.element = getDateFormat(this, "OrderDate", mLocalization)
                }

                val invOrderData = OneSiteInventoryOrder()

                invOrderData.orderId = extractValue(this, "OrderId", 0L)
                invOrderData.purchaseOrderNumber =
                    extractValue(this, "PurchaseOrderNumber", "")
                invOrderData.receiveQuantity =
                    extractValue(this, "ReceiveQuantity", 0L)
                invOrderData.receiveLocation =
                    extractValue(this, "ReceiveLocation", 0L)
                // The !! throws a NullPointerException if extractValue yields null here; the
                // exception leaves invoke and the order is not added.
                invOrderData.isSerialized =
                    extractValue(this, "IsItemSerialized", false)!!
                invOrderData.serialNumber =
                    extractValue(this, "SerialNumber", "")
                invOrderData.orderDate =
                    extractValue(this, "OrderDate", mLocalization, dateFormat.element)
                invOrderData.orderQuantity =
                    extractValue(this, "OrderQuantity", 0L)
                invOrderData.listPrice = extractValue(this, "ListPrice", 0L)
                invOrderData.remainingQuantity =
                    extractValue(this, "RemainingQuantity", 0L)

                invOrderData.inventoryItemId =
                    extractValue(this, "InventoryItemId", 0L)
                invOrderData.locationId =
                    extractValue(this, "LocationId", "")
                invOrderData.locationName =
                    extractValue(this, "LocationName", "")
                invOrderData.itemName =
                    extractValue(this, "ItemName", "")
                invOrderData.itemDescription =
                    extractValue(this, "ItemDescription", "")
                // PurchaseValue is read as a Double with fallback 0.0 and passed through
                // GsonParser's shared formatter before it is stored.
                invOrderData.purchaseValue = formatter.format(
                    extractValue(this, "PurchaseValue", 0.0)
                )
                invOrderData.quantity =
                    extractValue(this, "Quantity", 0L)
                invOrderData.supplierCode =
                    extractValue(this, "SupplierCode", "")
                invOrderData.supplierName =
                    extractValue(this, "SupplierName", "")
                invOrderData.imageUrl =
                    extractValue(this, "ImageUrl", "")
                invOrderData.nsn =
                    extractValue(this, "NSN", "")
                invOrderData.unitOfMeasure =
                    extractValue(this, "UnitOfMeasure", 0L)
                // The order is appended only after every field is read, so a failure partway
                // through leaves the list unchanged.
                orders.add(invOrderData)
            }
        }
    }

}
