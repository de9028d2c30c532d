/*
 * Fills its labels from Current.workOrder and Current.serviceRequest on every resume and routes
 * each menu item and button to shared helpers. Most helpers push a fragment through open into the
 * frame chosen by containerId, with a back stack entry. The camera and photo helpers start
 * activities instead, and the contact helpers show dialog fragments. The time-worked path either
 * closes the running work log and opens the time-worked screen, or hosts a TimerFragment in this
 * fragment's own timer frame.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.controllers.timer.TimerFragment
import com.garmerix.onesite.maintenance.listeners.ListViewDataListener
import com.garmerix.onesite.maintenance.listeners.TimerFragmentListener
import com.garmerix.onesite.maintenance.models.formatTechnician
import com.garmerix.onesite.maintenance.servicerequest.ServiceRelatedRequestFragment
import com.garmerix.onesite.maintenance.support.ContactFragment
import com.garmerix.onesite.maintenance.support.RequestorContactFragment
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.views.SRUnlockLockView
import com.garmerix.onesite.maintenance.views.UnlockLockView
import com.garmerix.onesite.maintenance.views.UnlockLockViewFragment
import java.util.Date

/**
 * Shows the current service request and its work order (Current.serviceRequest and
 * Current.workOrder, set by the list before this opens), the unit's lock, and the ways on: edit,
 * time worked, work logs, related requests, photos, contact and complete.
 */
class ServiceRequestDetailFragment : BaseFragment(), UnlockLockViewFragment {

    /**
     * requireView throws when no view exists, so this is valid only between onCreateView and
     * onDestroyView.
     */
    override fun unlockLockView(): UnlockLockView = requireView().findViewById(R.id.unlock_lock_view)

    /**
     * Set by the host list and called on each resume, so the list's adapter data is refreshed
     * whenever this screen comes back to the front.
     */
    private var mListener: ListViewDataListener? = null

    fun setListener(listener: ListViewDataListener?) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's menu, and with it the camera and complete items, would not
        // be shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.servicerequest_detail_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu items and buttons call the same helpers, so both entry points behave alike.
        when (item.itemId) {
            R.id.menu_camera -> startCamera()
            R.id.menu_edit_servicerequest -> openEdit()
            R.id.menu_record_time -> openTimeWorked()
            R.id.menu_show_worklogs -> open(ServiceRequestTotalWorkedLogsFragment.newInstance(), ServiceRequestTotalWorkedLogsFragment.TAG)
            R.id.menu_display_related_request -> openRelated()
            R.id.menu_complete_workorder -> openComplete()
            else -> return super.onOptionsItemSelected(item)
        }
        // Only handled ids report true; any other id falls through to the base class above.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.service_request_detail_fragment, container, false)
        view.findViewById<Button>(R.id.sr_detail_edit_button).setOnClickListener { openEdit() }
        view.findViewById<Button>(R.id.sr_detail_time_worked_button).setOnClickListener { openTimeWorked() }
        view.findViewById<Button>(R.id.sr_detail_work_logs_button).setOnClickListener {
            open(ServiceRequestTotalWorkedLogsFragment.newInstance(), ServiceRequestTotalWorkedLogsFragment.TAG)
        }
        view.findViewById<Button>(R.id.sr_detail_related_button).setOnClickListener { openRelated() }
        view.findViewById<Button>(R.id.sr_detail_photos_button).setOnClickListener { openPhotos() }
        view.findViewById<Button>(R.id.sr_detail_contact_button).setOnClickListener { openContact() }
        // The requestor's name label doubles as the link to the requestor's contact sheet.
        view.findViewById<TextView>(R.id.sr_detail_requestor_tv).setOnClickListener { openRequestorContact() }
        view.findViewById<Button>(R.id.sr_detail_complete_button).setOnClickListener { openComplete() }
        return view
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.sr_detail_title)
        // Refilling on each resume shows changes made on the screens opened from here once the
        // user returns.
        populateView()
        mListener?.updateAdapterData()
    }

    private fun populateView() {
        // Before the view exists there is nothing to fill.
        val view = view ?: return
        val workOrder = Current.workOrder
        val serviceRequest = Current.serviceRequest
        view.findViewById<TextView>(R.id.sr_detail_number_tv).text = workOrder?.workOrderNumber
        // Status and priority are looked up by id; a null id or an unknown id leaves the label
        // empty.
        view.findViewById<TextView>(R.id.sr_detail_status_tv).text =
            workOrder?.statusId?.let { greenDaoHelper.getServiceRequestStatusById(it)?.name }
        view.findViewById<TextView>(R.id.sr_detail_location_tv).text = workOrder?.location
        view.findViewById<TextView>(R.id.sr_detail_issue_tv).text = workOrder?.issueName
        view.findViewById<TextView>(R.id.sr_detail_priority_tv).text =
            workOrder?.workOrderPriorityId?.let { greenDaoHelper.getPriorityById(it)?.priorityDescription }
        view.findViewById<TextView>(R.id.sr_detail_assigned_tv).text = workOrder?.let { formatTechnician(it) }
        view.findViewById<TextView>(R.id.sr_detail_requestor_tv).text = serviceRequest?.requestorName
        view.findViewById<TextView>(R.id.sr_detail_notes_tv).text = workOrder?.note

        val unlockLockView = view.findViewById<SRUnlockLockView>(R.id.unlock_lock_view)
        // The lock view needs both the request and the work order and must pass canUnlockLock. A
        // unit that is null or has no PIN code keeps the default layout.
        if (serviceRequest != null && workOrder != null && UnlockLockView.canUnlockLock(serviceRequest, workOrder)) {
            unlockLockView.visibility = View.VISIBLE
            if (workOrder.unit?.hasPinCode == true) {
                unlockLockView.makePINView()
            }
        } else {
            unlockLockView.visibility = View.GONE
        }
        // The contact button shows only when unitId finds a positive unit id.
        view.findViewById<Button>(R.id.sr_detail_contact_button).visibility =
            if (unitId() != null) View.VISIBLE else View.GONE
    }

    /**
     * On a tablet, screens open in the detail frame beside the list; on a phone, they replace the
     * whole content frame.
     */
    private fun containerId(): Int =
        if (isTablet) R.id.servicerequests_detail_content_frame else R.id.servicerequests_content_frame

    private fun open(fragment: androidx.fragment.app.Fragment, tag: String) {
        // With no fragment manager, the safe-call chain does nothing. The back stack entry carries
        // the tag, so Back returns to this screen.
        supportFragmentManager?.beginTransaction()
            ?.replace(containerId(), fragment, tag)
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.addToBackStack(tag)
            ?.commit()
    }

    private fun openEdit() {
        val fragment = ServiceRequestNewFragment()
        // The request form is reused in edit mode and given the same container id used to open it.
        fragment.setEditMode(true)
        fragment.setAttributeFrameLayoutContainerId(containerId())
        open(fragment, ServiceRequestNewFragment.TAG)
    }

    /**
     * As on the make-ready screens: with no running timer the timer opens in the timer frame (a
     * technician's own order starts at once); with one running, its work log is closed and the
     * time-worked screen opens on it.
     */
    private fun openTimeWorked() {
        val workOrder = Current.workOrder ?: return
        // Reloads the work order so the timer flags are read as stored, not as the in-memory copy
        // last saw them.
        workOrder.refresh()
        val workLog = greenDaoHelper.getActiveWorkLog(workOrder.id)
        // The work log is closed only when the flag is set and an active log exists; if either is
        // missing, the timer opens instead.
        if (workOrder.markedActiveTimer && workLog != null) {
            var endDate = Date()
            if (workOrder.markedPauseTimer) {
                // A paused timer already stopped counting, so its pause end time becomes the end
                // date and no seconds are added.
                endDate = workLog.workEndTime
            } else {
                // A running timer adds the seconds since it was last resumed, or since the start
                // if it was never resumed. For example, 10:00 to 10:15 adds 900, and a null result
                // adds 0.
                val lastStart = workLog.lastStartTime ?: workLog.workStartTime
                workLog.currentTotalTime += Utils.calculateCurrentTimeInSeconds(lastStart, endDate) ?: 0L
            }
            workLog.endDate = endDate
            workLog.update()
            // Clearing the flag makes the next time-worked request open the timer instead of
            // closing the log again.
            workOrder.markedActiveTimer = false
            workOrder.update()
            openTimeWorkedLog(endDate)
        } else {
            // Without a view there is no timer frame to show the timer in.
            val timerFrame = view?.findViewById<View>(R.id.timerFrame) ?: return
            timerFrame.visibility = View.VISIBLE
            val timer = TimerFragment()
            timer.setWorkOrder(workOrder)
            timer.setServiceRequest(Current.serviceRequest)
            timer.setListener(object : TimerFragmentListener {
                override fun timerViewClosed() {
                    view?.findViewById<View>(R.id.timerFrame)?.visibility = View.GONE
                }

                // Starting needs nothing here; only a stop leads on.
                override fun timeStarted(startedTime: Date?) {}

                override fun timeEnded(endedTime: Date?) {
                    // A stop with an end time opens the time-worked screen for it; a null end time
                    // is ignored.
                    if (endedTime != null) openTimeWorkedLog(endedTime)
                }
            })
            // The child fragment manager keeps the timer inside this fragment's frame, tied to its
            // lifetime, with no back stack entry.
            childFragmentManager.beginTransaction()
                .replace(R.id.timerFrame, timer, TimerFragment.TAG)
                .commit()
        }
    }

    private fun openTimeWorkedLog(endDate: Date) {
        val fragment = WorkOrderTimeWorkedFragment()
        // The time-worked screen receives the end date from the closed log or from the timer.
        fragment.setWorkLogEndDate(endDate)
        fragment.setAttributeFrameLayoutContainerId(containerId())
        open(fragment, WorkOrderTimeWorkedFragment.getTAG())
    }

    private fun openRelated() {
        val workOrder = Current.workOrder ?: return
        val serviceRequest = Current.serviceRequest ?: return
        // Needs both current objects; the work order id goes over as a string.
        open(ServiceRelatedRequestFragment.newInstance(workOrder.id.toString(), serviceRequest.id), ServiceRelatedRequestFragment.TAG)
    }

    private fun openComplete() {
        val fragment = CompleteWorkOrderFragment()
        fragment.setAttributeFrameLayoutContainerId(containerId())
        open(fragment, CompleteWorkOrderFragment.TAG)
    }

    private fun startCamera() {
        val workOrder = Current.workOrder ?: return
        val intent = Intent(activity, CameraActivity::class.java)
        // Only the pk is sent, so the camera has no picture limit and a null thumbnail width.
        intent.putExtra(CameraActivity.ARG_WORKORDER_PK, workOrder.pk)
        startActivity(intent)
    }

    private fun openPhotos() {
        val workOrder = Current.workOrder ?: return
        val intent = Intent(activity, PhotoViewerActivity::class.java)
        intent.putExtra(PhotoViewerActivity.ARG_WORKORDER_PK, workOrder.pk)
        // The viewer opens on its first page.
        intent.putExtra(PhotoViewerActivity.ARG_PAGE_NUMBER, 0)
        intent.putExtra(PhotoViewerActivity.ARG_WORKORDER_STR, "WorkOrder_Item")
        startActivity(intent)
    }

    /** The unit of the request (a unit request names it), else the one its work order names. */
    private fun unitId(): Long? =
        Current.serviceRequest?.unitId?.takeIf { it > 0 } ?: Current.workOrder?.workOrderUnitId?.takeIf { it > 0 }

    private fun openContact() {
        // With no unit there is no contact to show.
        val unitId = unitId() ?: return
        // As on the inspection and turn-caddy screens: the sheet opens only for a unit contact with
        // an e-mail or a phone.
        greenDaoHelper.getContactByUnitId(unitId)?.takeIf { !it.email.isNullOrEmpty() || !it.phone.isNullOrEmpty() } ?: return
        // Without a fragment manager the sheet can't be shown.
        val fragmentManager = supportFragmentManager ?: return
        ContactFragment.newInstance(unitId).show(fragmentManager, ContactFragment.TAG)
    }

    private fun openRequestorContact() {
        val serviceRequest = Current.serviceRequest ?: return
        val fragmentManager = supportFragmentManager ?: return
        // A request without a unit passes 0 as the unit id.
        RequestorContactFragment.newInstance(serviceRequest.requestorName, serviceRequest.requestorContactPhone,
            serviceRequest.requestorContactEmail, unitId() ?: 0L).show(fragmentManager, RequestorContactFragment.TAG)
    }

    companion object {
        /**
         * The tag is empty if the class has no canonical name.
         */
        val TAG: String = ServiceRequestDetailFragment::class.java.canonicalName ?: ""

        fun newInstance(): ServiceRequestDetailFragment = ServiceRequestDetailFragment()
    }
}
