/*
 * Hosts the app's main screen: a navigation drawer whose items each show a root fragment in the
 * content frame, while each root keeps its own child back stack of detail fragments. Lifecycle
 * callbacks drive the sync flow: onResume either shows a once-per-day due/overdue summary or goes
 * straight to startSync, which may first upload pending items and then, through startSyncActual,
 * runs the initial sync when no full sync has been recorded. While any sync runs, setSyncWindow
 * covers the screen and blocks touches, and the sync callbacks from the base class re-check that
 * state. Back, up and result events are routed to the visible root fragment's children, and the
 * title and default drawer module are kept in shared preferences between launches.
 */
package com.garmerix.onesite.maintenance

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garmerix.onesite.maintenance.adapters.DrawerListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.BaseRootFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.base.SyncNoNetworkDialogActivity
import com.garmerix.onesite.maintenance.controllers.TutorialFragment
import com.garmerix.onesite.maintenance.controllers.allItems.AllItemsRootFragment
import com.garmerix.onesite.maintenance.controllers.assets.AssetRetireFragment
import com.garmerix.onesite.maintenance.controllers.assets.AssetsRootFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsRootFragment
import com.garmerix.onesite.maintenance.controllers.inventory.InventoryRootFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadiesByUnitRootFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadiesRootFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestsRootFragment
import com.garmerix.onesite.maintenance.controllers.settings.DefaultModule
import com.garmerix.onesite.maintenance.controllers.settings.SwitchPropertyActivity
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddiesByUnitRootFragment
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddiesRootFragment
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.asInstance
import com.garmerix.onesite.maintenance.support.delay
import com.garmerix.onesite.maintenance.support.getResToString
import com.garmerix.onesite.maintenance.support.isEmpty
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.safeGet
import com.garmerix.onesite.maintenance.views.UnlockLockViewFragment
import com.zalsano.stratissdk.StratisSDK
import com.zalsano.stratissdk.constants.ServerEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlin.sequences.elementAt
import kotlin.text.contains

/**
 * Listens for connectivity changes and inherits the sync callbacks and startSync(type, flag) from
 * its base activity; runThisSyncType below reports Initial to that base.
 */
class MainMenuActivity : SyncNoNetworkDialogActivity(), ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Site name shown as the action bar subtitle; it is reloaded from the session in onResume and
     * replaced whenever setSubTitleString is called.
     */
    private var mSiteName: String? = null
    private val USED_INTENT = "Unknown"
    /**
     * mDrawerTitle is shown while the drawer slides, and mTitle holds the screen title so
     * onDrawerClosed can restore it and setTitle can compare against it.
     */
    var mDrawerTitle: CharSequence? = null
    var mTitle: CharSequence? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * True only while the drawer has settled open; setTitle and setSubTitleString skip their
     * updates then, and onPrepareOptionsMenu hides every action item.
     */
    var mDrawerOpen = false
    /**
     * Set from the "startSync" intent extra in onCreate; false when the extra is absent.
     */
    private var mStartSync = false
    private var LOG_TAG: String? = null
    /**
     * Registered by startSync() only when an upload-on-login is pending; whatever the upload's
     * outcome, the callback moves on to startSyncActual, which removes this listener again.
     */
    private var updateFinished: SyncCompletedOrFailedListener = object : SyncCompletedOrFailedListener() {
        override fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
            super.syncCompletedOrFailed(syncType, syncStatus)
            if (syncStatus.isSuccess) {
                startSyncActual()
            } else {
                // something went wrong with the initial sync...
                startSyncActual()
            }
        }

        override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {
            super.syncStatusChanged(syncType, message, progress, totalToComplete)
        }

        override fun syncStarted(syncType: SyncService.SyncType, message: String) {}
    }
    /**
     * Keeps onResume from scheduling the delayed title refresh more than once per activity
     * instance; it is reset only when the activity was already destroyed at the moment the refresh
     * fired.
     */
    var titleRefresh = false
    /**
     * Click handler for the sync overlay; a tap on it shows a toast saying a sync is running.
     */
    private val mSyncPreventClickListener: View.OnClickListener = View.OnClickListener {
        Toast.makeText(applicationContext, this@MainMenuActivity.getString(R.string.sync_in_progress_message), Toast.LENGTH_LONG).show()
    }

    /**
     * Mirrors the global running flag of SyncService into the overlay, so the screen state follows
     * whichever sync is active.
     */
    private fun checkSync() {
        setSyncWindow(SyncService.isSyncRunning)
    }

    /**
     * Re-checks on every sync start so the overlay appears even for syncs started elsewhere.
     */
    override fun syncStarted(syncType: SyncService.SyncType, message: String) {
        super.syncStarted(syncType, message)
        checkSync()
    }

    override fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
        super.syncCompletedOrFailed(syncType, syncStatus)
        checkSync()
        // After a sync ends the drawer adapter is told its whole data set changed, so every row is
        // rebound.
        val drawerList = findViewById<RecyclerView>(R.id.left_drawer)
        if(drawerList != null) {
            val adapter = drawerList.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    override val runThisSyncType: SyncService.SyncType
        get() = SyncService.SyncType.Initial

    /**
     * Shows or hides the half-transparent overlay, toggles FLAG_NOT_TOUCHABLE on the window and
     * locks or unlocks orientation through OrientationUtils; each step in one branch has its
     * counterpart in the other, and dropping one would leave the screen blocked or locked after a
     * sync.
     */
    fun setSyncWindow(isSyncing: Boolean) {
        if (isSyncing) {
            setProgressBarIndeterminateVisibility(true)
            val preventLayout = findViewById<RelativeLayout?>(R.id.sync_prevent_view)
            preventLayout?.alpha = .5f
            findViewById<RelativeLayout?>(R.id.sync_prevent_view)?.let {
                it.visibility = View.VISIBLE
            }
            // While this flag is set the window receives no touch events, so nothing can be tapped
            // until the false branch clears it.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            OrientationUtils.lockTabletOrientation(this)
        } else {
            setProgressBarIndeterminateVisibility(false)
            findViewById<RelativeLayout>(R.id.sync_prevent_view)?.let {
                it.visibility = View.GONE
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            OrientationUtils.unlockTabletOrientation(this)
        }
    }

    /**
     * Three routes: request code 7823 for the asset-retire result, the property-switch result, and
     * every other code, which goes to the unlock views of the visible fragments.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7823) {
            // The extra is keyed by the retire fragment's canonical class name; a null intent or a
            // missing extra reads as false, and then nothing happens.
            val returnedActivity: Boolean = data?.getBooleanExtra(AssetRetireFragment::class.java.canonicalName ?: "", false) ?: false
            if (resultCode == Activity.RESULT_OK && returnedActivity) {
                 supportFragmentManager.run {
                     // Acts only if an AssetsRootFragment is registered under its canonical-name
                     // tag; its content is replaced with a new retire screen for ASSET_ID (0 when
                     // absent) and DUPLICATE_ASSET (true when absent).
                     findFragmentByTag(AssetsRootFragment::class.java.canonicalName).asInstance<AssetsRootFragment>()?.apply {
                         replaceContentFragment(
                                 AssetRetireFragment.newInstance(isTablet, data?.getLongExtra("ASSET_ID", 0L), data!!.getBooleanExtra("DUPLICATE_ASSET", true)))
                     }
                 }
            }
        } else if (requestCode == SwitchPropertyActivity.REQUEST_CODE_SWITCH) {
            if (resultCode == Activity.RESULT_OK) {
                // After a successful property switch the activity finishes and relaunches with the
                // same intent, so onCreate and onResume run again for the new site.
                finish()
                startActivity(intent)
            }
        } else {
            // Forward the result to the unlock views of the visible fragments
            allFragments({ it is UnlockLockViewFragment }).forEach { frags ->
                frags.value.filterIsInstance<UnlockLockViewFragment>().forEach { frag ->
                    frag.unlockLockView()?.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Resolves the resource to a string so every title change goes through the CharSequence
     * overload of setTitle below.
     */
    override fun setTitle(titleId: Int) {
        setTitle(getResToString(titleId))
    }

    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or the framework throws; the
        // indeterminate progress feature backs the setProgressBarIndeterminateVisibility calls in
        // setSyncWindow.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        requestWindowFeature(Window.FEATURE_ACTION_BAR)

        setContentView(R.layout.main)
        val titleTextView = findViewById<TextView>(android.R.id.title)
        titleTextView?.ellipsize = TextUtils.TruncateAt.MIDDLE

        // Restores the title that onPause saved under the same preferences file and key.
        val prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
        if (prefs.contains(Name)) {
            val name = prefs.getString(Name, "")
            setTitle(name)
        }

        OrientationUtils.lockPhoneOrientation(this, OrientationUtils.Orientation.PORTRAIT)

        // A server URL containing "stg." selects the sandbox environment; any other URL selects
        // production.
        val env = if(SessionService.serverURL.contains("stg.")) ServerEnvironment.SANDBOX else ServerEnvironment.PROD
        val options = HashMap<String, String>()
        options.put("app", "RealPage Mobile Facilities")

        // If the package lookup throws, only the stack trace is printed and the options map has no
        // version entry.
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            options.put("version", version)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        // The toolbar becomes the support action bar before the drawer toggle is built on it.
        setSupportActionBar(toolbar)

        val actionBar: ActionBar? = this.supportActionBar
        val toolbar_text_view = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar_text_view != null)
        {
            // Expects the toolbar's first child to be its title TextView; middle ellipsizing keeps
            // both ends of a long title visible.
            val toolbar_text = (toolbar_text_view.children.elementAt(0) as TextView?)
            toolbar_text?.ellipsize = TextUtils.TruncateAt.MIDDLE
        }

        // The drawer toggle ties the toolbar's home button to this layout; its callbacks swap the
        // title and invalidate the menu so onPrepareOptionsMenu can hide or show actions.
        val mDrawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout?

        mDrawerToggle = object : ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely closed state.
             */
            override fun onDrawerClosed(view: View) {
                // Shows the screen title that setTitle recorded while the drawer was open.
                supportActionBar?.title = mTitle
                mDrawerOpen = false
                invalidateOptionsMenu()
            }

            /** Called when a drawer has settled in a completely open state.  */
            override fun onDrawerOpened(drawerView: View) {
                supportActionBar?.setTitle(getResToString(R.string.app_name))
                mDrawerOpen = true
                invalidateOptionsMenu()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                supportActionBar?.title = mDrawerTitle
                // Brings the drawer view to the front on every slide so it draws above the content
                // frame.
                findViewById<DrawerLayout>(R.id.drawer_layout)?.bringChildToFront(drawerView)
            }
        }
        // Both titles start from the activity title, which may already be the one restored from
        // preferences above.
        mDrawerTitle = title
        mTitle = mDrawerTitle
        val prevent = findViewById<RelativeLayout?>(R.id.sync_prevent_view)
        // Taps that land on the sync overlay get the sync-in-progress toast.
        prevent?.setOnClickListener(mSyncPreventClickListener)

        // The adapter and selectItem share DrawerTypes.drawerItems, so an adapter position indexes
        // drawerTypes directly.
        val drawerListAdapter = DrawerListAdapter(DrawerTypes.drawerItems, onMenuItemClicked)
        val leftDrawer = findViewById<RecyclerView?>(R.id.left_drawer)
        leftDrawer?.adapter = drawerListAdapter

        // Per-site default module, stored as JSON keyed by the site id; when nothing is stored, a
        // JSON naming SERVICE_REQUESTS is used instead.
        val DefaultHomePrefs = getSharedPreferences("DefaultHomeOption", Context.MODE_PRIVATE)
        val savedSiteId = SessionService.currentSiteId.toString()
        val defaultJson = String.format("""{ "savedSiteId": %d,
"defaultModule": "SERVICE_REQUESTS"}""",
                SessionService.currentSiteId)
        val json = DefaultHomePrefs.getString(savedSiteId, defaultJson)
        val defaultHomePrefsData = Gson().fromJson(json, DefaultModule::class.java)
        // A non-negative selectedIndex survives in the companion object from an earlier
        // selectItem, so a recreated activity keeps the last chosen drawer item rather than the
        // saved default.
        var index = selectedIndex;

        if(index < 0) {
            // With no saved entry for this site, SERVICE_REQUESTS is saved as the site's default
            // and its position is used.
            if (!DefaultHomePrefs.contains(SessionService.currentSiteId.toString()) || json.isEmpty()) {
                saveDefaultDrawerType(DrawerTypes.SERVICE_REQUESTS.name, SessionService.currentSiteId.toString(), SessionService.currentSiteId)
                index = drawerTypes.indexOf(DrawerTypes.SERVICE_REQUESTS)
            } else {
                // The saved module is matched first against the entries' names, then against their
                // titles, and falls back to position 0; a stored value that equals an item's title
                // but not its name still resolves to that item.
                index = drawerTypes.filter {it.name == defaultHomePrefsData.selectedModule }.firstOrNull()?.let { drawerTypes.indexOf(it) }
                        ?: drawerTypes.filter { it.title == defaultHomePrefsData.selectedModule }.firstOrNull()?.let { drawerTypes.indexOf(it) } ?: 0
            }
        }
        drawerListAdapter.selectPosition = index

        val extras = getIntent().extras
        if (extras != null) {
            mStartSync = extras.getBoolean("startSync", false)
        }

        // When launched with startSync set to true, a service-request sync starts right away.
        if (mStartSync) {
            startSync(SyncService.SyncType.ServiceRequest, false)
        }

        // Set the drawer toggle as the DrawerListener
        if (mDrawerLayout != null) {
            // Without this listener the toggle would not animate or react to the drawer opening
            // and closing.
            mDrawerLayout.addDrawerListener(mDrawerToggle!!)
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            // A transparent icon keeps the home area without drawing an app icon.
            actionBar.setIcon(android.R.color.transparent)
            actionBar.setDisplayShowTitleEnabled(true)
        }
        // Starts with the spinner hidden; checkSync in onStart shows it again if a sync is
        // running.
        setProgressBarIndeterminateVisibility(false)
    }

    /**
     * Each resume re-registers on the bus, clears notifications and refreshes the warning
     * settings, then either syncs at once or, on the first resume of a day for this site, shows a
     * due/overdue summary whose OK button starts the sync.
     */
    override fun onResume() {
        super.onResume()

        // Re-apply the title shortly after resuming
        if(!titleRefresh) {
            titleRefresh = true
            delay(200) {
                // A destroyed activity must not touch its views, so the flag is reset and nothing
                // else runs.
                if(isDestroyed) {
                    titleRefresh = false
                    return@delay
                }
                uiThread {
                    // Assigning the title to itself forces the bar to redraw it.
                    this@MainMenuActivity.actionBar?.title = this@MainMenuActivity.actionBar?.title //Just forces a refresh of the title
                }
            }
        }
        // Paired with the unregister in onPause, so bus events only arrive while this activity is
        // in the foreground.
        FacilitiesPlusBus.getInstance().register(this)
        val ns = Context.NOTIFICATION_SERVICE
        val nMgr = applicationContext.getSystemService(ns) as? NotificationManager
        // Clears every notification this app has posted once the main screen is in front.
        nMgr?.cancelAll()
        mSiteName = SessionService.getPropertyManagementName()
        // The resident warning is shown only for these management companies
        SessionService.setShowWarningMessage(SessionService.getLoginPMCId() == "1054426" || SessionService.getLoginPMCId() == "7175747")
        SessionService.setWarningMessage(this.resources.getString(R.string.resident_warning_message))
        // This file keeps, per site id, the day stamp of the last summary; a stamp equal to
        // today's yyyyMMdd string means the summary was already shown today.
        val preferences = app.getSharedPreferences("ItemDisplayOption", Context.MODE_PRIVATE)
        val lastSyncDate = preferences.getString(SessionService.currentSiteId.toString(), "")
        val formatter = SimpleDateFormat("yyyyMMdd")
        if (lastSyncDate != "" && lastSyncDate == formatter.format(Date())) {
            startSync()
        } else {
            // Today's stamp is written synchronously before the counts are read, so a second
            // resume on the same day skips the summary.
            preferences.edit().putString(SessionService.currentSiteId.toString(), formatter.format(Date())).commit()
            var alertMessage = ""
            val currentTechnician = greenDaoHelper.getLoggedInTechnician()
            // Without a logged-in technician, id -1 is passed to every count query.
            val technicianId: Long = currentTechnician?.id ?: -1
            val todaysDate = Date()
            // Two days ahead: 2*24*60*60*1000 = 172,800,000 ms, which fits in an Int. The due
            // counts cover now up to that moment, and the overdue counts pass null as the start
            // and now as the end.
            val tomorrowDate = Date(Date().time + 2 * 24 * 60 * 60 * 1000)
            val serviceRequestsDue = greenDaoHelper.serviceRequestWorkOrdersCountByCompleteByDate(technicianId, todaysDate, tomorrowDate)
            val serviceRequestsOverDue = greenDaoHelper.serviceRequestWorkOrdersCountByCompleteByDate(technicianId, null, todaysDate)
            val inspectionsDue = greenDaoHelper.inspectionsCountByDueDate(technicianId, todaysDate, tomorrowDate)
            val inspectionsOverDue = greenDaoHelper.inspectionsCountByDueDate(technicianId, null, todaysDate)
            val makeReadiesDue = greenDaoHelper.makeReadyWorkOrdersCountByCompleteByDate(technicianId, todaysDate, tomorrowDate)
            val makeReadiesOverDue = greenDaoHelper.makeReadyWorkOrdersCountByCompleteByDate(technicianId, null, todaysDate)

            // Each category adds at most two lines: with 3 service requests due and 1 overdue, the
            // message gets a "due in 2 days: 3" line, an "overdue: 1" line, and then a blank line
            // before the next category.
            if (serviceRequestsDue > 0){
                alertMessage = String.format("%s%s %s %d %s: %d\n", alertMessage, getString(R.string.service_requests), getString(R.string.due_in),
                        2, getString(R.string.days), serviceRequestsDue)
            }

            if (serviceRequestsOverDue > 0 ){
                alertMessage = String.format("%s%s %s: %d\n", alertMessage, getString(R.string.service_requests), getString(R.string.overdue), serviceRequestsOverDue)
            }

            if ((serviceRequestsOverDue + serviceRequestsDue) > 0){
                alertMessage = String.format("%s\n", alertMessage)
            }

            if (inspectionsDue > 0){
                alertMessage = String.format("%s%s %s %d %s: %d\n", alertMessage, getString(R.string.inspections), getString(R.string.due_in),
                        2, getString(R.string.days), inspectionsDue)
            }

            if (inspectionsOverDue > 0){
                alertMessage = String.format("%s%s %s: %d\n", alertMessage, getString(R.string.inspections), getString(R.string.overdue), inspectionsOverDue)
            }

            if ((inspectionsOverDue + inspectionsDue) > 0){
                alertMessage = String.format("%s\n", alertMessage)
            }

            if (makeReadiesDue > 0){
                alertMessage = String.format("%s%s %s %d %s: %d\n", alertMessage, getString(R.string.make_readies), getString(R.string.due_in),
                        2, getString(R.string.days), makeReadiesDue)
            }

            if (makeReadiesOverDue > 0){
                alertMessage = String.format("%s%s %s: %d\n", alertMessage, getString(R.string.make_readies), getString(R.string.overdue), makeReadiesOverDue)
            }
            // The dialog appears only when some count is positive, and the sync starts when OK is
            // pressed; with all counts at zero the sync starts straight away.
            if (serviceRequestsDue + serviceRequestsOverDue + inspectionsDue + inspectionsOverDue + makeReadiesDue + makeReadiesOverDue > 0) {
                AlertDialog.Builder(this)
                        .setPositiveButton(R.string.ok
                        ) { dialog, _ -> startSync() }
                        .setMessage(alertMessage).show()
            } else {
                startSync()
            }

        }
    }

    /**
     * Lets other code replace the listener that startSync registers for the upload-on-login run.
     */
    fun getUpdateFinished(): SyncCompletedOrFailedListener {
        return updateFinished
    }

    fun setUpdateFinished(updateFinished: SyncCompletedOrFailedListener) {
        this.updateFinished = updateFinished
    }

    /**
     * The UploadOnLogin flag is used only once: the upload of all items runs with updateFinished
     * registered, the flag is removed, and the listener continues into startSyncActual after the
     * upload ends.
     */
    fun startSync() {
        val uploadOnLogin = SessionService.getUserPreferences().getBoolean("UploadOnLogin", false)
        if (uploadOnLogin) {
            SyncService.addSyncServiceListener(this.updateFinished)
            SyncService.startSync(SyncService.SyncType.UploadAllItems, false)
            val prefsEdit = SessionService.getUserPreferences().edit()
            prefsEdit.remove("UploadOnLogin")
            prefsEdit.apply()
        } else {
            startSyncActual()
        }
    }

    /**
     * Runs the initial sync only when no full sync has been recorded; otherwise it only lifts the
     * overlay, and only if no sync is running.
     */
    fun startSyncActual() {
        val lastSync = SessionService.getLastSync(SyncService.SyncType.All)
        if (lastSync == null) {
            SyncService.removeSyncServiceListener(updateFinished)
            // getDownloadSpeed is called before hasRequiredSpeed is read. Below the required speed
            // the user decides whether to start the initial sync anyway, and "no" leaves it
            // unstarted.
            NetworkSpeedService.sharedInstance().getDownloadSpeed()
            if (!NetworkSpeedService.sharedInstance().hasRequiredSpeed) {
                AlertDialog.Builder(this)
                        .setMessage(R.string.lowNetworkSpeed)
                        .setPositiveButton(R.string.yes
                        ) { dialog, which -> startSync(SyncService.SyncType.Initial, true) }
                        .setNegativeButton(R.string.no, null).show()
            } else {
                startSync(SyncService.SyncType.Initial, true)
            }
        } else {
            if (!SyncService.isSyncRunning){
                setSyncWindow(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        FacilitiesPlusBus.getInstance().unregister(this)
        try {
            val actionBar = this.supportActionBar
            // Keeps the current bar title so the next onCreate can restore it; commit writes it
            // synchronously before the activity leaves the foreground, and any exception only
            // prints its trace.
            mTitle = actionBar?.title
            // save the title of the page to shared preferences
            val prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString(Name, mTitle?.toString())
            //Save all preferences in a synchronous manner.
            editor.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle?.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The drawer toggle has to be told about configuration changes to keep its state in step
        // with the new configuration.
        mDrawerToggle?.onConfigurationChanged(newConfig)
    }

    /**
     * At a root screen, releasing Back asks before exiting: the positive button carries the "no"
     * text and only dismisses, while the negative "yes" button finishes the activity.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (atRootFragment()) {
                val dialog = AlertDialog.Builder(this)
                dialog.setMessage(R.string.would_you_like_to_exit_the_app)
                dialog.setPositiveButton(getString(R.string.no_nc), null)
                dialog.setNegativeButton(getString(R.string.yes_nc)) { dialog, which -> finish() }
                alertDialog = dialog.create()
                alertDialog?.show()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * invalidateOptionsMenu from the drawer callbacks lands here; every item is hidden while the
     * drawer is open and shown again once it closes. The size check is needed because a do-while
     * body runs once before its test.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // If the nav drawer is open, hide action items related to the content view
        val menuSize: Int = menu.size()
        if (menuSize > 0) {
            var i = 0
            do {
                val ii = i + 1
                menu.getItem(i).isVisible = !mDrawerOpen;
                i = ii
            } while (i < menuSize)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Chooses between the drawer icon and the back arrow based on atRootFragment; no menu resource
     * is inflated, and returning true keeps the menu shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val mFragmentManager = supportFragmentManager
        val currentContent = mFragmentManager.findFragmentById(R.id.content_frame)
        val inflater = menuInflater

        val actionbar = supportActionBar
        if (atRootFragment()) {
            actionbar?.setDisplayShowHomeEnabled(false)
            mDrawerToggle?.isDrawerIndicatorEnabled = true
        } else {
            mDrawerToggle?.isDrawerIndicatorEnabled = false
            actionbar?.setDisplayShowHomeEnabled(true)
            actionbar?.setHomeAsUpIndicator(R.drawable.ic_ab_back_holo_dark)
        }

        return true
    }

    /**
     * At a root screen, Home opens or closes the drawer through the toggle, while deeper in it
     * acts as Back; either way Home is consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            if (atRootFragment()) {
                if (mDrawerToggle?.onOptionsItemSelected(item).isTrue()) {
                    return true
                }
            } else {
                onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val MyPREFERENCES = "MyPrefs"
        private val Name = "nameKey"
        private const val DefaultHomePrefs = "DefaultHomeOption"

        /**
         * Last drawer position chosen by selectItem; it lives as long as the process. -1 means
         * none has been chosen yet, and onCreate then uses the saved default module.
         */
        var selectedIndex = -1
    }

    /**
     * Passed to the drawer adapter in onCreate and called with the tapped position; the fragment
     * manager is read at call time, not at construction.
     */
    val onMenuItemClicked: (Int) -> Unit = { index ->
        val tutorialFrag = (supportFragmentManager.findFragmentByTag(TutorialFragment.TAG) as? TutorialFragment)?.apply {
            // A tutorial that is showing is marked as shown and detached, through the manager it
            // was found in, before the drawer switch. This keeps it from lingering over the next
            // screen.
            if (isVisible) {
                setShownToUser()
                this@MainMenuActivity.supportFragmentManager.beginTransaction().run {
                    detach(this@apply)
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    commit()
                }
            }
        }

        selectItem(index)
    }

    val drawerTypes: List<DrawerTypes> = DrawerTypes.drawerItems
    var stratisAPI: StratisSDK? = null

    /**
     * Switches the content frame to the root of the chosen drawer item. Every root is detached,
     * then the chosen root is reattached if a fragment is found for its class, or a new one is
     * added under its TAG; reattaching keeps that root's state and child back stack.
     */
    private fun selectItem(position: Int) {
        selectedIndex = position

        var fragmentManager: FragmentManager = supportFragmentManager

        // The position is also stored in the session as the tab number.
        SessionService.setTabNumber(position);

        // If safeGet yields null for this position, the first drawer item is used.
        val newFragClazz = (drawerTypes.safeGet(position) ?: drawerTypes[0])

        detachAllRootFragments()

        // A new root instance is built even when an existing one gets reattached; in that case
        // only its class is used.
        val rootFragment = newFragClazz.rootFragType.rootFragmentClass()
        val rootCls = rootFragment.javaClass
        val rootFragmentByTag = findFragmentByTag(rootCls)

        setTitle(newFragClazz.title)
        Analytics.logEvent(newFragClazz.logEventString)

        if (rootFragmentByTag != null) {
            // Transactions commit asynchronously, so the detaches above run before this attach or
            // add, in commit order.
            fragmentManager.beginTransaction()
                .attach(rootFragmentByTag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
        } else {
            fragmentManager.beginTransaction()
                .add(R.id.content_frame, rootFragment, rootFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
        }
        // close the drawer
        val left = findViewById<RecyclerView?>(R.id.left_drawer)
        left?.let {
            // Closing the drawer after switching fires onDrawerClosed, which shows the title just
            // set.
            findViewById<DrawerLayout?>(R.id.drawer_layout)?.closeDrawer(it)
        }
    }

    /**
     * Records the title in mTitle even while the drawer is open, so onDrawerClosed can show it
     * later. The toolbar is only touched when the title differs from the bar's current title and
     * is not the app name.
     */
    override fun setTitle(title: CharSequence?) {
        val actionBar: ActionBar? = supportActionBar
        mTitle = title
        if (mDrawerOpen) {
            return
        } else if ((actionBar?.title != mTitle) && (mTitle != getString(R.string.app_name))) {
            try {
                val toolbar = findViewById<Toolbar?>(R.id.toolbar)
                toolbar?.setTitle(mTitle)
                // The toolbar is set as the support action bar again after its title changes, and
                // the site name is reapplied as the subtitle.
                setSupportActionBar(toolbar)
                this.setSubTitleString(mSiteName, false)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setSubTitle(subTitle: CharSequence, invalidate: Boolean = true) {
        setSubTitleString(subTitle.toString(), invalidate)
    }

    /**
     * Stores the subtitle first, then leaves the bar alone while the drawer is open or when it
     * already shows this value; with default arguments, the current site name is reapplied.
     */
    fun setSubTitleString(subTitle: String? = mSiteName, invalidate: Boolean = true) {
        val actionBar: ActionBar? = supportActionBar
        mSiteName = subTitle
        if (mDrawerOpen) {
            return
        } else if (actionBar?.subtitle == mSiteName) {
            return
        } else {
            if (actionBar != null) {
                try {
                    actionBar.subtitle = mSiteName
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-checks on every start, so the overlay matches a sync that started or ended while the
        // screen was stopped.
        checkSync()
    }

    /**
     * Callback for requestPermissions()
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Forwards permission results to the unlock views of visible fragments, the same way
        // onActivityResult forwards request codes it does not handle itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        allFragments({ it is UnlockLockViewFragment }).forEach { frags ->
            frags.value.filterIsInstance<UnlockLockViewFragment>().forEach { frag ->
                frag.unlockLockView()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /***Utility**/

    /**
     * Returns a map of a parent fragments and all sub-fragments of those parent fragments stored in the Main Activity's [supportFragmentManager]
     */
    fun allFragments(tryThis: (BaseFragment) -> Boolean = { v -> v.isVisible }, parentFragments: (BaseRootFragment) -> Boolean = { v -> v.isVisible }) =
        mutableMapOf<BaseRootFragment, List<BaseFragment>>().let { output ->
            supportFragmentManager.fragments.forEach { parentFrag ->
                if (parentFrag is BaseRootFragment && parentFragments(parentFrag)) {
                    // Each visible root maps to the child BaseFragments in its own child manager
                    // that pass tryThis; a root with no matches maps to an empty list.
                    output[parentFrag] = ( output[parentFrag]?.toMutableList() ?: mutableListOf()).apply {
                        parentFrag.childFragmentManager.fragments.forEach {
                            if (it is BaseFragment && tryThis(it)) {
                                add(it)
                            }
                        }
                    }
                }
            }
            output
        }

    /**
     * Returns the first sub-fragment of the visible BaseRootFragment in [supportFragmentManager] that matches [tryThis], or null.
     */
    fun firstSubFragmentOrNull(tryThis: (BaseFragment) -> Boolean = { v -> v.isVisible }): BaseFragment? =
        supportFragmentManager.fragments.firstOrNull { it is BaseRootFragment && it.isVisible }?.childFragmentManager?.
            fragments?.firstOrNull { it is BaseFragment && tryThis(it) } as? BaseFragment

    /**
     * Only the first visible root fragment with entries on its child back stack handles Back; if
     * no root has any, the default handling runs.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments.forEach {
            if(it is BaseRootFragment && it.isVisible) {
                val manager = it.childFragmentManager
                if (manager.backStackEntryCount > 0) {
                    var drawerType = DrawerTypes.getDrawerByRootFragType(it::class.java)
                    when(manager.backStackEntryCount) {
                        // With one entry left, or two when the root's tag contains "makeread" in
                        // any case, a partial sync of the drawer type's module and sync type
                        // starts whenever Utils.isPartialSyncRequired says so.
                        1, 2 -> {
                            if(manager.backStackEntryCount == 1 || it.tag?.contains("makeread", true) == true) {
                                drawerType.module?.let { module ->
                                    drawerType?.syncType?.let { syncType ->
                                        if (Utils.isPartialSyncRequired(module)) {
                                            startSync(syncType, true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Back then goes to the first visible child: an OnBackPressed fragment handles
                    // it itself, a BaseFragment pops only when isBackPressAllowed is true, and any
                    // other fragment is popped.
                    val frag = manager.fragments.firstOrNull{fragment -> fragment?.isVisible ?: false }
                    when(frag) {
                        is OnBackPressed -> {
                            frag.onBackPressed()
                        }

                        is BaseFragment -> {
                            if (frag.isBackPressAllowed()) {
                                manager.popBackStack()
                            }
                        }
                        else -> { manager.popBackStack() }
                    }
                    // Returning here keeps later roots and the default handler from acting on the
                    // same Back press.
                    return
                }
            }
        }
        super.onBackPressed()
    }

    // Methods for popping to fragments in those fragment's containers using the supportFragmentManager from the MainActivity
    fun <T: BaseRootFragment> getRootFragment(rootClazz: Class<T>): T? = findFragmentByTag(rootClazz)

    /**
     * Each popTo wrapper clears one root's child stack; popToTurnCaddiesRoot also starts a
     * TurnCaddy sync afterwards.
     */
    fun poToAllItemsRoot() = popTo(AllItemsRootFragment::class.java)

    fun popToInspectionsRoot() = popTo(InspectionsRootFragment::class.java)

    fun popToServiceRequestsRoot() = popTo(ServiceRequestsRootFragment::class.java)

    fun popToMakeReaddiesRoot() = popTo(MakeReadiesRootFragment::class.java)

    fun popToMakeReaddiesByUnitRoot() = popTo(MakeReadiesByUnitRootFragment::class.java)

    fun popToTurnCaddiesRoot() {
        popTo(TurnCaddiesRootFragment::class.java)
        startSync(SyncService.SyncType.TurnCaddy, false)
    }

    fun popToTurnCaddiesByUnitRoot() = popTo(TurnCaddiesByUnitRootFragment::class.java)

    fun popToAssetsRoot() = popTo(AssetsRootFragment::class.java)

    fun popToInventoryRoot() = popTo(InventoryRootFragment::class.java)

    fun popTo(clazz: Class<out BaseRootFragment>) {
        // The root is matched by canonical class name, and nothing happens if no fragment of that
        // class exists. Popping with a null name and INCLUSIVE empties the stack, and the loop
        // repeats until no entry remains.
        supportFragmentManager.fragments.firstOrNull { (it::class.java.canonicalName ?: "") == clazz.canonicalName }?.let {
            it.childFragmentManager.apply {
                while(backStackEntryCount > 0) popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    // Methods for detaching
    protected fun detachAllRootFragments() {

        // Each root is detached in its own asynchronous transaction; detached roots keep their
        // state, so selectItem can reattach them later.
        val supportFragmentManager = supportFragmentManager
        val fragments = supportFragmentManager.fragments
        for (i in fragments.indices) {
            val fragment = fragments[i]
            if (fragment is BaseRootFragment) {
                supportFragmentManager.beginTransaction()
                    .detach(fragment)
                    .commit()
            }
        }
    }

    /**
     * True unless some visible root fragment has child back stack entries; with no fragments at
     * all it returns true.
     */
    fun atRootFragment(): Boolean {

        var atRoot = true

        val supportFragmentManager = supportFragmentManager
        val fragments = supportFragmentManager.fragments
        for (i in fragments.indices) {
            val fragment = fragments[i]
            if (fragment is BaseRootFragment) {
                if (fragment.isVisible) {
                    val manager = fragment.childFragmentManager
                    if (manager.backStackEntryCount > 0) {
                        atRoot = false
                    }
                }
            }
        }
        return atRoot
    }

    /**
     * Stores the module name and site id as JSON under the site key, the format onCreate reads
     * back through Gson into DefaultModule.
     */
    private fun saveDefaultDrawerType(drawerTypes: String, siteIdKey: String, siteId: Long) {

        val defaultSite = DefaultModule()
        defaultSite.selectedModule = drawerTypes
        defaultSite.savedSiteId = siteId

        val g = Gson()

        val preferences = getSharedPreferences(DefaultHomePrefs, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(siteIdKey, g.toJson(defaultSite))
        editor.apply()
        editor.commit()
    }
}
