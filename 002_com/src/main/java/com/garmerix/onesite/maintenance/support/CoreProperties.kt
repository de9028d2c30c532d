package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import org.json.JSONArray
import org.json.JSONObject

/**
 * True on devices whose resources set bool is_tablet.
 */
val isTablet: Boolean get() = app.resources.getBoolean(R.bool.is_tablet)

val Boolean?.isTrue: Boolean get() = this == true

val Boolean?.isFalse: Boolean get() = this == false

val String?.defaultValue: String get() = this ?: ""

val Int?.defaultValue: Int get() = this ?: 0

val Long?.defaultValue: Long get() = this ?: 0L

val Double?.defaultValue: Double get() = this ?: 0.0

/**
 * An empty object when the text is null or not a JSON object.
 */
val String?.toJSONObjectSafe: JSONObject
    get() = try {
        JSONObject(this ?: "")
    } catch (e: Exception) {
        JSONObject()
    }

/**
 * An empty array when the text is null or not a JSON array.
 */
val String?.toJSONArraySafe: JSONArray
    get() = try {
        JSONArray(this ?: "")
    } catch (e: Exception) {
        JSONArray()
    }
