/*
 * Builds one GetStatusReasonsRequest per status id in the fixed list, so for "2" and "3" the
 * result holds two requests in that order.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import java.util.Arrays

object GetAllStatusReasons : RequestList<GetStatusReasonsRequest>(){
        override val listLogic: List<GetStatusReasonsRequest>
            get() {
                val statusIds = Arrays.asList("2", "3")
                val requests: MutableList<GetStatusReasonsRequest> = ArrayList()
                for (id in statusIds) {
                    requests.add(GetStatusReasonsRequest(id))
                }
                return requests
            }
}
