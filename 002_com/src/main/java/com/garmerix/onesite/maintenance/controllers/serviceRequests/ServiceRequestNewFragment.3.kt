package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.listeners.NewServiceRequestListener
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel
import com.garmerix.onesite.maintenance.support.ContactFragment
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.RPDatePicker
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTablet
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import javax.inject.Inject

class ServiceRequestNewFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, ServiceRequestRequired, LogMethods {

    private val viewModel: ServiceRequestViewModel by lazy {
        // Lazy, so factory must be injected before the first access. An earlier access throws
        // because factory is lateinit.
        ViewModelProvider(this, factory).get(ServiceRequestViewModel::class.java)
    }
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private var mUseAttributeFrameLayout: Boolean = false

    override val TAG: String
        get() = super<BaseFragment>.TAG

    private var mEditMode: Boolean = false

    private var mFromInspection: Boolean = false
    private var firstCommentLoad: Boolean = false
    protected var mOneSiteInspection: OneSiteInspection? = null

    private var mNewServiceRequestButtonInvisible: Boolean = false

    var mMRId: String = ""

    private var mOneSiteContact: OneSiteContact? = null
    private var mFromActivity: Boolean = false
    private var mNewServiceRequestListener: NewServiceRequestListener? = null
    private var mAttributeFrameLayoutContainerId: Int = 0

    internal var EDITMODE: String = "EDITMODE"
    internal var NEWSRBUTTONVISIBLE: String = "NEWSRBUTTONVISIBLE"

    protected lateinit var mOneSiteTurnCaddy: OneSiteTurnCaddy

    protected var mOneSiteServiceRequestStatus: OneSiteServiceRequestStatus? = null

    val mCancelButtonClickListener = View.OnClickListener { v ->
        if (current.workOrder != null) {
            Current.workOrder?.refresh()
        }
        if (!mEditMode) {
            // New requests report the cancel to the listener. Edit mode skips it.
            if (mNewServiceRequestListener != null) {
                mNewServiceRequestListener?.newServiceRequestCanceled(getServiceRequest(), activity, true)
            }
        }

        // The close checks below are independent, so more than one can run on the same tap.
        if (mFromActivity) {
            activity?.finish()
        }

        if (!mNewServiceRequestButtonInvisible && !isTablet()) {
            close()
        }

        if (!mFromInspection && isTablet()) {
            close()
        }

        // && binds tighter than ||, so this runs when mMRId is non-blank, or when opened from an
        // inspection on a tablet. It detaches this fragment before closing.
        if (isNotNullOrBlank(mMRId) || mFromInspection && isTablet()) {
            val fragmentManager = supportFragmentManager
            fragmentManager?.beginTransaction()?.detach(this@ServiceRequestNewFragment)?.commit()
            close()
        }
    }

    private val mNoteListener = NoteListener { note, mFieldType ->
        if (mFieldType == Companion.NOTE) {
            updateWorkOrderModifiedDataStatus()
            Current.workOrder?.note = note
        }
        if (mFieldType == Companion.ENTRY_NOTE) {
           getServiceRequest().entryNotes =note
            // Entry notes live on the service request, so only edit mode flags it as modified. The
            // other note types mark the work order instead.
            if (mEditMode) {
                getServiceRequest().srModified = true
            }
        }
        if (mFieldType == Companion.ONHOLD_COMMENTS) {
            updateWorkOrderModifiedDataStatus()
            Current.workOrder?.onHoldComment = note
        }
        populateView()
        // Reverses the click handlers: the editor frame is hidden and the form is shown again with
        // the refreshed values.
        view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)?.visibility = View.INVISIBLE
        view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)?.visibility = View.VISIBLE
    }

    private val mScheduleDateClickListener = View.OnClickListener { v ->
        defaultDatePickerViewId = SCHEDULE_DATE
        val rpDatePicker = RPDatePicker(this, getString(R.string.choose_schedule_date), activity, supportFragmentManager)
        // This picker requires a minimum date. The complete-by and responded pickers do not set
        // one.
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

    private val mContactClickListener = View.OnClickListener { v ->

        if (mOneSiteContact != null) {
            // Throws if the fragment has no fragment manager. This only runs when a contact is
            // set.
            val fragmentManager = supportFragmentManager!!
            val contactFragment = ContactFragment.newInstance(mOneSiteContact?.unitId?.toLong())
            contactFragment.show(fragmentManager, ContactFragment.TAG)
        }
    }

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
            // Back closes the editor only when it is not hosted in the attribute frame.
            newFragment.setBackPressClose(!mUseAttributeFrameLayout)
            newFragment.setListener(mNoteListener)
            newFragment.setDualPane(isTablet())
            newFragment.setTitle(getString(R.string.drawer_title_servicerequest))
            newFragment.setLengthForEditBox(NOTES_LENGTH)

            // On a phone launched from an inspection, the note editor is shown as a
            // non-full-screen dialog instead of replacing the attribute container.
            if (mFromInspection && !isTablet()) {
                newFragment.setFullScreenFragment(false)
                val fragmentTransaction = fragmentManager.beginTransaction()
                newFragment.show(fragmentTransaction, "")
            } else {

                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(mAttributeFrameLayoutContainerId, newFragment, NoteFragment.TAG)
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                if (!isTablet()) {
                    // Only phones push the editor onto the back stack, so Back returns to the
                    // form. On tablets the replace stays in place until the note listener hides
                    // the frame.
                    fragmentTransaction.addToBackStack(NoteFragment.TAG)
                }
                // Commits even after state is saved, so a tap late in the lifecycle does not
                // throw. The transaction can be lost if state is restored.
                fragmentTransaction.commitAllowingStateLoss()
            }

            // Reads as edit mode, or (phone and not from an inspection). The form is hidden while
            // the note editor covers it.
            if (mEditMode || !mFromInspection && !isTablet()) {
                view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)?.visibility = View.INVISIBLE
            }


            // Reads as (tablet and edit mode) or (phone and not from an inspection). The attribute
            // frame is shown only where the editor was placed in the container.
            if (isTablet() && mEditMode || !mFromInspection && !isTablet()) {
                view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)?.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Same hosting and visibility rules as the notes editor, but it edits the service request's
     * entry notes.
     */
    private val mEntryNotesClickListener = View.OnClickListener { v ->
        var fragmentManager = supportFragmentManager
        if (mUseAttributeFrameLayout || mEditMode && isTablet()) {
            fragmentManager = childFragmentManager
        }

        if (fragmentManager != null) {

            val newFragment = NoteFragment()
            newFragment.setType(ENTRY_NOTE)
            newFragment.setNote(getServiceRequest().entryNotes)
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
}
