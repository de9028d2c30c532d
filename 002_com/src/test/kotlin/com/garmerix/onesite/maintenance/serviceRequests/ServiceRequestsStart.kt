package com.garmerix.onesite.maintenance.serviceRequests

import android.widget.ListView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestDetailFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsFragment
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowLooper

/** Steps the service-request and work-log job tests share (site 1001 on the stand-in server). */
object ServiceRequestsStart {
    fun list(menu: MainMenuActivity): ServiceRequestsFragment =
        AppStart.waitFor { menu.firstSubFragmentOrNull { it is ServiceRequestsFragment } as ServiceRequestsFragment? }

    /** The list once it shows [count] rows. */
    fun rows(list: ServiceRequestsFragment, count: Int): ListView = try {
        AppStart.waitFor { list.view?.findViewById<ListView>(R.id.list)?.takeIf { it.adapter?.count == count } }
    } catch (e: AssertionError) {
        throw AssertionError("rows: ${list.view?.findViewById<ListView>(R.id.list)?.takeIf { it.adapter != null }?.let { numbers(it) }}")
    }

    fun numbers(listView: ListView) =
        (0 until listView.adapter.count).map { (listView.adapter.getItem(it) as OneSiteWorkOrder).workOrderNumber }

    /** Main menu (a fresh start's by default) -> Service Requests list -> the row of [number] -> its detail screen. */
    fun openDetail(number: String, menu: MainMenuActivity = AppStart.toMainMenu()): Pair<MainMenuActivity, ServiceRequestDetailFragment> {
        val rows = rows(list(menu), 5)
        val position = numbers(rows).indexOf(number)
        rows.performItemClick(rows.adapter.getView(position, null, rows), position, 0)
        ShadowLooper.idleMainLooper()
        val detail = AppStart.waitFor {
            menu.firstSubFragmentOrNull { it is ServiceRequestDetailFragment && it.view != null } as ServiceRequestDetailFragment?
        }
        return menu to detail
    }

    /** The work order [id] as the stand-in server holds it, once [done] holds for it. */
    fun serverWorkOrder(serviceRequestId: Long, id: Long, done: (JsonObject) -> Boolean): JsonObject = AppStart.waitFor(30_000) {
        AppStart.server!!.store().find("serviceRequests", serviceRequestId)?.getAsJsonArray("WorkOrders")
            ?.map { it.asJsonObject }?.firstOrNull { it["Id"].asLong == id }?.takeIf(done)
    }
}
