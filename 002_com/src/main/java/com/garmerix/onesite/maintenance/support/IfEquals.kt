/*
 * Holds a nullable item and runs a callback only when it is non-null; ifTrueReturn otherwise
 * returns null.
 */
package com.garmerix.onesite.maintenance.support

class IfEquals<T>(item: T?) {
   val item: T? = item

    fun ifTrue(callback:(param: T)->Unit) {
        this.item?.let {
            callback(it)
        }
    }

    fun <R> ifTrueReturn(callback:(param: T)-> R): R? {
        this.item?.let {
            return callback(it)
        }
        return null
    }
}
