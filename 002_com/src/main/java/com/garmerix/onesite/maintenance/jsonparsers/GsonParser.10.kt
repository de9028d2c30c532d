package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field

/**
 * A null receiver becomes a fresh plain Any, so callers never get null back.
 */
fun Any?.baseDefaultValues() : Any {
    return this ?: Any()
}

val fields = FieldsHolder()
@Throws(IllegalAccessException::class)
@Suppress("UNCHECKED_CAST")
fun <T> Any.getFromObject(field: Field) : T? {

    // Fields are looked up by the exact runtime class. A class with no entry in fields yields
    // null, not an exception.
    val javaClassFields = fields[this.javaClass] as HashSet<Field>?

    val foundField = javaClassFields?.firstOrNull {
        // Field equality means the same declaring class, name and type. An equal Field that is not
        // registered for this class is not found.
        it == field
    }

    if (foundField != null) {
        // The previous accessibility flag is saved so it can be put back after reading a private
        // field.
        val access = foundField.isAccessible
        foundField.isAccessible = true

        val result = foundField.get(this)

        foundField.isAccessible = access
        // The cast is unchecked, so a wrong T throws ClassCastException in the caller, where the
        // result is assigned.
        return result as T?
    }
    return null
}

@Throws(IllegalAccessException::class)
@Suppress("UNCHECKED_CAST")
fun <T> Any.getFromObject(serializedName: String) : T? {

    val javaClassFields = fields[this.javaClass] as HashSet<Field>?

    val foundField = javaClassFields?.firstOrNull {
        // Every registered field must carry @SerializedName. If several match, the first one found
        // wins.
        val fieldSerializedName: String = it.getAnnotation(SerializedName::class.java).value
        fieldSerializedName == serializedName
    }

    if (foundField != null) {
        return getFromObject<T>(foundField)

    }
    return null
}
