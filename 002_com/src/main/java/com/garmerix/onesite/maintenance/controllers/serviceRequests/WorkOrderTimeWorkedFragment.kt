package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.ProgressDialog
import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmerix.onesite.maintenance.adapters.HorizontalViewWorkOrderImageAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.listeners.SaveMakeReadyListener
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.ArrayList
import java.util.Date

class WorkOrderTimeWorkedFragment : BaseFragment(), TextWatcher, OnBackPressed, DatePickerDialog.OnDateSetListener, WorkOrderRequired {

    companion object {

        const val DATE_FORMAT = "MM/dd/yyyy"
        /**
         * Built from DATE_FORMAT so the date part of both patterns stays the same. "hh" is the
         * hour from 1 to 12 and "a" is the AM/PM marker, so times use a 12-hour clock.
         */
        const val DATE_TIME_FORMAT = DATE_FORMAT + " hh:mm a"

        /**
         * canonicalName is null for anonymous or local classes. The elvis fallback keeps TAG a
         * non-null String either way.
         */
        private val TAG = WorkOrderTimeWorkedFragment::class.java.canonicalName ?: ""
        private val REQUEST_PHOTOS = 0
        /**
         * Kept in the companion object, so this value is shared by every instance of the fragment.
         * A value set by one instance is still there when the next instance reads it.
         */
        private var defaultDatePickerViewId = 0
        private val RESPONDED_DATE = 1
        private val REQUEST_CAMERA = 1
        private val REQUEST_EXTERNAL_STORAGE = 2
        private val RC_BARCODE_CAPTURE = 9001

        fun getTAG(): String {
            return TAG
        }
    }

    private var COMPLETION_NOTE = 0
    private var rootView: View? = null
    private var saveButton: Button? = null
    private var errorFieldList: ArrayList<String>? = null
    private var mHorizontalViewWorkOrderImageAdapter: HorizontalViewWorkOrderImageAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var mNoPhotosView: TextView? = null
    private var attachPhotosLayout: LinearLayout? = null
    internal var progress: ProgressDialog? = null
    private var waitingForResult = false
    private var mMarkedSwitch: Switch? = null
    private var mAttributeFrameLayout: RelativeLayout? = null
    private var mAttributeFrameLayoutContainerId = 0
    private var mPartsView: RelativeLayout? = null
    internal var mPhotoGalleryCount = 0
    private var currentPhotoCount = 0
    private var isFromMR = false
    private var mWorkOrderFromMakereadyByUnit: Boolean = false

    private var mOneSiteWorkLog: OneSiteWorkLog? = null
    /**
     * The type is nullable even though it starts at 0.00, so code that reads the rate must still
     * handle null.
     */
    private var mHourlyRate: Double? = 0.00
    private var mOneSitePartItems: List<OneSitePartItem>? = null
    private var mOneSiteWorkOrderInventoryItems: List<OneSiteWorkOrderInventoryItem>? = null
    private var mOneSiteContact: OneSiteContact? = null
    private var mWorkGroup: OneSiteWorkGroup? = null
    private var mEndDate: Date? = null
    private var mListener: SaveMakeReadyListener? = null
    private var mContext: Context? = null


    private var DEFAULT_AMOUNT_VALUE = 0.0
    /**
     * These vals have no initializer here, so Kotlin requires each one to be assigned exactly once
     * during construction, before any use.
     */
    private val NOTES_LENGTH: Int
    private val MAX_NUM_DIGITS: Int
    private val SERVICE_COMMENT: Int
    private val MAX_PHOTOS: Int

    /**
     * The listener vals are also assigned once during construction, so each keeps the same
     * instance for the fragment's lifetime.
     */
    private val mCancelButtonOnClickListener: View.OnClickListener

    private val mRespondedDateOnClickListener: View.OnClickListener

    private val mOnCallClickListener: View.OnClickListener
    private val mOnCallCheckListener: CompoundButton.OnCheckedChangeListener

    private val mBillResidentClickListener: View.OnClickListener
    private val mBillResidentCheckListener: CompoundButton.OnCheckedChangeListener

    private val mMarkCompletedOnClickListener: View.OnClickListener
    private val mMarkCompletedCheckedChangeListener: CompoundButton.OnCheckedChangeListener

    private val mAttributeSelectorListener: ServiceChipsSelectionListener
    private val mServiceActionListener: View.OnClickListener
    private val mTransactionListener: View.OnClickListener
    private val mNoteListener: NoteListener
    private val mCompletionNotesListener: View.OnClickListener
    private val mServiceCommentOnClickListener: View.OnClickListener
    private val mSaveButtonOnClickListener: View.OnClickListener

    private val mPartViewOnClickListener: View.OnClickListener

    private val mSaveItemListener: ItemListener
    private val mSyncListener: SyncListener
    private val mItemClickCallback: ItemClickCallback
    private val mOnLongClickCallback: OnLongClickCallback

}
