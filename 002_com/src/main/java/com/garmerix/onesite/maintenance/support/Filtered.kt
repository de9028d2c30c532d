package com.garmerix.onesite.maintenance.support

import java.util.ArrayList

/**
 * A generic filter construct for filtering lists by a predicate
 * @property list List<T>
 * @property filter Function1<T, Boolean>
 */
class Filtered<T>(filter: (T) -> Boolean, list: List<T>) {
    val filter = filter
    val list = list

    /**
     * Rebuilt on every read, calling filter again for each item; cache the result if the predicate
     * is costly.
     */
    val filtered :List<T>
        get() {
            val newList = ArrayList<T>()
            for(item:T in this.list){
                if(this.filter(item)) {
                    newList.add(item)
                }
            }
            return newList
        }

    /**
     * With a predicate that always answers the same, this and filtered split the list, keeping
     * order.
     */
    val notFiltered: List<T>
        get() {
            val newList = ArrayList<T>()
            for(item:T in this.list){
                if(!this.filter(item)) {
                    newList.add(item)
                }
            }
            return newList
        }
}
