/*
 * Maps JSON objects into greenDAO entities and reads typed values out of Gson trees.
 * GreenDaoJson.fromJson fills an item through the subclass's fromJsonLogic. Unless
 * shouldCheckForOldItem is off, it then matches the item to a stored row, either inside a supplied
 * list via getAllFilter or by id via getOldItem, and copies that row's pk. A stored row whose
 * markedForSync is true is returned in place of the new data. addToSaveDb walks a JSON array under
 * a key, builds one child per element through the same fromJson, lets a WithItem callback adjust
 * each child, and hands the batch on. The top-level extractValue, safe* and date readers fall back
 * to a default or null when a key is absent, JSON null, the wrong type or unparsable, and several
 * also treat zero or negative numbers as missing.
 */
package com.garmerix.onesite.maintenance.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garmerix.onesite.maintenance.gson
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.localization.Localization
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import java.text.DecimalFormat
import java.text.NumberFormat
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONObject
import android.util.Log
import com.google.gson.JsonPrimitive
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.timeZonesByAbbreviation
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Base for entities filled from JSON; B is the entity's own type and T its DAO with Long keys,
 * which is what lets fromJson return this as B.
 */
abstract class GreenDaoJson<B: GreenDaoJson<B, T>, T: AbstractDao<B,Long>> : GreenDaoBase<B, T>() {

    /**
     * Set on the copy Gson builds in fromJson, so that copy's own pass through fromJson skips the
     * Gson step instead of building yet another copy without end.
     */
    @Transient
    internal var isGsonParsed = false

    /**
     * Two-decimal pattern: 3.5 formats as 3.50 and 0.004 as 0.00; the field is JVM-transient,
     * which Gson skips by default.
     */
    @Transient
    protected val formatter: NumberFormat = DecimalFormat("#0.00")

    /**
     * Subclasses override this to false to skip matching against stored rows; the parsed item then
     * keeps its own pk.
     */
    @Transient
    protected open val shouldCheckForOldItem = true

    var deleteChildrenIfOldItemFound = true

    @Transient
    @JvmField
    protected val mLocalization: Localization<*> = localization

    @Transient
    @JvmField
    protected val greenDaoHelper: GreenDaoHelper = GreenDaoHelper


    /**
     * Looks the stored row up through getById on this item's own class; with no id, or when the
     * item is not a GreenDaoId, there is nothing to look up and the result is null.
     */
    protected open fun getOldItem(): B? {
        if (this is GreenDaoId<*> && this.id != null) {
            return (javaClass as Class<B>).getById(this.id!!)
        }

        return null
    }

    /**
     * Decides whether a stored row is the same record: when both sides carry a non-null Long id,
     * or both a non-null String id, the ids are compared; otherwise it falls back to pk. For
     * example, two GreenDaoIdLong items with id 7 match even when their pk differ, while two with
     * null ids match only on equal pk.
     */
    protected open fun getAllFilter(oldItem: B): Boolean {
        if (oldItem is GreenDaoIdLong && this is GreenDaoIdLong
                && this.id != null && oldItem.id != null) {
            return oldItem.id == this.id
        }

        if (oldItem is GreenDaoIdString && this is GreenDaoIdString
                && this.id != null && oldItem.id != null) {
            return oldItem.id == this.id
        }

        return oldItem.pk == this.pk
    }


    fun fromJson(jsonObject: JsonObject, insertOrReplace: Boolean = true, all: Iterable<B>?): B {

        // For GreenDaoGson types, Gson first builds a fresh instance from the whole object, flags
        // it and reruns fromJson on it. The item returned is therefore that copy, not this.
        if (this is GreenDaoGson && !isGsonParsed) {
            var json = gson.fromJson(jsonObject, javaClass)
            json.isGsonParsed = true
            return json.fromJson(jsonObject, insertOrReplace, all)
        }

        fromJsonLogic(jsonObject, insertOrReplace, all)
        setDefaults(false)

        if (shouldCheckForOldItem) {

            // A supplied list wins: when all is non-null, even if empty, the row is searched only
            // there with getAllFilter and getOldItem is not called, so an empty list never finds
            // an old row. With null, GreenDaoId items fall back to getOldItem.
            val oldItem = if (all != null) all.find { this.getAllFilter(it) } else if (this is GreenDaoId<*>) this.getOldItem() else null

            if (oldItem != null) {

                // A stored row with markedForSync true is returned instead of the parsed item. Its
                // delete mark is cleared and its needToSaveDb is replaced by this item's pending
                // list, while the newly parsed field values are dropped.
                if (oldItem is GreenDaoServerSync) {
                    if (oldItem.markedForSync == true) {

                        oldItem.markedForDelete = false
                        oldItem.needToSaveDb.clear()
                        oldItem.needToSaveDb.addAll(needToSaveDb)

                        return oldItem
                    }
                }

                // Otherwise the new item takes the stored row's pk, so both stand for the same
                // row, and the subclass hook then sees the old row next to the raw JSON.
                pk = oldItem.pk

                ifOldItemFound(oldItem, jsonObject)
            }
        }

        // Unchecked cast, which holds because B is declared as the subclass's own type.
        return this as B
    }

    /**
     * Readies a parsed item for storing: whether the children of the stored row it replaces are
     * deleted (they come again with the item).
     */
    fun configure(deleteChildren: Boolean = true) {
        deleteChildrenIfOldItemFound = deleteChildren
    }

    /**
     * The flag is set before parsing and stays false afterwards; with insertOrReplace true and no
     * list passed, the old row is looked up by id.
     */
    fun fromJsonDontDeleteChildren(jsonObject: JsonObject): B {
        deleteChildrenIfOldItemFound = false
        return fromJson(jsonObject, true, null)
    }

    /**
     * Subclass hook that reads the object's fields into this item; insertOrReplace and oldItems
     * arrive exactly as they were given to fromJson.
     */
    protected abstract fun fromJsonLogic(jsonObject: JsonObject, insertOrReplace: Boolean, oldItems: Iterable<B>?)

    fun fromJson(jsonObject: JsonObject): B {
        return fromJson(jsonObject, true, null)
    }

    fun fromJson(jsonObject: JsonObject, insertOrReplace: Boolean): B {
        return fromJson(jsonObject, insertOrReplace, null)
    }

    /**
     * Returns an empty object unless a subclass overrides it; toJsonString serializes whatever
     * this returns.
     */
    open fun toJson(): JSONObject {
        return JSONObject()
    }

    open fun toJsonString(): String {
        return toJson().toString()
    }

    /**
     * Picks the pending entries of one class out of needToSaveDb, keeping their order and casting
     * each to R.
     */
    fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> needToSaveDbFilter(clazz: Class<R>): List<R> {
        return needToSaveDb.filter { clazz.isInstance(it) }.map { clazz.cast(it) }
    }

    /**
     * Callback that addToSaveDb runs on each child once fromJson has produced it.
     */
    interface WithItem<R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> {
        fun modify(item: R)
    }

    /**
     * preRun gets the blank instance before fromJson, so values set there are already in place
     * while parsing; modify still runs afterwards.
     */
    interface WithItemPre<R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> : WithItem<R, D> {
        fun preRun(item: R)
    }

    /**
     * addToSaveDb calls modify(item, position) on these with the array index, and the one-argument
     * modify is fixed as a no-op.
     */
    abstract class WithItemPosition<R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> : WithItem<R, D> {
        abstract fun modify(item: R, position: Int)

        final override fun modify(item: R) {
            //This Is here so it doesn't force you to have to provide an implementation.
            //This forces you to implement the modify with a position.
        }
    }

    /**
     * Hook called after pk was copied from the matched stored row; it does nothing here.
     */
    protected open fun ifOldItemFound(oldItem: B, jsonObject: JsonObject) {

    }

    /**
     * Chooses how children meet stored rows. NONE passes an empty list, so no child matches; BY_ID
     * passes null, so each child is matched by its id; OLD_LIST passes getAll(clazz) and matches
     * within it.
     */
    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(
        addToBdType: AddToDbType,
        jsonObject: JsonObject,
        key: String,
        clazz: Class<R>,
        withItem: WithItem<R, D>? = null
    ): List<R> {

       return when(addToBdType) {
            AddToDbType.NONE  -> addToSaveDb(jsonObject, key, clazz, mutableListOf<R>(), withItem)
            AddToDbType.BY_ID -> addToSaveDb(jsonObject, key, clazz, null, withItem)
            AddToDbType.OLD_LIST -> addToSaveDb(jsonObject, key, clazz, getAll(clazz), withItem)
        }
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(jsonObject: JsonObject, key: String, clazz: Class<R>, oldList: Iterable<R>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, oldList, null)
    }

    /**
     * The empty list means fromJson finds no old row for any child.
     */
    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDbNoOldChecks(jsonObject: JsonObject, key: String, clazz: Class<R>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, ArrayList(), null)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDbNoOldChecks(jsonObject: JsonObject, key: String, clazz: Class<R>, withItem: WithItem<R, D>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, ArrayList(), withItem)
    }

    /**
     * The null list means each child is matched by its id through getOldItem.
     */
    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(jsonObject: JsonObject, key: String, clazz: Class<R>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, null, null)
    }

    /**
     * Children are matched only against what getAll returns under the given conditions.
     */
    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDbWithList(jsonObject: JsonObject, key: String, clazz: Class<R>, vararg props: WhereCondition): List<R> {
        return addToSaveDb(jsonObject, key, clazz, getAll(clazz, *props), null)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDbWithList(jsonObject: JsonObject, key: String, clazz: Class<R>, withItem: WithItem<R, D>, vararg props: WhereCondition): List<R> {
        return addToSaveDb(jsonObject, key, clazz, getAll(clazz, *props), withItem)
    }

    /**
     * Unlike the three-argument form, this one matches against getAll(clazz) rather than by id.
     */
    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(jsonObject: JsonObject, key: String, clazz: Class<R>, withItem: WithItem<R, D>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, getAll(clazz), withItem)
    }

    /**
     * Builds children from the array under key. A missing key returns an empty list before the
     * final addToSaveDb(items) call. A key holding an object, a primitive or JSON null is treated
     * as an empty array, and that empty list is still passed on.
     */
    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(jsonObject: JsonObject, key: String, clazz: Class<R>, oldList: Iterable<R>?, withItem: WithItem<R, D>?): List<R> {
        val items: ArrayList<R> = ArrayList()
        if (!jsonObject.has(key)) {
            return items
        }

        val element = jsonObject[key]
        var jsonArray: JsonArray? = element as? JsonArray ?: JsonArray()

        val size = jsonArray!!.size()
        if (size > 0) {

            for (i in 0 until size) {

                // clazz needs an accessible no-argument constructor, or newInstance throws.
                val item = clazz.newInstance()
                var modifiedItem: R

                if (withItem != null && withItem is WithItemPre<R, D>) {
                    withItem.preRun(item)
                }

                // Each child is parsed with insertOrReplace false against oldList, and every
                // element must be a JsonObject or the cast throws and stops the batch. fromJson
                // may return another object (the Gson copy or a stored row marked for sync), so
                // callbacks and the result list get modifiedItem, not item.
                modifiedItem = item.fromJson(jsonArray[i] as JsonObject, false, oldList)

                if (withItem != null) {
                    // A WithItemPosition gets the array index, 0 for the first element, and any
                    // other callback gets the one-argument form.
                    if (withItem is WithItemPosition<R, D>) {
                        withItem.modify(modifiedItem, i)
                    } else {
                        withItem.modify(modifiedItem)
                    }
                }

                items.add(modifiedItem)
            }
        }

        // The whole batch goes to the one-argument addToSaveDb once, after every child is built.
        addToSaveDb(items)

        return items
    }
}

/**********************************************************************************************
 * FUNCTION		:   String
 *
 * DESCRIPTION	:   allows the return type to be a String
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonElement?
 *   @              2nd parameter is a String
 *
 **********************************************************************************************/
fun extractValue(jsonElement: JsonElement?, defaultValue: String): String {

    var retVal = defaultValue

    if (jsonElement != null && !jsonElement.isJsonNull) {

        // An empty string keeps the default. A JSON object here makes asString throw, and nothing
        // in this function catches it.
        if (jsonElement.asString != "") {
            retVal = jsonElement.asString
        }
    }
    return retVal
}


/**********************************************************************************************
 * FUNCTION		:   Number
 *
 * DESCRIPTION	:   allows the return type to be a Number
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonElement?
 *   @              2nd parameter is a Number
 *
 **********************************************************************************************/
fun extractValue(jsonElement: JsonElement?, defaultValue: Number): Number {

    var retVal = defaultValue

    if (jsonElement != null && !jsonElement.isJsonNull) {

        if (jsonElement.asNumber != 0) {
            retVal = jsonElement.asNumber
        }
    }
    return retVal
}

fun extractValue(jsonElement: JsonElement?, defaultValue: Double?): Double? {
    var retVal = defaultValue

    if (jsonElement != null && !jsonElement.isJsonNull) {
        // Any non-null element is converted, 0 included; a non-numeric string makes asDouble throw
        // to the caller.
        retVal = jsonElement.asDouble
    }
    return retVal
}

fun extractValue(jsonElement: JsonElement?, defaultValue: Long?): Long? {
    var retVal = defaultValue

    if (jsonElement != null && !jsonElement.isJsonNull) {
        // Unlike the Double and Int forms, a failed conversion here is caught and the default is
        // kept.
        try {
            retVal = jsonElement.asLong
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return retVal
}

fun extractValue(jsonElement: JsonElement?, defaultValue: Int?): Int? {
    var retVal = defaultValue

    if (jsonElement != null && !jsonElement.isJsonNull) {
        retVal = jsonElement.asInt
    }
    return retVal
}

/**
 * Reads the key only when it holds a primitive. Gson's asBoolean on a non-boolean is true only for
 * the text true, in any case, so "yes" or 1 read as false rather than as the default.
 */
fun JsonObject.safeBoolean(key: String, defaultValue:Boolean = false): Boolean {
    var retVal = defaultValue
    try {
        getSafePrimitive(key)?.asBoolean
                        ?.takeIf { it.isNotNull() }
                        ?.let {
                            retVal = it
                        }
    } catch (ex: Exception) {

    }
    return retVal
}


/**********************************************************************************************
 * FUNCTION		:   Boolean
 *
 * DESCRIPTION	:   allows the return type to be a Boolean
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonElement?
 *   @              2nd parameter is a Boolean
 *
 **********************************************************************************************/
fun extractValue(jsonElement: JsonElement?, defaultValue: Boolean): Boolean {
    var retVal = defaultValue
    if (jsonElement != null && !jsonElement.isJsonNull) {
        // A string such as "yes" yields false, and an object or array throws to the caller.
        retVal = jsonElement.asBoolean
    }

    return retVal
}


/**********************************************************************************************
 * FUNCTION		:   Date
 *
 * DESCRIPTION	:   allows the return type to be a Date
 *
 * PARAMETERS	:
 *   @              the parameter is a JsonElement
 *
 **********************************************************************************************/
fun extractValue(jsonElement: JsonElement?): Date? {
    var retVal: Date? = null
    try {
        var strVal: String
        if (jsonElement == null || jsonElement.isJsonNull) {
            retVal = null
        } else {
            strVal = jsonElement.asString
            // Values of two characters or fewer give null.
            if (strVal.length <= 2) {
                retVal = null
            } else {
                // Length picks the pattern. 9 to 10 characters are a date, tried as yyyy-MM-dd and
                // then MM/dd/yyyy; longer values are date-times; 3 to 8 characters try a 12-hour
                // time and then MM/dd/yyyy.
                if (strVal.length > 8) {

                    if (strVal.length > 8 && strVal.length <= 10) {
                        try {
                            retVal = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(strVal)
                        } catch (ex: Exception) {
                            retVal = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(strVal)
                        }

                    } else {
                        // The ISO T separator becomes a space so one pattern fits both forms. An
                        // AM/PM value with a slash uses the 12-hour US pattern, and isAMPM stays
                        // true for anything else, which then goes to the 24-hour pattern; a
                        // failure there falls to the outer catch and gives null.
                        strVal = strVal.replace("T", " ")
                        var isAMPM = true
                        if (strVal.contains("AM") || strVal.contains("PM")) {
                            if (strVal.contains("/")) {
                                retVal = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH).parse(strVal)
                                isAMPM = false
                            }
                        }
                        if (isAMPM) {
                            retVal = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(
                                    strVal)
                        }
                    }
                } else {
                    // short values: a time or a date
                    try {
                        // When both short patterns fail, the inner catch swallows the error and
                        // retVal stays null.
                        retVal = SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(strVal)
                    } catch (exE: Exception) {
                        try {
                            retVal = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(strVal)
                        } catch (exF: Exception) {
                        }
                    }
                }

            }
        }
    } catch (ex: Exception) {
        retVal = null
    }
    return retVal
}


/**
 * Returns null only when the key is absent; a key holding JSON null returns the JsonNull element
 * itself.
 */
fun JsonObject.getSafe(key: String): JsonElement? {
    var retVal: JsonElement? = null

    if (this.has(key)) {
        retVal = this.get(key)
    }
    return retVal
}

/**
 * Returns null for a missing key, JSON null, an object or an array.
 */
fun JsonObject.getSafePrimitive(key: String): JsonPrimitive? {
    var retVal: JsonPrimitive? = null

    val value = getSafe(key)

    if (value != null && value.isJsonPrimitive) {
        retVal = value.asJsonPrimitive
    }

    return retVal
}

/**
 * A primitive's text is kept only when isNotNullOrBlank accepts it, so numbers and booleans come
 * back as their text. Anything else, including conversion errors, leaves defaultValue.
 */
fun JsonObject.safeString(key: String, defaultValue:String? = null): String? {
    var retVal:String? = defaultValue
    try {
        getSafePrimitive(key)?.asString.takeIf { it.isNotNullOrBlank() }?.let {
            retVal = it
        }
    } catch (e: Exception) {

    }

    return retVal
}


/**********************************************************************************************
 * FUNCTION		:   String
 *
 * DESCRIPTION	:   allows the return type to be a String
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *
 **********************************************************************************************/
fun extractValue(obj: JsonObject, key: String, defaultValue: String = ""): String {

    var retVal = defaultValue
    // safeString already falls back to the non-null default, so this let always runs.
    obj.safeString(key, defaultValue)?.let {
        retVal = it
    }
    return retVal
}


/**********************************************************************************************
 * FUNCTION		:   Double
 *
 * DESCRIPTION	:   allows the return type to be a Double
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *   @              3rd parameter is a Double?
 *
 **********************************************************************************************/
fun JsonObject.safeDouble(key: String, defaultValue: Double? = 0.0): Double? {
    // Only values above zero replace the default: 0, -2.5 and non-numeric strings all give
    // defaultValue, which is 0.0 unless one is given.
    var retVal: Double? = defaultValue
    try {
        getSafePrimitive(key)?.asDouble?.takeIf{ it > 0.0 }?.let {
            retVal = it
        }
    } catch (ex: Exception) {

    }

    return retVal
}

fun extractValue(obj: JsonObject, key: String, defaultValue: Double? = 0.0): Double? = obj.safeDouble(key, defaultValue)

/**
 * Works like safeDouble but keeps any number: -2.5 returns -2.5 and 0 returns 0, where
 * extractValue would give the default.
 */
fun extractValuePossibleNegative(obj: JsonObject, key: String, defaultValue: Double? = 0.0): Double? {
    var retVal: Double? = defaultValue
    try {
        obj.getSafePrimitive(key)?.asDouble?.let {
            retVal = it
        }
    } catch (ex: Exception) {
    }

    return retVal
}

/**
 * JSON numbers are truncated through toLong, so 12.9 gives 12. Strings must be whole integers:
 * "12" gives 12, while "12.9" and "" give null.
 */
fun JsonPrimitive.safeLong(): Long? {

    return try {
        if (isNumber) {
            asNumber.toLong()
        } else {
            asString.toLongOrNull()
        }

    } catch (e: Exception) {
        null
    }
}

/**
 * Follows the same rules as safeLong for Int. A string outside Int range gives null, while a JSON
 * number goes through Number.toInt.
 */
fun JsonPrimitive.safeInt(): Int? {

    return try {
        if (isNumber) {
            asNumber.toInt()
        } else {
            asString.toIntOrNull()
        }

    } catch (e: Exception) {
        null
    }
}

/**********************************************************************************************
 * FUNCTION		:   Long
 *
 * DESCRIPTION	:   allows the return type to be a Long
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *   @              3rd parameter is a Long
 *
 **********************************************************************************************/
fun extractValue(obj: JsonObject, key: String, defaultValue: Long = 0): Long {

    var retVal = defaultValue
    try {
        // Zero and negatives count as missing, so 0 or -1 give defaultValue.
        obj.getSafePrimitive(key)?.safeLong()?.takeIf{ it > 0 }
                ?.let {
                    retVal = it
                }

    } catch (ex: Exception) {

    }

    return retVal
}

/**********************************************************************************************
 * FUNCTION		:   Long
 *
 * DESCRIPTION	:   allows the return type to be a Long
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *   @              3rd parameter is a Long?
 *
 **********************************************************************************************/
fun extractValueForPermissionFlag(obj: JsonObject, key: String, defaultValue: Long?): Long? {
    var retVal = defaultValue
    try {
        // Unlike the Long extractValue, zero is kept here: 0 returns 0, and only negatives,
        // missing or unparsable values give defaultValue.
        obj.getSafePrimitive(key)?.
                safeLong()?.
                takeIf{ it >= 0 }
                    ?.let {
                        retVal = it
                    }

    } catch (ex: Exception) {

    }
    return retVal
}

/**********************************************************************************************
 * FUNCTION		:   Int
 *
 * DESCRIPTION	:   allows the return type to be a Int
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *   @              3rd parameter is an Int
 *
 **********************************************************************************************/
fun extractValueInt(obj: JsonObject, key: String, defaultValue: Int): Int {

    var retVal = defaultValue

    try {
        // Only positive values are taken, so 0 keeps the default.
        obj.getSafePrimitive(key)?.safeInt()?.takeIf{ it > 0 }
                ?.let {
            retVal = it
        }

    } catch (ex: Exception) {

    }

    return retVal
}

fun extractValue(obj: JsonObject, key: String, defaultValue: Int?): Int? {

    var retVal = defaultValue

    try {
        obj.getSafePrimitive(key)?.safeInt()?.takeIf{ it > 0 }
                ?.let {
                    retVal = it
                }

    } catch (ex: Exception) {

    }

    return retVal
}


/**********************************************************************************************
 * FUNCTION		:   Boolean
 *
 * DESCRIPTION	:   allows the return type to be a Boolean
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *   @              3rd parameter is a Boolean
 *
 **********************************************************************************************/
fun extractValue(obj: JsonObject, key: String, defaultValue: Boolean = false): Boolean {

    var retVal = defaultValue
    try {
        // Only real JSON booleans count, so the string "true" keeps the default, unlike
        // safeBoolean, which parses strings.
        obj.getSafePrimitive(key)?.
                takeIf{ it.isBoolean }?.
                asBoolean?.let {
                    retVal = it
                }

    } catch (ex: Exception) {

    }

    return retVal
}

/**
 * Returns the first localization format that parses the value, so a caller can pass it back as
 * attemptFirst. Order matters because parse may stop before the end of the text, which lets an
 * earlier pattern claim a value meant for a later one. An empty value or no match returns null,
 * since the IllegalArgumentException is caught below.
 */
fun getDateFormat(obj: JsonObject, key: String, localization: Localization<*>): SimpleDateFormat? {
    try {

        extractValue(obj, key, "").takeIf { it.isNotNullOrBlank() }?.let { strDate ->

            val listOfFormats = ArrayList<SimpleDateFormat>()
            listOfFormats.add(localization.datetimeLocalization.utcWithOutTimeZone)
            listOfFormats.add(localization.datetimeLocalization.monthDateYearPaddedTime12Short)
            listOfFormats.add(localization.datetimeLocalization.yearMonthDatePaddedTime24Full)
            listOfFormats.add(localization.datetimeLocalization.monthDateYearPadded)
            listOfFormats.add(localization.datetimeLocalization.yearMonthDatePadded)
            listOfFormats.add(localization.datetimeLocalization.hour12Short)

            var dateFormat: SimpleDateFormat? = null
            listOfFormats.forEach {
                try {
                    it.parse(strDate)
                    dateFormat = it

                    // This return leaves getDateFormat itself, not just this forEach step.
                    return dateFormat
                } catch (e: Exception) {
                    e.printStackTrace()
                    // keep iterating
                }
            }

            throw IllegalArgumentException("Unsupported date format: $strDate")
        }
    }
    catch(ex: Exception)
    {

    }
    return null
}


/**
 * Unlike the JsonObject readers, a non-blank value that no format accepts throws
 * IllegalArgumentException to the caller; null or blank gives null.
 */
fun String?.attemptDate(localization: Localization<*>, attemptFirst: SimpleDateFormat? = null) : Date?
{
    if (isNotNullOrBlank()) {

        if(attemptFirst != null) {
            try {
                // attemptFirst is parsed on the caller's own instance, not on a copy.
                return attemptFirst.parse(this)
            } catch (e: Exception) {
                Log.d("DateFailed", "attemptFirst is = $attemptFirst and tempDate is = ${if (this == null) "NULL" else this}")
            }
        }

        val listOfFormats = ArrayList<SimpleDateFormat>()
        listOfFormats.add(localization.datetimeLocalization.utcWithOutTimeZone)
        listOfFormats.add(localization.datetimeLocalization.monthDateYearPaddedTime12Short)
        listOfFormats.add(localization.datetimeLocalization.yearMonthDatePaddedTime24Full)
        listOfFormats.add(localization.datetimeLocalization.monthDateYearPadded)
        listOfFormats.add(localization.datetimeLocalization.yearMonthDatePadded)
        listOfFormats.add(localization.datetimeLocalization.hour12Short)

        listOfFormats.forEach {
            try {
                // A copy: the localization's formats are shared, and the sync parses its lists on
                // several threads at once.
                return (it.clone() as SimpleDateFormat).parse(this)

            } catch (e: Exception) {
                // try next..
            }
        }

        throw IllegalArgumentException("Unsupported date format: $this")
    }

    return null
}

fun getGMTPlusZeroDate(obj: JsonObject, key: String, localization: Localization<*>): Date? {
    try {
        extractValue(obj, key, "").takeIf { it.isNotNullOrBlank() }?.let { strDate ->

            val listOfFormats = ArrayList<SimpleDateFormat>()
            // also sets GMT on the shared utcWithOutTimeZone object itself, so that format keeps
            // GMT for every later user; it is the only format tried here.
            listOfFormats.add(localization.datetimeLocalization.utcWithOutTimeZone.also {
                it.timeZone = TimeZone.getTimeZone("GMT")
            })
            
            var tempDate: Date? = null

            listOfFormats.forEach {
                try {
                    tempDate = it.parse(strDate)

                    return tempDate
                } catch (e: Exception) {
                    e.printStackTrace()
                    // keep iterating
                }
            }

            throw IllegalArgumentException("Unsupported date format: $strDate")
        }
    }
    catch(ex: Exception)
    {

    }
    return null
}

/**
 * Shifts the date by the device offset minus the session zone's offset before formatting; the
 * session abbreviation is looked up in timeZonesByAbbreviation, falling back to GMT. Take a device
 * at +7,200,000 ms and a session zone at -18,000,000 ms: the shift is +25,200,000 ms, so 7 hours
 * are added.
 */
fun putValue(date: Date, dateFormatter: DateFormat): String {
    var dateString : String
    val now = System.currentTimeMillis()
    val currentDeviceOffset = TimeZone.getDefault().getOffset(now)
    val timeZone = timeZonesByAbbreviation[SessionService.timeZone] ?: "GMT"
    val timeZoneOffset = TimeZone.getTimeZone(timeZone).getOffset(now)
    var newDate = date
    // Only an exact local midnight is left unshifted: 00:30 is shifted, 00:00 is not.
    if (newDate.hours != 0 || newDate.minutes != 0) {
        val calendar = Calendar.getInstance()
        calendar.time = newDate
        calendar.add(Calendar.MILLISECOND, currentDeviceOffset - timeZoneOffset)
        newDate = calendar.time
    }
    dateString = dateFormatter.format(newDate)
    return dateString
}

/**********************************************************************************************
 * FUNCTION		:   Date
 *
 * DESCRIPTION	:   allows the return type to be a Date, treating the value as coming from the server
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *   @              3rd parameter is a Localization<*>
 *   @              4th parameter is a SimpleDateFormat?
 *
 **********************************************************************************************/
fun extractValue(obj: JsonObject, key: String, localization: Localization<*>, attemptFirst: SimpleDateFormat? = null): Date? =
        extractValue(obj, key, localization, attemptFirst, true)


/**********************************************************************************************
 * FUNCTION		:   Date
 *
 * DESCRIPTION	:   allows the return type to be a Date
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *   @              3rd parameter is a Localization<*>
 *
 **********************************************************************************************/
fun extractValue(obj: JsonObject, key: String, localization: Localization<*>, attemptFirst: SimpleDateFormat? = null, fromServer: Boolean): Date? {
    try {
        extractValue(obj, key, "").takeIf { it.isNotNullOrBlank() }?.let { strDate ->

            val now = System.currentTimeMillis()
            val currentDeviceOffset = TimeZone.getDefault().getOffset(now)
            val timeZone = timeZonesByAbbreviation[SessionService.timeZone] ?: "GMT"
            val currentRepOffset = TimeZone.getTimeZone(timeZone).getOffset(now)

            if(attemptFirst != null) {
                try {
                    var parsedDate = attemptFirst.parse(strDate)
                    // The shift runs the other way from putValue (session offset minus device
                    // offset). It applies only when hour and minute are both nonzero and the
                    // offsets differ, so 14:30 is shifted while 14:00 and 00:15 are not.
                    val needOffSet = parsedDate != null && parsedDate!!.hours != 0 && parsedDate!!.minutes != 0 && currentDeviceOffset != currentRepOffset
                    if (needOffSet) {
                        val cal = Calendar.getInstance()
                        cal.time = parsedDate
                        cal.add(Calendar.MILLISECOND, currentRepOffset - currentDeviceOffset)
                        parsedDate = cal.time
                    }
                    return parsedDate
                } catch (e: Exception) {
                    Log.d("DateFailed", "attemptFirst is = $attemptFirst and tempDate is = ${if(strDate == null) "NULL" else strDate } for $key")
                }
            }

            // The fallback formats are the shared instances, tried in order. The first that parses
            // gets the same shift and returns from the whole function; no match throws, and the
            // catch below turns that into null.
            val listOfFormats = ArrayList<SimpleDateFormat>()
            listOfFormats.add(localization.datetimeLocalization.utcWithOutTimeZone)
            listOfFormats.add(localization.datetimeLocalization.monthDateYearPaddedTime12Short)
            listOfFormats.add(localization.datetimeLocalization.yearMonthDatePaddedTime24Full)
            listOfFormats.add(localization.datetimeLocalization.monthDateYearPadded)
            listOfFormats.add(localization.datetimeLocalization.yearMonthDatePadded)
            listOfFormats.add(localization.datetimeLocalization.hour12Short)

            var tempDate: Date? = null
            listOfFormats.forEach {
                try {
                    tempDate = it.parse(strDate)
                    val needOffSet = tempDate!!.hours != 0 && tempDate!!.minutes != 0 && currentDeviceOffset != currentRepOffset
                    if(needOffSet){

                        val cal = Calendar.getInstance()
                        cal.time = tempDate
                        cal.add(Calendar.MILLISECOND, currentRepOffset - currentDeviceOffset)
                        tempDate = cal.time
                    }

                    return tempDate
                } catch (e: Exception) {
                    // keep iterating
                }
            }

            throw IllegalArgumentException("Unsupported date format: $strDate")
        }
    }
    catch(ex: Exception)
    {

    }
    return null
}

/**********************************************************************************************
 *
 * DESCRIPTION	:   to parse a JsonObject into a GreenDaoJson
 *
 * PARAMETERS	:
 *   @              1st parameter is the JsonObject
 *   @              2st parameter is a Class
 *   @              3rd parameter is a list of GreenDaoJson instances
 *
 **********************************************************************************************/
fun <T:GreenDaoJson<T, out AbstractDao<T, Long>>> JsonObject.parse(clazz:Class<T>, getAll:Iterable<T> = clazz.getAll()): T {

    // all defaults to clazz.getAll(), and passing an empty list skips old-row matching entirely.
    return clazz.newInstance().fromJson(this, all = getAll)
}

/**********************************************************************************************
 *
 * DESCRIPTION	:   inline function to parse a JsonObject into a GreenDaoJson
 *
 * PARAMETERS	:
 *   @              1st parameter is the JsonObject
 *   @              2nd parameter is a list of GreenDaoJson instances
 *   @              3rd parameter is a ParseOptions<T> instance
 *
 **********************************************************************************************/
inline fun <reified T:GreenDaoJson<T, out AbstractDao<T, Long>>> JsonObject.parse(getAll:Iterable<T> = T::class.java.getAll(), parseOptions:ParseOptions<T> = ParseOptions()): T {

    // parseOptions.preSet runs on the blank instance before fromJson, much like
    // WithItemPre.preRun.
    return T::class.java.newInstance().apply { parseOptions.preSet(this) }.fromJson(this, all = getAll)
}

/**********************************************************************************************
 *
 * DESCRIPTION	:   inline function to parse a JsonArray into a GreenDaoJson array
 *
 * PARAMETERS	:
 *   @              1st parameter is a list of GreenDaoJson instances
 *   @              2rd parameter is a ParseOptions<T> instance
 *
 **********************************************************************************************/
inline fun <reified T:GreenDaoJson<T, out AbstractDao<T, Long>>> JsonArray.parse(getAll:Iterable<T> = T::class.java.getAll(), parseOptions:ParseOptions<T> = ParseOptions()): List<T> {
    // The defaulted getAll is evaluated once per call and shared by every element. Each element
    // must be a JsonObject, or the cast throws.
    val list = mutableListOf<T>()
    if(this.size() > 0)
    {
        for(i in 0 until this.size())
        {
            val item = this[i] as JsonObject
            val t = T::class.java.newInstance().apply { parseOptions.preSet(this) }.fromJson(item, all = getAll)
            list.add(t)
        }
    }
    return list
}

fun formatTechnician(workOrder: OneSiteWorkOrder): String {
    // The technician's name is used when technicianId is positive and the helper finds a name;
    // otherwise the any-technician string is used. The "%s" format returns the name unchanged.
    return if (workOrder.technicianId != null && workOrder.technicianId!! > 0) {
        greenDaoHelper?.getTechnicianById(workOrder.technicianId, workOrder.workGroupId)?.name?.let {
            String.format("%s", it)
        } ?: app.getString(R.string.any_technician)
    }
    else {
        app.getString(R.string.any_technician)
    }
}

/**********************************************************************************************
 *
 * DESCRIPTION	:   inline function to parse a JsonArray into a GreenDaoJson array
 *
 * PARAMETERS	:
 *   @              1st parameter is a list of GreenDaoJson instances
 *   @              2rd parameter is a ParseOptions<T> instance
 *
 **********************************************************************************************/
inline fun <reified T:GreenDaoJson<T, out AbstractDao<T, Long>>> JsonArray.parseArray(getAll:Iterable<T> = T::class.java.getAll(), parseOptions:ParseOptions<T> = ParseOptions()): List<T> {
    // Goes through the same steps as JsonArray.parse above, with the same defaults.
    val list = mutableListOf<T>()
    if(this.size() > 0)
    {
        for(i in 0 until this.size())
        {
            val item = this[i] as JsonObject
            val t = T::class.java.newInstance().apply { parseOptions.preSet(this) }.fromJson(item, all = getAll)
            list.add(t)
        }
    }
    return list
}

/**********************************************************************************************
 * FUNCTION		:   Boolean
 *
 * DESCRIPTION	:   allows the return type to be a Boolean
 *
 * PARAMETERS	:
 *   @              1st parameter is a JsonObject
 *   @              2nd parameter is a String
 *
 **********************************************************************************************/
fun extractValue(obj: JsonObject, key:String): Boolean = extractValue(obj, key, false)

/**
 * The value under key read as T, or defaultValue when the key is missing, null or not a T.
 */
inline fun <reified T> JsonObject.extractValue(key: String, defaultValue: T): T {
    val element = getSafe(key) ?: return defaultValue
    return try {
        gson.fromJson(element, T::class.java) ?: defaultValue
    } catch (e: Exception) {
        defaultValue
    }
}

/**
 * Builds a T from this object as GreenDaoJson.fromJson does; all are the stored rows it is matched
 * against (null looks the old row up by id).
 */
inline fun <reified T : GreenDaoJson<T, out AbstractDao<T, Long>>> JsonObject.fromJson(insertOrReplace: Boolean = true, all: Iterable<T>? = null): T =
    T::class.java.newInstance().fromJson(this, insertOrReplace, all)

/** Builds a T from every object of this array. */
inline fun <reified T : GreenDaoJson<T, out AbstractDao<T, Long>>> JsonArray.parse(insertOrReplace: Boolean, all: Iterable<T>): List<T> =
    map { (it as JsonObject).fromJson<T>(insertOrReplace, all) }

/** The call form of [JsonObject.parse], with the object first. */
@Suppress("UNCHECKED_CAST")
@JvmName("parseOf")
fun <T : GreenDaoJson<T, out AbstractDao<T, Long>>> parse(jsonObject: JsonObject, clazz: Class<out T>): T = jsonObject.parse(clazz as Class<T>)
