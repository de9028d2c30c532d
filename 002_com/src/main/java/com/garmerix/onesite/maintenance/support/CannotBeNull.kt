/*
 * Builds error text naming the null class and the implementing class, then wraps it in a
 * RuntimeException.
 */
package com.garmerix.onesite.maintenance.support

interface CannotBeNull {
    fun <T> cannotBeNull(clazz: Class<T>): String {
        return "${clazz.simpleName} cannot be null for ${this::class.java.simpleName}"
    }
    fun <T> cannotBeNullException(clazz: Class<T>): RuntimeException {
        return RuntimeException(cannotBeNull(clazz))
    }
}
