package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.processphoenix.ProcessPhoenix
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.adapters.HorizontalViewWorkOrderImageAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText
import com.garmerix.onesite.maintenance.listeners.SaveMakeReadyListener
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.ImageUtils
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.defaultValue
import com.garmerix.onesite.maintenance.support.isTablet
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.ArrayList
import java.util.Date

class WorkOrderTimeWorkedFragment : BaseFragment(), TextWatcher, OnBackPressed,
    DatePickerDialog.OnDateSetListener, WorkOrderRequired {
    var progress: ProgressDialog? = null

    private var rootView: View? = null
    private var mAttributeFrameLayout: RelativeLayout? = null
    private var mAttributeFrameLayoutContainerId = 0
    private var mOneSiteWorkLog: OneSiteWorkLog? = null
    private var isFromMR = false
    var mPhotoGalleryCount = 0
    private var mHorizontalViewWorkOrderImageAdapter: HorizontalViewWorkOrderImageAdapter? = null
    private var attachPhotosLayout: LinearLayout? = null
    private var currentPhotoCount = 0
    private var mNoPhotosView: TextView? = null
    private lateinit var saveButton: Button
    private var mOneSiteContact: OneSiteContact? = null
    private var mEndDate: Date? = null
    private var mWorkOrderFromMakereadyByUnit = false
    private var errorFieldList: ArrayList<String>? = null
    private var mListener: SaveMakeReadyListener? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PHOTOS) {
            if (data != null) {
                // Several picked images arrive in clipData, a single one in data.data
                if (data.clipData != null) {
                    // This holds the raw number picked, before the 10-image cap is applied.
                    mPhotoGalleryCount = data.clipData!!.itemCount
                    progress = ProgressDialog(context)
                    progress!!.setTitle(getString(R.string.loading_images))
                    progress!!.setMessage(getString(R.string.wait_while_loading_images))
                    progress!!.setCancelable(false)
                    progress!!.show()
                    val workOrderImages = WorkOrderUtils.getImages(workOrder, greenDaoHelper)
                    // The limit is 10 images per work log, counting those already stored plus the
                    // new selection. The toast only warns; the excess is dropped below.
                    if (data.clipData!!.itemCount + workOrderImages.size > 10) {
                        Toast.makeText(
                            context,
                            getString(R.string.only_10_images_on_work_log),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // Example: 7 stored and 5 picked gives min(5, 3) = 3, so only the first 3
                    // picks are processed. With 10 or more stored, the count is zero or negative
                    // and the loop runs no times.
                    val numOfImages =
                        Math.min(data.clipData!!.itemCount, 10 - workOrderImages.size)
                    for (i in 0 until numOfImages) {
                        val item = data.clipData!!.getItemAt(i)
                        try {
                            EventLogger.sharedInstance().logEvent(
                                activity,
                                "Image selected from the image gallery"
                            )
                            val inputStream = activity?.contentResolver?.openInputStream(item.uri)
                            val imageAsByteArray =
                                ImageUtils.convertInputStreamToByteArray(inputStream)
                            // Calls onResume before processing when there is no current work
                            // order.
                            if (current.workOrder == null) {
                                onResume()
                            }
                            if (imageAsByteArray != null) {
                                val immediately = ProcessImage(imageAsByteArray)
                                // The serial executor runs the ProcessImage tasks one at a time,
                                // in selection order.
                                immediately.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                            }
                        } catch (e: Exception) {
                            EventLogger.sharedInstance().logEvent(activity, "Error", e, null)
                            e.printStackTrace()
                        }
                    }
                    // This count is read as soon as the tasks have been queued, not after they
                    // finish.
                    val newWorkOrderImages = WorkOrderUtils.getImages(workOrder, greenDaoHelper)
                    // A sync is considered only on tablets, and only when the stored image count
                    // differs from the last recorded one.
                    if (isTablet() && newWorkOrderImages.size != currentPhotoCount) {
                        if (isTablet()) {
                            if (NetworkService.isNetworkAvailable()) {
                                // A positive makeReadyId means the work order belongs to a make
                                // ready, so the MakeReady sync is used. Otherwise the
                                // ServiceRequest sync runs.
                                if (workOrder!!.makeReadyId > 0) {
                                    NetworkSpeedService.sharedInstance().downloadSpeed
                                    // On a slow network, the user must confirm before a MakeReady
                                    // sync starts. Choosing "no" skips the sync entirely.
                                    if (!NetworkSpeedService.sharedInstance().hasRequiredSpeed) {
                                        AlertDialog.Builder(activity)
                                            .setMessage(R.string.lowNetworkSpeed)
                                            .setPositiveButton(R.string.yes) { dialog, which ->
                                                val fragmentActivity = activity
                                                // The sync is started only when the hosting activity
                                                // is MainMenuActivity.
                                                if (fragmentActivity is MainMenuActivity) {
                                                    fragmentActivity.startSync(SyncService.SyncType.MakeReady, false)
                                                }
                                            }
                                            .setNegativeButton(R.string.no, null)
                                            .show()
                                    } else {
                                        val fragmentActivity = activity
                                        if (fragmentActivity is MainMenuActivity) {
                                            fragmentActivity.startSync(SyncService.SyncType.MakeReady, false)
                                        }
                                    }
                                } else {
                                    (activity as MainMenuActivity).startSync(SyncService.SyncType.ServiceRequest, false)
                                }
                            }
                        }
                        // Recording the new count means the next pick is compared against it, so
                        // an unchanged count does not sync again.
                        currentPhotoCount = newWorkOrderImages.size
                    }
                } else {
                    // A single pick has no 10-image check in this branch.
                    progress = ProgressDialog(context)
                    progress!!.setTitle("Loading Images")
                    progress!!.setMessage("Wait while loading images...")
                    progress!!.setCancelable(false)
                    progress!!.show()
                    val uri = data.data!!
                    try {
                        EventLogger.sharedInstance().logEvent(
                            activity,
                            "Image selected from the image gallery"
                        )
                        val inputStream = activity?.contentResolver?.openInputStream(uri)
                        val imageAsByteArray =
                            ImageUtils.convertInputStreamToByteArray(inputStream)
                        if (current.workOrder == null) {
                            onResume()
                        }
                        if (imageAsByteArray != null) {
                            val process = ProcessImage(imageAsByteArray)
                            process.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                        }
                    } catch (e: Exception) {
                        EventLogger.sharedInstance().logEvent(activity, "Error", e, null)
                        e.printStackTrace()
                    }
                }
                Analytics.logEvent("AddSRPhotoTimeWorked")
            }
        } else if (requestCode == 1000) {
            val workOrderImages = WorkOrderUtils.getImages(workOrder, greenDaoHelper)
            mHorizontalViewWorkOrderImageAdapter?.setCanAddButton(workOrderImages.size < MAX_PHOTOS)
            mHorizontalViewWorkOrderImageAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On tablets, the screen is locked to whichever orientation it is in when the view is
        // built.
        if (isTablet()) {
            if (OrientationUtils.isPortrait(requireActivity())) {
                OrientationUtils.setOrientationPortrait(requireActivity())
            }
            if (OrientationUtils.isLandscape(requireActivity())) {
                OrientationUtils.setOrientationLandscape(requireActivity())
            }
        }
        rootView =
            inflater.inflate(R.layout.workorder_total_time_worked, container, false /* attachToRoot */)
        // A new, empty error list is created every time the view is created.
        errorFieldList = ArrayList()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (rootView != null) {
            view.findViewById<View>(R.id.service_action_View)
                ?.setOnClickListener(mServiceActionListener)
            view.findViewById<View>(R.id.transaction_View)
                ?.setOnClickListener(mTransactionListener)
            view.findViewById<View>(R.id.completion_note_View)
                ?.setOnClickListener(mCompletionNotesListener)
            view.findViewById<View>(R.id.responded_date_View)
                ?.setOnClickListener(mRespondedDateOnClickListener)
            view.findViewById<View>(R.id.service_comments_View)
                ?.setOnClickListener(mServiceCommentOnClickListener)
            (view.findViewById<View>(R.id.editText_view) as CurrencyEditText?)?.addTextChangedListener(this)
            (view.findViewById<View>(R.id.editText_view) as CurrencyEditText?)?.setMaxDigits(MAX_NUM_DIGITS)
            mAttributeFrameLayout =
                rootView?.findViewById<View>(R.id.searchSpecificAttribute) as RelativeLayout
            saveButton = rootView?.findViewById<View>(R.id.save_button) as Button
            saveButton.setOnClickListener(mSaveButtonOnClickListener)
            (rootView?.findViewById<View>(R.id.button_cancel_workorder) as Button).setOnClickListener(
                mCancelButtonOnClickListener
            )
            view.findViewById<View>(R.id.billResident_View)?.visibility = View.GONE
            view.findViewById<View>(R.id.amount_View)?.visibility = View.GONE
            view.findViewById<View>(R.id.transaction_View)?.visibility = View.GONE
            mNoPhotosView = rootView?.findViewById<View>(R.id.no_photos_view) as TextView?
            attachPhotosLayout =
                rootView?.findViewById<View>(R.id.attach_photos_layout) as LinearLayout?
        }
        // Without a current work order, the process is restarted, and this returns before any code
        // below reads workOrder.
        if (current.workOrder == null) {
            ProcessPhoenix.triggerRebirth(appContext)
            return
        }
        val activeWorkLog = greenDaoHelper.getActiveWorkLog(workOrder.id)
        // A work log that is already set is kept. The active log from the database is used only
        // when none is set.
        if (mOneSiteWorkLog == null) {
            mOneSiteWorkLog = activeWorkLog
        }
        currentPhotoCount =
            greenDaoHelper.getImageDocumentsByWorkOrderd(workOrder.id).size
        localization.datetimeLocalization.yearMonthDatePadded
        localization.datetimeLocalization.hour12Short
        if (mOneSiteWorkLog != null) {
            // When the timer is not paused and the log is still open, the log is closed at
            // mEndDate and the elapsed interval is added to the running total. Example: a total of
            // 600 plus an interval of 300 gives 900.
            if (!workOrder.getMarkedPauseTimer()) {
                if (mOneSiteWorkLog!!.getEndDate() == null) {
                    // The end time must be set before getWorkEndTime is read below, or the
                    // interval is measured against the old end time.
                    mOneSiteWorkLog!!.setNewEndWorkTime(mEndDate)
                    mOneSiteWorkLog!!.endDate = mEndDate
                    // A missing total counts as 0.
                    val totalTime = defaultValue(
                        mOneSiteWorkLog!!.getCurrentTotalTime()
                    ) { 0L }.toLong()
                    val startTime: Date? = mOneSiteWorkLog!!.getWorkStartTime()
                    val endTime: Date? = mOneSiteWorkLog!!.getWorkEndTime()
                    val currentLogWorkTime =
                        Utils.calculateCurrentTimeInSeconds(startTime, endTime)
                    val newTotalTime = totalTime + currentLogWorkTime!!
                    mOneSiteWorkLog!!.setCurrentTotalTime(newTotalTime)
                }
            }
            // The timer is marked stopped whether or not it was paused.
            mOneSiteWorkLog!!.setTimerRunning(false)
        }
        // The unit contact is looked up only for a non-null, positive unit id.
        if (workOrder.getWorkOrderUnitId() != null && workOrder!!.workOrderUnitId > 0) {
            mOneSiteContact =
                greenDaoHelper.getContactByUnitId(workOrder!!.workOrderUnitId)
        }
        populateView()
        isUserCanCloseMR()
    }

    private fun isUserCanCloseMR() {
        // Opened from a make ready by a user without the close right, the completed switch is
        // hidden.
        if (isFromMR && !UserRights.MakeReady.canClose) {
            getView()!!.findViewById<View>(R.id.mark_Completed_Switch_View).visibility =
                View.GONE
        }
    }

    /**
     * This is read in onViewCreated. If it is not set before the view is created, the open log is
     * given a null end time.
     */
    fun setWorkLogEndDate(endDate: Date) {
        mEndDate = endDate
    }

    fun setAttributeFrameLayoutContainerId(attributeFrameLayoutContainerId: Int) {
        mAttributeFrameLayoutContainerId = attributeFrameLayoutContainerId
    }

    fun setWorkOrderFromMRU(workOrderFromMRU: Boolean) {
        mWorkOrderFromMakereadyByUnit = workOrderFromMRU
    }

    fun setListener(makeReadyListener: SaveMakeReadyListener) {
        mListener = makeReadyListener
    }
}
