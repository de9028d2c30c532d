/*
 * Shows the settings screen as an expandable list of grouped setting items and sends each tap to a
 * screen or action. onCreateView inflates the layout, and onViewCreated wires the logout button
 * and the group-click handler. Each onResume and each finished sync calls populateView, which
 * builds the group map in a coroutine, then installs a fresh adapter and expands every group.
 * Detail screens open inside a child frame on tablets. On phones they replace the main settings
 * frame and add a back stack entry, and onPause removes the tablet detail fragments again.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentTransaction

import com.crittercism.app.Crittercism
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter
import com.garmerix.onesite.maintenance.base.SyncFragment
import com.garmerix.onesite.maintenance.controllers.authentication.PINActivity
import com.garmerix.onesite.maintenance.controllers.authentication.PINFragment
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.models.ArchivePhotos
import com.garmerix.onesite.maintenance.models.ChangeDefaultModule
import com.garmerix.onesite.maintenance.models.ChangePIN
import com.garmerix.onesite.maintenance.models.ChangePropery
import com.garmerix.onesite.maintenance.models.CopyPhotos
import com.garmerix.onesite.maintenance.models.Notifications
import com.garmerix.onesite.maintenance.models.PhotosHighRes
import com.garmerix.onesite.maintenance.models.PhotosWifiOnly
import com.garmerix.onesite.maintenance.models.RequirePIN
import com.garmerix.onesite.maintenance.models.SettingItem
import com.garmerix.onesite.maintenance.models.SyncData
import com.garmerix.onesite.maintenance.models.SyncStatus
import com.garmerix.onesite.maintenance.models.Version
import com.garmerix.onesite.maintenance.models.WifiOnly
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.views.CustomExpandableListView

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Extends SyncFragment, naming Initial as its sync type and rebuilding the list in
 * syncCompletedOrFailed.
 */
class SettingsFragment : SyncFragment() {
    /**
     * Replaced on every populateView run and read there for groupCount, so it stays null until the
     * first rebuild reaches the UI block.
     */
    private var mAdapter: SettingExpandableListAdapter? = null
    /**
     * Set in onCreateView; the change-property toasts use it, so they rely on the view having been
     * created first.
     */
    private var mApplicationContext: Context? = null

    /**
     * Maps a group title to its items; the LinkedHashMap's insertion order is the order the groups
     * appear in. populateView assigns a new map on each run instead of clearing this one.
     */
    private var mItems = LinkedHashMap<String, List<SettingItem>>()
    /**
     * Returning true marks every header click as handled, so the list never runs its default
     * collapse on a tap; combined with expandGroup in populateView, all groups stay open.
     */
    private val mOnGroupClickListener = ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id -> true }

    /**
     * change PIN button click
     */
    private val mChangePINSettingClickListener = View.OnClickListener {
        Analytics.logEvent("ChangingPin")

        // Tablets show the PIN screen in the settings detail frame through the child fragment
        // manager, with no back stack entry; phones start PINActivity with CHANGEPIN set to true
        // instead.
        if (isTablet) {
            val pinFragment = PINFragment.newInstance(true, false)
            childFragmentManager.beginTransaction().replace(R.id.settings_detail_content_frame, pinFragment, PINFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
        } else {
            val intent = Intent(activity, PINActivity::class.java)
            intent.putExtra(PINActivity.CHANGEPIN, true)
            startActivity(intent)
        }
    }
    /**
     * Logs out, unless a sync is running or a work log timer is still active
     */
    private val mLogoutSettingClickListener = View.OnClickListener {
        // Checked first, so a running sync blocks logout even when no work log timer is active.
        if (SyncService.isSyncRunning) {
            Toast.makeText(appContext, "SyncTask is in progress, please wait until sync finishes.", Toast.LENGTH_SHORT).show()
        } else {
            val workOrdersCount = greenDaoHelper.hasActiveWorkOrder

            // Any count above zero shows the blocking dialog and leaves the session untouched.
            if (workOrdersCount > 0) {
                initWorkOrderDialog()
            } else {
                // Teardown order: end the "login" transaction, call setSyncWindow(true) when the
                // host is a MainMenuActivity (the safe cast skips it otherwise), then log out
                // through SessionService.
                Crittercism.endTransaction("login")
                val activity = activity
                val mainMenuActivity = activity as? com.garmerix.onesite.maintenance.MainMenuActivity
                        ?: null
                mainMenuActivity?.setSyncWindow(true)
                SessionService.logOut(baseActivity, true)
            }
        }
    }

    /**
     * Tells the user to stop all running work log timers before logging out
     */
    private fun initWorkOrderDialog() {
        // The dialog cannot be cancelled, so the only way out is the positive button; its handler
        // does nothing beyond the default dismissal.
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Work Log timer is currently in progress")
        builder.setMessage("Please end all work log timers to log out.")
        builder.setPositiveButton(android.R.string.yes) { dialog, which -> }
        builder.setCancelable(false)
        builder.show()
    }

    private val mPhotoArchivedSettingClickListener = View.OnClickListener {
        // The lookup result is used only on the phone path, because tablets always build a fresh
        // fragment.
        val archivedPhotosFragment = childFragmentManager.findFragmentByTag(ArchivedPhotosFragment.TAG)
        val photosFrag = if (archivedPhotosFragment is ArchivedPhotosFragment) archivedPhotosFragment else null

        // Tablets replace the child detail frame and add no back stack entry. Phones reattach the
        // tagged fragment if the lookup found one, otherwise they replace settings_content_frame;
        // both phone paths add a back stack entry so Back returns to the list.
        if (isTablet) {
            val frag = ArchivedPhotosFragment()
            frag.dualPane = isTablet

            childFragmentManager.beginTransaction().replace(R.id.settings_detail_content_frame, frag, ArchivedPhotosFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
        } else {
            if (photosFrag != null) {
                photosFrag.dualPane = isTablet
                val supportFragmentManager = supportFragmentManager
                supportFragmentManager?.beginTransaction()?.attach(photosFrag)?.
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.
                    addToBackStack(ArchivedPhotosFragment.TAG)?.commit()
            } else {
                val frag = ArchivedPhotosFragment()
                frag.dualPane = isTablet
                val supportFragmentManager = supportFragmentManager
                supportFragmentManager?.beginTransaction()?.replace(R.id.settings_content_frame, frag, ArchivedPhotosFragment.TAG)?.
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.addToBackStack(ArchivedPhotosFragment.TAG)?.commit()
            }
        }
    }
    private val mSyncStatusSettingClickListener = View.OnClickListener {
        // Follows the same split as the archived photos listener, but the phone path runs its
        // transactions through fragmentManager.
        val frag = childFragmentManager.findFragmentByTag(SyncStatusFragment.TAG)
        val syncFrag = if (frag is SyncStatusFragment) frag else null

        if (isTablet) {
            val frag = SyncStatusFragment()
            frag.dualPane = isTablet

            childFragmentManager.beginTransaction().replace(R.id.settings_detail_content_frame, frag, SyncStatusFragment.TAG)?.
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
        } else {
             if (syncFrag != null) {
                 syncFrag.dualPane = isTablet
                 val fragmentManager = fragmentManager
                 fragmentManager?.beginTransaction()?.attach(syncFrag)?.
                     setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.
                     addToBackStack(SyncStatusFragment.TAG)?.commit()
             } else {
                 val frag = SyncStatusFragment()
                 frag.dualPane = isTablet
                 val fragmentManager = fragmentManager
                 fragmentManager?.beginTransaction()?.replace(R.id.settings_content_frame, frag, SyncStatusFragment.TAG)?.
                     setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.addToBackStack(SyncStatusFragment.TAG)?.commit()
             }
        }
    }
    private val mChangePropertySettingClickListener = View.OnClickListener {
        // Needs a connection first and then no running sync. Each failed check shows its own toast
        // and nothing is launched.
        if (NetworkService.isNetworkAvailable()) {
            if (!SyncService.isSyncRunning) {
                // Started from the host activity, so the REQUEST_CODE_SWITCH result goes to that
                // activity's onActivityResult and not to this fragment's.
                activity?.run {
                    val intent = Intent(this, SwitchPropertyActivity::class.java)
                    intent.putExtra(SwitchPropertyActivity.ARG_REQUEST_CODE, 0)
                    intent.putExtra(SwitchPropertyActivity.IS_SETTINGS_SWITCH, true)
                    this.startActivityForResult(intent, SwitchPropertyActivity.REQUEST_CODE_SWITCH)
                }

            } else {
                Toast.makeText(mApplicationContext, R.string.sync_in_progress, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(mApplicationContext, R.string.internet_connection_available, Toast.LENGTH_LONG).show()
        }
    }
    private val mSyncOnClickListener = View.OnClickListener {
        // Speed is measured before hasRequiredSpeed is read. If the flag is false the user must
        // confirm: Yes starts the Initial sync, and No only closes the dialog.
        NetworkSpeedService.sharedInstance().getDownloadSpeed()
        if (!NetworkSpeedService.sharedInstance().hasRequiredSpeed) {
            android.app.AlertDialog.Builder(context)
                    .setMessage(R.string.lowNetworkSpeed)
                    .setPositiveButton(R.string.yes) { dialog, which ->
                        val mainMenuActivity = activity as? MainMenuActivity
                        mainMenuActivity?.startSync(SyncService.SyncType.Initial, true)
                    }
                    .setNegativeButton(R.string.no, null)
                    .show()
        } else {
            // The safe cast means the tap does nothing when the host is not a MainMenuActivity.
            val activity = activity as? MainMenuActivity
            activity?.startSync(SyncService.SyncType.Initial, true)
        }
    }

    private val mChangeModuleSettingClickListener = View.OnClickListener { view ->
        activity?.run {
            val intent = Intent(this, ChangeModuleActivity::class.java)
            startActivity(intent)
        }
    }

    private val mNotificationsSettingClickListener = View.OnClickListener {
        val activity = activity
        activity?.run {
            val intent = Intent(this, NotificationsActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Inflates the settings view
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * *
     * @return View?
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns no view when the fragment is detached. The as? LinearLayout cast also yields
        // null if the layout's root is any other type.
        val activity = activity ?: return null

        mApplicationContext = activity.applicationContext

        return inflater.inflate(R.layout.settings_fragment, container, false) as? LinearLayout
    }


    override val runThisSyncType: SyncService.SyncType
        get() = SyncService.SyncType.Initial

    override fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
        super.syncCompletedOrFailed(syncType, syncStatus)
        // The list is rebuilt after every sync outcome, success or failure. runOnUiThread keeps
        // the rebuild's start on the main thread.
        activity?.run {
            runOnUiThread { populateView() }
        }
    }

    override fun onResume() {
        super.onResume()

        // Skipped while detached. The header shows the session's full name and a fixed login
        // label.
        activity?.run {
            setTitle(getString(R.string.drawer_title_settings))
            invalidateOptionsMenu()

            val tv = view?.findViewById<TextView>(R.id.user_name)
            tv?.text = SessionService.getFullName()

            val orguser = view?.findViewById<TextView>(R.id.settings_property)
            orguser?.text = getString(R.string.user_login)
        }

        Analytics.logEvent("Settings")

        // Each resume rebuilds the whole item map and adapter, so changed values show up after
        // returning from another screen.
        populateView()
    }


    /*** Define behavior of View */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only logout and the group handler are wired here; the other listeners reach the list
        // through the items built in populateView.
        val mLogoutSettingButton = view?.findViewById<TextView>(R.id.log_out)
        mLogoutSettingButton?.setOnClickListener(mLogoutSettingClickListener)

        val expandableListAlert = view?.findViewById<CustomExpandableListView>(R.id.settings_list)
        expandableListAlert?.setOnGroupClickListener(mOnGroupClickListener)
    }

    override fun onPause() {
        super.onPause()

        // Removes the archived-photos, switch-property and PIN detail fragments, each in its own
        // commit, so none of them remains in the child frame when the screen comes back.
        val photosFrag = childFragmentManager.findFragmentByTag(ArchivedPhotosFragment.TAG)
        val archivePhotosFragment = if (photosFrag is ArchivedPhotosFragment) photosFrag else null
        val switchFrag = childFragmentManager.findFragmentByTag(SwitchPropertyFragment.TAG)
        val switchPropertyFragment = if (switchFrag is SwitchPropertyFragment) switchFrag else null
        val pinFrag = childFragmentManager.findFragmentByTag(PINFragment.TAG)
        val pinFragment = if (pinFrag is PINFragment) pinFrag else null

        if (archivePhotosFragment != null) {
            childFragmentManager.beginTransaction().remove(archivePhotosFragment).commit()
        }
        if (switchPropertyFragment != null) {
            childFragmentManager.beginTransaction().remove(switchPropertyFragment).commit()
        }
        if (pinFragment != null) {
            childFragmentManager.beginTransaction().remove(pinFragment).commit()
        }
    }

    /**
     * Register on EventBus
     */
    override fun onStart() {
        super.onStart()

        // Registering in onStart and unregistering in onStop keeps the fragment on the bus only
        // while it is started.
        FacilitiesPlusBus.getInstance().register(this)
    }

    /**
     * Unregister from EventBus
     */
    override fun onStop() {
        super.onStop()

        FacilitiesPlusBus.getInstance().unregister(this)
    }

    private fun populateView() {
        // GlobalScope is not tied to this fragment's lifecycle, so the UI block checks the
        // activity and the view before touching anything.
        GlobalScope.async {
            mItems = LinkedHashMap<String, List<SettingItem>>()

            // The group with an empty title goes in first, so it is shown at the top.
            mItems.put("", java.util.Arrays.asList<SettingItem>(
                    ChangePropery(mChangePropertySettingClickListener),
                    ChangePIN(mChangePINSettingClickListener),
                    RequirePIN(),
                    ChangeDefaultModule(mChangeModuleSettingClickListener),
                    Notifications(mNotificationsSettingClickListener)
            ))

            // Group titles come from string resources. If two titles resolved to the same text,
            // the later put would replace that group's list while keeping the first position.
            mItems.put(getString(R.string.settings_photo_options), java.util.Arrays.asList<SettingItem>(
                    PhotosHighRes(),
                    CopyPhotos(),
                    ArchivePhotos(mPhotoArchivedSettingClickListener)
            ))

            mItems.put(getString(R.string.sync), java.util.Arrays.asList<SettingItem>(
                    SyncData(mSyncOnClickListener),
                    SyncStatus(mSyncStatusSettingClickListener),
                    WifiOnly(),
                    PhotosWifiOnly()
            ))

            // A mutable list holding only the Version item.
            val otherSettings: MutableList<SettingItem> = ArrayList()
            otherSettings.add(Version())

            mItems.put(getString(R.string.other), otherSettings)

            // Everything below touches views, so it is kept inside the uiThread block, after the
            // map has been built.
            uiThread {
                activity?.run {
                    // Skips the rebuild when the list view is gone, for example after the view was
                    // destroyed.
                    if (view?.findViewById<View>(R.id.settings_list) != null) {
                        // Locks on the TAG string, so two overlapping rebuilds cannot mix one
                        // adapter swap with another's group expansion.
                        synchronized(TAG) {
                            mAdapter = SettingExpandableListAdapter(this, mItems)
                            view?.findViewById<CustomExpandableListView>(R.id.settings_list)?.setAdapter(mAdapter)

                            // Expands indices 0 to count-1. With four groups, i runs 0, 1, 2, 3
                            // and the loop stops when ++i reaches 4. The count check keeps an
                            // empty adapter from reaching expandGroup(0) through the do block.
                            var i = 0
                            val count = mAdapter!!.groupCount
                            if (count > 0) {
                                do {
                                    view?.findViewById<CustomExpandableListView>(R.id.settings_list)?.expandGroup(i)
                                } while (++i < count)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Inside a companion object, javaClass is the companion's own class, so this name ends in
         * ".Companion". populateView also uses it as a lock object.
         */
        val TAG = javaClass.canonicalName ?: ""
        val SETTINGS_STARTUP_TUTORIAL = "settings_startup_tutorial"
        val SETTINGS_INSPECTION_TUTORIAL = "settings_inspection_tutorial"
        private val FULL_SYNC_ACTION = "com.garmerix.facilities.full_sync"
    }
}
