/*
 * Plain three-value enum with no fields or methods of its own.
 */
package com.garmerix.onesite.maintenance.models

enum class AddToDbType {
    OLD_LIST,
    BY_ID,
    NONE
}
