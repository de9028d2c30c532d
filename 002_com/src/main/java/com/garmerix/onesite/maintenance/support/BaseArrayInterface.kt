package com.garmerix.onesite.maintenance.support

/**
 * A standard interface used in all array item adapters for implemented use
 */
interface BaseArrayInterface<T>: BaseItemsInterface<T> {
    val list: Array<T>
    /**
     * Get the items count
     */
    override val count: Int
        get() {
            return list.size
        }

    /**
     * Get the id of the item at the given position, 0 by default
     */
    override fun getItemId(position: Int): Long {
        // Every item shares id 0 unless an implementer overrides this, so ids cannot tell items
        // apart.
        return 0L
    }

    /**
     * Get the item based on position, or null when the position is out of range
     */
    override fun getItemType(position:Int): T? {
        return list.safeGet(position)
    }

    /**
     * Returns the item position of the parameter item, or -1 when it is not found
     */
    override fun getPosition(item: T?): Int {
        var x = 0;
        while (x < list.size) {
            // Compares with equals, so the first equal element wins, and a null item matches the
            // first null element.
            if (list[x] == item) {
                return x
            }
            x++
        }
        return -1
    }
}
