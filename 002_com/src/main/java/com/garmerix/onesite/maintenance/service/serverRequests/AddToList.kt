/*
 * Lets an object append its items to a mutable list that the caller supplies.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

interface AddToList<T> {
    fun addToList(list: MutableList<T>)
}
