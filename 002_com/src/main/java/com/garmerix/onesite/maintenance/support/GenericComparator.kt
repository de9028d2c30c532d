/*
 * Sorts items by one field a subclass picks through compareField, comparing Int, Long, Float,
 * Double, String, Date or Boolean values of matching type. Overriding isAscElseDesc to false flips
 * every non-zero result. Nulls sort first when ascending and last when descending. Two nulls,
 * fields of differing types, or fields of any other type count as equal.
 */
package com.garmerix.onesite.maintenance.support

import java.util.Date

abstract class GenericComparator<T>: Comparator<T> {

    /**
     * Is the comparison ascending otherwise it is descending
     */
    open val isAscElseDesc: Boolean
        get() { return true}

    /**
     * Get the comparable object field
     */
    abstract fun compareField(item: T): Any?

    override fun compare(item1: T, item2: T): Int {
        val field1: Any? = compareField(item1)
        val field2: Any? = compareField(item2)
        // These are the results for field1 above or below field2, and descending order swaps them,
        // so 5 against 3 gives -1 instead of 1.
        var retGreaterThan = 1
        var retLessThan = -1
        if (!this.isAscElseDesc) {
            retGreaterThan = -1
            retLessThan = 1
        }

        // A null ranks below any non-null value, so in ascending order null against 7 gives -1 and
        // 7 against null gives 1.
        if (field1 == null && field2 == null) {
            return 0
        } else if (field2 == null) {
            return retGreaterThan
        } else if(field1 == null) {
            return retLessThan
        } else if (field1 is Int && field2 is Int) {
            if (field1 > field2) {
                return retGreaterThan
            } else if (field1 < field2) {
                return retLessThan
            }
            return 0
        } else if (field1 is Long && field2 is Long) {
            if (field1.compareTo(field2) > 0) {
                return retGreaterThan
            } else if (field1 < field2) {
                return retLessThan
            }
            return 0
        } else if (field1 is Float && field2 is Float) {
            if (field1 > field2) {
                return retGreaterThan
            } else if (field1 < field2) {
                return retLessThan
            }
            return 0
        } else if (field1 is Double && field2 is Double) {
            if (field1 > field2) {
                return retGreaterThan
            } else if (field1 < field2) {
                return retLessThan
            }
            return 0
        } else if (field1 is String&& field2 is String) {
            if (field1.compareTo(field2) > 0) {
                return retGreaterThan
            } else if (field1.compareTo(field2) < 0) {
                return retLessThan
            }
            return 0
        } else if (field1 is Date && field2 is Date) {
            if (field1.compareTo(field2) > 0) {
                return retGreaterThan
            } else if (field1.compareTo(field2) < 0) {
                return retLessThan
            }
            return 0
        } else if (field1 is Boolean && field2 is Boolean) {
            // Boolean compareTo puts false before true.
            if (field1.compareTo(field2) > 0) {
                return retGreaterThan
            } else if (field1.compareTo(field2) < 0) {
                return retLessThan
            }
        }
        // Reached when the types differ, such as an Int against a Long, when the type is not
        // listed, or when two Booleans are equal.
        return 0
    }
}
