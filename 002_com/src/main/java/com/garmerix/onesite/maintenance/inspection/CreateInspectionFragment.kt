/*
 * Drives a form for creating one or more inspection records from one screen. The user picks a
 * location (units, assets, common areas or one apartment), a checklist template, a technician,
 * schedule and due dates and a note, and each choice is written onto a draft OneSiteInspection.
 * That draft is built and inserted into the local database the first time the inspection property
 * is read. Results arrive through attributeSelectorListener, noteListener and onDateSet; each
 * updates the draft and the stored* fields and then calls populateView to repaint the rows. On the
 * create button, createInspection validates through errorFieldList, then for each selected
 * location stamps the draft, copies the template's areas, items and response statuses into the
 * database, marks it for sync and replaces it with a fresh draft rebuilt from the stored* fields,
 * before starting sync on the hosting SyncActivity and closing.
 */
package com.garmerix.onesite.maintenance.inspection

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.SyncActivity
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment.AttributeType
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsFragment
import com.garmerix.onesite.maintenance.databinding.FragmentCreateInspectionBinding
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.localization.Localization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatus
import com.garmerix.onesite.maintenance.models.OneSiteLocationType
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTemplate
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.InspectionUtils
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.isNotNullorEmpty
import com.garmerix.onesite.maintenance.support.isTablet
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements OnDateSetListener for the date picker and OnClickListener for the rows wired in the
 * layout. On tablets it also adds a cancel menu and shows selectors in the detail pane instead of
 * as dialogs.
 */
class CreateInspectionFragment : BaseFragment(), DatePickerDialog.OnDateSetListener,
    View.OnClickListener {

    /**
     * Base time for the creation dates of rebuilt drafts. reBuildNotes moves it forward one minute
     * per call and nothing resets it, so it only grows for the life of this fragment instance.
     */
    private val currentTimeNow = Calendar.getInstance()

    private lateinit var binding: FragmentCreateInspectionBinding

    /**
     * Set by the injection in onAttach, which has to run before viewModel is first read.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Scoped to the hosting activity, so fragments of that activity that ask for
     * InspectionViewModel get the same instance.
     */
    private val viewModel: InspectionViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner, factory).get(InspectionViewModel::class.java)
    }

    /**
     * Numeric ids of the selected units, assets or apartment, passed to InspectionUtils to build
     * the location summary text in populateView.
     */
    private val locationId = ArrayList<Long>()
    /**
     * Ids of the selected common areas, kept apart from locationId because those ids are strings.
     */
    private val locationIdString = ArrayList<String>()

    /**
     * Set by the selector branches to "Unit", "Asset", "CommonArea" or "Apartment".
     * createInspection switches on these exact strings, and the empty default matches none of
     * them.
     */
    private var locationType = ""

    /**
     * Make-ready id. Empty or "0" means a normal inspection. Any other value must parse as a Long,
     * because the draft builders call toLong on it.
     */
    var mMRId: String = ""

    private lateinit var multipleInspection: ArrayList<OneSiteInspection>

    /**
     * Localized labels of required fields that are still missing. setDetailInfoView colors a row's
     * label when its title is in this list, and isFieldsValid passes only when the list is empty.
     * It is created in onViewCreated, so touching it earlier throws for an uninitialized lateinit.
     */
    private lateinit var errorFieldList: ArrayList<String>

    lateinit var localization: Localization<*>

    lateinit var maintenanceApplication: maintenanceApplication

    /**
     * Backing field of the inspection property. reBuildInspection replaces it after each record is
     * saved.
     */
    private var mInspection: OneSiteInspection? = null


    companion object {

        /**
         * Lives in the companion, so all instances share it. initDatePicker sets it to
         * SCHEDULE_DATE or DUE_DATE before opening the picker, and onDateSet reads it to know
         * which date came back. The initial 0 matches neither branch, so a date delivered before
         * any picker was opened only repaints the view.
         */
        private var defaultDatePickerViewId = 0

        /**
         * Note types handed to NoteFragment and compared again in noteListener to decide which
         * draft field receives the text.
         */
        private val NOTE_TO_INSPECTOR = 2
        private val FREQUENCY_NOTE = 1
        /**
         * Handed to NoteFragment as the length for its edit box.
         */
        private val NOTES_LENGTH = 100

        private const val SCHEDULE_DATE = 1
        private const val DUE_DATE = 2
        val TAG = CreateInspectionFragment::class.java.canonicalName
        /**
         * Compared with the id of the template type in the checklist branch; a match disables the
         * notes row.
         */
        private const val APARTMENTTEMPLATETYPE = "3"
    }

    /**
     * Injection runs before super.onAttach, so factory is set before anything can read viewModel.
     */
    override fun onAttach(context: Context) {
        (requireActivity().application as maintenanceApplication).
            initAppComponent().inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.ins_new_title))

        // On tablets a selector opens in the detail pane on every resume. It is the checklist
        // selector when a make-ready id is set and the location selector otherwise. On phones the
        // selectors wait for a row tap.
        if (isTablet()) {
            if (mMRId.isNotEmpty() && mMRId != "0") {
                // automatically select template type for Make Ready inspection on tablet
                showAttributeSelector(
                    AttributeSelectorFragment.AttributeType.CheckList,
                    getString(R.string.select_template),
                    false
                )
            } else {
                // show type selector for tablet
                showAttributeSelector(
                    AttributeSelectorFragment.AttributeType.Location,
                    getString(R.string.select_type_location),
                    false
                )
            }
        }

        // This is normally the first read of the inspection property, so the draft row is created
        // and inserted here.
        populateView()

        Analytics.logEvent(getString(R.string.ins_new_title), "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateInspectionBinding.inflate(inflater, container, false)
        // The layout's data binding sends row and button clicks to onClick through this handler.
        binding?.clickHandler = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorFieldList = ArrayList()
        maintenanceApplication = requireActivity().applicationContext as maintenanceApplication
        localization = com.garmerix.onesite.maintenance.maintenanceApplication.localization

        // The options menu with the cancel item is added only on tablets.
        if (isTablet()) {
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.inspection_new_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_cancel -> {
                close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Leaves the screen in one of three ways. On tablets the content frame is replaced by a new
     * InspectionsFragment, which gets the make-ready id unless that id is empty or "0". On phones
     * a non-empty make-ready id pops the back stack, and there "0" counts as set. Otherwise the
     * activity's back handling runs, but only while the fragment is attached.
     */
    private fun close() {
        if (isTablet()) {
            val manager = supportFragmentManager
            val inspectionsFragment = InspectionsFragment()
            inspectionsFragment.setDualPane(isTablet())

            manager?.let {
                if (mMRId != "" && mMRId != "0") {
                    inspectionsFragment.setForExtras(mMRId)
                }
                it.beginTransaction().replace(
                    R.id.inspections_content_frame,
                    inspectionsFragment,
                    InspectionsFragment.TAG
                )
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
            }
        } else if (mMRId.isNotEmpty()) {
            val fragmentManager = supportFragmentManager!!
            fragmentManager.popBackStack()
        } else if (activity != null) {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Months from the picker start at 0, hence the + 1. For example, monthOfYear 11 and dayOfMonth
     * 5 build "12/5/" followed by the year, which the MM/dd/yyyy pattern parses even without
     * leading zeros. If parsing fails, convertedDate stays null and that null is passed to the
     * chosen date setter.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        var date = "${monthOfYear + 1}/$dayOfMonth/$year"
        var convertedDate: Date? = null

        try {
            convertedDate = dateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Besides going onto the draft, the date is kept in a stored field so reBuildDate can give
        // the same date to the next draft.
        when (defaultDatePickerViewId) {
            SCHEDULE_DATE -> {
                this.inspection.setScheduleDate(convertedDate)
                this.storedScheduledDate = convertedDate
            }
            DUE_DATE -> {
                this.inspection.setDueDate(convertedDate)
                this.storedDueDate = convertedDate
            }
        }

        populateView()
    }

    // fields filled out by user
    var storedDueDate: Date? = null
    var storedScheduledDate: Date? = null
    /**
     * Assigned only in the checklist branch of attributeSelectorListener. reBuildTemplate reads
     * it, so a rebuild before a checklist has been picked throws for an uninitialized lateinit.
     */
    lateinit var storedOneSiteTemplate: OneSiteTemplate
    /**
     * Starts as a freshly built technician. reBuildTechnician copies it onto a draft only when
     * both its id and its workGroupId are non-null.
     */
    var storedOneSiteTechnician = OneSiteTechnician()
    /**
     * The current location selection. It holds OneSiteUnit, OneSiteAsset, OneSiteCommonArea or
     * OneSiteApartment objects to match locationType. The creation loops cast each element to that
     * type, and showAttributeSelector hands the list to the selector as the items already chosen.
     */
    private var multiselectedItems: ArrayList<Any>? = null

    /**
     * Kept apart from the draft so that each rebuilt draft gets the same note and frequency text.
     */
    var storedTechNote = ""
    var storedFrequencyNote = ""

    /**
     * Copies the stored note and frequency onto the current draft and stamps a creation date one
     * minute after the previous call. Example: with currentTimeNow at 10:00, three rebuilds stamp
     * 10:01, 10:02 and 10:03, so the drafts made in one batch get distinct, increasing creation
     * times.
     */
    private fun reBuildNotes() {
        this.inspection.setNotesToInspector(this.storedTechNote)
        this.inspection.setFrequency(this.storedFrequencyNote)
        currentTimeNow.add(Calendar.MINUTE, 1)
        val newDate = currentTimeNow.time
        Timber.d("newDate--> $newDate")

        this.inspection.setCreationDate(newDate)
    }

    /**
     * Reuses the dates the user picked, or today's date, which was stored when the first draft was
     * built.
     */
    private fun reBuildDate() {
        this.inspection.setScheduleDate(this.storedScheduledDate)
        this.inspection.setDueDate(this.storedDueDate)
    }

    /**
     * If either id is null, the new draft keeps technician id 0 from reBuildInspection, and
     * initTechnicianView shows 0 as any technician.
     */
    private fun reBuildTechnician() {
        if (storedOneSiteTechnician.id != null && storedOneSiteTechnician.workGroupId != null) {
            this.inspection.setTechnicianId(storedOneSiteTechnician.id)
            this.inspection.setWorkgroupId(storedOneSiteTechnician.workGroupId)
        }
    }

    /**
     * Repeats the template fields that the checklist branch of attributeSelectorListener sets. The
     * type lookup must find a row, because the !! throws when it returns null.
     */
    private fun reBuildTemplate() {
        this.inspection.setCheckListName(storedOneSiteTemplate.name)
        this.inspection.setTemplateId(storedOneSiteTemplate.id)
        this.inspection.setTemplateVersionId(storedOneSiteTemplate.version.toString())
        this.inspection.setIsPhotoRequiredOnFail(storedOneSiteTemplate.isPhotoRequiredOnFail)
        this.inspection.setIsResidentSignRequired(storedOneSiteTemplate.isResidentSignRequired)
        this.inspection.setIsCommentRequiredOnFail(storedOneSiteTemplate.isCommentRequiredOnFail)
        this.inspection.setIsTechnicianSignRequired(storedOneSiteTemplate.isTechnicianSignRequired)
        val oneSiteInspectionType = greenDaoHelper.getTemplateTypeById(
            storedOneSiteTemplate.typeId.toString()
        )
        this.inspection.type = oneSiteInspectionType!!.name
        this.inspection.templateTypeId = oneSiteInspectionType.id
    }

    /**
     * Builds the draft lazily on first read. Defaults include frequency "Once", technician 0,
     * percent complete 0 and local-only marking. A status looked up by id "8" is applied when that
     * lookup returns a row, and today's date is used for the schedule and due dates, which are
     * also copied into the stored fields. The row is inserted right away so the draft has a pk
     * before any area or status row points to it. With a make-ready id, the make-ready link, and
     * the unit when the make-ready record exists, are set after the insert, and the location row
     * loses its click listener.
     */
    private val inspection: OneSiteInspection
        get() {
            // get stored inspection
            if (mInspection == null) {
                mInspection = OneSiteInspection()
                this.mInspection!!.notesToInspector = ""
                this.mInspection!!.frequency = ""
                this.mInspection!!.markedForSync = false
                this.mInspection!!.propertyManagmentCompanyPk =
                    SessionService.getPropertyManagmentCompanyPK()
                this.mInspection!!.siteId = SessionService.getCurrentSiteId()
                this.mInspection!!.percentComplete = 0.0
                this.mInspection!!.frequency = "Once"
                this.mInspection!!.setMarkedLocalOnly(true)
                this.mInspection!!.setCreationDate(Date())
                this.mInspection!!.siteId = SessionService.getCurrentSiteId()
                this.mInspection!!.setTechnicianId(0L)
                val oneSiteInspectionStatus = greenDaoHelper.getInspectionStatusById("8")

                if (oneSiteInspectionStatus != null) {
                    mInspection!!.status = oneSiteInspectionStatus.name
                    mInspection!!.statusId = oneSiteInspectionStatus.id.toLong()
                }

                this.mInspection!!.scheduleDate = Date()
                this.mInspection!!.dueDate = Date()
                this.storedScheduledDate = this.mInspection!!.scheduleDate
                this.storedDueDate = this.mInspection!!.dueDate
                this.mInspection!!.pk =
                    DBSessionService.getSession().insert(this.mInspection)
                if (mMRId.isNotEmpty() && mMRId != "0") {
                    this.mInspection!!.makeReadyId = mMRId.toLong()
                    this.mInspection!!.isMakeReady = true
                    val oneSiteMakeReady = greenDaoHelper.getMakeReadyById(mMRId)
                    if (oneSiteMakeReady != null) {
                        this.mInspection!!.unitId = oneSiteMakeReady.unitId
                        binding?.locationView?.setOnClickListener(null)
                    }
                }
            }
            return mInspection!!
        }

    /**
     * Starts a fresh draft after a record has been saved, using the same defaults as the
     * inspection getter and inserting it at once for a new pk. Unlike the getter, it leaves the
     * stored fields untouched and then reapplies them in the order notes, template, technician and
     * dates, so each record of a batch carries the same user choices. The creation date set here
     * is then overwritten by reBuildNotes.
     */
    private fun reBuildInspection() {
        mInspection = OneSiteInspection()
        this.mInspection!!.notesToInspector = ""
        this.mInspection!!.frequency = ""
        this.mInspection!!.markedForSync = false
        this.mInspection!!.propertyManagmentCompanyPk =
            SessionService.getPropertyManagmentCompanyPK()
        this.mInspection!!.siteId = SessionService.getCurrentSiteId()
        this.mInspection!!.percentComplete = 0.0
        this.mInspection!!.frequency = "Once"
        this.mInspection!!.setMarkedLocalOnly(true)
        this.mInspection!!.setCreationDate(Date())
        this.mInspection!!.siteId = SessionService.getCurrentSiteId()
        this.mInspection!!.setTechnicianId(0L)
        val oneSiteInspectionStatus = greenDaoHelper.getInspectionStatusById("8")

        if (oneSiteInspectionStatus != null) {
            mInspection!!.status = oneSiteInspectionStatus.name
            mInspection!!.statusId = oneSiteInspectionStatus.id.toLong()
        }

        this.mInspection!!.scheduleDate = Date()
        this.mInspection!!.dueDate = Date()
        this.mInspection!!.pk = DBSessionService.getSession().insert(this.mInspection)
        if (mMRId.isNotEmpty() && mMRId != "0") {
            this.mInspection!!.makeReadyId = mMRId.toLong()
            this.mInspection!!.isMakeReady = true
            val oneSiteMakeReady = greenDaoHelper.getMakeReadyById(mMRId)
            if (oneSiteMakeReady != null) {
                this.mInspection!!.unitId = oneSiteMakeReady.unitId
                binding?.locationView?.setOnClickListener(null)
            }
        }

        reBuildNotes()
        reBuildTemplate()

        reBuildTechnician()

        reBuildDate()
    }

    /**
     * An error is kept as the localized field label, the same text setDetailInfoView later
     * receives as its title, so the two lookups match. The contains check keeps each label in the
     * list at most once.
     */
    private fun addInvalidField(fieldName: Int) {
        val field = requireActivity().getString(fieldName)

        if (!errorFieldList!!.contains(field)) {
            errorFieldList!!.add(field)
        }
    }

    // Checks that if it is a valid field to create a inspection
    // if its not it will populate a message on screen
    private val isFieldsValid: Boolean
        get() {
            // Reading this property has side effects. It repaints every row, which turns error
            // labels orange, and toggles the error message and both buttons. While the message
            // shows, both buttons stay hidden until a selector result makes them visible again.
            populateView()
            if (errorFieldList!!.size == 0) {
                binding.fieldErrorMessage.visibility = View.INVISIBLE
                binding.newInspectionButton.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.VISIBLE
                return true
            }
            binding.fieldErrorMessage.visibility = View.VISIBLE
            binding.newInspectionButton.visibility = View.INVISIBLE
            binding.cancelButton.visibility = View.INVISIBLE
            return false
        }

    /**
     * Called when a selector supplies the matching value. A label that is not in the list is
     * ignored.
     */
    private fun removeInvalidField(fieldName: Int) {
        val field = requireActivity().getString(fieldName)
        if (errorFieldList!!.contains(field)) {
            errorFieldList!!.remove(field)
        }
    }

    /**
     * Unit batch path. createInspection calls it after its own 1000 ms delay, so sync begins about
     * 4000 ms after the tap.
     */
    private fun postMultiUnit() {
        initUnitCreation()
        // The records are written before this delay starts, and only sync and close wait the 3000
        // ms. The hosting activity must be a SyncActivity, or the cast throws. If the fragment is
        // detached when the delay ends, sync and close are skipped.
        Handler().postDelayed({
            val activity = activity as SyncActivity? ?: return@postDelayed
            activity!!.startSync(SyncService.SyncType.Inspection, false)
            close()
        }, 3000)

    }

    /**
     * For each selected unit, the current draft gets the unit id and receives the template's
     * areas, items and statuses. It is then marked for sync and no longer local only, saved with
     * update(), and replaced by a new draft. Example: three units give three saved records plus a
     * fourth draft left in mInspection, still marked local only. A null or empty selection writes
     * nothing.
     */
    private fun initUnitCreation() {
        if (multiselectedItems.isNotNullorEmpty()) {

            for (i in 0..multiselectedItems!!.size - 1) {
                val unit = multiselectedItems!![i] as OneSiteUnit
                this.inspection.setUnitId(unit.unitId)

                createAreaAndItemsFromTemplate()

                inspection.setMarkedForSync(true)
                inspection.setMarkedLocalOnly(false)
                inspection.update()
                reBuildInspection()
            }

        }
    }

    /**
     * Asset batch path. It follows the same write-then-wait steps as postMultiUnit.
     */
    private fun postMultiAsset() {
        initAssetCreation()
        Handler().postDelayed({
            val activity = activity as SyncActivity? ?: return@postDelayed
            activity!!.startSync(SyncService.SyncType.Inspection, false)
            close()
        }, 3000)

    }

    /**
     * Works like initUnitCreation, but each draft gets the asset id as text and the asset's common
     * area id. The unit id is set only when the asset's unitId text is non-empty, and that text
     * must parse as a Long, or toLong throws NumberFormatException.
     */
    private fun initAssetCreation() {
        if (multiselectedItems.isNotNullorEmpty()) {

            for (i in 0..multiselectedItems!!.size - 1) {
                val asset = multiselectedItems!![i] as OneSiteAsset
                this.inspection.setAssetId(asset.id.toString())
                this.inspection.setCommonAreaId(asset.commonAreaId)
                if (asset.unitId.isNotEmpty()) {
                    this.inspection.unitId = asset.unitId.toLong()
                }
                createAreaAndItemsFromTemplate()

                inspection.setMarkedForSync(true)
                inspection.setMarkedLocalOnly(false)
                inspection.update()
                reBuildInspection()
            }

        }
    }

    /**
     * Common-area batch path, with the same write-then-wait steps as postMultiUnit.
     */
    private fun postMultiCommonArea() {
        initCommonAreaCreation()
        Handler().postDelayed({
            val activity = activity as SyncActivity? ?: return@postDelayed
            activity!!.startSync(SyncService.SyncType.Inspection, false)
            close()
        }, 3000)

    }

    /**
     * Each draft gets the common area id, and its description becomes the location text. This loop
     * checks only for null, but an empty list gives an empty range and writes nothing.
     */
    private fun initCommonAreaCreation() {
        if (multiselectedItems != null) {
            for (i in 0..multiselectedItems!!.size - 1) {
                val commonArea = multiselectedItems!![i] as OneSiteCommonArea
                this.inspection.setCommonAreaId(commonArea.id)
                this.inspection.location = commonArea.description

                createAreaAndItemsFromTemplate()

                inspection.setMarkedForSync(true)
                inspection.setMarkedLocalOnly(false)
                inspection.update()
                reBuildInspection()
            }
        }
    }

    /**
     * Truncates a date to local midnight so dates are compared by calendar day only. Example: a
     * schedule at 18:00 and a due time at 09:00 on the same day both truncate to that midnight,
     * the difference is 0 and the dates pass. A schedule one day after the due date gives a
     * positive difference and the error toast.
     */
    private fun startOfDay(date: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Shows the sync notice and removes both buttons, so the batch can't be started a second time
     * while its delays run.
     */
    private fun initSync() {
        binding.textViewSyncInProgress.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.GONE
        binding.newInspectionButton.visibility = View.GONE
    }

    /**
     * Validates and saves the form. A missing location or checklist is first recorded in
     * errorFieldList. The date order is checked next, and only if it passes does isFieldsValid
     * repaint and decide. When the dates are out of order, only the toast appears and the error
     * labels are not repainted. On success the batch is dispatched by locationType, analytics is
     * logged, and an offline notice is shown when both network checks report false.
     */
    private fun createInspection() {
        if (multiselectedItems == null || multiselectedItems!!.isEmpty()) {
            addInvalidField(R.string.ins_new_location)
        }

        if (this.inspection.getTemplateId() == null) {
            addInvalidField(R.string.ins_new_checklist)
        }

        // check due and schedule date is valid
        if (startOfDay(this.inspection.scheduleDate) - startOfDay(this.inspection.dueDate) > 0) {
            // show alert schedule and due dates
            Toast.makeText(
                appContext,
                getString(R.string.ins_new_schedule_date_due_date_error_message),
                Toast.LENGTH_LONG
            ).show()
        } else if (isFieldsValid) {
            // The Unit, Asset and CommonArea batches run after a 1000 ms delay, and initSync has
            // already hidden the buttons by then.
            when (locationType) {
                "Asset" -> {
                    initSync()
                    Handler().postDelayed({ postMultiAsset() }, 1000)
                }
                "Unit" -> {
                    initSync()
                    Handler().postDelayed({ postMultiUnit() }, 1000)
                }
                "CommonArea" -> {
                    initSync()
                    Handler().postDelayed({ postMultiCommonArea() }, 1000)
                }
                "Apartment" -> {
                    // The apartment path runs at once, without either delay, and uses only the
                    // first selected item. The hosting activity must be a SyncActivity for the
                    // sync call.
                    multiselectedItems?.let {
                        val oneSiteApartment = it[0] as OneSiteApartment
                        this.inspection.setApartmentId(oneSiteApartment.id)
                        createAreaAndItemsFromTemplate()

                        inspection.setMarkedForSync(true)
                        inspection.setMarkedLocalOnly(false)
                        inspection.update()
                        val activity = activity as SyncActivity?
                        activity!!.startSync(SyncService.SyncType.Inspection, false)
                        close()
                    }
                }
            }

            // These steps run as soon as the switch returns, before any delayed batch has written
            // its records.
            Analytics.logEvent("Successfully create inspection", "")
            if (!NetworkService.isConnected() && !NetworkService.isNetworkAvailable()) {
                Toast.makeText(
                    appContext,
                    getString(R.string.ins_new_offline),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    // Initiates the DatePicker dialog
    private fun initDatePicker(typeID: Int, title: String) {
        // Must be set before the dialog opens, because onDateSet reads it when the picked date
        // comes back.
        defaultDatePickerViewId = typeID
        val datePickerDialog = RPDatePicker(
            this,
            title,
            activity,
            supportFragmentManager
        )
        datePickerDialog.setMinDateRequired(true)
        datePickerDialog.show()
    }

    /**
     * Receives text back from NoteFragment. Type NOTE_TO_INSPECTOR sets the note and
     * FREQUENCY_NOTE sets the frequency, each both on the draft and in the stored field used for
     * rebuilt drafts. A null or any other type only repaints.
     */
    private val noteListener: NoteListener = NoteListener { note: String, type: Int? ->
         if (type != null && type == NOTE_TO_INSPECTOR) {
            storedTechNote = note
            inspection.setNotesToInspector(note)
        } else if (type != null && type == FREQUENCY_NOTE) {
                storedFrequencyNote = note
                inspection.setFrequency(note)
        }
        populateView()
    }

    /**
     * Opens NoteFragment with the draft's current note and NOTES_LENGTH as its box length. On
     * tablets it replaces the detail pane without a back stack entry. On phones it replaces the
     * list frame for make-ready inspections, or the content frame otherwise, and adds a back stack
     * entry so Back returns to this form.
     */
    private fun initNoteToInspection() {
        val fragmentManager = supportFragmentManager!!
        val selectFragment = NoteFragment()
        selectFragment.setType(NOTE_TO_INSPECTOR)
        selectFragment.setNote(this.inspection.getNotesToInspector())
        selectFragment.setListener(noteListener)
        selectFragment.setDualPane(isTablet())
        selectFragment.setTitle(resources.getString(R.string.drawer_title_inspection))
        selectFragment.setLengthForEditBox(NOTES_LENGTH)

        val fragmentTransaction = fragmentManager.beginTransaction()
        // check if on tablet
        if (isTablet()) {
            fragmentTransaction.replace(
                R.id.inspection_detail_content_frame,
                selectFragment,
                NoteFragment.TAG
            )
        } else {
            fragmentTransaction.replace(
                if (mMRId != "" && mMRId != "0") R.id.inspections_list_frame else R.id.inspections_content_frame,
                selectFragment,
                NoteFragment.TAG
            )
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        if (!isTablet()) {
            fragmentTransaction.addToBackStack(NoteFragment.TAG)
        }
        fragmentTransaction.commit()
    }

    /**
     * Starts the two-step location choice. Picking a location type in the listener's Location
     * branch then opens the matching item selector.
     */
    private fun initSelectLocation() {
        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.Location,
            getString(R.string.select_type_location),
            false
        )
    }

    private fun initCheckList() {
        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.CheckList,
            getString(R.string.select_template),
            false
        )
    }

    private fun initTechnician() {
        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.Technician,
            getString(R.string.select_a_technician),
            false
        )
    }

    /**
     * Receives every selector result. The type of item depends on attributeType: a template for
     * CheckList, a technician, a location type, a list for Unit, Asset and CommonArea, and a
     * single apartment. After any branch the rows are repainted, the error message is hidden and
     * both buttons are shown again, even if required fields are still missing, because
     * createInspection checks them again.
     */
    private val attributeSelectorListener: AttributeSelectorListener = object : AttributeSelectorListener {
            override fun itemSelected(attributeType: AttributeType, item: Any) {
                when (attributeType) {
                    AttributeType.CheckList -> {
                        // The template is kept in storedOneSiteTemplate for reBuildTemplate, and
                        // its flags are copied onto the draft. The type lookup must succeed,
                        // because the !! throws otherwise.
                        val oneSiteTemplate = item as OneSiteTemplate
                        storedOneSiteTemplate = oneSiteTemplate
                        inspection.setCheckListName(oneSiteTemplate.name)
                        inspection.setTemplateId(oneSiteTemplate.id)
                        inspection.setTemplateVersionId(
                            oneSiteTemplate.version.toString()
                        )
                        inspection.setIsPhotoRequiredOnFail(oneSiteTemplate.isPhotoRequiredOnFail)
                        inspection.setIsResidentSignRequired(oneSiteTemplate.isResidentSignRequired)
                        inspection.setIsCommentRequiredOnFail(
                            oneSiteTemplate.isCommentRequiredOnFail
                        )
                        inspection.setIsTechnicianSignRequired(
                            oneSiteTemplate.isTechnicianSignRequired
                        )
                        val oneSiteInspectionType = greenDaoHelper.getTemplateTypeById(
                            oneSiteTemplate.typeId.toString()
                        )!!
                        inspection.type = oneSiteInspectionType.name
                        inspection.templateTypeId = oneSiteInspectionType.id
                        // apartment type checklist
                        if (oneSiteInspectionType.id == APARTMENTTEMPLATETYPE) {
                            // For a matching type the notes row is disabled and the draft's note
                            // is cleared. Any other type enables the row again.
                            binding!!.notesView.isEnabled = false
                            inspection.setNotesToInspector("")
                        } else {
                            binding!!.notesView.isEnabled = true
                        }

                        removeInvalidField(R.string.ins_new_checklist)
                    }
                    AttributeType.Technician -> {
                        val oneSiteTechnician = item as OneSiteTechnician
                        storedOneSiteTechnician = oneSiteTechnician
                        // Picking the entry named "All Technician" clears the technician id, which
                        // initTechnicianView shows as any technician. The workgroup is left as it
                        // was.
                        if (oneSiteTechnician.name == "All Technician") {
                            inspection.setTechnicianId(null)
                        } else {
                            inspection.setTechnicianId(oneSiteTechnician.id)
                            inspection.setWorkgroupId(oneSiteTechnician.workGroupId)
                        }
                    }
                    AttributeType.Location -> {
                        // A new location type resets every location id on the draft and the
                        // current selection before the next selector opens, so ids of one kind are
                        // not kept alongside another.
                        inspection.setUnitId(null)
                        inspection.setAssetId(null)
                        inspection.setCommonAreaId(null)
                        inspection.setApartmentId(null)
                        inspection.setLocation("")
                        multiselectedItems?.clear()
                        val oneSiteLocationType = item as OneSiteLocationType
                        // Names are matched exactly, except Apartment, which ignores case. An
                        // unknown name opens nothing.
                        if (oneSiteLocationType.name == "Unit") {
                            selectUnitListener.onClick(null)
                        } else if (oneSiteLocationType.name == "Asset") {
                            selectAssetListener.onClick(null)
                        }
                        else if (oneSiteLocationType.name == "Common Area") {
                            selectCommonAreaListener.onClick(null)
                        }
                        else if (oneSiteLocationType.name.equals("Apartment", ignoreCase = true)) {
                            selectApartmentListener.onClick(null)
                        }
                    }
                    AttributeType.Unit -> {
                        // Rebuilds locationId from the chosen units and sets locationType. An
                        // empty list leaves locationType unchanged and the selection empty, so
                        // createInspection adds the location error back.
                        val unit = item as List<OneSiteUnit>
                        val selectedElements = mutableListOf<Any>()
                        locationId.clear()
                        multipleInspection = ArrayList()
                        for (i in 0..unit.size - 1) {
                            val oneSiteUnit = unit[i]
                            val inspection = OneSiteInspection()
                            selectedElements.add(oneSiteUnit)
                            locationId.add(oneSiteUnit.unitId)
                            locationType = "Unit"
                            inspection.setUnitId(oneSiteUnit.unitId)
                            inspection.setTemplateId(null)
                            inspection.setCheckListName(null)
                            inspection.setTemplateVersionId("")
                            inspection.setType(null)
                            multipleInspection.add(inspection)
                        }
                        multiselectedItems = ArrayList(selectedElements)
                        removeInvalidField(R.string.ins_new_location)
                    }
                    AttributeType.Asset -> {
                        val asset = item as List<OneSiteAsset>
                        val selectedElements = mutableListOf<Any>()
                        locationId.clear()
                        multipleInspection = ArrayList()
                        for (i in 0..asset.size - 1) {
                            val oneSiteAsset = asset[i]
                            val inspection = OneSiteInspection()
                            selectedElements.add(oneSiteAsset)
                            locationId.add(oneSiteAsset.id)
                            locationType = "Asset"
                            inspection.setAssetId(oneSiteAsset.id.toString())
                            inspection.setCheckListName("")
                            inspection.setTemplateId(null)
                            inspection.setCheckListName(null)
                            inspection.setTemplateVersionId("")
                            inspection.setType(null)

                            if (oneSiteAsset.unitId.isNotEmpty()) {
                                inspection.setUnitId(oneSiteAsset.unitId.toLong())
                            }
                            inspection.setCommonAreaId(oneSiteAsset.commonAreaId)
                            multipleInspection.add(inspection)
                        }
                        multiselectedItems = ArrayList(selectedElements)

                        removeInvalidField(R.string.ins_new_location)
                    }

                    AttributeType.CommonArea -> {
                        val commonArea = item as List<OneSiteCommonArea>
                        val selectedElements = mutableListOf<Any>()
                        // Common-area ids are strings, so they are collected in locationIdString.
                        locationIdString.clear()
                        multipleInspection = ArrayList()
                        for (i in 0..commonArea.size - 1) {
                            val oneSiteCommonArea = commonArea[i]
                            val inspection = OneSiteInspection()
                            selectedElements.add(oneSiteCommonArea)
                            locationIdString.add(oneSiteCommonArea.id)
                            locationType = "CommonArea"
                            inspection.setCommonAreaId(oneSiteCommonArea.id)
                            inspection.setLocation(oneSiteCommonArea.description)
                            inspection.setTemplateId(null)
                            inspection.setCheckListName(null)
                            inspection.setTemplateVersionId("")
                            inspection.setType(null)
                            multipleInspection.add(inspection)
                        }
                        multiselectedItems = ArrayList(selectedElements)

                        removeInvalidField(R.string.ins_new_location)
                    }

                    AttributeType.Apartment -> {
                        val selectedElements = mutableListOf<Any>()
                        locationId.clear()
                        multipleInspection = ArrayList()

                        // Apartment selection is single choice, so item is one OneSiteApartment
                        // rather than a list.
                        val oneSiteApartment = item as OneSiteApartment
                        val inspection = OneSiteInspection()
                        selectedElements.add(oneSiteApartment)
                        locationId.add(oneSiteApartment.id)
                        locationType = "Apartment"
                        multipleInspection.add(inspection)
                        multiselectedItems = ArrayList(selectedElements)

                        removeInvalidField(R.string.ins_new_location)
                    }

                    else -> {
                    }

                }
                populateView()
                binding.fieldErrorMessage.visibility = View.INVISIBLE
                binding.newInspectionButton.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.VISIBLE
            }

            override fun completedStatusChanged(completionStatus: Boolean) {}
            override fun completionNoteAdded(note: String) {}
        }

    /**
     * Opens the unit selector with multi-select on. The Location branch triggers it with a null
     * view.
     */
    private val selectUnitListener = View.OnClickListener {
        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.Unit,
            getString(R.string.select_unit),
            true
        )
    }

    private val selectAssetListener: View.OnClickListener = View.OnClickListener {
        showAttributeSelector(
                AttributeSelectorFragment.AttributeType.Asset,
                getString(R.string.select_asset),
                true
        )
    }

    /**
     * Apartment selection uses single select, which matches the one-item Apartment branch.
     */
    private val selectApartmentListener: View.OnClickListener = View.OnClickListener {
        showAttributeSelector(
            AttributeSelectorFragment.AttributeType.Apartment,
            getString(R.string.sr_new_apartment_placeholder),
            false
        )
    }


    private val selectCommonAreaListener: View.OnClickListener = View.OnClickListener {
        showAttributeSelector(
                AttributeSelectorFragment.AttributeType.CommonArea,
                getString(R.string.select_common_area),
                true
        )
    }

    /**
     * Copies the draft's template into database rows tied to that draft. Each response status is
     * copied with sequence numbers 0, 1, 2 in lookup order. Each template area becomes an
     * inspection area, and under each area its template items are copied with empty notes and
     * status. Rows are written with insertOrReplace. Each area is inserted before its items,
     * because the items take the area's new pk as inspectionAreaPk.
     */
    private fun createAreaAndItemsFromTemplate() {
        val oneSiteTemplate = greenDaoHelper.getTemplateById(
            this.inspection.getTemplateId())

        val areaDao = DBSessionService.getSession().oneSiteInspectionAreaDao
        val itemDao = DBSessionService.getSession().oneSiteInspectionAreaItemDao
        val respStatusDao = DBSessionService.getSession().oneSiteInspectionResponseStatusDao
        var order = 0
        for (oneSiteTemplateResponseStatus in greenDaoHelper.gettemplateResponseStatusByTemplateId(
            oneSiteTemplate?.id
        )) {
            val status = OneSiteInspectionResponseStatus()
            status.inspectionResponseStatusPk = this.inspection.getPk()
            status.inspectionId = this.inspection.getId()
            status.name = oneSiteTemplateResponseStatus.name
            status.id = oneSiteTemplateResponseStatus.id
            // order++ yields the old value, so the first status gets sequence 0 and the second
            // gets 1.
            status.sequence = order++
            status.color = oneSiteTemplateResponseStatus.color
            status.pk = respStatusDao.insertOrReplace(status)
        }

        for (oneSiteTemplateArea in greenDaoHelper.getTemplateAreasbyTempletId(
            oneSiteTemplate?.id
        )) {
            val oneSiteInspectionArea = OneSiteInspectionArea()
            oneSiteInspectionArea.inspectionPk = this.inspection.getPk()
            oneSiteInspectionArea.name = oneSiteTemplateArea.name
            oneSiteInspectionArea.order = oneSiteTemplateArea.order
            oneSiteInspectionArea.enabled = oneSiteTemplateArea.enabled
            oneSiteInspectionArea.sectionTemplateId = oneSiteTemplateArea.sectionTemplateId
            oneSiteInspectionArea.propertyManagmentCompanyPk =
                SessionService.getPropertyManagmentCompanyPK()

            oneSiteInspectionArea.pk = areaDao.insertOrReplace(oneSiteInspectionArea)
            // orEmpty treats a null item list as empty, so an area without items is still stored.
            for (oneSiteTemplateAreaItem in greenDaoHelper.getTemplateAreaItemsbyTempletId(
                oneSiteTemplate?.id,
                oneSiteTemplateArea.sectionTemplateId
            ).orEmpty()
            ) {
                val oneSiteInspectionAreaItem = OneSiteInspectionAreaItem()
                oneSiteInspectionAreaItem.inspectionAreaPk = oneSiteInspectionArea.pk
                oneSiteInspectionAreaItem.name = oneSiteTemplateAreaItem.name
                oneSiteInspectionAreaItem.order = oneSiteTemplateAreaItem.order
                oneSiteInspectionAreaItem.enabled = oneSiteTemplateAreaItem.enabled
                oneSiteInspectionAreaItem.itemTemplateId = oneSiteTemplateAreaItem.itemTemplateId
                oneSiteInspectionAreaItem.notes = ""
                oneSiteInspectionAreaItem.propertyManagmentCompanyPk =
                    SessionService.getPropertyManagmentCompanyPK()
                oneSiteInspectionAreaItem.statusId = ""
                oneSiteInspectionAreaItem.pk = itemDao.insertOrReplace(oneSiteInspectionAreaItem)
            }
        }
        this.inspection.resetAreas()


    }

    // Initiates the Attribute dialog
    private fun showAttributeSelector(
        attributeType: AttributeType,
        title: String,
        isMultiSelect: Boolean
    ) {
        // Every selector reports to attributeSelectorListener and receives the current draft.
        val fragmentManager = supportFragmentManager!!
        val selectFragment =
            AttributeSelectorFragment.newInstance(title)
        selectFragment.attributeType = attributeType
        selectFragment.setListener(attributeSelectorListener)
        selectFragment.setPredicate(null)
        selectFragment.setIsFromMultiInspection(true)
        selectFragment.setMultiSelect(isMultiSelect)
        // The current selection may still be null here if no location has been picked yet.
        selectFragment.setSelectedItems(multiselectedItems)
        selectFragment.setBackPressClose(true)
        selectFragment.setDualPane(isTablet())
        selectFragment.setInspection(this.inspection)

        val fragmentTransaction = fragmentManager.beginTransaction()
        // Phones show the selector as a dialog through show(), which commits that transaction
        // itself. Tablets instead put it full screen in the detail pane with the inspection title
        // and a fade, and commit the transaction below.
        if (!isTablet()) {
            selectFragment.show(fragmentTransaction, "")
        }

        if (isTablet()) {
            selectFragment.setFullScreenFragment(true)
            val filterTitle = resources.getString(R.string.drawer_title_inspection)
            selectFragment.setTitle(filterTitle)
        }

        // check if on tablet
        if (isTablet()) {
            fragmentTransaction.replace(
                R.id.inspection_detail_content_frame,
                selectFragment,
                AttributeSelectorFragment.TAG
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            fragmentTransaction.commit()
        }
    }


    /**
     * Fills one row with its label, value and hint. The label is orange when its text is in
     * errorFieldList and silver otherwise. Any exception, such as a row without the expected
     * TextViews, is logged through EventLogger instead of being thrown, so one bad row doesn't
     * stop populateView.
     */
    private fun setDetailInfoView(
        container: View,
        title: String,
        detail: String,
        detailHint: String
    ) {
        try {
            val labelView = container.findViewById<TextView>(R.id.list_item_label)
            val detailView = container.findViewById<TextView>(R.id.list_item_info)
            labelView.text = title
            detailView.text = detail
            detailView.hint = detailHint
            if (errorFieldList!!.contains(title)) {
                labelView.setTextColor(ContextCompat.getColor(requireContext(), R.color.light_orange))
                } else {
                labelView.setTextColor(ContextCompat.getColor(requireContext(), R.color.silver_dark))
                }
            } catch (exc: Exception) {
                EventLogger.sharedInstance().logEvent(activity, exc.message, exc, null)
                }
            }

    /**
     * Appends the template's floor plan name on a new line when it is set. The template must be
     * found by the draft's template id, because the !! throws otherwise. initCheckListView calls
     * this only when a checklist name is present.
     */
    private fun displayChecklistName(): String {
        val oneSiteTemplate = greenDaoHelper.getTemplateById(
                this.inspection.getTemplateId())

        var checkListName = this.inspection.getCheckListName()

        if(oneSiteTemplate!!.floorPlanName!=null && oneSiteTemplate!!.floorPlanName.isNotEmpty())   {
           checkListName += " \n " + oneSiteTemplate!!.floorPlanName
        }

        return checkListName
    }

    /**
     * Repaints every row from the draft. Reading inspection first makes sure the draft exists, and
     * on the first call this creates and inserts it. Dates use the short format of the
     * localization's locale.
     */
    private fun populateView() {
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, localization!!.locale)

        // initialize stored inspection
        this.inspection

        // InspectionUtils builds the location summary from locationType and both id lists.
        setDetailInfoView(binding.locationView, getString(R.string.ins_new_location), InspectionUtils.getMultiInspectionLocationInfo(locationType, locationId, locationIdString, greenDaoHelper), getString(R.string.ins_new_location_placeholder))


        initScheduledDateView(dateFormat)

        initCheckListView()

        initTechnicianView()

        initDueDateView(dateFormat)


        setDetailInfoView(
            binding.notesView,
            getString(R.string.ins_detail_notes),
            this.inspection.getNotesToInspector(),
            getString(R.string.ins_new_notes_placeholder)
        )
    }

    private fun initScheduledDateView(dateFormat: DateFormat) {
        if (this.inspection.getScheduleDate() != null) {
            setDetailInfoView(
                binding.scheduledDateView,
                getString(R.string.ins_new_scheduled_date),
                dateFormat.format(this.inspection.getScheduleDate()),
                ""
            )
        } else {
            setDetailInfoView(
                binding.scheduledDateView,
                getString(R.string.ins_new_scheduled_date),
                "",
                ""
            )
        }
    }

    private fun initCheckListView() {
        if (this.inspection.getCheckListName() != null && this.inspection.getCheckListName() != "") {
            setDetailInfoView(
                binding.checklistView,
                getString(R.string.ins_new_checklist),
                displayChecklistName(),
                getString(R.string.ins_new_checklist_placeholder)
            )
        } else {
            setDetailInfoView(
                binding.checklistView,
                getString(R.string.ins_new_checklist),
                "",
                getString(R.string.ins_new_checklist_placeholder)
            )
        }
    }

    /**
     * A null or non-positive technician id, such as the default 0, shows the any-technician text
     * in red italics, overriding the color set by setDetailInfoView. Otherwise the technician's
     * name is looked up and shown in normal style, and that lookup must succeed because of the !!.
     */
    private fun initTechnicianView() {
        val technicianTextView : TextView = binding.assignedtoView.findViewById(R.id.list_item_info)
        if (this.inspection.getTechnicianId() == null || this.inspection.getTechnicianId()!! <= 0) {
            setDetailInfoView(
                binding.assignedtoView,
                getString(R.string.ins_new_assigned_to),
                getString(R.string.any_technician),
                getString(R.string.ins_new_assigned_to_placeholder)
            )
            technicianTextView.text = getString(R.string.any_technician)
            technicianTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            technicianTextView.setTypeface(null, Typeface.ITALIC)
        } else {
            val oneSiteTech = greenDaoHelper.getTechnicianById(
                this.inspection.getTechnicianId())
            setDetailInfoView(
                binding.assignedtoView,
                getString(R.string.ins_new_assigned_to),
                oneSiteTech!!.name,
                getString(R.string.ins_new_assigned_to_placeholder)
            )

            technicianTextView.setTypeface(null, Typeface.NORMAL)
            technicianTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.list_title))
        }
    }

    private fun initDueDateView(dateFormat: DateFormat) {
        if (this.inspection.getDueDate() != null) {
            setDetailInfoView(
                binding.dueByView,
                getString(R.string.ins_new_due_by),
                dateFormat.format(this.inspection.getDueDate()),
                ""
            )
        } else {
            setDetailInfoView(binding.dueByView, getString(R.string.ins_new_due_by), "", "")
        }
    }


    /**
     * Routes taps on the form rows and buttons that arrive through the binding's clickHandler. Ids
     * not listed here are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.checklist_view -> {
                initCheckList()
            }
            R.id.scheduledDateView -> {
                val dateTitleForSchedule = getString(R.string.choose_schedule_date)
                initDatePicker(SCHEDULE_DATE, dateTitleForSchedule)
            }
            R.id.dueByView -> {
                val dateTitleForDueBy = getString(R.string.choose_due_date)
                initDatePicker(DUE_DATE, dateTitleForDueBy)
            }
            R.id.locationView -> {
                initSelectLocation()
            }

            R.id.assignedtoView -> {
                initTechnician()
            }
            R.id.notesView -> {
                initNoteToInspection()
            }

            R.id.new_inspection_button -> {
                createInspection()
            }
            R.id.cancel_button -> {
                close()
            }
        }
    }

    /**
     * A null id is ignored and the previous value is kept. The id must arrive before the first
     * draft is built in onResume, because the getter applies the make-ready link only at that
     * point.
     */
    fun setMRID(mrId: String?) {
        if (mrId != null) {
            mMRId = mrId
        }
    }

    /**
     * Passes the value on to the base class and keeps its own copy in the backing field.
     */
    override var dualPane = false
        set(value) {
            super.dualPane = value
            field = value
        }
}
