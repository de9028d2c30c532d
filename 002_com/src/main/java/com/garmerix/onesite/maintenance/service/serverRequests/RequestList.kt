package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.AppContext

/**
 * A group of requests that flattens itself into an upload list. The whole group is skipped when
 * runIf is false.
 */
sealed class RequestList<REQUEST : NewBaseRequest<*>> : AppContext, AddToList<NewBaseRequest<*>> {

    // The requests are only built when runIf allows it for the current session
    val list: List<REQUEST>
        get() = if (runIf(SessionService)) listLogic else arrayListOf()

    /**
     * Read again on every access to list, and only when runIf passes.
     */
    abstract val listLogic: List<REQUEST>

    open fun runIf(sessionService: SessionService): Boolean = true


    /**
     * Each request adds itself, and may add more entries.
     */
    override fun addToList(list: MutableList<NewBaseRequest<*>>) {
        this.list.forEach { item ->
            item.addToList(list)
        }
    }
}
