package com.garmerix.onesite.maintenance.assets

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import standin.server.StandInServer

/** Steps the assets, inventory and ledger job tests share: the app's start, then a drawer module. */
object AssetsStart {
    val server: StandInServer get() = AppStart.server!!

    /** The app from its start to the main menu, then [module] picked in the drawer. */
    fun toMainMenu(module: DrawerTypes): MainMenuActivity {
        val menu = AppStart.toMainMenu()
        val at = menu.drawerTypes.indexOf(module)
        assertTrue("$module is not in the drawer: ${menu.drawerTypes}", at >= 0)
        menu.onMenuItemClicked(at)
        ShadowLooper.idleMainLooper()
        return menu
    }

    fun waitFor(done: () -> Boolean) = SyncTestSupport.waitFor("screen", 60_000, done)

    fun <T : View> findAll(view: View, type: Class<T>, out: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view) && view.isShown) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, out)
        return out
    }

    /** Lays the list out and taps its row at [position], as a finger would. */
    fun tapRow(list: RecyclerView, position: Int) {
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Measures and lays out a list so its rows exist as views. */
    fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
    }

    fun texts(view: View): List<String> = findAll(view, TextView::class.java).map { it.text.toString() }.filter { it.isNotBlank() }

    /**
     * Holds back the request that [send] starts (after [answered] requests it lets through) until
     * [leave] has taken the user off its screen, then lets it go: gives back what the app threw, on
     * any thread, while its answer came (3 s).
     */
    fun thrownAfterLeaving(send: () -> Unit, answered: Int = 0, leave: () -> Unit): List<Throwable> {
        val held = CopyOnWriteArrayList<Runnable>()
        var passed = 0
        ShadowPausedAsyncTask.overrideExecutor { if (passed++ < answered) Thread(it).start() else held += it }
        try {
            send()
            AppStart.waitFor { held.firstOrNull() }
        } finally {
            ShadowPausedAsyncTask.reset()
        }
        leave()
        ShadowLooper.idleMainLooper()
        return thrownWhile { held.forEach { Thread(it).start() } }
    }

    /** Does [act] and gives back what the app threw, on any thread, while its answers came (3 s). */
    fun thrownWhile(act: () -> Unit): List<Throwable> {
        val thrown = CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            act()
            val end = System.currentTimeMillis() + 3_000
            AppStart.waitFor { if (System.currentTimeMillis() > end) true else null }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        return thrown
    }

    fun stop() = AppStart.stop()
}
