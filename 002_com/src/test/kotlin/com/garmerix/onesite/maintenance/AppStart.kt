package com.garmerix.onesite.maintenance

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.SyncSplashActivity
import com.garmerix.onesite.maintenance.controllers.authentication.LoginActivity
import com.garmerix.onesite.maintenance.controllers.authentication.PINActivity
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionServiceActionFragment
import com.garmerix.onesite.maintenance.controllers.view.SwitchDetailInfoView
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * The app as a person opens it in the job tests: the stand-in server on 127.0.0.1:80, the
 * manifest's launcher activity, the developer environment switch to index 2 (the plain-http host
 * that the test hosts file maps here), then login, PIN and the splash's initial sync.
 */
object AppStart {
    const val USER = "tech.admin"
    const val PASSWORD = "Maint#2026"
    const val COMPANY = "1000123"
    const val PIN = "1234"

    var server: StandInServer? = null
        private set

    /** Starts the server and the launcher activity, and points the app at the server. */
    fun openOnStandIn(): LoginActivity {
        stop(testEnded = false)
        SyncTestSupport.freshApp()
        MainMenuActivity.selectedIndex = -1
        server = StandInServer.start(80)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val login = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
        ShadowLooper.idleMainLooper()
        val logo = findFirst(login.window.decorView, ImageView::class.java)!!
        repeat(5) { logo.performClick() }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        login.findViewById<View>(R.id.environment_switcher).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        ShadowLooper.idleMainLooper()
        return login
    }

    /** Fills in and sends the login form; answers the intent the app starts next. */
    fun logIn(login: LoginActivity, user: String = USER, password: String = PASSWORD, company: String = COMPANY): Intent {
        login.findViewById<EditText>(R.id.login_username).setText(user)
        login.findViewById<EditText>(R.id.login_password).setText(password)
        login.findViewById<EditText>(R.id.pmc_number).setText(company)
        login.findViewById<View>(R.id.login_button).performClick()
        return waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    }

    /** The whole start: login (on a fresh app, or on [login]), a new PIN typed twice, the splash's sync, the main menu. */
    fun toMainMenu(user: String = USER, password: String = PASSWORD, login: LoginActivity = openOnStandIn()): MainMenuActivity {
        val pinIntent = logIn(login, user, password)
        unannounced.syncs = 0
        SyncService.addSyncServiceListener(unannounced)
        assertEquals(PINActivity::class.java.name, pinIntent.component!!.className)
        val pin = Robolectric.buildActivity(PINActivity::class.java, pinIntent).setup().get()
        ShadowLooper.idleMainLooper()
        repeat(2) {
            pin.findViewById<EditText>(R.id.dummyPin).setText(PIN)
            ShadowLooper.idleMainLooper()
        }
        val splashIntent = started(SyncSplashActivity::class.java)
        Robolectric.buildActivity(SyncSplashActivity::class.java, splashIntent).setup()
        val menuIntent = started(MainMenuActivity::class.java, 120_000)
        val menu = closeAtStop(Robolectric.buildActivity(MainMenuActivity::class.java, menuIntent).setup().get())
        // the splash's follow-up syncs (inspections, service requests) and the menu's list sync end,
        // and their ends have reached the screens, before a job begins
        waitFor(120_000) { if (SyncService.isSyncRunning || unannounced.syncs > 0) null else true }
        SyncService.removeSyncServiceListener(unannounced)
        return menu
    }

    /**
     * Syncs whose start reached the screens and whose end has not yet: a sync is no longer running
     * a moment before its end is posted to the screens, which may start the next one from it.
     */
    private val unannounced = object : SyncListener {
        var syncs = 0
        override fun syncStarted(syncType: SyncService.SyncType, message: String) { syncs++ }
        override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {}
        override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) { syncs-- }
        override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) { syncs-- }
    }

    /** The next intent that starts [activity], skipping others started meanwhile. */
    fun started(activity: Class<*>, timeoutMs: Long = 20_000): Intent = waitFor(timeoutMs) {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == activity.name }
    }

    /** Screens whose windows [stop] takes down, so none lays out again in a later test. */
    private val opened = mutableSetOf<Activity>()

    /** Has [stop] take down the window of [activity]; gives it back. */
    fun <A : Activity> closeAtStop(activity: A): A = activity.also { opened += it }

    /** Ends a test's app; [testEnded] false keeps the listeners this (new) app registered at its start. */
    fun stop(testEnded: Boolean = true) {
        // a screen recreated meanwhile (destroyed) has taken its window down itself
        opened.filterNot { it.isDestroyed }.forEach { it.windowManager.removeViewImmediate(it.window.decorView) }
        opened.clear()
        // before the server goes: a sync failing on it reports to the listeners it finds then, and
        // a screen of this test that heard it would show its dialog in the next test
        if (testEnded) SyncTestSupport.dropListeners()
        server?.stop()
        server = null
        // a sync still running (it fails fast once the server is gone) would write into the next test
        val end = System.currentTimeMillis() + 30_000
        while (SyncService.isSyncRunning && System.currentTimeMillis() < end) Thread.sleep(20)
        SyncTestSupport.freshApp()
    }

    /** Runs the main looper until [answer] gives a value (requests answer on worker threads). */
    fun <T> waitFor(timeoutMs: Long = 20_000, answer: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            answer()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer within ${timeoutMs / 1000} s")
    }

    /** The main menu's drawer rows, laid out as on a phone so each has its view. */
    fun drawerRows(menu: MainMenuActivity): List<View> {
        val drawer = menu.findViewById<RecyclerView>(R.id.left_drawer)
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 800, 4000)
        return (0 until drawer.adapter!!.itemCount).map { drawer.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun <T : View> findFirst(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** The activity the app started last as [activity], created and shown. */
    fun <T : Activity> open(activity: Class<T>): T =
        Robolectric.buildActivity(activity, started(activity)).setup().get()

    /** Every fragment under [manager], their children included. */
    fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    fun find(manager: FragmentManager, tag: String): Fragment? = manager.findFragmentByTag(tag)
        ?: manager.fragments.firstNotNullOfOrNull { find(it.childFragmentManager, tag) }

    /** The last fragment of type [T] that shows in [activity]. */
    inline fun <reified T : Fragment> shown(activity: FragmentActivity): T = waitFor {
        ShadowLooper.idleMainLooper()
        all(activity.supportFragmentManager).filterIsInstance<T>().lastOrNull { it.view != null && it.isAdded }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row showing [label] in the attribute selector open in [activity], flat or grouped (technicians). */
    fun pick(activity: FragmentActivity, label: String) {
        val selector = shown<AttributeSelectorFragment>(activity).requireView()
        val rows = selector.findViewById<ListView>(R.id.list_view)
        val groups = selector.findViewById<ExpandableListView>(R.id.expandable_list)
        fun View.shows() = texts(this).any { it.trim() == label }
        waitFor {
            val flat = rows.adapter?.let { a -> (0 until a.count).firstOrNull { a.getView(it, null, rows).shows() } }
            val grouped = groups.expandableListAdapter?.let { a ->
                (0 until a.groupCount).flatMap { g -> (0 until a.getChildrenCount(g)).map { g to it } }
                    .firstOrNull { (g, c) -> a.getChildView(g, c, false, null, groups).shows() }
            }
            when {
                flat != null -> rows.performItemClick(rows.adapter.getView(flat, null, rows), flat, rows.adapter.getItemId(flat)).let { true }
                grouped != null -> {
                    val (g, c) = grouped
                    groups.expandGroup(g)
                    val at = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c))
                    groups.performItemClick(groups.expandableListAdapter.getChildView(g, c, false, null, groups), at, 0).let { true }
                }
                else -> null
            }
        }
        ShadowLooper.idleMainLooper()
    }

    /** A person's stroke across the signature [pad]. */
    fun sign(pad: View) {
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 10f, android.view.MotionEvent.ACTION_MOVE to 90f, android.view.MotionEvent.ACTION_UP to 180f).forEachIndexed { i, (action, x) ->
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20L * i, action, x, x / 2, 0))
        }
    }

    /** The bill icon of the failed item (group 0, child 0) of [items]: Replace battery, billed to the resident for [amount] as a service charge. */
    fun billResident(activity: FragmentActivity, items: ExpandableListView, amount: String) {
        items.expandableListAdapter.getChildView(0, 0, false, null, items).findViewById<View>(R.id.bill_to_resident_icon).performClick()
        val action = shown<InspectionServiceActionFragment>(activity).requireView()
        action.findViewById<View>(R.id.service_action_View).performClick()
        pick(activity, "Replace battery")
        action.findViewById<SwitchDetailInfoView>(R.id.bill_to_resident_View).isChecked = true
        action.findViewById<View>(R.id.amount_View).findViewById<EditText>(R.id.editTextCurrency_view).setText(amount)
        action.findViewById<View>(R.id.transaction_View).performClick()
        pick(activity, "Service charge")
        action.findViewById<View>(R.id.save_button).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Confirms today in the date picker open in [activity]. */
    fun pickToday(activity: FragmentActivity) {
        ShadowLooper.idleMainLooper()
        val picker = activity.supportFragmentManager.fragments
            .filterIsInstance<com.wdullaer.materialdatetimepicker.date.DatePickerDialog>().single()
        picker.dialog!!.findViewById<View>(R.id.mdtp_ok).performClick()
        ShadowLooper.idleMainLooper()
    }
}
