/*
 * Hosts either the make-ready board or the turn-caddy board, chosen by the Constants.Module passed
 * in the ARG_TYPE intent extra. onCreate sets up the toolbar with the current site's name as its
 * subtitle, then loadModule adds or reattaches the matching root fragment under that fragment's
 * TAG. Back and Up find whichever root fragment is visible and pop its child back stack; popping
 * the last child can first start a partial sync of that module. While a sync runs, a covering view
 * and a not-touchable window flag block input. Both are removed when the sync ends, and a network
 * failure shows a dialog.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.SyncActivity
import com.garmerix.onesite.maintenance.controllers.serviceRequests.WorkOrderTimeWorkedFragment
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddiesByUnitRootFragment
import com.garmerix.onesite.maintenance.listeners.DialogListener
import com.garmerix.onesite.maintenance.models.OneSiteSiteDao
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.AlertDialogFactory
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Utils

class BoardViewActivity : SyncActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    DialogListener {

    /**
     * Kept so that positiveButtonPressed can dismiss the network-failure dialog shown after a
     * failed sync.
     */
    private var mNetworkConnectionAlertDialog: AlertDialog? = null

    override val runThisSyncType: SyncService.SyncType
        get() {
            // The safe cast gives null for a missing or wrongly typed extra, and null falls
            // through to TurnCaddy like any value other than Module.MakeReady.
            val module = intent?.extras?.get(ARG_TYPE) as? Constants.Module
            return if (module == Constants.Module.MakeReady) {
                SyncService.SyncType.MakeReady
            } else {
                SyncService.SyncType.TurnCaddy
            }
        }

    /**
     * Recomputed on every access: it queries the local database for the session's site id and
     * management company, and uses the siteName of the first row queryDeep returns. With no
     * matching row it falls back to the select_a_site string.
     */
    private val propertyName: String
        get() {

            val oneSiteSiteDao = DBSessionService.getSession().oneSiteSiteDao
            val siteId = SessionService.getCurrentSiteId()
            val companyId = SessionService.getPropertyManagmentCompanyPK()

            var propertyName: String
            // Builds a raw WHERE clause. For example, site 12 and company 3 give "WHERE <siteId
            // column>=12 AND <company column>=3". The %d placeholders require both ids to be
            // integer types.
            var whereStatement = String.format(
                "WHERE %s=%d AND %s=%d",
                OneSiteSiteDao.Properties.SiteId.columnName, siteId,
                OneSiteSiteDao.Properties.PropertyManagmentCompanyPk.columnName, companyId
            )
            val entities = oneSiteSiteDao.queryDeep(whereStatement)
            if (entities.isNotEmpty()) {
                propertyName = entities[0].siteName
            } else {
                propertyName = getString(R.string.select_a_site)
            }
            return propertyName

        }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Must run before setContentView, because window features have to be requested before
        // content is added. This enables the progress spinner that syncStarted and
        // syncCompletedOrFailed toggle.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        setContentView(R.layout.activity_make_ready_board)

        val toolbar = findViewById<View>(R.id.toolbar2) as Toolbar
        setSupportActionBar(toolbar)
        // With no action bar, the Up button and the subtitle are not set up.
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
            ab.setIcon(android.R.color.transparent)
            setSubTitle("")
        }

        loadModule()
    }

    /**
     * Shows the root fragment for the module in the intent. If a fragment with that TAG already
     * exists in the fragment manager, it is reattached. Otherwise a new one is added to
     * content_frame under its TAG, so atRootFragment, onBackPressed and the pop methods can find
     * it. A missing or other module adds nothing.
     */
    fun loadModule() {
        val module = intent.extras?.get(ARG_TYPE) as? Constants.Module
        val fragmentManager = supportFragmentManager ?: return
        if (module == Constants.Module.MakeReady) {

            var fragment =
                fragmentManager.findFragmentByTag(MakeReadiesByUnitRootFragment.TAG) as? MakeReadiesByUnitRootFragment
            if (fragment != null) {
                fragmentManager.beginTransaction().attach(fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            } else {
                fragment = MakeReadiesByUnitRootFragment()
                fragmentManager.beginTransaction()
                    .add(R.id.content_frame, fragment, MakeReadiesByUnitRootFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            }

        } else if (module == Constants.Module.TurnCaddy) {

            var fragment = fragmentManager.findFragmentByTag(TurnCaddiesByUnitRootFragment.TAG) as? TurnCaddiesByUnitRootFragment
            if (fragment != null) {
                fragmentManager.beginTransaction().attach(fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            } else {
                fragment = TurnCaddiesByUnitRootFragment()
                fragmentManager.beginTransaction()
                    .add(R.id.content_frame, fragment, TurnCaddiesByUnitRootFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            }
        }
    }

    /**
     * On a root screen, Up closes the activity, but only when no sync is running. Deeper screens
     * treat Up like Back. Other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (atRootFragment()) {
                if (!SyncService.isSyncRunning)
                    finish()
            } else {
                onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /*
	* BackpressThought
	 *
	 * Check to see which Sync Root fragment is on the VISIBLE back stack. Continue the chid fragment manager to see if that
	 * root fragment is at the root level of it's fragment back stack.
	 *
	 * Return true if the root fragment is at the root aka Root Level fragment is the only fragment on the back stack OR
	 * return false if the root fragment is not at the root aka root level fragment has more than one fragment on the back
	 * stack
	 *
	 */
    /**
     * Checks the Make Ready's Root and Turn Caddy's root to see if it on it's root view
     * @return If Current view is on root view
     */
    fun atRootFragment(): Boolean {

        val makeReadyRootFragment = supportFragmentManager.findFragmentByTag(MakeReadiesByUnitRootFragment.TAG)
        val turnCaddyRootFragment = supportFragmentManager.findFragmentByTag(TurnCaddiesByUnitRootFragment.TAG)

        if (makeReadyRootFragment != null && makeReadyRootFragment.isVisible) {

            val childFragmentManager = makeReadyRootFragment.childFragmentManager

            return if (childFragmentManager.backStackEntryCount > 0) {
                false
            } else true

        } else if (turnCaddyRootFragment != null && turnCaddyRootFragment.isVisible) {

            val childFragmentManager = turnCaddyRootFragment.childFragmentManager

            return if (childFragmentManager.backStackEntryCount > 0) {
                false
            } else true

        }
        // When neither root fragment is found visible, this counts as root level, which lets Up
        // close the activity.
        return true
    }

    /**
     * Empties the make-ready root's child back stack so that its default screen shows again. Does
     * nothing if that root fragment was never added.
     */
    fun popToMakeReaddiesByUnitRoot() {
        val makeReadyRootFragment = supportFragmentManager.findFragmentByTag(MakeReadiesByUnitRootFragment.TAG)

        if (makeReadyRootFragment != null) {
            val childFragmentManager = makeReadyRootFragment.childFragmentManager
            while (childFragmentManager.backStackEntryCount > 0) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
                // popBackStackImmediate applies the pop before it returns, so the loop condition
                // reads the updated count.
                childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Works like popToMakeReaddiesByUnitRoot, but for the turn-caddy root fragment.
     */
    fun popToTurnCaddiesByUnitRoot() {
        val turnCaddyRootFragment = supportFragmentManager.findFragmentByTag(TurnCaddiesByUnitRootFragment.TAG)

        if (turnCaddyRootFragment != null) {
            val childFragmentManager = turnCaddyRootFragment.childFragmentManager
            while (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Back only pops the child back stack of the visible root fragment. On a root screen, or with
     * neither root visible, nothing happens, and super is not called, so the activity stays open.
     */
    override fun onBackPressed() {

        val makeReadyRootFragment = supportFragmentManager.findFragmentByTag(MakeReadiesByUnitRootFragment.TAG)
        val turnCaddyRootFragment = supportFragmentManager.findFragmentByTag(TurnCaddiesByUnitRootFragment.TAG)

        if (makeReadyRootFragment != null && makeReadyRootFragment.isVisible) {

            val childFragmentManager = makeReadyRootFragment.childFragmentManager

            if (childFragmentManager.backStackEntryCount > 0) {

                // A visible time-worked screen handles Back itself, and nothing is popped here.
                val currentFragment =
                    childFragmentManager.findFragmentByTag(WorkOrderTimeWorkedFragment.getTAG()) as? WorkOrderTimeWorkedFragment
                if (currentFragment != null && currentFragment.isVisible) {
                    currentFragment.onBackPressed()
                    return
                }

                // With exactly one entry left, this pop returns to the list, so a partial
                // make-ready sync is started first if one is required. For example, a count of 1
                // runs the sync check and then pops to 0, while a count of 2 only pops.
                if (childFragmentManager.backStackEntryCount == 1) {
                    if (Utils.isPartialSyncRequired(Constants.Module.MakeReady)) {
                        // The download speed is checked before getHasRequiredSpeed is read. On a
                        // slow link the user must confirm the sync, and "no" skips it. The pop
                        // below happens right away either way, without waiting for the answer.
                        NetworkSpeedService.sharedInstance().getDownloadSpeed();
                        if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {
                            AlertDialog.Builder(this)
                                .setMessage(R.string.lowNetworkSpeed)
                                .setPositiveButton(R.string.yes) { dialog, which ->
                                    startSync(
                                        SyncService.SyncType.MakeReady,
                                        false
                                    )
                                }
                                .setNegativeButton(R.string.no, null)
                                .show()
                        } else {
                            startSync(SyncService.SyncType.MakeReady, false)
                        }
                    }
                }

                // popBackStack is asynchronous, so the fragment change is applied after this
                // method returns.
                childFragmentManager.popBackStack()
                return
            }

        } else if (turnCaddyRootFragment != null && turnCaddyRootFragment.isVisible) {

            val childFragmentManager = turnCaddyRootFragment.childFragmentManager

            if (childFragmentManager.backStackEntryCount > 0) {

                // Turn caddy checks for a partial sync in the same way, but with no speed test and
                // no prompt.
                if (childFragmentManager.backStackEntryCount == 1) {
                    if (Utils.isPartialSyncRequired(Constants.Module.TurnCaddy)) {
                        startSync(SyncService.SyncType.TurnCaddy, false)
                    }
                }
                childFragmentManager.popBackStack()
            }

        }

    }

    /**
     * Sets the action bar subtitle to the current site name and refreshes the options menu. The
     * database read in propertyName runs before the try, so only exceptions from the action bar
     * are caught and printed.
     */
    fun setSubTitle(subTitle: CharSequence) {
        val s = propertyName
        try {
            val ab = supportActionBar
            ab?.subtitle = s
            invalidateOptionsMenu()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Shows the spinner and the covering sync_prevent_view, and makes the window ignore touches,
     * so the user cannot navigate during a sync. syncCompletedOrFailed undoes all three.
     */
    override fun syncStarted(syncType: SyncService.SyncType, message: String) {

        this.setProgressBarIndeterminateVisibility(true)
        this.findViewById<View>(R.id.sync_prevent_view).visibility = View.VISIBLE
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

    }

    override fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) {
        super.syncCompletedOrFailed(syncType, syncStatus)

        // The dialog appears only for network failures while the service's current sync type is
        // not Initial. Other failures only restore input.
        if (syncStatus is SyncBase.SyncStatus.Failed) {
            syncStatus.ifNetworkFailed {
                if (SyncService.syncType != SyncService.SyncType.Initial) {
                    mNetworkConnectionAlertDialog = AlertDialogFactory.getNotificationDialog(
                        R.string.network_connection_not_found_dialog_title,
                        R.string.network_notification_detail,
                        this@BoardViewActivity,
                        this@BoardViewActivity
                    )
                    mNetworkConnectionAlertDialog?.show()
                }
            }
        }

        // Runs after both success and failure, so input is restored every time a sync ends.
        this.setProgressBarIndeterminateVisibility(false)
        this.findViewById<View>(R.id.sync_prevent_view).visibility = View.GONE
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Called by the notification dialog's positive button, and dismisses the stored
     * network-failure dialog.
     */
    override fun positiveButtonPressed() {
        mNetworkConnectionAlertDialog?.dismiss()
    }

    override fun negativeButtonPressed() {
    }

    /**
     * Ignores every orientation request made through this activity, including any from its base
     * classes, so calling it has no effect.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Do nothing
    }


    companion object {
        /**
         * Intent extra key for the Constants.Module that picks which board to show. Both
         * runThisSyncType and loadModule read it.
         */
        val ARG_TYPE = "ARG_TYPE"
    }
}
