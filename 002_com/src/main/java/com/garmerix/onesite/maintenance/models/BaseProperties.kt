/*
 * Two string constants, each holding its own name as its value.
 */
package com.garmerix.onesite.maintenance.models

object BaseProperties {
    val MARKED_FOR_DELETE = "MARKED_FOR_DELETE"
    val MARKED_FOR_SYNC = "MARKED_FOR_SYNC"
}
