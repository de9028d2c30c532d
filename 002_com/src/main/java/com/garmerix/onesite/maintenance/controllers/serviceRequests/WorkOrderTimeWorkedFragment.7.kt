package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.widget.Switch
import android.widget.Toast
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.base.SyncActivity
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyByUnitDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyDetailFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.SaveMakeReadyListener
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.ArrayList
import java.util.Date

/**
 * Records time worked on a work order and can mark it complete, then returns to the screen for the
 * make ready or service request it belongs to.
 */
class WorkOrderTimeWorkedFragment : BaseFragment(), TextWatcher, OnBackPressed, DatePickerDialog.OnDateSetListener, WorkOrderRequired {
    lateinit var workOrder: OneSiteWorkOrder

    private var mAttributeFrameLayoutContainerId: Int = 0
    private var mOneSiteWorkLog: OneSiteWorkLog? = null

    private var mWorkOrderFromMakereadyByUnit: Boolean = false

    private var mMarkedSwitch: Switch? = null

    private var mListener: SaveMakeReadyListener? = null

    private var errorFieldList: ArrayList<String>? = null

    private val mSyncListener = object : SyncListener{

        override fun syncDidStart(): Boolean {
            return true
        }

        override fun syncDidFinish(success: Boolean) {
            // Sync callbacks may arrive off the main thread, so UI work is posted to the main
            // looper. The listener removes itself first so that a later sync does not run
            // finishWorkLog again for this save.
            Handler(Looper.getMainLooper()).post {
                SyncService.removeSyncServiceListener(this)

                finishWorkLog()
            }
        }
    }

    private fun finishWorkLog() {
        Analytics.logEvent("SaveWorkOrderTime")

        // A null switch counts as unchecked, so the work order is treated as saved, not completed.
        if (mMarkedSwitch?.isChecked.isTrue()) {
            Toast.makeText(appContext, getString(R.string.work_order_complete_acknowledge), Toast.LENGTH_LONG).show()

            // A positive makeReadyId ties the work order to a make ready. Otherwise the service
            // request completion screen is shown for this work order id.
            if (workOrder.makeReadyId > 0) {
                if (isTablet()) {
                    if (NetworkService.isNetworkAvailable()) {
                        // The download speed is measured before hasRequiredSpeed is read. Its
                        // return value is not used.
                        NetworkSpeedService.sharedInstance().getDownloadSpeed();
                        // Only an explicit false shows the low-speed prompt. Any other value
                        // starts the make-ready sync without asking.
                        if (NetworkSpeedService.sharedInstance().hasRequiredSpeed == false) {
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage(R.string.lowNetworkSpeed)
                                    .setPositiveButton(R.string.yes, { di, i ->
                                        (activity as? MainMenuActivity)?.startSync(SyncService.SyncType.MakeReady, false)
                                    })
                                    .setNegativeButton(R.string.no, null).show()
                        } else{
                            (activity as? MainMenuActivity)?.startSync(SyncService.SyncType.MakeReady, false)
                        }
                    }
                    // Runs whether or not a sync was started or the prompt was answered, so the
                    // view can close while the dialog is still showing.
                    closeView()
                }
                else {
                    if (mWorkOrderFromMakereadyByUnit) {
                        if (NetworkService.isNetworkAvailable()) {
                            NetworkSpeedService.sharedInstance().getDownloadSpeed();
                            if (NetworkSpeedService.sharedInstance().hasRequiredSpeed == false) {
                                val builder = AlertDialog.Builder(activity)
                                builder.setMessage(R.string.lowNetworkSpeed)
                                    .setPositiveButton(R.string.yes, { dialog, which ->
                                                (activity as? MainMenuActivity)?.startSync(SyncService.SyncType.MakeReady, false)
                                            })
                                    .setNegativeButton(R.string.no, null).show()
                            }
                            else{
                                (activity as? MainMenuActivity)?.startSync(SyncService.SyncType.MakeReady, false)
                            }
                        }

                        (activity as BoardViewActivity).popToMakeReaddiesByUnitRoot()
                    } else {
                        if (NetworkService.isNetworkAvailable()) {
                            NetworkSpeedService.sharedInstance().getDownloadSpeed();
                            if (NetworkSpeedService.sharedInstance().hasRequiredSpeed == false) {
                                val builder = AlertDialog.Builder(activity)
                                builder.setMessage(R.string.lowNetworkSpeed)
                                    .setPositiveButton(R.string.yes, { dialog, which ->
                                        (activity as? MainMenuActivity)?.startSync(SyncService.SyncType.MakeReady, false)
                                    })
                                    .setNegativeButton(R.string.no, null).show()
                            }
                            else{
                                (activity as? MainMenuActivity)?.startSync(SyncService.SyncType.MakeReady, false)
                            }
                        }

                        // Removes two back-stack entries, not just this fragment's.
                        supportFragmentManager?.popBackStack()
                        supportFragmentManager?.popBackStack()
                    }
                }
            } else {
                val fragment = ServiceRequestCompleteFragment.newInstance(workOrder.id.toString())

                if (isTablet()) {
                    replaceFragment(R.id.servicerequests_detail_content_frame, fragment)
                } else {
                    replaceFragment(R.id.servicerequests_content_frame, fragment, fm = fragment.TAG)
                }
            }
        } else{
            Toast.makeText(appContext, R.string.work_order_save_time_acknowledge, Toast.LENGTH_SHORT).show()

            if(NetworkService.isNetworkAvailable()) {
                if (workOrder.makeReadyId > 0) {
                    NetworkSpeedService.sharedInstance().getDownloadSpeed();
                    if (NetworkSpeedService.sharedInstance().hasRequiredSpeed == false) {
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage(R.string.lowNetworkSpeed)
                                .setPositiveButton(R.string.yes, { dialog, which ->
                                    if (activity != null) {
                                        (activity as SyncActivity).startSync(SyncService.SyncType.MakeReady, false)
                                    } else {
                                        // If the fragment has lost its activity by the time the
                                        // user answers, the sync is started on SyncService
                                        // directly.
                                        SyncService.startSync(SyncService.SyncType.MakeReady, false)
                                    }
                                })
                                .setNegativeButton(R.string.no, null).show()
                    }
                    else{
                        (activity as SyncActivity).startSync(SyncService.SyncType.MakeReady, false)
                    }
                }
                else{
                    (activity as SyncActivity).startSync(SyncService.SyncType.ServiceRequest, false)
                }
            }

            closeView()
        }
    }

    /**
     * Flags the work order, its log and any linked service request or make ready for sync, then
     * either syncs or finishes directly.
     */
    private fun saveWorkLog() {
        if(workOrder.id != null) {
            // Reloads the work order from the database before flagging it, which replaces the
            // in-memory instance. The !! throws if the row no longer exists.
            workOrder = greenDaoHelper.getWorkOrderById(workOrder.id)!!
            workOrder.markedForSync = true
            workOrder.update()

            mOneSiteWorkLog?.markedForSync = true
            mOneSiteWorkLog?.update()
        }

        greenDaoHelper.getWorkLogImagesByWorkLogId(mOneSiteWorkLog?.pk)

        if (workOrder.serviceRequestId > 0) {
            greenDaoHelper.getServiceRequestById(workOrder.serviceRequestId)?.let {
                it.markedForSync = true
                it.update()
                Analytics.logEvent("ServiceRequest_RecordTime")
            }
        }

        if (workOrder.makeReadyId > 0) {
            greenDaoHelper.getMakeReadyById(workOrder.makeReadyId.toString())?.let {
                it.markedForSync = true
                it.update()
                Analytics.logEvent("MakeReady_RecordTime")
            }
        }

        // Completion fields are written only if the complete status row exists. Without it, the
        // work order keeps its current status.
        if (mMarkedSwitch?.isChecked.isTrue()) {
            Analytics.logEvent("CompletingWorkOrderPressingMenuButton")
            greenDaoHelper.getServiceRequestStatusById(Constants.ServiceRequestStatusComplete)?.let {
                workOrder.statusId = it.id
                workOrder.completedDateTime = Date()
                workOrder.completedBy = SessionService.getUserName()
                workOrder.markedForSync = true
                workOrder.update()

                // also mark the service request, if any, for sync
                if (workOrder.serviceRequestId > 0) {
                    greenDaoHelper.getServiceRequestById(workOrder.serviceRequestId)?.let {
                        it.markedForSync = true
                        it.update()
                        Analytics.logEvent("ServiceRequest_Complete")
                    }
                }
            }
        }

        // Sync runs only when online and the log is not billed to the resident. Otherwise
        // finishWorkLog runs at once, without waiting for any sync.
        if (NetworkService.isNetworkAvailable() && !mOneSiteWorkLog?.billResident.isTrue()) {
            if (workOrder.makeReadyId > 0) {
                // The listener is registered before the sync starts, so a sync that finishes
                // quickly still reaches finishWorkLog.
                SyncService.addSyncServiceListener(mSyncListener)
                SyncService.startSync(SyncService.SyncType.PutOnlyMakeReady, false)
            } else {
                SyncService.addSyncServiceListener(mSyncListener)
                SyncService.startSync(SyncService.SyncType.PostWorkLog, false)
            }
        } else {
            finishWorkLog()
        }
    }

    /**
     * Reverts the timer state and deletes the unsaved log, if there is one.
     */
    fun cancel() {
        // Discards unsaved in-memory changes before the timer flags are reset and written back.
        workOrder.refresh()

        // Clears the response time only when it equals this log's start time, meaning the
        // discarded log is the one that set it.
        if (workOrder.respondedTime == mOneSiteWorkLog?.workStartTime) {
            workOrder.respondedTime = null
            workOrder.respondedDate = ""
        }

        workOrder.markedActiveTimer = false
        workOrder.markedPauseTimer = false
        workOrder.update()

        //delete if exists
        mOneSiteWorkLog?.delete()

        closeView()
    }

    /**
     * On tablets the detail pane is replaced. On phones one back-stack entry is popped.
     */
    private fun closeView() {
        if (isTablet()) {
            if (workOrder.makeReadyId > 0) {
                if (mWorkOrderFromMakereadyByUnit) {
                    val makeReadyByUnitDetailFragment = MakeReadyByUnitDetailFragment()
                    makeReadyByUnitDetailFragment.workOrder = workOrder
                    makeReadyByUnitDetailFragment.setDualPane(isTablet())
                    mListener?.let {
                        makeReadyByUnitDetailFragment.setListener(it)
                    }
                    // State loss is allowed because this can run from a sync callback after the
                    // activity has saved its state.
                    supportFragmentManager?.beginTransaction()?.remove(this)?.replace(mAttributeFrameLayoutContainerId, makeReadyByUnitDetailFragment, makeReadyByUnitDetailFragment.TAG)?.addToBackStack(null)?.commitAllowingStateLoss()
                } else {
                    val makeReadyDetailFragment = MakeReadyDetailFragment()
                    makeReadyDetailFragment.setDualPane(isTablet())
                    makeReadyDetailFragment.workOrder = workOrder

                    replaceFragment(mAttributeFrameLayoutContainerId, makeReadyDetailFragment)
                }
            } else {
                val serviceRequestDetailFragment = ServiceRequestDetailFragment.newInstance()

                replaceFragment(R.id.servicerequests_detail_content_frame, serviceRequestDetailFragment)
            }
        } else {
            // popBackStack throws IllegalStateException once state is saved. That case is logged
            // and the view stays as it is.
            try {
                supportFragmentManager?.popBackStack()
            } catch (e: IllegalStateException) {
                Analytics.log("Illegal State Exception")
            }
        }
    }

    private fun addInvalidField(resourceId: Int) {
        val title = appContext.getString(resourceId)

        // Each field title is added once. A null list records nothing.
        if (!errorFieldList?.contains(title).isTrue())
            errorFieldList?.add(title)
    }

    companion object {
        val TAG: String = WorkOrderTimeWorkedFragment::class.java.simpleName
    }
}
