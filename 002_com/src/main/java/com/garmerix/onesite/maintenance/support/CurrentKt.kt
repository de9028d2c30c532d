@file:JvmName("CurrentKt")

package com.garmerix.onesite.maintenance.support

val current: Current = Current

/**
 * Keyed by the receiver's static type T, not its runtime class; the receiver's value itself is
 * never read.
 */
inline var <reified T : Any> T.staticItem: T? get() = current.item(T::class.java)
    set(value) {
        current.setItem(T::class.java, value)
    }
