/*
 * Gives feedback when a sync fails for network reasons, in activities built on SyncActivity. A
 * listener registered only while the activity is resumed reacts to SyncService events. A network
 * failure of the initial sync shows a toast, and other network failures show an alert dialog that
 * this class keeps. That dialog is dismissed when the user presses the positive button, when a
 * sync starts or succeeds, and before any new failure is handled.
 */
package com.garmerix.onesite.maintenance.base

import android.app.AlertDialog
import android.widget.Toast
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.listeners.DialogListener
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase.SyncStatus
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService.SyncType
import com.garmerix.onesite.maintenance.support.AlertDialogFactory

abstract class SyncNoNetworkDialogActivity : SyncActivity(), DialogListener {
    protected var mNetworkConnectionAlertDialog: AlertDialog? = null
    /**
     * This method can be called repeatedly; once the dialog is dismissed and the field cleared,
     * later calls do nothing.
     */
    protected fun clearDialog() {
        if (mNetworkConnectionAlertDialog != null) {
            mNetworkConnectionAlertDialog!!.dismiss()
            mNetworkConnectionAlertDialog = null
        }
    }

    override fun positiveButtonPressed() {
        clearDialog()
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume and removed in onPause, so no dialog or toast is created while
        // the activity is not in the foreground.
        SyncService.addSyncServiceListener(networkDialogSyncListener)
    }

    override fun onPause() {
        super.onPause()
        SyncService.removeSyncServiceListener(networkDialogSyncListener)
    }

    override fun negativeButtonPressed() {}
    private val networkDialogSyncListener: SyncListener = object : SyncListener {
        override fun syncStatusChanged(
            syncType: SyncType,
            message: String,
            progress: Int,
            totalToComplete: Int
        ) {
        }

        override fun syncFailed(
            syncType: SyncType,
            syncStatus: SyncStatus.Failed
        ) {
            // Dismisses any earlier dialog first, so at most one network dialog is kept at a time.
            clearDialog()
            // Only network failures produce feedback here; other failures just clear the dialog.
            syncStatus.ifNetworkFailed {
                if (syncType == SyncType.Initial) {
                    Toast.makeText(
                        applicationContext,
                        R.string.internet_connection_available,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // This activity is both the context and the DialogListener, so the dialog's
                    // positive button reaches positiveButtonPressed, which calls clearDialog.
                    mNetworkConnectionAlertDialog =
                        AlertDialogFactory.getNotificationDialog(
                            R.string.network_connection_not_found_dialog_title,
                            R.string.network_notification_detail,
                            this@SyncNoNetworkDialogActivity,
                            this@SyncNoNetworkDialogActivity
                        )
                    mNetworkConnectionAlertDialog?.show()
                }
            }
        }

        override fun syncCompleted(
            syncType: SyncType,
            syncStatus: SyncStatus.Success
        ) {
            // A success makes any earlier network warning out of date.
            clearDialog()
        }

        override fun syncStarted(
            syncType: SyncType,
            message: String
        ) {
            // A new sync attempt also clears a warning left from a previous failure.
            clearDialog()
        }
    }
}
