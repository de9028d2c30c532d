/*
 * Converts Date values to and from JSON for Gson: serialize writes the date as a string from
 * DatetimeLocalization.isoFormatter, and deserialize reads the JSON string back through
 * attemptDate using the app localization.
 */
package com.garmerix.onesite.maintenance.base

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.localization.DatetimeLocalization
import com.garmerix.onesite.maintenance.models.attemptDate
import java.lang.reflect.Type
import java.util.Date

/**
 * Gson Serializer for dates
 */
class GsonDate : JsonDeserializer<Date>, JsonSerializer<Date> {
    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null Date produces null instead of a JSON element.
        return src?.let { JsonPrimitive(DatetimeLocalization.isoFormatter.format(it)) }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        // Both a missing element and JSON null give a null Date; anything else is read through
        // asString, which expects a primitive value.
        if ((json != null) && !json.isJsonNull) {
            val stringValue = json.asString
            val date = stringValue.attemptDate(localization)
            return date
        } else {
            return null
        }

    }


}
