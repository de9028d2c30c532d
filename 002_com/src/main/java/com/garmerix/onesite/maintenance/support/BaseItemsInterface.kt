package com.garmerix.onesite.maintenance.support

/**
 * A standard interface used in all item adapters for implementation use.  The more detailed
 * implementations are [BaseArrayInterface] and [BaseListInterface]
 */
interface BaseItemsInterface<T> {

    /**
     * Get the items count
     */
    val count: Int

    /**
     * Get the item based on position
     */
    fun getItem(position:Int): Any? {
        // Delegates to the typed getter, so overriding getItemType also changes what this untyped
        // getter returns.
        return getItemType(position)
    }

    /**
     * Get the item using the items type
     */
    fun getItemType(position:Int): T?

    /**
     * Returns the item position of the parameter item
     */
    fun getPosition(item: T?): Int

    /**
     * Get the id of the item at the given position
     */
    fun getItemId(position: Int): Long
}
