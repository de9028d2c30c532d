/*
 * Groups requests behind a session check. list yields listLogic only when runIf(SessionService) is
 * true, which is the default, and an empty list otherwise. addToList then lets each resulting
 * request add itself to a shared list. Small helpers filter mapped collections, test longs for
 * positivity, and enumerate upload request lists.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.AppContext
import kotlin.reflect.KClass

sealed class RequestList<REQUEST : NewBaseRequest<*>> : AppContext, AddToList<NewBaseRequest<*>> {

    // The requests are only built when runIf allows it for the current session
    val list: List<REQUEST>
        get() = if (runIf(SessionService)) listLogic else arrayListOf()

    abstract val listLogic: List<REQUEST>

    open fun runIf(sessionService: SessionService): Boolean = true


    override fun addToList(list: MutableList<NewBaseRequest<*>>) {
        this.list.forEach { item ->
            item.addToList(list)
        }
    }
}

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

internal val Long?.greatThanZero: Boolean
    get() = this?.let { it > 0L } ?: false

/**
 * Only final sealed subclasses are kept, so abstract or open intermediate subclasses are skipped.
 */
val UploadItemsList: List<KClass<out UploadItemsRequestList<*>>> = UploadItemsRequestList::class
		.sealedSubclasses.filter { it.isFinal }
