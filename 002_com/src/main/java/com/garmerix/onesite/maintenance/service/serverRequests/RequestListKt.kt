package com.garmerix.onesite.maintenance.service.serverRequests

import kotlin.reflect.KClass

/**
 * Maps and drops nulls into a new mutable list. For example, [1, 2, 3] mapped with { if (it > 1)
 * it * 2 else null } gives [4, 6].
 */
fun <T, R : Any> Collection<T>.newList(callback: (item: T) -> R?): MutableList<R> {
    val r: MutableList<R> = arrayListOf()
    forEach {
        val mutableR = callback(it)
        if (mutableR != null) {
            r.add(mutableR)
        }
    }
    return r
}

/**
 * Null, zero and negative values all give false.
 */
internal val Long?.greatThanZero: Boolean
    get() = this?.let { it > 0L } ?: false

/**
 * Only final direct sealed subclasses are kept. Open, abstract or sealed intermediate types are
 * left out.
 */
val UploadItemsList: List<KClass<out UploadItemsRequestList<*>>> = UploadItemsRequestList::class
		.sealedSubclasses.filter { it.isFinal }
