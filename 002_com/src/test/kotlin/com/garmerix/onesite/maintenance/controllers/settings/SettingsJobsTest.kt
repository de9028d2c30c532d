/*
 * Drives the main menu's settings screen under Robolectric: each test starts from the main menu
 * AppStart opens, with the settings drawer row already tapped, and AppStart.stop runs after each
 * one. A test finds a settings row by its title through settingRow and taps it. It then either
 * builds the activity the tap started from the recorded intent, or finds the fragment the tap
 * added. Afterwards it checks SessionService, shared preferences, the database or the log. The
 * settings list and the syncs run off the main thread, so many steps poll through
 * AppStart.waitFor, where a null answer keeps it waiting.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.DrawerTypes
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.base.BaseRootFragment
import com.garmerix.onesite.maintenance.controllers.authentication.PINActivity
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsRootFragment
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import org.robolectric.shadows.ShadowLooper

/**
 * The settings screen of the main menu: switch property, the require-PIN toggle, the default
 * module, notification types and the topics subscribed after a sync, archived photos (listed and
 * deleted), the sync status list, sync all and the Wi-Fi-only rule.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * The main menu opened in setup; settingRow and drawerRow read their views from it, and
     * shadowOf(menu) yields the intents its taps start.
     */
    private lateinit var menu: MainMenuActivity

    @Before
    fun openSettings() {
        menu = AppStart.toMainMenu()
        // Waits until no sync runs and drains the main looper, so the drawer is read in a settled
        // state.
        idle()
        // drawerRow lays the drawer out first, because findViewHolderForAdapterPosition finds only
        // holders that have been laid out.
        drawerRow(menu, DrawerTypes.SETTINGS).performClick()
        idle()
    }

    @After
    fun stop() = AppStart.stop()

    @Test
    fun switchingPropertyRebuildsTheMenuForTheNewSitesCenters() {
        // The tap starts SwitchPropertyActivity for a result; nextStartedActivityForResult yields
        // both its intent and request code, so the test builds that activity itself and later
        // hands the result back to the menu.
        settingRow(R.string.change_property).findViewById<View>(R.id.item_cell_view).performClick()
        val started = shadowOf(menu).nextStartedActivityForResult
        assertEquals(SwitchPropertyActivity.REQUEST_CODE_SWITCH, started.requestCode)
        val switch = Robolectric.buildActivity(SwitchPropertyActivity::class.java, started.intent).setup().get()
        val sites = switch.findViewById<ListView>(R.id.site_list)
        // The adapter lists the site names in order, so performItemClick(0) picks the first one,
        // "Harbor View Residences".
        assertEquals(listOf("Harbor View Residences", "Maple Court Apartments"), (0 until sites.count).map { sites.adapter.getItem(it) })
        shadowOf(sites).performItemClick(0)
        // Polls for up to 120 seconds until the switch screen is finishing; null keeps waitFor
        // polling, true ends it.
        AppStart.waitFor(120_000) { if (switch.isFinishing) true else null }
        assertEquals(Activity.RESULT_OK, shadowOf(switch).resultCode)
        assertEquals(1002L, SessionService.currentSiteId)

        // the menu rebuilds itself: Harbor View has no turn caddy center, so make readies return
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, null)
        // Given RESULT_OK, the menu finishes and starts a new MainMenuActivity; that next started
        // intent is built into the rebuilt menu.
        assertTrue(menu.isFinishing)
        val again = Robolectric.buildActivity(MainMenuActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // drawerItems is read after the switch, so it reflects the new site's modules, and the
        // rebuilt drawer's adapter must hold exactly as many rows.
        val modules = DrawerTypes.drawerItems
        assertTrue(DrawerTypes.MAKE_READIES in modules)
        assertFalse(DrawerTypes.TURN_CADDIES in modules)
        assertEquals(modules.size, again.findViewById<RecyclerView>(R.id.left_drawer).adapter!!.itemCount)
    }

    @Test
    fun thePinIsChangedAfterTheCurrentOneAndTheRequirePinToggleSetsTheSessionValue() {
        // The change-PIN row starts PINActivity with the CHANGEPIN flag set.
        settingRow(R.string.change_pin_code).findViewById<View>(R.id.item_cell_view).performClick()
        val intent = shadowOf(menu).nextStartedActivity
        assertTrue(intent.getBooleanExtra(PINActivity.CHANGEPIN, false))
        val pin = Robolectric.buildActivity(PINActivity::class.java, intent).setup().get()
        // Idles once before typing so the PIN screen has handled whatever it posted during setup.
        ShadowLooper.idleMainLooper()
        // Four entries, each followed by idling so the screen handles it before the next: a wrong
        // current PIN, the right one (AppStart.PIN), then the new PIN twice.
        listOf("1111", AppStart.PIN, "5678", "5678").forEach {
            pin.findViewById<EditText>(R.id.dummyPin).setText(it)
            ShadowLooper.idleMainLooper()
        }
        // a wrong current PIN first: it counts as a miss and changes nothing
        assertEquals("5678", SessionService.getUserPIN())

        // Each tap on the switch flips SessionService.requirePIN, so two taps bring it back to its
        // starting value.
        val before = SessionService.requirePIN
        settingRow(R.string.require_pin).findViewById<View>(R.id.list_switch).performClick()
        assertEquals(!before, SessionService.requirePIN)
        settingRow(R.string.require_pin).findViewById<View>(R.id.list_switch).performClick()
        assertEquals(before, SessionService.requirePIN)
    }

    @Test
    fun requirePinKeepsTheValueSetAfterTheListIsScrolled() {
        val before = SessionService.requirePIN
        settingRow(R.string.require_pin).findViewById<View>(R.id.list_switch).performClick()
        // a short screen: to the end of the list and back, every row is drawn again in a recycled view
        val list = menu.findViewById<ExpandableListView>(R.id.settings_list)
        // Selecting the last row and then the first, laying out at 300 pixels high each time,
        // forces rows off screen and back, so their views are recycled.
        listOf(list.count - 1, 0).forEach { list.setSelection(it); layOut(list, 300) }
        assertEquals(!before, SessionService.requirePIN)
        // The redrawn switch must show the session value, not a state left over in the recycled
        // view.
        assertEquals(!before, settingRow(R.string.require_pin).findViewById<Switch>(R.id.list_switch).isChecked)
    }

    @Test
    fun theChosenDefaultModuleOpensFirstNextTime() {
        settingRow(R.string.change_module_label).findViewById<View>(R.id.item_cell_view).performClick()
        val change = Robolectric.buildActivity(ChangeModuleActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val modules = change.findViewById<ListView>(R.id.modules_list)
        // Finds INSPECTIONS by its adapter item rather than by a fixed position, so the order of
        // the list does not matter.
        val position = (0 until modules.count).first { modules.adapter.getItem(it) == DrawerTypes.INSPECTIONS }
        shadowOf(modules).performItemClick(position)
        assertTrue(change.isFinishing)

        // the next start of the app: no drawer item picked yet
        MainMenuActivity.selectedIndex = -1
        // A MainMenuActivity built without an intent plays the next launch; with selectedIndex
        // reset, the saved default module picks the first fragment.
        val next = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        idle()
        // single() also requires exactly one attached root fragment, and that fragment must be the
        // inspections one.
        assertTrue(next.supportFragmentManager.fragments.single { it is BaseRootFragment && !it.isDetached } is InspectionsRootFragment)
    }

    /** The default-module screen, opened from the settings list. */
    private fun openChangeModule(): ActivityController<ChangeModuleActivity> {
        // Returns the controller rather than the activity, so callers can drive pause and resume
        // themselves.
        settingRow(R.string.change_module_label).findViewById<View>(R.id.item_cell_view).performClick()
        return Robolectric.buildActivity(ChangeModuleActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
    }

    /**
     * Lists the adapter's items in order, so the results can be compared both as lists (order) and
     * as sets (membership).
     */
    private fun ListView.modules() = (0 until count).map { adapter.getItem(it) }

    @Test
    fun theModuleListKeepsItsOrderWhenTheScreenComesBack() {
        val change = openChangeModule()
        val modules = change.get().findViewById<ListView>(R.id.modules_list)
        // The non-empty check keeps an empty list from trivially passing the order comparisons
        // that follow.
        val first = modules.modules().also { assertTrue(it.isNotEmpty()) }
        // the person goes to another app and back, twice
        change.pause().resume()
        assertEquals(first, modules.modules())
        change.pause().resume()
        assertEquals(first, modules.modules())
    }

    @Test
    fun aSiteWithNoDefaultModuleYetListsTheModulesToChooseFrom() {
        // as after switching to a property for the first time: no module saved for the site yet
        RuntimeEnvironment.getApplication().getSharedPreferences("DefaultHomeOption", Context.MODE_PRIVATE).edit()
            .remove(SessionService.currentSiteId.toString()).commit()
        val change = openChangeModule().get()
        val modules = change.findViewById<ListView>(R.id.modules_list)
        assertEquals(DrawerTypes.drawerItems.toSet(), modules.modules().toSet())
        shadowOf(modules).performItemClick(modules.modules().indexOf(DrawerTypes.INSPECTIONS))
        assertTrue(change.isFinishing)
        // The choice is saved in the "DefaultHomeOption" preferences keyed by the current site id;
        // only its containing "INSPECTIONS" is checked, not the exact stored format.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("DefaultHomeOption", Context.MODE_PRIVATE)
            .getString(SessionService.currentSiteId.toString(), "")!!.contains("INSPECTIONS"))
    }

    @Test
    fun aUserWithFewerThanFourModulesOpensTheDefaultModuleScreen() {
        // a technician who may see service requests only, at a site without the other modules
        SessionService.viewMyWork = false
        SessionService.isInspectionEnabled = false
        SessionService.isTurnCaddyEnabled = false
        SessionService.isInventoryEnabled = false
        SessionService.activeModules = emptyList()
        // The user's rights row is found through userRightsPk; its make-ready and asset-record
        // rights are cleared, and update() writes them back so the drawer reads the changed
        // rights.
        greenDaoHelper.getUserRightsByPk(greenDaoHelper.getUserById(SessionService.userId)!!.userRightsPk)!!.apply {
            canViewMakeReady482 = false; canEditAndViewMakeReadyRequests455 = false
            canViewAssetRecords1270 = false; canAddAndViewAssetRecords1271 = false; canEditAndViewAssetRecords1272 = false
        }.update()
        // With those flags and rights off, only two drawer items remain, fewer than four, yet the
        // default-module screen still lists each of them.
        assertEquals(listOf(DrawerTypes.SERVICE_REQUESTS, DrawerTypes.SETTINGS), DrawerTypes.drawerItems)
        val modules = openChangeModule().get().findViewById<ListView>(R.id.modules_list)
        assertEquals(DrawerTypes.drawerItems.toSet(), modules.modules().toSet())
    }

    @Test
    fun topicsFollowTheServerAndTheNotificationTypesTurnedOff() {
        // after the initial sync: the server's topics, each subscribed as the server says
        assertEquals(mapOf("pmc1000123.workorder" to true, "pmc1000123.makeready" to true, "pmc1000123.Inspection" to true,
            "pmc1000123.emergency.assignment" to true, "pmc1000123.announcements" to false), topicOperations())

        settingRow(R.string.notifications).findViewById<View>(R.id.item_cell_view).performClick()
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        // All four notification types start checked.
        listOf(R.id.in_notification, R.id.mr_notification, R.id.sr_notification, R.id.em_notification).forEach {
            assertTrue(screen.findViewById<CheckBox>(it).isChecked)
        }
        // Unchecking inspections and saving writes "Inspection," to NotificationExclude and
        // unsubscribes only that topic; the work-order topic stays subscribed.
        screen.findViewById<CheckBox>(R.id.in_notification).performClick()
        screen.findViewById<View>(R.id.save_button).performClick()
        assertEquals("Inspection,", RuntimeEnvironment.getApplication().getSharedPreferences("DefaultHomeOption", Context.MODE_PRIVATE).getString("NotificationExclude", null))
        assertEquals(false, topicOperations()["pmc1000123.Inspection"])
        assertEquals(true, topicOperations()["pmc1000123.workorder"])
    }

    @Test
    fun archivedPhotosAreListedAndTheSelectedOnesDeleted() {
        val photos = DBSessionService.session.oneSiteImageDocumentDao
        // Two three-byte files are written in the activity's files directory, and each path is
        // stored as an image document marked for sync.
        val paths = (1..2).map { n -> File(menu.filesDir, "photo$n.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path }
        paths.forEach { p -> photos.insert(OneSiteImageDocument().apply { markedForSync = true; path = p }) }

        settingRow(R.string.archived_photos).findViewById<View>(R.id.item_cell_view).performClick()
        ShadowLooper.idleMainLooper()
        // The archive fragment is a child of one of the menu's fragments, so the child managers
        // are flattened; single() requires exactly one.
        val archive = menu.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ArchivedPhotosFragment>().single()
        val grid = archive.requireView().findViewById<GridView>(R.id.image_grid_view)
        // Lays out the whole window so that the grid creates its item views before it is counted
        // and clicked.
        layOut(menu.window.decorView)
        assertEquals(2, grid.adapter.count)

        // Selecting position 1 and tapping delete removes the second photo's row; the first path
        // remains and the grid drops to one item.
        shadowOf(grid).performItemClick(1)
        archive.requireView().findViewById<View>(R.id.delete_button).performClick()
        assertEquals(listOf(paths[0]), photos.loadAll().map { it.path })
        assertEquals(1, grid.adapter.count)
    }

    @Test
    fun syncStatusListsWhatAwaitsUploadAndSyncAllSendsIt() {
        val dao = DBSessionService.session.oneSiteWorkOrderDao
        // Takes the first non-make-ready order that has a priority and marks it for sync, so the
        // status screen has something waiting for upload.
        val order = dao.queryBuilder().where(OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder.eq(false), OneSiteWorkOrderDao.Properties.Priority.isNotNull).list().first()
        order.markedForSync = true
        dao.update(order)

        val openStatus = {
            settingRow(R.string.sync_status).findViewById<View>(R.id.item_cell_view).performClick()
            ShadowLooper.idleMainLooper()
            menu.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SyncStatusFragment>().single()
        }
        // openStatus taps the row, drains the main looper and returns the one SyncStatusFragment;
        // the test calls it again when the screen has closed itself.
        var status = openStatus()
        val list = status.requireView().findViewById<ListView>(R.id.settings_status_list)
        // The first status row is the service request title, and the list holds two rows.
        assertEquals(menu.getString(R.string.drawer_title_servicerequest), list.adapter.getItem(0))
        assertEquals(2, list.adapter.count)

        // the screen refuses Sync all while another sync runs (a person sees "sync running" and waits)
        AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }
        status.syncAll()
        // the order is sent and, the sync over, the status screen closes itself (and lets go of its sync
        // listener); a sync that started at the tap's moment refused Sync all too, and closed the screen
        // at its end with the order still waiting: the person opens it again and taps once more
        AppStart.waitFor(120_000) {
            // refresh reloads the order from the database, so markedForSync shows what the sync
            // wrote.
            dao.refresh(order)
            when {
                // Keeps waiting while the screen is still attached or any sync is still running.
                status.isAdded || SyncService.isSyncRunning -> null
                // Done once the order no longer waits for upload.
                !order.markedForSync -> true
                else -> { status = openStatus(); status.syncAll(); null }
            }
        }
    }

    @Test
    fun wifiOnlySyncWaitsForWifi() {
        // Tapping the Wi-Fi switch sets isSyncWIFIOnly, which the session then reports.
        settingRow(R.string.setting_sync_over_wifi).findViewById<View>(R.id.list_switch).performClick()
        assertTrue(SessionService.isSyncWIFIOnly)
        try {
            // on the mobile network only: the sync is refused
            assertTrue(sync(SyncService.SyncType.ServiceRequest) is SyncBase.SyncStatus.Failed)
            val cm = menu.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The shadow connectivity manager now reports connected Wi-Fi, so the same
            // service-request sync succeeds.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            assertTrue(sync(SyncService.SyncType.ServiceRequest) is SyncBase.SyncStatus.Success)
        } finally {
            // Turns Wi-Fi-only off again whether or not the asserts above passed.
            SessionService.isSyncWIFIOnly = false
        }
    }

    /** Runs a sync as the screens start it and answers how it ended. */
    private fun sync(type: SyncService.SyncType): SyncBase.SyncStatus {
        // Set by the listener's completion or failure callback and polled by waitFor; it stays
        // null until the sync ends.
        var end: SyncBase.SyncStatus? = null
        // Only the two end callbacks record anything; start and progress reports are ignored.
        val listener = object : SyncListener {
            override fun syncStarted(syncType: SyncService.SyncType, message: String) {}
            override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {}
            override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) { end = syncStatus }
            override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) { end = syncStatus }
        }
        SyncService.startSync(type, true, listener)
        // Waits up to 60 seconds for the sync to end, then returns its Success or Failed status.
        return AppStart.waitFor(60_000) { end }
    }

    /** The last subscribe (true) or unsubscribe (false) the app logged for each topic as it called the messaging client. */
    private fun topicOperations(): Map<String, Boolean> =
        ShadowLog.getLogsForTag("TOPIC").map { it.msg }.associate {
            // associate keeps the last pair for a repeated key, so each topic maps to its latest
            // operation. A message without the "Subscribe to " prefix counts as an unsubscribe,
            // and removePrefix leaves text without its prefix unchanged.
            if (it.startsWith("Subscribe to ")) it.removePrefix("Subscribe to ") to true else it.removePrefix("Unsubscribe from ") to false
        }

    /**
     * Waits up to 60 seconds for any running sync to end, then drains the main looper.
     */
    private fun idle() {
        AppStart.waitFor(60_000) { if (SyncService.isSyncRunning) null else true }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Lays the drawer out, then takes the holder at the type's index in drawerItems; a type
     * missing from the drawer makes the !! throw.
     */
    private fun drawerRow(menu: MainMenuActivity, type: DrawerTypes): View {
        val drawer = menu.findViewById<RecyclerView>(R.id.left_drawer)
        layOut(drawer)
        return drawer.findViewHolderForAdapterPosition(DrawerTypes.drawerItems.indexOf(type))!!.itemView
    }

    /** The settings list row titled [title], laid out as on a phone, once the list (built off the main thread) shows it. */
    private fun settingRow(title: Int): View = AppStart.waitFor {
        // Each poll reads the list again and lays out the window; the answer stays null, so
        // polling goes on, until a laid-out row shows a visible title or toggle title equal to the
        // string. Rows beyond the 4000-pixel layout are never children, so they are never found.
        val list = menu.findViewById<ExpandableListView>(R.id.settings_list)
        layOut(menu.window.decorView)
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
            listOf(R.id.list_title, R.id.list_toggle_title).any { row.findViewById<TextView>(it)?.text == menu.getString(title) && row.findViewById<View>(it).isShown }
        }
    }

    /**
     * Measures exactly 1080 pixels wide by the given height; the default of 4000 fits the whole
     * settings list, while 300 makes a short screen.
     */
    private fun layOut(view: View, height: Int = 4000) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, height)
    }
}
