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

/**
 * Base for entities built from a Gson JsonObject, merged with any stored copy that has the same id
 * or pk.
 */
abstract class GreenDaoJson<B: GreenDaoJson<B, T>, out T: AbstractDao<B,Long>> : GreenDaoBase<B, T>() {

    /**
     * Marks an instance Gson already built, so its own fromJson call skips a second Gson pass
     * instead of recursing.
     */
    @Transient
    private var isGsonParsed = false

    /**
     * Always two decimals, e.g. 3.5 gives "3.50" and 0 gives "0.00".
     */
    @Transient
    protected val formatter: NumberFormat = DecimalFormat("#0.00")

    @Transient
    protected open val shouldCheckForOldItem = true

    var deleteChildrenIfOldItemFound = true

    @Transient
    protected val mLocalization: Localization<*> = localization

    @Transient
    protected val greenDaoHelper: GreenDaoHelper = GreenDaoHelper


    /**
     * Database lookup happens only when this is a GreenDaoId with a non-null id; otherwise there
     * is no old item.
     */
    protected open fun getOldItem(): B? {
        if (this is GreenDaoId && this.id != null) {
            return getById(javaClass, this.id!!)
        }

        return null
    }

    /**
     * A long id is compared first, then a string id; pk is used only when neither side has an id.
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


    fun fromJson(jsonObject: JsonObject, insertOrReplace: Boolean, oldItems: Iterable<B>?): B {

        // Returns a new Gson-built instance rather than this, so callers must use the return
        // value.
        if (this is GreenDaoGson && !isGsonParsed) {
            var json = gson.fromJson(jsonObject, javaClass)
            json.isGsonParsed = true
            return json.fromJson(jsonObject, insertOrReplace, oldItems)
        }

        fromJsonLogic(jsonObject, insertOrReplace, oldItems)
        setDefaults(false)

        if (shouldCheckForOldItem) {

            // A given list is searched in memory and an empty list never matches; only a null list
            // falls back to a lookup by id.
            val oldItem = if (oldItems != null) oldItems.find { this.getAllFilter(it) } else if (this is GreenDaoId) this.getOldItem() else null

            if (oldItem != null) {

                if (oldItem is GreenDaoServerSync) {
                    // An old item still marked for sync keeps its local values and the incoming
                    // data is dropped; only its needToSaveDb list is taken over.
                    if (oldItem.markedForSync == true) {

                        oldItem.markedForDelete = false
                        oldItem.needToSaveDb.clear()
                        oldItem.needToSaveDb.addAll(needToSaveDb)

                        return oldItem
                    }
                }

                // Taking the stored pk makes a later save target the existing row rather than a
                // new one.
                pk = oldItem.pk

                ifOldItemFound(oldItem, jsonObject)
            }
        }

        return this as B
    }

    fun fromJsonDontDeleteChildren(jsonObject: JsonObject): B {
        // The flag stays false on this instance after the call.
        deleteChildrenIfOldItemFound = false
        return fromJson(jsonObject, true, null)
    }

    protected abstract fun fromJsonLogic(jsonObject: JsonObject, insertOrReplace: Boolean, oldItems: Iterable<B>?)

    fun fromJson(jsonObject: JsonObject): B {
        return fromJson(jsonObject, true, null)
    }

    fun fromJson(jsonObject: JsonObject, insertOrReplace: Boolean): B {
        return fromJson(jsonObject, insertOrReplace, null)
    }

    open fun toJson(): JSONObject {
        return JSONObject()
    }

    open fun toJsonString(): String {
        return toJson().toString()
    }

    fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> needToSaveDbFilter(clazz: Class<R>): List<R> {
        return needToSaveDb.filter { clazz.isInstance(it) }.map { clazz.cast(it) }
    }

    interface WithItem<R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> {
        fun modify(item: R)
    }

    interface WithItemPre<R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> : WithItem<R, D> {
        fun preRun(item: R)
    }

    abstract class WithItemPosition<R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> : WithItem<R, D> {
        abstract fun modify(item: R, position: Int)

        final override fun modify(item: R) {
            //This Is here so it doesn't force you to have to provide an implementation.
            //This forces you to implement the modify with a position.
        }
    }

    protected open fun ifOldItemFound(oldItem: B, jsonObject: JsonObject) {

    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(
        addToBdType: AddToDbType,
        jsonObject: JsonObject,
        key: String,
        clazz: Class<R>,
        withItem: WithItem<R, D>? = null
    ): List<R> {

       // NONE never matches old rows, BY_ID looks up each item by id, and OLD_LIST loads all rows
       // of clazz once.
       return when(addToBdType) {
            AddToDbType.NONE  -> addToSaveDb(jsonObject, key, clazz, mutableListOf<R>(), withItem)
            AddToDbType.BY_ID -> addToSaveDb(jsonObject, key, clazz, null, withItem)
            AddToDbType.OLD_LIST -> addToSaveDb(jsonObject, key, clazz, getAll(clazz), withItem)
        }
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(jsonObject: JsonObject, key: String, clazz: Class<R>, oldList: Iterable<R>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, oldList, null)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDbNoOldChecks(jsonObject: JsonObject, key: String, clazz: Class<R>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, ArrayList(), null)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDbNoOldChecks(jsonObject: JsonObject, key: String, clazz: Class<R>, withItem: WithItem<R, D>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, ArrayList(), withItem)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(jsonObject: JsonObject, key: String, clazz: Class<R>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, null, null)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDbWithList(jsonObject: JsonObject, key: String, clazz: Class<R>, vararg props: WhereCondition): List<R> {
        return addToSaveDb(jsonObject, key, clazz, getAll(clazz, *props), null)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDbWithList(jsonObject: JsonObject, key: String, clazz: Class<R>, withItem: WithItem<R, D>, vararg props: WhereCondition): List<R> {
        return addToSaveDb(jsonObject, key, clazz, getAll(clazz, *props), withItem)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(jsonObject: JsonObject, key: String, clazz: Class<R>, withItem: WithItem<R, D>): List<R> {
        return addToSaveDb(jsonObject, key, clazz, getAll(clazz), withItem)
    }

    protected fun <R: GreenDaoJson<R, D>, D: AbstractDao<R, Long>> addToSaveDb(jsonObject: JsonObject, key: String, clazz: Class<R>, oldList: Iterable<R>?, withItem: WithItem<R, D>?): List<R> {
        val items: ArrayList<R> = ArrayList()
        if (!jsonObject.has(key)) {
            return items
        }

        val element = jsonObject[key]
        // A missing key or a value that is not an array yields an empty list.
        var jsonArray: JsonArray? = element as? JsonArray ?: JsonArray()

        val size = jsonArray!!.size()
        if (size > 0) {

            for (i in 0 until size) {

                // clazz needs an accessible no-arg constructor.
                val item = clazz.newInstance()
                var modifiedItem: R

                // preRun sees the blank instance before parsing fills it.
                if (withItem != null && withItem is WithItemPre<R, D>) {
                    withItem.preRun(item)
                }

                // Child items pass false for insertOrReplace, and each array element must be a
                // JsonObject or the cast throws.
                modifiedItem = item.fromJson(jsonArray[i] as JsonObject, false, oldList)

                if (withItem != null) {
                    // WithItemPosition receives the array index; its one-argument modify does
                    // nothing.
                    if (withItem is WithItemPosition<R, D>) {
                        withItem.modify(modifiedItem, i)
                    } else {
                        withItem.modify(modifiedItem)
                    }
                }

                items.add(modifiedItem)
            }
        }

        addToSaveDb(items)

        return items
    }
}
