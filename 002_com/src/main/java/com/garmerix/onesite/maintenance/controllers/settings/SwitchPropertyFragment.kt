/*
 * Builds a list of sites sorted by name from GreenDaoHelper.sites. A tap shows the dialog and
 * sends GetActiveCentersRequest with ValidateSiteCenterListener, which calls
 * validateSiteCenterDone on either outcome. That step either starts an initial sync with
 * mSyncListener or finishes. The sync's completion and its failure both end in finishWithResult,
 * which sets the result and finishes SwitchPropertyActivity, or else removes this fragment. The
 * progress dialog made in onViewCreated is shared by all of these steps.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.GetActiveCentersRequest
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.RPProgressDialog

/**
 * Lists the user's properties by name. Picking one validates its centers (which makes it the
 * current site when it has the facilities center), syncs it when asked to, and ends the host
 * activity with the request code it was started with as the result.
 */
class SwitchPropertyFragment : BaseFragment() {

    companion object {
        val TAG: String = SwitchPropertyFragment::class.java.canonicalName ?: ""
    }

    /**
     * True by default; when false, validation goes straight to finishing without a sync.
     */
    private var syncProperty = true
    /**
     * When true, the result is always RESULT_OK instead of the request code from the intent.
     */
    private var settingsSwitch = false
    /**
     * Public so ShowSyncProgressDialog can show it; null until the view is created.
     */
    var mProgressDialog: ProgressDialog? = null
    /**
     * Kept so that a clicked position indexes the same sorted order the adapter shows.
     */
    private var sites: List<OneSiteSite> = emptyList()

    fun setSyncProperty(syncProperty: Boolean) {
        this.syncProperty = syncProperty
    }

    fun setSettingsSwitch(settingsSwitch: Boolean) {
        this.settingsSwitch = settingsSwitch
    }

    /**
     * Each callback hands its work to uiThread before touching the dialog or the activity.
     */
    private val mSyncListener = object : SyncListener {
        override fun syncStarted(syncType: SyncService.SyncType, message: String) {
            uiThread { ShowSyncProgressDialog(this@SwitchPropertyFragment).invoke() }
        }

        override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progress: Int, totalToComplete: Int) {
        }

        override fun syncCompleted(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Success) {
            uiThread { finishWithResult() }
        }

        // Failure ends the same way as success, so the screen closes either way.
        override fun syncFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus.Failed) {
            uiThread { finishWithResult() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.switch_property_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new dialog is made for each view and dismissed in onDestroyView.
        mProgressDialog = RPProgressDialog.getInstance(requireContext(), getString(R.string.please_wait_text))
        populateView()
    }

    override fun onDestroyView() {
        mProgressDialog?.dismiss()
        // Removing the listener stops later sync callbacks from reaching this fragment once its
        // view is gone.
        SyncService.removeSyncServiceListener(mSyncListener)
        super.onDestroyView()
    }

    private fun populateView() {
        // A null site list shows as an empty list.
        sites = (GreenDaoHelper.sites ?: emptyList()).sortedWith(SiteNameComparator())
        val listView = requireView().findViewById<ListView>(R.id.site_list)
        // Null names show as blank rows; the row order is that of sites.
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, sites.map { it.siteName ?: "" })
        listView.setOnItemClickListener { _, _, position, _ ->
            mProgressDialog?.show()
            // The request answers asynchronously through ValidateSiteCenterListener, which always
            // leads to validateSiteCenterDone.
            GetActiveCentersRequest(sites[position]).requestAsync(true, ValidateSiteCenterListener(this))
        }
    }

    fun validateSiteCenterDone() {
        uiThread {
            mProgressDialog?.dismiss()
            // A sync needs both a valid user and syncProperty; otherwise the flow finishes at
            // once.
            if (SessionService.isValidUser && syncProperty) {
                // The dialog dismissed just above shows again through syncStarted.
                SyncService.startSync(SyncService.SyncType.Initial, true, mSyncListener)
            } else {
                finishWithResult()
            }
        }
    }

    private fun finishWithResult() {
        mProgressDialog?.dismiss()
        // A detached fragment has no host to report to.
        val host = activity ?: return
        if (host is SwitchPropertyActivity) {
            // From settings the main menu rebuilds on RESULT_OK; the PIN and login screens read
            // back the request code they passed.
            host.setResult(if (settingsSwitch) Activity.RESULT_OK else host.intent.getIntExtra(SwitchPropertyActivity.ARG_REQUEST_CODE, Activity.RESULT_OK))
            host.finish()
        } else {
            // Any other host keeps running and only this fragment is removed.
            removeMe()
        }
    }
}
