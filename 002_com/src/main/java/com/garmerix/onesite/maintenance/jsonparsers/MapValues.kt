package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field

/**
 * This class is used to make creating rows easier.
 * But you need to have the model class that you are putting the data in on the object that you are
 * extracting from.
 *
 * See add... Extracts the data and correctly puts it in the map
 *
 * See col... This is to use to manually create a row for a table. You can still use the add...
 * method but those use reflection and that can be slow. So if I have an object that has a property
 * called Name and when creating the map I call col("Name"), then add value to the col
 */
class MapValues(val obj: Any) : java.util.HashMap<String, Any>() {
    /**
     * The type of defaultValue picks the overload, so callers pass it explicitly. The field must
     * hold a String or null.
     */
    @Throws(IllegalAccessException::class)
    fun addField(serializedName: Field, defaultValue: String = "") : MapValues {
        // The map key is the @SerializedName value, not the Kotlin field name.
        val sqlName = serializedName.getAnnotation(SerializedName::class.java).value
        // The declared type forces the cast here. A field of another type throws
        // ClassCastException.
        val value: String? = obj.getFromObject(serializedName)
        // A null field value is replaced by defaultValue, so these overloads never store null.
        super.put(sqlName, value ?: defaultValue)
        return this
    }

    @Throws(IllegalAccessException::class)
    fun addField(serializedName: Field, defaultValue: Long = 0) : MapValues {
        val sqlName = serializedName.getAnnotation(SerializedName::class.java).value
        val value: Long? = obj.getFromObject(serializedName)
        super.put(sqlName, value ?: defaultValue)
        return this
    }

    @Throws(IllegalAccessException::class)
    fun addField(serializedName: Field, defaultValue: Double = 0.0) : MapValues {
        val sqlName = serializedName.getAnnotation(SerializedName::class.java).value
        val value: Double? = obj.getFromObject(serializedName)
        super.put(sqlName, value ?: defaultValue)
        return this
    }

    @Throws(IllegalAccessException::class)
    fun addField(serializedName: Field, defaultValue: Int = 0) : MapValues {
        val sqlName = serializedName.getAnnotation(SerializedName::class.java).value
        val value: Int? = obj.getFromObject(serializedName)
        super.put(sqlName, value ?: defaultValue)
        return this
    }

    /**
     * Gets the column from the class with the specified serialized name. But must be a field.
     */
    @Throws(IllegalAccessException::class)
    fun addBySerializedName(serializedName: String) : MapValues {
        // Both an unknown name and a null value store a plain Any, so the key is always present.
        val value : Any? = obj.getFromObject(serializedName)
        super.put(serializedName, value.baseDefaultValues())
        return this
    }

    /**
     * Gets the column from the class with the specified serialized name. But must be a field.
     */
    @Throws(IllegalAccessException::class)
    fun addBySerializedName(serializedName: String, defaultValue: String) : MapValues {
        // The key is the name passed in. A name matching no registered field falls back to
        // defaultValue.
        val value : String? = obj.getFromObject(serializedName)
        super.put(serializedName, value ?: defaultValue)
        return this
    }

    /**
     * Gets the column from the class with the specified serialized name. But must be a field.
     */
    @Throws(IllegalAccessException::class)
    fun addBySerializedName(serializedName: String, defaultValue: Long) : MapValues {
        val value : Long? = obj.getFromObject(serializedName)
        super.put(serializedName, value ?: defaultValue)
        return this
    }

    /**
     * Gets the column from the class with the specified serialized name. But must be a field.
     */
    @Throws(IllegalAccessException::class)
    fun addBySerializedName(serializedName: String, defaultValue: Double) : MapValues {
        val value : Double? = obj.getFromObject(serializedName)
        super.put(serializedName, value ?: defaultValue)
        return this
    }

    /**
     * Gets the column from the class with the specified serialized name. But must be a field.
     */
    @Throws(IllegalAccessException::class)
    fun addBySerializedName(serializedName: String, defaultValue: Int) : MapValues {
        val value : Int? = obj.getFromObject(serializedName)
        super.put(serializedName, value ?: defaultValue)
        return this
    }

    /**
     * Writes under the given name without reflection. The value comes from the caller.
     */
    fun col(columnName: String) : Column {
        return Column(columnName, this)
    }

    class Column(val columnName: String, val map: MapValues) {
        @JvmOverloads
        fun add(value: String?, defaultValue: String = "") : MapValues {
            // Writing an existing column replaces its earlier value. The map is returned so calls
            // can be chained.
            map[columnName] = (value ?: defaultValue)
            return map
        }

        @JvmOverloads
        fun add(value: Long?, defaultValue: Long = 0) : MapValues {
            map[columnName] = (value ?: defaultValue)
            return map
        }

        @JvmOverloads
        fun add(value: Int?, defaultValue: Int = 0) : MapValues {
            map[columnName] = (value ?: defaultValue)
            return map
        }

        @JvmOverloads
        fun add(value: Double?, defaultValue: Double = 0.0) : MapValues {
            map[columnName] = (value ?: defaultValue)
            return map
        }
    }
}
