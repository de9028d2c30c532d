/*
 * Caches each class's declared fields (not inherited ones), reading them by reflection on the
 * first lookup and then storing the set.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.support.run

import java.lang.reflect.Field

class FieldsHolder : HashMap<Class<Any>,HashSet<Field>>() {
    override operator fun get(key: Class<Any>): HashSet<Field>? {
        return super.get(key) ?: run {
            val fields = key.declaredFields.toHashSet()
            put(key, fields)
            fields
        }
    }
}
