package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.analytics.FirebaseAnalytics
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.PartAdded
import com.garmerix.onesite.maintenance.getGreenDaoHelper
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.models.OneSiteActionDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.squareup.otto.Subscribe
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.greenrobot.greendao.query.WhereCondition

class WorkOrderTimeWorkedFragment : BaseFragment(),
        TextWatcher,
        OnBackPressed,
        DatePickerDialog.OnDateSetListener,
        WorkOrderRequired {

    private var mOneSiteWorkLog: OneSiteWorkLog? = null
    private lateinit var saveButton: Button
    private var mMarkedSwitch: Switch? = null

    private var mAttributeFrameLayout: RelativeLayout? = null
    private var mAttributeFrameLayoutContainerId: Int = 0

    private var waitingForResult = false

    private val NOTES_LENGTH = 1000
    private var COMPLETION_NOTE = 5
    private val SERVICE_COMMENT = 6

    private var errorFieldList: ArrayList<String>? = ArrayList()

    /**
     * On-call changes are written with update() at once, while the bill-resident listeners only
     * change the in-memory log.
     */
    private val mOnCallCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        mOneSiteWorkLog?.setOnCall(isChecked)
        mOneSiteWorkLog?.update()
        populateView()
    }

    private val mBillResidentClickListener = View.OnClickListener { view ->
        if (view is Switch) {
            mOneSiteWorkLog?.setBillResident(view.isChecked)
            if (!mOneSiteWorkLog?.billResident.isTrue()) {
                mOneSiteWorkLog?.setTransactionCode(null)
            }
            populateView()
        }
    }

    private val mBillResidentCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        mOneSiteWorkLog?.setBillResident(isChecked)
        // Turning billing off clears the transaction code, since a code only applies when the
        // resident is billed.
        if (!isChecked) {
            mOneSiteWorkLog?.setTransactionCode(null)
        }
        populateView()
    }

    private val mMarkCompletedOnClickListener = View.OnClickListener { markCompleted() }

    /**
     * Only checking the switch runs markCompleted; unchecking just restores the plain save label.
     */
    private val mMarkCompletedCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            saveButton.text = getString(R.string.save_complete_time)
            markCompleted()
        } else {
            saveButton.text = getString(R.string.save_time)
        }
    }

    private val mServiceActionListener = View.OnClickListener {
        // Restrict the actions to the problem item of the work order's issue, if it has one
        var condition: WhereCondition.PropertyCondition? = null
        // Only a non-empty issue id narrows the list, to actions whose ProblemItemId equals that
        // issue's item id; without one every action is offered.
        if (workOrder.issueId != null && workOrder.issueId.isNotEmpty()) {
            val issue = getGreenDaoHelper().getIssueById(workOrder.issueId)
            condition = WhereCondition.PropertyCondition(OneSiteActionDao.Properties.ProblemItemId,
                    String.format(" = \"%s\"", issue?.itemId))
        }
        showAttributeSelector(AttributeSelectorFragment.AttributeType.Action, getString(R.string.select_action), condition)
    }

    private val mTransactionListener = View.OnClickListener {
        showAttributeSelector(AttributeSelectorFragment.AttributeType.TransactionCode,
                getString(R.string.select_transcationcode), null)
    }

    /**
     * The type code tells the two note editors apart; only the completion note clears its
     * validation error.
     */
    private val mNoteListener = NoteListener { note, type ->
        if (type == COMPLETION_NOTE) {
            workOrder.setCompletionNotes(note)
            removeInvalidField(R.string.sr_detail_completion_note)
        } else
            if (type == SERVICE_COMMENT)
                workOrder.setNote(note)

        // On tablets the note editor hid the main panels instead of using the back stack, so they
        // are shown again here.
        if (isTablet()) {
            mAttributeFrameLayout?.visibility = View.GONE
            view?.findViewById<View>(R.id.timer_layout)?.visibility = View.VISIBLE
            view?.findViewById<ScrollView>(R.id.scrollView)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.mark_Completed_Switch_View)?.visibility = View.VISIBLE
        }
        populateView()
    }

    private val mCompletionNotesListener = View.OnClickListener {
        showNoteFragment(COMPLETION_NOTE, workOrder.completionNotes)
    }

    private val mServiceCommentOnClickListener = View.OnClickListener {
        showNoteFragment(SERVICE_COMMENT, workOrder.note)
    }

    private val mSaveButtonOnClickListener = View.OnClickListener {
        // Errors from a previous attempt are dropped before this save is checked.
        errorFieldList?.clear()
        val hasParts = getGreenDaoHelper().getPartItemByWorkOrderId(workOrder.id).isNotEmpty()
        // Make ready work orders have their own parts-used requirement setting
        val partsRequired = if (workOrder.makeReadyId.isNotNull() && workOrder.makeReadyId > 0L)
            SessionService.partsUsedRequiredToCompleteMakeReadyServiceRequest
        else
            SessionService.partsUsedRequiredToCompleteServiceRequest
        // Parts are enforced only when the mark-completed switch is both shown and on; otherwise
        // the time is saved without checking for parts.
        if (mMarkedSwitch?.visibility == View.VISIBLE && mMarkedSwitch?.isChecked == true && partsRequired && !hasParts) {
            showOverridePartsDialog()
            return@OnClickListener
        }
        save()
    }

    private val mPartViewOnClickListener = View.OnClickListener {
        if (SessionService.isInventoryEnabled) {
            addInventoryItems()
        } else {
            addParts()
        }
    }

    /**
     * Valid only when errorFieldList is null or empty after the view is refreshed; the error
     * banner and the save/cancel bar are never shown together.
     */
    private fun isFieldsValid(): Boolean {
        populateView()
        if (errorFieldList.isNullOrEmpty()) {
            view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.VISIBLE
            return true
        } else {
            view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.INVISIBLE
            return false
        }
    }

    private fun showOverridePartsDialog() {
        val alertDialog = AlertDialog.Builder(requireContext())

        alertDialog.setTitle(getString(R.string.parts_used_nc))

        alertDialog.setMessage(getString(R.string.word_order_parts_used))

        // Yes sends the user to add parts instead of saving, No saves without parts, and Cancel
        // leaves everything unchanged.
        alertDialog.setPositiveButton(getString(R.string.yes)) { _, _ -> addParts() }
        alertDialog.setNeutralButton(getString(R.string.no)) { _, _ -> save() }
        alertDialog.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        alertDialog.create().show()
    }

    private fun showNoteFragment(type: Int?, note: String) {

        val supportFragmentManager = getSupportFragmentManager()
        if (supportFragmentManager != null) {
            val fragment = NoteFragment()
            fragment.note = note
            fragment.setListener(mNoteListener)
            fragment.setDualPane(isTablet())
            fragment.type = type
            fragment.setLengthForEditBox(NOTES_LENGTH)
            fragment.title = getString(R.string.wo_completion_note)
            if (isTablet()) {
                fragment.title = resources.getString(R.string.drawer_title_makeready_by_unit)
                fragment.setBackPressClose(false)
            } else {
                fragment.setBackPressClose(true)
            }
            val beginTransaction = supportFragmentManager.beginTransaction()
            // Tablets replace the detail pane without a back stack entry; phones use the attribute
            // container and add one so Back closes the note.
            if (isTablet()) {
                beginTransaction.replace(R.id.detailFrag, fragment, NoteFragment.TAG)
            } else
                beginTransaction.replace(mAttributeFrameLayoutContainerId, fragment, NoteFragment.TAG)
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            if (!isTablet())  beginTransaction.addToBackStack(NoteFragment.TAG)
            // The commit still goes through after state is saved, but the change can be lost if
            // the activity is recreated.
            beginTransaction.commitAllowingStateLoss()

            if (isTablet()) {
                mAttributeFrameLayout?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.timer_layout)?.visibility = View.GONE
                view?.findViewById<ScrollView>(R.id.scrollView)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.mark_Completed_Switch_View)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.GONE
            }

        }

    }

    /**
     * Otto delivers this only between onStart and onStop, so parts added while stopped are not
     * seen here.
     */
    @Subscribe
    fun PartAdded(partAdded: PartAdded) {
        populateView()
    }

    override fun onStart() {
        super.onStart()
        FacilitiesPlusBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        FacilitiesPlusBus.getInstance().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new instance never starts out waiting, so onResume will populate it.
        waitingForResult = false
    }

    /**
     * An empty grantResults counts as a denial, and either denial shows the camera toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when {
            requestCode == REQUEST_CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera()
                } else {
                    Toast.makeText(appContext, getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show()
                }
            }
            requestCode == REQUEST_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage is granted first; the camera is then requested only if it is still
                    // missing, so both are held before startCamera.
                    activity?.let {
                        if (ActivityCompat.checkSelfPermission(it, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(arrayOf(Manifest.permission.CAMERA),
                                    REQUEST_CAMERA)
                        } else {
                            startCamera()
                        }
                    }
                } else {
                    Toast.makeText(appContext, getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show()
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        FirebaseAnalytics.getInstance(this.appContext)
                .setCurrentScreen(requireActivity(), "Work Order Record Time", javaClass.name)
        super.onResume()
        // Without a current work order the title and view are left untouched.
        if (current.workOrder == null) {
            return
        }
        if (!isTablet()) setTitle(getString(R.string.total_time_worked))

        // While waiting for a result the view is not refreshed, so that flow's state is not
        // overwritten.
        if (!waitingForResult) {
            populateView()
        }
    }

    companion object {

        /**
         * These codes only need to differ so the two permission results can be told apart.
         */
        private val REQUEST_CAMERA = 0
        private val REQUEST_EXTERNAL_STORAGE = 1

    }

}
