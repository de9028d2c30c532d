/*
 * Edits the service action, resident billing and comment for one inspection checklist item, then
 * saves them as inspection work logs through greenDAO. onViewCreated wires the listeners, loads
 * any existing work logs for the item through getExistingWorklog, and builds the resident list
 * adapter for apartment inspections. Each listener changes the shared state: the contact-to-amount
 * map, the selected action and transaction code, the comments, and the loaded work logs. It then
 * calls populateView, which re-derives that state from the loaded logs and refreshes the views.
 * saveWorkLog validates the fields, and addingWorkLogs then updates or inserts logs and contacts,
 * deletes the cleanup logs and closes the fragment, either by removing it in dual-pane mode or by
 * popping the back stack.
 */
package com.garmerix.onesite.maintenance.controllers.inspections

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.ResidentNameAndAmountListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoView
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoViews
import com.garmerix.onesite.maintenance.controllers.view.SwitchDetailInfoView
import com.garmerix.onesite.maintenance.controllers.view.setDetailInfoView
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteActionDao
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLogDao
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.deleteAll
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.Utils
import com.garmerix.onesite.maintenance.support.copy
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.pairs
import com.garmerix.onesite.maintenance.support.setVisibleOrGone
import com.garmerix.onesite.maintenance.support.setVisibleOrInvisible
import org.greenrobot.greendao.query.WhereCondition
import java.text.NumberFormat

/**
 * Screen for a checklist item's service action and resident charges; it also acts as the
 * back-press handler, asking whether to save or discard.
 */
class InspectionServiceActionFragment : BaseFragment(), OnBackPressed {
    /**
     * In dual-pane mode closeView removes this fragment through this fragment's manager, and does
     * nothing if it is null.
     */
    var baseFragment: BaseFragment? = null
    /**
     * Set only for Unit inspections, from the first existing work log; populateView reapplies its
     * amount, notes, action and transaction code on every call.
     */
    private var editWorkLog: OneSiteInspectionWorkLog?=null
    private var mAmountEditText: CurrencyEditText? = null
    /**
     * Mirrors the bill-to-resident switch, and is forced to true by getExistingWorklog when
     * billable logs already exist.
     */
    private var mBillToResident = false
    private var mOneSiteAction:OneSiteAction? = null
    private var mOneSiteContact:OneSiteContact? = null
    private var mOneSiteTransactionCode:OneSiteTransactionCode? = null
    /**
     * Created only when the inspection's location type is Apartment; everywhere else it stays null
     * and the safe calls on it are skipped.
     */
    private var mResidentNameAndAmountRecyclerViewAdapter: ResidentNameAndAmountListAdapter? = null
    /**
     * onViewCreated and populateView read these three, so setInspectionItems must supply them
     * before the view is created.
     */
    private var mOneSiteInspection by Current.ItemDelRequired(OneSiteInspection::class.java,OneSiteInspection::class.java)
    private var mOneSiteInspectionAreaItem by Current.ItemDelRequired(OneSiteInspectionAreaItem::class.java,OneSiteInspectionAreaItem::class.java)
    private var mOneSiteInspectionArea by Current.ItemDelRequired(OneSiteInspectionArea::class.java,OneSiteInspectionArea::class.java)
    /**
     * Passed to NoteFragment as the maximum length of the comment edit box.
     */
    private val NOTES_LENGTH = 255
    /**
     * Passed to the amount edit text as its digit limit.
     */
    private val MAX_NUM_DIGITS = 7
    /**
     * Central state mapping each resident being billed to their amount; the adapter reads it
     * through a lambda, so it sees the current map even after this field is reassigned.
     */
    private var mOneSiteContacts: MutableMap<OneSiteContact, Double> = hashMapOf()
    private var mComments = ""
    /**
     * Snapshot of the contact map taken when a note is completed; the bill switch listener
     * restores the map from it and then clears it, so a toggle with no note since the last one
     * starts from an empty map.
     */
    private var tempContacts: MutableMap<OneSiteContact, Double> = hashMapOf()
    /**
     * Work logs already stored for this checklist item; they are matched to contacts by leaseId,
     * and every selection is written into them so that populateView re-derives the same values.
     */
    private val editWorkLogsList = arrayListOf<OneSiteInspectionWorkLog>()
    /**
     * Logs whose resident row was removed in the list; addingWorkLogs resets them to unbilled on
     * save.
     */
    private val clearOnSaveWorkLogsList = arrayListOf<OneSiteInspectionWorkLog>()
    /**
     * Filled by populateView for apartment inspections with existing logs, and reused by
     * addingWorkLogs to find the contact belonging to a cleared log.
     */
    private var contactsByApartmentId = emptyList<OneSiteContact>()

    private val mSaveButtonOnClickListener = View.OnClickListener {
        saveWorkLog()
    }

    private val mCancelClickListener = View.OnClickListener {
        cancel()
    }

    private val mNoteListener: NoteListener = object : NoteListener {
        // Handles the result of the comment editor: the note is stored and copied onto every
        // existing log, so populateView, which reloads comments from those logs, keeps it.
        override fun completed(note: String, type: Int?) {
            // Copies the current amounts so that the next bill switch toggle can restore them.
            tempContacts = hashMapOf(*mOneSiteContacts.pairs().toTypedArray())
            mComments = note
            if (editWorkLogsList.size > 0) {
                for (editWorkLog in editWorkLogsList) {
                    editWorkLog.setNotes(note)
                }
            }
            // Undoes the hiding done when the note editor was opened in dual-pane mode.
            if (dualPane) {
                view?.findViewById<RelativeLayout>(R.id.note_attribute_frame)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.VISIBLE
                view?.findViewById<ScrollView>(R.id.scrollView)?.visibility = View.VISIBLE
                view?.findViewById<DetailInfoView>(R.id.service_action_View)?.visibility = View.VISIBLE
                view?.findViewById<SwitchDetailInfoView>(R.id.bill_to_resident_View)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.inspection_item_detail_View)?.visibility = View.VISIBLE
            }
            populateView()
        }
    }

    /**
     * Opens NoteFragment with the current comment. Single-pane mode replaces the whole content
     * frame and lets back press close it, while dual-pane mode hosts it in the item detail frame
     * and hides the form until the note completes.
     */
    private val mCommentClickListener = View.OnClickListener { v ->
        supportFragmentManager ?: return@OnClickListener

        val fragment = NoteFragment()
        fragment.setNote(mComments)
        fragment.setListener(mNoteListener)
        fragment.setLengthForEditBox(NOTES_LENGTH)
        if (dualPane){
            fragment.setTitle(resources.getString(R.string.drawer_title_inspection))
            fragment.setBackPressClose(false)
        }else{
            fragment.setTitle(getString(R.string.wo_completion_note))
            fragment.setBackPressClose(true)
        }
        replaceFragment(if (dualPane) R.id.inspection_item_detail_main_frame else R.id.inspections_content_frame, fragment, FragmentTransaction.TRANSIT_FRAGMENT_FADE, NoteFragment.TAG)
        // Hides the form so that only the note frame shows; mNoteListener reverses this.
        if (dualPane) {
            view?.findViewById<RelativeLayout>(R.id.note_attribute_frame)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.GONE
            view?.findViewById<ScrollView>(R.id.scrollView)?.visibility = View.GONE
            view?.findViewById<DetailInfoView>(R.id.service_action_View)?.visibility = View.GONE
            view?.findViewById<SwitchDetailInfoView>(R.id.bill_to_resident_View)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.inspection_item_detail_View)?.visibility = View.GONE
        }
    }

    private val mAttributeSelectorListener = object : AttributeSelectorListener {
        // Receives selections from AttributeSelectorFragment, keyed by attribute type. Each value
        // is also written into the matching existing logs, because populateView re-reads action
        // and transaction code from them.
        override fun itemSelected(attributeType: AttributeSelectorFragment.AttributeType, item: Any) {
            // A transaction code clears the error flag that the transaction view's check would
            // otherwise raise.
            if (attributeType == AttributeSelectorFragment.AttributeType.TransactionCode) {
                mOneSiteTransactionCode = item as OneSiteTransactionCode
                if (editWorkLogsList.size > 0) {
                    for (editWorkLog in editWorkLogsList) {
                        editWorkLog.setTransactionId(mOneSiteTransactionCode?.transactionKey)
                    }
                }
                view?.findViewById<DetailInfoView>(R.id.transaction_View)?.error = false
            } else if (attributeType == AttributeSelectorFragment.AttributeType.Action) {
                // A new action changes the charge to distribute, so the resident amounts are
                // recomputed from it.
                mOneSiteAction = item as OneSiteAction
                if (editWorkLogsList.size > 0) {
                    for (editWorkLog in editWorkLogsList) {
                        editWorkLog.setServiceActionId(mOneSiteAction?.serviceActionId)
                    }
                }
                updateResidentCharges()
                view?.findViewById<DetailInfoView>(R.id.service_action_View)?.error = false
            } else if (attributeType == AttributeSelectorFragment.AttributeType.Resident) {
                // Multi-select result: contacts still selected keep their amounts, and new ones
                // take their existing log's amount or 0.0. For example, map {A:10, B:5} and
                // selection [B, C] give {B:5, C:0.0}, before updateResidentCharges overwrites them
                // when an action is set.
                @Suppress("UNCHECKED_CAST")
                val selectedItems = item as List<OneSiteContact>
                mOneSiteContacts =
                    mOneSiteContacts.filterKeys { selectedItems.contains(it) }.toMutableMap()
                for (selectedItem in selectedItems) {
                    if (!mOneSiteContacts.containsKey(selectedItem)) {
                        mOneSiteContacts[selectedItem] =
                            (getEditWorkLogFromContact(selectedItem, editWorkLogsList)?.billResidentAmount
                                ?: 0.0)
                    }
                }
                updateResidentCharges()
                mResidentNameAndAmountRecyclerViewAdapter?.notifyDataSetChanged()
            }

            // Any selection hides the field error banner and brings back save and cancel.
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
     * Opens the resident picker; no predicate is passed, and the current contacts are preselected
     * by showAttributeSelector.
     */
    private val mAddResidentViewClickListener = View.OnClickListener {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.Resident, getString(R.string.select_resident), null)
    }

    /**
     * Opens the transaction code picker only when a fragment manager is available.
     */
    private val mTransactionViewClickListener = View.OnClickListener {
        if (supportFragmentManager != null) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.TransactionCode, getString(R.string.transaction_code), null)
        }
    }

    /**
     * Toggles billing. Turning it off drops the transaction code and zeroes the amounts on
     * matching logs, while the map's own amounts stay. Turning it on with an empty map pre-fills
     * the residents with 0.0 and then redistributes the action charge.
     */
    private val mBillResidentCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        mBillToResident = isChecked
        // Restores the amounts snapshotted by the last note completion before the view is redrawn.
        mOneSiteContacts = tempContacts.copy()
        populateView()
        tempContacts.clear()

        if (!isChecked) {
            mOneSiteTransactionCode = null
            for ((contact, _) in mOneSiteContacts) {
                val editWorkLog = getEditWorkLogFromContact(contact, editWorkLogsList)
                        ?: continue
                editWorkLog.setBillResidentAmount(0.0)
            }
        } else {
            // Apartment inspections pre-fill every contact for the apartment. Otherwise a positive
            // unitId pre-fills the single contact for that unit, and with neither nothing is
            // added.
            val apartmentId = mOneSiteInspection.apartmentId
            if ((apartmentId ?: 0L) > 0L) {
                val contactsByApartmentId = greenDaoHelper?.getContactsByApartmentId(mOneSiteInspection.apartmentId)
                if (mOneSiteContacts.isEmpty() && !contactsByApartmentId!!.isEmpty()) {
                    for (oneSiteContact in contactsByApartmentId) {
                        mOneSiteContacts[oneSiteContact] = 0.0
                    }
                    updateResidentCharges()
                    mResidentNameAndAmountRecyclerViewAdapter?.notifyDataSetChanged()
                    populateView()
                }

            } else {
                val unitId = mOneSiteInspection.unitId
                if ((unitId ?: 0L) > 0L) {
                    val contactByUnitId = greenDaoHelper?.getContactByUnitId(mOneSiteInspection.unitId)
                    if (mOneSiteContacts.isEmpty() && contactByUnitId != null) {
                        mOneSiteContacts[contactByUnitId] = 0.0
                        updateResidentCharges()
                        mResidentNameAndAmountRecyclerViewAdapter?.notifyDataSetChanged()
                        populateView()
                    }
                }
            }


        }
    }

    /**
     * Lists only actions whose ProblemItemId equals this item's itemId; a null or blank itemId
     * opens nothing.
     */
    private val mServiceActionOnClickListener = View.OnClickListener {
        val inspectionItemId = mOneSiteInspectionAreaItem.itemId
        if (inspectionItemId != null && inspectionItemId.isNotNullOrBlank()) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Action, getString(R.string.select_action), OneSiteActionDao.Properties.ProblemItemId.eq(inspectionItemId))
        }
    }

    /**
     * While a finger is down on the resident list, the parent is told not to intercept, so the
     * list scrolls instead of the ScrollView. The event is forwarded to the list and always
     * reported as consumed.
     */
    private val mResidentDentChargeTouchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                // Disallow ScrollView to intercept touch events.
                v.parent.requestDisallowInterceptTouchEvent(true)

            MotionEvent.ACTION_UP ->
                // Allow ScrollView to intercept touch events.
                v.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Handle RecyclerView touch events.
        v.onTouchEvent(event)
        true
    }
    /**
     * Resolved on first access, which happens in isFieldsValid after the view exists; the four
     * lookups are cached from then on.
     */
    val infoViews:DetailInfoViews by lazy{
        DetailInfoViews(view?.findViewById(R.id.transaction_View),
                view?.findViewById(R.id.service_action_View),
                view?.findViewById(R.id.bill_to_resident_View),
                view?.findViewById(R.id.comments_View))
    }
    /**
     * Amount callback for the single-contact editor: it stores the value for mOneSiteContact and
     * on its matching log, and does nothing when there is no unit contact.
     */
    val amountChanged : (value:Double) -> Unit = { value ->
        mOneSiteContact?.let { contact ->
            mOneSiteContacts[contact] = value
            getEditWorkLogFromContact(contact, editWorkLogsList)?.let { worklog ->
                worklog.setBillResidentAmount(mOneSiteContacts[contact])
            }
        }
    }

    /**
     * populateView runs first so that the error checks registered in onViewCreated (missing
     * action, missing transaction code) see current values. The error banner and the save/cancel
     * bar are shown alternately.
     */
    private fun isFieldsValid():Boolean {
        populateView()
        val hasErrors = infoViews.checkForErrors()

        view?.findViewById<LinearLayout>(R.id.field_error_message)?.setVisibleOrInvisible(hasErrors)
        view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.setVisibleOrInvisible(!hasErrors)
        return !hasErrors
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.ins_item_checklist_title)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.inspection_service_action_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In dual-pane mode the orientation is locked to whatever it currently is.
        if (dualPane) {
            if (OrientationUtils.isPortrait(activity!!)) {
                OrientationUtils.setOrientationPortrait(activity!!)
            }
            if (OrientationUtils.isLandscape(activity!!)) {
                OrientationUtils.setOrientationLandscape(activity!!)
            }
        }
        // Registers the conditions checked by infoViews.checkForErrors: no action selected, or no
        // transaction code selected.
        requireView().findViewById<DetailInfoView>(R.id.service_action_View)?.errorChecks?.addErrorFound {
            mOneSiteAction == null
        }
        requireView().findViewById<DetailInfoView>(R.id.transaction_View)?.errorChecks?.addErrorFound {
            mOneSiteTransactionCode == null
        }
        requireView().findViewById<DetailInfoView>(R.id.service_action_View)?.setOnClickListener(mServiceActionOnClickListener)
        requireView().findViewById<SwitchDetailInfoView>(R.id.bill_to_resident_View)?.setOnCheckedChangeListener(mBillResidentCheckListener)
        requireView().findViewById<DetailInfoView>(R.id.transaction_View)?.setOnClickListener(mTransactionViewClickListener)

        // These start hidden; populateView reveals them according to the billing state and
        // location type.
        requireView().findViewById<DetailInfoView>(R.id.transaction_View)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.add_resident_and_amount_textView)?.setOnClickListener(mAddResidentViewClickListener)
        requireView().findViewById<RelativeLayout>(R.id.add_resident)?.visibility = View.GONE
        // The cast fails if the amount view or its edit text is missing from the layout.
        mAmountEditText = requireView().findViewById<View>(R.id.amount_View)?.findViewById<View>(R.id.amount_edit_text) as CurrencyEditText
        mAmountEditText?.setMaxDigits(MAX_NUM_DIGITS)
        requireView().findViewById<View>(R.id.amount_View)?.visibility = View.GONE
        mAmountEditText?.amountChanged = amountChanged
        requireView().findViewById<DetailInfoView>(R.id.comments_View)?.setOnClickListener(mCommentClickListener)
        requireView().findViewById<Button>(R.id.save_button)?.setOnClickListener(mSaveButtonOnClickListener)
        requireView().findViewById<Button>(R.id.cancel_button)?.setOnClickListener(mCancelClickListener)

        // A positive unitId selects the single contact for that unit and lease, which the amount
        // editor and the Unit save check use.
        val currentOneSiteInspectionUnitId = mOneSiteInspection.unitId
        if (currentOneSiteInspectionUnitId != null && currentOneSiteInspectionUnitId > 0) {
            mOneSiteContact = greenDaoHelper!!.getContactByUnitIdAndLeaseId(currentOneSiteInspectionUnitId, mOneSiteInspection.leaseId)
        }

        requireView().findViewById<RecyclerView>(R.id.resident_name_and_amount_recyclerView)?.setOnTouchListener(mResidentDentChargeTouchListener)
        if (mOneSiteContact != null) {
            mOneSiteContacts.remove(mOneSiteContact)
        }

        // Must run before populateView, which rebuilds the form from the logs loaded here.
        getExistingWorklog()

        val locationType = Utils.inspectionForUnitOrAssetOrCommonArea(mOneSiteInspection)


        if (locationType == Constants.LocationType.Apartment) {
            // The adapter reads the map through the supplier lambda. Its callbacks keep the map,
            // the matching logs and the total in step.
            mResidentNameAndAmountRecyclerViewAdapter = ResidentNameAndAmountListAdapter({ mOneSiteContacts },  object : ResidentNameAndAmountListAdapter.ResidentNameCallback {
                // Ignores null contacts or values, and otherwise stores the typed amount in the
                // map and on the contact's log before refreshing the total.
                override fun updateValue(oneSiteContact: OneSiteContact?, value: Double?) {
                    oneSiteContact ?: return
                    value ?: return
                    value.toDouble()
                    mOneSiteContacts[oneSiteContact] = value
                    getEditWorkLogFromContact(oneSiteContact, editWorkLogsList)?.setBillResidentAmount(mOneSiteContacts[oneSiteContact])
                    updateTotalAmount()

                }

                // Removing a resident row moves that resident's existing log to the clear-on-save
                // list, so that it is reset to unbilled when saved rather than left billed.
                override fun AdapterItemClick(oneSiteContact: OneSiteContact?) {
                    oneSiteContact ?: return
                    if (editWorkLogsList.size > 0) {
                        val editWorkLog = getEditWorkLogFromContact(oneSiteContact, editWorkLogsList)
                        if (editWorkLog != null) {
                            clearOnSaveWorkLogsList.add(editWorkLog)
                            editWorkLogsList.remove(editWorkLog)
                        }
                    }
                    mOneSiteContacts.remove(oneSiteContact)
                    updateResidentCharges()
                    mResidentNameAndAmountRecyclerViewAdapter?.notifyDataSetChanged()
                    updateTotalAmount()
                }

            })
            requireView().findViewById<RecyclerView>(R.id.resident_name_and_amount_recyclerView)?.adapter = mResidentNameAndAmountRecyclerViewAdapter
            updateTotalAmount()
        }
        populateView()
    }

    /**
     * Sums every amount in the map and formats the total in the app locale's currency; for
     * example, 12.5 and 7.5 show the total of 20.00 inside the ins_total_amount string.
     */
    private fun updateTotalAmount() {
        var totalCharges = 0.0
        for (value in mOneSiteContacts.values) {
            totalCharges += value
        }
        val numberFormat = NumberFormat.getCurrencyInstance(localization.locale)
        view?.findViewById<TextView>(R.id.total_amount_value)?.let { view ->

            val charges = String.format(getString(R.string.ins_total_amount), numberFormat.format(totalCharges))
            view.text = charges
        }
    }


    /**
     * Supplies the inspection, the area item and the area that the form reads; call it before the
     * view is created.
     */
    fun setInspectionItems(inspection: OneSiteInspection, inspectionAreaItem: OneSiteInspectionAreaItem, inspectionArea: OneSiteInspectionArea) {
        mOneSiteInspection = inspection
        mOneSiteInspectionAreaItem = inspectionAreaItem
        mOneSiteInspectionArea = inspectionArea

    }

    /**
     * Re-derives state and redraws. For apartment inspections with existing logs, each billed log
     * sets its contact's amount, and the last log's notes, action and transaction code win. A Unit
     * log then applies its amount to the unit contact in the same way.
     */
    private fun populateView() {

        if (editWorkLogsList.size > 0 && mOneSiteInspection.locationType == Constants.LocationType.Apartment) {
            // Cached for addingWorkLogs, which looks up the contact of each cleared log in this
            // list.
            contactsByApartmentId = greenDaoHelper!!.getContactsByApartmentId(mOneSiteInspection.apartmentId)
            for (editWorkLog in editWorkLogsList) {
                val contact = getContactFromWorklogLeaseId(contactsByApartmentId, editWorkLog)
                if (contact != null && editWorkLog.billResident) {
                    mOneSiteContacts[contact] = editWorkLog.billResidentAmount
                }
                mComments =  editWorkLog.notes ?: ""
                mOneSiteAction = greenDaoHelper?.getActionById(editWorkLog.serviceActionId)
                mOneSiteTransactionCode = greenDaoHelper?.getTransactionByKey(editWorkLog.transactionId)

            }
        }
        // Unit case: only a non-null amount is copied, and only when a unit contact was found.
        editWorkLog?.let {editLog->
            editLog.billResidentAmount?.let { amount ->
                mOneSiteContact?.let { contact ->
                    mOneSiteContacts[contact] = amount
                }
            }
            mComments =  editLog.notes ?: ""
            mOneSiteAction = greenDaoHelper?.getActionById(editLog.serviceActionId)
            mOneSiteTransactionCode = greenDaoHelper?.getTransactionByKey(editLog.transactionId)
        }
        view?.findViewById<TextView>(R.id.inspection_number_textView)?.text = mOneSiteInspection.pmNumber
        view?.findViewById<TextView>(R.id.inspection_item_category_textView)?.text = mOneSiteInspectionArea.name
        view?.findViewById<TextView>(R.id.item_name_textView)?.text = mOneSiteInspectionAreaItem.name
        view?.findViewById<TextView>(R.id.item_status_textView)?.text = mOneSiteInspectionAreaItem.statusName

        view?.findViewById<DetailInfoView>(R.id.service_action_View)?.setDetailInfoView(getString(R.string.sr_action), mOneSiteAction?.serviceActionName, getString(R.string.sr_action_place_holder))
        // A transaction code is needed only when billing, and only then is its view shown.
        view?.findViewById<DetailInfoView>(R.id.transaction_View)?.setVisibleOrGone(mBillToResident)

        // Apartment inspections show the resident list and the total only when there are contacts;
        // other location types show the single amount editor instead.
        if (mBillToResident) {
            if (mOneSiteInspection.locationType === Constants.LocationType.Apartment) {

                view?.findViewById<RelativeLayout>(R.id.add_resident)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.resident_name_and_amount_recyclerView)?.setVisibleOrGone(!mOneSiteContacts.isEmpty())
                view?.findViewById<TextView>(R.id.total_amount_value)?.setVisibleOrGone(!mOneSiteContacts.isEmpty())
            } else {
                view?.findViewById<View>(R.id.amount_View)?.visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<View>(R.id.amount_View)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.add_resident)?.visibility = View.GONE
        }

// populate Changeable Views
        view?.findViewById<SwitchDetailInfoView>(R.id.bill_to_resident_View)?.title = getString(R.string.bill_resident)
        // Writes to the switch only when it differs, so an unchanged state is not pushed back into
        // it.
        if (view?.findViewById<SwitchDetailInfoView>(R.id.bill_to_resident_View)?.isChecked != mBillToResident) {
            view?.findViewById<SwitchDetailInfoView>(R.id.bill_to_resident_View)?.isChecked =mBillToResident
        }
        view?.findViewById<DetailInfoView>(R.id.transaction_View)?.setDetailInfoView(getString(R.string.transaction), mOneSiteTransactionCode?.transactionValue, getString(R.string.transaction_code))
        view?.findViewById<View>(R.id.amount_View)?.setDetailInfoView(getString(R.string.sr_amount), mOneSiteContacts[mOneSiteContact].toString(), false)

        // With an action selected and billing on, the unit contact's amount is the stored one,
        // else the action's charge, else 0.0. For example, with no entry and a charge of 25.0, the
        // value 25.0 is shown and stored through amountChanged.
        mOneSiteContact?.let { contact ->
            if (mOneSiteAction != null && mBillToResident) {
                var defaultAmount = mOneSiteContacts[contact] ?: mOneSiteAction?.chargeToResidentAmount
                if (defaultAmount == null) {
                    defaultAmount = 0.0
                }
                mAmountEditText?.amount = defaultAmount
                amountChanged.invoke(defaultAmount)
            }
        }



        // A blank comment passes null, so the view shows its add-comments placeholder.
        view?.findViewById<DetailInfoView>(R.id.comments_View)?.setDetailInfoView(getString(R.string.ins_comment), if(mComments .isNotNullOrBlank()) mComments else null, getString(R.string.ins_add_comments))
        updateTotalAmount()
    }

    /**
     * Finds the contact whose leaseId equals the log's leaseId, or null if there is none.
     */
    private fun getContactFromWorklogLeaseId(contactsByApartmentId: List<OneSiteContact>, editWorkLog: OneSiteInspectionWorkLog): OneSiteContact? {
        return contactsByApartmentId.find { it.leaseId == editWorkLog.leaseId }
    }

    /**
     * A null contact, or no log with the same leaseId, gives null.
     */
    private fun getEditWorkLogFromContact(contact: OneSiteContact?, editWorkLogsList: List<OneSiteInspectionWorkLog>): OneSiteInspectionWorkLog? {
        contact ?: return null
        return editWorkLogsList.find { it.leaseId == contact.leaseId }
    }

    /**
     * The dialog's negative button, labelled OK, saves, and its positive button, labelled Cancel,
     * closes without saving.
     */
    override fun onBackPressed() {
        val dialogBuilder = AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        dialogBuilder.setMessage(R.string.inspection_service_action_dialog_message)
        dialogBuilder.setNegativeButton(R.string.ok) { dialog, which -> saveWorkLog() }
        dialogBuilder.setPositiveButton(R.string.cancel) { dialog, which -> cancel() }
        dialogBuilder.create().show()
    }

    /**
     * Persists in three steps: it resets the cleared logs, updates or inserts a log for each
     * billed contact, and then deletes the cleanup logs and closes. Contacts get residentCharged
     * set to match.
     */
    private fun addingWorkLogs() {
        val workLogList = arrayListOf<OneSiteInspectionWorkLog>()
        val oneSiteInspectionWorkLogDao: OneSiteInspectionWorkLogDao = DBSessionService.getSession().oneSiteInspectionWorkLogDao
        // Each cleared log is saved as unbilled with no transaction but keeps the current action
        // and notes. For an apartment only its own contact is uncharged; otherwise every contact
        // in the map is uncharged.
        if (clearOnSaveWorkLogsList.size > 0) {
            for (clearWorkLog in clearOnSaveWorkLogsList) {

                if (mOneSiteInspection.locationType == Constants.LocationType.Apartment) {
                    val contactWorkLogWithContact = getContactFromWorklogLeaseId(contactsByApartmentId, clearWorkLog)
                    contactWorkLogWithContact?.setResidentCharged(false)
                    contactWorkLogWithContact?.update()
                } else {
                    for (contact in ArrayList(mOneSiteContacts.keys)) {
                        contact.setResidentCharged(false)
                        contact.update()
                    }
                }

                clearWorkLog.setServiceActionId(mOneSiteAction?.serviceActionId)
                clearWorkLog.setNotes(mComments)
                clearWorkLog.setTransactionId(null)
                clearWorkLog.setBillResidentAmount(0.0)
                clearWorkLog.setBillResident(false)
                clearWorkLog.setMarkedForSync(true)
                oneSiteInspectionWorkLogDao.update(clearWorkLog)
            }

        }

        // Iterates over a copy of the keys. A contact with an existing log has that log updated,
        // as billed or unbilled according to the switch, and any other contact gets a new log.
        for (contact in ArrayList(mOneSiteContacts.keys)) {
            if (editWorkLogsList.size > 0 && getEditWorkLogFromContact(contact, editWorkLogsList) != null) {
                val oneSiteInspectionWorkLog = getEditWorkLogFromContact(contact, editWorkLogsList) ?: return
                // When billing, the transaction id is overwritten only if a code is selected, so a
                // log keeps its earlier code otherwise.
                if (mBillToResident) {
                    if (mOneSiteTransactionCode != null) {
                        oneSiteInspectionWorkLog.setTransactionId(mOneSiteTransactionCode?.transactionKey)
                    }
                    oneSiteInspectionWorkLog.setServiceActionId(mOneSiteAction?.serviceActionId)
                    oneSiteInspectionWorkLog.setBillResidentAmount(mOneSiteContacts[contact])
                    oneSiteInspectionWorkLog.setBillResident(true)
                    oneSiteInspectionWorkLog.setNotes(mComments)
                    oneSiteInspectionWorkLog.setMarkedForSync(true)
                    oneSiteInspectionWorkLogDao.update(oneSiteInspectionWorkLog)
                    contact.setResidentCharged(true)
                    contact.update()
                } else {
                    contact.setResidentCharged(false)
                    contact.update()
                    oneSiteInspectionWorkLog.setServiceActionId(mOneSiteAction?.serviceActionId)
                    oneSiteInspectionWorkLog.setNotes(mComments)
                    oneSiteInspectionWorkLog.setTransactionId(null)
                    oneSiteInspectionWorkLog.setBillResidentAmount(0.0)
                    oneSiteInspectionWorkLog.setBillResident(false)
                    oneSiteInspectionWorkLog.setMarkedForSync(true)
                    oneSiteInspectionWorkLogDao.update(oneSiteInspectionWorkLog)
                }

            } else {
                // New logs are made only for positive amounts; a null or 0.0 amount skips the
                // contact without changing its charged flag.
                val amount = mOneSiteContacts[contact]
                if ((amount ?: 0.0) <= 0.0) {
                    continue
                }
                contact.setResidentCharged(true)
                contact.update()
                // The new log is tied to this checklist item and inspection, takes the inspection
                // technician's work group, id and name, and takes the session's company key.
                val workLog = OneSiteInspectionWorkLog()
                workLog.checkListItemId = mOneSiteInspectionAreaItem.id
                workLog.onCheckListItem = true
                workLog.inspectionId = mOneSiteInspection.id
                workLog.declined=false
                workLog.leaseId = contact.leaseId
                val technician = mOneSiteInspection.technician
                workLog.workGroupId = technician?.workGroupId
                workLog.technicianId = technician?.id
                workLog.technicianName = technician?.name
                workLog.propertyManagmentCompanyPk = SessionService.getPropertyManagmentCompanyPK()
                if (mOneSiteTransactionCode != null) {
                    workLog.transactionId = mOneSiteTransactionCode?.transactionKey
                }
                workLog.serviceActionId = mOneSiteAction?.serviceActionId
                workLog.setBillResidentAmount(mOneSiteContacts[contact])
                workLog.setBillResident(mBillToResident)
                workLog.setNotes(mComments)
                workLog.setMarkedForSync(true)
                workLogList.add(workLog)
            }

        }
        // All new logs are inserted in one transaction.
        if (workLogList.size > 0) {
            oneSiteInspectionWorkLogDao.insertInTx(workLogList)
        }
        doFinalCleanUpOfEditWorkLogs()
        closeView()
    }

    /**
     * Unit inspections keep every log for this checklist item, while other types keep only the
     * logs that bill a resident. With any kept, billing starts on, except that for Unit the first
     * log's own flag decides.
     */
    private fun getExistingWorklog() {
        val workLogList = greenDaoHelper!!.getInspectionWorkLogByCheckListId(mOneSiteInspectionAreaItem.id)
        for (oneSiteInspectionWorkLog in workLogList) {
            if (mOneSiteInspection.locationType === Constants.LocationType.Unit) {
                editWorkLogsList.add(oneSiteInspectionWorkLog)
            } else {
                if (oneSiteInspectionWorkLog.billResident) {
                    editWorkLogsList.add(oneSiteInspectionWorkLog)
                }
            }
        }
        if (editWorkLogsList.size > 0) {
            mBillToResident = true
            if (mOneSiteInspection.locationType === Constants.LocationType.Unit) {
                editWorkLog = editWorkLogsList[0]
                mBillToResident = editWorkLog?.billResident.isTrue()
            }
        }
    }

    /**
     * For a Unit inspection billing exactly one contact, a missing or non-positive amount for the
     * unit contact (for example 0.0) puts an error on the amount field and stops the save.
     * Otherwise field validation gates the write.
     */
    fun saveWorkLog() {
        if (mBillToResident && mOneSiteContacts.size > 0 && mOneSiteContacts.size == 1) {
            if (mOneSiteInspection.locationType === Constants.LocationType.Unit) {
                val amount = mOneSiteContacts[mOneSiteContact]
                if ((amount ?: 0.0) <= 0.0) {

                    mAmountEditText?.error = getString(R.string.ins_amount_error)
                    return
                }
            }
        }
        if (isFieldsValid()) {
            Analytics.logEvent("AddingChargesandServiceActionforInspectionItem")
            addingWorkLogs()
        }
    }

    /**
     * Hides the keyboard first; any exception, including the cast failing with no activity
     * attached, is printed and closing continues.
     */
    private fun closeView() {
        try {
            val inputMethodManager : InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Dual-pane removes this fragment through baseFragment's manager, while single-pane pops
        // the back stack.
        if (dualPane) {
            if (baseFragment == null) {
                return
            }
            baseFragment?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
        } else {
            supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Closes without calling addingWorkLogs, so nothing is written to the DAO.
     */
    private fun cancel() {
        closeView()
    }

    /**
     * Deletes whatever work logs greenDaoHelper returns for cleanup, after the save has written
     * its updates.
     */
    private fun doFinalCleanUpOfEditWorkLogs() {
        val finalCleanUpList = greenDaoHelper!!.editInspectionWorkLogsForCleanUp
        finalCleanUpList.deleteAll()
    }

    /**
     * Needs an action, otherwise it does nothing. It splits the action's charge over the number of
     * contacts through Utils.getDistributedAmount and assigns the shares in key iteration order.
     * Only existing keys' values are replaced, so writing while iterating is not a structural
     * change.
     */
    private fun updateResidentCharges() {
        val oneSiteAction = mOneSiteAction ?: return
        if (mOneSiteContacts.size > 0) {
            val chargeAmounts = Utils.getDistributedAmount(oneSiteAction.chargeToResidentAmount, mOneSiteContacts.size)
            var i = 0
            for (key in mOneSiteContacts.keys) {
                mOneSiteContacts[key] = chargeAmounts[i]
                getEditWorkLogFromContact(key, editWorkLogsList)?.setBillResidentAmount(chargeAmounts[i])
                i++
            }
            mResidentNameAndAmountRecyclerViewAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Opens AttributeSelectorFragment as a dialog, filtered by the predicate, with the current
     * contacts passed as the selected items; multi-select is enabled only for residents. The
     * result comes back through mAttributeSelectorListener.
     */
    private fun showAttributeSelector(attributeType: AttributeSelectorFragment.AttributeType, title: String, predicate: WhereCondition?) {
        supportFragmentManager?.let{manager->
            val fragment = AttributeSelectorFragment.newInstance(title)
            fragment.attributeType = attributeType
            fragment.setListener(mAttributeSelectorListener)
            fragment.setPredicate(predicate)
            fragment.setBackPressClose(true)
            fragment.setDualPane(false)
            if(attributeType == AttributeSelectorFragment.AttributeType.Resident){
                fragment.setMultiSelect(true)
            }
            fragment.setInspection(mOneSiteInspection)

            fragment.setSelectedItems(ArrayList(mOneSiteContacts.keys))
            manager.beginTransaction().let {
                fragment.show(it, "")
            }

        }
    }
    companion object
    {
        // The class's canonical name, or an empty string if it has none.
        val TAG = InspectionServiceActionFragment::class.java.canonicalName ?: ""
    }

}
