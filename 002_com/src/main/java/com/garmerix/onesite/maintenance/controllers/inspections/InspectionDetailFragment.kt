/*
 * Shows one inspection's details: a header with percent done, sync icon, schedule date, checklist,
 * technician and location, then rows for photos, notes, contact, address, dates, status and
 * frequency, plus a start or continue button. The inspection must be set before the view is
 * created. onViewCreated wires the listeners and picks the layout by type, and both onViewCreated
 * and onResume call populateView, which reads the local greenDao store and may start an inspection
 * sync whose listener reloads and redraws. Starting goes either straight to
 * InspectionPerformFragment or through a SelectTechnicianFragment in a child frame, whose listener
 * writes the chosen technician back. A background thread animates the progress wheel up to a
 * target that populateView derives from the percentage.
 */
package com.garmerix.onesite.maintenance.controllers.inspections

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.adapters.InspectionListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.SelectTechnicianFragment
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity
import com.garmerix.onesite.maintenance.controllers.view.setDetailInfoView as showDetailInfoView
import com.garmerix.onesite.maintenance.listeners.SelectTechnicianListener
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.ContactFragment
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.InspectionUtils
import com.garmerix.onesite.maintenance.support.ProgressWheel
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.isFalse
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isNullOrFalse
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.views.InspectionUnlockLockView
import com.garmerix.onesite.maintenance.views.UnlockLockView
import com.garmerix.onesite.maintenance.views.UnlockLockViewFragment

import java.text.DateFormat
import java.util.Date

/**
 * Holds the shown inspection in a property whose setter also publishes it to Current.inspection,
 * so code reading that shared slot sees the same entity. Set inspection and mInspectionId on a new
 * instance before it is added, as showDetailFragment does. onViewCreated reads the inspection's
 * type and percentComplete once to choose the layout variant and the button text.
 */
class InspectionDetailFragment : BaseFragment(), UnlockLockViewFragment {

    /**
     * Looks up the lock view from the current view on each call; requireView throws if it is
     * called before onCreateView or after onDestroyView.
     */
    override fun unlockLockView(): UnlockLockView = requireView().findViewById(R.id.unlock_lock_view)
    /**
     * The setter also stores the value in Current.inspection, so assigning it here changes what
     * any other code reading Current sees.
     */
    var inspection: OneSiteInspection? = null
        set(mInspection) {
            field = mInspection
            Current.inspection = mInspection
        }
    var mInspectionId: String? = null

    /**
     * The setter writes both this backing field and the base class's dualPane, so reads through
     * either give the same value; showDetailFragment branches on it.
     */
    override var dualPane: Boolean = false
        set(dualPane) {
            field = dualPane
            super.dualPane = dualPane
        }

    internal var INSPECTION_ID = "INSPECTION_ID"

    private var mMainRelativeLayout: RelativeLayout? = null
    private var mDialog: Dialog? = null
    private var technician: OneSiteTechnician? = null
    private var mTechnicianFrame: FrameLayout? = null
    private var mInspectionListAdapter: InspectionListAdapter? = null
    /**
     * Filled only for Apartment inspections in onViewCreated. For other types it stays empty and
     * the list stays hidden. populateView copies it into a fresh adapter on each call.
     */
    internal var mOneSiteInspections: List<OneSiteInspection> = ArrayList()
    private var progressBarTwo: ProgressWheel? = null
    /**
     * percentProgress counts the wheel steps already drawn. stopPercentProgress is the target in
     * the same units, 3.6 per percent, and is set by populateView. Example: 40% complete gives a
     * target of 144, so the loop increments the wheel 144 times.
     */
    private var percentProgress: Int = 0
    private var stopPercentProgress: Double = 0.toDouble()
    /**
     * True while the loop in runnable is running and false after it ends; null before the first
     * run.
     */
    private var running: Boolean? = null
    /**
     * populateView rebuilds this for each known location type. When the type matches no branch it
     * keeps its previous value, which is this text at first.
     */
    private var mLocationText = "No address information."
    private var mContact: OneSiteContact? = null
    /**
     * When nonzero, new perform and detail fragments go into inspections_list_frame; when zero,
     * into inspections_content_frame. It is also handed to each InspectionPerformFragment created
     * here.
     */
    var mMRId: Long = 0
    private var scrollView: ScrollView? = null
    private var inspection_list: ListView? = null

    /**
     * Runs on a plain Thread started in onResume. Each pass draws one wheel step and pauses 4 ms,
     * until percentProgress reaches stopPercentProgress, so a target of 180 takes 180 steps and at
     * least 720 ms. The target is read on every pass, so a later populateView that raises it
     * lengthens the run, and a target of zero ends the loop at once. An interrupt only prints the
     * stack trace, and the loop goes on.
     */
    internal val runnable: Runnable = Runnable {
        running = true
        while (percentProgress < stopPercentProgress) {

            progressBarTwo?.incrementProgress()
            percentProgress += 1
            try {
                Thread.sleep(4)

            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
        running = false
    }

    /**
     * Marks the tapped row as selected and opens the adapter's item at that position;
     * showDetailFragment ignores a null item.
     */
    private val mItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
        view.isSelected = true
        showDetailFragment(mInspectionListAdapter?.getItem(i))
    }

    /**
     * Counts photos across every area and item of the inspection, taking only documents whose
     * markedForDelete is exactly false, so a null flag is not counted. Each read repeats the whole
     * walk through the store, and a null inspection gives 0.
     */
    private val photoCount: Int
        get() {
            val areaList = inspection?.areasSafe ?: emptyList()

            var inspectionPhotoCount = 0
            for (area in areaList) {
                for (item in area.items) {
                    for (modifiedDocument in InspectionUtils.getImages(
                        item,
                        greenDaoHelper
                    )) {
                        if (modifiedDocument.markedForDelete == false) {
                            inspectionPhotoCount += 1
                        }
                    }
                }
            }
            // With no photos the photo row is disabled, so taps on it no longer reach
            // mPhotoViewListner.
            if (inspectionPhotoCount <= 0) {
                view?.findViewById<View>(R.id.photo_view)?.isEnabled = false
            }
            return inspectionPhotoCount
        }

    /**
     * Opens PhotoViewerActivity for this inspection, passing its primary key and a fixed source
     * string; the !! throws if the inspection or its pk is null.
     */
    private val mPhotoViewListner = View.OnClickListener {
        val bundle = Bundle()

        val intent = Intent(activity?.applicationContext, PhotoViewerActivity::class.java)
        bundle.putLong(PhotoViewerActivity.ARG_INSPECTION_PK, inspection?.pk!!)
        bundle.putString(PhotoViewerActivity.ARG_INSPECTION_STR, "Inspection_item")
        intent.putExtras(bundle)
        startActivity(intent)

    }

    /**
     * Reloads the unit's contact on each tap and opens ContactFragment only when the email or the
     * phone is non-empty. Example: an empty email with a null phone shows nothing, while an empty
     * email with a phone set opens the sheet.
     */
    private val mContactClickListener = View.OnClickListener {
        mContact =
            greenDaoHelper?.getContactByUnitId(inspection?.unitId)
        if (mContact != null && (mContact?.email != null || mContact?.phone != null) && (!mContact?.email.isNullOrEmpty() || !mContact?.phone.isNullOrEmpty())) {
            val fm = supportFragmentManager!!

            val contactFragment = ContactFragment.newInstance(inspection?.unitId)
            contactFragment.show(fm, ContactFragment.TAG)
        }

    }

    /**
     * Callbacks from SelectTechnicianFragment. technicianSelected stores the choice, canContinue
     * reports whether a technician has been chosen, and technicianAssigned commits the choice to
     * the inspection.
     */
    private val mSelectTechnicianListener = object : SelectTechnicianListener {
        override fun technicianSelected(mTechnician: OneSiteTechnician) {
            technician = mTechnician
        }

        override fun canContinue(): Boolean {
            return technician != null
        }

        // While the child fragment has its attribute view open, the attribute selector frame in
        // this layout is shown; attributeViewClosing hides it again.
        override fun attributeViewOpening() {
            val fl = mMainRelativeLayout?.findViewById<View>(R.id.attribute_selector_frame)
            fl?.visibility = View.VISIBLE
        }

        override fun attributeViewClosing() {
            val fl = mMainRelativeLayout?.findViewById<View>(R.id.attribute_selector_frame)
            fl?.visibility = View.GONE
        }

        override fun selectTechnicianOpenned() {

        }

        // Writes the chosen technician's id, name and workgroup, status id 9 and the sync flag,
        // then saves them with update(). When no technician was chosen nothing is written. In both
        // cases the selector frame is hidden and the perform screen opens.
        override fun technicianAssigned() {
            if (technician != null) {
                inspection?.technicianId = technician!!.id
                inspection?.assignedTo = technician!!.name
                inspection?.workgroupId = technician!!.workGroupId
                inspection?.statusId = java.lang.Long.valueOf("9")
                inspection?.markedForSync = true
                inspection?.update()
            }
            mTechnicianFrame?.visibility = View.GONE
            showPerformInspectionFragment()

        }

        // Closing without assigning restores the detail title and hides the selector frame,
        // leaving the inspection unchanged.
        override fun selectTechnicianClosed() {

            setTitle(getString(R.string.ins_detail_title))

            mTechnicianFrame?.visibility = View.GONE
        }
    }

    /**
     * Chooses between going straight to the perform screen and asking for a technician. The check
     * for assignment compares the inspection's technician with the logged-in technician by
     * reference (===), not by equality. Only a user who is a technician and is already assigned
     * skips the selector.
     */
    private val mStartInspectionListener = View.OnClickListener {
        var showSelectTech = true
        val user = greenDaoHelper.getLoggedInTechnician()
        val isAssignedToUser = inspection?.technician === user
        // For this one workgroup id, the inspection is first reassigned in memory to the user's
        // id, name and primary workgroup. update() is not called here, so none of this is saved at
        // this point.
        if (inspection?.workgroupId == "S000000006") {
            if (isAssignedToUser && Utils.isUserTechnician()) {
                inspection?.technicianId = user?.id
                inspection?.assignedTo = user?.name
                inspection?.workgroupId = user!!.primaryWorkGroupId
                showPerformInspectionFragment()
                showSelectTech = false
            }
        } else if (isAssignedToUser && Utils.isUserTechnician()) {
            showPerformInspectionFragment()
            showSelectTech = false
        }
        if (showSelectTech) {
            showSelectTechnicianView()
        }
    }

    /**
     * populateView registers this listener only when it starts a sync, and onDestroyView removes
     * it.
     */
    private val mSyncListener = object : SyncCompletedOrFailedListener() {
        override fun syncStarted(syncType: SyncService.SyncType, message: String) {}

        // Every end of a sync, whether it succeeded or failed, goes through onFinish.
        override fun syncCompletedOrFailed(syncType: SyncService.SyncType, syncStatus: SyncBase.SyncStatus) = onFinish()

        // Reloads the entity from the database so the synced values are shown before the view is
        // rebuilt; an end posted before the view was destroyed (and the listener removed) finds none.
        fun onFinish() {
            inspection!!.refresh()
            if (view != null) populateView()
        }

        fun onNewResultAvailable(results: Long) {

        }

        fun onSyncStopped(results: Long, isError: Boolean) {

        }

        // Reloads the entity from the store and rebuilds the view after an upload.
        fun onUploadFinish() {
            inspection!!.refresh()
            populateView()
        }

    }

    /**
     * Reuses an InspectionPerformFragment already registered under its tag by attaching it.
     * Otherwise it creates one with this inspection, mMRId and the session's dual-screen flag,
     * given as text in ISDUALPANE and as a Boolean in dualPane, and replaces the chosen frame with
     * it. Nothing happens when supportFragmentManager is null.
     */
    private fun showPerformInspectionFragment() {
        val fragmentManager = supportFragmentManager

        val layoutFrame: Int

        if (mMRId != 0L) {
            layoutFrame = R.id.inspections_list_frame
        } else {
            layoutFrame = R.id.inspections_content_frame
        }
        if (fragmentManager != null) {
            val ft_tag = InspectionPerformFragment.TAG
            val performInspectionFragment = findFragmentByTag(
                InspectionPerformFragment::class.java
            )
            if (performInspectionFragment != null) {
                attachFragment(
                    performInspectionFragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE,
                    ft_tag, null, false
                )

            } else {
                val inspectionPerformFragment = InspectionPerformFragment()
                inspectionPerformFragment.setInspection(inspection)
                inspectionPerformFragment.mMRId = mMRId
                inspectionPerformFragment.ISDUALPANE = SessionService.isDualScreen.toString()
                inspectionPerformFragment.dualPane = SessionService.isDualScreen
                replaceFragment(
                    layoutFrame,
                    inspectionPerformFragment,
                    FragmentTransaction.TRANSIT_FRAGMENT_FADE,
                    ft_tag,
                    null,
                    false
                )
            }
        }
    }

    /**
     * Runs on every return to the screen. It sets the lock view's visibility, restarts the
     * progress animation from zero, sets the title to the PM number or the default title, logs the
     * event, then reloads the inspection and redraws.
     */
    override fun onResume() {
        super.onResume()
        // The lock view is shown only when canUnlockLock allows it. The PIN variant is built when
        // the current inspection's unit has its pin-code flag set, that is, neither null nor
        // false.
        if (UnlockLockView.canUnlockLock(inspection)) {
            val unlockLockView = view?.findViewById<InspectionUnlockLockView>(R.id.unlock_lock_view)
            unlockLockView?.visibility = View.VISIBLE
            if (!current.inspection?.unit?.hasPinCode.isNullOrFalse()) {
                view?.findViewById<InspectionUnlockLockView>(R.id.unlock_lock_view)!!
                    .makePINView()
            }
        } else {
            val unlockLockView = view?.findViewById<InspectionUnlockLockView>(R.id.unlock_lock_view)
            unlockLockView?.visibility = View.GONE
        }

        // Both counters are reset before the thread starts, so each resume replays the animation
        // from an empty wheel. The target in force is the one set by the last populateView, which
        // on first show came from onViewCreated. The call further down may change that target
        // while the thread runs.
        percentProgress = 0
        progressBarTwo?.resetCount()
        Thread(runnable).start()

        if (inspection != null) {
            setMyTitle(inspection?.pmNumber.toString())
        } else {
            val myTitle = getString(R.string.ins_detail_title)
            setMyTitle(myTitle)
        }

        Analytics.logEvent("InspectionDetail")
        inspection?.refresh()
        populateView()

    }

    /**
     * Clears any items on the activity's toolbar menu, installs the toolbar again as the support
     * action bar, then sets the activity title. The !! throws if the fragment is not attached to
     * an AppCompatActivity.
     */
    fun setMyTitle(titleText: String) {
        val toolbar = (activity as AppCompatActivity?)!!.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            toolbar.menu.clear()
            (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        }
        (activity as AppCompatActivity?)!!.title = titleText
    }

    /**
     * Clears the menu so this screen shows no option items; setHasOptionsMenu in onCreate is what
     * makes this callback run.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * The layout root must be a RelativeLayout. Otherwise the safe cast gives null, and the
     * fragment ends up with no view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.mMainRelativeLayout =
            inflater.inflate(R.layout.inspection_detail_fragment, container, false) as? RelativeLayout
        return this.mMainRelativeLayout
    }

    /**
     * Finds views, attaches click listeners and chooses the layout variant once, from the
     * inspection's type and progress; populateView then fills in the values. The inspection must
     * already be set, because a null one takes the non-Apartment branch and gets the Start label.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mMainRelativeLayout != null) {
            inspection_list = mMainRelativeLayout?.findViewById(R.id.inspection_list)
            scrollView = mMainRelativeLayout?.findViewById(R.id.inspection_detail_scroll)
            progressBarTwo = mMainRelativeLayout?.findViewById(R.id.progressBarTwo)
            inspection_list?.setOnItemClickListener(mItemClickListener)
            val photoView = this.view?.findViewById<View>(R.id.photo_view)
            photoView?.setOnClickListener(mPhotoViewListner)
            var button = this.view?.findViewById<Button>(R.id.start_inspection_button)
            button?.setOnClickListener(mStartInspectionListener)
            // Apartment inspections show the list of inspections sharing this event schedule
            // instead of the details, start button and timer. Every other type hides that list.
            if (inspection?.type.equals("Apartment", ignoreCase = true)) {
                button = this.view?.findViewById(R.id.start_inspection_button)
                button?.visibility = View.GONE
                scrollView?.visibility = View.GONE
                val textView = this.view?.findViewById<TextView>(R.id.timer_textView)
                textView?.visibility = View.GONE

                // Loads all Apartment inspections that share this event schedule id for the list;
                // a null result leaves an empty list.
                mOneSiteInspections = greenDaoHelper?.getApartmentInspectionsByEventId(inspection?.eventScheduleId) ?: ArrayList()
            } else {
                inspection_list?.visibility = View.GONE
            }
            mTechnicianFrame = mMainRelativeLayout?.findViewById<View>(R.id.technican_frame) as? FrameLayout


            // Any progress above zero labels the button Continue, so 0.5% shows Continue, while 0%
            // or a null value shows Start.
            if ((inspection?.percentComplete ?: 0.0) > 0.0) {
                button = this.view?.findViewById(R.id.start_inspection_button)
                button?.setText(R.string.ins_detail_continue_inspection)
            } else {
                button = this.view?.findViewById(R.id.start_inspection_button)
                button?.setText(R.string.ins_detail_start_inspection)
            }


        }
        // When time logging is off in the session, the timer is hidden for every inspection type,
        // not only for Apartment.
        if (!SessionService.inspectionLogTimeWorkedSettings) {
            val timer = this.view?.findViewById<TextView>(R.id.timer_textView)
            timer?.visibility = View.GONE
        }
        populateView()
    }

    /**
     * Pairs with addSyncServiceListener in populateView.
     */
    override fun onDestroyView() {
        SyncService.removeSyncServiceListener(mSyncListener)
        super.onDestroyView()
    }

    /**
     * Fills every displayed value from the current inspection and the local store. It is called
     * from onViewCreated, onResume and the sync listener. When the entity has unsynced changes and
     * the network is up, it also registers the sync listener and starts an inspection sync.
     */
    private fun populateView() {
        val mCanUnlockLock = UnlockLockView.canUnlockLock(inspection)
        if (mCanUnlockLock) {
            val unlockLockView = view?.findViewById<InspectionUnlockLockView>(R.id.unlock_lock_view)
            unlockLockView?.visibility = View.VISIBLE
            if (!current.inspection?.unit?.hasPinCode.isNullOrFalse()) {
                view?.findViewById<InspectionUnlockLockView>(R.id.unlock_lock_view)!!
                    .makePINView()
            }
        } else {
            val unlockLockView = view?.findViewById<InspectionUnlockLockView>(R.id.unlock_lock_view)
            unlockLockView?.visibility = View.GONE
        }

        // Short dates in the app's localization locale, used for the created and due rows.
        val df = DateFormat.getDateInstance(DateFormat.SHORT, localization.locale)
        // The work log is looked up by the inspection id only when that id is non-empty; without a
        // log the timer shows its default text.
        val workGroupId = inspection?.id
        val inspectionWorkLog =
            if (!workGroupId.isNullOrEmpty()) greenDaoHelper?.getInspectionWorkLogByInspectionId(inspection?.id) else null
        val timerView = view?.findViewById<View>(R.id.timer_textView) as TextView?
        if (inspectionWorkLog != null) {
            timerView?.text = Utils.calculateInspectionWorkedTime(inspectionWorkLog)
        } else {
            timerView?.setText(R.string.timer_default_value)
        }
        val headerView = view?.findViewById<View>(R.id.inspection_detail_info) as RelativeLayout?
        val percentCompleteTextView = headerView?.findViewById<View>(R.id.percentage_textview) as? TextView
        val needToSyncImageView = headerView?.findViewById<View>(R.id.sync_icon) as? ImageView
        val scheduleDateTextView = headerView?.findViewById<View>(R.id.date_textview) as? TextView
        val checkListTextView = headerView?.findViewById<View>(R.id.checklist_name_textview) as? TextView
        val technicianNameTextView = headerView?.findViewById<View>(R.id.technician_textview) as? TextView
        val locationName = headerView?.findViewById<View>(R.id.inspections_textview) as? TextView

        progressBarTwo?.setBarColor(Color.parseColor("#78A942"))
        progressBarTwo?.setRimColor(Color.parseColor("#d3d3d3"))
        // Rounds to a whole percent with grouping, so 42.6 becomes "43%".
        percentCompleteTextView?.text = String.format("%,.0f%%", inspection?.percentComplete)
        // Sets the wheel target: 25% gives 90 steps, 100% gives 360, and zero or null gives 0, so
        // the wheel does not move.
        if ((inspection?.percentComplete ?: 0.0) > 0.0) {
            stopPercentProgress = convertDecimalToRadians(inspection?.percentComplete!!)
        } else {
            stopPercentProgress = 0.0
        }
        // An entity waiting to sync shows the sync icon only while offline. When online, the icon
        // is hidden, the listener is registered and an inspection sync is started. When that sync
        // ends, the entity is reloaded and populateView runs again.
        if (inspection?.markedForSync.isTrue()) {
            needToSyncImageView?.visibility = View.VISIBLE
            if (NetworkService.isNetworkAvailable()) {
                needToSyncImageView?.visibility = View.INVISIBLE
                SyncService.addSyncServiceListener(mSyncListener)
                SyncService.startSync(SyncService.SyncType.Inspection, true)
            }
        } else {
            needToSyncImageView?.visibility = View.INVISIBLE
        }
        val scheduledDate = Utils.formatDateTo_Date_or_String(inspection?.scheduleDate, localization)

        val spannable = SpannableStringBuilder()
        // A schedule date earlier than now uses the past-due style; a null date uses the normal
        // style.
        if (inspection?.scheduleDate?.before(Date()).isTrue()) {
            scheduleDateTextView?.setTextAppearance(this.activity, R.style.schedule_date_textview_past_due)
        } else {
            scheduleDateTextView?.setTextAppearance(this.activity, R.style.schedule_date_textview)
        }
        // For dates other than today or yesterday, the characters from index 3 to the end of the
        // formatted text get a 50-pixel absolute size; for a 6-character string that is indices 3
        // to 5. Today, yesterday and empty text are shown without the span.
        if (!Utils.isToday(inspection?.scheduleDate) && !Utils.isYesterday(inspection?.scheduleDate) && scheduledDate.isNotEmpty()) {
            val ss1 = SpannableString(scheduledDate)
            ss1.setSpan(
                AbsoluteSizeSpan(50),
                3/*start*/,
                scheduledDate.length/*end*/,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            spannable.append(ss1)
            scheduleDateTextView?.setText(spannable, TextView.BufferType.SPANNABLE)
        } else {
            scheduleDateTextView?.text = scheduledDate
        }
        scheduleDateTextView?.isAllCaps = true

        // Appends the template's floor plan name in parentheses when it has one, so checklist
        // "Move-In" with floor plan "A1" shows "Move-In (A1)"; otherwise the suffix is empty.
        var checkListName: String
        val template = greenDaoHelper.getTemplateById(inspection?.templateId)
        checkListName =
            if (template != null && template.floorPlanName.isNotNullOrBlank())
                " (" + template.floorPlanName + ")"
            else
                ""

        checkListTextView?.text = Utils.stringIfNull(inspection?.checkListName + checkListName)
        checkListTextView?.isLongClickable = true
        checkListTextView?.isClickable = true
        val finalCheckListName = checkListName

        // A long press shows the whole checklist text, suffix included, in the activity's overlay
        // view.
        checkListTextView?.setOnLongClickListener {
            showLongText(inspection?.checkListName + finalCheckListName)
            true
        }
        //technician name
        technicianNameTextView?.text = formatTechnician(inspection)


        //Location name is set here
        inspection?.let {
            // Sets the header location text; for the Apartment location type it is overwritten
            // further down with the apartment or location number.
            locationName?.text = InspectionUtils.getInspectionLocationInfo(it, greenDaoHelper)
        }
        if (inspection?.statusId != null && (inspection?.statusId ?: 0L) > 0L) {
            val oneSiteInspectionStatus = greenDaoHelper?.getInspectionStatusById(inspection?.statusId?.toString())
            if (oneSiteInspectionStatus != null) {
                val statusDescription: String = oneSiteInspectionStatus.description
            }
        }
        // Photo row: the count is its value, and the disclosure indicator appears only when there
        // is at least one photo.
        var detailView = view?.findViewById<View>(R.id.photo_view)
        var headerTextStringId = R.string.ins_detail_photos
        var headerText = getString(headerTextStringId)
        setDetailInfoView(detailView, headerText, photoCount.toString(), photoCount > 0)

        detailView = view?.findViewById(R.id.notes_view)
        headerTextStringId = R.string.ins_detail_notes
        headerText = getString(headerTextStringId)
        val statusText: String
        statusText = inspection?.notesToInspector ?: ""
        setDetailInfoView(detailView, headerText, statusText, false)

        // The contact row is tappable only for a positive unit id. Its value is the first and last
        // name of the contact found by unit and lease, or the no-contact text when none is found.
        headerText = getString(R.string.sr_detail_no_contact)
        if (inspection?.unitId != null && (inspection?.unitId ?: 0L) > 0L) {
            val oneSiteContact = greenDaoHelper?.getContactByUnitIdAndLeaseId(inspection?.unitId, inspection?.leaseId)
            if (oneSiteContact != null) {
                headerText = String.format("%s %s", oneSiteContact.firstName, oneSiteContact.lastName)
            }
            detailView = view?.findViewById(R.id.contact_view)
            setDetailInfoView(detailView, getString(R.string.ins_detail_contact), headerText, true)
            detailView = view?.findViewById(R.id.contact_view)
            detailView?.setOnClickListener(mContactClickListener)
        } else {
            detailView = view?.findViewById(R.id.contact_view)
            setDetailInfoView(detailView, getString(R.string.ins_detail_contact), "", false)
        }

        // Builds mLocationText for each location type. Most branches start from locationFromParts,
        // fall back to location when that is empty, and add a newline when the text is non-blank.
        // They then add the address only when the city is non-blank: address1, then address2 on
        // its own line when non-empty, then city, region and postal code. Example: prefix P,
        // address1 A, empty address2, city C, region R and code Z give P, A and "C, R Z" on three
        // lines.
        when (inspection?.locationType) {

            Constants.LocationType.Unit -> {
                val unitById =
                    if (inspection?.unitId != null && (inspection?.unitId ?: 0L) > 0L)
                        greenDaoHelper.getUnitById(inspection?.unitId)
                    else
                        null
                mLocationText = inspection?.locationFromParts().toString()
                if (mLocationText.isEmpty())
                    mLocationText = inspection?.location.toString()
                if (mLocationText.isNotBlank())
                    mLocationText += "\n"
                if (unitById?.city.isNotNullOrBlank()) {
                    mLocationText = (mLocationText + unitById?.address1
                            + "\n" + unitById?.address2
                            + (if (unitById?.address2.isNullOrEmpty()) "" else "\n")
                            + unitById?.city
                            + ", "
                            + unitById?.stateRegion
                            + " "
                            + unitById?.postalCode)
                }
            }
            // The address comes from the building found by the inspection's apartmentId.
            Constants.LocationType.Building -> {
                val buildingById = greenDaoHelper.getBuildingById(inspection?.apartmentId)
                mLocationText = inspection?.locationFromParts().toString()
                if (mLocationText.isEmpty())
                    mLocationText = inspection?.location.toString()
                if (mLocationText.isNotBlank())
                    mLocationText += "\n"
                if (buildingById?.city.isNotNullOrBlank()) {
                    mLocationText = (mLocationText + buildingById?.address1
                            + "\n" + buildingById?.address2
                            + (if (buildingById?.address2.isNullOrEmpty()) "" else "\n")
                            + buildingById?.city
                            + ", "
                            + buildingById?.stateRegion
                            + " "
                            + buildingById?.postalCode)
                }

            }
            // These types use the current site's address through setPropertyDetailsText.
            Constants.LocationType.AllUnits,
            Constants.LocationType.CommonArea,
            Constants.LocationType.MultipleUnits -> {
                setPropertyDetailsText()
            }
            // The header shows the apartment number when the apartment record has one, else the
            // inspection's location in the location_number format. The address comes from the
            // apartment's building, and each line after address1 starts with a space. A missing
            // city adds the no-address text instead.
            Constants.LocationType.Apartment -> {
                val apartmentById = greenDaoHelper.getApartmentById(inspection?.apartmentId)
                if (apartmentById?.apartmentNumber != null) {
                    locationName?.text = String.format(getString(R.string.apartment_number), apartmentById.apartmentNumber)
                } else {
                    locationName?.text = String.format(getString(R.string.location_number), inspection?.location)
                }
                val apartment = greenDaoHelper.getApartmentById(inspection?.apartmentId)
                val buildingId = apartment?.buildingId
                val building = greenDaoHelper.getBuildingById(buildingId)
                mLocationText = inspection?.locationFromParts().toString()
                if (mLocationText.isEmpty())
                    mLocationText = inspection?.location.toString()
                if (mLocationText.isNotBlank())
                    mLocationText += "\n"
                if (building?.city.isNotNullOrBlank()) {
                    mLocationText = (mLocationText + building?.address1
                            + "\n " + building?.address2
                            + (if (!building?.address2.isNotNullOrBlank()) "" else "\n")
                            + building?.city
                            + ", "
                            + building?.stateRegion
                            + " "
                            + building?.postalCode)
                } else {
                    mLocationText += "No Address information"
                }

            }
            // Asset ids are stored as text and parsed to Long, so a non-numeric or non-positive id
            // means no asset. The address comes from the asset's unit when its unitId parses to a
            // positive number, else from its building when buildingId is positive. Failing both,
            // it comes from the current site through setPropertyDetailsText, which replaces the
            // prefix built here.
            Constants.LocationType.Asset -> {
                val asset =
                    if (inspection?.assetId != null && (inspection?.assetId?.toLongOrNull() ?: 0L) > 0L)
                        greenDaoHelper.getAssetById(inspection?.assetId?.toLongOrNull())
                    else
                        null

                mLocationText = inspection?.locationFromParts().toString()
                if (mLocationText.isEmpty())
                    mLocationText = inspection?.location.toString()
                if (asset?.unitId != null && (asset?.unitId?.toLongOrNull() ?: 0L) > 0L) {
                    val unitById = greenDaoHelper.getUnitById(asset?.unitId?.toLongOrNull())
                    if (mLocationText.isNotBlank())
                        mLocationText += "\n"
                    if (unitById?.city.isNotNullOrBlank()) {
                        mLocationText = (mLocationText + unitById?.address1
                                + "\n" + unitById?.address2
                                + (if (unitById?.address2.isNullOrEmpty()) "" else "\n")
                                + unitById?.city
                                + ", "
                                + unitById?.stateRegion + " " + unitById?.postalCode)
                    }
                } else if (asset?.buildingId != null && (asset?.buildingId ?: 0L) > 0L) {
                    val buildingById = greenDaoHelper.getBuildingById(asset?.buildingId)
                    if (mLocationText.isNotBlank())
                        mLocationText += "\n"
                    if (buildingById?.city.isNotNullOrBlank()) {
                        mLocationText = (mLocationText + buildingById?.address1
                                + "\n" + buildingById?.address2
                                + (if (buildingById?.address2.isNullOrEmpty()) "" else "\n")
                                + buildingById?.city
                                + ", "
                                + buildingById?.stateRegion
                                + " "
                                + buildingById?.postalCode)
                    }
                } else {
                    setPropertyDetailsText()
                }
            }
            else -> {
            }
        }

        // The address row is shown only when the session's hideAddress flag is false; otherwise
        // its visibility stays as the layout sets it.
        if (SessionService.hideAddress.isFalse()) {
            view?.findViewById<View>(R.id.inspections_location_view)!!.visibility = View.VISIBLE
            detailView = view?.findViewById(R.id.inspections_location_view)
            setDetailInfoView(detailView, getString(R.string.location_address), mLocationText, false)
        }

        // The created, due and status rows always get their titles; a null value leaves the detail
        // blank.
        if (inspection?.creationDate != null) {
            detailView = view?.findViewById(R.id.created_view)
            headerText = df.format(inspection?.creationDate)
            headerTextStringId = R.string.ins_detail_created
            setDetailInfoView(detailView, getString(headerTextStringId), headerText, false)
        } else {
            val created = getString(R.string.ins_detail_created)
            detailView = view?.findViewById(R.id.created_view)
            setDetailInfoView(detailView, created, "", false)
        }

        if (inspection?.dueDate != null) {
            detailView = view?.findViewById(R.id.due_by_view)
            headerText = df.format(inspection?.dueDate)
            headerTextStringId = R.string.ins_detail_due_by
            setDetailInfoView(detailView, getString(headerTextStringId), headerText, false)
        } else {
            val dueBy = getString(R.string.ins_detail_due_by)
            detailView = view?.findViewById(R.id.due_by_view)
            setDetailInfoView(detailView, dueBy, "", false)
        }

        if (inspection?.status != null) {
            detailView = view?.findViewById(R.id.status_view)
            headerTextStringId = R.string.ins_detail_status
            headerText = getString(headerTextStringId)
            setDetailInfoView(detailView, headerText, inspection?.status ?: "", false)
        } else {
            val status = getString(R.string.ins_detail_status)
            detailView = view?.findViewById(R.id.status_view)
            setDetailInfoView(detailView, status, "", false)
        }

        // Frequency is always shown, with an empty value when the inspection has none.
        detailView = view?.findViewById(R.id.frequency_view)
        headerText = getString(R.string.ins_detail_frequency)

        val frequency = inspection?.frequency ?: ""

        setDetailInfoView(detailView, headerText, frequency, false)

        // Each call sets a new adapter over a copy of mOneSiteInspections, so the list shows the
        // last load from onViewCreated; non-Apartment inspections get an empty, hidden list.
        mInspectionListAdapter =
                InspectionListAdapter(requireActivity(), mutableListOf(*mOneSiteInspections.toTypedArray()))


        inspection_list?.adapter = mInspectionListAdapter
    }

    /**
     * Starts from the inspection's location rather than locationFromParts, adds a newline when
     * that is non-blank, then adds the address of the site whose id matches
     * SessionService.currentSiteId, in the same line layout as the other branches. With no
     * matching site, or a blank city, it appends the no-address text.
     */
    private fun setPropertyDetailsText() {
        mLocationText = inspection?.location.toString()
        if (mLocationText.isNotBlank())
            mLocationText += "\n"
        val currentSiteID = SessionService.currentSiteId
        val siteList = greenDaoHelper.sites
        val currentSiteName = siteList?.toList()?.firstOrNull { it.siteId == currentSiteID }
        if (currentSiteName.isNotNull() && currentSiteName?.city.isNotNullOrBlank()) {
            mLocationText = (mLocationText + currentSiteName?.address1
                    + "\n" + currentSiteName?.address2
                    + (if (currentSiteName?.address2.isNullOrEmpty()) "" else "\n")
                    + currentSiteName?.city
                    + ", " + currentSiteName?.state + " " + currentSiteName?.zip)
        } else {
            mLocationText += "No address information."
        }
    }

    /**
     * Skips rows whose view is missing; otherwise fills in title, value and disclosure indicator
     * through the imported view extension.
     */
    private fun setDetailInfoView(parentView: View?, title: String, detail: String, showDetailIndicator: Boolean) {
        if (parentView != null) {
            parentView.showDetailInfoView(title, detail, showDetailIndicator)
        }
    }

    /**
     * Returns assignedTo when it is non-empty, else the localized unassigned text; a null
     * inspection also gives the unassigned text.
     */
    fun formatTechnician(inspection: OneSiteInspection?): String {
        if (inspection != null && inspection.assignedTo != null && inspection.assignedTo.isNotEmpty()) {
            return inspection.assignedTo
        }
        return  getString(R.string.unassigned)
    }


    /**
     * Uses the activity's longTextDisplay view, not one in this fragment's layout; any touch on it
     * hides it again through onTapRemove.
     */
    fun showLongText(longText: String?) {
        val longTextView = baseActivity!!.findViewById<TextView>(R.id.longTextDisplay)
        longTextView.text = longText
        longTextView.setOnTouchListener(View.OnTouchListener { v, _ ->
            onTapRemove(v)
            true
        })
        longTextView.visibility = View.VISIBLE
    }

    fun onTapRemove(v: View) {
        v.visibility = View.GONE
    }


    /**
     * Shows the technician frame and places a SelectTechnicianFragment in it, wired to
     * mSelectTechnicianListener. By default the preselected technician is the inspection's own. A
     * non-technician user always starts with no technician preselected. A technician user starts
     * with themselves when someone else is assigned. An unassigned inspection keeps a null start
     * in every case.
     */
    private fun showSelectTechnicianView() {
        val fragmentManager = childFragmentManager

        mTechnicianFrame?.visibility = View.VISIBLE
        val fragment = SelectTechnicianFragment()
        fragment.setListener(mSelectTechnicianListener)
        fragment.startingTechId = inspection?.technicianId
        //get user type
        val isTechnician = Utils.isUserTechnician()
        if (!isTechnician) {
            if (inspection?.technicianId.isNotNull()) {
                fragment.startingTechId = null
            }
        }
        if (isTechnician) {
            if (inspection?.technicianId.isNotNull()) {
                //if the assigned technician is not the logged in user, start with the logged in user
                val loggedInTechnician = greenDaoHelper.getLoggedInTechnician()
                if (loggedInTechnician != null && !loggedInTechnician.techIdIsSame(inspection?.technician)) {
                    fragment.startingTechId = greenDaoHelper.getLoggedInTechnician()?.id
                }
            }
        }
        val ft_tag = SelectTechnicianFragment.TAG

        replaceFragment(R.id.technican_frame, fragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, ft_tag)
    }


    //It is called when a row item is clicked in a Master layout.
    private fun showDetailFragment(inspection: OneSiteInspection?) {
        if (inspection == null)
            return

        val fragmentManager = supportFragmentManager

        // In dual pane, the perform screen opens in inspection_detail_content_frame. Otherwise a
        // new detail fragment for the tapped inspection replaces the list or content frame and
        // goes on the back stack under TAG, so Back returns here.
        if (dualPane) {
            val fragment = InspectionPerformFragment()
            fragment.setInspection(inspection)
            fragment.dualPane = dualPane
            fragment.mMRId = mMRId
            fragment.ISDUALPANE = SessionService.isDualScreen.toString()
            replaceFragment(R.id.inspection_detail_content_frame, fragment)
        } else {
            if (fragmentManager != null) {
                val fragment = InspectionDetailFragment()

                fragment.mInspectionId = inspection.id
                fragment.inspection = inspection

                val layoutFrame: Int
                if (mMRId != 0L) {
                    layoutFrame = R.id.inspections_list_frame
                } else {
                    layoutFrame = R.id.inspections_content_frame

                }

                fragmentManager.beginTransaction()
                    .replace(layoutFrame, fragment, TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(TAG)
                    .commit()
            }
        }
    }


    /**
     * Turns a percentage into the wheel's step count at 3.6 steps per percent: 50 gives 180, and
     * exactly 100 returns 360 directly.
     */
    private fun convertDecimalToRadians(percentage: Double): Double {
        if (percentage == 100.0) {
            return 360.0
        }
        var convertedAngle = 3.6 * percentage
        return convertedAngle
    }

    companion object {
        /**
         * Used as the fragment tag and the back stack name in showDetailFragment.
         */
        val TAG: String = InspectionDetailFragment::class.java.canonicalName ?: ""
    }

}
