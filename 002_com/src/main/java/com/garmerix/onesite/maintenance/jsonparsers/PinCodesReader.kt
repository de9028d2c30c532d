package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonParser
import kotlin.jvm.internal.Ref

/**
 * Iterates through an array of objects, with "UnitID" as the unit and "Value" as the pin,
 * the pins and units are then applied to the pinDict object in the outer scope.

 * @param jsonString: String
 * @param pinDict: ObjectRef<HashMap<Long, String>>
 */
class PinCodesReader(private val jsonString: String, private val pinDict: Ref.ObjectRef<HashMap<Long, String>>) : () -> Unit {

    override fun invoke() {

        // Throws if the top-level json is not an array.
        val iterator = JsonParser().parse(jsonString).asJsonArray.iterator()

        while (iterator.hasNext()) {

            val unit = iterator.next().asJsonObject
            // A repeated UnitID overwrites the earlier pin, and a missing UnitID or Value key
            // throws.
            pinDict.element.put(unit.get("UnitID").asLong, unit.get("Value").asString!!)
        }


    }
}
