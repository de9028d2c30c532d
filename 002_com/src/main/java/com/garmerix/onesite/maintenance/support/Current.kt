package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import kotlin.reflect.KProperty

/**
 * Keeps the current items in memory, keyed by their class or by a custom key
 */
object Current {
    /**
     * Keeps the class the item was stored with, although lookups go by key alone.
     */
    class Holder<ITEM : Any>(val clazz: Class<ITEM>, var item: ITEM?)
    /**
     * One map holds every entry, so a custom key equal to a class object shares that class's slot.
     */
    private val items: MutableMap<Any, Holder<*>> = mutableMapOf()
    /**
     * Create an item delegate to make setting and getting easier to manage.  Returns the stored
     * instance or null
     * @param clazz gives a way of searching for the correct object even if they're generics
     *  -- default is T::class.java
     * @param customKey can be used for storing under some custom key
     *  -- default is clazz
     */
    inline fun <reified T : Any> itemDel(clazz: Class<T>  = T::class.java, customKey: Any = clazz) = ItemDel<T>(clazz, customKey)
    /**
     * Create an item delegate to make setting and getting easier to manage.  Reading throws
     * when no instance is stored
     * @param clazz gives a way of searching for the correct object even if they're generics
     *  -- default is T::class.java
     * @param customKey can be used for storing under some custom key
     *  -- default is clazz
     */
    inline fun <reified T : Any> itemDelRequired(clazz: Class<T>  = T::class.java, customKey: Any = clazz) = ItemDelRequired<T>(clazz, customKey)

    /**
     * Each property is keyed by its class, so item<OneSiteWorkOrder>() and workOrder read the same
     * entry.
     */
    var serviceRequest: OneSiteServiceRequest? by itemDel<OneSiteServiceRequest>()
    var workOrder: OneSiteWorkOrder? by itemDel<OneSiteWorkOrder>()
    var inspection: OneSiteInspection? by itemDel<OneSiteInspection>()
    var workLog: OneSiteWorkLog? by itemDel<OneSiteWorkLog>()
    var turnCaddy: OneSiteTurnCaddy? by itemDel<OneSiteTurnCaddy>()
    var makeReady: OneSiteMakeReady? by itemDel<OneSiteMakeReady>()

    /**
     * Search and return a generic item (T) stored under its class
     * @param T is the required generic object
     * @param clazz gives a way of searching for the correct object even if they're generics
     */
    fun <T : Any> item(clazz: Class<T>): T? = item(clazz, clazz)
    /**
     * Search and return a generic item (T) stored under the given key
     * @param T is the required generic object
     * @param customKey is the key the item was stored under
     */
    fun <T : Any> item(clazz: Class<T>, customKey: Any): T? {
        /**
         * Looks up by key only; clazz is not compared with the holder's stored class.
         */
        val holder = items[customKey]
        /**
         * T is erased, so this cast is unchecked: an entry stored under the key with another class
         * is returned as is, and any mismatch surfaces where the caller uses it.
         */
        return holder?.item as? T
    }
    /**
     * Search and return a generic item (T) stored under T::class.java
     * @param T is the required generic object
     */
    inline fun <reified T : Any> item(): T? = item(T::class.java)

    /**
     * Store the item under the given key, or remove the key when the item is null
     * @param T is the generic object
     * @param customKey can be used for storing under some custom key
     *  -- default is clazz
     */
    fun <T : Any> setItem(clazz: Class<T>, item: T?, customKey: Any = clazz) {
        if (item == null) {
            // Null removes the entry rather than storing an empty holder, so an absent key and a
            // cleared item look the same.
            items.remove(customKey)
            return
        }
        // Replaces whatever was stored under this key, even if it was stored with another class.
        items[customKey] = Holder(clazz, item)
    }

    /**
     * Store the item under T::class.java, or remove it when the item is null
     * @param T is the generic object
     */
    inline fun <reified T : Any> setItem(item: T?) = setItem(T::class.java, item)
    /**
     * Store the item under the given key, or remove the key when the item is null
     * @param T is the generic object
     * @param customKey can be used for storing under some custom key
     */
    inline fun <reified T : Any> setItem(item: T?, customKey: Any) = setItem(T::class.java, item, customKey)

    /**
     * Return the item stored under its class, calling [ifNull] first when there is none
     */
    fun <T: Any> checkNull(clazz: Class<T>, ifNull: () -> Unit): T? {
        val item = item(clazz)
        if (item == null) {
            // ifNull only reacts; its result is ignored and null is still returned.
            ifNull()
        }
        return item
    }

    /**
     * Property delegate that reads and writes a nullable item of [Current]
     */
    class ItemDel<T : Any>(val clazz: Class<T>, val customKey: Any = clazz) {
        /**
         * Goes through the top-level current alias, which refers to this same object.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T? =  current.item(clazz, customKey)
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) = current.setItem(clazz, value, customKey)
    }
    /**
     * Property delegate that reads an item of [Current] and throws when it is missing
     */
    class ItemDelRequired<T : Any>(val clazz: Class<T>, val customKey: Any = clazz) {
        /**
         * Names the owning class when the delegate has a receiver, otherwise falls back to this
         * delegate's class name.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T =  current.item(clazz, customKey) ?: throw RuntimeException("${clazz.simpleName} cannot be null for ${thisRef?.javaClass?.simpleName ?: this::class.java.simpleName}")
        /**
         * Accepts null, which removes the entry, so the next read throws.
         */
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) = current.setItem(clazz, value, customKey)
    }
}

val current: Current = Current

/**
 * Keyed by the receiver's static type T, not its runtime class; the receiver's value itself is
 * never read.
 */
inline var <reified T : Any> T.staticItem: T? get() = current.item(T::class.java)
    set(value) {
        current.setItem(T::class.java, value)
    }
