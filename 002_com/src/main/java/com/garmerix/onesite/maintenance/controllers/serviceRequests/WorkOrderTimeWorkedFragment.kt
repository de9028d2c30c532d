/*
 * Records the time a technician spent on a work order. On view creation it takes the active work
 * log, stops its timer and adds the elapsed span to the log's total. It then lets the user set the
 * action, transaction code, notes, responded date, billing, photos and parts. Each change writes
 * into the shared work log or work order and calls populateView, which re-reads the database,
 * recomputes rate and labor cost and redraws every row. Saving validates, may detour through a
 * consumption log, then saveWorkLog marks records for sync and either chains syncs through
 * mSyncListener or calls finishWorkLog. setWorkLogEndDate and setAttributeFrameLayoutContainerId
 * must be called before the view is created.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.Manifest
import android.Manifest.permission
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.HorizontalViewWorkOrderImageAdapter
import com.garmerix.onesite.maintenance.base.BaseDialogFragment
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.base.SyncActivity
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest.InventoryListFragment
import com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest.NewInventoryItemFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyByUnitDetailFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.MakeReadyDetailFragment
import com.garmerix.onesite.maintenance.controllers.part.PartsListFragment
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.PartAdded
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.listeners.SaveItemListener
import com.garmerix.onesite.maintenance.listeners.SaveMakeReadyListener
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteActionDao
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.models.WorkLogImageDocument
import com.garmerix.onesite.maintenance.models.safeFormat
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceWorkOrder
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase.SyncStatus
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService.SyncType
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.ImageUtils
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.barcodescanner.ServiceRequestBarcodeScannerActivity
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.defaultValue
import com.garmerix.onesite.maintenance.support.isFalse
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isNotNullorEmpty
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.processphoenix.ProcessPhoenix
import com.squareup.otto.Subscribe
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import org.greenrobot.greendao.query.WhereCondition

/**
 * The fragment is its own TextWatcher for the bill amount field, its own back-press handler and
 * its own date-set listener. Those callbacks are therefore methods of this class
 * (afterTextChanged, onBackPressed, onDateSet) and are registered by passing this. The workOrder
 * property used throughout is not declared in this class.
 */
class WorkOrderTimeWorkedFragment : BaseFragment(), TextWatcher, OnBackPressed, DatePickerDialog.OnDateSetListener, WorkOrderRequired {

    /**
     * Note type handed to NoteFragment and compared in mNoteListener to tell a completion note
     * from a service comment (SERVICE_COMMENT, 6). It does not share a number space with the
     * request codes in the companion object, even though REQUEST_PHOTOS is also 0.
     */
    private var COMPLETION_NOTE = 0

    /**
     * Set in onCreateView; onViewCreated wires the row listeners only when it is non-null.
     */
    private var rootView: View? = null

    /**
     * Assigned in onViewCreated. mMarkCompletedCheckedChangeListener writes its label, and that
     * listener is attached in populateView, which onViewCreated calls only after this assignment.
     */
    private lateinit var saveButton: Button

    /**
     * Localized titles of the fields that currently fail validation. setDetailInfoView colors a
     * row's title orange when the title text is in this list, so entries must be the same strings
     * used as row titles. addInvalidField and removeInvalidField build them from the same resource
     * ids. The list is created in onCreateView and cleared at each save click.
     */
    private var errorFieldList: ArrayList<String>? = null

    /**
     * Rebuilt from scratch on every updateImagesView call; the photo viewer result only refreshes
     * its add button.
     */
    private var mHorizontalViewWorkOrderImageAdapter: HorizontalViewWorkOrderImageAdapter? = null

    private var mLayoutManager: LinearLayoutManager? = null

    private var mNoPhotosView: TextView? = null

    private var attachPhotosLayout: LinearLayout? = null

    /**
     * Created and shown in onActivityResult while gallery images are queued for ProcessImage.
     */
    internal var progress: ProgressDialog? = null

    /**
     * Set true by scanBarcode and reset only in onCreate; while true, onResume leaves the form as
     * it is instead of repopulating it.
     */
    private var waitingForResult = false

    /**
     * Looked up again on each populateView. The save click, saveWorkLog and finishWorkLog read its
     * checked state to decide whether this save also completes the work order.
     */
    private var mMarkedSwitch: Switch? = null

    /**
     * On tablets this frame is shown while a NoteFragment covers the form, and mNoteListener hides
     * it again when the note returns.
     */
    private var mAttributeFrameLayout: RelativeLayout? = null

    /**
     * Container id supplied by setAttributeFrameLayoutContainerId; it stays 0 until set. On phones
     * it is the target for notes, parts, inventory and consumption logs, and on tablets it is the
     * target for the make-ready screens in closeView.
     */
    private var mAttributeFrameLayoutContainerId = 0

    private var mPartsView: RelativeLayout? = null

    /**
     * Number of items the gallery returned in one multi-select result.
     */
    internal var mPhotoGalleryCount = 0

    /**
     * Image count taken in onViewCreated. After a multi-select pick on a tablet, a different count
     * triggers a sync and becomes the new baseline.
     */
    private var currentPhotoCount = 0

    /**
     * Set by setFromMR; together with the MakeReady close right it decides whether
     * isUserCanCloseMR hides the mark-completed row.
     */
    private var isFromMR = false

    /**
     * Set by setWorkOrderFromMRU. It routes finishWorkLog and closeView to the make-ready-by-unit
     * screens instead of the plain make-ready ones.
     */
    private var mWorkOrderFromMakereadyByUnit: Boolean = false

    /**
     * The work order's active work log, taken in onViewCreated only if nothing set it earlier.
     * populateView and save dereference it with !!, so they assume it has been found.
     */
    private var mOneSiteWorkLog: OneSiteWorkLog? = null

    /**
     * Rate used for labor cost. populateView replaces it with the work group's on-call or normal
     * rate, but only when a work group is found; otherwise the previous value stays.
     */
    private var mHourlyRate: Double? = 0.00

    private var mOneSitePartItems: List<OneSitePartItem>? = null

    private var mOneSiteWorkOrderInventoryItems: List<OneSiteWorkOrderInventoryItem>? = null

    /**
     * Resident contact of the work order's unit. The bill-resident row, the transaction code check
     * and the amount check in save all require it to be non-null.
     */
    private var mOneSiteContact: OneSiteContact? = null

    /**
     * Reloaded on every populateView from the work log's workGroupId.
     */
    private var mWorkGroup: OneSiteWorkGroup? = null

    /**
     * End time supplied through setWorkLogEndDate. onViewCreated writes it into a work log that
     * has no end date yet.
     */
    private var mEndDate: Date? = null

    /**
     * Handed on to MakeReadyByUnitDetailFragment when closeView returns to the make-ready-by-unit
     * detail.
     */
    private var mListener: SaveMakeReadyListener? = null

    /**
     * Stored in onAttach. The sync listener casts it to Activity so that finishWorkLog runs on the
     * main thread, whichever thread the sync callback arrives on.
     */
    private var mContext: Context? = null

    /**
     * Amount written to billResidentAmount whenever the resident is not billed.
     */
    private var DEFAULT_AMOUNT_VALUE = 0.0

    /**
     * Maximum length passed to NoteFragment's edit box for both note types.
     */
    private val NOTES_LENGTH = 1000

    /**
     * Digit limit handed to the CurrencyEditText of the amount row.
     */
    private val MAX_NUM_DIGITS = 7

    /**
     * Note type for service comments; mNoteListener writes these into workOrder.note.
     */
    private val SERVICE_COMMENT = 6

    /**
     * Photo limit. It caps the chooser and the add button and is passed to the camera, while
     * onActivityResult and showItem use the literal 10 instead.
     */
    private val MAX_PHOTOS = 10

    /**
     * Discards the work log and leaves the screen through cancel.
     */
    private val mCancelButtonOnClickListener: View.OnClickListener = View.OnClickListener {
        cancel()
    }

    /**
     * The date callback carries no view id, so the picker kind is stored in the companion field
     * defaultDatePickerViewId, which onDateSet checks. Because that field lives in the companion,
     * it is shared by all instances of the fragment.
     */
    private val mRespondedDateOnClickListener: View.OnClickListener = View.OnClickListener {
        defaultDatePickerViewId = RESPONDED_DATE

        val rpDatePicker: RPDatePicker = RPDatePicker(
            this,
            getString(R.string.choose_responded_date),
            activity,
            supportFragmentManager
        )
        rpDatePicker.show()

    }

    /**
     * A tap saves the on-call flag right away. The repaint then picks the on-call or normal hourly
     * rate and recomputes the labor cost. Both this click listener and mOnCallCheckListener are
     * attached to the same switch, so a single tap can run both, and each writes the same value.
     */
    private val mOnCallClickListener: View.OnClickListener = View.OnClickListener { view ->
        if (view is Switch) {
            mOneSiteWorkLog?.onCall = view.isChecked
            mOneSiteWorkLog?.update()
            populateView()
        }
    }

    /**
     * This listener stays attached between populateView runs. When populateView sets isChecked =
     * true on a switch that is not yet checked, it re-enters this listener once, which updates and
     * repaints; the second pass finds the switch already checked and stops.
     */
    private val mOnCallCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        mOneSiteWorkLog?.setOnCall(isChecked)
        mOneSiteWorkLog?.update()
        populateView()
    }

    /**
     * Turning billing off clears the transaction code, so TimeWorkedValidation no longer demands
     * one and no stale code remains. The work log is not persisted here; the change reaches the
     * database at a later update(), such as the one in save.
     */
    private val mBillResidentClickListener = View.OnClickListener { view ->
        if (view is Switch) {
            mOneSiteWorkLog?.setBillResident(view.isChecked)
            if (!mOneSiteWorkLog?.billResident.isTrue()) {
                mOneSiteWorkLog?.setTransactionCode(null)
            }
            populateView()
        }
    }

    /**
     * Same rule as mBillResidentClickListener for programmatic or dragged changes: unchecking
     * clears the transaction code and the form is repainted.
     */
    private val mBillResidentCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        mOneSiteWorkLog?.setBillResident(isChecked)
        if (!isChecked) {
            mOneSiteWorkLog?.setTransactionCode(null)
        }
        populateView()
    }

    /**
     * markCompleted may turn the switch back off when a responded date is required but missing.
     */
    private val mMarkCompletedOnClickListener = View.OnClickListener { markCompleted() }

    /**
     * If markCompleted unchecks the switch, this listener runs again with false and restores the
     * plain save label.
     */
    private val mMarkCompletedCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            saveButton.text = getString(R.string.save_complete_time)
            markCompleted()
        } else {
            saveButton.text = getString(R.string.save_time)
        }
    }

    /**
     * Receives the picks from AttributeSelectorFragment. Any type other than Action is cast to a
     * transaction code. After a pick, the matching error entry is dropped so that the title loses
     * its orange color, the record is saved, and the error banner is swapped back for the save and
     * cancel buttons.
     */
    private val mAttributeSelectorListener = object : AttributeSelectorListener {

        override fun itemSelected(attributeType: AttributeSelectorFragment.AttributeType, item: Any) {

            if (attributeType === AttributeSelectorFragment.AttributeType.Action) {
                val action = item as OneSiteAction
                mOneSiteWorkLog?.actionName = action.serviceActionName
                mOneSiteWorkLog?.actionId = action.serviceActionId
                removeInvalidField(R.string.sr_action)
            } else {
                val transactionCode = item as OneSiteTransactionCode
                mOneSiteWorkLog?.transactionCode = transactionCode.transactionKey
                removeInvalidField(R.string.transaction)
            }
            mOneSiteWorkLog?.update()
            populateView()

            view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.VISIBLE
        }

        override fun completedStatusChanged(completed: Boolean?) {
        }

        override fun completionNoteAdded(note: String) {
        }
    }

    /**
     * When the issue id is missing or empty, the predicate stays null and the selector lists every
     * action.
     */
    private val mServiceActionListener = View.OnClickListener {
        // Restrict the actions to the problem item of the work order's issue, if it has one
        var condition: WhereCondition.PropertyCondition? = null
        // The predicate's text is appended after the ProblemItemId column, so the query filters to
        // ProblemItemId = "<issue itemId>".
        if (workOrder.issueId != null && workOrder.issueId.isNotEmpty()) {
            val issue = greenDaoHelper.getIssueById(workOrder.issueId)
            condition = WhereCondition.PropertyCondition(OneSiteActionDao.Properties.ProblemItemId,
                    String.format(" = \"%s\"", issue?.itemId))
        }
        showAttributeSelector(AttributeSelectorFragment.AttributeType.Action, getString(R.string.select_action), condition)
    }

    /**
     * Transaction codes are listed without a filter.
     */
    private val mTransactionListener = View.OnClickListener {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.TransactionCode,
                getString(R.string.select_transcationcode), null)
    }

    /**
     * Type 0 writes the completion note and clears its validation error, type 6 writes the service
     * comment, and any other type changes neither. On tablets it then restores the form views that
     * showNoteFragment hid.
     */
    private val mNoteListener = NoteListener { note, type ->
        if (type == COMPLETION_NOTE) {
            workOrder.setCompletionNotes(note)
            removeInvalidField(R.string.sr_detail_completion_note)
        } else
            if (type == SERVICE_COMMENT)
                workOrder.setNote(note)

        if (isTablet()) {
            mAttributeFrameLayout?.visibility = View.GONE
            view?.findViewById<View>(R.id.timer_layout)?.visibility = View.VISIBLE
            view?.findViewById<ScrollView>(R.id.scrollView)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.mark_Completed_Switch_View)?.visibility = View.VISIBLE
        }
        populateView()
    }

    /**
     * Opens the note editor with the current completion note as its starting text.
     */
    private val mCompletionNotesListener = View.OnClickListener {
        showNoteFragment(COMPLETION_NOTE, workOrder.completionNotes)
    }

    /**
     * Opens the note editor with the current service comment as its starting text.
     */
    private val mServiceCommentOnClickListener = View.OnClickListener {
        showNoteFragment(SERVICE_COMMENT, workOrder.note)
    }

    /**
     * The error list is cleared first, so the validation inside save rebuilds it from the current
     * state only.
     */
    private val mSaveButtonOnClickListener = View.OnClickListener {
        errorFieldList?.clear()
        val hasParts = greenDaoHelper.getPartItemByWorkOrderId(workOrder.id).isNotEmpty()
        // Make ready work orders have their own parts-used requirement setting
        val partsRequired = if (workOrder.makeReadyId.isNotNull() && workOrder.makeReadyId > 0L)
            SessionService.partsUsedRequiredToCompleteMakeReadyServiceRequest
        else
            SessionService.partsUsedRequiredToCompleteServiceRequest
        // The parts prompt appears only when all four hold: the mark-completed switch is visible,
        // it is checked, the applicable setting requires parts, and the work order has no part
        // items. For example, a make-ready work order with no parts and the make-ready setting on
        // stops here; with the switch off it saves directly.
        if (mMarkedSwitch?.visibility == View.VISIBLE && mMarkedSwitch?.isChecked == true && partsRequired && !hasParts) {
            showOverridePartsDialog()
            return@OnClickListener
        }
        save()
    }

    /**
     * The session's inventory setting chooses between the inventory list and the plain parts list.
     */
    private val mPartViewOnClickListener = View.OnClickListener {
        if (SessionService.isInventoryEnabled) {
            addInventoryItems()
        } else {
            addParts()
        }
    }

    /**
     * Called back by AddConsumptionLogFragment. Its save continues straight to saveWorkLog,
     * because save has already validated the fields. Its cancel only warns that a consumption log
     * is required, and nothing is marked for sync.
     */
    private val mSaveItemListener = object : SaveItemListener {
        override fun save() {
            saveWorkLog()
        }

        override fun cancel() {
            showDialog(
                getString(R.string.consumption_log_required_warning_dialog_title),
                getString(
                    R.string.consumption_log_required_warning_dialog_detail
                )
            )
        }
    }

    /**
     * Drives a chain of syncs after saveWorkLog. PutOnlyMakeReady ends it at once. PostWorkLog
     * leads to a MakeReady or ServiceRequest sync, which leads to GetSRandWL, which ends it. For
     * example, a service request goes PostWorkLog → ServiceRequest → GetSRandWL → finishWorkLog.
     */
    private val mSyncListener: SyncListener = object : SyncCompletedOrFailedListener() {
        override fun syncStarted(syncType: SyncType, message: String) {
        }

        override fun syncStatusChanged(
            syncType: SyncType, message: String,
            progress: Int, totalToComplete: Int
        ) {
        }

        override fun syncCompletedOrFailed(syncType: SyncType, syncStatus: SyncStatus) {
            // Make-ready work orders are pushed by this single pass, so the screen finishes here
            // and the listener unregisters.
            if (syncType === SyncType.PutOnlyMakeReady && syncStatus.isSuccess) {
                (mContext as Activity).runOnUiThread { finishWorkLog() }
                SyncService.removeSyncServiceListener(this)
            } else if (syncType === SyncType.PostWorkLog && syncStatus.isSuccess) {
                // The listener stays registered in these middle steps so that it hears the next
                // pass of the chain.
                if (workOrder.makeReadyId > 0) {
                    SyncService.startSync(SyncType.MakeReady, false)
                } else {
                    SyncService.startSync(SyncType.ServiceRequest, false)
                }
            } else if ((syncType === SyncType.MakeReady || syncType === SyncType.ServiceRequest)
                && syncStatus.isSuccess
            ) {
                // The boolean passed here is true, unlike the other passes of the chain, which
                // pass false.
                SyncService.startSync(SyncType.GetSRandWL, true)
            } else {
                // Every other outcome, including any failed pass, lands here. The listener is
                // removed, but only a successful GetSRandWL goes on to finishWorkLog, so after a
                // failure the screen stays open.
                if (syncType === SyncType.GetSRandWL && syncStatus.isSuccess) {
                    (mContext as Activity).runOnUiThread { finishWorkLog() }
                }
                SyncService.removeSyncServiceListener(this)
            }
        }
    }

    /**
     * Listener for the photo strip.
     */
    private val mItemClickCallback = object : ItemClickCallback {
        override fun addItem() {
            Analytics.logEvent("AddingImagesUsingListViewAddButton")

            // The chooser opens while the log holds up to MAX_PHOTOS images, 10 included; beyond
            // that a toast is shown.
            if (mOneSiteWorkLog?.images!!.size <= MAX_PHOTOS) {
                openImageIntent()
            } else {
                Toast.makeText(
                    context, getString(
                        R.string.only_10_images_on_work_log

                    ), Toast.LENGTH_LONG
                ).show()
            }
        }

        // position is shifted down by one to index the work order's image list, so position 1 maps
        // to the first image. Images are matched to the log by URL.
        override fun showItem(position: Int) {

            val imageDocumentList: List<OneSiteImageDocument> =
                WorkOrderUtils.getImages(workOrder, greenDaoHelper)
            val workLogId = mOneSiteWorkLog!!.pk
            val positionToModify = position - 1
            val workLogById = greenDaoHelper.getWorkLogByPk(workLogId)
            val url = imageDocumentList[positionToModify].url
            val fileId = imageDocumentList[positionToModify].fileId
            // Tapping an image already on the work log detaches it; otherwise it gets attached
            val duplicates = ArrayList<WorkLogImageDocument>()
            var isUniqueImage = true
            if (isNotNullorEmpty(workLogById?.images)) {
                for (imageDocument in workLogById?.images!!) {
                    if (imageDocument.url == url) {
                        duplicates.add(imageDocument)
                        isUniqueImage = false
                    }
                }
            }

            if (isNotNullorEmpty(duplicates)) {
                for (imageDocument in duplicates) {
                    if (workLogById == null) {
                        continue
                    }
                    if (workLogById.images == null) {
                        continue
                    }

                    workLogById.images.remove(imageDocument)
                }
            }

            // The limit is checked after any removal. When the log still holds 10 or more images,
            // the toast is shown and neither the addition nor the in-memory removal is saved.
            if (workLogById?.images!!.size < 10) {

                if (isUniqueImage) {
                    val document = WorkLogImageDocument()
                    document.fileId = fileId
                    document.url = url
                    document.workLogId = workLogId
                    // The new document is written to the database before it joins the log's list,
                    // so it already has its row when workLogById.update() runs.
                    document.insertOrReplaceInTx()
                    workLogById.images?.add(document)
                }

                workLogById.update()
                updateImagesView()
            } else {
                Toast.makeText(
                    context, getString(
                        R.string.only_10_images_on_work_log

                    ), Toast.LENGTH_LONG
                ).show()
            }

        }
    }

    /**
     * Listener for long presses on the photo strip; a long press opens the photo viewer instead of
     * toggling the image.
     */
    private val mOnLongClickCallback = object : ItemClickCallback {
        override fun addItem() {
            Analytics.logEvent("AddingImagesUsingListViewAddButton")

            if (mOneSiteWorkLog?.images!!.size <= MAX_PHOTOS) {
                openImageIntent()
            } else {
                Toast.makeText(
                    context, getString(
                        R.string.only_10_images_on_work_log

                    ), Toast.LENGTH_LONG
                ).show()
            }
        }

        // Opens PhotoViewerActivity at page position - 1 with request code 1000. onActivityResult
        // handles that code by refreshing whether the add button is shown.
        override fun showItem(position: Int) {

            val imageCount = mOneSiteWorkLog?.images?.size

            if (imageCount!! <= MAX_PHOTOS) {
                val intent = Intent(
                    activity?.applicationContext,
                    PhotoViewerActivity::class.java
                )


                val bundle = Bundle()
                bundle.putLong(PhotoViewerActivity.ARG_WORKORDER_PK, workOrder.pk)
                bundle.putInt(PhotoViewerActivity.ARG_PAGE_NUMBER, position - 1)
                bundle.putString(PhotoViewerActivity.ARG_WORKORDER_TIMEWORKED, "WorkOrder_TimeWorked")
                // The work log key is added only when the log has a primary key.
                if (mOneSiteWorkLog?.pk.isNotNull()) {
                    bundle.putLong("WORKLOG_ID", mOneSiteWorkLog!!.pk)
                }

                intent.putExtras(bundle)
                startActivityForResult(intent, 1000)
            } else {
                Toast.makeText(context, getString(R.string.only_10_images_on_work_log), Toast.LENGTH_LONG)
                    .show()
            }
        }

    }

    /**
     * populateView runs first, so every title is recolored from the current error list before the
     * result is decided. An empty list shows the save and cancel buttons; otherwise the error
     * banner replaces them. INVISIBLE keeps the hidden layout's space.
     */
    private fun isFieldsValid(): Boolean {
        populateView()
        if (errorFieldList.isNullOrEmpty()) {
            view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.VISIBLE
            return true
        } else {
            view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.INVISIBLE
            return false
        }
    }

    /**
     * Yes opens the parts list without saving, No saves without parts, and Cancel just closes the
     * dialog.
     */
    private fun showOverridePartsDialog() {
        val alertDialog = AlertDialog.Builder(requireContext())

        alertDialog.setTitle(getString(R.string.parts_used_nc))

        alertDialog.setMessage(getString(R.string.word_order_parts_used))

        alertDialog.setPositiveButton(getString(R.string.yes)) { _, _ -> addParts() }
        alertDialog.setNeutralButton(getString(R.string.no)) { _, _ -> save() }
        alertDialog.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        alertDialog.create().show()
    }

    /**
     * On phones the note replaces the attribute container and goes on the back stack, so Back
     * returns to the form. On tablets it replaces detailFrag, stays off the back stack and hides
     * the form until mNoteListener restores it. commitAllowingStateLoss lets the commit go through
     * after the state has been saved.
     */
    private fun showNoteFragment(type: Int?, note: String) {

        val supportFragmentManager = supportFragmentManager
        if (supportFragmentManager != null) {
            val fragment = NoteFragment()
            fragment.setNote(note)
            fragment.setListener(mNoteListener)
            fragment.setDualPane(isTablet())
            fragment.setType(type)
            fragment.setLengthForEditBox(NOTES_LENGTH)
            fragment.setTitle(getString(R.string.wo_completion_note))
            if (isTablet()) {
                // On tablets this title replaces the completion-note title set just above.
                fragment.setTitle(resources.getString(R.string.drawer_title_makeready_by_unit))
                fragment.setBackPressClose(false)
            } else {
                fragment.setBackPressClose(true)
            }
            val beginTransaction = supportFragmentManager.beginTransaction()
            if (isTablet()) {
                beginTransaction.replace(R.id.detailFrag, fragment, NoteFragment.TAG)
            } else
                beginTransaction.replace(mAttributeFrameLayoutContainerId, fragment, NoteFragment.TAG)
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            if (!isTablet())  beginTransaction.addToBackStack(NoteFragment.TAG)
            beginTransaction.commitAllowingStateLoss()

            if (isTablet()) {
                mAttributeFrameLayout?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.timer_layout)?.visibility = View.GONE
                view?.findViewById<ScrollView>(R.id.scrollView)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.mark_Completed_Switch_View)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.GONE
            }

        }

    }

    /**
     * Otto delivers PartAdded only while the fragment is registered, between onStart and onStop;
     * the handler repaints the form.
     */
    @Subscribe
    fun PartAdded(partAdded: PartAdded) {
        populateView()
    }

    /**
     * Registration is tied to onStart and onStop, so bus events are not delivered while the
     * fragment is stopped.
     */
    override fun onStart() {
        super.onStart()
        FacilitiesPlusBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        FacilitiesPlusBus.getInstance().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new instance begins without waiting for a scanner result.
        waitingForResult = false
    }

    /**
     * Storage (code 2) is asked for first, and the camera (code 1) is asked for only after that
     * answer, so a camera grant is the last step before startCamera.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when {
            requestCode == REQUEST_CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera()
                } else {
                    Toast.makeText(appContext, getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show()
                }
            }
            requestCode == REQUEST_EXTERNAL_STORAGE -> {
                // On platform 13 and above the storage answer is ignored and the flow moves on to
                // the camera.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Storage is granted first (platforms from 13 on always deny it, so it is passed
                    // over there); the camera is then requested only if it is still missing.
                    activity?.let {
                        if (ActivityCompat.checkSelfPermission(it, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(arrayOf(Manifest.permission.CAMERA),
                                    REQUEST_CAMERA)
                        } else {
                            startCamera()
                        }
                    }
                } else {
                    Toast.makeText(appContext, getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show()
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The screen name goes to analytics before anything else. Without a current work order the
     * method returns right after super.onResume, and onViewCreated has already asked for a process
     * restart in that case.
     */
    override fun onResume() {
        FirebaseAnalytics.getInstance(this.appContext)
                .setCurrentScreen(requireActivity(), "Work Order Record Time", javaClass.name)
        super.onResume()
        if (current.workOrder == null) {
            return
        }
        if (!isTablet()) setTitle(getString(R.string.total_time_worked))

        // A pending scanner result keeps the form untouched until the flag is reset.
        if (!waitingForResult) {
            populateView()
        }
    }

    /**
     * REQUEST_PHOTOS is 0; 1000 comes from the photo viewer opened by mOnLongClickCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PHOTOS) {
            if (data != null) {
                // Several picked images arrive in clipData, a single one in data.data
                if (data.clipData != null) {
                    mPhotoGalleryCount = data.clipData!!.itemCount
                    progress = ProgressDialog(context)
                    progress!!.setTitle(getString(R.string.loading_images))
                    progress!!.setMessage(getString(R.string.wait_while_loading_images))
                    progress!!.setCancelable(false)
                    progress!!.show()
                    val workOrderImages = WorkOrderUtils.getImages(workOrder, greenDaoHelper)
                    if (data.clipData!!.itemCount + workOrderImages.size > 10) {
                        Toast.makeText(
                            context,
                            getString(R.string.only_10_images_on_work_log),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // The pick is capped at 10 images for the work order. For example, with 7
                    // existing and 5 picked, the toast shows and 3 are processed. With 10 or more
                    // existing the minimum is zero or negative, so the loop runs no times.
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
                            if (current.workOrder == null) {
                                onResume()
                            }
                            if (imageAsByteArray != null) {
                                val immediately = ProcessImage(imageAsByteArray)
                                // On the serial executor the images are processed one after
                                // another in pick order.
                                immediately.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                            }
                        } catch (e: Exception) {
                            EventLogger.sharedInstance().logEvent(activity, "Error", e, null)
                            e.printStackTrace()
                        }
                    }
                    val newWorkOrderImages = WorkOrderUtils.getImages(workOrder, greenDaoHelper)
                    // On tablets a changed image count starts a sync: a ServiceRequest sync, or
                    // for make-ready work orders a MakeReady sync after a speed check. A slow
                    // connection asks the user first, and nothing syncs without a network.
                    if (isTablet() && newWorkOrderImages.size != currentPhotoCount) {
                        if (isTablet()) {
                            if (NetworkService.isNetworkAvailable()) {
                                if (workOrder!!.makeReadyId > 0) {
                                    NetworkSpeedService.sharedInstance().getDownloadSpeed()
                                    if (!NetworkSpeedService.sharedInstance().hasRequiredSpeed) {
                                        AlertDialog.Builder(activity)
                                            .setMessage(R.string.lowNetworkSpeed)
                                            .setPositiveButton(R.string.yes) { dialog, which ->
                                                val fragmentActivity = activity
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
                        currentPhotoCount = newWorkOrderImages.size
                    }
                } else {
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
                // The event is logged once per gallery result, however many images it holds.
                Analytics.logEvent("AddSRPhotoTimeWorked")
            }
        } else if (requestCode == 1000) {
            val workOrderImages = WorkOrderUtils.getImages(workOrder, greenDaoHelper)
            mHorizontalViewWorkOrderImageAdapter?.setCanAddButton(workOrderImages.size < MAX_PHOTOS)
            mHorizontalViewWorkOrderImageAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * On tablets the current orientation is locked in before inflating. errorFieldList is replaced
     * with an empty list on every view creation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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
        errorFieldList = ArrayList()
        return rootView
    }

    /**
     * Wires the row listeners, then hides the bill-resident, amount and transaction rows;
     * populateView shows them again when the work group and billing state allow it.
     */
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
            view.findViewById<View>(R.id.parts_View)?.setOnClickListener(mPartViewOnClickListener)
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
        // Without a current work order the process is restarted through ProcessPhoenix and nothing
        // else is set up.
        if (current.workOrder == null) {
            ProcessPhoenix.triggerRebirth(appContext)
            return
        }
        val activeWorkLog = greenDaoHelper.getActiveWorkLog(workOrder.id)
        // A work log set earlier is kept, so a recreated view does not pick up a different log.
        if (mOneSiteWorkLog == null) {
            mOneSiteWorkLog = activeWorkLog
        }
        currentPhotoCount =
            greenDaoHelper.getImageDocumentsByWorkOrderd(workOrder.id).size
        localization.datetimeLocalization.yearMonthDatePadded
        localization.datetimeLocalization.hour12Short
        if (mOneSiteWorkLog != null) {
            // Unless the timer was paused, a log without an end date gets mEndDate as its end, and
            // the span between its work start and end time is added to its running total. For
            // example, a total of 600 plus a span of 300 becomes 900. The timer is stopped in
            // every case.
            if (!workOrder.getMarkedPauseTimer()) {
                if (mOneSiteWorkLog!!.getEndDate() == null) {
                    mOneSiteWorkLog!!.setNewEndWorkTime(mEndDate)
                    mOneSiteWorkLog!!.endDate = mEndDate
                    val totalTime = mOneSiteWorkLog!!.getCurrentTotalTime().defaultValue { 0L }.toLong()
                    val startTime: Date? = mOneSiteWorkLog!!.getWorkStartTime()
                    val endTime: Date? = mOneSiteWorkLog!!.getWorkEndTime()
                    val currentLogWorkTime =
                        Utils.calculateCurrentTimeInSeconds(startTime, endTime)
                    val newTotalTime = totalTime + currentLogWorkTime!!
                    mOneSiteWorkLog!!.setCurrentTotalTime(newTotalTime)
                }
            }
            mOneSiteWorkLog!!.setTimerRunning(false)
        }
        // The contact is looked up only for a positive unit id, so billing stays unavailable for
        // work orders without a unit.
        if (workOrder.getWorkOrderUnitId() != null && workOrder!!.workOrderUnitId > 0) {
            mOneSiteContact =
                greenDaoHelper.getContactByUnitId(workOrder!!.workOrderUnitId)
        }
        populateView()
        // This runs after populateView. It hides the whole mark-completed row for make-ready users
        // without the close right, while populateView hides only the switch when service requests
        // cannot be closed.
        isUserCanCloseMR()
    }

    private fun isUserCanCloseMR() {
        if (isFromMR && !UserRights.MakeReady.canClose) {
            getView()!!.findViewById<View>(R.id.mark_Completed_Switch_View).visibility =
                View.GONE
        }
    }

    /**
     * Read only in onViewCreated, so it must be called before the view is created.
     */
    fun setWorkLogEndDate(endDate: Date) {
        mEndDate = endDate
    }

    /**
     * Needed before any note, parts, inventory or consumption log screen is opened on a phone, and
     * before closeView on a tablet.
     */
    fun setAttributeFrameLayoutContainerId(attributeFrameLayoutContainerId: Int) {
        mAttributeFrameLayoutContainerId = attributeFrameLayoutContainerId
    }

    /**
     * Chooses the make-ready-by-unit return paths in finishWorkLog and closeView.
     */
    fun setWorkOrderFromMRU(workOrderFromMRU: Boolean) {
        mWorkOrderFromMakereadyByUnit = workOrderFromMRU
    }

    fun setListener(makeReadyListener: SaveMakeReadyListener) {
        mListener = makeReadyListener
    }

    // Fills the work order detail, timer, labor cost, billing and completion views
    // of the screen from the work order and work log.
    fun populateView() {
        // The header block is filled only when the layout contains relativeLayout, while the rows
        // below are filled either way.
        if (view?.findViewById<RelativeLayout>(R.id.relativeLayout) != null) {
            val tvCategoryTitle = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_category_title_textView)
            val tvTechnician = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_technican_textView)
            val tvLocation = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_location_textView)
            val tvStatus = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_status_textView)
            val tvScheduleDate = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_schedule_date_textView)
            val tvCompletedBy = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_completed_by_textView)
            val tvEmergency = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.sr_emergency_textView)
            val tvWorkOrderNumber = view?.findViewById<RelativeLayout>(R.id.relativeLayout)?.findViewById<TextView>(R.id.workorder_number_textView)
            tvWorkOrderNumber?.text = workOrder.workOrderNumber
            tvEmergency?.visibility = View.GONE

            val category = greenDaoHelper.getCategoryById(workOrder.categoryId)
            tvCategoryTitle?.text  = category?.categoryName
            tvTechnician?.text = formatTechnician(workOrder)

            // Without a matching make-ready record the location label is formatted with an empty
            // value.
            val makeReady = greenDaoHelper
                    .getMakeReadyById(workOrder.makeReadyId.toString())
            if (makeReady != null) {
                tvLocation?.text = String.format(getString(R.string.location_number), makeReady.location)
            } else {
                tvLocation?.text = String.format(getString(R.string.location_number), "")
            }

            val serviceRequestStatus = greenDaoHelper.getServiceRequestStatusById(workOrder.statusId)
            tvStatus?.text = String.format(getString(R.string.status_name), serviceRequestStatus?.name)

            // A missing schedule date is shown as N/A instead of a formatted date.
            if (workOrder.scheduleDate != null) {
                val scheduleDate = Utils.formatDateTo_Date_or_String(workOrder.scheduleDate,
                        localization)
                tvScheduleDate?.text = String.format(getString(R.string.sr_detail_scheduled_date), scheduleDate)
            } else {
                tvScheduleDate?.text = String.format(getString(R.string.sr_detail_scheduled_date), "N/A")
            }

            if (workOrder.completeDate != null) {
                val completedDate = Utils.formatDateTo_Date_or_String(workOrder.completeDate,
                        localization)
                // A completion date earlier than now gets the past-due text style.
                if (workOrder.completeDate.before(Date())) {
                    tvCompletedBy?.setTextAppearance(activity, R.style.schedule_date_textview_past_due)
                } else {
                    tvCompletedBy?.setTextAppearance(activity, R.style.schedule_date_textview)
                }
                tvCompletedBy?.text = String.format(getString(R.string.sr_detail_complete_by), completedDate)
            } else {
                tvCompletedBy?.text = String.format(getString(R.string.sr_detail_complete_by), "N/A")
            }
        }

        // The timer label resets to its default and, when a work log exists, shows the total time
        // spent instead.
        val tvTimer = view?.findViewById<TextView>(R.id.timer_textView)
        tvTimer?.text = getString(R.string.timer_default_value)
        if (mOneSiteWorkLog != null) {
            val tvTotalTimeSpent = view?.findViewById<TextView>(R.id.timer_textView)
            tvTotalTimeSpent?.text = getString(R.string.total_time_spent) + (Utils.calculateCurrentTime(mOneSiteWorkLog!!.currentTotalTime))
        }


        // Set Estimated Time to Perform
        val currentIssue = greenDaoHelper.getIssueById(workOrder.issueId)
        // The estimate row is shown only for work orders that are not make-ready, have a known
        // issue, and have the session setting on; it shows the issue's estimated hours and
        // minutes.
        view?.findViewById<TextView>(R.id.issue_estimate_time)?.setVisibleOrGone(currentIssue.isNotNull()
                && !workOrder.isMakeReadyWorkOrder
                && SessionService.displayEstimatedCompletionTime)

        if (currentIssue != null
                && !workOrder.isMakeReadyWorkOrder
                && SessionService.displayEstimatedCompletionTime) {
            view?.findViewById<TextView>(R.id.issue_estimate_time)?.text = String.format(getString(R.string.ins_perform_estimate_completion_time), currentIssue.estimatedHours, currentIssue.estimatedMinutes)
        }
        val currentAction = if (mOneSiteWorkLog != null && mOneSiteWorkLog!!.actionId.isNotNullOrBlank())
            greenDaoHelper.getActionById(mOneSiteWorkLog!!.actionId)
        else
            null
        // Set Service Action
        setDetailInfoView(view?.findViewById<View>(R.id.service_action_View), getString(R.string.sr_action),
                currentAction?.serviceActionName.defaultValue,
                getString(R.string.sr_action_place_holder))
        // The parts row is a plain tappable row with no detail text.
        setDetailInfoView(view?.findViewById<View>(R.id.parts_View), getString(R.string.sr_parts), "", "")

        // Set complete note
        setDetailInfoView(view?.findViewById<View>(R.id.completion_note_View), getString(R.string.sr_detail_completion_note),
                workOrder.completionNotes.defaultValue,
                getString(R.string.sr_completion_notes_placeholder))

        // Set notes
        setDetailInfoView(view?.findViewById<View>(R.id.service_comments_View), getString(R.string.sr_detail_note),
                workOrder.note.defaultValue,
                getString(R.string.sr_new_note_placeholder))

        // Set Responded Date
        val respondedDate = workOrder.respondedDate
        // A blank responded date is filled from the work log's start time in the same pattern as
        // DATE_TIME_FORMAT, marked for sync and saved. cancel reverts it while the time still
        // equals the log's start time.
        if (respondedDate.isBlank()) {
            val num = "MM/dd/yyyy hh:mm a"
            val format = SimpleDateFormat(num)
            workOrder.markedForSync = true
            workOrder.respondedTime = mOneSiteWorkLog?.workStartTime
            workOrder.respondedDate = format.safeFormat(workOrder.respondedTime)
            workOrder.update()
            setDetailInfoView(view?.findViewById<View>(R.id.responded_date_View), getString(R.string.wo_total_time_responded_date), workOrder.respondedDate,
                    getString(R.string.wo_total_time_responded_date_placeholder))
        } else {
            // Every repaint with a responded date clears both timer flags and saves the work
            // order, which is also how a date picked in onDateSet reaches the database.
            workOrder.markedActiveTimer = false
            workOrder.markedPauseTimer = false
            workOrder.update()
            setDetailInfoView(view?.findViewById<View>(R.id.responded_date_View), getString(R.string.wo_total_time_responded_date), workOrder.respondedDate,
                    getString(R.string.wo_total_time_responded_date_placeholder))
        }

        // Set on call checked
        mWorkGroup = greenDaoHelper.getWorkGroupById(mOneSiteWorkLog!!.workGroupId)
        var mOnCallSwitch = view?.findViewById<LinearLayout>(R.id.onCall_view)?.findViewById<View>(R.id.call_switch_view) as? Switch

        // For example, with an hourly rate of 30 and an on-call rate of 45, an on-call log uses
        // 45; when no work group is found, mHourlyRate keeps its last value.
        if (mWorkGroup != null) {
            if (isTrue(mOneSiteWorkLog!!.onCall)) {
                mOnCallSwitch?.isChecked = true
                mHourlyRate = mWorkGroup?.onCallRate
            } else {
                mHourlyRate =  mWorkGroup?.hourlyRate
            }
        }

        // The labor cost is recomputed on every repaint and is not saved by this line; it reaches
        // the database with the next update of the work log.
        mOneSiteWorkLog!!.laborCost = calculateLaborCost(mHourlyRate)
        mOnCallSwitch?.setOnClickListener(mOnCallClickListener)
        mOnCallSwitch?.setOnCheckedChangeListener(mOnCallCheckListener)
        // Switch rows take only the title, so the detail and indicator arguments are not read.
        setDetailInfoView(view?.findViewById<View>(R.id.onCall_view), getString(R.string.on_call), "", false, true )

        // This only reveals the bill-resident row; onViewCreated hides it, and nothing here hides
        // it again.
        if (mWorkGroup != null) {
            if (isTrue(mWorkGroup!!.billToResident) && mOneSiteContact != null) {
                view?.findViewById<View>(R.id.billResident_View)?.visibility = View.VISIBLE
            }
        }

        // Zero or missing labor cost displays the default_labor_cost resource, parsed as a double,
        // in the locale's currency format.
        val numberFormatter = NumberFormat.getCurrencyInstance(localization.locale)
        if (mOneSiteWorkLog!!.laborCost != null && isGreaterThanZero(mOneSiteWorkLog!!.laborCost)) {
            setDetailInfoView(view?.findViewById<View>(R.id.laborCost_View), getString(R.string.labor_cost),
                    numberFormatter.format(mOneSiteWorkLog!!.laborCost.defaultValue), "")
        } else {
            setDetailInfoView(view?.findViewById<View>(R.id.laborCost_View), getString(R.string.labor_cost),
                    numberFormatter.format(getString(R.string.default_labor_cost).toDouble()), "")
        }

        // Set bill resident view
        var mBillResidentSwitch = view?.findViewById<View>(R.id.billResident_View)?.findViewById<View>(R.id.switch_view) as? Switch
        // Billing the resident shows the amount and transaction rows; otherwise both are hidden.
        if (isTrue(mOneSiteWorkLog!!.billResident)) {
            mBillResidentSwitch?.isChecked = true
            view?.findViewById<View>(R.id.amount_View)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.transaction_View)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.amount_View)?.visibility = View.GONE
            view?.findViewById<View>(R.id.transaction_View)?.visibility = View.GONE
        }

        mBillResidentSwitch?.setOnClickListener(mBillResidentClickListener)
        mBillResidentSwitch?.setOnCheckedChangeListener(mBillResidentCheckListener)
        setDetailInfoView(view?.findViewById<View>(R.id.billResident_View), getString(R.string.bill_resident), "", false, true
        )

        // A stored transaction key with no matching code shows the transaction_code placeholder.
        val transactionCode = greenDaoHelper.getTransactionByKey(mOneSiteWorkLog!!.transactionCode)
        if (transactionCode != null) {
            setDetailInfoView(view?.findViewById<View>(R.id.transaction_View), getString(R.string.transaction),
                    transactionCode.transactionValue, "")
        } else {
            setDetailInfoView(view?.findViewById<View>(R.id.transaction_View), getString(R.string.transaction),
                    "", getString(R.string.transaction_code) )
        }

        // Sets the amount row's label and hint and limits it to decimal number input.
        var mAmountEditText = view?.findViewById<View>(R.id.amount_View)?.findViewById<View>(R.id.editText_textView) as? TextView
        mAmountEditText?.text = getString(R.string.sr_amount)
        mAmountEditText?.hint = getString(R.string.sr_amount_hint)
        mAmountEditText?.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        // The text watcher is removed around setText so that afterTextChanged, which calls
        // populateView, does not run again. Amounts are written with a US-format decimal point to
        // match the parsing in afterTextChanged. For example, an action charge of 25 with no
        // stored amount shows 25.00 and stores 25.0.
        if (currentAction != null && isTrue(mOneSiteWorkLog!!.billResident)) {
            if (mOneSiteWorkLog!!.billResidentAmount > 0) {
                val amountValue = view?.findViewById<CurrencyEditText>(R.id.editText_view)
                amountValue?.removeTextChangedListener(this)
                amountValue?.setText(String.format(Locale.US, "%.2f", mOneSiteWorkLog!!.billResidentAmount))
                amountValue?.addTextChangedListener(this)
            } else {
                val amountValue = view?.findViewById<CurrencyEditText>(R.id.editText_view)
                amountValue?.removeTextChangedListener(this)
                amountValue?.setText(String.format(Locale.US, "%.2f", currentAction.chargeToResidentAmount))
                amountValue?.addTextChangedListener(this)
                mOneSiteWorkLog!!.billResidentAmount = currentAction.chargeToResidentAmount
            }
        } else {
            // Without a selected action, or when billing is off, the amount is reset to 0.0 on
            // every repaint.
            mOneSiteWorkLog!!.billResidentAmount = DEFAULT_AMOUNT_VALUE
        }

        // Set Mark Completed switch
        mMarkedSwitch = (view?.findViewById<LinearLayout>(R.id.mark_Completed_Switch_View)?.findViewById<View>(R.id.mark_Complete_switch_view) as? Switch)
        var txtMark = view?.findViewById<LinearLayout>(R.id.mark_Completed_Switch_View)?.findViewById<View>(R.id.mark_complete_title_textview) as? TextView
        txtMark?.text = getString(R.string.wo_mark_completed_switch)
        // Without the service-request close right the switch is hidden, and the save path then
        // never treats the save as a completion.
        if (UserRights.ServiceRequests.canClose) {
            mMarkedSwitch?.setOnClickListener(mMarkCompletedOnClickListener)
            mMarkedSwitch?.setOnCheckedChangeListener(mMarkCompletedCheckedChangeListener)
        } else {
            mMarkedSwitch?.visibility = View.GONE
        }

        // Show the attach photos view only when bill back photos are enabled, the resident is billed
        // and the bill resident amount is greater than 0
        if (SessionService.serviceRequestsBillBackPhotos
            && isTrue(mOneSiteWorkLog!!.billResident)
            && mOneSiteWorkLog!!.billResidentAmount != null
            && mOneSiteWorkLog!!.billResidentAmount > 0
            && isFalse(workOrder.isMakeReadyWorkOrder)) {
                attachPhotosLayout?.visibility = View.VISIBLE
                prepareAttachPhotosView()
                updateImagesView()
        } else {
            attachPhotosLayout?.visibility = View.GONE
        }
    }

    /**
     * Fills a tappable row's title, detail and placeholder and shows its arrow. A missing child
     * view makes a cast throw, which is logged and leaves the row partly filled. Titles found in
     * errorFieldList turn orange.
     */
    private fun setDetailInfoView(parentView: View?, title: String, detail: String?, hint: String?) {
        try {
            val textView: TextView = parentView?.findViewById<View>(R.id.text_view_title) as TextView

            val detailTextView: TextView = parentView?.findViewById<View>(R.id.text_view_detail) as TextView

            val accessoryImageView = parentView?.findViewById<View>(R.id.image_view_accessory) as ImageView

            textView.text = title
            detailTextView.text = detail
            detailTextView.hint = hint
            accessoryImageView.visibility = View.VISIBLE

            if (errorFieldList?.contains(title) == true) {
                textView.setTextColor(resources.getColor(R.color.light_orange))
            } else {
                textView.setTextColor(resources.getColor(R.color.switch_property_text))
            }


        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }

    }

    /**
     * Switch rows (isSwitch true) only get their title. Other rows also get their detail, plus the
     * arrow when showDetailIndicator is true; a null showDetailIndicator throws at the !!, and the
     * exception is caught and logged.
     */
    private fun setDetailInfoView(parentView: View?, title: String, detail: String?, showDetailIndicator: Boolean?, isSwitch: Boolean) {
        var textView: View? = null
        try {
            textView = parentView?.findViewById(R.id.text_view_title)
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
            return
        }

        try {
            (textView as TextView).text = title
            if (!isSwitch) {
                val detailTextView = parentView?.findViewById<View>(R.id.text_view_detail) as TextView
                detailTextView.text = detail
                if (showDetailIndicator!!) {
                    val accessoryImageView = parentView?.findViewById<View>(R.id.image_view_accessory) as ImageView
                    accessoryImageView.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }

    /**
     * waitingForResult stays true until onCreate, so later onResume calls skip populateView as
     * well.
     */
    fun scanBarcode() {
        val intent = Intent(activity, ServiceRequestBarcodeScannerActivity::class.java)
        startActivityForResultNoPIN(intent, RC_BARCODE_CAPTURE)
        waitingForResult = true
    }

    /**
     * Shows the selector as a dialog with an empty tag; when there is no fragment manager, nothing
     * is shown.
     */
    private fun showAttributeSelector(attributeType: AttributeSelectorFragment.AttributeType, title: String, predicate: WhereCondition.PropertyCondition?) {
        supportFragmentManager?.run {
            val selectorFragment = AttributeSelectorFragment.newInstance(title)
            selectorFragment.attributeType = attributeType
            selectorFragment.setListener(mAttributeSelectorListener)
            selectorFragment.setPredicate(predicate)
            val ft = this.beginTransaction()
            selectorFragment.show(ft, "")
        }
    }

    private fun showAddInventoryFragment(inventroyItemId: String?, problemCategoryId: String?) {
        val fragmentManager = supportFragmentManager ?: return

        val fragmentName = NewInventoryItemFragment::class.java.canonicalName ?: ""

        if (isTablet()) {
            val inventoryListFragment = InventoryListFragment.newInstance(workOrder.id, 0, false, isTablet(), inventroyItemId, problemCategoryId)

            val ft = fragmentManager.beginTransaction()
            inventoryListFragment.isCancelable = false
            ft.add(inventoryListFragment, "")
            ft.commitAllowingStateLoss()
        } else {
            //This is phone!!!
            val fragment = this.findFragmentByTag(NewInventoryItemFragment::class.java)
            if (fragment != null) {
                this.attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, fragmentName, null, false)
            } else {
                val newInventoryItemFragment = NewInventoryItemFragment.newInstance(isTablet(), workOrder.id)
                if (isNotNullOrBlank(inventroyItemId)) {
                    newInventoryItemFragment.setInventoryItemId(inventroyItemId!!.toLong())
                }
                this.replaceFragment(mAttributeFrameLayoutContainerId, newInventoryItemFragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, fragmentName, null, false)
            }

        }
    }

    /**
     * currentTotalTime is divided by 1000 as a Long, dropping fractions, then by 3600, then
     * multiplied by the rate. The product goes through DecimalFormat "0.00" and back, rounding to
     * cents half-even. For example, 5,400,000 gives 5400 seconds, 1.5 hours, and at 30 per hour
     * 45.00. A null rate throws at the !! before the try. A failed parse returns 0.0.
     */
    fun calculateLaborCost(hourlyRate: Double?): Double? {
        // whole seconds of the logged time, converted to hours
        val timeInSec: Float = ((mOneSiteWorkLog?.currentTotalTime ?: 0L) / 1000).toFloat();
        val time: Float = timeInSec / 3600

        val df = DecimalFormat("0.00")
        var finalValue = df.format((time * hourlyRate!!))

        var number = 0.00
        try {
            val finalValueDecimal = df.parse(finalValue.toString())
            number = finalValueDecimal.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return number
    }

    fun save() {
        // Validation only adds entries; the save click cleared the list beforehand.
        TimeWorkedValidation()
        if (isTrue(mOneSiteWorkLog?.billResident) && mOneSiteContact != null) {
            try {
                // A billed amount of zero or less puts an error on the amount field and stops
                // before isFieldsValid, so the banner is not updated on this path.
                if (mOneSiteWorkLog != null && mOneSiteWorkLog?.billResidentAmount != null && mOneSiteWorkLog?.billResidentAmount!! <= 0) {
                    val mTextView_order_amount = view?.findViewById<CurrencyEditText>(R.id.editText_view)
                    mTextView_order_amount?.error = getString(R.string.ins_amount_error)
                    return
                }
            } catch (e: Exception) {

            }
        } else {
            // Without billing, or without a resident contact, the stored amount is reset to 0.0.
            mOneSiteWorkLog?.billResidentAmount = DEFAULT_AMOUNT_VALUE
        }
        // isFieldsValid repaints first. That repaint also resets the bill amount to 0.0 when no
        // action is selected, which is one of the fields validated above.
        if (isFieldsValid()) {
            if (mOneSiteWorkLog == null) {
                return
            }
            if (isTrue(mOneSiteWorkLog?.billResident) && mOneSiteContact != null) {
                try {
                    // This adds to the work order's due charges and persists it once the fields
                    // are valid. A null amount throws here, the empty catch swallows it, and the
                    // save carries on.
                    workOrder.totalDueCharges += mOneSiteWorkLog?.billResidentAmount!!
                    workOrder.update()
                } catch (e: Exception) {

                }
            }


            // Time split example: a total of 2:05 from calculateTotalTime gives workedHours 2 and
            // workedMinutes 5. When it returns null, the hours, minutes and work times are left as
            // they were.
            var timeWorkedString: String? = null
            timeWorkedString = Utils.calculateTotalTime(mOneSiteWorkLog?.currentTotalTime)
            if (timeWorkedString != null) {

                //Split the worked time into hours and minutes
                val workTimeTokens = timeWorkedString.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                mOneSiteWorkLog?.workedHours = Integer.parseInt(workTimeTokens[0])
                mOneSiteWorkLog?.workedMinutes = Integer.parseInt(workTimeTokens[1])

                val startDate = mOneSiteWorkLog?.startDate
                val endDate = mOneSiteWorkLog?.endDate
                // The work start time is reset to the log's start date and the end time is set
                // again from its end date before the log is saved.
                mOneSiteWorkLog?.workStartTime = startDate
                mOneSiteWorkLog?.setNewEndWorkTime(endDate)

            }
            mOneSiteWorkLog?.update()

            //Check if consumption logs are required for the action...
            //This might involve presenting another dialog to fill out consumption logs if they are.

            val oneSiteAction = greenDaoHelper.getActionById(mOneSiteWorkLog!!.actionId)
            // An action requiring consumption logs does not save yet. The consumption log screen
            // takes over and calls mSaveItemListener, whose save continues to saveWorkLog. Without
            // that requirement, saveWorkLog runs at once.
            if (isTrue(oneSiteAction?.isConsumptionLogRequired)) {
                if (isTablet()) {
                    val addConLogFragment =
                            AddConsumptionLogFragment.newInstance(isTablet(),
                                    workOrder, mOneSiteWorkLog!!, mAttributeFrameLayoutContainerId)
                    addConLogFragment?.let {
                        it.setListener(mSaveItemListener)
                        supportFragmentManager?.let {
                            // On tablets the consumption log is a dialog sized to three quarters
                            // of the window's measured height and width, or 0 when there is no
                            // window.
                            addConLogFragment.show(object : BaseDialogFragment.GetSizeInterface {
                                override fun getHeight(): Int {
                                    return (0.75 * (activity?.window?.decorView?.measuredHeight
                                            ?: 0)).toInt()
                                }

                                override fun getWidth(): Int {
                                    return (0.75 * (activity?.window?.decorView?.measuredWidth
                                            ?: 0)).toInt()
                                }
                            }, it, "")
                        }
                    }
                } else {
                    val fragmentName = AddConsumptionLogFragment::class.java.canonicalName ?: ""

                    // On phones an existing consumption log fragment is reattached with a fresh
                    // listener; otherwise a new one replaces the attribute container.
                    val fragment = this.findFragmentByTag(AddConsumptionLogFragment::class.java)
                    if (fragment != null) {
                        fragment.setListener(mSaveItemListener)
                        this.attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentName, null, false)
                    } else {
                        val addConLogFragment =
                                AddConsumptionLogFragment.newInstance(isTablet(),
                                        workOrder, mOneSiteWorkLog!!, mAttributeFrameLayoutContainerId)
                        addConLogFragment.setListener(mSaveItemListener)
                        this.replaceFragment(mAttributeFrameLayoutContainerId, addConLogFragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentName, null, false)
                    }

                }
            } else {
                saveWorkLog()
            }
        }
    }

    /**
     * Runs once saving is done, either directly from saveWorkLog or from the sync listener. A
     * completed make-ready syncs if a network is present (asking first on a slow link) and then
     * leaves the screen. A completed service request opens ServiceRequestCompleteFragment. A plain
     * time save syncs the matching records and closes the view.
     */
    private fun finishWorkLog() {
        Analytics.logEvent("SaveWorkOrderTime")

        // The mark-completed switch's state decides which path is taken here.
        if (mMarkedSwitch?.isChecked.isTrue()) {
            Toast.makeText(appContext, getString(R.string.work_order_complete_acknowledge), Toast.LENGTH_LONG).show()

            if (workOrder.makeReadyId > 0) {
                if (isTablet()) {
                    if (NetworkService.isNetworkAvailable()) {
                        NetworkSpeedService.sharedInstance().getDownloadSpeed();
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
                    // On tablets the view closes right away; the sync, or its prompt, continues
                    // independently.
                    closeView()
                }
                else {
                    // A phone opened from the make-ready-by-unit board returns to that board's
                    // root, so this host is cast to BoardViewActivity.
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

                        // Two pops leave this screen and the one below it.
                        supportFragmentManager?.popBackStack()
                        supportFragmentManager?.popBackStack()
                    }
                }
            } else {
                ServiceRequestCompleteFragment.show(this, workOrder.id.toString())
            }
        } else{
            Toast.makeText(appContext, R.string.work_order_save_time_acknowledge, Toast.LENGTH_SHORT).show()

            // With no network, nothing is synced here and the records stay marked for a later
            // sync.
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
     * Reloads the work order from the database before marking it, so the instance used from here
     * on is the stored record. The work order, work log, service request and make-ready are all
     * marked for sync before any completion is applied.
     */
    private fun saveWorkLog() {
        if(workOrder.id != null) {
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

        // Completion applies only if the complete status exists locally. It sets that status, the
        // current time as completion time and the session user as completer, and marks the service
        // request again.
        if (mMarkedSwitch?.isChecked.isTrue()) {
            Analytics.logEvent("CompletingWorkOrderPressingMenuButton")
            greenDaoHelper.getServiceRequestStatusById(Constants.ServiceRequestStatusComplete)?.let {
                workOrder.statusId = it.id
                workOrder.setCompletedDateTime(Date())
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

        // Online saves that do not bill the resident go through the sync chain in mSyncListener
        // before finishing. Offline saves, and saves that bill the resident, finish at once and
        // leave the records marked for sync.
        if (NetworkService.isNetworkAvailable() && !mOneSiteWorkLog?.billResident.isTrue()) {
            if (workOrder.makeReadyId > 0) {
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
     * refresh reloads the work order from the database, dropping unsaved in-memory edits such as
     * notes. The responded time is cleared only when it still equals the log's start time, which
     * undoes the fill made by populateView. The timer flags are cleared and the log is deleted.
     */
    fun cancel() {
        workOrder.refresh()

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
     * On tablets the detail pane is replaced: with the make-ready-by-unit detail (on the back
     * stack), the make-ready detail, or the service-request detail. On phones the back stack is
     * popped, and an IllegalStateException from a saved state is logged instead of thrown.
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
            try {
                supportFragmentManager?.popBackStack()
            } catch (e: IllegalStateException) {
                Analytics.log("Illegal State Exception")
            }
        }
    }

    /**
     * Stores the localized title of resourceId once, so repeated validation does not add
     * duplicates.
     */
    private fun addInvalidField(resourceId: Int) {
        val title = appContext.getString(resourceId)

        if (!errorFieldList?.contains(title).isTrue())
            errorFieldList?.add(title)
    }

    /**
     * Leaves the list unchanged when the title is not in it.
     */
    private fun removeInvalidField(resourceId: Int) {
        val invalidField = appContext.getString(resourceId)

        if (errorFieldList?.contains(invalidField).isTrue()) {
            errorFieldList?.remove(appContext.getString(resourceId))
        }
    }

    /**
     * monthOfYear is zero-based, so 0 becomes month 1 before parsing. respondedTime takes the
     * moment of picking, while respondedDate carries the picked day. The populateView at the end
     * saves both, because a non-blank responded date leads it to update the work order.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        val sdf = SimpleDateFormat("MM/dd/yyyy")
        var dt: Date? = null
        val dateText = "${monthOfYear + 1}/$dayOfMonth/$year"
        try {
            dt = sdf.parse(dateText)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        if (defaultDatePickerViewId == RESPONDED_DATE) {
            val formatter = localization.datetimeLocalization.datePaddedYearShort
            workOrder?.respondedDate = formatter!!.format(dt)
            workOrder?.respondedTime = Date()
            removeInvalidField(R.string.wo_total_time_responded_date)
        }

        populateView()
    }

    /**
     * Either responded-date setting makes the date required. When it is empty, the title turns
     * orange and the switch is turned back off, which resets the save label through its checked
     * listener.
     */
    private fun markCompleted() {
        if (SessionService.respondedOnDateTimeToCompleteServiceRequest || SessionService.respondedOnDateTimeToCompleteMakeReadyServiceRequest) {
            val respondedDate = workOrder?.respondedDate
            if (respondedDate!!.isEmpty()) {
                addInvalidField(R.string.wo_total_time_responded_date)
                populateView()
                mMarkedSwitch?.isChecked = false
            }
        }
    }

    /**
     * On phones an existing inventory list is reattached, or a new one replaces the attribute
     * container. On tablets the list is shown as a dialog built with container id 0.
     */
    private fun addInventoryItems() {

        if (!isTablet()) {
            val containerId = mAttributeFrameLayoutContainerId
            val tag = InventoryListFragment::class.java.getCanonicalName() ?: ""
            val fragment = findFragmentByTag(InventoryListFragment::class.java)

            if (fragment != null) {
                attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            } else {
                replaceFragment(containerId, InventoryListFragment.newInstance(workOrder?.id!!, mAttributeFrameLayoutContainerId, true, isTablet(), true), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            }
        } else {
            val fragment = InventoryListFragment.newInstance(workOrder?.id!!, 0, false, isTablet(), true)
            fragment.show()
        }
    }

    /**
     * Same placement as addInventoryItems. The phone list is full-screen and gets the container id
     * for its own navigation; the tablet list is a cancelable dialog.
     */
    private fun addParts() {
        if (!isTablet()) {
            val containerId = mAttributeFrameLayoutContainerId
            val tag = PartsListFragment::class.java.getCanonicalName() ?: ""

            var fragment: Fragment? = findFragmentByTag(PartsListFragment::class.java)
            if (fragment != null) {
                fragment = fragment as PartsListFragment
                setUpPartsFragment(fragment, this)
                attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            } else {
                fragment = PartsListFragment()
                setUpPartsFragment(fragment, this)
                fragment.setFullScreenFragment(true)
                fragment.setAttributeFrameLayoutContainerId(mAttributeFrameLayoutContainerId)
                replaceFragment(containerId, fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            }
        } else {
            val fragment = PartsListFragment.newInstance("")
            setUpPartsFragment(fragment, this)
            fragment.setFullScreenFragment(false)
            fragment.show(isCancelable = true)
        }

    }

    /**
     * OK runs the full save with its validation; Cancel deletes the work log through cancel.
     */
    override fun onBackPressed() {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setMessage(R.string.timer_dialog_message)
        dialogBuilder.setPositiveButton(R.string.ok) { _, _ -> save() }
        dialogBuilder.setNegativeButton(R.string.cancel) { _, _ -> cancel() }
        dialogBuilder.create().show()
    }

    /**
     * Adds errors only and never removes them: a missing action, a missing transaction code when
     * billing a resident with a contact, and an empty completion note when the session requires
     * one. The note is required either for every work order, or when the action's name matches the
     * localized no-action label, ignoring case.
     */
    private fun TimeWorkedValidation() {
        val one_site_work_log = mOneSiteWorkLog ?: return
        if (one_site_work_log.actionId == null) {
            addInvalidField(R.string.sr_action)
        }
        if (one_site_work_log.billResident.isTrue() && mOneSiteContact != null) {
            if (one_site_work_log.transactionCode == null) {
                addInvalidField(R.string.transaction)
            }
        }
        val action = greenDaoHelper.getActionById(one_site_work_log.actionId)
        if (action != null) {
            val completionNotes = workOrder?.completionNotes
            if (completionNotes!!.isEmpty() && ((SessionService.requireCompletionNotesForNoAction && action.serviceActionName.equals(getString(R.string.sr_no_action), ignoreCase = true))
                    || SessionService.requireCompletionNotesForAllWorkOrders)) {
                addInvalidField(R.string.sr_detail_completion_note)
            }
        }
    }

    /**
     * For example, typing $1,234.50 gives 1234.50 and stores 1234.5. Each keystroke repaints the
     * form, which may rewrite the field with two decimals while the watcher is detached.
     */
    override fun afterTextChanged(s: Editable) {
        val mCurrencyEditText = view?.findViewById(R.id.editText_view) as? CurrencyEditText

        // Strip currency symbols and thousands separators before parsing the amount
        val input = mCurrencyEditText?.text.toString().replace("$", "").replace("£", "").replace(",", "")

        // An empty field, or a lone "." (which parseDouble refuses), stores 0.0 as the bill amount
        // instead of leaving the previous value.
        if (input.isNotEmpty() && input != ".") {
            mOneSiteWorkLog?.billResidentAmount = java.lang.Double.parseDouble(input)
        } else {
            mOneSiteWorkLog?.billResidentAmount = 0.0
        }
        populateView()
    }

    /**
     * Shows a one-button alert in the light dialog theme.
     */
    private fun showDialog(title: String, message: String) {

        val dialogBuilder = AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setNegativeButton(R.string.ok) { di, _ ->
            di.dismiss()
        }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Falls back to the fixed text Any Technician when there is no technician or the name is
     * blank.
     */
    private fun formatTechnician(workOrder: OneSiteWorkOrder): String {
        return workOrder.technician.let { technician ->
            technician?.takeIf { it.name.isNotNullOrBlank() }?.name ?: "Any Technician"
        }
    }

    fun setFromMR(isMR: Boolean) {
        isFromMR = isMR
    }

    /**
     * Lays the photo strip out horizontally; the adapter is attached separately by
     * updateImagesView.
     */
    private fun prepareAttachPhotosView() {
        val mRecyclerViewAddPhotos = view?.findViewById(R.id.work_log_images_recycler_view) as? RecyclerView

        mRecyclerViewAddPhotos?.setHasFixedSize(true)

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager?.setOrientation(LinearLayoutManager.HORIZONTAL)

        mRecyclerViewAddPhotos?.setLayoutManager(mLayoutManager)
    }

    /**
     * The no-photos text is hidden once images exist and is not shown again here. Each call builds
     * a new adapter over all work order images and the current log, with both tap and long-press
     * listeners.
     */
    private fun updateImagesView() {
        var allImages: List<OneSiteImageDocument> = WorkOrderUtils.getImages(workOrder, greenDaoHelper)

        if (isNotNullorEmpty(allImages)) {
            mNoPhotosView?.visibility = View.GONE
        }

        mHorizontalViewWorkOrderImageAdapter = HorizontalViewWorkOrderImageAdapter(allImages, mOneSiteWorkLog, appContext)
        mHorizontalViewWorkOrderImageAdapter?.setListener(mItemClickCallback)
        mHorizontalViewWorkOrderImageAdapter?.setOnLongListener(mOnLongClickCallback)

        // The add button appears only for users who can edit service requests and while the image
        // count is below MAX_PHOTOS.
        mHorizontalViewWorkOrderImageAdapter?.setCanAddButton(UserRights.ServiceRequests.canEdit && allImages.size < MAX_PHOTOS)

        val mRecyclerViewAddPhotos = view?.findViewById(R.id.work_log_images_recycler_view) as? RecyclerView
        mRecyclerViewAddPhotos?.setAdapter(mHorizontalViewWorkOrderImageAdapter)
        mHorizontalViewWorkOrderImageAdapter?.notifyDataSetChanged()
    }

    /**
     * The choice is identified by comparing the tapped label with the localized strings. The
     * camera path checks for camera hardware, then either requests permission or starts the
     * camera. The gallery path allows multiple selection and returns through REQUEST_PHOTOS.
     */
    private fun openImageIntent() {
        val activity = activity ?: return

        val items = arrayOfNulls<CharSequence>(3)
        items[0] = getString(R.string.camera_take_photo)
        items[1] = getString(R.string.camera_from_gallery)
        items[2] = getString(R.string.cancel_uppercase)


        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        builder.setItems(items) { dialog, item ->
            if (items.get(item) == getString(R.string.camera_take_photo)) {
                Analytics.logEvent("AddingImagesThroughCamera")

                val packageManager = activity.packageManager
                if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestCameraPermission()
                    } else {
                        startCamera()
                    }
                } else {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(getString(R.string.camera_error))
                    builder.setMessage(getString(R.string.camera_not_supported_message))
                    builder.setNegativeButton(getString(R.string.ok)) { di, _ -> di.dismiss() }
                    builder.show()
                }
            } else if (items[item] == getString(R.string.camera_from_gallery)) {
                Analytics.logEvent("AddingImagesFromGallery")

                val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
                photoPickerIntent.type = "image/*"
                photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                startActivityForResultNoPIN(photoPickerIntent, REQUEST_PHOTOS)
            } else if (items[item] == getString(R.string.cancel_uppercase)) {
                dialog.dismiss()
            }
        }

        builder.show()
    }

    /**
     * The rationale depends on the camera permission, but both branches ask for storage first;
     * onRequestPermissionsResult then asks for the camera.
     */
    private fun requestCameraPermission() {
        if (shouldShowRequestPermissionRationale(permission.CAMERA)) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(getString(R.string.permission_camera_rationale))
            builder.setPositiveButton(getString(R.string.ok_nc)) { _, _ ->
                requestPermissions(arrayOf(permission.WRITE_EXTERNAL_STORAGE), REQUEST_EXTERNAL_STORAGE)
            }
            builder.create().show()
        } else {
            requestPermissions(arrayOf(permission.WRITE_EXTERNAL_STORAGE), REQUEST_EXTERNAL_STORAGE)
        }
    }

    /**
     * CameraActivity gets the work order key, the log key and MAX_PHOTOS, and is started without
     * awaiting a result.
     */
    fun startCamera() {
        val packageManager = if (activity == null) null else activity!!.packageManager
        if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            val intent = Intent(activity, CameraActivity::class.java)

            intent.putExtra("ARG_WORKORDER_PK", workOrder.pk)
            intent.putExtra("ARG_WORKLOG_PK", mOneSiteWorkLog?.pk)
            intent.putExtra("ARG_MAX_PICTURES", MAX_PHOTOS)
            try {
                intent.putExtra("ARG_THUMB_WIDTH", 50)
            } catch (e: Exception) {
            }

            startActivity(intent)
        } else {

            //Handle no camera
            val cameraNotSupported = AlertDialog.Builder(activity)
            cameraNotSupported.setTitle(getString(R.string.camera_error))
            cameraNotSupported.setMessage(getString(R.string.camera_not_supported_message))
            cameraNotSupported.setNegativeButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            cameraNotSupported.show()
        }
    }

    /**
     * Stores the context the sync listener uses to reach the main thread.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * Each task hands one picked image to ImageProcessingServiceWorkOrder for the current work log
     * and reports whether it was saved. Success makes the work order reload its image list, and
     * either way PhotoGalleryPollTask is scheduled two seconds later on a new Timer.
     */
    private inner class ProcessImage(private val data: ByteArray) : AsyncTask<Void, Void, Boolean>() {

        override fun onPreExecute() {
        }

        override fun doInBackground(vararg params: Void): Boolean? {
            // The !! means a work log must exist when the task runs.
            return ImageProcessingServiceWorkOrder(false, 0, 0, workOrder, mOneSiteWorkLog!!.pk).ProcessImage(data, 800, 600)

        }

        override fun onPostExecute(result: Boolean) {
            if (!result) {
                Analytics.logEvent("PickImagefromGallery:Corruptimage;imagenotsaved.")
                Toast.makeText(appContext, getString(R.string.camera_image_got_corrupt_message), Toast.LENGTH_SHORT).show()
            } else if (result) {
                /// Log analytics event here.
                Analytics.logEvent("PickImagefromGallery")

                workOrder.resetImages()
            }

            Timer().schedule(PhotoGalleryPollTask(this@WorkOrderTimeWorkedFragment), (2 * 1000).toLong())

        }
    }

    /**
     * These values are static: defaultDatePickerViewId is shared by every instance. REQUEST_CAMERA
     * and REQUEST_EXTERNAL_STORAGE are permission request codes; REQUEST_PHOTOS and
     * RC_BARCODE_CAPTURE are activity result codes.
     */
    companion object {

        const val DATE_FORMAT = "MM/dd/yyyy"

        /**
         * This is the same pattern that populateView writes inline when it fills a blank responded
         * date.
         */
        const val DATE_TIME_FORMAT = DATE_FORMAT + " hh:mm a"

        private val TAG = WorkOrderTimeWorkedFragment::class.java.canonicalName ?: ""

        private val REQUEST_PHOTOS = 0

        private var defaultDatePickerViewId = 0

        private val RESPONDED_DATE = 1

        private val REQUEST_CAMERA = 1

        private val REQUEST_EXTERNAL_STORAGE = 2

        private val RC_BARCODE_CAPTURE = 9001

        fun getTAG(): String {
            return TAG
        }

        /**
         * Gives the parts list this fragment's work order and layout mode, and marks it as opened
         * from time worked.
         */
        private fun setUpPartsFragment(fragment: PartsListFragment, fragmentRef: WorkOrderTimeWorkedFragment) {
            fragment.setWorkOrder(fragmentRef.workOrder)
            fragment.setDualPane(isTablet())
            fragment.setFromTimeWorked(true)
        }
    }
}

