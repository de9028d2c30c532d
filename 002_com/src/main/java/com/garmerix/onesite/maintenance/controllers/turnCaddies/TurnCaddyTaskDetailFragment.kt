/*
 * Shows and edits one turn caddy task (its status, technician, notes and the date tied to its
 * status) and stores it for sync. The caller must hand over the task through setTurnCaddy before
 * the view is created. onViewCreated then finds the views, wires their click listeners, loads the
 * parent turn caddy by service request id and fills the screen through populateView. Each picker
 * (the status or technician selector dialog, the note editor and the date picker) writes into the
 * in-memory task and calls populateView again, which rereads the status and redraws every field.
 * Save validates, flags the task and turn caddy for sync and calls update on both; cancel calls
 * refresh on the task. Both then leave by going back in single pane, or in dual pane by detaching
 * this fragment and releasing the orientation lock set in onCreateView.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoView
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoViews
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.listeners.SaveTurnCaddyTaskListener
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatus
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.TurnCaddyRequired
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.garmerix.onesite.maintenance.views.SmallTCUnlockLockView
import com.garmerix.onesite.maintenance.views.UnlockLockView
import com.garmerix.onesite.maintenance.views.UnlockLockViewFragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.greendao.query.WhereCondition

class TurnCaddyTaskDetailFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, TurnCaddyRequired, UnlockLockViewFragment {

    /**
     * Looked up on each call through requireView, so a call made before onCreateView has returned
     * a view, or after the view is destroyed, throws.
     */
    override fun unlockLockView(): UnlockLockView = requireView().findViewById(R.id.unlock_lock_view)

    private val TASK_ID = "TASK_ID"
    /**
     * Set in onCreateView to the by-unit content frame; single-pane note editing replaces that
     * frame with the note editor.
     */
    private var mContainerId: Int = 0
    /**
     * Passed to the note editor as the length limit for its edit box.
     */
    private val NOTES_LENGTH = 255

    /**
     * Frame inside this fragment's own layout that hosts the note editor in dual pane, shown in
     * place of the detail scroll view while the editor is open.
     */
    private var mAttributeFrameLayout: RelativeLayout? = null
    private var mListener: SaveTurnCaddyTaskListener? = null
    private var mRootView: View? = null
    private var mTurnCaddyTaskDetail: ScrollView? = null
    /**
     * The task being edited, set by setTurnCaddy. onViewCreated and populateView dereference it
     * with !!, so it must be set first. setTurnCaddy stores the caller's reference, not a copy, so
     * edits made here change the caller's object before any save.
     */
    private var mTurnCaddyTask: OneSiteTurnCaddyTask? = null
    private var mStatusView: DetailInfoView? = null
    private var mNotesView: DetailInfoView? = null
    private var mScheduleDateView: DetailInfoView? = null
    private var mCancleButton: Button? = null
    private var mTaskNameView: DetailInfoView? = null
    private var mTechnicianView: DetailInfoView? = null
    private var mAddressView: DetailInfoView? = null
    private var mTaskId: String? = null
    /**
     * Status record looked up again from the task's status id at the top of every populateView, so
     * it follows a new selection. The date label, the date picker limits, the date error check and
     * updateDateForStatus all branch on its name.
     */
    private var mTurnCaddyTaskStatus: OneSiteTurnCaddyTaskStatus? = null
    private var mDatePicker: DatePicker? = null
    private var mSaveTask: Button? = null
    private var mSaveCancelLayout: LinearLayout? = null
    /**
     * Validation banner, shown by isFieldsValid on errors and hidden when a check passes, after a
     * date is set, or while the dual-pane note editor is open.
     */
    private var mErrorMessageView: LinearLayout? = null
    /**
     * Built from the six view fields on each read, so it follows the views onViewCreated assigns
     * when the view is made again (after the note, in single pane, replaced it).
     */
    private val detailInfoViews get() = DetailInfoViews(mStatusView, mNotesView, mScheduleDateView, mTaskNameView, mTechnicianView, mAddressView)


    /**
     * Acts only when isFieldsValid finds no errors. Both the task and its parent turn caddy are
     * flagged markedForSync and written with update before the listener is told, so the flags are
     * stored by the time saveTurnCaddyTask runs.
     */
    private val mSaveStatusListener = View.OnClickListener { view ->
        if(isFieldsValid()){
            mTurnCaddyTask?.markedForSync = true
            mTurnCaddyTask?.update()
            turnCaddy?.markedForSync = true
            turnCaddy?.update()
            mListener?.saveTurnCaddyTask()

            // Single pane leaves through the board activity's back handling; the safe cast gives
            // null for any other activity, and then nothing happens. Dual pane instead releases
            // the orientation lock from onCreateView, starts a turn-caddy sync only when the
            // network is available, and detaches this fragment from its parent manager.
            if (!dualPane) {
                ((this.activity as? BoardViewActivity)?.onBackPressed())
            } else {
                (OrientationUtils.unlockOrientation(this.activity))
                if (NetworkService.isNetworkAvailable()) {
                    (this.activity as? MainMenuActivity)?.startSync(SyncService.SyncType.TurnCaddy, false)
                }
                //to dismiss the opened fragment
                parentFragmentManager.beginTransaction().detach(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            }
        }

    }

    /**
     * Callback from the note editor. It stores the text on the task in memory only and redraws;
     * the attachment count is not used. In dual pane it hides the inline attribute frame and shows
     * the detail scroll view and the save/cancel row again, undoing what the notes click listener
     * hid.
     */
    private val mNoteListener = NoteListener { note, attachmentCount ->
        mTurnCaddyTask?.notes = note;
        populateView()
        if (dualPane) {
            mAttributeFrameLayout?.visibility = View.INVISIBLE;
            mTurnCaddyTaskDetail?.visibility = View.VISIBLE;
            mSaveCancelLayout?.visibility = View.VISIBLE;
        }

    }

    /**
     * Opens the note editor seeded with the task's current notes and the 255-character limit. Dual
     * pane places the editor in this fragment's own attribute frame with no back stack entry.
     * Single pane replaces the by-unit content frame and adds a back stack entry, so going back
     * returns here with a new view that onViewCreated wires again.
     */
    private val mNotesViewListener = View.OnClickListener {

        val fragmentManager = supportFragmentManager
        // Nothing opens when no fragment manager is available.
        fragmentManager ?: return@OnClickListener
        val noteFragment = NoteFragment()
        noteFragment.setNote(mTurnCaddyTask?.notes)
        noteFragment.setListener(mNoteListener)
        noteFragment.setDualPane(dualPane)
        noteFragment.setLengthForEditBox(NOTES_LENGTH)
        val title = getString(R.string.drawer_title_turncaddy_by_unit)
        noteFragment.setTitle(title)
        val transaction = fragmentManager.beginTransaction()
        if (dualPane) {
            transaction.replace(R.id.turn_caddy_attribute_frame,
                noteFragment, NoteFragment.TAG)
        } else {
            // single pane so replacement fragment goes in the main content frame
            transaction.replace(mContainerId,
                noteFragment, NoteFragment.TAG)
            transaction.addToBackStack(NoteFragment.TAG)
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
        // While the dual-pane editor is open, the details, the save/cancel row and the error
        // banner are hidden; mNoteListener shows the first two again.
        if (dualPane) {
            mAttributeFrameLayout?.visibility = View.VISIBLE;
            mTurnCaddyTaskDetail?.visibility = View.INVISIBLE;
            mSaveCancelLayout?.visibility = View.GONE;
            mErrorMessageView?.visibility = View.GONE;
        }
    }

    /**
     * Receives picks from the attribute selector. A status pick stores only the status id, and
     * populateView resolves the record again. A technician pick copies the id as text, the name,
     * the work group id and the work group's name. The "All Technician" entry clears the
     * assignment to a null id and an empty name, which populateView shows as unassigned.
     */
    private val mAttributeSelectorListener = object : AttributeSelectorListener {
        override fun itemSelected(attributeType: AttributeSelectorFragment.AttributeType, item: Any) {
            if (attributeType == AttributeSelectorFragment.AttributeType.TurnCaddyTaskStatus) {
                val status = item as? OneSiteTurnCaddyTaskStatus
                mTurnCaddyTask?.status = status?.id
            } else if (attributeType == AttributeSelectorFragment.AttributeType.Technician) {
                val technician = item as? OneSiteTechnician
                if (technician?.name.equals("All Technician")) {
                    mTurnCaddyTask?.technicianId = null
                    mTurnCaddyTask?.technicianName = ""
                } else {
                    mTurnCaddyTask?.technicianId = technician?.id?.toString()
                    mTurnCaddyTask?.technicianName = technician?.name
                    mTurnCaddyTask?.workGroupId = technician?.workGroupId

                    val workgroup =
                        greenDaoHelper.getWorkGroupById(technician!!.workGroupId)
                    mTurnCaddyTask?.workGroupName = workgroup?.name ?: null
                }
            }
            if (dualPane) {
                mAttributeFrameLayout?.visibility = View.GONE;
                mTurnCaddyTaskDetail?.visibility = View.VISIBLE;
                mSaveCancelLayout?.visibility = View.VISIBLE;
            }
            populateView()
        }

        override fun completedStatusChanged(completed: Boolean?) {

        }

        override fun completionNoteAdded(note: String) {
        }


    }

    /**
     * The status and technician rows open the same selector with no query condition; only the type
     * and the title differ.
     */
    private val mSelectStatusListener = View.OnClickListener {
        val title = getString(R.string.select_a_status)
        showAttributeSelector(AttributeSelectorFragment.AttributeType.TurnCaddyTaskStatus, title, null)
    }

    private val mTechnicianListener = View.OnClickListener {
        val title = getString(R.string.select_a_technician)
        showAttributeSelector(AttributeSelectorFragment.AttributeType.Technician, title, null)
    }


  /**
   * Records in the shared defaultDatePickerViewId that the schedule date row opened the picker,
   * and onDateSet checks this before storing the date. The picker gets this fragment, which
   * implements the date-set callback, as its first argument. For a Cancelled status it asks for a
   * maximum date and no minimum; other statuses keep the picker's defaults.
   */
  private  val mScheduleDateListener = View.OnClickListener {
        defaultDatePickerViewId = DATE_DIALOG
        val dialog = RPDatePicker(this, getString(R.string.choose_date), activity, supportFragmentManager)
        if (mTurnCaddyTaskStatus?.name.equals("Cancelled", true)) {
            dialog.setMaxDateRequired(true)
            dialog.setMinDateRequired(false)
        }
        dialog.show()

    }

    /**
     * Redraws first, so the status-dependent date check reads the current status and dates. A
     * false result from checkForErrors means valid: the banner is hidden and save is shown. On
     * errors the banner shows and the save button is hidden. In this class only onDateSet shows
     * the button again, because the check runs only from the save button.
     */
    private fun isFieldsValid(): Boolean {
        populateView()
        if (!detailInfoViews.checkForErrors()) {
            mErrorMessageView?.visibility = View.INVISIBLE
            mSaveTask?.visibility = View.VISIBLE
            return true
        } else {
            mErrorMessageView?.visibility = View.VISIBLE
            mSaveTask?.visibility = View.INVISIBLE
            return false
        }
    }

    /**
     * Runs after onViewCreated, so turnCaddy is already set. The lock control is shown only when
     * canUnlockLock allows it for this caddy and task, and it is switched to PIN entry when the
     * unit has a PIN code; that cast needs the layout's lock view to be a SmallTCUnlockLockView.
     * The title differs by pane. The fields are then redrawn, which picks up edits made while
     * another fragment covered this one.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<View>(R.id.unlock_lock_view)!!.setVisibleOrGone(UnlockLockView.canUnlockLock(turnCaddy,mTurnCaddyTask))
        if (turnCaddy.unit.hasPinCode) {
            (view?.findViewById<View>(R.id.unlock_lock_view) as SmallTCUnlockLockView).makePINView()
        }

        if (dualPane) {
            setTitle(getString(R.string.drawer_title_turncaddy_by_unit))
        } else {
            setTitle(getString(R.string.tc_edit_task_detail))
        }
        Analytics.logEvent("TurnCaddyTaskDetail");

        populateView()
    }

    /**
     * Dual pane pins the screen to whichever orientation it is in now, and single pane forces
     * landscape. The dual-pane lock is released by save and by cancel.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dualPane) {
            if (OrientationUtils.isPortrait(activity)) {
                OrientationUtils.setOrientationPortrait(activity)
            }
            if (OrientationUtils.isLandscape(activity)) {
                OrientationUtils.setOrientationLandscape(activity)
            }
        } else {
            OrientationUtils.setOrientationLandscape(activity)
        }
        mContainerId = R.id.turn_caddies_by_unit_content_frame
        mRootView = inflater.inflate(R.layout.turncaddy_save_status_fragment, container, false)
        return mRootView
    }

    /**
     * Wires clicks on the status, notes, technician and date rows and on the save and cancel
     * buttons; the address and task name rows get no listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView?.let {
            mTurnCaddyTaskDetail = it.findViewById<View>(R.id.turn_caddy_task_detail) as? ScrollView
            mStatusView = view.findViewById<View>(R.id.selectstatus_view) as DetailInfoView?
            mStatusView?.setOnClickListener(mSelectStatusListener)
            mNotesView = view.findViewById<View>(R.id.notes_view) as DetailInfoView?
            mNotesView?.setOnClickListener(mNotesViewListener)
            mTechnicianView = view.findViewById<View>(R.id.technician_view) as DetailInfoView?
            mTechnicianView?.setOnClickListener(mTechnicianListener)
            mAddressView = view.findViewById<View>(R.id.tc_task_address_view) as DetailInfoView?
            mSaveTask = mRootView?.findViewById<View>(R.id.save_status_button) as? Button
            mSaveTask?.setOnClickListener(mSaveStatusListener)
            mCancleButton = mRootView?.findViewById<View>(R.id.cancel_button) as? Button
            mCancleButton?.setOnClickListener(mCancelButtonClickListener)
            mSaveCancelLayout = mRootView?.findViewById<View>(R.id.save_cancel) as? LinearLayout

            mScheduleDateView = view.findViewById<View>(R.id.tc_date_view) as DetailInfoView?
            mScheduleDateView?.setOnClickListener(mScheduleDateListener)
            // Adds a rule to the date row that reports an error when the date matching the current
            // status is missing, for example a Completed task with no completedDate. A status
            // without a date of its own never fails here. The lambda reads mTurnCaddyTaskStatus at
            // check time, so it relies on populateView having run just before.
            mScheduleDateView?.errorChecks?.let { checks ->
                if (checks != null) {
                    checks.addErrorFound(label@ {
                        when(mTurnCaddyTaskStatus?.name){
                            "Cancelled" -> return@label mTurnCaddyTask?.cancelDate == null
                            "Completed" -> return@label mTurnCaddyTask?.completedDate == null
                            "Approved" -> return@label mTurnCaddyTask?.approvedDate == null
                            "Scheduled" -> return@label mTurnCaddyTask?.scheduleDate == null
                            else -> return@label false
                        }
                    })
                }
            }

            mAttributeFrameLayout = mRootView?.findViewById<View>(R.id.turn_caddy_attribute_frame) as? RelativeLayout
            mTaskNameView = view.findViewById<View>(R.id.tc_task_name_view) as DetailInfoView?
            mErrorMessageView = mRootView?.findViewById<View>(R.id.error_message) as? LinearLayout
            // Precondition: setTurnCaddy must have been called, and a turn caddy must exist for
            // the task's service request id; otherwise one of the !! operators throws. The lookup
            // runs on each view creation, so a single-pane return from notes loads the turn caddy
            // again.
            turnCaddy = greenDaoHelper.getTurnCaddyByServiceRequestId(mTurnCaddyTask!!.serviceRequestId)!!
            populateView()
        }
    }

    fun setTurnCaddy(turnCaddyTask: OneSiteTurnCaddyTask) {
        this.mTurnCaddyTask = turnCaddyTask
    }


    /**
     * Told after a successful save, and after a cancel in dual pane.
     */
    fun setListener(turnCaddyTaskListener: SaveTurnCaddyTaskListener) {
        this.mListener = turnCaddyTaskListener
    }


    /**
     * Redraws every field from the task, its status and its turn caddy, and runs after each edit
     * and on resume. The sync icon is made visible when the task is marked for sync; this method
     * never hides it.
     */
    private fun populateView() {
        val syncImageView = this.mTurnCaddyTaskDetail?.findViewById<View>(R.id.sync_icon) as? ImageView
        if (mTurnCaddyTask?.markedForSync.isTrue() && syncImageView != null) {
            syncImageView.visibility = View.VISIBLE
        }
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, localization.locale)

        // Reloaded each time so that a new status id from the selector takes effect; the !!
        // requires the task to be set.
        mTurnCaddyTaskStatus = greenDaoHelper.getTurnCaddyTaskStatusById(mTurnCaddyTask!!.status)
        this.view?.findViewById<TextView>(R.id.tc_status_detail_view)?.let {
            it.text = getString(R.string.tc_status) + ": " + (mTurnCaddyTaskStatus?.name).getDefaultValue()
        }

        // Builds the location text: the location, then address lines from the unit, the building
        // or the current site, chosen by location type. Unit and Building add nothing below the
        // location when the city check fails, while Apartment and the site-wide types add a
        // no-address line instead. Any other type sets the view to empty text. With no location at
        // all, the view keeps its previous text.
        this.turnCaddy?.let {
            if (it.location != null) {
                var fullAddress: String = ""

                when (it.locationType) {
                    Constants.LocationType.Unit -> {
                        val unitObj = if(it.unitId != null) { greenDaoHelper.getUnitById(it.unitId.toLong()) } else { null }
                        fullAddress= it.location.toString()
                        if(!fullAddress.isBlank()){ fullAddress += "\n" }
                        if(unitObj?.city.isNotNullOrBlank()) {
                            fullAddress += unitObj?.address1 + "\n" + unitObj?.address2 + if (unitObj?.address2?.isNotEmpty() ?: false) { "\n" } else { "" } + unitObj?.city + ", " + unitObj?.stateRegion + " " + unitObj?.postalCode
                        }
                    }
                    Constants.LocationType.Building -> {
                        val buildingObj = greenDaoHelper.getBuildingById(it.buildingId.toLong())
                        fullAddress= it.location.toString()
                        if(buildingObj?.city.isNotNullOrBlank()) {
                            fullAddress += buildingObj?.address1 + "\n" + buildingObj?.address2 + if (buildingObj?.address2?.isNotEmpty() ?: false) {
                                "\n"
                            }else{ "" } + buildingObj?.city + ", " + buildingObj?.stateRegion + " " + buildingObj?.postalCode }
                    }
                    Constants.LocationType.Apartment -> {
                        val buildingObj = greenDaoHelper.getBuildingById(it.buildingId.toLong())
                        fullAddress = it.location.toString() + "\n"
                        if(buildingObj?.city.isNotNullOrBlank()){ fullAddress += buildingObj?.address1 + if(buildingObj?.address2.isNotNullOrBlank()){ "\n" }else{ "" } + buildingObj?.address2 + "\n" + buildingObj?.city + ", " + buildingObj?.stateRegion + " " + buildingObj?.postalCode }else{ fullAddress +="\nNo Address information" }
                    }
                    Constants.LocationType.MultipleUnits, Constants.LocationType.CommonArea, Constants.LocationType.AllUnits -> {
                        fullAddress = it.location.toString() + "\n";
                        // Multiple-unit, common-area and all-units locations take their address
                        // from the site whose id matches the session's current site id.
                        val currentSiteId = SessionService.currentSiteId;
                        val sites = greenDaoHelper.sites;
                        val site = sites?.toList()?.find{ it.siteId == currentSiteId }
                        if(site.isNotNull() && site?.city.isNotNullOrBlank()){ fullAddress += site?.address1 + "\n" +  site?.address2 + if (site?.address2.isNullOrEmpty()) { "" } else { "\n" } + site?.city + ", " + site?.state + " " + site?.zip }else{ fullAddress += getString(R.string.no_address_info) }
                    }
                    else -> {
                    }
                }

                this.view?.findViewById<TextView>(R.id.tc_location_detail_view)?.let {
                    it.text = fullAddress
                }
            }
        }

        if (mTurnCaddyTaskStatus != null) {
            mStatusView?.setDetailInfoView(getString(R.string.tc_status), (mTurnCaddyTaskStatus?.name).getDefaultValue(), getString(R.string.tc_select_status));
        } else {
            mStatusView?.setDetailInfoView(getString(R.string.tc_status), "", getString(R.string.tc_select_status));
        }

        if (mTurnCaddyTask?.notes == null || mTurnCaddyTask?.notes?.isEmpty().isTrue()) {
            mNotesView?.setDetailInfoView(getString(R.string.tc_notes), "", getString(R.string.sr_new_note_placeholder));
        } else {
            mNotesView?.setDetailInfoView(getString(R.string.tc_notes), (mTurnCaddyTask?.notes).getDefaultValue(), getString(R.string.sr_new_note_placeholder));
        }

        // Copies the name, the description and the template id, as text, from the task template
        // found by the task's own id. These copies reach storage only when save calls update. If
        // no template is found, the task name row is left as it was.
        mTurnCaddyTask?.let {
            val taskid = greenDaoHelper.getTurnCaddyTaskTemplatebyId(mTurnCaddyTask!!.id)

            if (taskid != null) {
                mTurnCaddyTask?.name = taskid.name
                mTurnCaddyTask?.desc = taskid.description
                mTurnCaddyTask?.taskDetailCode = taskid.id.toString()

                this.view?.findViewById<TextView>(R.id.tc_task_name_detail_view)?.let {
                    it.text = taskid.name
                }

                mTaskNameView?.setDetailInfoView(getString(R.string.tc_task_name), taskid.name, false)
            }
        }

        // The unassigned branch needs a technician name that is non-null and empty, which the
        // all-technician pick stores. A null name makes let return null, and that null is what
        // goes to isTrue.
        if (mTurnCaddyTask?.technicianName?.let{ if(mTurnCaddyTask != null)  it.isNullOrEmpty() else null }.isTrue() ) {
            this.view?.findViewById<TextView>(R.id.tc_assigned_to_detail_view)?.let {
                it.text = getString(R.string.unassigned)
            }
            mTechnicianView?.setDetailInfoView(getString(R.string.assigned_to_uc), "", getString(R.string.select_technician_placeholder))
        } else {
            this.view?.findViewById<TextView>(R.id.tc_assigned_to_detail_view)?.let {
                it.text = (mTurnCaddyTask?.technicianName).getDefaultValue()
            }
            mTechnicianView?.setDetailInfoView(getString(R.string.assigned_to_uc), (mTurnCaddyTask?.technicianName).getDefaultValue(), getString(R.string.select_technician_placeholder))
        }

        // The date row shows the field that matches the status: Cancelled shows cancelDate,
        // Completed shows completedDate, Approved shows approvedDate and Scheduled shows
        // scheduleDate. Each branch returns, so the scheduleDate fallback below runs only for
        // other statuses or when no status record was found. Dates use the short date style of the
        // app's localization locale.
        when (mTurnCaddyTaskStatus?.name) {
            "Cancelled"-> {
                if (mTurnCaddyTask?.cancelDate != null) {
                    mScheduleDateView?.setDetailInfoView(getString(R.string.tt_cancel_date), dateFormat.format(mTurnCaddyTask?.cancelDate?:null), getString(R.string.tt_cancel_placeholder));
                } else {
                    mScheduleDateView?.setDetailInfoView(getString(R.string.tt_cancel_date), "", getString(R.string.tt_cancel_placeholder));
                }
                return
            }
            "Completed" ->{
                if (mTurnCaddyTask?.completedDate != null) {
                    mScheduleDateView?.setDetailInfoView(getString(R.string.sr_new_complete_by), dateFormat.format(mTurnCaddyTask?.completedDate?:null), getString(R.string.tt_complete_placeholder));
                } else {
                    mScheduleDateView?.setDetailInfoView(getString(R.string.sr_new_complete_by), "", getString(R.string.tt_complete_placeholder));
                }
                return
            }
            "Approved" ->{
                if (mTurnCaddyTask?.approvedDate != null) {
                    mScheduleDateView?.setDetailInfoView(getString(R.string.tt_approve_date), dateFormat.format(mTurnCaddyTask?.approvedDate?:null), getString(R.string.tt_approve_placeholder));
                } else {
                    mScheduleDateView?.setDetailInfoView(getString(R.string.tt_approve_date), "", getString(R.string.tt_approve_placeholder));
                }
                return
            }
            "Scheduled" -> {
                if (mTurnCaddyTask?.scheduleDate != null) {
                    mScheduleDateView?.setDetailInfoView(getString(R.string.sr_new_schedule_date), dateFormat.format(mTurnCaddyTask?.scheduleDate?:null), getString(R.string.sr_new_complete_by_date_placeholder));
                } else {
                    mScheduleDateView?.setDetailInfoView(getString(R.string.sr_new_schedule_date), "", getString(R.string.sr_new_schedule_date_placeholder));
                }
                return
            }
        }
        if (mTurnCaddyTask?.scheduleDate != null) {
            mScheduleDateView?.setDetailInfoView(getString(R.string.sr_new_schedule_date), dateFormat.format(mTurnCaddyTask?.scheduleDate?:null), getString(R.string.sr_new_complete_by_date_placeholder));
        } else {
            mScheduleDateView?.setDetailInfoView(getString(R.string.sr_new_schedule_date), "", getString(R.string.sr_new_schedule_date_placeholder));
        }
    }

    /**
     * Shows the attribute selector as a dialog through the fragment manager, with the given type
     * and query condition, and sends the pick to mAttributeSelectorListener. setTitle is called
     * last with the by-unit drawer title.
     */
    private fun showAttributeSelector(type: AttributeSelectorFragment.AttributeType, title: String, statusDate: WhereCondition.PropertyCondition?) {
        val supportFragmentManager = supportFragmentManager
        // Nothing opens when no fragment manager is available.
        supportFragmentManager ?: return
        val fragment = AttributeSelectorFragment.newInstance(title)
        fragment.attributeType = type
        fragment.setListener(mAttributeSelectorListener)
        fragment.setTitle(title)
        fragment.setPredicate(statusDate)
        fragment.setDualPane(dualPane)
        val title = getString(R.string.drawer_title_turncaddy_by_unit)
        fragment.setTitle(title)

        val transaction = supportFragmentManager.beginTransaction()
        fragment.show(transaction, "")
    }

    /**
     * Builds a month/day/year string and parses it into a Date. The dialog's month is zero-based,
     * so monthOfYear 0, dayOfMonth 5 and year Y give "1/5/Y", that is January 5. If parsing fails,
     * date stays null and null is stored. Afterwards the banner is hidden and save is shown again,
     * whether or not the new date passes the check.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val dateFormat: java.text.SimpleDateFormat = java.text.SimpleDateFormat("MM/dd/yyyy");
        val dateString = (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year;
        var date: Date? = null;
        try {
            date = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // The date reaches the task only when the shared picker id shows that the schedule date
        // row opened the dialog.
        if (defaultDatePickerViewId == DATE_DIALOG) {
            updateDateForStatus(mTurnCaddyTaskStatus?.name.getDefaultValue(), date)
        }
        populateView()
        mErrorMessageView?.visibility = View.INVISIBLE;
        mSaveTask?.visibility = View.VISIBLE;
    }

    /**
     * Writes the date to the field that matches the status name and clears the date row's error
     * flag. Any other status name writes scheduleDate and leaves the error flag unchanged.
     */
    private fun updateDateForStatus(status: String, date: Date?) {
        when (status) {
            "Cancelled" ->{
                mTurnCaddyTask?.cancelDate = date
                mScheduleDateView?.error = false;
            }
            "Completed" ->{
                mTurnCaddyTask?.completedDate = date
                mScheduleDateView?.error = false;
            }
            "Approved" -> {
                mTurnCaddyTask?.approvedDate = date
                mScheduleDateView?.error = false;
            }
            "Scheduled" -> {
                mTurnCaddyTask?.scheduleDate = date;
                mScheduleDateView?.error = false;
            }
            else -> {
                mTurnCaddyTask?.scheduleDate = date
            }
        }
    }

 /**
  * Calls refresh on the task when one is set. In dual pane it still tells the listener, then
  * releases the orientation lock and detaches this fragment; single pane goes back through the
  * activity.
  */
 private val mCancelButtonClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (mTurnCaddyTask != null) {
                mTurnCaddyTask?.refresh()
            }
            if (mListener != null && dualPane) mListener?.saveTurnCaddyTask()

            if (!dualPane) {
                activity?.onBackPressed()
            } else {
                OrientationUtils.unlockOrientation(activity)
                parentFragmentManager.beginTransaction().detach(this@TurnCaddyTaskDetailFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            }
        }

    };
    companion object {


        /**
         * Value stored in defaultDatePickerViewId when the schedule date row opens the picker.
         */
        private val DATE_DIALOG = 1;
        /**
         * Falls back to an empty string when canonicalName returns null.
         */
        val TAG: String = TurnCaddyTaskDetailFragment::class.java.canonicalName ?: ""
        /**
         * Lives in the companion object, so every instance of this fragment shares it; nothing in
         * this class resets it once it holds DATE_DIALOG.
         */
        private var defaultDatePickerViewId: Int = 0
    }


}
