package com.garmerix.onesite.maintenance.support

/**
 * The entries of a map as pairs, e.g. to build another map with hashMapOf(*pairs().toTypedArray()).
 */
fun <K, V> Map<K, V>.pairs(): List<Pair<K, V>> = map { it.key to it.value }

/**
 * A new map with the same entries; later changes to either map leave the other as it is.
 */
fun <K, V> Map<K, V>.copy(): MutableMap<K, V> = HashMap(this)
