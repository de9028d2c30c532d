package com.garmerix.onesite.maintenance.menu

import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment
import com.garmerix.onesite.maintenance.models.notgreendao.MyWork
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** J44: My Work lists my service requests, make readies and events as the server answers them. */
@RunWith(RobolectricTestRunner::class)
class MyWorkTest {

    @After
    fun stop() = AppStart.stop()

    @Test
    fun myWorkListsMyServiceRequestsMakeReadiesAndEventsFromTheServer() {
        val menu = AppStart.toMainMenu()
        rows(menu)[DrawerTypes.drawerItems.indexOf(DrawerTypes.ALL_ITEMS)].performClick()
        idle()
        val list = shownRoot(menu)!!.requireView().findViewById<ListView>(R.id.list)
        val items = AppStart.waitFor(60_000) { (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) as MyWork }.takeIf { it.isNotEmpty() } }
        assertEquals(setOf("Service Request", "Make Ready", "Inspection"), items.map { it.typeName }.toSet())
    }

    private fun idle() {
        AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }
        ShadowLooper.idleMainLooper()
    }

    private fun rows(menu: MainMenuActivity): List<View> {
        val drawer = menu.findViewById<RecyclerView>(R.id.left_drawer)
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 800, 4000)
        return (0 until drawer.adapter!!.itemCount).map { drawer.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun shownRoot(menu: MainMenuActivity): Fragment? =
        menu.supportFragmentManager.fragments.singleOrNull { it is BaseRootFragment && !it.isDetached }
}
