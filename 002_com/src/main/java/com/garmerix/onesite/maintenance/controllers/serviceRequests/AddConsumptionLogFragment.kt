/*
 * Creates one consumption log for the current work order and work log. The user picks a
 * consumption type, enters two quantities, sets a fixed flag and adds comments. newInstance puts
 * the work order and work log into `current` before the fragment exists. The first read of
 * consumptionLog inserts a row, and the text watchers, switch listener, attribute selector
 * listener and note listener then edit that row in place. populateView redraws every field from
 * the row. Save marks the row for sync and updates it, Cancel deletes it, and onDestroy deletes it
 * if neither ran; mIsLogFinished tells these paths apart. Validation state lives in errorFieldList
 * as field titles, which the setDetailInfoView overloads read to color each title.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.base.BaseDialogFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.NoteFragment
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.SaveItemListener
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionLog
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionType
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.InputFilterMinMax
import com.garmerix.onesite.maintenance.support.WorkLogRequired
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

import org.greenrobot.greendao.query.WhereCondition

class AddConsumptionLogFragment : BaseDialogFragment(), WorkOrderRequired, WorkLogRequired
{
    companion object
    {
        // canonicalName is null for anonymous or local classes, so the tag falls back to an empty
        // string.
        val TAG: String = AddConsumptionLogFragment::class.java.canonicalName ?: ""
        private const val IS_DUAL_PANE = "IS_DUAL_PANE"

        private const val FRAME = "FRAME"

        // current is written before the fragment is built, so workOrder and workLog can be read as
        // soon as the fragment starts. frameHolder travels under FRAME and is read back in
        // onCreate.
        fun newInstance(isDualPane: Boolean, workOrder: OneSiteWorkOrder, workLog: OneSiteWorkLog, frameHolder: Int): AddConsumptionLogFragment
        {
            current.workOrder = workOrder
            current.workLog = workLog
            val fragment = AddConsumptionLogFragment()
            val args = Bundle()
            args.putBoolean(IS_DUAL_PANE, isDualPane)
            args.putInt(FRAME, frameHolder)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var rootView: View
        private set
    // Passed to NoteFragment as the length limit of its edit box.
    private val NOTES_LENGTH = 255

    private var mIsDualPane = false
    // Backing field for consumptionLog. It stays null until the first read, so onDestroy can tell
    // whether a row was ever inserted.
    private var mConsumptionLog : OneSiteConsumptionLog? = null
    private var mConsumptionType : OneSiteConsumptionType? = null
    private var mLargerQuantityEditText : EditText? = null
    private var mSmallerQuantityEditText : EditText? = null
    private var mConsumptionLogFixedSwitch : Switch? = null
    // Zero means no container is known yet, and onViewCreated then chooses one from the work
    // order.
    private var mAttributeFrameLayoutContainerId = 0

    // Holds the localized titles of invalid fields. Titles are compared as text, so the list must
    // hold exactly the strings passed to setDetailInfoView. It is null until onCreateView runs.
    protected var errorFieldList: ArrayList<String>? = null

    private var mListener: SaveItemListener? = null
    // Set by Save or Cancel before the view closes, so the onDestroy that closing triggers does
    // not delete a row those paths already handled.
    private var mIsLogFinished = false

    private enum class EditBoxType
    {
        LargerQuantity,
        SmallerQuantity
    }

    // Writes the parsed quantity onto the in-memory log on every edit; nothing is persisted here.
    // Blank or unparseable text leaves the previous quantity untouched, so clearing a box does not
    // reset it to null.
    private inner class QuantityEditTextWatcher(private val mEditBoxType: EditBoxType) : TextWatcher
    {
        override fun afterTextChanged(s: Editable)
        {
            val text = s.toString()
            if (text.isNotNullOrBlank())
            {
                val text =
                    text.run {
                        if (lastIndexOf(".") == this.length -1) this + "0" else this
                    }

                // A null parse result skips both assignments.
                val value = text.toIntOrNull()
                if (value != null)
                {
                    if (mEditBoxType == EditBoxType.LargerQuantity)
                    {
                        consumptionLog.largerQuantity = value
                    }
                    else if (mEditBoxType == EditBoxType.SmallerQuantity)
                    {
                        consumptionLog.smallerQuantity = value
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
        {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
        {

        }
    }

    // Lazily creates and inserts a new consumption log for the current work order.
    private val consumptionLog: OneSiteConsumptionLog
        get()
        {
            // Any first read of consumptionLog, even from Cancel or a redraw, inserts a database
            // row. A row that is neither saved nor cancelled is deleted in onDestroy.
            val log = mConsumptionLog
            return if (log != null) {
                log
            }
            else {
                val log = OneSiteConsumptionLog()
                // The field is set before the insert because the insert call reads
                // mConsumptionLog, not the local `log`.
                this.mConsumptionLog = log
                log.workOrderId = workOrder.id
                log.propertyManagmentCompanyPk = SessionService.getPropertyManagmentCompanyPK()
                log.workLogPk = workLog?.pk
                // The row id returned by the insert becomes the log's pk.
                log.pk = DBSessionService.session.insert(mConsumptionLog)
                log
            }
        }

    // populateView runs first so that titles are recolored from errorFieldList before the result
    // is shown. A non-empty list reveals the error banner and hides Save and Cancel with
    // INVISIBLE, which keeps their space. They only come back when this method passes or when an
    // attribute is selected.
    private fun isFieldsValid(): Boolean
    {
        populateView()

        if (errorFieldList != null && (errorFieldList?.size ?: 0) > 0)
        {
            view?.findViewById<LinearLayout>(R.id.field_error_message)?.let { it ->
                it.visibility = View.VISIBLE
            }

            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.let { it ->
                it.visibility = View.INVISIBLE
            }

            return false;
        }
        view?.findViewById<LinearLayout>(R.id.field_error_message)?.let { it ->
            it.visibility = View.INVISIBLE
        }

        view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.let { it ->
            it.visibility = View.VISIBLE
        }

        return true;
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Dual-pane mode comes from the hosting activity, not from the IS_DUAL_PANE argument. The
        // cast throws if the host is not a BaseActivity.
        mIsDualPane = (activity as BaseActivity).dualPane
        // Zero is passed as the default, which onViewCreated treats as "not chosen".
        mAttributeFrameLayoutContainerId = readOrRestoreInteger(FRAME, savedInstanceState, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        if (mIsDualPane) {
            // In dual pane the fragment shows as a dialog, so the title goes on the dialog;
            // onResume sets the title otherwise.
            dialog?.setTitle(getString(R.string.consumption_log_frag_title))
        }
        // A fresh list is made on every view creation, so error marks do not outlive a recreated
        // view.
        errorFieldList = ArrayList()
        rootView = inflater.inflate(R.layout.new_consumption_log_fragment, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // For example, makeReadyId 5 selects make_readies_content_frame, while null or 0 selects
        // servicerequests_content_frame.
        if (mAttributeFrameLayoutContainerId == 0)
        {
            mAttributeFrameLayoutContainerId = if (workOrder.makeReadyId != null && workOrder.makeReadyId!! > 0)
            {
                R.id.make_readies_content_frame
            }
            else
            {
                R.id.servicerequests_content_frame
            }
        }

        // The switch sits inside an included row layout. If the safe cast fails, the field is null
        // and no listener is attached.
        mConsumptionLogFixedSwitch = view?.findViewById<View>(R.id.consumption_fixed_view)?.findViewById<View>(R.id.switch_control) as? Switch
        mConsumptionLogFixedSwitch?.setOnCheckedChangeListener(mConsumptionLogFixedListner)

        mLargerQuantityEditText = view?.findViewById<View>(R.id.consumption_larger_quantity_view)?.findViewById<View>(R.id.edit_text) as? EditText
        mLargerQuantityEditText?.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        mLargerQuantityEditText?.addTextChangedListener(QuantityEditTextWatcher(EditBoxType.LargerQuantity))

        mSmallerQuantityEditText = view?.findViewById<View>(R.id.consumption_smaller_quantity_view)?.findViewById<View>(R.id.edit_text) as? EditText
        mSmallerQuantityEditText?.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        mSmallerQuantityEditText?.addTextChangedListener(QuantityEditTextWatcher(EditBoxType.SmallerQuantity))

        view.findViewById<Button>(R.id.save_button).let {
            it.setOnClickListener {
                // Adds the type error before validating so that isFieldsValid sees it. Once a type
                // is chosen, the selector listener removes the error again.
                if (consumptionLog.consumptionTypeId == null) {
                    addInvalidField(R.string.consumption_type_title)
                }
                if (isFieldsValid())
                {
                    // update persists the quantities, flag and comments that until now were held
                    // only in memory.
                    consumptionLog.markedForSync = true
                    consumptionLog.update()
                    // This must precede closeView, because dismissing can lead to onDestroy, which
                    // deletes unfinished rows.
                    mIsLogFinished = true
                    closeView()
                    mListener?.save()
                }
            }
        }

        view.findViewById<Button>(R.id.cancel_button).let {
            it.setOnClickListener {
                // Setting mIsLogFinished below stops onDestroy from deleting the same row a second
                // time.
                consumptionLog.delete()
                mIsLogFinished = true
                closeView()
                mListener?.cancel()
            }
        }

        view.findViewById<View>(R.id.consumption_type_view).let { it ->
            it.setOnClickListener {
                // Passing a null predicate shows the selector without an extra condition.
                showAttributeSelector(AttributeSelectorFragment.AttributeType.ConsumptionType, getString(R.string.select_consumption_type), null)
            }
        }

        view.findViewById<View>(R.id.consumption_comments_view).let { it ->
            it.setOnClickListener {
                // The note callback changes only the in-memory log; Save's update is what stores
                // the comments.
                fragmentManager?.let { fm ->
                    val fragment = NoteFragment()
                    fragment.setNote(consumptionLog.comments)
                    fragment.setLengthForEditBox(NOTES_LENGTH)
                    fragment.setDualPane(mIsDualPane)
                    fragment.setBackPressClose(true)
                    fragment.setListener { text, position ->
                        consumptionLog.comments = text
                        populateView()
                    }

                    // In dual pane the note opens as a dialog. In single pane it replaces the
                    // container and goes on the back stack, so Back returns here and onResume
                    // redraws.
                    if (mIsDualPane)
                    {
                        fragment.setFullScreenFragment(false)
                        fragment.show(fm, "")
                    }
                    else
                    {
                        val transaction = fm.beginTransaction()
                        transaction.replace(mAttributeFrameLayoutContainerId, fragment, NoteFragment.TAG)
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        transaction.addToBackStack(NoteFragment.TAG)
                        transaction.commit()
                    }
                }
            }
        }
    }

    override fun onResume()
    {
        super.onResume()
        if (!mIsDualPane)
        {
            setTitle(getString(R.string.consumption_log_frag_title))
        }
        // Redraws on every resume, for example after returning from the single-pane NoteFragment.
        populateView()
    }


    override fun onDestroy()
    {
        // Uses the backing field rather than consumptionLog, so destruction never inserts a row
        // only to delete it.
        if (!mIsLogFinished)
        {
            mConsumptionLog?.delete()
        }
        super.onDestroy()
    }

    // Changes the in-memory flag only. populateView sets isChecked from the same flag, so the
    // listener fires again with an unchanged value.
    private val mConsumptionLogFixedListner = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        consumptionLog.isFixed = isChecked
    }

    // The listener's save or cancel runs after the view has been asked to close.
    fun setListener(listener: SaveItemListener)
    {
        mListener = listener
    }

    // Choosing a type clears both quantities on the row and persists that at once. The boxes are
    // then emptied; the watchers ignore the blank text, so the quantities stay null. Each box is
    // capped from 0 to the new type's maximum.
    private val mAttributeSelectorListener : AttributeSelectorListener = object : AttributeSelectorListener
    {
        override fun itemSelected(attributeType: AttributeSelectorFragment.AttributeType, item: Any)
        {
            if (attributeType == AttributeSelectorFragment.AttributeType.ConsumptionType)
            {
                mConsumptionType = item as? OneSiteConsumptionType
                consumptionLog.consumptionTypeId = mConsumptionType?.id
                consumptionLog.largerQuantity = null
                consumptionLog.smallerQuantity  = null
                consumptionLog.update()
                mLargerQuantityEditText?.setText("")
                mSmallerQuantityEditText?.setText("")
                // Assigning filters replaces any cap set by a previously chosen type.
                mLargerQuantityEditText?.filters = arrayOf<InputFilter>(InputFilterMinMax(0, mConsumptionType?.largerMeasureMax))
                mSmallerQuantityEditText?.filters = arrayOf<InputFilter>(InputFilterMinMax(0, mConsumptionType?.smallerMeasureMax))
                removeInvalidField(R.string.consumption_type_title)
            }

            // These visibility resets run for any attribute type, not only for consumption types.
            view?.findViewById<LinearLayout>(R.id.field_error_message)?.let { it ->
                it.visibility = View.INVISIBLE
            }
            view?.findViewById<LinearLayout>(R.id.save_cancel_layout)?.let { it ->
                it.visibility = View.VISIBLE
            }

            populateView()
        }

        override fun completedStatusChanged(completed: Boolean?)
        {

        }

        override fun completionNoteAdded(note: String)
        {

        }
    }

    // Reloads the type by its stored id on each call, so mConsumptionType always follows
    // consumptionTypeId. With no type, both quantity rows are hidden.
    private fun populateView()
    {
        mConsumptionType = greenDaoHelper.getConsumptionTypeById(consumptionLog.consumptionTypeId)
        mConsumptionType?.let { it ->
            setDetailInfoView(view?.findViewById<View>(R.id.consumption_type_view),
                getString(R.string.consumption_type_title), it.name,
                getString(R.string.consumption_type_placeholder))

            // A type with an empty measure name hides that quantity row. For example, an empty
            // smallerMeasure shows only the larger box.
            if (it.largerMeasure.isNotEmpty()) {

                if(consumptionLog.largerQuantity != null) {
                        val consumptionLargerQuantity: String = consumptionLog.largerQuantity.toString()
                        setDetailInfoView(view?.findViewById<View>(R.id.consumption_larger_quantity_view),
                                it.largerMeasure, consumptionLargerQuantity, "", false)
                }else{
                    // With an empty detail, the edit-box overload sets only the hint, so text the
                    // user typed stays in the box.
                    setDetailInfoView(view?.findViewById<View>(R.id.consumption_larger_quantity_view),
                            it.largerMeasure, "", "", false)
                }
            } else {
                view?.findViewById<View>(R.id.consumption_larger_quantity_view)?.visibility = View.GONE
            }

            if (it.smallerMeasure.isNotEmpty()) {

                if(consumptionLog.smallerQuantity != null) {
                        val consumptionSmallerQuantity: String = consumptionLog.smallerQuantity.toString()
                        setDetailInfoView(view?.findViewById<View>(R.id.consumption_smaller_quantity_view),
                                it.smallerMeasure, consumptionSmallerQuantity, "", false)
                }else{
                    setDetailInfoView(view?.findViewById<View>(R.id.consumption_smaller_quantity_view),
                            it.smallerMeasure, "", "", false)
                }
            } else {
                view?.findViewById<View>(R.id.consumption_smaller_quantity_view)?.visibility = View.GONE
            }

        } ?: kotlin.run {

            setDetailInfoView(view?.findViewById<View>(R.id.consumption_type_view), getString(R.string.consumption_type_title), "", getString(R.string.consumption_type_placeholder))
            view?.findViewById<View>(R.id.consumption_larger_quantity_view)?.visibility = View.GONE
            view?.findViewById<View>(R.id.consumption_smaller_quantity_view)?.visibility = View.GONE
        }

        mConsumptionLogFixedSwitch?.isChecked = consumptionLog.isFixed
        // Because isSwitch is true, this overload sets only the title; the switch state was set on
        // the line above.
        setDetailInfoView(view?.findViewById<View>(R.id.consumption_fixed_view), getString(R.string.consumption_quantity_fixed_title), "", true, true)


        // Null comments are shown as an empty value, with the placeholder as the hint.
        if (consumptionLog.comments != null)
        {
            setDetailInfoView(view?.findViewById<View>(R.id.consumption_comments_view), getString(R.string.ins_comment), consumptionLog.comments, getString(R.string.consumption_log_comments_placeholder))
        }
        else
        {
            setDetailInfoView(view?.findViewById<View>(R.id.consumption_comments_view), getString(R.string.ins_comment), "", getString(R.string.consumption_log_comments_placeholder))
        }
    }

    // A dual-pane dialog is dismissed; in single pane the activity's back handling pops this
    // fragment.
    private fun closeView()
    {
        if (mIsDualPane)
        {
            dialog?.dismiss()
        }
        else
        {
            activity?.onBackPressed()
        }
    }

    // Both modes open the selector through show(transaction, tag), which commits the given
    // transaction itself.
    private fun showAttributeSelector(attributeType: AttributeSelectorFragment.AttributeType, title: String, predicate: WhereCondition.PropertyCondition?)
    {
        fragmentManager?.let { fm ->
            val attributeSelectorFragment = AttributeSelectorFragment.newInstance(title)
            attributeSelectorFragment.attributeType = attributeType
            attributeSelectorFragment.setListener(mAttributeSelectorListener);
            attributeSelectorFragment.setPredicate(predicate)
            attributeSelectorFragment.setBackPressClose(true)
            attributeSelectorFragment.setDualPane(mIsDualPane)
            val transaction = fm.beginTransaction()
            attributeSelectorFragment.show(transaction, "")
        }
    }

    // Used for tappable rows. It makes the row visible, sets its value and hint, and shows the
    // indicator. The title gets the error color when it appears in errorFieldList and the normal
    // color otherwise. Exceptions are logged instead of thrown.
    protected fun setDetailInfoView(parentView: View?, title: String, detail: String, placeholderText: String)
    {
        try
        {
            parentView?.visibility = View.VISIBLE
            val titleTextView = parentView?.findViewById<View>(R.id.detail_title) as? TextView
            val detailTextView = parentView?.findViewById<View>(R.id.spinner) as? TextView
            val indicatorImage = parentView?.findViewById<View>(R.id.detail_indicator_imageView) as? ImageView
            titleTextView?.text = title
            detailTextView?.text = detail
            detailTextView?.hint = placeholderText
            indicatorImage?.visibility = View.VISIBLE
            if (errorFieldList?.contains(title) == true)
            {
                titleTextView?.setTextColor(Color.parseColor("#FE8441"))
            }
            else
            {
                titleTextView?.setTextColor(Color.parseColor("#9B9B9B"))
            }
        }
        catch (e: Exception)
        {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }


    // Used for the quantity rows. When currencyEditBox is false, a non-empty detail becomes the
    // box's text and an empty one sets only the hint, without clearing existing text. The title
    // color comes from color resources, keyed to errorFieldList.
    private fun setDetailInfoView(parentView: View?, title: String, detail: String, hintValue: String, currencyEditBox: Boolean)
    {
        try
        {
            parentView?.visibility = View.VISIBLE
            val titleTextView = parentView?.findViewById<View>(R.id.detail_title) as? TextView
            titleTextView?.text = title

            if (!currencyEditBox)
            {
                val editText = parentView?.findViewById<View>(R.id.edit_text) as? EditText
                if (detail.isEmpty())
                {
                    editText?.hint = hintValue
                }
                else editText?.setText(detail)
            }


            if (errorFieldList?.contains(title) == true)
            {
                titleTextView?.setTextColor(ContextCompat.getColor(app, R.color.light_orange))
            }
            else {
                titleTextView?.setTextColor(ContextCompat.getColor(app, R.color.switch_property_text))
            }
        }
        catch (e: Exception)
        {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }
    }

    // Never changes row visibility. With isSwitch true only the title is set; otherwise the value
    // is set and, if requested, the indicator is shown.
    private fun setDetailInfoView(parentView: View?, title: String, detail: String,
                                  showDetailIndicator: Boolean, isSwitch: Boolean)
    {
        try
        {
            val titleTextView = parentView?.findViewById<View>(R.id.detail_title) as? TextView
            titleTextView?.text = title
            if (!isSwitch)
            {
                val detailTextView = parentView?.findViewById<View>(R.id.spinner) as? TextView
                detailTextView?.text = detail
                if (showDetailIndicator)
                {
                    val indicatorImage =
                        parentView?.findViewById<View>(R.id.detail_indicator_imageView) as? ImageView
                    indicatorImage?.visibility = View.VISIBLE
                }
            }
        }
        catch (e: Exception)
        {
            EventLogger.sharedInstance().logEvent(activity, e.message, e, null)
        }

    }

    // Does nothing when the fragment has no activity. A title already in the list is not added
    // again, so pressing Save twice without a type leaves one entry.
    private fun addInvalidField(resourceId: Int)
    {
        val title = activity?.getString(resourceId)
        if (errorFieldList?.let { title != null && it.contains(title)} != true && title != null)
        {
            errorFieldList?.add(title)
        }
    }

    // Removes the title only if it is present, so calling this for a field that was never marked
    // does nothing.
    private fun removeInvalidField(resourceId: Int)
    {
        val title = activity?.getString(resourceId)
        if (errorFieldList?.let { title != null && it.contains(title)} == true)
        {
            title?.let { errorFieldList?.remove(title)}
        }
    }
}
