/*
 * Shows one turn caddy inspection item with its name, its area, a status wheel and its note, and
 * lets the user change the status, edit the note or start a service request. The caller passes in
 * the item and two show flags through the setters before the view is built. onCreateView then
 * loads the area, the parent turn caddy and the item status list from greenDaoHelper, and wires
 * the buttons. populateView re-reads all three entities and redraws the screen on every onResume
 * and after each status pick. Status and note changes are written back through update() and mark
 * the turn caddy for sync, while notes and service requests open in the turn_caddies_content_frame
 * container.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyArea
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.ProgressWheel
import com.garmerix.onesite.maintenance.support.TurnCaddyRequired
import com.garmerix.onesite.maintenance.support.Utils

class TurnCaddyItemDetailFragment : BaseFragment(), TurnCaddyRequired {

    companion object {
        /**
         * Tag used for fragment lookups, which falls back to an empty string when the class has no
         * canonical name.
         */
        val TAG = TurnCaddyItemDetailFragment::class.java.canonicalName ?: ""
    }

    /**
     * Length passed to NoteFragment.setLengthForEditBox, whether the note editor is new or reused.
     */
    private val NOTES_LENGTH = 1024
    private var mItemName: TextView? = null
    private var mAreaName: TextView? = null
    private var mAddNote: TextView? = null
    private var mEditNote: ImageView? = null
    private var mNoteTextView: TextView? = null
    private var mChangeStatus: Button? = null
    private var mTurnCaddyArea: OneSiteTurnCaddyArea? = null
    private var mTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem? = null
    private var mInspectionPhotoView: RelativeLayout? = null
    private var mInspectionNoteView: RelativeLayout? = null
    private var mInspectionEditView: RelativeLayout? = null
    private var mPercentageBuildingInfoView: RelativeLayout? = null
    private var mInspectionStatusActionSheet: RelativeLayout? = null
    private var mProgressWheel: ProgressWheel? = null
    private var mProgressView: RelativeLayout? = null
    /**
     * Loaded once in onCreateView. Its order sets the index stored as each action sheet option's
     * tag, which mStatusSelected reads back.
     */
    private var mItemStatuses: List<OneSiteTurnCaddyItemStatus>? = null

    /**
     * Set through setShowNoteView before the view is created. onCreateView reads it with !!, so it
     * must not be null by then.
     */
    private var mShowNoteView: Boolean? = null
    private var mShowServiceRequestView: Boolean? = null
    private var mCreateServiceRequest: LinearLayout? = null

    override fun onResume() {
        super.onResume()

        title = getString(R.string.tc_perform_inspection_item_detail_title)
        Analytics.logEvent("PerformInspectionItemDetail")

        // Redrawing on each resume makes a note saved in NoteFragment show when this screen comes
        // back.
        populateView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // mTurnCaddyAreaItem must already be set through setTurnCaddyAreaItem. The area is found
        // by the item's area key and the turn caddy by the area's key, and a missing turn caddy
        // throws.
        mTurnCaddyArea = greenDaoHelper!!.getTurnCaddyAreaByPk(mTurnCaddyAreaItem!!.turnCaddyAreaPk)

        turnCaddy = greenDaoHelper!!.getTurnCaddyByPk(mTurnCaddyArea!!.turnCaddyPk)!!

        mItemStatuses = greenDaoHelper!!.turnCaddyItemStatuses

        val view = inflater.inflate(R.layout.turncaddy_perform_item_detail_fragment, container, false) as? RelativeLayout

        view?.let {
            val root: RelativeLayout = view

            mPercentageBuildingInfoView = root.findViewById<View>(R.id.percentage_building_info) as? RelativeLayout
            mInspectionPhotoView = root.findViewById<View>(R.id.inspection_photo_view) as? RelativeLayout
            mInspectionNoteView = root.findViewById<View>(R.id.inspection_note_view) as? RelativeLayout
            mInspectionEditView = root.findViewById<View>(R.id.inspection_edit_view) as? RelativeLayout
            mProgressView = root.findViewById<View>(R.id.percentage_progressbar) as? RelativeLayout
            mInspectionStatusActionSheet = root.findViewById<View>(R.id.action_sheet_inspection_status) as? RelativeLayout
            mProgressWheel = root.findViewById<View>(R.id.progress_wheel) as? ProgressWheel

            // The name labels sit inside the info panel and the note controls inside the note and
            // edit panels, so these lookups search those containers rather than the root.
            mItemName = mPercentageBuildingInfoView!!.findViewById<View>(R.id.inspection_item_name) as? TextView
            mAreaName = mPercentageBuildingInfoView!!.findViewById<View>(R.id.inspection_item_area_name) as? TextView

            mAddNote = mInspectionNoteView!!.findViewById<View>(R.id.inspection_add_note) as? TextView
            mAddNote!!.setOnClickListener(mAddNoteClickListener)

            mEditNote = mInspectionEditView!!.findViewById<View>(R.id.inspection_edit_note) as? ImageView
            // The edit icon and the add link open the same note editor.
            mEditNote!!.setOnClickListener(mAddNoteClickListener)

            mNoteTextView = mInspectionEditView!!.findViewById<View>(R.id.inspection_note_textview) as? TextView

            mChangeStatus = root.findViewById<View>(R.id.inspection_item_status_button) as? Button
            mChangeStatus!!.setOnClickListener(mPerformStatusChange)

            mCreateServiceRequest = root.findViewById<View>(R.id.inspection_create_service_request_button) as? LinearLayout
            mCreateServiceRequest!!.setOnClickListener(mPerformCreateServiceRequest)
        }

        // The note editor opens only once: the flag is cleared before the click, so a later
        // re-creation of this view does not open it again.
        if (mShowNoteView!!) {
            mShowNoteView = false
            mAddNote!!.performClick()
        }

        // The same one-shot pattern jumps straight to a new service request.
        if (mShowServiceRequestView!!) {
            mShowServiceRequestView = false
            mCreateServiceRequest!!.performClick()
        }

        return view
    }

    fun setTurnCaddyAreaItem(turnCaddyAreaItem: OneSiteTurnCaddyAreaItem) {
        this.mTurnCaddyAreaItem = turnCaddyAreaItem
    }

    fun setShowNoteView(showNoteView: Boolean?) {
        this.mShowNoteView = showNoteView
    }

    fun setShowServiceRequestView(showServiceRequestView: Boolean?) {
        this.mShowServiceRequestView = showServiceRequestView
    }

    /**
     * Reuses a ServiceRequestNewFragment the fragment manager already holds by attaching it, and
     * otherwise creates one that replaces the content frame. In both cases the form is filled with
     * this item's data first.
     */
    private val mPerformCreateServiceRequest = View.OnClickListener {
        val newServiceRequest = ServiceRequestNewFragment.TAG
        var serviceRequestNewFragment = findFragmentByTag(ServiceRequestNewFragment::class.java)

        if (serviceRequestNewFragment != null) {
            populateServiceRequest(serviceRequestNewFragment, this@TurnCaddyItemDetailFragment)
            attachFragment(serviceRequestNewFragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, newServiceRequest, null, false)
        } else {
            serviceRequestNewFragment = ServiceRequestNewFragment()
            populateServiceRequest(serviceRequestNewFragment, this)
            replaceFragment(R.id.turn_caddies_content_frame, serviceRequestNewFragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, newServiceRequest, null, false)
        }
    }

    /**
     * Points the service request form at the same content frame and passes this fragment's turn
     * caddy and item, both of which must be non-null. The request is flagged as coming from an
     * inspection.
     */
    private fun populateServiceRequest(serviceRequestNewFragment: ServiceRequestNewFragment, turnCaddyItemDetailFragment: TurnCaddyItemDetailFragment) {
        serviceRequestNewFragment.setAttributeFrameLayoutContainerId(R.id.turn_caddies_content_frame)
        serviceRequestNewFragment.setOneSiteTurnCaddy(turnCaddyItemDetailFragment.turnCaddy!!)
        serviceRequestNewFragment.setOneSiteTurnCaddyAreaItem(turnCaddyItemDetailFragment.mTurnCaddyAreaItem!!)
        serviceRequestNewFragment.setServiceRequestFromInspection(true)
    }

    /**
     * Re-reads the turn caddy, area and item from the database. If the item's statusName matches a
     * stored status, the wheel shows that name in a colour chosen by statusId; otherwise it shows
     * the no-status text.
     */
    private fun populateView() {

        turnCaddy!!.refresh()
        mTurnCaddyArea!!.refresh()
        mTurnCaddyAreaItem!!.refresh()

        if (mTurnCaddyAreaItem != null) {
            val status = greenDaoHelper!!.getTurnCaddyItemStatusByName(mTurnCaddyAreaItem!!.statusName)
            if (status != null) {

                mProgressWheel!!.text = mTurnCaddyAreaItem!!.statusName
                mProgressWheel!!.progress = 0

                // The ids 3 to 7 each get one colour, applied to the text, bar and rim. Any other
                // id leaves the wheel's current colours.
                if (mTurnCaddyAreaItem!!.statusId.equals("3", ignoreCase = true)) {
                    mProgressWheel!!.setTextColor(Color.parseColor("#78A942"))
                    mProgressWheel!!.setBarColor(Color.parseColor("#78A942"))
                    mProgressWheel!!.setRimColor(Color.parseColor("#78A942"))
                } else if (mTurnCaddyAreaItem!!.statusId.equals("4", ignoreCase = true)) {
                    mProgressWheel!!.setTextColor(Color.parseColor("#DBAC00"))
                    mProgressWheel!!.setBarColor(Color.parseColor("#DBAC00"))
                    mProgressWheel!!.setRimColor(Color.parseColor("#DBAC00"))
                } else if (mTurnCaddyAreaItem!!.statusId.equals("5", ignoreCase = true)) {
                    mProgressWheel!!.setTextColor(Color.parseColor("#EB3D00"))
                    mProgressWheel!!.setBarColor(Color.parseColor("#EB3D00"))
                    mProgressWheel!!.setRimColor(Color.parseColor("#EB3D00"))
                } else if (mTurnCaddyAreaItem!!.statusId.equals("6", ignoreCase = true)) {
                    mProgressWheel!!.setTextColor(Color.parseColor("#d3d3d3"))
                    mProgressWheel!!.setBarColor(Color.parseColor("#d3d3d3"))
                    mProgressWheel!!.setRimColor(Color.parseColor("#d3d3d3"))
                } else if (mTurnCaddyAreaItem!!.statusId.equals("7", ignoreCase = true)) {
                    mProgressWheel!!.setTextColor(Color.parseColor("#666666"))
                    mProgressWheel!!.setBarColor(Color.parseColor("#666666"))
                    mProgressWheel!!.setRimColor(Color.parseColor("#666666"))
                }

                // For a matched status, progress is reset to 0 above and set to 360 only after the
                // colours are applied. The no-status branch leaves progress unchanged.
                mProgressWheel!!.progress = 360
            } else {
                mProgressWheel!!.text = activity!!.getString(R.string.condition_no_status)
            }

            mItemName!!.text = mTurnCaddyAreaItem!!.name
            mAreaName!!.text = mTurnCaddyArea!!.name

            // Null or empty notes show the add link and hide the edit panel. INVISIBLE rather than
            // GONE keeps both panels' space in the layout.
            if (!(mTurnCaddyAreaItem!!.notes != null && !mTurnCaddyAreaItem!!.notes!!.isEmpty())) {
                mAddNote!!.visibility = View.VISIBLE
                mInspectionEditView!!.visibility = View.INVISIBLE
            } else {
                mInspectionEditView!!.visibility = View.VISIBLE
                mAddNote!!.visibility = View.INVISIBLE
                mNoteTextView!!.text = mTurnCaddyAreaItem!!.notes
            }
        }
    }

    /**
     * Handles a tap on a status option. The tag set in mPerformStatusChange is the index into
     * mItemStatuses, so tag 2 selects the third status, and a tag that is not an Int falls back to
     * index 0.
     */
    private val mStatusSelected = View.OnClickListener { v ->
        mChangeStatus!!.visibility = View.VISIBLE
        mInspectionStatusActionSheet!!.visibility = View.GONE

        val tag = v.tag
        val i = tag as? Int ?: 0

        val status = mItemStatuses!![i]

        // The status id is written before the percentage is recomputed. The turn caddy is then
        // marked for sync, and both rows are saved before the screen is redrawn.
        mTurnCaddyAreaItem!!.statusId = status.id

        turnCaddy!!.percentComplete = Utils.calculateTurnCaddyPercentComplete(turnCaddy!!)
        turnCaddy!!.markedForSync = true
        turnCaddy!!.update()
        mTurnCaddyAreaItem!!.update()

        populateView()
    }

    /**
     * Swaps the status button for the action sheet and rebuilds its options from scratch each
     * time, so repeated taps do not stack duplicate rows.
     */
    private val mPerformStatusChange = View.OnClickListener {
        mChangeStatus!!.visibility = View.GONE
        mInspectionStatusActionSheet!!.visibility = View.VISIBLE

        var linearLayout = mInspectionStatusActionSheet!!.findViewById<View>(R.id.option_view)

        val optionView: LinearLayout? = linearLayout as? LinearLayout
        optionView?.removeAllViews()

        var index = 0
        for (status in mItemStatuses!!) {
            // Inflates one option row per status, in list order. The index stored as the tag links
            // a tap back to its status.
            linearLayout = activity!!.layoutInflater.inflate(R.layout.action_sheet_options, null)

            var statusOptionLayout: LinearLayout? = null
            statusOptionLayout = linearLayout as? LinearLayout

            val statusOptionTextView = statusOptionLayout?.findViewById<View>(R.id.action_sheet_option) as? TextView
            statusOptionTextView?.setOnClickListener(mStatusSelected)
            statusOptionTextView?.text = status.name
            statusOptionTextView?.tag = index

            optionView?.addView(statusOptionLayout)
            index++
        }

        // Cancel restores the button and hides the sheet, leaving the item unchanged.
        val c = mInspectionStatusActionSheet!!.findViewById<View>(R.id.action_sheet_cancel) as? TextView
        c?.setOnClickListener {
            mChangeStatus!!.visibility = View.VISIBLE
            mInspectionStatusActionSheet!!.visibility = View.GONE
        }
    }

    /**
     * NoteFragment calls this with the edited text, and the second argument is ignored. The item
     * is refreshed before the note is set, so the save starts from stored values. The turn caddy
     * is marked for sync even though only its item changed.
     */
    private val mNoteListener = NoteListener { newNote, _ ->
        mTurnCaddyAreaItem!!.refresh()
        mTurnCaddyAreaItem!!.notes = newNote
        mTurnCaddyAreaItem!!.update()

        turnCaddy!!.refresh()
        turnCaddy!!.markedForSync = true
        turnCaddy!!.update()
    }

    /**
     * Does nothing when there is no fragment manager. An existing NoteFragment is re-attached with
     * the current note, listener and length; otherwise a new one replaces the content frame. Both
     * paths go on the back stack under NoteFragment.TAG, so pressing back returns here.
     */
    private val mAddNoteClickListener = View.OnClickListener {
        val fm = supportFragmentManager

        if (fm != null) {

            val fragment = fm.findFragmentByTag(NoteFragment.TAG)
            val note: NoteFragment? = fragment as? NoteFragment

            if (note != null) {

                note.setNote(mTurnCaddyAreaItem!!.notes)
                note.setListener(mNoteListener)
                note.setLengthForEditBox(NOTES_LENGTH)

                fm.beginTransaction().attach(note).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(NoteFragment.TAG).commit()
            } else {

                val mNewNoteFragment = NoteFragment()
                mNewNoteFragment.setNote(mTurnCaddyAreaItem!!.notes)
                mNewNoteFragment.setListener(mNoteListener)
                mNewNoteFragment.setLengthForEditBox(NOTES_LENGTH)

                fm.beginTransaction().replace(R.id.turn_caddies_content_frame, mNewNoteFragment, NoteFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(NoteFragment.TAG).commit()
            }
        }
    }
}
