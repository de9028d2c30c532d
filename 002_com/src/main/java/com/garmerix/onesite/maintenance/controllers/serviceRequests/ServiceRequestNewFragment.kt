package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.Dialog
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmerix.onesite.maintenance.adapters.HorizontalViewImageAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.listeners.NewServiceRequestListener
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DateFormat
import javax.inject.Inject

class ServiceRequestNewFragment
    : BaseFragment(), DatePickerDialog.OnDateSetListener, ServiceRequestRequired, LogMethods {

    // Must be injected before viewModel is first read, or the lazy initializer throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    // Created on first access and scoped to this fragment, so it must not be touched before
    // factory is injected. The provider returns the same instance while the fragment's
    // ViewModelStore lives, including across configuration changes.
    private val viewModel: ServiceRequestNewViewModel by lazy {
        ViewModelProvider(this, factory).get(ServiceRequestNewViewModel::class.java)
    }

    private var errorFieldList: ArrayList<String>? = null

    private var mEditMode: Boolean = false
    private var mTimeFormat: DateFormat? = null
    private var mMultiselectUnits: ArrayList<Any>? = null
    private var mOneSiteContact: OneSiteContact? = null
    private var mOneSiteItem: OneSiteItem? = null
    private var mOneSiteCategory: OneSiteCategory? = null
    private var mOneSiteIssue: OneSiteIssue? = null
    private var mOneSitePriority: OneSitePriority? = null
    private var mOneSiteTechnician: OneSiteTechnician? = null
    private var mOneSiteIssueLocation: OneSiteIssueLocation? = null
    private var mOneSiteRequestType: OneSiteRequestType? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var mOneSiteInspection: OneSiteInspection? = null
    protected var mOneSiteTurnCaddy: OneSiteTurnCaddy? = null
    private var mOneSiteAsset: OneSiteAsset? = null
    private var mOneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem? = null
    private var mOneSiteInspectionAreaItem: OneSiteInspectionAreaItem? = null
    private var mDialog: Dialog? = null
    private var relatedWO: OneSiteWorkOrder? = null
    private var relatedSR: OneSiteServiceRequest? = null
    private var mHorizontalViewImageAdapter: HorizontalViewImageAdapter? = null
    private var mNewServiceRequestListener: NewServiceRequestListener? = null


    private var mIsFromNewRelatedSR: Boolean = false
    private var mOneSiteServiceRequestStatus: OneSiteServiceRequestStatus? = null
    private var mOneSiteWorkLogs: List<OneSiteWorkLog>? = null

    private var firstCategoryLoad: Boolean = false
    private var firstIssueLoad: Boolean = false
    private var firstLocationLoad: Boolean = false
    private var firstItemLoad: Boolean = false
    private var firstCommentLoad: Boolean = false
    private var firstPriorityLoad: Boolean = false
    private var firstTechLoad: Boolean = false

    private var mStartPartialSync: Boolean = false

    private var mIsFromRelated: Boolean = false

    private var mNewServiceRequestButtonInvisible: Boolean = false
    private var mFromActivity: Boolean = false
    private var mFromInspection: Boolean = false

    companion object {

        /**
         * canonicalName is nullable, so the elvis fallback keeps TAG a non-null String.
         */
        val TAG = ServiceRequestNewFragment::class.java.canonicalName ?: ""
        /**
         * Request codes 0 to 2 are distinct so each result can be matched to the request that
         * started it.
         */
        private val REQUEST_CAMERA = 1
        private val REQUEST_PHOTOS = 0
        private val REQUEST_EXTERNAL_STORAGE = 2
        /**
         * Note kind codes 1 to 3 are public and distinct from each other.
         */
        val NOTE = 1
        val ENTRY_NOTE = 2
        val ONHOLD_COMMENTS = 3
        /**
         * Date field codes 1 to 6 are distinct so the date-set callback can tell which date the
         * picker was opened for.
         */
        private val PREFERED_DATE = 1
        private val ONHOLD_UNTIL_DATE = 2
        private val RESPONDED_DATE = 3
        private val COMPLETE_BY_DATE = 4
        private val SCHEDULE_DATE = 5
        private val ON_HOLD_START_DATE = 6

        /**
         * Held in the companion object, so every instance of this fragment shares one value. It
         * starts at 0.
         */
        private var defaultDatePickerViewId: Int = 0
    }

    private var EDITMODE = "EDITMODE"
    private var NEWSRBUTTONVISIBLE = "NEWSRBUTTONVISIBLE"

    private var mUseAttributeFrameLayout: Boolean = false
    private var mAttributeFrameLayoutContainerId: Int = 0

    // Fixed limits: at most 5 photos, 72 characters for notes and 50 for on-hold comments.
    private val MAX_PHOTOS = 5
    private val NOTES_LENGTH = 72
    private val ON_HOLD_COMMENTS_LENGTH = 50

    private var mMRId: String? = null
    // One callback per selectable kind; each receives the chosen value, and response methods
    // arrive as a plain String.
    interface ItemClickCallback {
        fun onPriorityItemClick(p: OneSitePriority)
        fun onCategoryItemClick(c: OneSiteCategory)
        fun onIssueItemClick(i: OneSiteIssue)
        fun onItemClick(item : OneSiteItem)
        fun onLocationItemClick(item : OneSiteIssueLocation)
        fun onResponseMethodItemClick(method: String)
        fun onTechnicianClick(technician: OneSiteTechnician)
    }

    // Reading this before it is assigned throws UninitializedPropertyAccessException.
    private lateinit var mItemClickCallback: ItemClickCallback

    // The keyboard is hidden before going back so it is not left open over the previous screen.
    // The !! throws if the fragment is no longer attached to an activity.
    private val mCancelButtonClickListener = View.OnClickListener { view ->
        /* Hide keyboard */
        hideKeyboard(view)
        activity!!.onBackPressed()
    }

    private val mScheduleDateClickListener: View.OnClickListener? = null

    private val mOnHoldUntilDateClickListener: View.OnClickListener?  = null

    private val mOnHoldStartlDateClickListener: View.OnClickListener? = null

    private val mPreferredDateClickListener: View.OnClickListener? = null

    private val mCompleteByDateClickListener: View.OnClickListener?  = null


    private val mRespondedDateClickListener: View.OnClickListener?  = null

    private val mContactClickListener: View.OnClickListener? = null

    private val mNoteListener: NoteListener? = null

    private val mAddNotesClickListener: View.OnClickListener? = null
    private val mEntryNotesClickListener: View.OnClickListener?  = null
    private val mAddCommentsSROnHoldClickListener: View.OnClickListener?  = null
	private val mAttributeSelectorListener: AttributeSelectorListener? = null

    private val mSelectItemClickListener: View.OnClickListener?  = null

    private val mSelectAssetClickListener: View.OnClickListener?  = null

    private val mNewServiceRequestClickListener: View.OnClickListener?  = null

    private val mSyncListener: SyncListener? = null

    private val mSelectIssueClickListener: View.OnClickListener?  = null

    private val mSelectLocationIssueClickListener: View.OnClickListener? = null

    private val mSelectPriorityClickListener: View.OnClickListener? = null

    private val mSelectTechnicianClickListener: View.OnClickListener? = null

    private val mSelectCategoryClickListener: View.OnClickListener? = null

    private val mSelectResponseMethodClickListener: View.OnClickListener? = null

    private val mSelectRequestTypeItemClickListener: View.OnClickListener?  = null
    private val mResidentSwitchCheckedChangeListener: ResidentSwitchCheckedChangeListener? = null

}
