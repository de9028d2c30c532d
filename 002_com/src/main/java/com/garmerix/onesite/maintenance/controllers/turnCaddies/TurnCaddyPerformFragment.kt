package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.google.android.material.snackbar.Snackbar
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.adapters.PerformTurnCaddyInspectionExpandableListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.listeners.ListViewDataListener
import com.garmerix.onesite.maintenance.listeners.PerformTurnCaddyInspectionListener
import com.garmerix.onesite.maintenance.models.OneSiteBuilding
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyArea
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.models.OneSiteUserRight
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.ContactFragment
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.ProgressWheel
import com.garmerix.onesite.maintenance.support.TurnCaddyRequired
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isFalse
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.garmerix.onesite.maintenance.views.CustomExpandableListView
import com.garmerix.onesite.maintenance.views.TCUnlockLockView
import com.garmerix.onesite.maintenance.views.UnlockLockView
import com.garmerix.onesite.maintenance.views.UnlockLockViewFragment

class TurnCaddyPerformFragment : BaseFragment(), TurnCaddyRequired, UnlockLockViewFragment {

    /**
     * Uses requireView, so it throws if called before onCreateView has returned a view or after
     * the view is destroyed.
     */
    override fun unlockLockView(): UnlockLockView = requireView().findViewById(R.id.unlock_lock_view)

    /**
     * Labels of the action sheet options; the list is cleared and refilled on every tap of End
     * Inspection, so a label's position is the tag its row gets.
     */
    private val inspectionList = ArrayList<String>()
    /**
     * Adapter position of the first visible list row, saved in onPause and inspectionUpdated and
     * restored by setSelectionFromTop in populateView.
     */
    private var mIndex: Int = 0
    /**
     * Pixel offset of the first visible row from the list top, e.g. -30 when that row is scrolled
     * 30px out of view; used with mIndex to restore the exact scroll position.
     */
    private var mTop: Int = 0
    private var mContactView: RelativeLayout? = null
    private var mNotesView: TextView? = null
    private var mOneSiteContact: OneSiteContact? = null
    private var mListViewDataListener: ListViewDataListener? = null
    private var mProgressBarInfo: RelativeLayout? = null
    private var mPercentageProgressBar: ProgressWheel? = null
    private var running: Boolean? = null
    /**
     * Step counter of the wheel animation; runnable advances it from 0 towards
     * stopPercentProgress.
     */
    private var percentProgress: Int = 0
    /**
     * Animation target: the completion percentage scaled by convertDecimalToRadians, so 50 percent
     * gives 180 steps; 0.0 when nothing is complete.
     */
    private var stopPercentProgress: Double = 0.0
    private var mDetailBuildingInfo: RelativeLayout? = null
    private var mPhotoView: TextView? = null
    private lateinit var mMainRelativeLayout: RelativeLayout

    /**
     * Resolved once on first access from the session's user id and kept for the life of this
     * fragment instance; null if no user matches.
     */
    private val currentUser: OneSiteUser? by lazy { greenDaoHelper.getUserById(SessionService.getUserId()) }
    /**
     * Rights record of the current user; null when the user or the rights row is missing, which
     * userCanEditChecklist treats as no permission.
     */
    private val currentUserRights: OneSiteUserRight? by lazy { greenDaoHelper.getUserRightsByPk(currentUser?.userRightsPk) }

    override fun onResume() {
        super.onResume()

        // The lock control is shown only when UnlockLockView.canUnlockLock accepts this turn
        // caddy; a unit with a PIN code switches the control to its PIN entry view.
        if (UnlockLockView.canUnlockLock(turnCaddy)) {
            view?.findViewById<TCUnlockLockView>(R.id.unlock_lock_view)?.visibility =
                View.VISIBLE
            if (turnCaddy.unit.hasPinCode) {
                view?.findViewById<TCUnlockLockView>(R.id.unlock_lock_view)
                    ?.makePINView()
            }
        } else {
            view?.findViewById<TCUnlockLockView>(R.id.unlock_lock_view)?.visibility =
                View.GONE
        }

        // The wheel restarts from zero each time the screen resumes, so the animation replays up
        // to the current target; mPercentageProgressBar is set in onViewCreated, which runs before
        // onResume.
        percentProgress = 0
        mPercentageProgressBar!!.resetCount()
        Thread(runnable).start()

        // In dual pane the title names the turn caddy section; in single pane it names the
        // perform-inspection step.
        if (dualPane) {
            title = getString(R.string.drawer_title_turncaddy)
        } else {
            title = getString(R.string.ins_detail_perform_inspection)
        }

        Analytics.logEvent("Start/OpenTurnCaddyInspection")
    }

    override fun onPause() {
        super.onPause()
        // Saving the scroll position here lets populateView put the list back where it was when
        // the fragment comes back.
        mIndex = requireView().findViewById<CustomExpandableListView>(R.id.perform_inspection_list)
            .firstVisiblePosition

        val v =
            requireView().findViewById<CustomExpandableListView>(R.id.perform_inspection_list).getChildAt(
                0
            )
        // With no child rows yet, getChildAt(0) is null and the offset falls back to 0.
        mTop = if (v == null) 0 else v.top
    }

    /**
     * Runs on a plain background Thread; each pass sets the wheel progress, advances it and sleeps
     * 4 ms, so a target of 360 takes at least about 1.4 seconds. If percentProgress already meets
     * the target (for example a 0.0 target), the loop body never runs.
     */
    internal val runnable: Runnable = Runnable {
        running = true
        while (percentProgress < stopPercentProgress) {
            mPercentageProgressBar!!.progress = percentProgress
            mPercentageProgressBar!!.incrementProgress()
            percentProgress++
            try {
                Thread.sleep(4)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
        running = false

    }

    companion object {
        /**
         * Index constants matching the order in which mEndInspectionClickListener adds the option
         * labels: submit first at 0, reschedule second at 1.
         */
        private val SubmitInspection = 0
        private val RescheduleInspection = 1

        /**
         * Falls back to an empty string because canonicalName can be null.
         */
        val TAG: String = TurnCaddyPerformFragment::class.java.canonicalName ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is cast to RelativeLayout and kept in mMainRelativeLayout, which the later
        // lookups and the root click listener depend on.
        mMainRelativeLayout = inflater.inflate(
            R.layout.turncaddy_perform_fragment,
            container,
            false
        ) as RelativeLayout

        return mMainRelativeLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Orientation is unlocked only in dual pane; in single pane it is left as is.
        if (dualPane) {
            OrientationUtils.unlockOrientation(requireActivity())
        }

        requireView().findViewById<FrameLayout>(R.id.turncaddy_perform_frame_View)
            .setOnClickListener(mTurnCaddyFrameOnClickListener)

        requireView().findViewById<Button>(R.id.end_inspection_button).setOnClickListener(
            mEndInspectionClickListener
        )

        // Tapping anywhere on the root hides the end-inspection action view through
        // performInspectionViewClickListener.
        mMainRelativeLayout.setOnClickListener(performInspectionViewClickListener)

        // These subviews are looked up inside the inspection detail include; the safe casts leave
        // a field null if a view has another type, and later uses assert non-null with !!.
        mDetailBuildingInfo =
            requireView().findViewById<View>(R.id.inspection_detail_view)
                .findViewById<View>(R.id.building_info_view) as? RelativeLayout
        mProgressBarInfo = requireView().findViewById<View>(R.id.inspection_detail_view)
            .findViewById<View>(R.id.progressbar_view) as? RelativeLayout
        mContactView = requireView().findViewById<View>(R.id.inspection_detail_view)
            .findViewById<View>(R.id.contact_view) as? RelativeLayout
        mPercentageProgressBar =
            mMainRelativeLayout.findViewById<View>(R.id.progressBarTwo) as? ProgressWheel
        mNotesView = mMainRelativeLayout.findViewById<View>(R.id.notes_text) as? TextView
        mPhotoView = mMainRelativeLayout.findViewById<View>(R.id.pictures_text) as? TextView
        // The photo count text is always hidden on this screen.
        mPhotoView!!.visibility = View.GONE

        // A fully complete turn caddy that has a completion date shows, in dual pane only, the
        // overlay frame whose click just shows the inspection-complete toast.
        if (turnCaddy!!.percentComplete == 100.0 && turnCaddy!!.dateCompleted != null && dualPane) {
            requireView().findViewById<FrameLayout>(R.id.turncaddy_perform_frame_View).visibility =
                View.VISIBLE
        }

        // Must run after the fields above are assigned, since populateView dereferences them with
        // !!.
        populateView()
    }

    /**
     * Only hides the action view when it is currently visible; nothing happens if it is missing or
     * already hidden.
     */
    private val performInspectionViewClickListener = View.OnClickListener {
        val endInspectionActionView: LinearLayout? =
            mMainRelativeLayout.findViewById<View>(R.id.end_inspection_action_view) as? LinearLayout
        if (endInspectionActionView != null) {
            if (endInspectionActionView.visibility == View.VISIBLE) {
                endInspectionActionView.visibility = View.GONE
            }
        }
    }

    /**
     * The listener is told to refresh its adapter data on every call of refreshAreasCompleted.
     */
    fun setListener(listener: ListViewDataListener) {
        mListViewDataListener = listener
    }

    /**
     * Rebuilds the whole screen from the turn caddy; the whole body is skipped when
     * current.turnCaddy is null. It is called from onViewCreated and again after each item update.
     */
    private fun populateView() {
        if (current.turnCaddy != null) {
            val percentage =
                mProgressBarInfo!!.findViewById<View>(R.id.percentage_textview) as? TextView
            val syncIcon =
                mDetailBuildingInfo!!.findViewById<View>(R.id.sync_icon) as? ImageView
            val date = mDetailBuildingInfo!!.findViewById<View>(R.id.date_textview) as? TextView
            val title = mDetailBuildingInfo!!.findViewById<View>(R.id.title_textview) as? TextView
            val floorPlan =
                mDetailBuildingInfo!!.findViewById<View>(R.id.sub_title_textview) as? TextView
            val myLocationTextView =
                mDetailBuildingInfo!!.findViewById<View>(R.id.my_location_textview) as? TextView
            myLocationTextView?.visibility = View.GONE

            val statusView =
                mDetailBuildingInfo!!.findViewById<View>(R.id.statusview) as? ImageView

            val createdDateView =
                requireView().findViewById<View>(R.id.inspection_detail_view)
                    .findViewById<View>(R.id.created_date) as? TextView
            val dueDateView =
                requireView().findViewById<View>(R.id.inspection_detail_view)
                    .findViewById<View>(R.id.due_date) as? TextView
            val addressLayout =
                mMainRelativeLayout.findViewById<View>(R.id.perform_inspection_address_layout)
            val buildingAddress1TextView =
                mMainRelativeLayout.findViewById<View>(R.id.perform_inspection_address_line1) as? TextView
            val buildingAddress2TextView =
                mMainRelativeLayout.findViewById<View>(R.id.perform_inspection_address_line2) as? TextView
            val buildingAddress3TextView =
                mMainRelativeLayout.findViewById<View>(R.id.perform_inspection_address_line3) as? TextView

            mPercentageProgressBar!!.setBarColor(Color.parseColor("#78A942"))
            mPercentageProgressBar!!.setRimColor(Color.parseColor("#d3d3d3"))

            // Percent complete is recomputed from the areas before display so the text and the
            // wheel reflect the latest item states; e.g. 66.67 is shown by the format below as
            // "67%".
            turnCaddy!!.percentComplete = Utils.calculateTurnCaddyPercentComplete(turnCaddy!!)
            if (percentage != null) {
                percentage.text = String.format("%,.0f%%", turnCaddy!!.percentComplete)
            }

            title?.text = getString(R.string.tc_move_out_inspection)
            val percentFull = turnCaddy!!.percentComplete

            // The wheel target is set only for a positive percentage, so 25 percent becomes 90
            // animation steps and 0 or null becomes 0.0, which leaves the wheel at rest.
            if (percentFull != null && percentFull > 0) {
                stopPercentProgress =
                    convertDecimalToRadians(turnCaddy!!.percentComplete.toDouble())

            } else {
                stopPercentProgress = 0.0
            }

            // if marked for sync
            if (turnCaddy!!.markedForSync) {
                syncIcon?.visibility = View.VISIBLE
            } else {
                syncIcon?.visibility = View.INVISIBLE
            }

            // The address block is filled only when the session does not ask to hide addresses;
            // otherwise the address views keep their layout defaults.
            if (SessionService.getHideAddress().isFalse()) {
                addressLayout.visibility = View.VISIBLE
                greenDaoHelper.getPropertyDetails()
                var building: OneSiteBuilding? = null
                var unit: OneSiteUnit? = null
                // The location type chooses the address source: the unit row for units, the
                // building row for buildings and apartments, and the session's current site for
                // common areas, multiple units and all units. Any other type leaves the address
                // lines untouched.
                when (turnCaddy.locationType) {
                    (Constants.LocationType.Unit) -> {
                        // The unit is looked up only when the turn caddy has a unit id, so unit
                        // stays null otherwise and the no-address branch below is taken.
                        if (turnCaddy?.unitId != null) {
                            // get unit from DB
                            unit = greenDaoHelper
                                .getUnitById(turnCaddy!!.unitId.toLong())

                        }

                        buildingAddress1TextView?.text =
                            turnCaddy!!.location.toString()

                        if (unit?.city.isNotNullOrBlank()) {

                            // address line 2
                            buildingAddress2TextView?.text = StringBuilder().apply {
                                append(unit?.address1)
                                if (unit?.address2.isNotNullOrBlank()) {
                                    append("\n")
                                }
                                append(unit?.address2)
                            }.toString()

                            // address line 3
                            buildingAddress3TextView?.text = StringBuilder().apply {
                                append(unit?.city)
                                append(", ")
                                append(unit?.stateRegion)
                                append(" ")
                                append(unit?.postalCode)
                            }.toString()

                        } else {
                            buildingAddress2TextView?.text = getString(R.string.no_address_info)
                        }
                    }

                    (Constants.LocationType.Building) -> {
                        // get building from DB
                        building = greenDaoHelper
                            .getBuildingById(turnCaddy!!.buildingId.toLong())

                        buildingAddress1TextView?.text = turnCaddy!!.location.toString()

                        if (building?.city.isNotNullOrBlank()) {

                            // address line 2
                            buildingAddress2TextView?.text = StringBuilder().apply {
                                append(building?.address1)
                                if (building?.address2.isNotNullOrBlank()) {
                                    append("\n")
                                }
                                append(building?.address2)
                            }.toString()

                            // address line 3
                            buildingAddress3TextView?.text = StringBuilder().apply {
                                append(building?.city)
                                append(", ")
                                append(building?.stateRegion)
                                append(" ")
                                append(building?.postalCode)
                            }.toString()

                        } else {
                            buildingAddress1TextView?.text = getString(R.string.no_address_info)
                        }
                    }

                    (Constants.LocationType.Apartment) -> {
                        // get building from DB
                        building = greenDaoHelper
                            .getBuildingById(turnCaddy!!.buildingId.toLong())

                        buildingAddress1TextView?.text = turnCaddy!!.location.toString()

                        // Apartments use the same building lookup and formatting as the Building
                        // branch.
                        if (building?.city.isNotNullOrBlank()) {

                            // address line 2
                            buildingAddress2TextView?.text = StringBuilder().apply {
                                append(building?.address1)
                                if (building?.address2.isNotNullOrBlank()) {
                                    append("\n")
                                }
                                append(building?.address2)
                            }.toString()

                            // address line 3
                            buildingAddress3TextView?.text = StringBuilder().apply {
                                append(building?.city)
                                append(", ")
                                append(building?.stateRegion)
                                append(" ")
                                append(building?.postalCode)
                            }.toString()

                        } else {
                            buildingAddress1TextView?.text = getString(R.string.no_address_info)
                        }
                    }

                    (Constants.LocationType.CommonArea), (Constants.LocationType.MultipleUnits), (Constants.LocationType.AllUnits) -> {
                        buildingAddress1TextView?.text =
                            turnCaddy!!.location.toString()

                        // Site
                        val siteId = SessionService.getCurrentSiteId()
                        val sites = greenDaoHelper.sites
                        val site: OneSiteSite? = sites?.toList()?.firstOrNull { it.siteId == siteId }

                        if (site.isNotNull() && site?.city.isNotNullOrBlank()) {

                            // address line 2
                            buildingAddress2TextView?.text = StringBuilder().apply {
                                append(site?.address1)
                                append("\n")
                                if (!site?.address2.isNullOrEmpty()) {
                                    append("\n")
                                }
                                append(site?.address2)
                            }.toString()

                            // address line 3
                            buildingAddress3TextView?.text = StringBuilder().apply {
                                append(site?.city)
                                append(", ")
                                append(site?.state)
                                append(" ")
                                append(site?.zip)
                            }.toString()

                        } else {
                            buildingAddress1TextView?.text = getString(R.string.no_address_info)
                        }
                    }
                    else -> {}
                }

                if (buildingAddress2TextView?.text?.isEmpty() == true) {
                    buildingAddress2TextView?.visibility = View.GONE //hide if empty
                } else {
                    buildingAddress2TextView?.visibility = View.VISIBLE
                }
            }

            var contactCountString = getString(R.string.sr_detail_no_contact)
            var contactCount = 0
            // A contact is looked up only for a non-empty unit id; the name is shown as first
            // name, space, last name.
            if (turnCaddy!!.unitId != null && turnCaddy!!.unitId.isNotEmpty()) {
                val contact = greenDaoHelper
                    .getContactByUnitId(turnCaddy!!.unitId.toLong())
                if (contact != null) {
                    contactCountString = String.format(
                        "%s %s",
                        contact.firstName,
                        contact.lastName
                    )
                    contactCount = 1
                }
            }
            if (turnCaddy!!.floorPlanName != null && turnCaddy!!.floorPlanName.isNotEmpty()) {
                floorPlan?.text = turnCaddy!!.floorPlanName
            } else {
                floorPlan?.text = getString(R.string.tc_no_floor_message)
            }

            // The contact row is shown and made clickable only when a contact was found; otherwise
            // its visibility is not changed here.
            if (contactCount != 0) {
                mContactView!!.visibility = View.VISIBLE
                val contactCountTextView =
                    mContactView!!.findViewById<View>(R.id.contact_name) as? TextView
                contactCountTextView?.text = contactCountString
                mContactView!!.setOnClickListener(mContactClickListener)
            }

            var dateString: String
            // Each date line is filled only when its guard date is set; the text is the label
            // string followed by the formatted date.
            if (turnCaddy!!.creationDate != null) {
                dateString = Utils.formatDateTo_Date_or_String(
                    turnCaddy!!.creationDate,
                    localization
                )
                createdDateView?.text = getString(R.string.created_date) + dateString
            }
            if (turnCaddy!!.inspectionDate != null) {
                dateString = Utils.formatDateTo_Date_or_String(
                    turnCaddy!!.moveOutInspectionDate,
                    localization
                )
                dueDateView?.text = getString(R.string.move_out_date) + dateString
            }
            var statusDescription = ""

            // A status description is looked up only for a positive statusId; the !! throws if no
            // status row matches that id.
            if (turnCaddy?.statusId != null && turnCaddy!!.statusId > 0) {
                statusDescription = greenDaoHelper
                    .getTurnCaddyStatusById(turnCaddy?.statusId.toString())!!.description
            }
            Utils.setStatusView(statusView, statusDescription)
            // The status view is hidden after setStatusView, whatever status was applied.
            statusView?.visibility = View.GONE

            mNotesView!!.text = turnCaddy!!.comments
            // Notes are visible only when the comments are not null or blank.
            mNotesView?.setVisibleOrGone(turnCaddy!!.comments.isNotNullOrBlank())

            // A turn caddy with no areas gets them created from the area templates. Each area is
            // inserted before its items because insertOrReplace returns the row key that every
            // item stores as turnCaddyAreaPk.
            if (turnCaddy!!.areas.size == 0) {
                val oneSiteTurnCaddyAreaDao = DBSessionService.getSession().oneSiteTurnCaddyAreaDao
                val oneSiteTurnCaddyAreaItemDao = DBSessionService.getSession().oneSiteTurnCaddyAreaItemDao

                val areaTemplates = greenDaoHelper.turnCaddyAreaTemplates

                // The !! throws if the template list is null; an empty list creates no areas.
                for (areaTemplate in areaTemplates!!) {
                    // Create the area
                    val area = OneSiteTurnCaddyArea().apply {
                        turnCaddyPk = turnCaddy!!.pk
                        id = areaTemplate.id.toString()
                        name = areaTemplate.name
                        order = areaTemplate.order
                        serviceRequestId = turnCaddy!!.serviceRequestId.toLong()
                        propertyManagmentCompanyPk = SessionService.getPropertyManagmentCompanyPK()
                    }

                    area.pk = oneSiteTurnCaddyAreaDao.insertOrReplace(area)

                    // Create its items
                    for (item in areaTemplate.items) {
                        val aItem = OneSiteTurnCaddyAreaItem()
                        aItem.turnCaddyAreaPk = area.pk
                        aItem.name = item.name
                        aItem.id = item.id.toString()
                        aItem.order = item.order
                        // New items start with empty notes and an empty statusId.
                        aItem.notes = ""
                        aItem.propertyManagmentCompanyPk = SessionService.getPropertyManagmentCompanyPK()
                        aItem.statusId = ""
                        aItem.serviceRequestId = turnCaddy!!.serviceRequestId.toLong()

                        aItem.pk = oneSiteTurnCaddyAreaItemDao.insertOrReplace(aItem)
                    }

                    // The greenDAO resets drop the cached to-many lists so the next read of items
                    // and areas loads the rows just inserted.
                    area.resetItems()
                }
                turnCaddy!!.resetAreas()
            }

            // Populating the listview with Areas
            val tcInspectionAdapter = PerformTurnCaddyInspectionExpandableListAdapter(requireContext(), turnCaddy, dualPane)
            tcInspectionAdapter.setTurnCaddyInspectionListener(mPerformInspectionListener)
            tcInspectionAdapter.setParentFragment(this)


            // The list setup runs only while the view is attached; without a view, only
            // refreshAreasCompleted below runs.
            if (view?.findViewById<View>(R.id.perform_inspection_list) != null) {
                requireView().findViewById<CustomExpandableListView>(R.id.perform_inspection_list).setAdapter(tcInspectionAdapter)

                // expand all the groups
                val groupCount = tcInspectionAdapter.groupCount
                // Every area group is expanded; together with mOnGroupClickListener consuming
                // group taps, the groups stay open.
                for (i in 0 until groupCount) {
                    requireView().findViewById<CustomExpandableListView>(R.id.perform_inspection_list).expandGroup(i)
                }
                requireView().findViewById<CustomExpandableListView>(R.id.perform_inspection_list)
                    .setOnGroupClickListener(mOnGroupClickListener)

                // Restores the scroll position saved in mIndex and mTop, since setting a new
                // adapter would otherwise start the list at the top.
                requireView().findViewById<CustomExpandableListView>(R.id.perform_inspection_list).setSelectionFromTop(
                    mIndex, mTop
                )


            }


            refreshAreasCompleted()
        }
    }

    /**
     * Tells the registered data listener to refresh, then, when the counter view exists, shows
     * performed areas against total areas, e.g. "3 of 8", and restarts the wheel animation from
     * zero.
     */
    private fun refreshAreasCompleted() {
        mListViewDataListener?.updateAdapterData()
        if (current.turnCaddy != null) {
            if (view?.findViewById<View>(R.id.areas_complete_counter) != null) {
                (requireView().findViewById<View>(R.id.areas_complete_counter) as TextView).text = String.format(
                        "%d of %d",
                        Utils.turnCaddyPerformedAreaCount(turnCaddy!!),
                        turnCaddy!!.areas.size)
                percentProgress = 0
                mPercentageProgressBar!!.resetCount()
                Thread(runnable).start()
            }
        }
    }

    /**
     * Returning true marks every group click as handled, so ExpandableListView never collapses or
     * expands a group on tap.
     */
    private val mOnGroupClickListener = ExpandableListView.OnGroupClickListener { parent, view, groupPosition, id -> true }

    /**
     * Also called before moving to the reschedule screen so the action view is hidden.
     */
    fun hideEndInspectionView() {
        val endInspectionActionView = mMainRelativeLayout.findViewById<View>(R.id.end_inspection_action_view) as? LinearLayout
        endInspectionActionView?.visibility = View.GONE
    }

    /**
     * Hides the action sheet and brings back the End Inspection button, then acts on the tapped
     * row's tag: the Int 0 submits, any other value or a non-Int tag reschedules.
     */
    private val mStatusSelected = View.OnClickListener {
        // show end inspection button
        requireView().findViewById<Button>(R.id.end_inspection_button).visibility = View.VISIBLE
        // hide ActionSheet
        requireView().findViewById<RelativeLayout>(R.id.action_sheet_inspection_end).visibility = View.GONE

        val `object` = it.tag
        val integer = if (`object` is Int) `object` else null

        if (integer == null || integer != SubmitInspection) {
            rescheduleInspection()
        } else {
            submitInspection()
        }
    }

    /**
     * Swaps the End Inspection button for the action sheet and rebuilds its option rows on every
     * tap; removeAllViews keeps repeated taps from adding duplicate rows.
     */
    private val mEndInspectionClickListener = View.OnClickListener {
        // hide end inspection button
        requireView().findViewById<Button>(R.id.end_inspection_button).visibility = View.GONE
        // show ActionSheet
        requireView().findViewById<RelativeLayout>(R.id.action_sheet_inspection_end).visibility = View.VISIBLE
        inspectionList.clear()
        inspectionList.add(getString(R.string.submit_ins_button_title))
        inspectionList.add(getString(R.string.reschedule_ins_button_title))
        val optionView =
            requireView().findViewById<RelativeLayout>(R.id.action_sheet_inspection_end)
                .findViewById<View>(R.id.option_view) as? LinearLayout
        optionView?.removeAllViews()
        for (i in inspectionList.indices) {
            val actionSheetOption =
                (requireActivity().layoutInflater.inflate(R.layout.action_sheet_options, null) as? LinearLayout)
            val optionSelection =
                actionSheetOption?.findViewById<View>(R.id.action_sheet_option) as? TextView
            optionSelection?.setOnClickListener(mStatusSelected)
            optionSelection?.text = inspectionList[i].toString()
            // The tag is the row's index in inspectionList, which mStatusSelected compares with
            // SubmitInspection.
            optionSelection?.tag = i
            optionView?.addView(actionSheetOption)
        }

        // close action sheet on tap
        val closeActionSheetTextView =
            requireView().findViewById<RelativeLayout>(R.id.action_sheet_inspection_end)
                .findViewById<View>(R.id.close_action_sheet) as? TextView
        // The close control dismisses the sheet without choosing and restores the End Inspection
        // button.
        closeActionSheetTextView?.setOnClickListener {
            requireView().findViewById<Button>(R.id.end_inspection_button).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.action_sheet_inspection_end).visibility =
                View.GONE
        }
    }

    /**
     * Attached to the completed-inspection overlay frame; it only shows the inspection-complete
     * toast.
     */
    private val mTurnCaddyFrameOnClickListener = View.OnClickListener { Toast.makeText(appContext, getString(R.string.tc_inspection_complete_message), Toast.LENGTH_SHORT).show() }

    /**
     * Opens the reschedule screen in the detail frame in dual pane or the main frame otherwise,
     * passing on the same turn caddy and dualPane value.
     */
    private fun rescheduleInspection() {
        hideEndInspectionView()
        replaceFragment(
            if (dualPane) {
                R.id.turn_caddies_detail_content_frame
            } else {
                R.id.turn_caddies_content_frame
            },
            TurnCaddyRescheduleFragment().apply {
                turnCaddy = this@TurnCaddyPerformFragment.turnCaddy
                dualPane = this@TurnCaddyPerformFragment.dualPane
            }
        )
    }

    /**
     * Reloads the unit's contact on each tap and opens the contact dialog only when the contact
     * has a non-empty email or phone.
     */
    private val mContactClickListener = View.OnClickListener {
        mOneSiteContact = greenDaoHelper
            .getContactByUnitId(turnCaddy!!.unitId.toLong())
        if (mOneSiteContact != null && (mOneSiteContact!!.email.isEmpty() == false || mOneSiteContact!!.phone.isEmpty() == false)) {

            ContactFragment.newInstance(turnCaddy!!.unitId.toLong())
                .show(supportFragmentManager!!, ContactFragment.TAG)

        }
    }

    /**
     * Moves on to the submit screen only when every area counts as performed, e.g. 8 of 8; with 7
     * of 8 it shows the complete-all-areas toast instead. The !! throws if the performed count is
     * null.
     */
    private fun submitInspection() {
        val performedAreaCount = Utils.turnCaddyPerformedAreaCount(turnCaddy!!)!!
        if (performedAreaCount == turnCaddy!!.areas.size) {

            Analytics.logEvent("TurnCaddyinspection100%Completed")

            //ok - its filled out
            replaceFragment(
                if (dualPane) {
                    R.id.turn_caddies_detail_content_frame
                } else {
                    R.id.turn_caddies_content_frame
                },
                TurnCaddySubmitFragment().apply {
                    turnCaddy = this@TurnCaddyPerformFragment.turnCaddy
                    dualPane = this@TurnCaddyPerformFragment.dualPane
                }
            )
        } else {
            Toast.makeText(appContext, getString(R.string.tc_inspection_complete_all_areas_message), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Edit rights come from canEditTurnBoardChecklist57; a missing user or rights record counts as
     * false.
     */
    private fun userCanEditChecklist(): Boolean {
        return currentUserRights?.canEditTurnBoardChecklist57 ?: false
    }

    private val mPerformInspectionListener = object : PerformTurnCaddyInspectionListener {
        // Adopts the updated turn caddy, recomputes and saves its percent complete, then refreshes
        // the counter. The scroll position is captured before populateView, which sets a new
        // adapter and restores mIndex and mTop.
        override fun inspectionUpdated(updatedTurnCaddy: OneSiteTurnCaddy) {
            turnCaddy = updatedTurnCaddy
            turnCaddy!!.percentComplete = Utils.calculateTurnCaddyPercentComplete(turnCaddy!!)
            turnCaddy!!.update()
            refreshAreasCompleted()

            mIndex =
                requireView().findViewById<CustomExpandableListView>(R.id.perform_inspection_list).firstVisiblePosition
            val v =
                requireView().findViewById<CustomExpandableListView>(R.id.perform_inspection_list)
                    .getChildAt(0)
            mTop = if (v == null) 0 else v.top
            populateView()
        }

        override fun showInspectionAreaItemDetail(
            inspectionAreaItem: OneSiteTurnCaddyAreaItem,
            showNoteView: Boolean?,
            showServiceRequest: Boolean?
        ) {
            // The item detail screen opens only for users with edit rights, in the frame chosen by
            // dualPane with a fade transition; others get a short snackbar.
            if (userCanEditChecklist()) {
                val newFragment = TurnCaddyItemDetailFragment().apply {
                    setTurnCaddyAreaItem(inspectionAreaItem)
                    setShowNoteView(showNoteView)
                    setShowServiceRequestView(showServiceRequest)
                }
                replaceFragment(
                    if(dualPane){
                        R.id.turn_caddies_detail_content_frame
                    } else {
                        R.id.turn_caddies_content_frame
                    },
                    newFragment,
                    FragmentTransaction.TRANSIT_FRAGMENT_FADE,
                    TurnCaddyItemDetailFragment.TAG
                )
            } else {
                Snackbar.make(requireView(), "Edit is disabled", Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Scales a percentage to the 0 to 360 range used as the animation target, e.g. 50 becomes 180
     * and 100 becomes 360.
     */
    private fun convertDecimalToRadians(decimal: Double): Double {
        return 3.6 * decimal
    }
}
