package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.listeners.SaveItemListener
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.WorkLogImageDocument
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase.SyncStatus
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService.SyncType
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullorEmpty
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

/**
 * Screen for editing a work log's time-worked details: on-call, billing, completion, action,
 * transaction, comments and attached images. Each change is written to the database at once
 * through update().
 */
class WorkOrderTimeWorkedFragment :
    BaseFragment(),
    TextWatcher,
    OnBackPressed,
    DatePickerDialog.OnDateSetListener,
    WorkOrderRequired {

    companion object {
        val TAG: String = WorkOrderTimeWorkedFragment::class.simpleName!!

        /**
         * Records which date field opened the picker. Because it lives in the companion object,
         * every instance of this fragment shares it.
         */
        private var defaultDatePickerViewId: Int = 0
        /**
         * Value stored in defaultDatePickerViewId when the responded-date field opens the picker.
         */
        private val RESPONDED_DATE = 0
    }


    /**
     * Character limit passed to AddNoteFragment and used to warn about over-long comments.
     */
    private val NOTES_LENGTH = 1024
    private val MAX_NUM_DIGITS = 7
    private val SERVICE_COMMENT = 1
    /**
     * Photo cap checked when adding or viewing images; the attach path in showItem uses the
     * literal 10.
     */
    private val MAX_PHOTOS = 10

    private var mContext: Context? = null
    private var mOneSiteWorkLog: OneSiteWorkLog? = null

    private val mCancelButtonOnClickListener: View.OnClickListener = View.OnClickListener {
        cancel()
    }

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
     * The click listener saves and re-renders the whole view. The check listener below saves and
     * only toggles the on-call rows.
     */
    private val mOnCallClickListener: View.OnClickListener = View.OnClickListener { view ->
        if (view is Switch) {
            mOneSiteWorkLog?.onCall = view.isChecked
            mOneSiteWorkLog?.update()
            populateView()
        }
    }


    private val mOnCallCheckListener =
        CompoundButton.OnCheckedChangeListener { button, check ->
            if (button is Switch) {
                mOneSiteWorkLog?.onCall = check
                mOneSiteWorkLog?.update()
            }
            // Resident billing is shown only while on-call is on. GONE also drops the rows from
            // layout.
            if (check) {
                view?.findViewById<View>(R.id.on_call_tiv)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.resident_bill_layout)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.view_on_call_line)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<View>(R.id.on_call_tiv)?.visibility = View.GONE
                view?.findViewById<View>(R.id.resident_bill_layout)?.visibility = View.GONE
                view?.findViewById<View>(R.id.view_on_call_line)?.visibility = View.GONE
            }
        }

    private val mBillResidentClickListener: View.OnClickListener = View.OnClickListener { view ->
        if (view is Switch) {
            mOneSiteWorkLog!!.billable = view.isChecked
            mOneSiteWorkLog!!.update()
            populateView()
        }
    }

    private val mBillResidentCheckListener =
        CompoundButton.OnCheckedChangeListener { button, check ->
            if (button is Switch) {
                mOneSiteWorkLog!!.billable = check
                mOneSiteWorkLog!!.update()
            }
        }

    private val mMarkCompletedOnClickListener = View.OnClickListener { view ->
        if (view is Switch) {
            mOneSiteWorkLog!!.completed = view.isChecked
            mOneSiteWorkLog!!.update()
            populateView()
        }
    }

    private val mMarkCompletedCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { button, check ->
            if (button is Switch) {
                mOneSiteWorkLog!!.completed = check
                mOneSiteWorkLog!!.update()
            }
        }

    private val mAttributeSelectorListener = object : AttributeSelectorListener {

        override fun itemSelected(attributeType: AttributeSelectorFragment.AttributeType, item: Any) {

            // Any type other than Action is treated as a transaction code; item must match the
            // type or the cast throws.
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

            // INVISIBLE keeps the error row's space, so the layout does not shift when it
            // reappears.
            view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.VISIBLE
        }

        override fun completedStatusChanged(completed: Boolean?) {
        }

        override fun completionNoteAdded(note: String) {
        }
    }

    private val mServiceActionListener = View.OnClickListener { view ->
        if (view is TextView) {
            Analytics.logEvent("UserLaunchingServiceActionsFragment")
            // With no work order loaded, the tap does nothing.
            workOrder?.let {
                val fragment = AttributeSelectorFragment.newInstance(
                    AttributeSelectorFragment.AttributeType.Action,
                    it,
                    mAttributeSelectorListener
                )
                fragment.show(activity!!.supportFragmentManager, "Actions")
            }
        }
    }

    private val mTransactionListener = View.OnClickListener { view ->
        if (view is TextView) {
            workOrder?.let {

                Analytics.logEvent("UserLaunchingServiceTransactionFragment")
                val fragment = AttributeSelectorFragment.newInstance(
                    AttributeSelectorFragment.AttributeType.Transaction,
                    it,
                    mAttributeSelectorListener
                )
                fragment.show(activity!!.supportFragmentManager, "Transactions")
            }
        }
    }

    private val mNoteListener = NoteListener { note, type ->
        Log.e("e", note ?: "")
        // Text over the limit only raises a warning; the full note is still stored below. A null
        // note is logged as empty but still throws here.
        if (note!!.length > NOTES_LENGTH) {
            val string = getString(R.string.sr_comments_too_long)
            Toast.makeText(activity, string, Toast.LENGTH_LONG).show()
        }
        mOneSiteWorkLog?.comments = note
        updateCharCountString()
        mOneSiteWorkLog?.update()
    }

    private val mCompletionNotesListener = View.OnClickListener { view ->
        if (view is TextView) {
            Analytics.logEvent("UserLaunchingAddNoteFragment")

            val userName: String? = mOneSiteWorkLog?.userName
            val note: String? = mOneSiteWorkLog?.comments
            val tag: String? = AddNoteFragment.tag

            // An AddNoteFragment already shown under the tag is reused as is. The listener built
            // here is only attached when a new instance is created.
            val fragment = activity?.supportFragmentManager?.findFragmentByTag(tag) as AddNoteFragment?
            val listener = NoteListener { text, integer ->
                mOneSiteWorkLog?.comments = text
                updateCharCountString()
                mOneSiteWorkLog?.update()
            }
            val addNoteFragment = fragment
                ?: AddNoteFragment.newInstance(userName, note, NOTES_LENGTH, listener)

            addNoteFragment.show(activity?.supportFragmentManager, AddNoteFragment.tag)
        }
    }

    private val mServiceCommentOnClickListener = View.OnClickListener { view ->
        if (view is TextView) {
            val eventListener = mNoteListener
            val user = mOneSiteWorkLog?.userName
            val comment = mOneSiteWorkLog?.comments

            // Only a view whose id equals SERVICE_COMMENT, which is 1, opens the note editor;
            // other TextViews are ignored.
            if (view.getId() == SERVICE_COMMENT) {
                Analytics.logEvent("UserLaunchingAddNoteFragment")
                showSpinner(R.id.spinner_container)

                val fragment =
                    activity?.supportFragmentManager?.findFragmentByTag(AddNoteFragment.tag) as AddNoteFragment?

                val addNoteFragment =
                    fragment ?: AddNoteFragment.newInstance(user, comment, NOTES_LENGTH, eventListener)
                addNoteFragment.show(activity?.supportFragmentManager, AddNoteFragment.tag)
            }
        }
    }

    private val mSaveButtonOnClickListener = View.OnClickListener {
        view: View? ->
        saveWorkLog()
    }

    private val mPartViewOnClickListener = View.OnClickListener { view ->
        if (view is TextView) {
            Analytics.logEvent("UserLaunchingUseItems")
        }
    }

    private val mSaveItemListener = object : SaveItemListener {
        override fun save() {
            saveWorkLog()
        }

        // Declining the consumption-log prompt shows a warning instead of saving.
        override fun cancel() {
            showDialog(
                getString(R.string.consumption_log_required_warning_dialog_title),
                getString(
                    R.string.consumption_log_required_warning_dialog_detail
                )
            )
        }
    }

    private val mSyncListener: SyncListener = object : SyncCompletedOrFailedListener {
        override fun syncStarted(syncType: SyncType, message: String) {
        }

        override fun syncStatusChanged(
            syncType: SyncType, message: String,
            progress: Int, totalToComplete: Int
        ) {
        }

        // Sync chain after a save: a successful PostWorkLog triggers a MakeReady or ServiceRequest
        // sync, whose success triggers GetSRandWL, whose success finishes the work log. A
        // successful PutOnlyMakeReady finishes at once.
        override fun syncCompletedOrFailed(syncType: SyncType, syncStatus: SyncStatus) {
            if (syncType === SyncType.PutOnlyMakeReady && syncStatus.isSuccess) {
                (mContext as Activity).runOnUiThread { finishWorkLog() }
                SyncService.removeSyncServiceListener(this)
            } else if (syncType === SyncType.PostWorkLog && syncStatus.isSuccess) {
                // A positive makeReadyId means the work order is a make-ready, so that record type
                // is refreshed instead of the service request.
                if (workOrder.makeReadyId > 0) {
                    SyncService.startSync(SyncType.MakeReady, false)
                } else {
                    SyncService.startSync(SyncType.ServiceRequest, false)
                }
            } else if ((syncType === SyncType.MakeReady || syncType === SyncType.ServiceRequest)
                && syncStatus.isSuccess
            ) {
                SyncService.startSync(SyncType.GetSRandWL, true)
            } else {
                // Reached on any failure and on the final GetSRandWL step. The listener is removed
                // in both cases, so a failed step ends the chain without finishing.
                if (syncType === SyncType.GetSRandWL && syncStatus.isSuccess) {
                    (mContext as Activity).runOnUiThread { finishWorkLog() }
                }
                SyncService.removeSyncServiceListener(this)
            }
        }
    }

    private val mItemClickCallback = object : ItemClickCallback {
        override fun addItem() {
            Analytics.logEvent("AddingImagesUsingListViewAddButton")

            // images must be non-null or the !! throws.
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

        override fun showItem(position: Int) {

            val imageDocumentList: List<OneSiteImageDocument> =
                WorkOrderUtils.getImages(workOrder, greenDaoHelper)
            val workLogId = mOneSiteWorkLog!!.pk
            // Adapter positions are one ahead of imageDocumentList, so position 0 would index -1
            // and throw.
            val positionToModify = position - 1
            val workLogById = greenDaoHelper.getWorkLogByPk(workLogId)
            val url = imageDocumentList[positionToModify].url
            val fileId = imageDocumentList[positionToModify].fileId
            // Tapping an image already on the work log detaches it; otherwise it gets attached
            val duplicates = ArrayList<WorkLogImageDocument>()
            var isUniqueImage1 = true
            // Matches are gathered first and removed in a separate loop, so the images list is not
            // changed while it is being iterated.
            if (isNotNullorEmpty(workLogById?.images)) {
                for (imageDocument in workLogById?.images!!) {
                    if (imageDocument.url == url) {
                        duplicates.add(imageDocument)
                        isUniqueImage1 = false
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

            // The count is taken after duplicates are removed, so detaching an image lowers it
            // before the limit of 10 is checked.
            if (workLogById?.images!!.size < 10) {

                if (isUniqueImage1) {
                    val document = WorkLogImageDocument()
                    document.fileId = fileId
                    document.url = url
                    document.workLogId = workLogId
                    // The document is persisted before it is added to the in-memory list.
                    // workLogById.update() below then saves the relation.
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

        override fun showItem(position: Int) {

            val imageCount = mOneSiteWorkLog?.images?.size

            // The viewer is opened only while the work log holds at most MAX_PHOTOS images.
            if (imageCount!! <= MAX_PHOTOS) {
                val intent = Intent(
                    activity?.applicationContext,
                    PhotoViewerActivity::class.java
                )


                val bundle = Bundle()
                bundle.putLong(PhotoViewerActivity.ARG_WORKORDER_PK, workOrder.pk)
                // Page numbers are zero-based, one behind the adapter position, matching showItem
                // above.
                bundle.putInt(PhotoViewerActivity.ARG_PAGE_NUMBER, position - 1)
                bundle.putString(PhotoViewerActivity.ARG_WORKORDER_TIMEWORKED, "WorkOrder_TimeWorked")
                // WORKLOG_ID is sent only when the work log has a primary key.
                if (mOneSiteWorkLog?.pk.isNotNull()) {
                    bundle.putLong("WORKLOG_ID", mOneSiteWorkLog!!.pk)
                }

                intent.putExtras(bundle)
                // 1000 is the request code the result for this viewer comes back under.
                startActivityForResult(intent, 1000)
            } else {
                Toast.makeText(context, getString(R.string.only_10_images_on_work_log), Toast.LENGTH_LONG)
                    .show()
            }
        }

    }
}
