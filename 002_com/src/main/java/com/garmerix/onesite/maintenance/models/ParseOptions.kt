/*
 * Holds a callback on T whose default does nothing.
 */
package com.garmerix.onesite.maintenance.models

class ParseOptions<T> {
    var preSet          : (T) -> Unit = {}
}
