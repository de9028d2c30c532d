/*
 * Parses a JSON array string and hands each object to an InventoryOrderRecorder run through
 * GsonParser.tryErrorLog; all recorders append to the caller's orders list and share one
 * date-format holder.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder
import java.text.SimpleDateFormat
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import org.json.JSONArray

internal class InventoryOrdersReader(private val jsonString: String,private val orders: ArrayList<OneSiteInventoryOrder>): () -> Unit {
    override fun invoke() {
        val jsonArray = JSONArray(jsonString)
        val dateFormat = Ref.ObjectRef<SimpleDateFormat>()
        jsonArray.run{
            val length = this.length()
            // A do-while runs its body before testing, so this guard keeps an empty array from
            // calling getJSONObject(0), which would throw.
            if (length > 0) {
                var i = 0
                do {
                    val jsonObject = this.getJSONObject(i)
                    GsonParser.tryErrorLog(InventoryOrderRecorder(jsonObject, i, dateFormat, orders))
                } while (++i < length)
            }
        }
    }

}
