/*
 * Drives the form that creates or edits a maintenance service request and its one work order,
 * keeping the edits on the shared Current/current objects and on local greenDAO entities. The
 * first read of serviceRequest, when none exists, creates a local request and work order with
 * negative ids. Selectors, note editors and date pickers write the user's choices into those
 * objects. Each write is followed by populateView, which re-reads the cached lookups from the
 * database and redraws every row with its error highlight. Hosts must call the setters before the
 * view is created, because onViewCreated, onResume and the getter read them. The create button
 * runs the companion validator, which fills errorFieldList, saves both records, then waits for a
 * service-request sync or finishes at once when offline.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.HorizontalViewImageAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment.AttributeType
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.inspections.ServiceRequestNewActivity
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity
import com.garmerix.onesite.maintenance.controllers.view.setDetailError
import com.garmerix.onesite.maintenance.controllers.view.setDetailInfoView as setDetailInfo
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback
import com.garmerix.onesite.maintenance.listeners.NewServiceRequestListener
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteIssueDao
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteItemDao
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteResponseMethod
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.propertyManagmentCompanyPK
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceWorkOrder
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService.SyncType
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel
import com.garmerix.onesite.maintenance.siteId
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.ContactFragment
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.ImageUtils
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.run
import com.garmerix.onesite.maintenance.support.toHour12Format
import com.garmerix.onesite.maintenance.support.toMonthDayYear
import com.google.firebase.analytics.FirebaseAnalytics
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Random
import javax.inject.Inject
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class ServiceRequestNewFragment
    : BaseFragment(), DatePickerDialog.OnDateSetListener, ServiceRequestRequired, LogMethods {

    // Filled by the inject call in onAttach, which runs before super.onAttach, so it is set before
    // anything can touch the lazy viewModel below.
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    // Created on first access and scoped to the activity, so the related-request screens that
    // set relatedSR and relatedWO share it; it must not be touched before factory is injected.
    private val viewModel: ServiceRequestViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(ServiceRequestViewModel::class.java)
    }

    // Holds the localized titles of fields that failed validation. setDetailInfoView highlights a
    // row when its title is in this list, so each entry must be the same getString text the row
    // uses as its title. The list is created in onViewCreated, so before the view exists it is
    // null and addInvalidField and removeInvalidField change nothing.
    private var errorFieldList: ArrayList<String>? = null

    // True when an existing request is being edited. It decides which rows are shown, whether
    // request-type validation runs, where notes and selectors are hosted on tablets, and whether
    // edits flag the work order as modified.
    private var mEditMode: Boolean = false

    // Set in onViewCreated to the localized short 12-hour format. onDateSet uses it to fill
    // completeTime from the picked complete-by day.
    private var mTimeFormat: DateFormat? = null

    // The units handed to the multi-select selector as already selected. It is only reassigned in
    // the Units branch of onSelectRequestTypeItemClick; in the other branches the selector gets
    // whatever value it held before.
    private var mMultiselectUnits: ArrayList<Any>? = null

    // Resident contact for the current unit. It is filled by
    // setResidentMustPresentandPermissionToEnter, populateView and onViewCreated, feeds the
    // contact-name rows, and is what the contact click listener opens.
    private var mOneSiteContact: OneSiteContact? = null

    // This and the following lookup fields are caches that populateView refreshes from the ids
    // stored on Current.workOrder. The companion validator reads these caches rather than the ids,
    // so it sees the state of the last redraw.
    private var mOneSiteItem: OneSiteItem? = null

    private var mOneSiteCategory: OneSiteCategory? = null

    private var mOneSiteIssue: OneSiteIssue? = null

    // Besides being non-null, the validator requires the cached priority to be active before the
    // form can be saved.
    private var mOneSitePriority: OneSitePriority? = null

    private var mOneSiteTechnician: OneSiteTechnician? = null

    private var mOneSiteIssueLocation: OneSiteIssueLocation? = null

    private var mOneSiteRequestType: OneSiteRequestType? = null

    private lateinit var mLayoutManager: LinearLayoutManager

    // Inspection that the request is raised from. When the form comes from an inspection and this
    // is null, populateView falls back to the make-ready id and then to the turn caddy.
    private var mOneSiteInspection: OneSiteInspection? = null

    // lateinit, so setOneSiteTurnCaddy must be called when the form comes from an inspection with
    // no inspection object and no make-ready id, because populateView reads it in that case.
    protected lateinit var mOneSiteTurnCaddy: OneSiteTurnCaddy

    private var mOneSiteAsset: OneSiteAsset? = null

    // Turn caddy area item. Category and item picks are copied onto it, its notes become the new
    // work order's note, and the save marks it as having a request.
    private var mOneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem? = null

    // Inspection area item. When it is set, the getter gives the new request a different source id
    // and copies the area item's notes and non-deleted images onto the new work order. It
    // therefore must be set through setOneSiteAreaItem before serviceRequest is first read.
    private var mOneSiteInspectionAreaItem: OneSiteInspectionAreaItem? = null

    private var mDialog: Dialog? = null

    // Filled by the relatedWO observer only in new-related mode. The save reads its
    // serviceRequestId and createdDate, so saving before the observer has delivered a value
    // throws.
    private lateinit var relatedWO: OneSiteWorkOrder

    // Filled by the relatedSR observer only in new-related mode. The save takes the request type,
    // location ids and dates from it, so it must have arrived before the button is pressed.
    private lateinit var  relatedSR: OneSiteServiceRequest

    private var mHorizontalViewImageAdapter: HorizontalViewImageAdapter? = null

    // Told when a new request is created or cancelled, so a host that is not an activity can
    // react.
    private var mNewServiceRequestListener: NewServiceRequestListener? = null

    // New-related mode. It hides most rows, skips some inspection prefills, takes the request type
    // from relatedSR and hides the camera and new-request menu items.
    private var mIsFromNewRelatedSR: Boolean = false

    private var mOneSiteServiceRequestStatus: OneSiteServiceRequestStatus? = null

    private var mOneSiteWorkLogs: List<OneSiteWorkLog>? = null

    // These flags are only ever set to false, by the selector click handlers. populateView checks
    // each one together with mIsFromRelated when the matching cache is null.
    private var firstCategoryLoad: Boolean = false

    private var firstIssueLoad: Boolean = false

    private var firstLocationLoad: Boolean = false

    private var firstItemLoad: Boolean = false

    private var firstCommentLoad: Boolean = false

    private var firstPriorityLoad: Boolean = false

    private var firstTechLoad: Boolean = false

    // When the form comes from an inspection and this is true, finishing the request asks
    // MainMenuActivity for a service-request sync.
    private var mStartPartialSync: Boolean = false

    // Related-request mode. relatedView hides the date, status and asset rows, close pops three
    // back-stack entries on phones, and several rows show only outside this mode.
    private var mIsFromRelated: Boolean = false

    // When true, the create and cancel buttons are hidden and get no click listeners. The host
    // then drives the save through createButtonListener.
    private var mNewServiceRequestButtonInvisible: Boolean = false

    // Set when ServiceRequestNewActivity hosts the form. Finishing then asks that activity for a
    // sync and finishes it, and close finishes it as well.
    private var mFromActivity: Boolean = false

    // Raised from an inspection or turn caddy. It changes how notes are shown on phones, disables
    // the request-type rows and makes populateView prefill the location from the inspection
    // source.
    private var mFromInspection: Boolean = false

    private var EDITMODE = "EDITMODE"

    private var NEWSRBUTTONVISIBLE = "NEWSRBUTTONVISIBLE"

    // When true, selectors and note editors go into the child fragment manager, and their back
    // press does not close them.
    private var mUseAttributeFrameLayout: Boolean = false

    // Id of the container that replace transactions put selectors and note editors into. It stays
    // 0 unless the host sets it.
    private var mAttributeFrameLayoutContainerId: Int = 0

    // Photo limit: the image strip offers an add button only while fewer photos exist, and the
    // camera screen receives it as ARG_MAX_PICTURES.
    private val MAX_PHOTOS = 5

    // Maximum length given to NoteFragment for the work order note and the entry notes.
    private val NOTES_LENGTH = 72

    // Maximum length given to NoteFragment for on-hold comments.
    private val ON_HOLD_COMMENTS_LENGTH = 50

    // Make-ready id. When not blank, the getter attaches the new work order to the make ready's
    // existing service request, and populateView prefills the make ready's unit. It must be set
    // before serviceRequest is first read.
    var mMRId: String = ""

    interface ItemClickCallback {
        fun onPriorityItemClick(p: OneSitePriority)
        fun onCategoryItemClick(c: OneSiteCategory)
        fun onIssueItemClick(i: OneSiteIssue)
        fun onItemClick(item : OneSiteItem)
        fun onLocationItemClick(item : OneSiteIssueLocation)
        fun onResponseMethodItemClick(method: String)
        fun onTechnicianClick(technician: OneSiteTechnician)
    }

    // Callbacks from the horizontal image strip: the add tile opens the photo source chooser, and
    // a photo opens the full-screen viewer for the current work order.
    private val mItemClickCallback = object : com.garmerix.onesite.maintenance.listeners.ItemClickCallback {
        override fun addItem() {
            openImageIntent()
        }

        override fun showItem(position: Int) {

            // Opens the viewer on the current work order's photos at the page one below the tapped
            // adapter position. Current.workOrder must be set because of the non-null assertion on
            // its pk.
            val intent = Intent(activity?.applicationContext, PhotoViewerActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(PhotoViewerActivity.ARG_WORKORDER_PK, Current.workOrder!!.pk)
            bundle.putInt(PhotoViewerActivity.ARG_PAGE_NUMBER, position - 1)
            bundle.putString(PhotoViewerActivity.ARG_WORKORDER_STR, "WorkOrder_Item")
            intent.putExtras(bundle)
            // Request code 1000 is the one onActivityResult treats as a return from the viewer: it
            // recounts the photos and refreshes the strip instead of reading a picked image.
            startActivityForResult(intent, 1000)
        }
    }

    // Hides the keyboard, then hands the back press to the activity. The activity must still be
    // attached.
    val mCancelButtonClickListener = View.OnClickListener { view ->
        /* Hide keyboard */
        hideKeyBoard()
        activity!!.onBackPressed()
    }

    // Each date row stores its id in the shared companion field before opening the picker, because
    // the single onDateSet callback branches on that id. The schedule, on-hold, on-hold start and
    // preferred pickers forbid past dates; the complete-by and responded pickers do not.
    private val mScheduleDateClickListener = View.OnClickListener { v ->
        defaultDatePickerViewId = SCHEDULE_DATE
        val rpDatePicker = RPDatePicker(this, getString(R.string.choose_schedule_date), activity, supportFragmentManager)
        rpDatePicker.setMinDateRequired(true)
        rpDatePicker.show()
    }

    private val mOnHoldUntilDateClickListener = View.OnClickListener { v ->
        defaultDatePickerViewId = ONHOLD_UNTIL_DATE
        val rpDatePicker = RPDatePicker(this, getString(R.string.choose_onhold_date), activity, supportFragmentManager)
        rpDatePicker.setMinDateRequired(true)
        rpDatePicker.show()
    }

    private val mOnHoldStartlDateClickListener = View.OnClickListener { v ->
        defaultDatePickerViewId = ON_HOLD_START_DATE
        val rpDatePicker = RPDatePicker(this, getString(R.string.choose_onhold_start_date), activity, supportFragmentManager)
        rpDatePicker.setMinDateRequired(true)
        rpDatePicker.show()
    }

    private val mPreferredDateClickListener = View.OnClickListener { v ->
        defaultDatePickerViewId = PREFERED_DATE
        val rpDatePicker = RPDatePicker(this, getString(R.string.choose_preferred_date),
                activity, supportFragmentManager)
        rpDatePicker.setMinDateRequired(true)
        rpDatePicker.show()
    }

    private val mCompleteByDateClickListener = View.OnClickListener { v ->
        defaultDatePickerViewId = COMPLETE_BY_DATE
        val rpDatePicker = RPDatePicker(this, getString(R.string.choose_complete_by_date),
                activity, supportFragmentManager)
        rpDatePicker.show()
    }

    private val mRespondedDateClickListener = View.OnClickListener { v ->
        defaultDatePickerViewId = RESPONDED_DATE
        val rpDatePicker = RPDatePicker(this, getString(R.string.choose_responded_date),
                activity, supportFragmentManager)
        rpDatePicker.show()
    }

    // Opens the contact dialog for the cached contact's unit. It does nothing when no contact is
    // cached, which is why it can be attached to the contact row unconditionally.
    private val mContactClickListener = View.OnClickListener { v ->

        if (mOneSiteContact != null) {
            val fragmentManager = supportFragmentManager!!
            val contactFragment = ContactFragment.newInstance(mOneSiteContact?.unitId?.toLong())
            contactFragment.show(fragmentManager, ContactFragment.TAG)
        }
    }

    // Receives text from the note editors and routes it by field type. Work-order notes and
    // on-hold comments flag the work order as modified in edit mode, while entry notes live on the
    // request and set srModified instead. Afterwards it redraws the form and swaps the attribute
    // frame back for the scroll view.
    private val mNoteListener = NoteListener { note, mFieldType ->
        if (mFieldType == Companion.NOTE) {
            updateWorkOrderModifiedDataStatus()
            Current.workOrder?.note = note
        }
        if (mFieldType == Companion.ENTRY_NOTE) {
           serviceRequest.entryNotes =note
            if (mEditMode) {
                serviceRequest.srModified = true
            }
        }
        if (mFieldType == Companion.ONHOLD_COMMENTS) {
            updateWorkOrderModifiedDataStatus()
            Current.workOrder?.onHoldComment = note
        }
        populateView()
        view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)?.visibility = View.INVISIBLE
        view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)?.visibility = View.VISIBLE
    }

    // Opens the work order note editor. Because && binds tighter than ||, the child fragment
    // manager is used when the attribute frame is in use, or when editing on a tablet. For
    // example, a phone in edit mode without the frame uses the activity's manager.
    private val mAddNotesClickListener = View.OnClickListener { v ->
        firstCommentLoad = false

        var fragmentManager = supportFragmentManager

        // The attribute frame and tablet edit mode host the note editor in the child fragment manager
        if (mUseAttributeFrameLayout || mEditMode && isTablet()) {
            fragmentManager = childFragmentManager
        }


        if (fragmentManager != null) {

            val newFragment = NoteFragment()
            newFragment.setType(NOTE)
            newFragment.setNote(Current.workOrder?.note)
            newFragment.setBackPressClose(!mUseAttributeFrameLayout)
            newFragment.setListener(mNoteListener)
            newFragment.setDualPane(isTablet())
            newFragment.setTitle(getString(R.string.drawer_title_servicerequest))
            newFragment.setLengthForEditBox(NOTES_LENGTH)

            // On a phone from an inspection, the editor is shown as a non-full-screen dialog. In
            // every other case it replaces the container's content, and only phones put it on the
            // back stack, so the back key returns to the form.
            if (mFromInspection && !isTablet()) {
                newFragment.setFullScreenFragment(false)
                val fragmentTransaction = fragmentManager.beginTransaction()
                newFragment.show(fragmentTransaction, "")
            } else {

                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(mAttributeFrameLayoutContainerId, newFragment, NoteFragment.TAG)
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                if (!isTablet()) {
                    fragmentTransaction.addToBackStack(NoteFragment.TAG)
                }
                fragmentTransaction.commitAllowingStateLoss()
            }

            // The form is hidden when editing, or on a phone when not from an inspection. A phone
            // from an inspection keeps the form visible behind the dialog editor.
            if (mEditMode || !mFromInspection && !isTablet()) {
                view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)?.visibility = View.INVISIBLE
            }


            // The attribute frame is revealed for tablet editing, or on a phone when not from an
            // inspection. These are the cases where the editor was placed in the container rather
            // than shown as a dialog.
            if (isTablet() && mEditMode || !mFromInspection && !isTablet()) {
                view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)?.visibility = View.VISIBLE

            }
        }
    }

    // Opens the entry-notes editor with the request's entryNotes, using the same hosting and
    // visibility rules as the work order note editor. The result reaches mNoteListener as
    // ENTRY_NOTE.
    private val mEntryNotesClickListener = View.OnClickListener { v ->
        var fragmentManager = supportFragmentManager
        if (mUseAttributeFrameLayout || mEditMode && isTablet()) {
            fragmentManager = childFragmentManager
        }

        if (fragmentManager != null) {

            val newFragment = NoteFragment()
            newFragment.setType(ENTRY_NOTE)
            newFragment.setNote(serviceRequest.entryNotes)
            newFragment.setBackPressClose(!mUseAttributeFrameLayout)
            newFragment.setListener(mNoteListener)
            newFragment.setDualPane(isTablet())
            newFragment.setLengthForEditBox(NOTES_LENGTH)

            newFragment.setTitle(getString(R.string.drawer_title_servicerequest))

            if (mFromInspection && !isTablet()) {
                newFragment.setFullScreenFragment(false)
                val fragmentTransaction = fragmentManager.beginTransaction()
                newFragment.show(fragmentTransaction, "")
            } else {

                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(mAttributeFrameLayoutContainerId, newFragment, NoteFragment.TAG)
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                if (!isTablet()) {
                    fragmentTransaction.addToBackStack(NoteFragment.TAG)
                }
                fragmentTransaction.commitAllowingStateLoss()
            }

            if (mEditMode || !mFromInspection && !isTablet()) {
                view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)?.visibility = View.INVISIBLE
            }

            if (isTablet() && mEditMode || !mFromInspection && !isTablet()) {
                view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)?.visibility = View.VISIBLE

            }
        }
    }

    // Opens the on-hold comments editor with the 50-character limit. It follows the same hosting
    // rules as the other note editors, and the text returns to mNoteListener as ONHOLD_COMMENTS.
    private val mAddCommentsSROnHoldClickListener = View.OnClickListener {
        // Embedded panes use the child fragment manager
        var fragmentManager: FragmentManager? = supportFragmentManager
        if (mUseAttributeFrameLayout || mEditMode && isTablet) {
            fragmentManager = childFragmentManager
        }
        if (fragmentManager != null) {
            val fragment = NoteFragment()
            fragment.setType(ONHOLD_COMMENTS)
            fragment.setNote(Current.workOrder?.onHoldComment)
            fragment.setBackPressClose(!mUseAttributeFrameLayout)
            fragment.setListener(mNoteListener)
            fragment.setDualPane(isTablet)
            fragment.setLengthForEditBox(ON_HOLD_COMMENTS_LENGTH)
            fragment.setTitle(getString(R.string.drawer_title_servicerequest))
            if (mFromInspection && !isTablet) {
                fragment.setFullScreenFragment(false)
                val transaction = fragmentManager.beginTransaction()
                fragment.show(transaction, "")
            } else {
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(mAttributeFrameLayoutContainerId, fragment, NoteFragment.TAG)
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                if (!isTablet) {
                    transaction.addToBackStack(NoteFragment.TAG)
                }
                transaction.commitAllowingStateLoss()
            }
            if (mEditMode || !mFromInspection && !isTablet) {
                view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)?.visibility = View.INVISIBLE
            }
            if (isTablet && mEditMode || !mFromInspection && !isTablet) {
                view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)?.visibility = View.VISIBLE
            }
        }
    }

    // Single sink for every selector result. Each branch writes the choice onto the request or
    // work order, clears fields that depend on it, and removes the field's error title. The shared
    // tail then redraws the form and restores the form view.
    private val mAttributeSelectorListener = object :
        AttributeSelectorListener {
        override fun itemSelected(attributeType: AttributeType, item: Any) {
            // Choosing an item invalidates the chosen issue and recomputes the asset, because
            // assets are matched by location plus category and item.
            if (attributeType == AttributeType.Item) {
                updateWorkOrderModifiedDataStatus()
                val item: OneSiteItem? = item as? OneSiteItem
                Current.workOrder?.itemId = item?.id.toString()

                // Fallback filter used when no unit, apartment or common area can be found for the
                // request.
                var condition: WhereCondition =
                    WhereCondition.PropertyCondition(OneSiteAssetDao.Properties.Id, "= -1")
                var unit: OneSiteUnit? = null
                // The request's own unit wins here, and the work order's unit is used only when
                // the request has none. The asset button applies the opposite order.
                if (serviceRequest.unitId != null && serviceRequest.unitId!! > 0) {
                    unit = greenDaoHelper.getUnitById(serviceRequest.unitId)
                } else if (Current.workOrder?.workOrderUnitId != null && (Current.workOrder?.workOrderUnitId ?: 0L) > 0) {
                    unit = greenDaoHelper.getUnitById(Current.workOrder?.workOrderUnitId)
                }
                var apartment: OneSiteApartment? = null
                if (serviceRequest.apartmentId != null && serviceRequest.apartmentId!! > 0) {
                    apartment =
                        greenDaoHelper.getApartmentById(serviceRequest.apartmentId)
                }

                // narrow the asset lookup to the unit, apartment or common area of the request
                condition = when {
                    unit != null -> {
                        val newCondition = String.format(
                            "UNIT_ID = %d AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                            unit.unitId,
                            Current.workOrder?.categoryId,
                            Current.workOrder?.itemId
                        )
                        WhereCondition.StringCondition(newCondition)
                    }

                    (serviceRequest.apartmentId != null && serviceRequest.apartmentId!! > 0) -> {
                        val newCondition = String.format(
                            "APARTMENT_ID = %d AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                            serviceRequest.apartmentId,
                            Current.workOrder?.categoryId,
                            Current.workOrder?.itemId
                        )
                        WhereCondition.StringCondition(newCondition)
                    }

                    serviceRequest.requestTypeId == Constants.RequestTypeCommArea.toString() -> {
                        val commonAreaIdFromName = serviceRequest.commonAreaIdFromName
                        if (commonAreaIdFromName.isNotEmpty()) {
                            val newCondition = String.format(
                                "COMMON_AREA_ID = '%s' AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                                commonAreaIdFromName,
                                Current.workOrder?.categoryId,
                                Current.workOrder?.itemId
                            )
                            WhereCondition.StringCondition(newCondition)
                        } else condition
                    }

                    else -> condition
                }

                val assets: List<OneSiteAsset>? = greenDaoHelper.getAssets(
                    condition,
                    OneSiteAssetDao.Properties.Number,
                    "ASC"
                )
                // The asset is filled in only when the match is unambiguous. For example, one
                // matching asset sets its id, while zero or three matches clear assetId so the
                // user must pick.
                if ((assets?.size ?: 0) == 1)
                    Current.workOrder?.assetId = assets?.get(0)?.id
                else
                    Current.workOrder?.assetId = null
                // Mirrors the item onto the inspection area item, or onto the turn caddy area item
                // when no inspection is set, so the checklist records what the request was raised
                // for.
                if (mFromInspection && mOneSiteInspectionAreaItem != null) {
                    if (mOneSiteInspection != null)
                        mOneSiteInspectionAreaItem?.itemId = item?.id
                    else
                        mOneSiteTurnCaddyAreaItem?.itemId = item?.id
                }

                // Issues are listed per item, so the earlier issue no longer belongs to the new
                // item.
                Current.workOrder?.issueId = null
                removeInvalidField(R.string.sr_new_item)

            }
            else if (attributeType == AttributeType.Issue) {
                updateWorkOrderModifiedDataStatus()
                // An issue carries its own priority, so picking one also sets the work order
                // priority and clears both the issue and priority errors.
                val issue = item as? OneSiteIssue
                Current.workOrder?.issueId = issue?.id.toString()
                Current.workOrder?.workOrderPriorityId = issue?.priorityId
                Current.workOrder?.issueName = issue?.name
                removeInvalidField(R.string.sr_new_issue)
                removeInvalidField(R.string.sr_new_priority)
            } else if (attributeType == AttributeType.Asset) {
                updateWorkOrderModifiedDataStatus()
                val asset = item as? OneSiteAsset
                Current.workOrder?.assetId = asset?.id
            } else if (attributeType == AttributeType.ResponseMethod) {
                // No method is stored as 0. Clearing the method removes the responded-date error;
                // choosing a method while respondedDate is null or empty adds that error.
                val method: OneSiteResponseMethod? = item as? OneSiteResponseMethod
                Current.workOrder?.responseMethodId =
                    method?.id ?: 0L
                if (Current.workOrder?.responseMethodId == 0L) {
                    removeInvalidField(R.string.sr_detail_responded_date)
                } else if (Current.workOrder?.respondedDate.isNullOrEmpty()) {
                    addInvalidField(R.string.sr_detail_responded_date)
                }
            } else if (attributeType == AttributeType.IssueLocation) {
                val location = item as? OneSiteIssueLocation
                Current.workOrder?.problemLocationCode = location?.id.toString()
            } else if (attributeType == AttributeType.Technician) {
                updateWorkOrderModifiedDataStatus()
                val technician = item as? OneSiteTechnician
                // The entry named "All Technician" clears the assignment. Any other pick,
                // including a null one, which is stored as 0, sets the technician and its work
                // group.
                if (technician?.name.equals("All Technician")) {
                    Current.workOrder?.technicianId = null
                } else {
                    Current.workOrder?.technicianId = technician?.id
                        ?: 0L
                    Current.workOrder?.workGroupId = technician?.workGroupId
                    removeInvalidField(R.string.select_technician_title)
                }
            } else if (attributeType == AttributeType.Priority) {
                val priority = item as? OneSitePriority

                Current.workOrder?.workOrderPriorityId =
                    priority?.id.toString()
                removeInvalidField(R.string.sr_new_priority)
            } else if (attributeType == AttributeType.ServiceRequestStatus) {
                // Changing status wipes the reason and the date that belonged to the old status,
                // then stamps now on the date that belongs to the new status. For example, going
                // from On Hold to Cancel clears both on-hold dates and sets cancelledDate; a move
                // to Scheduled clears nothing new, so the validator will ask for a schedule date.
                updateWorkOrderModifiedDataStatus()
                Current.workOrder?.reasonId = ""
                if (Current.workOrder?.statusId != null) {
                    if (Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold) {
                        Current.workOrder?.onHoldStartDate = null
                        Current.workOrder?.onHoldDate = null
                    } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusScheduled) {
                        Current.workOrder?.scheduleDate = null
                    } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusCancel) {
                        Current.workOrder?.cancelledDate = null
                    } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusComplete) {
                        Current.workOrder?.setCompletedDateTime(null)
                    }
                }
                val status = item as? OneSiteServiceRequestStatus

                Current.workOrder?.statusId = status?.id

                if (Current.workOrder?.statusId == Constants.ServiceRequestStatusCancel) {
                    Current.workOrder?.cancelledDate = Date()
                } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusComplete) {
                    Current.workOrder?.setCompletedDateTime(Date())
                } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold) {
                    Current.workOrder?.onHoldStartDate = Date()
                }
                removeInvalidField(R.string.sr_new_status)
            } else if (attributeType == AttributeType.Category) {
                // The category heads the category, item, issue and asset chain, so the three
                // dependent ids are cleared on the work order and the area items, and the item row
                // is rebuilt.
                updateWorkOrderModifiedDataStatus()
                val categ = item as? OneSiteCategory
                Current.workOrder?.categoryId = categ?.id
                if (mFromInspection && mOneSiteInspectionAreaItem != null) {
                    if (mOneSiteInspection != null)
                        mOneSiteInspectionAreaItem?.categoryId = categ?.id
                    else
                        mOneSiteTurnCaddyAreaItem?.categoryId = categ?.id
                }

                Current.workOrder?.itemId = null
                Current.workOrder?.assetId = null
                Current.workOrder?.issueId = null
                removeInvalidField(R.string.sr_new_category)
                mOneSiteInspectionAreaItem?.itemId = null
                mOneSiteTurnCaddyAreaItem?.itemId = null
                removeInvalidField(R.string.sr_new_issue)
                configItemView()


            } else if (attributeType == AttributeType.RequestType) {
                // A new request type detaches every unit linked to the request and resets the
                // resident and permission flags, so nothing from the previous location carries
                // over.
                serviceRequest.requestTypeId = null
                if (serviceRequest.units != null) {
                    for (unit in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        unit.serviceRequestPk = null
                        unit.update()
                    }
                }
                serviceRequest.residentMustBePresent = false

                serviceRequest.permissionToEnterFlag = 0L
                serviceRequest.resetUnits()

                val appt = item as? OneSiteRequestType
                serviceRequest.requestTypeId = appt?.id.toString()

                removeInvalidField(R.string.sr_new_request_type)
            } else if (attributeType == AttributeType.CommonArea) {
                val area = item as? OneSiteCommonArea
                serviceRequest.commonAreaId = area?.id
                removeInvalidField(R.string.sr_new_common_area)
            } else if (attributeType == AttributeType.Apartment) {
                val appt = item as? OneSiteApartment
                serviceRequest.apartmentId = appt?.id
                removeInvalidField(R.string.sr_new_apartment)
            } else if (attributeType == AttributeType.Unit) {
                if (serviceRequest.units != null) {
                    for (unit in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        unit.serviceRequestPk = null
                        unit.update()
                    }
                }
                val unit = item as OneSiteUnit
                serviceRequest.unitId = unit.unitId
                serviceRequest.buildingId = unit.buildingId
                setResidentMustPresentandPermissionToEnter(unit.unitId)
                unit.serviceRequestPk = serviceRequest.pk
                unit.update()
                serviceRequest.resetUnits()
                removeInvalidField(R.string.sr_new_unit)
            } else if (attributeType == AttributeType.Units) {
                // After the loop, unitId holds the last selected unit's id, or is null when none
                // is selected, since each pass overwrites it.
                val unitList = item as? List<OneSiteUnit>
                if (serviceRequest.units != null) {
                    for (unit in serviceRequest.units) {
                        serviceRequest.unitId = null
                        unit.serviceRequestPk = null
                        unit.update()
                    }
                }
                // Switching the multi-unit selection deletes every photo on the current work
                // order. onPrepareOptionsMenu also hides the camera for this request type.
                if (Current.workOrder?.images != null) {
                    for (photo in Current.workOrder!!.images) {
                        photo.workOrderPk = null
                        photo.update()
                        photo.delete()
                    }
                }
                for (unit in unitList ?: ArrayList()) {
                    serviceRequest.unitId = unit.unitId
                    unit.serviceRequestPk = serviceRequest.pk
                    unit.update()
                }
                serviceRequest.resetUnits()
                removeInvalidField(R.string.sr_new_units)
            } else if (attributeType == AttributeType.Building) {

                // The building selector returns a unit; only its buildingId is stored, and that
                // unit is linked to the request.
                if (serviceRequest.units != null) {
                    for (unit in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        unit.serviceRequestPk = null
                        unit.update()
                    }
                }
                val unit = item as? OneSiteUnit
                serviceRequest.buildingId = unit?.buildingId
                unit?.serviceRequestPk = serviceRequest.pk
                unit?.update()
                serviceRequest.resetUnits()
                removeInvalidField(R.string.sr_new_building)

            } else if (attributeType == AttributeType.PermissionToEnter) {
                // The flag arrives as a Long. Anything else becomes null through the safe cast.
                val ptEnder = item as? Long
                serviceRequest.permissionToEnterFlag = ptEnder
                if (mEditMode) {
                    serviceRequest.srModified = true
                }
            } else if (attributeType == AttributeType.TimeRange) {
                val timeRange = item as? OneSiteTimeRange
                Current.workOrder?.timeRangeId = timeRange?.id
                Current.workOrder?.timeRangeStart = timeRange?.startTime
                Current.workOrder?.timeRangeEnd = timeRange?.endTime
            } else if (attributeType == AttributeType.StatusReasonOnHold) {
                updateWorkOrderModifiedDataStatus()
                val item: OneSiteStatusReason? = item as? OneSiteStatusReason
                Current.workOrder?.reasonId = item?.id
                if (Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold) {
                    removeInvalidField(R.string.sr_status_reason_on_hold)
                }
            }
            // Common tail: the menu is rebuilt, the form redrawn and the title reset, then the
            // error banner and attribute frame are hidden and the form and create button are shown
            // again.
            activity?.invalidateOptionsMenu()
            populateView()
            setTitle()
            view?.findViewById<LinearLayout>(R.id.field_error_message)
                ?.setVisibility(View.INVISIBLE)
            view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)
                ?.setVisibility(View.INVISIBLE)
            view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)
                ?.setVisibility(View.VISIBLE)
            if (!mNewServiceRequestButtonInvisible) {
                (if (view != null) view?.findViewById<LinearLayout>(R.id.new_service_request_layout) else view)?.setVisibility(
                    View.VISIBLE
                )
            }
        }

        override fun completedStatusChanged(completed: Boolean?) {
        }

        override fun completionNoteAdded(note: String) {
        }
    }

    // Lists only the items of the work order's category. A null category id is formatted as the
    // text null.
    private val mSelectItemClickListener = View.OnClickListener {
        firstItemLoad = false

        // Make the whereCondition for filtering our items
        val whereCondition = WhereCondition.PropertyCondition(
            OneSiteItemDao.Properties.ServiceCategoryId,
            String.format(" = \"%s\"", Current.workOrder?.categoryId),
        )
        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.Item,
            getString(R.string.select_an_item),
            whereCondition,
        )
    }

    // Builds the same location filter as the item branch of the selector listener, except that
    // here the work order's unit, when positive, overrides the request's unit.
    private val mSelectAssetClickListener = View.OnClickListener {
        var whereCondition: WhereCondition = WhereCondition.PropertyCondition(
            OneSiteAssetDao.Properties.Id,
            "= -1",
        )
        var unit: OneSiteUnit? = null
        if (serviceRequest.unitId != null && serviceRequest.unitId > 0) {
            unit = greenDaoHelper.getUnitById(serviceRequest.unitId)
        }
        // The work order's unit takes precedence over the service request's unit
        if (Current.workOrder?.workOrderUnitId != null) {
            val workOrderUnitId = Current.workOrder?.workOrderUnitId ?: 0L
            if (workOrderUnitId > 0L) {
                unit = greenDaoHelper.getUnitById(Current.workOrder?.workOrderUnitId)
            }
        }
        if (unit != null) {
            whereCondition = WhereCondition.StringCondition(
                String.format(
                    "UNIT_ID = %d AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                    unit.unitId,
                    Current.workOrder?.categoryId,
                    Current.workOrder?.itemId,
                ),
            )
        } else if (serviceRequest.apartmentId != null && serviceRequest.apartmentId > 0) {
            whereCondition = WhereCondition.StringCondition(
                String.format(
                    "APARTMENT_ID = %d AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                    serviceRequest.apartmentId,
                    Current.workOrder?.categoryId,
                    Current.workOrder?.itemId,
                ),
            )
        } else if (serviceRequest.requestTypeId == Constants.RequestTypeCommArea.toString()) {
            // Get the commonAreaId from the name
            val commonAreaId = serviceRequest.commonAreaIdFromName
            if (commonAreaId.isNotEmpty()) {
                whereCondition = WhereCondition.StringCondition(
                    String.format(
                        "COMMON_AREA_ID = '%s' AND PROBLEM_CTEGORY_ID = '%s' " +
                                "AND PROBLEM_ITEM_ID = '%s'",
                        commonAreaId,
                        Current.workOrder?.categoryId,
                        Current.workOrder?.itemId,
                    ),
                )
            }
        }

        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.Asset,
            getString(R.string.select_an_asset),
            whereCondition,
        )
    }

    // The real handler lives in the companion and takes the fragment explicitly.
    // createButtonListener hands this same listener to hosts that hide the button.
    private val mNewServiceRequestClickListener = View.OnClickListener { v -> mNewServiceRequestClickListener(this, v) }

    // Registered by the save only when a sync starts. It finishes the form when the
    // service-request sync ends, whether it succeeded or failed, then unregisters itself so a
    // later sync does not trigger it again.
    private val mSyncListener =
        object : SyncCompletedOrFailedListener() {
            override fun syncStarted(syncType: SyncType, message: String) {

            }

            override fun syncStatusChanged(
                syncType: SyncType,
                message: String,
                progress: Int,
                totalToComplete: Int
            ) {

            }

            override fun syncCompletedOrFailed(
                syncType: SyncType,
                syncStatus: SyncBase.SyncStatus
            ) {
                if (syncType == SyncType.ServiceRequest) {
                    finishServiceRequest()
                    SyncService.removeSyncServiceListener(this as SyncListener)
                }

            }
        }

    private val mSelectIssueClickListener = View.OnClickListener { onSelectIssueClick(it) }

    private val mSelectLocationIssueClickListener = View.OnClickListener { onSelectLocationIssueClick(it) }

    private val mSelectPriorityClickListener = View.OnClickListener { onSelectPriorityClick(it) }

    private val mSelectTechnicianClickListener = View.OnClickListener { onSelectTechnicianClick(it) }

    private val mSelectCategoryClickListener = View.OnClickListener { onSelectCategoryClick(it) }

    private val mSelectResponseMethodClickListener = View.OnClickListener { onSelectResponseMethodClick(it) }

    private val mSelectRequestTypeItemClickListener = View.OnClickListener { onSelectRequestTypeItemClick(it) }

    // Writes the switch state straight to the request. populateView setting isChecked also
    // triggers this, which writes back the same value.
    private val mResidentSwitchCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            serviceRequest.residentMustBePresent = isChecked
        }
    }

    // Returns the current service request, or creates a new local one together with its work order
    override var serviceRequest: OneSiteServiceRequest
        set(value) {
            // Stores into the shared current holder, so other screens and later reads see the
            // replacement.
            current.serviceRequest = value
        }
        get() {

            // These values are computed on every read of the property, but they are needed only
            // when no request exists yet.
            val imageDao = DBSessionService.session.oneSiteImageDocumentDao

            val companyPk = SessionService.getPropertyManagmentCompanyPK()
            val format = DateFormat.getDateInstance(DateFormat.SHORT, localization.locale)

            // A negative id from a Gaussian draw. For example, a draw of 0.5 gives 4499.5, which
            // becomes 4499, plus 1000 is 5499, and the result is -5499. Its magnitude is at least
            // 1000, so it is always at most -1000.
            val fullRand = ((Math.abs(Random().nextGaussian()) * 8999).toLong() + 1000) * -1

            // An existing request is returned as is. Otherwise a local one is created, inserted
            // and stored together with a new work order.
            return current.serviceRequest ?: run {

                val serviceRequest = OneSiteServiceRequest()
                // The new request is stored in current before it is filled in, so any read of
                // serviceRequest from here on gets this object.
                current.serviceRequest = serviceRequest
                serviceRequest.propertyManagmentCompanyPk = SessionService.getPropertyManagmentCompanyPK()
                serviceRequest.markedForSync = false
                serviceRequest.permissionToEnterFlag = 0
                serviceRequest.createdDate = Date()
                serviceRequest.requestDate = Date()
                serviceRequest.requestTime = Date()

                // The source id depends on whether an inspection area item was set beforehand,
                // which is why setOneSiteAreaItem has to come before the first read.
                if (mOneSiteInspectionAreaItem != null) {
                    serviceRequest.sourceId = "18"
                } else {
                    serviceRequest.sourceId = "15"
                }

                val user = greenDaoHelper.user
                serviceRequest.createBy = user?.userId.toString()

                serviceRequest.markedLocalOnly = true
                serviceRequest.siteId = SessionService.getCurrentSiteId()

                // The insert returns the row key, which the work order then uses as
                // serviceRequestPk.
                serviceRequest.pk = DBSessionService.session.insert(serviceRequest)

                // The negative id is set after the insert. The save at the end of the form calls
                // update on the request.
                serviceRequest.id = fullRand

                val workOrder = OneSiteWorkOrder()
                // Drawn separately from fullRand in the same way, so it is also at most -1000. For
                // example, -2731 gives the workOrderNumber "2731".
                workOrder.id = ((Math.abs(Random().nextGaussian()) * 8999).toLong() + 1000) * -1
                workOrder.makeReadyId = 0L
                val pad = String.format("%d", Math.abs(workOrder.id))
                workOrder.workOrderNumber = pad
                // Links the work order to the request by id as well as by the pk set below.
                workOrder.serviceRequestId = fullRand
                workOrder.location = ""
                workOrder.workGroupId = "S000000006"
                workOrder.technicianId = SessionService.getUserId()
                workOrder.createdBy = user?.userId.toString()
                workOrder.statusId = Constants.ServiceRequestStatusInProgress
                workOrder.markedLocalOnly = true
                workOrder.setOriginalStatusId(Constants.ServiceRequestStatusInProgress)
                workOrder.markedForSync = true
                workOrder.propertyManagmentCompanyPk = SessionService.getPropertyManagmentCompanyPK()
                workOrder.siteId = SessionService.getCurrentSiteId()
                workOrder.serviceRequestPk = serviceRequest.pk
                workOrder.createdDate = Date()
                workOrder.respondedDate = ""
                workOrder.completionNotes = SessionService.getDefaultWorkNotes()

                // For a make ready that already has work orders, the new order joins the first
                // one's service request, unit, make ready and status, and its descriptive fields
                // start empty.
                if (isNotNullOrBlank(mMRId)) {
                    // Attach the new work order to the make ready's existing service request
                    val makeReady = greenDaoHelper.getMakeReadyById(mMRId)
                    if (makeReady != null) {
                        val existingMakeReadyWorkOrders = greenDaoHelper.getWorkOrdersByMakeReadyId(makeReady.id)
                        if (existingMakeReadyWorkOrders != null && existingMakeReadyWorkOrders.size > 0) {
                            val existingMakeReadyWorkOrder = existingMakeReadyWorkOrders[0]
                            workOrder.serviceRequestId = existingMakeReadyWorkOrder.serviceRequestId
                            workOrder.unitId = existingMakeReadyWorkOrder.unitId
                            workOrder.nonStandard = true
                            workOrder.makeReadyId = existingMakeReadyWorkOrder.makeReadyId
                            workOrder.statusId = existingMakeReadyWorkOrder.statusId
                            workOrder.setOriginalStatusId(existingMakeReadyWorkOrder.statusId)

                            workOrder.categoryId = ""
                            workOrder.note = ""
                            workOrder.itemId = ""
                            workOrder.problemLocationCode = ""
                            workOrder.workOrderComments = ""
                        }
                    }
                }

                // Inserted before the image copies below, because each copy needs workOrder.pk.
                workOrder.pk = DBSessionService.session.oneSiteWorkOrderDao.insertOrReplace(workOrder)

                // Copies the inspection item's notes, checklist id and every image not marked for
                // deletion onto the new work order. The copies reuse the same file, url and paths.
                if (mOneSiteInspectionAreaItem != null) {
                    workOrder.note = mOneSiteInspectionAreaItem!!.notes
                    if (mOneSiteInspectionAreaItem!!.id != null)
                        workOrder.inspectionCheckListItemId = mOneSiteInspectionAreaItem!!.id!!.toLong()

                    if (isGreaterThanZero(mOneSiteInspectionAreaItem!!.images?.size)) {
                        for (oneSiteImageDocument in mOneSiteInspectionAreaItem!!.images ?: ArrayList<OneSiteImageDocument>()) {
                            if (!oneSiteImageDocument.markedForDelete) {

                                // Make a copy of the image for the new work order
                                val newImageDocument = OneSiteImageDocument()
                                newImageDocument.setFileId(oneSiteImageDocument.fileId)
                                newImageDocument.setUrlId(oneSiteImageDocument.urlId)
                                newImageDocument.setPath(oneSiteImageDocument.path)
                                newImageDocument.setThumbPath(oneSiteImageDocument.thumbPath)
                                newImageDocument.propertyManagmentCompanyPk = companyPk
                                newImageDocument.workOrderId = workOrder.id
                                newImageDocument.workOrderPk = workOrder.pk
                                newImageDocument.markedForSync = false
                                newImageDocument.siteId = SessionService.getCurrentSiteId()

                                imageDao.insertOrReplace(newImageDocument)
                            }
                        }
                    }
                }

                if (mOneSiteTurnCaddyAreaItem != null) {
                    workOrder.note = mOneSiteTurnCaddyAreaItem!!.notes
                }

                // Writes the notes and checklist id that were set after the insert.
                workOrder.update()

                current.workOrder = workOrder

                serviceRequest
            }
        }

    // super<BaseFragment> is the Kotlin form for choosing one supertype's member when more than
    // one supertype provides it.
    override val TAG: String
        get() = super<BaseFragment>.TAG

    // Sync callbacks may come from another thread. runOnUiThread runs the action at once on the UI
    // thread, or posts it there otherwise.
    private fun finishServiceRequest() {
        requireActivity().runOnUiThread { finishServiceRequestAction() }
    }

    // ButterKnife @BindView fields. The save button id is bound to both finishButton and
    // saveButton.
    @BindView(R.id.sr_save_button)
    protected lateinit var finishButton: Button

    @BindView(R.id.sr_create_button)
    protected lateinit var startButton: Button

    @BindView(R.id.help_iv)
    protected lateinit var helpIV: View

    @BindView(R.id.sr_issue_ll)
    protected var issueLL: View? = null

    @BindView(R.id.sr_location_ll)
    protected var locationLL: View? = null

    @BindView(R.id.sr_priority_ll)
    protected var priorityLL: View? = null

    @BindView(R.id.sr_technician_ll)
    protected var techLL: View? = null

    @BindView(R.id.sr_category_ll)
    protected var categoryLL: View? = null

    @BindView(R.id.sr_customer_email_ll)
    protected var customerEmailLL: View? = null

    @BindView(R.id.sr_customer_phone_ll)
    protected var customerPhoneLL: View? = null

    @BindView(R.id.sr_response_method_ll)
    protected var responseMethodLL: View? = null

    @BindView(R.id.sr_notify_resident_cb)
    protected lateinit var notifyResidentCB: CheckBox

    @BindView(R.id.sr_enter_unit_cb)
    protected lateinit var enterUnitCB: CheckBox

    @BindView(R.id.sr_recurring_cb)
    protected lateinit var recurringCB: CheckBox

    @BindView(R.id.sr_location_tv)
    protected lateinit var locationsTV: TextView

    @BindView(R.id.sr_requesttype_hdr_tv)
    protected var requestTypeHDRTV: TextView? = null

    @BindView(R.id.sr_techniciantv)
    protected lateinit var technicianTV: TextView

    @BindView(R.id.sr_priority_tv)
    protected lateinit var priorityTV: TextView

    @BindView(R.id.sr_category_tv)
    protected lateinit var categoryTV: TextView

    @BindView(R.id.sr_customer_email_tv)
    protected lateinit var customerEmailTV: TextView

    @BindView(R.id.sr_customer_email_hdr_tv)
    protected var customerEmailHdrTV: TextView? = null

    @BindView(R.id.sr_customer_phone_tv)
    protected lateinit var customerPhoneTV: TextView

    @BindView(R.id.sr_customer_phone_hdr_tv)
    protected var customerPhoneHdrTV: TextView? = null

    @BindView(R.id.sr_response_method_tv)
    protected lateinit var responseMethodTV: TextView

    @BindView(R.id.sr_description_et)
    protected lateinit var descriptionET: EditText

    @BindView(R.id.sr_save_button)
    protected lateinit var saveButton: Button

    private val unitText: String?
        get() {
            return UnitNumTextWatcher.inputFormattingUnitNum(unitNumET.text.toString())
        }

    @BindView(R.id.servicerequests_unit_et)
    protected lateinit var unitNumET: EditText

    @BindView(R.id.new_servicerequest_parent_scrollview)
    protected lateinit var mScrollView: ScrollView

    /**
     * Set the title when the fragment starts.
     */
    override fun onStart() {
        // Resets the title each time the fragment becomes visible, since other screens may have
        // changed the activity title.
        super.onStart()
        setTitle()
    }

    // Every resume reports the screen to Firebase Analytics, redraws the form and rebuilds the
    // image strip.
    override fun onResume() {

        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
        mFirebaseAnalytics.setCurrentScreen(requireActivity(), "Service Request Edit", this.javaClass.name)

        super.onResume()

        setTitle()

        populateView()
        // Update the images view for new service request
        updateImagesView()

        // A new request on a tablet opens the request-type selector right away in the container.
        if (isTablet && !mEditMode) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.RequestType,
                    getString(R.string.select_title), null)
        }

        // && binds first, so this runs for any inspection form, or for a make ready on a tablet.
        // It opens the issue selector for the work order's current item.
        if (mFromInspection || isNotNullOrBlank(mMRId) && isTablet) {
            val itemId = Current.workOrder?.itemId

            showAttributeSelector(AttributeSelectorFragment.AttributeType.Issue,
                    getString(R.string.select_an_issue),
                    WhereCondition.PropertyCondition(OneSiteIssueDao.Properties.ItemId, String.format(" = \"%s\"", itemId)))
        }
    }

    // Leaves the form. The related-request block and the chain below both run, so a related form
    // from an activity also finishes that activity.
    fun close() {
        if (mIsFromRelated) {
            if ((mEditMode)) {
                Analytics.logEvent("EditServiceRequest")
            } else {
                Analytics.logEvent("CreateServiceRequest")
            }

            if (isTablet()) {
                replaceFragment(R.id.servicerequests_detail_content_frame, ServiceRequestsFragment())

            } else {
                // On phones the related flow pops three back-stack entries to get back past the
                // screens that led here.
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
            }
        }
        // Order of exits: finish a host activity; otherwise tell the listener a new request was
        // cancelled; otherwise, on a tablet outside make-ready mode, swap in the detail or list
        // screen; otherwise press back.
        if (mFromActivity) {
            activity?.finish()
        } else if (!mEditMode && mNewServiceRequestListener != null) {
            if (mNewServiceRequestListener != null) {
                mNewServiceRequestListener?.newServiceRequestCanceled(serviceRequest, activity, true)
            }
        } else if (isTablet() && mMRId.length == 0) {
            val fm = supportFragmentManager
            if (mEditMode) {
                val detailFragment = ServiceRequestDetailFragment.newInstance()
                replaceFragment(R.id.servicerequests_detail_content_frame, detailFragment)
            } else {
                replaceFragment(R.id.servicerequests_content_frame, ServiceRequestsFragment())
            }
        } else {
            activity?.onBackPressed()
        }
    }

    //endregion
    //region Selector Actions
    /**
     * Delegate for when the user presses the "Select Issue" button.
     */
    private fun onSelectIssueClick(view: View) {
        // Re-filters issues by item each time, so picking a new item changes the list. A null item
        // id becomes the text null.
        firstIssueLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.Issue

        val title = getString(R.string.select_an_issue)

        // Restrict the issues to the current work order's item.
        val where = OneSiteIssueDao.Properties.ItemId.eq(Current.workOrder?.itemId.toString())

        showAttributeSelector(attributeType, title, where)
    }

    /**
     * Delegate for when the user presses the "Select Location" button.
     */
    private fun onSelectLocationIssueClick(view: View) {
        firstLocationLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.IssueLocation

        val title = getString(R.string.select_issue_location)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Priority" button.
     */
    private fun onSelectPriorityClick(view: View) {
        firstPriorityLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.Priority

        val title = getString(R.string.select_priority)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Technician" button.
     */
    private fun onSelectTechnicianClick(view: View) {
        firstTechLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.Technician

        val title = getString(R.string.select_a_technician)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Category" button.
     */
    private fun onSelectCategoryClick(view: View) {
        firstCategoryLoad = false

        val attributeType = AttributeSelectorFragment.AttributeType.Category

        val title = getString(R.string.select_category)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Response Method" button.
     */
    private fun onSelectResponseMethodClick(view: View) {
        val attributeType = AttributeSelectorFragment.AttributeType.ResponseMethod

        val title = getString(R.string.select_a_response_method)

        showAttributeSelector(attributeType, title, null)
    }

    /**
     * Delegate for when the user presses the "Select Request type" button.
     */
    private fun onSelectRequestTypeItemClick(view: View) {
        // When the attribute frame layout is used, show the selector through the child fragment manager.
        var fragmentManager: FragmentManager? = supportFragmentManager
        // Only the attribute frame moves this selector to the child manager. Unlike the note
        // editors, edit mode on a tablet does not.
        if (mUseAttributeFrameLayout) {
            fragmentManager = childFragmentManager
        }

        var title: String? = null

        var attributeType: AttributeSelectorFragment.AttributeType? = null

        var useMultiSelect = false

        when {
            // Each type opens its own location selector. Building, single-unit and small
            // multi-unit types first detach the currently linked units so the new pick starts
            // clean.
            serviceRequest.requestTypeId == Constants.RequestTypeBuilding.toString() -> {
                if (serviceRequest.units != null) {
                    for (olSRUnits in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        olSRUnits.setServiceRequestPk(null)
                        olSRUnits.update()
                    }
                }

                serviceRequest.resetUnits()

                attributeType = AttributeSelectorFragment.AttributeType.Building
                title = getString(R.string.select_building)
            }
            serviceRequest.requestTypeId == Constants.RequestTypeCommArea.toString() -> {
                attributeType = AttributeSelectorFragment.AttributeType.CommonArea
                title = getString(R.string.select_common_area)
            }
            serviceRequest.requestTypeId == Constants.RequestTypeUnits.toString() -> {
                // A selection of two or more units is kept and passed to the selector as
                // preselected. With zero or one unit, they are detached first.
                if (serviceRequest.units != null && serviceRequest.units.size < 2) {
                    for (olSRUnits in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        olSRUnits.setServiceRequestPk(null)
                        olSRUnits.update()
                    }
                }

                serviceRequest.resetUnits()

                // Re-get all the existing units.
                // This is a multiselect. We are supplying the selected units to the selector.
                mMultiselectUnits = ArrayList<Any>(serviceRequest.units)
                attributeType = AttributeSelectorFragment.AttributeType.Units
                title = getString(R.string.select_units)
                useMultiSelect = true
            }
            serviceRequest.requestTypeId == Constants.RequestTypeUnit.toString() -> {
                if (serviceRequest.units != null) {
                    for (olSRUnits in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        olSRUnits.setServiceRequestPk(null)
                        olSRUnits.update()
                    }
                }

                serviceRequest.resetUnits()

                attributeType = AttributeSelectorFragment.AttributeType.Unit
                title = getString(R.string.select_unit)
            }
            serviceRequest.requestTypeId == Constants.RequestTypeApartments.toString() -> {
                attributeType = AttributeSelectorFragment.AttributeType.Apartment
                title = getString(R.string.select_apartment)
            }
        }

        // Redrawn before the selector opens, so the cleared location shows empty behind it.
        populateView()

        if (fragmentManager != null) {
            val attributeSelectorFragment = AttributeSelectorFragment
                    .newInstance(title)

            // With an unset or unknown request type, both attributeType and title are still null
            // at this point and are passed on as they are.
            attributeSelectorFragment.attributeType = attributeType
            attributeSelectorFragment.setListener(mAttributeSelectorListener)
            attributeSelectorFragment.setMultiSelect(useMultiSelect)

            attributeSelectorFragment.setBackPressClose(!mUseAttributeFrameLayout)
            attributeSelectorFragment.setSelectedItems(mMultiselectUnits)

            attributeSelectorFragment.setDualPane(isTablet())

            if (isTablet()) {

                val fragTitle = getString(R.string.drawer_title_servicerequest)

                attributeSelectorFragment.setTitle(fragTitle)
                attributeSelectorFragment.setFullScreenFragment(true)
            }

            val fragmentTransaction = fragmentManager.beginTransaction()


            // A new request on a tablet puts the selector in the container. Every other case shows
            // it as a dialog.
            if (isTablet() && !mEditMode) {
                fragmentTransaction.replace(mAttributeFrameLayoutContainerId,
                        attributeSelectorFragment,
                        AttributeSelectorFragment.TAG)
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                fragmentTransaction.commitAllowingStateLoss()
            } else {
                attributeSelectorFragment.show(fragmentTransaction, "")
            }
        }
    }

    //endregion
    /**
     * Finish clean up.
     */
    private fun finishServiceRequestAction() {
        // Runs after the save, either on the UI thread after sync or at once when offline. It logs
        // the event, triggers the host's partial sync, leaves the form and tells the listener
        // about a new request.
        if (mEditMode) {
            Analytics.logEvent("EditServiceRequest")
        } else {
            Analytics.logEvent("CreateServiceRequest")
        }

        // If this came from the ServiceRequestNewActivity, then actively finish()
        if (mFromActivity) {
            // Notify the activity to start a partial sync.
            (activity as? ServiceRequestNewActivity)
                    ?.startSync(SyncService.SyncType.ServiceRequest, false)

            activity?.finish()
        } else if (!mFromInspection && isTablet() && NetworkService.isNetworkAvailable()) {
            // Notify the MainMenuActivity to start a partial sync.
            (activity as? MainMenuActivity)
                    ?.startSync(SyncService.SyncType.ServiceRequest, false)
        }

        // On phones with visible buttons, a make-ready form pops one entry, and any other form
        // goes through close.
        if (!mNewServiceRequestButtonInvisible && !isTablet()) {
            if (mMRId.isNotNullOrBlank()) {
                supportFragmentManager?.popBackStack()
            } else {
                close()
            }

        }

        // Tablet forms not from an inspection close. This is exclusive with the phone branch
        // above, so close runs at most once here.
        if (!mFromInspection && isTablet()) {
            close()
        }

        // The listener hears about a creation only for new requests, and after the form has begun
        // closing.
        if (!mEditMode) {
            if (mNewServiceRequestListener != null) {
                mNewServiceRequestListener?.newServiceRequestCreated(
                        serviceRequest, activity as Activity?, true)
            }
        }

        // If this came from an inspection, start a partial sync for Service Requests, if necessary.
        if (mFromInspection && mStartPartialSync) {
            (activity as? MainMenuActivity)
                    ?.startSync(SyncService.SyncType.ServiceRequest, false)
        }

        // A tablet form from an inspection detaches itself rather than closing.
        if (mFromInspection && isTablet()) {
            supportFragmentManager
                    ?.beginTransaction()
                    ?.detach(this@ServiceRequestNewFragment)
                    ?.commit()
        }
    }

    //START region - Existing Service Request
    private fun initPostRelated() {
        requireActivity().runOnUiThread {
            viewModel.postRelatedServiceRequest(serviceRequest)

            if (mEditMode) {
                Analytics.logEvent("EditServiceRequest")
            } else {
                Analytics.logEvent("CreateServiceRequest")
            }

            if (isTablet()) {
                replaceFragment(R.id.servicerequests_detail_content_frame, ServiceRequestsFragment())
            } else {
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
                fragmentManager?.popBackStack()
            }
        }
    }

    // A getter with side effects: it redraws the form, so rows in errorFieldList get highlighted,
    // then shows the error banner and hides the button bar when any error is listed. Otherwise it
    // restores the bar according to the hidden-button setting.
    private val isFieldsValid: Boolean
        get() {
            populateView()

            if (errorFieldList != null && errorFieldList!!.size != 0) {
                view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.new_service_request_layout)?.visibility = View.INVISIBLE
                return false
            } else {
                view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
                if (mNewServiceRequestButtonInvisible) {
                    view?.findViewById<LinearLayout>(R.id.new_service_request_layout)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.new_service_request_layout)?.visibility = View.VISIBLE
                }
                return true
            }
        }

    // Injection must come before super.onAttach and before any use of viewModel, whose lazy
    // initializer needs factory.
    override fun onAttach(context: Context) {
        (requireActivity().application as maintenanceApplication).initAppComponent().inject(this)
        super.onAttach(context)
    }

    // Second half of the permission chain started by requestCameraPermission: storage is requested
    // first, then camera, and the camera starts only when both steps pass.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val activity = activity ?: return

        if (requestCode == REQUEST_CAMERA) {

            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Start the camera
                startCamera()

            } else {

                Toast.makeText(appContext, getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show()
            }

        } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {

            if ((grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                // A storage grant (or platforms from 13 on, which always deny storage) still needs
                // camera permission before the camera can start.
                val permission = ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA)
                // Camera permission is requested only after the storage step, and its result comes
                // back through the REQUEST_CAMERA branch above.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            REQUEST_CAMERA)
                } else {
                    // Start the camera
                    startCamera()
                }

            } else {

                Toast.makeText(appContext, getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show()
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // The camera item opens the same photo-source chooser as the strip's add tile, and the cancel
    // item closes the form.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_camera -> {
                openImageIntent()
                true
            }
            R.id.menu_cancel -> {
                close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Rerun after each invalidateOptionsMenu, so the camera item and image strip follow the
    // current request type.
    override fun onPrepareOptionsMenu(menu: Menu) {

        val cameraMenuItem = menu.findItem(R.id.menu_camera)
        val cancelMenuItem = menu.findItem(R.id.menu_cancel)
        val newServiceRequest = menu.findItem(R.id.menu_new_servicerequest)
        if (mIsFromNewRelatedSR) {
            newServiceRequest?.isVisible = false
            cameraMenuItem?.isVisible = false
        }
        // Photos are offered only on new requests whose type is unset or is neither all-units nor
        // multiple units. For example, a new single-unit request shows the strip, while an edit,
        // or a multi-unit request, hides both the strip and the camera.
        if (!mEditMode && (serviceRequest.requestTypeId == null || !serviceRequest.requestTypeId.equals(Constants.RequestTypeAllUnits.toString(), ignoreCase = true) && !serviceRequest.requestTypeId.equals(Constants.RequestTypeUnits.toString(), ignoreCase = true))) {
            view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.visibility = View.VISIBLE
        } else {
            cameraMenuItem?.isVisible = false
            view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.visibility = View.GONE
        }

        // Cancel stays in the menu only on tablets; phones use the cancel button or the back key.
        if (!isTablet && cancelMenuItem != null) {
            cancelMenuItem.isVisible = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.servicerequest_new_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The options menu is used only when creating; edit mode has no camera or cancel item
        // here.
        if (!mEditMode) {
            setHasOptionsMenu(true)
        }

        // The date field is shared by all instances through the companion, so each new view clears
        // any value left by an earlier form.
        defaultDatePickerViewId = 0

        // Editing on a tablet calls the OrientationUtils setter that matches the current
        // orientation.
        if (isTablet && mEditMode) {
            if (OrientationUtils.isPortrait(activity)) {
                OrientationUtils.setOrientationPortrait(activity)
            }
            if (OrientationUtils.isLandscape(activity)) {
                OrientationUtils.setOrientationLandscape(activity)
            }
        }

        // The safe cast returns null if the layout's root is not a RelativeLayout.
        return inflater.inflate(R.layout.servicerequest_new_fragment, container, false) as? RelativeLayout
    }

    // Wires every row to its selector, note editor or date picker, then hides rows by mode: new,
    // related, new-related or edit. It relies on the setters having been called before this runs.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The error list starts empty for each new view.
        errorFieldList = ArrayList()
        this.view?.findViewById<View>(R.id.response_method_view)?.setOnClickListener(mSelectResponseMethodClickListener)
        this.view?.findViewById<View>(R.id.issue_view)?.setOnClickListener(mSelectIssueClickListener)
        this.view?.findViewById<View>(R.id.issue_location_view)?.setOnClickListener(mSelectLocationIssueClickListener)

        // Without the assign right the technician row gets no listener. showAttributeSelector also
        // refuses the technician selector in that case.
        if (UserRights.ServiceRequests.canAssign) {
            this.view?.findViewById<View>(R.id.assignedto_view)?.setOnClickListener(mSelectTechnicianClickListener)
        }
        this.view?.findViewById<View>(R.id.priority_view)?.setOnClickListener(mSelectPriorityClickListener)
        this.view?.findViewById<View>(R.id.status_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.ServiceRequestStatus, getString(R.string.select_a_status), null))
        this.view?.findViewById<View>(R.id.status_reason_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.StatusReasonOnHold, getString(R.string.select_reason), null))

        this.view?.findViewById<View>(R.id.scheduled_date_view)?.setOnClickListener(mScheduleDateClickListener)
        this.view?.findViewById<View>(R.id.timeRange_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.TimeRange, getString(R.string.select_timerange), null))
        // New requests do not show scheduling or response method.
        if (!mEditMode) {
            this.view?.findViewById<View>(R.id.scheduled_date_view)?.visibility = View.GONE
            this.view?.findViewById<View>(R.id.timeRange_view)?.visibility = View.GONE

            this.view?.findViewById<View>(R.id.response_method_view)?.visibility = View.GONE

        }
        SessionService.getServiceRequestResponseMethod()
        // The response method row needs both the site setting and a single-unit request type;
        // otherwise it is hidden.
        if (!SessionService.getServiceRequestResponseMethod() || serviceRequest.requestTypeId == null || serviceRequest.requestTypeId != Constants.RequestTypeUnit.toString()) {
            this.view?.findViewById<View>(R.id.response_method_view)?.visibility = View.GONE

        }
        this.view?.findViewById<View>(R.id.on_hold_until_date_view)?.setOnClickListener(mOnHoldUntilDateClickListener)
        this.view?.findViewById<View>(R.id.on_hold_start_date_view)?.setOnClickListener(mOnHoldStartlDateClickListener)
        this.view?.findViewById<View>(R.id.prefered_date_view)?.setOnClickListener(mPreferredDateClickListener)
        this.view?.findViewById<View>(R.id.complete_by_date_view)?.setOnClickListener(mCompleteByDateClickListener)
        this.view?.findViewById<View>(R.id.notes_view)?.setOnClickListener(mAddNotesClickListener)
        this.view?.findViewById<View>(R.id.entry_notes_view)?.setOnClickListener(mEntryNotesClickListener)
        this.view?.findViewById<View>(R.id.status_comments_view)?.setOnClickListener(mAddCommentsSROnHoldClickListener)
        this.view?.findViewById<View>(R.id.permission_to_enter_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.PermissionToEnter, getString(R.string.select_permission), null))
        this.view?.findViewById<Switch>(R.id.switch_view)?.setOnCheckedChangeListener(mResidentSwitchCheckedChangeListener)
        // Hidden at first; populateView shows it again for single-unit requests when the resident
        // setting applies and the site is not commercial.
        this.view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE

        this.view?.findViewById<View>(R.id.responded_date_view)?.setOnClickListener(mRespondedDateClickListener)


        this.view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.setHasFixedSize(true)

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        this.view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.layoutManager = mLayoutManager

        mTimeFormat = localization.datetimeLocalization.hour12Short

        // Hosts that hide the buttons drive the save through createButtonListener instead.
        if (mNewServiceRequestButtonInvisible) {
            this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout)?.visibility = View.GONE
            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.visibility = View.GONE
            this.view?.findViewById<Button>(R.id.cancel_button)?.visibility = View.GONE
        } else {
            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.setOnClickListener(mNewServiceRequestClickListener)
            this.view?.findViewById<Button>(R.id.cancel_button)?.setOnClickListener(mCancelButtonClickListener)
        }

        // In new-related mode the related request and work order arrive from the shared view
        // model, and the button becomes Save.
        if(mIsFromNewRelatedSR) {
            viewModel.relatedSR.observe(viewLifecycleOwner) { relatedSR ->

                requireView().findViewById<Button>(R.id.new_servicerequest_button).text =
                   getString(R.string.save)

                // Every related service request emitted is kept for the save, which copies its
                // type, location and dates.
                relatedSR?.let { onRelatedSrLoaded(it) }

            }

            // Each emitted work order, null included, becomes Current.workOrder, so later edits
            // and the save apply to it.
            viewModel.relatedWO.observe(viewLifecycleOwner) { relatedWO ->

                Current.workOrder = relatedWO
                relatedWO?.let { onRelatedWoLoaded(it) }

            }

            newRelatedView()

        }


        // Related mode hides date, status and asset rows; a new-related form may take both this
        // and the call above.
        if (mIsFromRelated) {
            relatedView()

        }

        // Edit mode shows the timer. The resident contact comes from the work order's unit when
        // that id is positive.
        if (mEditMode) {
            this.view?.findViewById<TextView>(R.id.timer_textView)?.visibility = View.VISIBLE

            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.setText(R.string.sr_new_save_servicerequest)

           val workOrderUnitId: Long? = Current.workOrder?.workOrderUnitId

            if (workOrderUnitId != null && workOrderUnitId > 0) {
                mOneSiteContact = greenDaoHelper.getContactByUnitId(workOrderUnitId)
            }

            this.view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE

            // Photos are not edited from this form in edit or related mode.
            this.view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.visibility = View.GONE

        } else if (mIsFromRelated) {
            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.setText(R.string.sr_new_save_servicerequest)

            val workOrderUnitId: Long? = Current.workOrder?.workOrderUnitId

            if (workOrderUnitId != null && workOrderUnitId > 0) {
                mOneSiteContact = greenDaoHelper.getContactByUnitId(workOrderUnitId)
            }

            this.view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE

            this.view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.visibility = View.GONE

        } else {
            // The non-null assertion requires time_building_info to exist in the layout; new
            // requests hide that header.
            this.view?.findViewById<View>(R.id.time_building_info)!!.visibility = View.GONE
            this.view?.findViewById<TextView>(R.id.timer_textView)?.visibility = View.GONE
            this.view?.findViewById<Button>(R.id.new_servicerequest_button)?.setText(R.string.sr_new_create_servicerequest)
        }

        if (mFromInspection) {
            this.view?.findViewById<RelativeLayout>(R.id.inspection_area_detail)?.visibility = View.VISIBLE
        }

        if (isTablet() && !mEditMode) {
            this.view?.findViewById<Button>(R.id.cancel_button)?.visibility = View.GONE
        }

        // Inspection forms get their location from the inspection, so the request-type rows are
        // left without click handlers.
        if (!mFromInspection) {
            this.view?.findViewById<View>(R.id.request_type_view)?.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.RequestType, getString(R.string.select_title), null))
            this.view?.findViewById<View>(R.id.request_type_item_view)?.setOnClickListener(mSelectRequestTypeItemClickListener)
        }

        this.view?.findViewById<View>(R.id.category_view)?.setOnClickListener(mSelectCategoryClickListener)
        this.view?.findViewById<View>(R.id.item_view)?.setOnClickListener(mSelectItemClickListener)
        this.view?.findViewById<View>(R.id.asset_view)?.setOnClickListener(mSelectAssetClickListener)
    }

    // Stores the related service request once it is loaded.
    private fun onRelatedSrLoaded(relatedServiceRequest: OneSiteServiceRequest) {
        relatedSR = relatedServiceRequest
    }

    // Stores the related work order once it is loaded.
    private fun onRelatedWoLoaded(relatedWorkOrder: OneSiteWorkOrder) {
        relatedWO = relatedWorkOrder
    }

    // These setters only store flags and references. Call them before the fragment's view is
    // created, since onViewCreated, onResume and the serviceRequest getter read them.
    fun setStartPartialSync(startPartialSync: Boolean) {
        this.mStartPartialSync = startPartialSync
    }

    fun setOneSiteInspection(inspection: OneSiteInspection) {
        this.mOneSiteInspection = inspection
    }

    fun setOneSiteTurnCaddy(turncaddy: OneSiteTurnCaddy) {
        this.mOneSiteTurnCaddy = turncaddy
    }

    fun setEditMode(editMode: Boolean) {
        this.mEditMode = editMode
    }

    fun setIsFromRelatedRequest(it: Boolean) {
        this.mIsFromRelated = it
    }

    fun setIsFromNewRelatedSR(it: Boolean) {
        this.mIsFromNewRelatedSR = it
    }

    fun setServiceRequestFromInspection(fromInspection: Boolean) {
        this.mFromInspection = fromInspection
        if (fromInspection) { //nullifies the saved service request object. Otherwise, it will used the previous SO saved
            current.serviceRequest = null
            current.workLog = null
        }
    }

    fun setRequestFromActivity(fromActivity: Boolean) {
        this.mFromActivity = fromActivity
    }

    fun setNewServiceRequestListener(newServiceRequestListener: NewServiceRequestListener) {
        this.mNewServiceRequestListener = newServiceRequestListener
    }

    fun setCreateButtonInvisible(visibility:Boolean){
        mNewServiceRequestButtonInvisible = visibility
    }

    fun setUseAttributeFrameLayout(useAttributeFrameLayout: Boolean) {
        this.mUseAttributeFrameLayout = useAttributeFrameLayout
    }

    fun setAttributeFrameLayoutContainerId(attributeFrameLayoutContainerId: Int) {
        this.mAttributeFrameLayoutContainerId = attributeFrameLayoutContainerId
    }

    fun createButtonListener(): View.OnClickListener? {
        return mNewServiceRequestClickListener
    }

    fun setOneSiteAreaItem(onesiteAreaItem: OneSiteInspectionAreaItem) {
        this.mOneSiteInspectionAreaItem = onesiteAreaItem
    }

    /**
     * Just for turn caddy
     */
    fun setOneSiteTurnCaddyAreaItem(oneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem) {
        this.mOneSiteTurnCaddyAreaItem = oneSiteTurnCaddyAreaItem
    }

    // Builds a new adapter on every call from the work order's current images, so counts and the
    // add tile stay in step after each change.
    private fun updateImagesView() {
        val images = WorkOrderUtils.getImages(
            Current.workOrder,
            greenDaoHelper
        )
        val mhorizontalViewImageAdapter = HorizontalViewImageAdapter(
            images,
            activity as Context?
        )
        this.mHorizontalViewImageAdapter = mhorizontalViewImageAdapter
        // For example, with four photos the add tile is shown; with five it is not.
        mhorizontalViewImageAdapter.setCanAddButton(images.size < MAX_PHOTOS)
        mHorizontalViewImageAdapter?.setListener(mItemClickCallback)
        view?.findViewById<RecyclerView>(R.id.images_recycler_view)
            ?.adapter = mHorizontalViewImageAdapter
    }

    // Shows the item row. When the form is from an inspection, the item comes from the area item;
    // otherwise it comes from the cache or from the work order's category and item ids. A found
    // item id is written back to the work order.
    private fun configItemView() {
        if (mFromInspection && mOneSiteInspection != null && mOneSiteInspectionAreaItem != null) {
            if (mOneSiteInspection != null) {
                mOneSiteItem = greenDaoHelper.getItemById(mOneSiteInspectionAreaItem!!.itemId)
            } else {
                mOneSiteItem =
                    greenDaoHelper.getItemById(mOneSiteTurnCaddyAreaItem!!.itemId)
            }
        }
        if (mOneSiteItem != null) {
            setDetailInfoView(
                view?.findViewById(R.id.item_view),
                getString(R.string.sr_new_item),
                mOneSiteItem?.name,
                true
            )
            // Writes the resolved item id onto the work order, so the next redraw and validation
            // use it.
            Current.workOrder?.itemId = mOneSiteItem?.id.toString()
        } else {
            //Check for category value. this case is when a WO is assigned to a category, not to an item.
            mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
            if (mOneSiteCategory != null) {
                // check for item value
                mOneSiteItem = greenDaoHelper.getItemById(Current.workOrder?.itemId)
                val itemName =
                    if (mOneSiteItem != null) getDefaultValue(mOneSiteItem?.name) else ""
                view?.findViewById<View>(R.id.category_view)?.visibility = View.VISIBLE
                setDetailInfoView(
                    view?.findViewById(R.id.category_view),
                    getString(R.string.sr_new_category),
                    mOneSiteCategory?.categoryName,
                    true
                )
                view?.findViewById<View>(R.id.item_view)?.visibility = View.VISIBLE
                setDetailInfoView(
                    view?.findViewById(R.id.item_view),
                    getString(R.string.sr_new_item),
                    itemName,
                    getString(R.string.sr_new_item_placeholder)
                )
            } else {
                view?.findViewById<View>(R.id.item_view)?.visibility = View.GONE
            }
        }
        view?.findViewById<View>(R.id.item_view)?.setOnClickListener(mSelectItemClickListener)
    }

    // Fills the detail views of the form from the inspection, make-ready, turn caddy or current work order.
    private fun populateView() {
        // Redraws the whole form from the model. In the inspection, make-ready and turn-caddy
        // paths it also writes location, category and item ids onto the request and work order, so
        // calling it can change data as well as views.
        val dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, localization.locale)
        val dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, localization.locale)

        val oneSiteInspection = mOneSiteInspection
        val oneSiteInspectionAreaItem = mOneSiteInspectionAreaItem


        // The inspection object takes precedence, then the make-ready id, then the turn caddy.
        if (mFromInspection || mMRId.isNotNullOrBlank()) {
            if (oneSiteInspection != null) {
                serviceRequest.srFromInspection = true

                // The location is prefilled from the inspection's common area, unit or apartment,
                // in that order. New-related mode skips the common-area and unit prefills but not
                // the apartment one.
                if (oneSiteInspection.commonAreaId.isNotNullOrBlank() && !mIsFromNewRelatedSR) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeCommArea)
                    serviceRequest.commonAreaId = oneSiteInspection.commonAreaId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()
                    var oneSiteCommArea = greenDaoHelper.getCommonAreaById(oneSiteInspection.commonAreaId)

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type), mOneSiteRequestType?.name, false)
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_common_area), oneSiteCommArea?.description,false)
                } else if (oneSiteInspection.unitId != null && oneSiteInspection.unitId.isGreaterThanZero() && !mIsFromNewRelatedSR) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeUnit)

                    var oneSiteUnit = greenDaoHelper.getUnitById(oneSiteInspection.unitId)
                    serviceRequest.unitId = oneSiteUnit?.unitId
                    serviceRequest.buildingId = oneSiteUnit?.buildingId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()
                    setResidentMustPresentandPermissionToEnter(oneSiteUnit?.unitId)

                    // resetUnits comes after the unit and building ids are written, so the
                    // reloaded unit list matches them.
                    serviceRequest.resetUnits()
                    if (oneSiteUnit != null) {
                        serviceRequest.buildingId = oneSiteUnit.buildingId
                        setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), oneSiteUnit.unitNumber, false)
                        mOneSiteContact = greenDaoHelper.getContactByUnitId(oneSiteUnit.unitId)
                        var oneSiteContactFullname = getString(R.string.sr_detail_no_contact)
                        if (mOneSiteContact != null) {
                            oneSiteContactFullname = String.format("%s %s", mOneSiteContact!!.firstName, mOneSiteContact!!.lastName)
                        }
                        setDetailInfoView(view?.findViewById(R.id.request_type_unit_resident_view), getString(R.string.ins_detail_contact), oneSiteContactFullname, getString(R.string.sr_detail_no_contact))
                        view?.findViewById<View>(R.id.request_type_unit_resident_view)?.visibility = View.VISIBLE
                    }
                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type), mOneSiteRequestType?.name, false)
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), oneSiteUnit?.unitNumber, false)
                } else if (oneSiteInspection.apartmentId != null && oneSiteInspection.apartmentId.isGreaterThanZero()) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeApartments)

                    val oneSiteApartment = greenDaoHelper.getApartmentById(oneSiteInspection.apartmentId)
                    serviceRequest.apartmentId = oneSiteApartment?.id
                    serviceRequest.buildingId = oneSiteApartment?.buildingId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type), mOneSiteRequestType?.name, false)
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_apartment), oneSiteApartment?.apartmentNumber,false)
                } else {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeUnit)
                    var oneSiteAsset = greenDaoHelper.getAssetById(oneSiteInspection.assetId.toLong())

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type), mOneSiteRequestType?.name, false)
                    serviceRequest.unitId = oneSiteInspection.unitId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), oneSiteAsset?.unitNumber, false)
                    setResidentMustPresentandPermissionToEnter(oneSiteAsset?.unitId!!.toLong())
                }
            }

            else if (mMRId.isNotNullOrBlank()) {
                // A make ready always becomes a single-unit request for its unit, showing the
                // resident contact when the unit is found.
                val oneSiteMr =  greenDaoHelper.getMakeReadyById(mMRId)

                if (oneSiteMr != null) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeUnit)
                    serviceRequest.unitId = oneSiteMr.unitId
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type),  "Single Unit", false)

                    serviceRequest.resetUnits()

                    val oneSiteUnit = greenDaoHelper.getUnitById(oneSiteMr.unitId)

                    if (oneSiteUnit != null) {
                        serviceRequest.buildingId = oneSiteUnit.buildingId
                        setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), oneSiteUnit.unitNumber, false)
                        mOneSiteContact = greenDaoHelper.getContactByUnitId(oneSiteUnit.unitId)
                        var oneSiteContactFullname = getString(R.string.sr_detail_no_contact)
                        if (mOneSiteContact != null) {
                            oneSiteContactFullname = String.format("%s %s", mOneSiteContact!!.firstName, mOneSiteContact!!.lastName)
                        }

                        setDetailInfoView(view?.findViewById(R.id.request_type_unit_resident_view), getString(R.string.ins_detail_contact), oneSiteContactFullname, getString(R.string.sr_detail_no_contact))
                        view?.findViewById<View>(R.id.request_type_unit_resident_view)?.visibility = View.VISIBLE
                    }

                    setResidentMustPresentandPermissionToEnter(oneSiteMr.unitId.toString().toLong())
                }
            }
            else {
                // Turn caddy path: both unitId and buildingId are converted with toLong, so they
                // must hold decimal digits when unitId is not empty.
                val tcUnitId = mOneSiteTurnCaddy.unitId

                if (tcUnitId != null && tcUnitId.isNotEmpty()) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(Constants.RequestTypeUnit)
                    serviceRequest.unitId = tcUnitId.toLong()
                    serviceRequest.buildingId = mOneSiteTurnCaddy.buildingId.toLong()
                    serviceRequest.requestTypeId = mOneSiteRequestType?.id?.toString()

                    serviceRequest.resetUnits()

                    setDetailInfoView(view?.findViewById(R.id.request_type_view), getString(R.string.sr_new_request_type),  "Single Unit", false)
                    setDetailInfoView(view?.findViewById(R.id.request_type_item_view), getString(R.string.sr_new_unit), mOneSiteTurnCaddy.unitNumber, false)
                    setResidentMustPresentandPermissionToEnter(mOneSiteTurnCaddy.unitId.toLong())
                }
            }

            // When an area item is set, the category comes from it: the inspection area item when
            // an inspection exists, otherwise the turn caddy area item, which must then be set.
            if (oneSiteInspectionAreaItem != null) {
                if (oneSiteInspection != null) {
                    mOneSiteCategory = greenDaoHelper.getCategoryById(oneSiteInspectionAreaItem?.categoryId)
                } else {

                    mOneSiteCategory = greenDaoHelper.getCategoryById(mOneSiteTurnCaddyAreaItem!!.categoryId)
                }

            }

            // A category found here is written onto the work order, so the area item's category
            // replaces any earlier choice.
            if (mOneSiteCategory != null) {
                setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), mOneSiteCategory?.categoryName,true)
                Current.workOrder?.categoryId = mOneSiteCategory?.id
            }
            else if (Current.workOrder != null) {
                mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
                setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), if (mOneSiteCategory != null) mOneSiteCategory?.categoryName.getDefaultValue() else "", getString(R.string.sr_new_category_placeholder))
            }

            // The category row gets its selector listener in this path, as opposed to
            // onViewCreated.
            view?.findViewById<View>(R.id.category_view)?.let {
                it.setOnClickListener(AttributeSelector(AttributeSelectorFragment.AttributeType.Category, getString(R.string.select_category), null))
            }

            configItemView()

            // Both lookups read the same inspection_area_detail layout and fill its area-name and
            // item-name texts.
            val layoutInspectionAreaInfo = view?.findViewById<RelativeLayout>(R.id.inspection_area_detail)
            val textviewInspectionArea = layoutInspectionAreaInfo?.findViewById<View>(R.id.inspection_area_name) as? TextView

            val layoutInspectionAreaItemInfo = view?.findViewById<RelativeLayout>(R.id.inspection_area_detail)
            val textviewInspectionItemArea = layoutInspectionAreaItemInfo?.findViewById<View>(R.id.inspection_item_area_name) as? TextView

            if (oneSiteInspection != null) {
                // populate additional inspection area information, for inspections
                val oneSiteInspectionArea = greenDaoHelper.getInspectionAreaByPk(oneSiteInspectionAreaItem?.inspectionAreaPk)
                if (oneSiteInspectionArea != null && textviewInspectionArea != null) {
                    textviewInspectionArea.text = oneSiteInspectionArea.name
                }

                textviewInspectionItemArea?.text = oneSiteInspectionAreaItem?.name
            } else {
                // populate additional inspection area information, for turn caddys
                val oneSiteTurnCaddyArea = greenDaoHelper.getTurnCaddyAreaByPk(mOneSiteTurnCaddyAreaItem?.turnCaddyAreaPk)
                if (oneSiteTurnCaddyArea != null && textviewInspectionArea != null) {
                    textviewInspectionArea.text = oneSiteTurnCaddyArea.name
                }

                textviewInspectionItemArea?.text = mOneSiteTurnCaddyAreaItem?.name

            }
        } else {
            // New, non-inspection request: shows the chosen type and a second row whose title and
            // placeholder depend on the type.
            if (!mEditMode) {
                // In new-related mode the type is not re-read and the type row shows empty.
                if (serviceRequest.requestTypeId != null && !mIsFromNewRelatedSR) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(serviceRequest.requestTypeId.toLong())
                }
                setDetailInfoView(
                    view?.findViewById(R.id.request_type_view),
                    getString(R.string.sr_new_request_type),
                    if (mOneSiteRequestType != null && !mIsFromNewRelatedSR) mOneSiteRequestType?.name.getDefaultValue() else "",
                    getString(R.string.sr_new_request_type_placeholder)
                )
                view?.findViewById<View>(R.id.request_type_unit_resident_view)?.visibility = View.GONE

                if (mOneSiteRequestType != null) {
                    var titleRes = 0
                    val placeholderRes: Int
                    val requestTypeItemName: String
                    // Each recognized type sets a title, placeholder and value. An unrecognized
                    // type leaves both resources at 0, and the check below then hides the item
                    // row.
                    if (Constants.RequestTypeBuilding.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_building
                        placeholderRes = R.string.sr_new_building_placeholder
                        requestTypeItemName = if (serviceRequest.units == null || serviceRequest.units.size <= 0) {
                            ""
                        } else {
                            serviceRequest.units[0].buildingNumber
                        }
                    } else if (Constants.RequestTypeCommArea.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_common_area
                        placeholderRes = R.string.sr_new_common_area_placeholder
                        val oneSiteCommonArea = greenDaoHelper.getCommonAreaById(serviceRequest.commonAreaId)
                        requestTypeItemName = if (oneSiteCommonArea == null) "" else oneSiteCommonArea.description
                    } else if (Constants.RequestTypeUnits.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_units
                        placeholderRes = R.string.sr_new_units_placeholder
                        // For example, linked units 101 and 102 are shown as "101,102".
                        val unitNames = StringBuilder()
                        if (serviceRequest.units == null || serviceRequest.units.size <= 0) {
                            requestTypeItemName = ""
                        } else {
                            for (unit in serviceRequest.units) {
                                if (unitNames.isNotEmpty()) {
                                    unitNames.append(",")
                                }
                                unitNames.append(unit.unitNumber)
                            }
                            requestTypeItemName = unitNames.toString()
                        }
                    } else if (Constants.RequestTypeUnit.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_unit
                        placeholderRes = R.string.sr_new_unit_placeholder
                        view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.VISIBLE
                        if (serviceRequest.units != null && serviceRequest.units.size > 0) {
                            var oneSiteContactFullname = getString(R.string.sr_detail_no_contact)
                            if (mOneSiteContact != null) {
                                oneSiteContactFullname = String.format("%s %s", mOneSiteContact!!.firstName, mOneSiteContact!!.lastName)
                            }
                            setDetailInfoView(view?.findViewById(R.id.request_type_unit_resident_view), getString(R.string.ins_detail_contact), oneSiteContactFullname, getString(R.string.sr_detail_no_contact))
                            view?.findViewById<View>(R.id.request_type_unit_resident_view)?.visibility = View.VISIBLE
                            requestTypeItemName = serviceRequest.units[0].unitNumber
                        } else {
                            requestTypeItemName = ""
                        }
                    } else if (Constants.RequestTypeApartments.toString() == serviceRequest.requestTypeId) {
                        titleRes = R.string.sr_new_apartment
                        placeholderRes = R.string.sr_new_apartment_placeholder
                        val oneSiteApartment = greenDaoHelper.getApartmentById(serviceRequest.apartmentId)
                        requestTypeItemName = if (oneSiteApartment != null) oneSiteApartment.apartmentNumber else ""
                    } else {
                        view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.GONE
                        requestTypeItemName = ""
                        placeholderRes = titleRes
                    }

                    if (titleRes > 0 && placeholderRes > 0) {
                        view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.VISIBLE
                        setDetailInfoView(
                            view?.findViewById(R.id.request_type_item_view),
                            getString(titleRes.getDefaultValue()),
                            requestTypeItemName,
                            getString(placeholderRes.getDefaultValue())
                        )
                    } else {
                        view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.GONE
                    }
                } else {
                    view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.GONE
                }

                // The category row reads the work order's category id on every redraw.
                mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
                setDetailInfoView(
                    view?.findViewById(R.id.category_view),
                    getString(R.string.sr_new_category),
                    if (mOneSiteCategory != null) mOneSiteCategory?.categoryName.getDefaultValue() else "",
                    getString(R.string.sr_new_category_placeholder)
                )
            } else {
                // These header views are found inside the time_building_info container. The `!!`
                // requires that container to exist in the inflated view.
                val textviewCategory = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.type_textview) as? TextView
                val textviewTechnician = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.technician_textview) as? TextView
                val textviewLocation = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.building_location_textview) as? TextView
                val textviewHidden = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.status_textview) as? TextView
                val textviewScheduledDate = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.scheduled_date_textView) as? TextView
                val textviewCompleteBy = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.complete_by_date_textView) as? TextView
                val textviewPreferredDate = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.prefered_date_textView) as? TextView

                textviewHidden?.visibility = View.GONE

                // The timer shows the total worked time from the work order's logs, or a default
                // text when there are none.
                if (current.workOrder != null) {
                    mOneSiteWorkLogs = greenDaoHelper.getWorkLogByWorkOrderId(Current.workOrder?.id)
                    if (mOneSiteWorkLogs?.size.isGreaterThanZero()) {
                        view?.findViewById<TextView>(R.id.timer_textView)?.text = Utils.calculateWorkedTime(mOneSiteWorkLogs)
                    } else {
                        view?.findViewById<TextView>(R.id.timer_textView)?.text = getString(R.string.timer_default_value)
                    }
                }

                if (Current.workOrder?.completeDate != null) {
                    val completeDate = Utils.formatDateTime(Current.workOrder?.completeDate)
                    // A complete-by date before now is styled as past due.
                    if (Current.workOrder?.completeDate!!.before(Date())) {
                        textviewCompleteBy?.setTextAppearance(activity, R.style.schedule_date_textview_past_due)
                    } else {
                        textviewCompleteBy?.setTextAppearance(activity, R.style.schedule_date_textview)
                    }
                    textviewCompleteBy?.text = String.format(getString(R.string.sr_detail_complete_by), completeDate)
                } else {
                    textviewCompleteBy?.text = String.format(getString(R.string.sr_detail_complete_by), "N/A")
                }

                if (serviceRequest.preferredEnterDateTime != null) {
                    val preferredDate = Utils.formatDateTime(serviceRequest.preferredEnterDateTime)
                    textviewPreferredDate?.text = String.format(getString(R.string.sr_detail_preferred_date), preferredDate)
                } else {
                    textviewPreferredDate?.text = String.format(getString(R.string.sr_detail_preferred_date), "N/A")
                }

                mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
                if (mOneSiteCategory != null) {
                    textviewCategory?.text = Utils.stringIfNull(mOneSiteCategory?.categoryName)
                    view?.findViewById<View>(R.id.category_view)?.visibility = View.VISIBLE
                    setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), mOneSiteCategory?.categoryName, true)
                } else if (firstCategoryLoad && mIsFromRelated) {
                    textviewCategory?.text = Utils.stringIfNull(mOneSiteCategory?.categoryName)
                    view?.findViewById<View>(R.id.category_view)?.visibility = View.VISIBLE
                    setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), mOneSiteCategory?.categoryName, true)
                } else {
                    setDetailInfoView(view?.findViewById(R.id.category_view), getString(R.string.sr_new_category), getString(R.string.sr_new_category_placeholder), true)
                }

                if (Current.workOrder != null && textviewTechnician != null) {
                    textviewTechnician.text = formatTechnician(Current.workOrder!!)
                }

                if (Current.workOrder?.scheduleDate != null) {
                    val scheduledDate = Utils.formatDateTimeRange(Current.workOrder?.scheduleDate, Current.workOrder?.timeRangeId)
                    textviewScheduledDate?.text = String.format(getString(R.string.sr_detail_scheduled_date), scheduledDate)
                } else {
                    textviewScheduledDate?.text = String.format(getString(R.string.sr_detail_scheduled_date), "N/A")
                }

                if (serviceRequest.requestTypeId != null && serviceRequest.requestTypeId.isNotEmpty()) {
                    mOneSiteRequestType = greenDaoHelper.getRequestTypeById(serviceRequest.requestTypeId.toLong())
                }

                // The header location line depends on the request's location type, with the work
                // order's location text as the fallback in every branch.
                when (serviceRequest.getLocationType(mOneSiteRequestType)) {
                    Constants.LocationType.Unit -> {
                        var oneSiteUnit: OneSiteUnit? = if (serviceRequest.unitId != null && serviceRequest.unitId > 0L) {
                            greenDaoHelper.getUnitById(serviceRequest.unitId)
                        } else {
                            null
                        }
                        // A positive work order unit overrides the request's unit for the header.
                        if (Current.workOrder?.workOrderUnitId != null && (Current.workOrder?.workOrderUnitId ?: 0L) > 0L) {
                            oneSiteUnit = greenDaoHelper.getUnitById(Current.workOrder?.workOrderUnitId)
                        }
                        if (oneSiteUnit != null && oneSiteUnit.buildingNumber != null && oneSiteUnit.unitNumber != null) {
                            textviewLocation?.text = String.format(getString(R.string.building_number_unit_number), oneSiteUnit.buildingNumber, oneSiteUnit.unitNumber)
                        } else if (oneSiteUnit != null && oneSiteUnit.unitNumber != null) {
                            textviewLocation?.text = String.format(getString(R.string.unit_number), oneSiteUnit.unitNumber)
                        } else {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        }
                    }
                    // For example, units 101 and 102 in building 1 read "1-101, 1-102".
                    Constants.LocationType.MultipleUnits -> {
                        val unitNames = StringBuilder()
                        for (unit in serviceRequest.units) {
                            if (unitNames.isNotEmpty()) {
                                unitNames.append(", ")
                            }
                            unitNames.append(String.format("%s-%s", unit.buildingNumber, unit.unitNumber))
                        }
                        if (unitNames.isNotEmpty()) {
                            textviewLocation?.text = String.format(getString(R.string.multiple_units), unitNames.toString())
                        } else {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        }
                    }
                    Constants.LocationType.CommonArea -> {
                        val oneSiteCommonArea = greenDaoHelper.getCommonAreaById(serviceRequest.commonAreaId)
                        if (oneSiteCommonArea != null) {
                            textviewLocation?.text = oneSiteCommonArea.description
                        } else {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        }
                    }
                    Constants.LocationType.Building -> {
                        val firstUnit = if (serviceRequest.units.size > 0) serviceRequest.units[0] else null
                        if (firstUnit != null && firstUnit.buildingNumber != null) {
                            textviewLocation?.text = String.format(getString(R.string.building_number), firstUnit.buildingNumber)
                        } else {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        }
                    }
                    else -> {
                        if (Current.workOrder?.location != null) {
                            textviewLocation?.text = String.format(getString(R.string.location_number), Current.workOrder?.location)
                        } else {
                            textviewLocation?.text = getString(R.string.location_info_not_available)
                        }
                    }
                }

                // The contact name is shown only when a contact is cached.
                var oneSiteContactFullname = getString(R.string.sr_detail_no_contact)
                var showContact = true
                if (mOneSiteContact != null) {
                    oneSiteContactFullname = String.format("%s %s", mOneSiteContact?.firstName, mOneSiteContact?.lastName)
                } else {
                    showContact = false
                }

                val textviewContactName = view?.findViewById<View>(R.id.time_building_info)!!.findViewById<View>(R.id.contact_name) as? TextView
                if (showContact.isTrue()) {
                    textviewContactName?.visibility = View.VISIBLE
                    (textviewContactName?.findViewById<View>(R.id.contact_name) as? TextView)?.text = oneSiteContactFullname
                } else {
                    textviewContactName?.visibility = View.GONE
                }
                textviewContactName?.setOnClickListener(mContactClickListener)

                // Edit mode hides the request-type rows.
                view?.findViewById<View>(R.id.request_type_view)?.visibility = View.GONE
                view?.findViewById<View>(R.id.request_type_item_view)?.visibility = View.GONE
            }
        }

        // Shared by every mode: the category is read again from the work order, and only with a
        // category are the item rows shown.
        if (Current.workOrder != null) {
            mOneSiteCategory = greenDaoHelper.getCategoryById(Current.workOrder?.categoryId)
        }

        if (mOneSiteCategory != null) {
            mOneSiteItem = greenDaoHelper.getItemById(Current.workOrder?.itemId)

            view?.findViewById<View>(R.id.item_view)?.visibility = View.VISIBLE
            setDetailInfoView(
                view?.findViewById(R.id.item_view),
                getString(R.string.sr_new_item),
                (when {
                    mOneSiteItem != null -> mOneSiteItem?.name.getDefaultValue()
                    mIsFromRelated && firstItemLoad -> mOneSiteItem?.name.getDefaultValue()
                    else -> ""
                }),
                getString(R.string.sr_new_item_placeholder)
            )
        } else {
            view?.findViewById<View>(R.id.item_view)?.visibility = View.GONE
            view?.findViewById<View>(R.id.asset_view)?.visibility = View.GONE
        }

        // Issue and asset exist only under an item. An empty issue id, like a null one, means no
        // issue.
        mOneSiteItem = greenDaoHelper.getItemById(Current.workOrder?.itemId)
        if (mOneSiteItem != null) {
            if (Current.workOrder?.issueId != null) {
                if (!(Current.workOrder?.issueId ?: "").isEmpty())
                    mOneSiteIssue = greenDaoHelper.getIssueById(Current.workOrder?.issueId)
                else
                    mOneSiteIssue = null
            } else {
                mOneSiteIssue = null
            }

            if ((Current.workOrder?.assetId ?: 0L) > 0) {
                mOneSiteAsset = greenDaoHelper.getAssetById(Current.workOrder?.assetId)
            } else {
                mOneSiteAsset = null
            }

            view?.findViewById<View>(R.id.issue_view)?.visibility = View.VISIBLE
            setDetailInfoView(
                view?.findViewById(R.id.issue_view),
                getString(R.string.sr_new_issue),
                (when {
                    mOneSiteIssue != null -> mOneSiteIssue?.name.getDefaultValue()
                    mIsFromRelated && firstIssueLoad -> mOneSiteIssue?.name.getDefaultValue()
                    else -> ""
                }),
                getString(R.string.sr_new_issue_placeholder)
            )

            // The asset row is hidden in both related modes.
            if (!mIsFromRelated && !mIsFromNewRelatedSR) {
                view?.findViewById<View>(R.id.asset_view)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<View>(R.id.asset_view)?.visibility = View.GONE
            }

            setDetailInfoView(
                view?.findViewById(R.id.asset_view),
                getString(R.string.sr_new_asset),
                (if(mOneSiteAsset != null) {
                    mOneSiteAsset?.number.getDefaultValue()
                }
                else {
                    ""
                }),
                getString(R.string.sr_new_asset_placeholder)
            )
        } else {
            view?.findViewById<View>(R.id.issue_view)?.visibility = View.GONE
            view?.findViewById<View>(R.id.asset_view)?.visibility = View.GONE
        }

        // The location code is stored as the location's id text and is read back as a Long.
        if (!Current.workOrder?.problemLocationCode.isNullOrEmpty()) {
            mOneSiteIssueLocation =
                greenDaoHelper.getIssueLocationById((Current.workOrder?.problemLocationCode ?: "-1").toLong())
        }
        setDetailInfoView(
            view?.findViewById(R.id.issue_location_view),
            getString(R.string.sr_new_issue_location),
            (when {
                mOneSiteIssueLocation != null -> mOneSiteIssueLocation?.name.getDefaultValue()
                mIsFromRelated && firstLocationLoad -> mOneSiteIssueLocation?.name.getDefaultValue()
                else -> ""
            }),
            getString(R.string.sr_new_issue_location_placeholder)
        )

        // The technician cache is refreshed only for positive ids. The row is clickable only with
        // the assign right.
        if (Current.workOrder?.technicianId != null && (Current.workOrder?.technicianId ?: 0L) > 0) {
            mOneSiteTechnician =
                greenDaoHelper.getTechnicianById(Current.workOrder?.technicianId)
        }
        setDetailInfoView(
            view?.findViewById(R.id.assignedto_view),
            getString(R.string.sr_new_assigned_to),
            (when {
                mOneSiteTechnician != null -> mOneSiteTechnician?.name.getDefaultValue()
                mIsFromRelated && firstTechLoad -> mOneSiteTechnician?.name.getDefaultValue()
                else -> ""
            }),
            getString(R.string.sr_new_technician_placeholder),
            UserRights.ServiceRequests.canAssign
        )

        if (!Current.workOrder?.workOrderPriorityId.isNullOrEmpty()) {
            mOneSitePriority =
                greenDaoHelper.getPriorityById(Current.workOrder?.workOrderPriorityId)
        }
        setDetailInfoView(
            view?.findViewById(R.id.priority_view),
            getString(R.string.sr_new_priority),
            (when {
                mOneSitePriority != null -> mOneSitePriority?.priorityDescription.getDefaultValue()
                mIsFromRelated && firstPriorityLoad -> mOneSitePriority?.priorityDescription.getDefaultValue()
                else -> ""
            }),
            getString(R.string.sr_new_priority_placeholder)
        )

        // The status row is shown only in edit mode. A new request still carries the status the
        // getter set.
        if (Current.workOrder?.statusId != null) {
            mOneSiteServiceRequestStatus =
                greenDaoHelper.getServiceRequestStatusById(Current.workOrder?.statusId)
        }
        val serviceRequestStatusName =
            if (mOneSiteServiceRequestStatus != null) mOneSiteServiceRequestStatus?.name.getDefaultValue() else ""

        if (mEditMode) {
            setDetailInfoView(
                view?.findViewById(R.id.status_view),
                getString(R.string.sr_new_status),
                serviceRequestStatusName,
                getString(R.string.sr_new_status_placeholder)
            )
        } else {
            view?.findViewById<View>(R.id.status_view)?.visibility = View.GONE
        }

        if (Current.workOrder?.scheduleDate != null) {
            setDetailInfoView(
                view?.findViewById(R.id.scheduled_date_view),
                getString(R.string.sr_new_schedule_date),
                dateFormatter.format(Current.workOrder?.scheduleDate!!),
                getString(R.string.sr_new_schedule_date_placeholder)
            )
        } else {
            setDetailInfoView(
                view?.findViewById(R.id.scheduled_date_view),
                getString(R.string.sr_new_schedule_date),
                "",
                getString(R.string.sr_new_schedule_date_placeholder)
            )
        }

        // Responded date and response method are shown only when editing.
        if (mEditMode) {
            if (Current.workOrder?.respondedDate != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.responded_date_view),
                    getString(R.string.new_sr_detail_responded_date),
                    Current.workOrder?.respondedDate,
                    getString(R.string.sr_new_responded_date_placeholder)
                )
            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.responded_date_view),
                    getString(R.string.new_sr_detail_responded_date),
                    "",
                    getString(R.string.sr_new_responded_date_placeholder)
                )
            }
        } else {
            view?.findViewById<View>(R.id.responded_date_view)?.visibility = View.GONE
        }

        if (mEditMode) {
            var responseMethodDescription: String? = ""
            if (Current.workOrder?.responseMethodId != null && (Current.workOrder?.responseMethodId ?: 0L) > 0) {
                // Looks up the response method's description by id. An id with no matching row
                // shows an empty value.
                val queryBuilder: QueryBuilder<OneSiteResponseMethod> =
                    OneSiteResponseMethod.getSessionDao().queryBuilder()
                queryBuilder.where(
                    WhereCondition.PropertyCondition(
                        OneSiteResponseMethod.Properties.Id,
                        String.format(" = %d", Current.workOrder?.responseMethodId)
                    )
                )
                val query = queryBuilder.build()
                val responseMethods = query.list()
                val responseMethod = responseMethods.firstOrNull()
                if (responseMethod != null) {
                    responseMethodDescription = responseMethod.description
                }
            }

            setDetailInfoView(
                view?.findViewById(R.id.response_method_view),
                getString(R.string.sr_detail_response_method),
                responseMethodDescription,
                getString(R.string.select_a_response_method)
            )

        } else {
            view?.findViewById<View>(R.id.response_method_view)?.visibility = View.GONE
        }

        // The time range is looked up unless timeRangeEnd equals the empty string, ignoring case.
        // A null end still triggers the lookup by timeRangeId.
        val timeRange: OneSiteTimeRange? =
            if (!"".equals(Current.workOrder?.timeRangeEnd, true)) greenDaoHelper.getTimeRangeById(
                Current.workOrder?.timeRangeId
            ) else null
        if (timeRange != null) {
            var timeRangeDescription = timeRange.range
            setDetailInfoView(
                view?.findViewById(R.id.timeRange_view),
                getString(R.string.sr_time_range),
                timeRangeDescription,
                getString(R.string.sr_time_range_place_holder)
            )

        } else {

            var timeR = ""

            setDetailInfoView(
                view?.findViewById(R.id.timeRange_view),
                getString(R.string.sr_time_range),
                timeR,
                getString(R.string.sr_time_range_place_holder)
            )
        }

        // The on-hold dates are shown only while the status is On Hold and the form is not
        // related. For example, an On Hold related form hides them.
        if (Current.workOrder?.statusId != null && Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold && !mIsFromRelated) {
            view?.findViewById<View>(R.id.on_hold_until_date_view)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.on_hold_start_date_view)?.visibility =  View.VISIBLE
            if (Current.workOrder?.onHoldDate != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.on_hold_until_date_view),
                    getString(R.string.sr_new_on_hold_until_date),
                    dateTimeFormatter.format(Current.workOrder?.onHoldDate!!),
                    getString(R.string.sr_new_onhold_date_placeholder)
                )
            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.on_hold_until_date_view),
                    getString(R.string.sr_new_on_hold_until_date),
                    "",
                    getString(R.string.sr_new_onhold_date_placeholder)
                )
            }

            if (Current.workOrder?.onHoldStartDate != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.on_hold_start_date_view),
                    getString(R.string.sr_new_on_hold_start_date),
                    dateTimeFormatter.format(Current.workOrder?.onHoldStartDate!!),
                    getString(R.string.sr_new_on_hold_start_date_placeholder)
                )
            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.on_hold_start_date_view),
                    getString(R.string.sr_new_on_hold_start_date),
                    "",
                    getString(R.string.sr_new_on_hold_start_date_placeholder)
                )
            }
        } else {
            if (mIsFromRelated) {
                view?.findViewById<View>(R.id.on_hold_until_date_view)?.visibility = View.GONE
                view?.findViewById<View>(R.id.on_hold_start_date_view)?.visibility = View.GONE
            } else {
                view?.findViewById<View>(R.id.on_hold_until_date_view)?.visibility = View.GONE
                view?.findViewById<View>(R.id.on_hold_start_date_view)?.visibility = View.GONE
            }
        }

        // A reason is looked up unless reasonId equals the empty string, which is what a status
        // change leaves behind.
        val stausReason =
            if (!"".equals(Current.workOrder?.reasonId, true)) greenDaoHelper.getStausReasonById(Current.workOrder?.reasonId) else null

        if (Current.workOrder?.statusId != null && Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold && !mIsFromRelated) {
            view?.findViewById<View>(R.id.status_reason_view)?.visibility = View.VISIBLE

            if (stausReason != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.status_reason_view),
                    getString(R.string.sr_status_reason_on_hold),
                    stausReason.name,
                    getString(R.string.sr_status_reason_placeholder)
                )

            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.status_reason_view),
                    getString(R.string.sr_status_reason_on_hold),
                    "",
                    getString(R.string.sr_status_reason_placeholder)
                )
            }

        } else {
            if (mIsFromRelated) {
                view?.findViewById<View>(R.id.status_reason_view)?.visibility = View.GONE
            } else {
                view?.findViewById<View>(R.id.status_reason_view)?.visibility = View.GONE
            }
        }

        setDetailInfoView(
            view?.findViewById(R.id.prefered_date_view),
            getString(R.string.sr_new_preferred_date),
            if(serviceRequest.preferredEnterDateTime != null) {
                dateFormatter.format(serviceRequest.preferredEnterDateTime)
            }
            else {
                ""
            },
            getString(R.string.sr_new_preferred_date_placeholder)
        )

        if (mEditMode) {
            if (Current.workOrder?.completeDate != null) {
                setDetailInfoView(
                    view?.findViewById(R.id.complete_by_date_view),
                    getString(R.string.sr_new_complete_by),
                    dateFormatter.format(Current.workOrder?.completeDate!!),
                    getString(R.string.sr_new_complete_by_date_placeholder)
                )
            } else {
                setDetailInfoView(
                    view?.findViewById(R.id.complete_by_date_view),
                    getString(R.string.sr_new_complete_by),
                    "",
                    getString(R.string.sr_new_complete_by_date_placeholder)
                )
            }
        } else {
            view?.findViewById<View>(R.id.complete_by_date_view)?.visibility = View.GONE
        }

        setDetailInfoView(
            view?.findViewById(R.id.notes_view),
            getString(R.string.sr_new_note),
            (if (Current.workOrder?.note != null) {
                Current.workOrder?.note ?: ""
            }
            else if (!mIsFromRelated) {
                ""
            }
            else{
                Current.workOrder?.note ?: ""
            }),
            getString(R.string.sr_new_note_placeholder)
        )

        setDetailInfoView(
            view?.findViewById(R.id.entry_notes_view),
            getString(R.string.sr_new_entry_note),
            (if (serviceRequest.entryNotes != null) {
                serviceRequest.entryNotes
            } else {
                ""
            }),
            getString(R.string.sr_new_entry_note_placeholder)
        )

        // Must run after the status reason row's visibility is set above, since on-hold comments
        // appear only when that row is visible.
        if (view?.findViewById<View>(R.id.status_reason_view)?.visibility == View.VISIBLE) {
            view?.findViewById<View>(R.id.status_comments_view)?.visibility = View.VISIBLE

            val comments =
                if (Current.workOrder?.onHoldComment != null) Current.workOrder?.onHoldComment
                    ?: "" else ""
            setDetailInfoView(
                view?.findViewById(R.id.status_comments_view),
                getString(R.string.sr_new_on_hold_comments),
                comments,
                getString(R.string.sr_new_note_placeholder)
            )
        } else {
            view?.findViewById<View>(R.id.status_comments_view)?.visibility = View.GONE
        }

        // Maps the permission flag to its label. Null or any other value shows the no-info text.
        var permissionToEnter = getString(R.string.no_info_available)
        if (serviceRequest.permissionToEnterFlag != null) if (serviceRequest.permissionToEnterFlag == Constants.EnterByAppoitmentOnlyPermission) permissionToEnter =
            getString(R.string.enter_by_appointment) else if (serviceRequest.permissionToEnterFlag == Constants.EnterAnyTimePermission) permissionToEnter =
            getString(R.string.enter_any_time) else if (serviceRequest.permissionToEnterFlag == Constants.CallForEntryPermission) permissionToEnter =
            getString(R.string.call_before_entering)

        // The resident-must-be-present switch is offered only for single-unit requests, and only
        // when the property setting applies and the site is not commercial.
        if(SessionService.residentMustPresentProperty && !SessionService.isCommercialSite())
        {
            if (serviceRequest.requestTypeId != null && Constants.RequestTypeUnit == serviceRequest.requestTypeId.toLong()) {
                // Show the control
                view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.VISIBLE
            } else {
                // Hide the control
                view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE
            }
            (view?.findViewById<View>(R.id.resident_must_present_view)?.findViewById<View>(R.id.filterlist_textview) as? TextView)?.text = getString(R.string.sr_resident_must_present)
            view?.findViewById<Switch>(R.id.switch_view)?.isChecked = serviceRequest.residentMustBePresent
        }
        else
            view?.findViewById<View>(R.id.resident_must_present_view)?.visibility = View.GONE
        // Permission to enter applies only to single-unit requests on non-commercial sites outside
        // related mode.
        if (serviceRequest.requestTypeId != null && Constants.RequestTypeUnit == serviceRequest.requestTypeId.toLong() && !SessionService.isCommercialSite() && !mIsFromRelated) {

            setDetailInfoView(
                view?.findViewById(R.id.permission_to_enter_view),
                getString(R.string.sr_detail_permission_to_enter),
                permissionToEnter,
                getString(R.string.sr_detail_permission_to_enter)
            )
            view?.findViewById<View>(R.id.permission_to_enter_view)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.permission_to_enter_view)?.visibility = View.GONE
        }
    }

    // The overload that takes a placeholder also marks the row as in error when its title is in
    // errorFieldList. Calls that pass a Boolean as the fourth argument go to the other overload
    // and get no error mark.
    private fun setDetailInfoView(parentView: View?, title: String?, detail: String?, placeholderText: String?,
            showDetailIndicator: Boolean? = null) {
        if (showDetailIndicator != null) {
            parentView?.setDetailInfo(title, detail, placeholderText, showDetailIndicator)
        } else {
            parentView?.setDetailInfo(title, detail, placeholderText)
        }
        parentView?.setDetailError(errorFieldList?.contains(title).isTrue)
    }

    // Sets title, detail and indicator only, leaving the row's error state unchanged.
    private fun setDetailInfoView(parentView: View?, title: String?, detail: String?, showDetailIndicator: Boolean) {
        parentView?.setDetailInfo(title, detail, showDetailIndicator)
    }

    // Triggers the create button's click handler, which is attached only while the buttons are
    // visible.
    fun saveClick() {
        view?.findViewById<Button>(R.id.new_servicerequest_button)?.performClick()
    }

    // The lookup uses the work group as well as the id. With no positive id, or a nameless result,
    // the cached technician or the any-technician text is used.
    private fun formatTechnician(workOrder: OneSiteWorkOrder): String {
        if (workOrder.technicianId != null && workOrder.technicianId > 0) {
            mOneSiteTechnician = greenDaoHelper.getTechnicianById(workOrder.technicianId, workOrder.workGroupId)
        }
        return if (mOneSiteTechnician != null && mOneSiteTechnician?.name != null) {
            mOneSiteTechnician?.name ?: ""
        } else {
            getString(R.string.any_technician)
        }
    }

    // Single callback for every date picker. It branches on the shared defaultDatePickerViewId set
    // by the row that opened the picker, stores the day, clears that field's error, then redraws
    // the form.
    override fun onDateSet(view: DatePickerDialog, year: Int, month: Int, day: Int) {
        val oSimpleDateFormat = SimpleDateFormat("MM/dd/yyyy")
        // The picker's month is zero-based, so month 0 becomes 1 in the M/d/yyyy text. On a parse
        // failure oDate stays null and is stored as null.
        val oDateString = "${month + 1}/$day/$year"
        var oDate: Date? = null
        try {
            oDate = oSimpleDateFormat.parse(oDateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // The on-hold-until value combines the picked day with the time of day of onHoldStartDate,
        // so the start date must already be set; choosing On Hold sets it to now.
        if (defaultDatePickerViewId == ONHOLD_UNTIL_DATE) {
            Current.workOrder?.onHoldDate = oDate
            Current.workOrder?.let {
                // Combine the picked day with the time of the on-hold start date
                val strOnHoldDate = oDate!!.toMonthDayYear() + " " +
                        Current.workOrder?.onHoldStartDate!!.toHour12Format()
                        .replace(".\u00A0", "")
                        .replace(". ", "")
                        .replace(".", "")
                // Date(String) parses the text. The periods are stripped first, so for example "a.
                // m." becomes "am".
                it.onHoldDate = Date(strOnHoldDate)
            }
            removeInvalidField(R.string.sr_new_on_hold_until_date)
            this.view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE

            if (mNewServiceRequestButtonInvisible)
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.GONE
            else
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.VISIBLE
        } else if (defaultDatePickerViewId == ON_HOLD_START_DATE) {
            Current.workOrder?.onHoldStartDate = oDate
            removeInvalidField(R.string.sr_new_on_hold_start_date)
            this.view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            if (mNewServiceRequestButtonInvisible)
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.GONE
            else
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.VISIBLE

        } else if (defaultDatePickerViewId == PREFERED_DATE) {
            val preferedTimeFormat = localization.datetimeLocalization.datePaddedYearShort
            // The preferred date is on the request, so srModified marks the request as changed as
            // well as the work order.
            serviceRequest.preferredEnterDateTime = oDate
            serviceRequest.srModified = true
            updateWorkOrderModifiedDataStatus()
        } else if (defaultDatePickerViewId == RESPONDED_DATE) {
            val dtf = localization.datetimeLocalization.datePaddedYearShort
            removeInvalidField(R.string.sr_detail_responded_date)
            this.view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            if (mNewServiceRequestButtonInvisible)
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.GONE
            else
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.VISIBLE
            // The responded date is stored as formatted text, with the parsed value kept in
            // respondedTime.
            Current.workOrder?.respondedDate = dtf.format(oDate)
            Current.workOrder?.respondedTime = oDate
            updateWorkOrderModifiedDataStatus()
        } else if (defaultDatePickerViewId == COMPLETE_BY_DATE) {
            // completeTime is formatted from a day parsed without a time, so it shows midnight.
            Current.workOrder?.completeDate = oDate
            Current.workOrder?.let {
                it.completeTime = if (mTimeFormat != null) mTimeFormat!!.format(oDate) else null
            }
            serviceRequest.srModified = true

        } else if (defaultDatePickerViewId == SCHEDULE_DATE) {
            // Setting a schedule date clears the error that the validator adds for Scheduled
            // requests without one.
            Current.workOrder?.scheduleDate = oDate
            serviceRequest.srModified = true

            updateWorkOrderModifiedDataStatus()
            removeInvalidField(R.string.sr_new_schedule_date)
            this.view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            if (mNewServiceRequestButtonInvisible)
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.GONE
            else
                (this.view?.findViewById<LinearLayout>(R.id.new_service_request_layout))?.visibility = View.VISIBLE
        }
        populateView()
    }

    // Shared launcher for single-choice selectors. It picks the fragment manager, applies status
    // filters, then replaces the container on a tablet while creating, and shows a dialog
    // otherwise.
    private fun showAttributeSelector(attributeType: AttributeSelectorFragment.AttributeType, title: String, predicate: WhereCondition?) {
        var predicate = predicate
        var fragmentManager = supportFragmentManager
        val currentUser = greenDaoHelper.getUserById(SessionService.getUserId())
        val userRights = greenDaoHelper.getUserRightsByPk(currentUser?.userRightsPk)
        if (mUseAttributeFrameLayout) {
            fragmentManager = childFragmentManager
        }
        if (fragmentManager != null) {
            val attributes = AttributeSelectorFragment.newInstance(title)
            attributes.attributeType = attributeType
            attributes.setListener(mAttributeSelectorListener)
            attributes.setBackPressClose(!mUseAttributeFrameLayout)
            attributes.setDualPane(isTablet())
            // The selector gets the currently cached status.
            attributes.setServiceRequestStatus(mOneSiteServiceRequestStatus)
            // The Complete filter is assigned after the Canceled filter. When both conditions
            // hold, both Canceled and Complete are excluded. Either filter also replaces any
            // predicate the caller passed.
            if (attributeType == AttributeSelectorFragment.AttributeType.ServiceRequestStatus) {
                if (!UserRights.ServiceRequests.canCancel) {
                    predicate = WhereCondition.PropertyCondition(OneSiteServiceRequestStatusDao.Properties.Name, " != \"Canceled\"")
                }
                if (SessionService.getTimeRequiredOnServiceRequestCompleteDate() || SessionService.getPartsUsedRequiredToCompleteServiceRequest()) {
                    predicate = WhereCondition.PropertyCondition(OneSiteServiceRequestStatusDao.Properties.Name,
                            if (!UserRights.ServiceRequests.canCancel) " NOT IN (\"Canceled\", \"Complete\")" else " != \"Complete\"")
                }
            }
            // Asset lists also show serial numbers.
            if (attributeType == AttributeSelectorFragment.AttributeType.Asset) {
                attributes.setShowAssetSerialNumber(true)
            }

            attributes.setPredicate(predicate)
            if (isTablet() && !mEditMode) {
                val title_string = getString(R.string.drawer_title_servicerequest)
                attributes.title = title_string
                attributes.setFullScreenFragment(true)
            }
            // Even when a caller reaches here without the assign right, the technician selector is
            // refused with a toast.
            if (attributeType == AttributeSelectorFragment.AttributeType.Technician &&
                    !UserRights.ServiceRequests.canAssign) {
                Toast.makeText(appContext, R.string.no_permission, Toast.LENGTH_SHORT).show()
            } else {
                val transaction = fragmentManager!!.beginTransaction()
                if ((isTablet() && !mEditMode)) {
                    transaction.replace(mAttributeFrameLayoutContainerId, attributes, AttributeSelectorFragment.TAG)
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    transaction.commitAllowingStateLoss()
                } else {
                    attributes.show(transaction, "")
                }
            }
        }
    }

    // Adds the field's title only once, so repeated save attempts do not stack duplicates. Entries
    // stay until removeInvalidField clears them after a valid choice.
    private fun addInvalidField(resourceId: Int) {
        val invalidField = activity?.getString(resourceId) ?: ""
        if (!errorFieldList?.contains(invalidField).isTrue)
            errorFieldList?.add(invalidField)

    }

    // Removes the title that a later valid selection or date has fixed. Nothing changes when the
    // fragment is detached.
    private fun removeInvalidField(resourceId: Int) {
        val invalidField = activity?.getString(resourceId)
        if (errorFieldList?.contains(invalidField).isTrue()) {
            errorFieldList?.remove(invalidField)
        }
    }

    // Phones show the new-request title, the edit title or the work order number. Tablets always
    // show the drawer title. The menu is rebuilt each time.
    private fun setTitle() {
        activity?.let { a ->
            var title = getString(R.string.sr_new_title)
            if (mEditMode) {
                // Local work orders have negative ids from the getter, so they get the edit title.
                // A work order with a positive id shows its number instead.
                title = if (Current.workOrder?.id != null && (Current.workOrder?.id ?: 0L) > 0L) {
                    Current.workOrder?.workOrderNumber ?: ""
                } else {
                    getString(R.string.sr_edit_title)
                }
            }
            if (isTablet()) {
                a.title = getString(R.string.drawer_title_servicerequest)
            } else {
                a.title = title
            }
            a.invalidateOptionsMenu()
        }
    }

    // Caches the unit's contact, copies its resident-must-be-present flag when the property
    // setting is on, and fills entry notes only when they are blank, so text the user typed is
    // kept.
    private fun setResidentMustPresentandPermissionToEnter(unitId: Long?) {
        mOneSiteContact = greenDaoHelper.getContactByUnitId(unitId)
        mOneSiteContact?.let {
            if (SessionService.residentMustPresentProperty) {
                serviceRequest.residentMustBePresent = it.residentMustPresent.isTrue()
            }
            if (serviceRequest.entryNotes.isNullOrBlank()) {
                serviceRequest.entryNotes = it.entryNotes
            }
        }
    }

    // The non-null assertions require each of these rows to exist in the layout.
    private fun relatedView() {
        view?.findViewById<TextView>(R.id.timer_textView)?.visibility = View.GONE
        view?.findViewById<View>(R.id.permission_to_enter_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.entry_notes_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.status_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.prefered_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.scheduled_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.timeRange_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.on_hold_start_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.on_hold_until_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.responded_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.response_method_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.complete_by_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.asset_view)!!.visibility = View.GONE
    }

    // Same as relatedView, but it also hides the request-type row, since the type comes from the
    // related request.
    private fun newRelatedView() {
        view?.findViewById<View>(R.id.request_type_view)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.timer_textView)?.visibility = View.GONE
        view?.findViewById<View>(R.id.permission_to_enter_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.entry_notes_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.status_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.prefered_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.scheduled_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.timeRange_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.on_hold_start_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.on_hold_until_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.responded_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.response_method_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.complete_by_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.asset_view)!!.visibility = View.GONE
    }

    // Only edits flag the work order. A data change also clears statusModifiedOnly, including when
    // the change is a new status picked through this form.
    fun updateWorkOrderModifiedDataStatus() {
        if (mEditMode) {
            Current.workOrder?.workOrderDataModified = true
            Current.workOrder?.statusModifiedOnly = false
        }
    }

    // Offers camera, gallery or cancel. A request type must be chosen first, since the photo flows
    // need it.
    private fun openImageIntent() {
        val activity = activity ?: return

        val items = arrayOf<CharSequence>(
            getString(R.string.camera_take_photo),
            getString(R.string.camera_from_gallery),
            getString(R.string.cancel_uppercase)
        )
        if (serviceRequest.requestTypeId == null) {
            Toast.makeText(appContext, getString(R.string.sr_new_request_type_error), Toast.LENGTH_LONG).show()
            return
        }

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.add_photo_dialog_title))

        builder.setItems(items) { dialog, item ->
            if (items[item] == getString(R.string.camera_take_photo)) {
                val packageManager = activity.packageManager
                // Without a camera the user gets an error dialog. Without permission the storage
                // and camera permission chain starts.
                if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    if (ActivityCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestCameraPermission()
                    } else {
                        startCamera()
                    }
                } else {
                    val adb = AlertDialog.Builder(activity)
                    adb.setTitle(getString(R.string.camera_error))
                    adb.setMessage(getString(R.string.camera_not_supported_message))
                    adb.setNegativeButton(
                        getString(R.string.ok)
                    ) { dialog, which ->
                        dialog.dismiss()
                    }
                    adb.show()
                }
            } else if (items[item] == getString(R.string.camera_from_gallery)) {
                // Multiple selection is allowed; the results come back through onActivityResult as
                // clip data.
                val pickImage = Intent(Intent.ACTION_PICK)
                pickImage.type = "image/*"
                pickImage.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                startActivityForResultNoPIN(pickImage, REQUEST_PHOTOS)
            } else if (items[item] == getString(R.string.cancel_uppercase)) {
                dialog.dismiss()
            }

        }
        builder.show()
    }

    // Code 1000 is a return from the photo viewer. Any other result carrying an intent is read as
    // gallery images, whatever its request or result code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        if (requestCode == 1000) {
            val images = WorkOrderUtils.getImages(Current.workOrder, greenDaoHelper)
            mHorizontalViewImageAdapter?.setCanAddButton(images.size < MAX_PHOTOS)
            mHorizontalViewImageAdapter?.notifyDataSetChanged()
        } else if (imageReturnedIntent != null) {
            try {
                //Check if multiple images have been selected or not
                if (imageReturnedIntent.clipData != null) {
                    // At most ten photos in total. For example, with three existing and nine
                    // picked, seven are processed; with three existing and two picked, both are.
                    var multiFileSize = 10 - WorkOrderUtils.getImages(Current.workOrder, greenDaoHelper).size
                    if (imageReturnedIntent.clipData!!.itemCount <= multiFileSize) {
                        multiFileSize = imageReturnedIntent.clipData!!.itemCount
                    }

                    for (i in 0..multiFileSize - 1) {
                        val uri = imageReturnedIntent.clipData!!.getItemAt(i).uri
                        EventLogger.sharedInstance().logEvent(activity, "Image selected from the image gallary")
                        val imageStream = activity?.contentResolver?.openInputStream(uri)
                        val selectedImage = convertInputStreamToByteArray(imageStream)
                        // When no work order is current, onResume redraws the form, and its reads
                        // of serviceRequest create a request and work order if none exists.
                        if (current.workOrder == null) {
                            onResume()
                        }
                        if (selectedImage != null) {
                            // The serial executor processes the picked images one at a time, in
                            // order.
                            ProcessImage(selectedImage).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                        }
                    }
                }
                //Check if only one image has been selected
                else if (imageReturnedIntent.data != null) {
                    val uri = imageReturnedIntent.data!!
                    val selectedImage = ImageUtils.convertInputStreamToByteArray(
                        requireContext()
                            .contentResolver
                            .openInputStream(uri)
                    )
                    if (current.workOrder == null) {
                        onResume()
                    }
                    if (selectedImage != null) {
                        ProcessImage(selectedImage).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                    }
                }
                Analytics.logEvent("AddSRPhotoCreate")
            } catch (e: Exception) {
                EventLogger.sharedInstance().logEvent(activity, "Error", e, null)
                e.printStackTrace()
            }
        }
    }

    // Returns null for a null stream and on an IOException.
    fun convertInputStreamToByteArray(inputStream: InputStream?): ByteArray? {
        return try {
            inputStream?.readBytes()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    // Requests storage permission first, after a rationale dialog when the platform asks for one.
    // The camera permission is requested once that result arrives.
    private fun requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.")

        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.")

            val builder = AlertDialog.Builder(activity)
            builder.setMessage(getString(R.string.permission_camera_rationale))
            builder.setPositiveButton(getString(R.string.ok_nc)) { dlg, which ->
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_EXTERNAL_STORAGE
                )
            }
            builder.create().show()
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_EXTERNAL_STORAGE)
        }
    }

    // Needs camera hardware and a current work order. It builds the intent but returns without
    // starting when the work order is null.
    fun startCamera() {
        val activity = this.activity
        val packageManager = activity?.packageManager

        // Without a camera, tell the user instead of opening the camera screen
        if (packageManager == null || !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.camera_error))
            builder.setMessage(getString(R.string.camera_not_supported_message))
            builder.setNegativeButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            builder.show()
            return
        }


        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("ARG_MAX_PICTURES", MAX_PHOTOS)

        if (current.workOrder == null)
            return

        intent.putExtra("ARG_WORKORDER_PK", Current.workOrder?.pk as Serializable?)
        startActivity(intent)
    }

    // Click listener that opens a fixed selector type, title and filter through
    // showAttributeSelector.
    private inner class AttributeSelector(
        private val mAttributeType: AttributeSelectorFragment.AttributeType,
        private val mTitle: String,
        private val mWhereCondition: WhereCondition.PropertyCondition?
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            showAttributeSelector(mAttributeType, mTitle, mWhereCondition)
        }
    }

    // Saves a picked image for the current work order in the background, then refreshes the view
    private inner class ProcessImage(private val data: ByteArray) : AsyncTask<Void, Void, Boolean>() {

        override fun onPreExecute() {}

        /**
         * Runs off the UI thread and requires Current.workOrder to be set when the task starts.
         */
        override fun doInBackground(vararg params: Void): Boolean? {
            return ImageProcessingServiceWorkOrder(false, 0, 0, Current.workOrder!!, null).ProcessImage(data, 800, 600)
        }

        /**
         * On success the work order's cached image list is reset so the strip reloads. On failure
         * a corrupt-image toast is shown. Both cases redraw the form.
         */
        override fun onPostExecute(result: Boolean) {
            when {
                result == false -> {
                    Analytics.logEvent("PickImagefromGallery:Corruptimage;imagenotsaved.")
                    Toast.makeText(appContext, getString(R.string.camera_image_got_corrupt_message), Toast.LENGTH_SHORT)
                        .show()
                }
                result == true -> {
                    Analytics.logEvent("PickImagefromGallery")
                    Current.workOrder?.resetImages()
                }
            }

            populateView()
            updateImagesView()
        }
    }

    companion object {

        val TAG = ServiceRequestNewFragment::class.java.canonicalName ?: ""

        /**
         * Request codes: 1 for camera permission, 0 for gallery picks, 2 for storage permission.
         */
        private val REQUEST_CAMERA = 1

        private val REQUEST_PHOTOS = 0

        private val REQUEST_EXTERNAL_STORAGE = 2

        /**
         * Field types that mNoteListener uses to route note text.
         */
        val NOTE = 1

        val ENTRY_NOTE = 2

        val ONHOLD_COMMENTS = 3

        /**
         * Ids for the date rows, matched in onDateSet.
         */
        private val PREFERED_DATE = 1

        private val ONHOLD_UNTIL_DATE = 2

        private val RESPONDED_DATE = 3

        private val COMPLETE_BY_DATE = 4

        private val SCHEDULE_DATE = 5

        private val ON_HOLD_START_DATE = 6

        /**
         * Shared by all instances because it lives in the companion. It is set by each date row
         * and reset in onCreateView.
         */
        private var defaultDatePickerViewId: Int = 0

        // Validates the new service request form, copies data from a related request if any,
        // then saves it and either syncs it or finishes right away when offline.
        private fun mNewServiceRequestClickListener (fragment: ServiceRequestNewFragment, view: View) {
          // Request-type and location checks run only for new requests. Edits skip straight to the
          // category checks.
          if (!fragment.mEditMode) {
              if (fragment.mIsFromNewRelatedSR) {
                  // In new-related mode the type comes from relatedSR, which must have been
                  // delivered by then.
                  fragment.mOneSiteRequestType = greenDaoHelper.getRequestTypeById(fragment.relatedSR.requestTypeId.toLong())
              }
            if (fragment.mOneSiteRequestType == null) {
                      fragment.addInvalidField(R.string.sr_new_request_type)

            } else {
                // Only building, common area and single unit location ids are copied from the
                // related request.
                if(fragment.mIsFromNewRelatedSR) {
                    if (fragment.relatedSR.requestTypeId == Constants.RequestTypeBuilding.toString()) {
                        fragment.serviceRequest.buildingId = fragment.relatedSR.buildingId
                    } else if (fragment.relatedSR.requestTypeId == Constants.RequestTypeCommArea.toString()) {
                        fragment.serviceRequest.commonAreaId = fragment.relatedSR.commonAreaId
                    } else if (fragment.relatedSR.requestTypeId == Constants.RequestTypeUnit.toString()) {
                        fragment.serviceRequest.unitId = fragment.relatedSR.unitId
                    }
                }
                // Each type requires its own location. The apartment type has no check here.
                if (Constants.RequestTypeBuilding.toString() == fragment.serviceRequest!!.requestTypeId) {
                    if (fragment.serviceRequest!!.buildingId == null) {
                        fragment.addInvalidField(R.string.sr_new_building)
                    }
                } else if (Constants.RequestTypeCommArea.toString() == fragment.serviceRequest?.requestTypeId) {
                    if (fragment.serviceRequest?.commonAreaId == null) {
                        fragment.addInvalidField(R.string.sr_new_common_area)
                    }
                } else if (Constants.RequestTypeUnits.toString() == fragment.serviceRequest?.requestTypeId) {
                    if (fragment.serviceRequest?.units == null || fragment.serviceRequest?.units!!.size <= 0) {
                        fragment.addInvalidField(R.string.sr_new_units)
                    }
                } else if (Constants.RequestTypeUnit.toString() == fragment.serviceRequest?.requestTypeId) {
                    if (fragment.serviceRequest?.unitId == null) {
                        fragment.addInvalidField(R.string.sr_new_unit)
                    }
                }
            }
          }
            // These checks read the caches from the last redraw, which runs after every selection.
            if (fragment.mOneSiteCategory == null) {
                fragment.addInvalidField(R.string.sr_new_category)
            }

            if (fragment.mOneSiteItem == null) {
                fragment.addInvalidField(R.string.sr_new_item)
            }

            if (fragment.mOneSiteIssue == null) {
                fragment.addInvalidField(R.string.sr_new_issue)
            }

            if (fragment.mOneSitePriority == null || !fragment.mOneSitePriority!!.isActive) {
                fragment.addInvalidField(R.string.sr_new_priority)
            }

            // A new work order starts as In Progress from the getter, so this lookup decides
            // whether the hidden status passes.
            val status = if (Current.workOrder?.statusId != null)
                greenDaoHelper.getServiceRequestStatusById(Current.workOrder?.statusId)
            else
                null

            if (status == null) {
                fragment.addInvalidField(R.string.sr_new_status)
            } else {
                if ((Current.workOrder?.statusId) != null) {
                    if ((Current.workOrder?.statusId) == Constants.ServiceRequestStatusScheduled) {
                        if ((Current.workOrder?.scheduleDate) == null) {
                            fragment.addInvalidField(R.string.sr_new_schedule_date)
                        }
                    }

                    if ((Current.workOrder?.statusId) == Constants.ServiceRequestStatusOnHold) {
                        if ((Current.workOrder?.onHoldDate) == null) {
                            fragment.addInvalidField(R.string.sr_new_on_hold_until_date)
                        }
                        if ((Current.workOrder?.onHoldStartDate) == null && SessionService.onHoldReasonRequired) {
                            fragment.addInvalidField(R.string.sr_new_on_hold_start_date)
                        }
                    }

                    // Dispatched needs a technician. Both null and 0 are flagged.
                    if ((Current.workOrder?.statusId) == Constants.ServiceRequestStatusDispatched) {
                        if ((Current.workOrder?.technicianId ?: 0L) == 0L) {
                            fragment.addInvalidField(R.string.select_technician_title)
                        }
                    }

                    // Only an empty reasonId is checked; a null one is skipped. Every status
                    // change sets it to empty, so moving to On Hold requires a reason when the
                    // setting asks for one.
                    if (Current.workOrder?.reasonId != null && (Current.workOrder?.reasonId ?: "")!!.isEmpty()) {
                        if ((Current.workOrder?.statusId) == Constants.ServiceRequestStatusOnHold) {
                            if (SessionService.onHoldReasonRequired) {
                                fragment.addInvalidField(R.string.sr_status_reason_on_hold)
                            }
                        }
                    }
                }
            }

            // isFieldsValid redraws the form so the listed rows show as errors, and it shows the
            // banner when any error exists.
            if (fragment.isFieldsValid) {
                if (fragment.mOneSiteInspectionAreaItem != null) {
                    // Marks the area item as having its request and saves it.
                    fragment.mOneSiteInspectionAreaItem!!.serviceRequestCreated = true
                    fragment.mOneSiteInspectionAreaItem?.update()
                }

                if (fragment.mOneSiteTurnCaddyAreaItem != null) {
                    fragment.mOneSiteTurnCaddyAreaItem!!.serviceRequestCreated = true
                    fragment.mOneSiteTurnCaddyAreaItem?.update()
                }

                // A related request keeps the original request's dates and service request id and
                // is marked related.
                if(fragment.mIsFromNewRelatedSR){
                    fragment.serviceRequest.createdDate = fragment.relatedSR.createdDate
                    fragment.serviceRequest.requestDate = fragment.relatedSR.requestDate
                    fragment.serviceRequest.requestTime = fragment.relatedSR.requestTime
                    Current.workOrder?.serviceRequestId = fragment.relatedWO.serviceRequestId
                    Current.workOrder?.createdDate = fragment.relatedWO.createdDate
                    Current.workOrder?.isRelatedServiceRequest = 1
                }

                fragment.serviceRequest?.siteId = siteId
                fragment.serviceRequest?.markedForSync = true
                // A single-unit request takes its requestor name, phone and email from the unit's
                // contact.
                if (fragment.serviceRequest?.requestTypeId == Constants.RequestTypeUnit.toString()) {
                    val contact = greenDaoHelper.getContactByUnitId(fragment.serviceRequest?.unitId)

                    if (contact != null) {
                        fragment.serviceRequest?.requestorName = contact.firstName + " " + contact.lastName
                        fragment.serviceRequest?.requestorContactPhone = contact.phone
                        fragment.serviceRequest?.requestorContactEmail = contact.email
                    }
                }

                Current.workOrder?.siteId = siteId
                Current.workOrder?.propertyManagmentCompanyPk = propertyManagmentCompanyPK
                fragment.serviceRequest?.propertyManagmentCompanyPk = propertyManagmentCompanyPK
                Current.workOrder?.markedForSync = true
                // Both records were local-only since the getter created them. From here on they
                // are saved as syncable.
                Current.workOrder?.markedLocalOnly = false
                Current.workOrder?.priority = fragment.mOneSitePriority?.getId()
                Current.workOrder?.priorityNumber = fragment.mOneSitePriority?.priorityNumber
                fragment.serviceRequest?.markedLocalOnly = false
                fragment.serviceRequest?.update()
                Current.workOrder?.update()

                // Online, the listener is registered before the sync starts, so the completion
                // event cannot be missed. Offline, the form finishes at once and both records stay
                // marked for sync.
                if (NetworkService.isNetworkAvailable()) {
                    // listen for the sync to complete
                    SyncService.addSyncServiceListener(fragment.mSyncListener)

                    // Start Sync Service
                    SyncService.startSync(SyncService.SyncType.ServiceRequest, false)
                } else {
                    fragment.finishServiceRequest()
                }

            }
        }
    }
}

