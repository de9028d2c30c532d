/*
 * Shows a picker, as a dialog or full screen, that lets the user choose one or several values of
 * one kind, picked by attributeType, and reports each choice to an AttributeSelectorListener. The
 * caller builds it with newInstance, sets attributeType and the option setters, and then shows it.
 * onCreateView wires the views, and each onResume runs populateView. populateView either reads
 * greenDAO tables through DBSessionService or sends a server request, turns the rows into a
 * LinkedHashMap from label to object, and shows that map in the flat ListView through
 * StringArrayAdapter or in the ExpandableListView through one of the group adapters. The click and
 * search handlers work on whichever adapter field is set. Several picks build up in
 * mMutiSelectedItems, which is reported on every tap on tablets and once in onPause on phones.
 */
package com.garmerix.onesite.maintenance.controllers

import android.app.ProgressDialog
import android.app.SearchManager
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.CheckedTextView
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.AptAttributeSelectorGroupAdapter
import com.garmerix.onesite.maintenance.adapters.AssetAttributeSelectorGroupAdapter
import com.garmerix.onesite.maintenance.adapters.ContactAttributeSelectorGroupAdapter
import com.garmerix.onesite.maintenance.adapters.MultiInspectionGroupAdapter
import com.garmerix.onesite.maintenance.adapters.StringArrayAdapter
import com.garmerix.onesite.maintenance.adapters.TechnicianAttributeSelectorGroupAdapter
import com.garmerix.onesite.maintenance.adapters.TemplateAttributeSelectorGroupAdapter
import com.garmerix.onesite.maintenance.adapters.UnitAttributeSelectorGroupAdapter
import com.garmerix.onesite.maintenance.base.BaseDialogFragment
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteActionDao
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteApartmentDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetColorDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetConditionDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccountDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetLocationTypeDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetMakeDao
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCodeDao
import com.garmerix.onesite.maintenance.models.OneSiteCategoryDao
import com.garmerix.onesite.maintenance.models.OneSiteCommonAreaDao
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation
import com.garmerix.onesite.maintenance.models.OneSiteIssueDao
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocationDao
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteItemDao
import com.garmerix.onesite.maintenance.models.OneSiteLocationTypeDao
import com.garmerix.onesite.maintenance.models.OneSitePartDao
import com.garmerix.onesite.maintenance.models.OneSitePriorityDao
import com.garmerix.onesite.maintenance.models.OneSiteRequestTypeDao
import com.garmerix.onesite.maintenance.models.OneSiteResponseMethod
import com.garmerix.onesite.maintenance.models.OneSiteResponseMethodDao
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.OneSiteStatusReasonDao
import com.garmerix.onesite.maintenance.models.OneSiteTechnicianDao
import com.garmerix.onesite.maintenance.models.OneSiteTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTemplateDao
import com.garmerix.onesite.maintenance.models.OneSiteTimeRangeDao
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCodeDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatusDao
import com.garmerix.onesite.maintenance.models.OneSiteUnitDao
import com.garmerix.onesite.maintenance.models.OneSiteVendorPartDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.service.serverRequests.GetAssetVendorRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryItemByIdRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetInventoryLocationByItemLocationIdRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetSerializedAssetRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.RPProgressDialog
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.garmerix.onesite.maintenance.support.asInstance
import com.garmerix.onesite.maintenance.support.uiThread
import com.garmerix.onesite.maintenance.models.whereSafe
import com.garmerix.onesite.maintenance.models.isFalse
import org.greenrobot.greendao.query.WhereCondition
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

/**
 * Implements OnQueryTextListener so the SearchView in the layout sends each query change and
 * submit to this fragment, which passes the text on to the adapter that is set.
 */
class AttributeSelectorFragment : BaseDialogFragment(), SearchView.OnQueryTextListener {

    companion object {
        /**
         * getCanonicalName returns null for anonymous and local classes, so the elvis falls back
         * to an empty tag and the value is never null.
         */
        val TAG: String = AttributeSelectorFragment::class.java.canonicalName ?: ""

        /**
         * Stores the title under the key "title". onCreateView reads it back with enter_name_text
         * as the default, and Bundle.getString with a default returns that default when the stored
         * value is null, so newInstance(null) shows the default title.
         */
        fun newInstance(title: String?): AttributeSelectorFragment {
            val fragment = AttributeSelectorFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Picks the populate method that populateView runs and goes back unchanged as the first
     * argument of every itemSelected call. While it is null, or MakeReadyDetail, populateView
     * shows nothing.
     */
    var attributeType: AttributeType? = null
    private var mTitle: String? = null
    /**
     * When true, populateAsset uses MultiInspectionGroupAdapter, which can show checked assets, in
     * place of AssetAttributeSelectorGroupAdapter.
     */
    private var isFromMultiInspection: Boolean = false
    /**
     * When true, and the user lacks the MakeReady close right, populateServiceRequestStatus
     * removes the Complete and Canceled rows.
     */
    private var isFromMR: Boolean = false
    private var mListView: ListView? = null
    private var mExpandableList: ExpandableListView? = null
    private var mCancelTextView: TextView? = null
    private var mSubtitle: TextView? = null
    /**
     * Must be set before the view is created: onCreateView reads it once to set the list choice
     * modes. The click handlers and onPause read it on every event.
     */
    private var mIsMultiSelect: Boolean = false
    /**
     * Passed as the selected list to every StringArrayAdapter built in this class.
     */
    private var mSelectedItems: MutableList<Any>? = null
    /**
     * The picks of a multiple or held selection. Taps toggle entries in it, confirm-close mode
     * replaces its content, setSelectedItems swaps in a new list, and the unit, apartment, contact
     * and multi-inspection group adapters receive it so they can draw checked rows.
     */
    private var mMutiSelectedItems = ArrayList<Any>()
    /**
     * An extra where condition added to most of the local queries through whereSafe. Status
     * reasons use a plain where and leave it out.
     */
    private var mPredicate: WhereCondition? = null
    private var mArrayAdapter: StringArrayAdapter? = null
    /**
     * Only the populate method that matches attributeType assigns one of these group adapters. The
     * child click handler and onQueryTextChange test them for null to find the one in use.
     */
    private var mUnitAttributeSelectorGroupAdapter: UnitAttributeSelectorGroupAdapter? = null
    private var mTechnicianAttributeSelectorGroupAdapter: TechnicianAttributeSelectorGroupAdapter? = null
    private var mAptAttributeSelectorGroupAdapter: AptAttributeSelectorGroupAdapter? = null
    private var mAssetAttributeSelectorGroupAdapter: AssetAttributeSelectorGroupAdapter? = null
    private var mMultiInspectionAttributeSelectorGroupAdapter: MultiInspectionGroupAdapter? = null
    private var mTemplateAttributeSelectorGroupAdapter: TemplateAttributeSelectorGroupAdapter? = null
    private var mContactAttributeSelectorGroupAdapter: ContactAttributeSelectorGroupAdapter? = null
    /**
     * The upper bound, inclusive, for the Number and Number2 lists. A value of 0 or below gives
     * the empty range 1..0 and so an empty list.
     */
    private var mMaximumValue: Long = 0
    private var mSearch: SearchView? = null
    private var mIsBackPressClose = true

    /**
     * When true, a single pick is held in mMutiSelectedItems and highlighted, not reported at
     * once, and a tap does not close the dialog.
     */
    private var mConfirmClose: Boolean = false
    /**
     * Receives every selection. Both click handlers return early while it is null, so without a
     * listener taps do nothing beyond the early close.
     */
    private var mListener: AttributeSelectorListener? = null
    private var mOneSiteServiceRequestStatus: OneSiteServiceRequestStatus? = null
    private var mOneSiteResponseMethod: OneSiteResponseMethod? = null
    private var mOneSiteInspection: OneSiteInspection? = null
    private var mOneSiteItem: OneSiteItem? = null
    private var mOneSiteInventoryItem: OneSiteInventoryItem? = null
    /**
     * When true, onCreateView leaves the dialog title and soft input mode alone and hides the
     * cancel text.
     */
    private var mFullScreenFragment: Boolean = false
    private var mShowAssetSerialNumber: Boolean = false

    /**
     * Created in onCreateView and shown only by getAttributeItems, around the vendor request.
     */
    private var mProgressDialog: ProgressDialog? = null

    fun closeView() {
        dismiss()
    }

    fun setDualPane(isDualPane: Boolean) {
    }

    fun setIsFromMultiInspection(isFromMultiInspection: Boolean) {
        this.isFromMultiInspection = isFromMultiInspection
    }

    fun setMultiSelect(multiSelect: Boolean) {
        mIsMultiSelect = multiSelect
    }

    fun setBackPressClose(isBackPressClose: Boolean) {
        mIsBackPressClose = isBackPressClose
    }

    fun setConfirmClose(confirmClose: Boolean) {
        mConfirmClose = confirmClose
    }

    fun setListener(listener: AttributeSelectorListener) {
        mListener = listener
    }

    fun setPredicate(predicate: WhereCondition?) {
        mPredicate = predicate
    }

    fun setMaxNumberValue(value: Long) {
        mMaximumValue = value
    }

    override fun setTitle(title: String) {
        mTitle = title
    }

    /**
     * A null argument becomes a new empty list, so the later contains, add, remove and clear calls
     * on mMutiSelectedItems never meet null.
     */
    fun setSelectedItems(selectedItems: ArrayList<Any>?) {
        mMutiSelectedItems = selectedItems ?: ArrayList()
    }

    fun setServiceRequestStatus(serviceRequestStatus: OneSiteServiceRequestStatus?) {
        mOneSiteServiceRequestStatus = serviceRequestStatus
    }

    fun setResponseMethod(responseMethod: OneSiteResponseMethod?) {
        mOneSiteResponseMethod = responseMethod
    }

    fun setInspection(inspection: OneSiteInspection) {
        mOneSiteInspection = inspection
    }

    /**
     * A null argument is ignored, so an item set earlier stays in use. The inventory item request
     * reads its id.
     */
    fun setItem(newItem: OneSiteItem?) {
        if (newItem.isNotNull()) {
            mOneSiteItem = newItem
        }
    }

    /**
     * A null argument is ignored. The inventory location and serialized asset requests read this
     * item's id and isSerialized flag.
     */
    fun setInventoryItem(newInventoryItem: OneSiteInventoryItem?) {
        if (newInventoryItem.isNotNull()) {
            mOneSiteInventoryItem = newInventoryItem
        }
    }

    fun setFullScreenFragment(fullScreenFragment: Boolean) {
        mFullScreenFragment = fullScreenFragment
    }

    fun setShowAssetSerialNumber(showAssetSerialNumber: Boolean) {
        mShowAssetSerialNumber = showAssetSerialNumber
    }

    fun setIsFromMR(isFromMR: Boolean) {
        this.isFromMR = isFromMR
    }

    /**
     * Handles taps on the flat ListView. On a phone, with single select and no confirm-close, the
     * dialog is dismissed before the value is reported, so itemSelected runs while the dismiss is
     * already under way.
     */
    private val mItemClickListener = AdapterView.OnItemClickListener { parent, view, position, _id ->
        if (!mIsMultiSelect && !mConfirmClose && !isTablet()) {
            closeView()
        }

        if (mListener == null) return@OnItemClickListener

        // A row with no value stops a multiple or held pick here. A single pick reports it as null:
        // the blank first row of the asset color, make, condition, account and vendor lists, which
        // clears the value.
        val obj = mArrayAdapter?.getValue(position)
        if (obj == null && (mIsMultiSelect || mConfirmClose)) return@OnItemClickListener

        // Marks the tapped row at once. The branches below may reset it to white.
        view.setBackgroundColor(resources.getColor(R.color.gray))

        // Toggles the tapped value: a second tap on the same row removes it. Taps on rows A, B, A
        // leave the list as [B].
        if (mIsMultiSelect) {
            val checkedTextView = view as CheckedTextView
            if (mMutiSelectedItems.contains(obj).isTrue()) {
                mMutiSelectedItems.remove(obj)
                checkedTextView.isChecked = false
                view.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                // obj cannot be null here, because the check above returns on a null value
                // whenever multi-select is on.
                mMutiSelectedItems.add(obj!!)
                view.setBackgroundColor(resources.getColor(R.color.gray))
                checkedTextView.isChecked = false
            }

            // Tablets report the whole list after every tap. Phones report it once in onPause.
            if (isTablet()) {
                mListener?.itemSelected(attributeType, mMutiSelectedItems)
            }
        } else {
            // Keeps exactly one held pick: the list is cleared and refilled with the tapped value.
            // Clicking B after A leaves [B].
            if (mConfirmClose){
                mMutiSelectedItems.clear()
                // ListView.count is the adapter's row count, but getChildAt only knows the rows on
                // screen and returns null past them, so the safe call skips the rest. Only the
                // visible rows get their background reset.
                for (index in 0 until mListView?.count.getDefaultValue()) {
                    mListView?.getChildAt(index)?.setBackgroundColor(resources.getColor(R.color.white))
                }
                // obj is not null here, because confirm-close mode returned above on a null value.
                mMutiSelectedItems.add(obj!!)
                view.setBackgroundColor(resources.getColor(R.color.gray))
            }else {
                // A direct single pick. The value may be null for the blank first row of a list.
                // On tablets the fragment is detached with a fade, because the early close above
                // ran only on phones.
                mListener?.itemSelected(attributeType, obj)
                if (isTablet()) {
                    activity?.supportFragmentManager?.beginTransaction()?.detach(this@AttributeSelectorFragment)
                        ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
                }
            }

        }
        // Redraws the rows so each one shows the adapter's current state after the change above.
        mArrayAdapter?.notifyDataSetChanged()

    }

    /**
     * Listener for expandable ListAdapter Item Click
     */

    private val mGroupedChildItemClickListener = ExpandableListView.OnChildClickListener { parent, v, groupPosition, childPosition, id ->
        if (!mIsMultiSelect) closeView()

        // This runs after the line above, which dismisses on every single pick, with no tablet or
        // confirm-close check, unlike the flat list handler.
        if (mListener == null) return@OnChildClickListener false

        // Takes the tapped child from the first group adapter that is set, in a fixed order. A
        // null child, or no adapter at all, ends the handler with false and reports nothing.
        val newObject = if (mTechnicianAttributeSelectorGroupAdapter != null) {
            mTechnicianAttributeSelectorGroupAdapter?.getChild(groupPosition, childPosition) ?: return@OnChildClickListener false
        } else if (mUnitAttributeSelectorGroupAdapter != null) {
            mUnitAttributeSelectorGroupAdapter?.getChild(groupPosition, childPosition) ?: return@OnChildClickListener false
        } else if (mAptAttributeSelectorGroupAdapter != null) {
            mAptAttributeSelectorGroupAdapter?.getChild(groupPosition, childPosition) ?: return@OnChildClickListener false
        } else if (mAssetAttributeSelectorGroupAdapter != null) {
            mAssetAttributeSelectorGroupAdapter?.getChild(groupPosition, childPosition) ?: return@OnChildClickListener false
        } else if (mTemplateAttributeSelectorGroupAdapter != null) {
            mTemplateAttributeSelectorGroupAdapter?.getChild(groupPosition, childPosition) ?: return@OnChildClickListener false
        } else if (mContactAttributeSelectorGroupAdapter != null) {
            mContactAttributeSelectorGroupAdapter?.getChild(groupPosition, childPosition) ?: return@OnChildClickListener false
        } else if (mMultiInspectionAttributeSelectorGroupAdapter != null) {
            mMultiInspectionAttributeSelectorGroupAdapter?.getChild(groupPosition, childPosition) ?: return@OnChildClickListener false
        } else {
            return@OnChildClickListener false
        }

        // Toggles the child in the shared list, as the flat handler does. Tablets report the full
        // list at once, and phones report it in onPause.
        if (mIsMultiSelect) {
            if (mMutiSelectedItems.contains(newObject).isTrue()) {
                mMutiSelectedItems.remove(newObject)
            } else {
                mMutiSelectedItems.add(newObject)
            }
            if (isTablet()) {
                mListener?.itemSelected(attributeType, mMutiSelectedItems)
            }

            // These four are the adapters that hold mMutiSelectedItems, so they are told to redraw
            // their check marks after the toggle.
            mUnitAttributeSelectorGroupAdapter?.notifyDataSetChanged()
            mAptAttributeSelectorGroupAdapter?.notifyDataSetChanged()
            mContactAttributeSelectorGroupAdapter?.notifyDataSetChanged()
            mMultiInspectionAttributeSelectorGroupAdapter?.notifyDataSetChanged()

        } else {
            // Reports the single child object. On tablets the fragment is also detached with a
            // fade.
            mListener?.itemSelected(attributeType, newObject)
            if (isTablet()) {
                activity?.supportFragmentManager?.beginTransaction()?.detach(this@AttributeSelectorFragment)?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
            }
        }

        // Returning false tells ExpandableListView that the click was not consumed, so its own
        // child click handling still runs.
        false
    }

    /**
     * Listener for expandable GroupAdapter Item Click
     */

    private val mGroupedGroupItemClickListener = ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id ->
        // Consumes the click so the expanded groups stay open
        true
    }

    /**
     * Closes without reporting anything itself. In multi-select on a phone, onPause still runs on
     * the way out and reports the collected list, which is how the Done button set for residents
     * delivers its picks.
     */
    private val mCancelClickListener = View.OnClickListener {
        dismiss()
    }

    /**
     * Each group adapter that is set filters itself, is set on the list again and has every group
     * expanded again, so filtered results never appear collapsed. The flat adapter is only
     * filtered in place. Returning false leaves the SearchView's default handling on.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        if (mTechnicianAttributeSelectorGroupAdapter != null) {
            mTechnicianAttributeSelectorGroupAdapter?.filterdata(newText)
            mExpandableList?.setAdapter(mTechnicianAttributeSelectorGroupAdapter)
            for (i in 0 until mTechnicianAttributeSelectorGroupAdapter?.groupCount.getDefaultValue()) {
                mExpandableList?.expandGroup(i)
            }
        }
        if (mUnitAttributeSelectorGroupAdapter != null) {
            mUnitAttributeSelectorGroupAdapter?.filterdata(newText)
            mExpandableList?.setAdapter(mUnitAttributeSelectorGroupAdapter)
            for (i in 0 until mUnitAttributeSelectorGroupAdapter?.groupCount.getDefaultValue()) {
                mExpandableList?.expandGroup(i)
            }
        }
        if (mAptAttributeSelectorGroupAdapter != null) {
            mAptAttributeSelectorGroupAdapter?.filterdata(newText)
            mExpandableList?.setAdapter(mAptAttributeSelectorGroupAdapter)
            for (i in 0 until mAptAttributeSelectorGroupAdapter?.groupCount.getDefaultValue()) {
                mExpandableList?.expandGroup(i)
            }
        }

        if (mMultiInspectionAttributeSelectorGroupAdapter != null) {
            mMultiInspectionAttributeSelectorGroupAdapter?.filterdata(newText)
            mExpandableList?.setAdapter(mMultiInspectionAttributeSelectorGroupAdapter)
            for (i in 0 until mMultiInspectionAttributeSelectorGroupAdapter?.groupCount.getDefaultValue()) {
                mExpandableList?.expandGroup(i)
            }
        }
        if (mMultiInspectionAttributeSelectorGroupAdapter != null) {
            mMultiInspectionAttributeSelectorGroupAdapter?.filterdata(newText)
            mExpandableList?.setAdapter(mMultiInspectionAttributeSelectorGroupAdapter)
            for (i in 0 until mMultiInspectionAttributeSelectorGroupAdapter?.groupCount.getDefaultValue()) {
                mExpandableList?.expandGroup(i)
            }
        }
        if (mTemplateAttributeSelectorGroupAdapter != null) {
            mTemplateAttributeSelectorGroupAdapter?.filterdata(newText)
            mExpandableList?.setAdapter(mTemplateAttributeSelectorGroupAdapter)
            for (i in 0 until mTemplateAttributeSelectorGroupAdapter?.groupCount.getDefaultValue()) {
                mExpandableList?.expandGroup(i)
            }
        }
        if (mContactAttributeSelectorGroupAdapter != null) {
            mContactAttributeSelectorGroupAdapter?.filterdata(newText)
            mExpandableList?.setAdapter(mContactAttributeSelectorGroupAdapter)
            for (i in 0 until mContactAttributeSelectorGroupAdapter?.groupCount.getDefaultValue()) {
                mExpandableList?.expandGroup(i)
            }
        }
        // Only the flat adapter's own data is filtered. The ListView keeps the same adapter
        // object.
        if (mArrayAdapter != null) {
            mArrayAdapter?.filterdata(newText)
        }
        return false
    }

    /**
     * Submit filters only the technician and flat adapters. Returning false lets the SearchView
     * run its default submit action.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        if (mTechnicianAttributeSelectorGroupAdapter != null) {
            mTechnicianAttributeSelectorGroupAdapter?.filterdata(query)
        }
        if (mArrayAdapter != null) {
            mArrayAdapter?.filterdata(query)
        }
        return false
    }

    /**
     * The list is rebuilt every time the fragment resumes, so each return to the screen runs a
     * fresh query or request and makes new adapters. attributeType and the setters must be called
     * before the first resume.
     */
    override fun onResume() {
        super.onResume()
        populateView()
    }

    /**
     * The phone path for multi-select: the collected list goes to the listener here, once, whether
     * the dialog closes by cancel, by Done or by leaving the screen. Then the soft keyboard opened
     * by the search field is hidden.
     */
    override fun onPause() {
        super.onPause()
        if (mIsMultiSelect && !isTablet()) {
            val selectedItems = mMutiSelectedItems
            mListener?.itemSelected(attributeType, selectedItems)
        }

        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mSearch?.windowToken, 0)
    }

    /**
     * Builds and wires the view but does not load data; populateView runs later from onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Above API 20 (KITKAT_WATCH), the current orientation as OrientationUtils reports it is
        // applied through its matching setter.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (OrientationUtils.isLandscape(activity)) {
                OrientationUtils.setOrientationLandscape(activity)
            }

            if (OrientationUtils.isPortrait(activity)) {
                OrientationUtils.setOrientationPortrait(activity)
            }
        }

        // The title comes from the fragment arguments written by newInstance, with enter_name_text
        // as the fallback.
        val title = arguments?.getString("title", resources.getString(R.string.enter_name_text))

        // In dialog mode the window resizes for the soft keyboard, so the list stays visible above
        // it while the user types a search.
        if (!mFullScreenFragment) {
            dialog?.setTitle(title)
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // The cast needs the root of attribute_selector_fragment to be a RelativeLayout, or
        // inflation ends in a ClassCastException.
        val view = inflater.inflate(R.layout.attribute_selector_fragment, container, false) as RelativeLayout

        // Both the flat list and the expandable list are wired here. The populate methods later
        // make visible the one they fill.
        mListView = view.findViewById(R.id.list_view)
        mListView?.let {
            it.onItemClickListener = mItemClickListener
        }
        mSubtitle = view.findViewById(R.id.subtitle)
        mExpandableList = view.findViewById(R.id.expandable_list)
        mExpandableList?.setOnChildClickListener(mGroupedChildItemClickListener)
        mExpandableList?.setOnGroupClickListener(mGroupedGroupItemClickListener)

        // The choice modes are set only at view creation, so setMultiSelect has no effect on them
        // once the view exists.
        if (mIsMultiSelect) {
            mListView?.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            mExpandableList?.choiceMode = ExpandableListView.CHOICE_MODE_MULTIPLE
        }

        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // The search field is set up with the activity's searchable info, always expanded rather
        // than iconified, wired to this fragment for query callbacks and made not focusable
        // itself.
        mSearch = view.findViewById(R.id.search)
        mSearch?.let {
            it.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
        }
        mSearch?.setIconifiedByDefault(false)
        mSearch?.setOnQueryTextListener(this)
        mSearch?.isFocusable = false

        // Keep the keyboard from switching to the full-screen extract editor
        mSearch?.let { search ->
            var currentImeOptions = search.imeOptions
            search.imeOptions = currentImeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }

        mCancelTextView = view.findViewById(R.id.cancel)
        mCancelTextView?.setOnClickListener(mCancelClickListener)

        // Created up front so that getAttributeItems can show and dismiss the same instance from
        // onPreExecute and onPostExecute.
        mProgressDialog = RPProgressDialog.getInstance(activity, getString(R.string.dialog_getting_data))

        // Full-screen use hides the cancel text, so leaving the screen is the way out there.
        if (mFullScreenFragment){
            mCancelTextView?.visibility = View.GONE
        }

        return view
    }

    /**
     * Dispatches on attributeType. Unit and Units share one list, as do Number and Number2. The
     * three asset account types load the ledger account list. MakeReadyDetail and null fall to the
     * empty else and leave both lists hidden.
     */
    private fun populateView() {
        when (attributeType) {
            AttributeType.Building -> populateBuilding()
            AttributeType.CheckList -> populateCheckList()
            AttributeType.Technician -> populateTechnician()
            AttributeType.Location -> populateLocation()
            AttributeType.Unit, AttributeType.Units -> populateUnit()
            AttributeType.Asset -> populateAsset()
            AttributeType.CommonArea -> populateCommonArea()
            AttributeType.RequestType -> populateRequestType()
            AttributeType.Category -> populateCategory()
            AttributeType.Item -> populateItem()
            AttributeType.Issue -> populateIssue()
            AttributeType.IssueLocation -> populateIssueLocation()
            AttributeType.Priority -> populatePriority()
            AttributeType.PermissionToEnter -> populatePermissionToEnterFlags()
            AttributeType.ResponseMethod -> populateResponseMethod()
            AttributeType.ServiceRequestStatus -> populateServiceRequestStatus()
            AttributeType.TurnCaddyTaskStatus -> populateTurnCaddyTaskStatus()
            AttributeType.Action -> populateAction()
            AttributeType.WorkOrderParts -> populateParts()
            AttributeType.TimeRange -> populateTimeRanges()
            AttributeType.StatusReasonCancel -> populateStatusReasons(OneSiteStatusReason.StatusReason.CANCEL)
            AttributeType.StatusReasonOnHold -> populateStatusReasons(OneSiteStatusReason.StatusReason.ON_HOLD)
            AttributeType.TransactionCode -> populateTransactionCodes()
            AttributeType.Apartment -> populateApartmentss()
            AttributeType.VendorPart -> populateVendorParts()
            AttributeType.Resident -> populateResidents()
            AttributeType.InventoryItem -> populateInventoryItems()
            AttributeType.SerializedAsset -> populateSerializedAssets()
            AttributeType.InventoryLocation -> populateInventoryLocation()
            AttributeType.AssetLocation -> populateAssetLocations()
            AttributeType.AssetMake -> populateAssetMakes()
            AttributeType.AssetColor -> populateAssetColors()
            AttributeType.AssetCondition -> populateAssetConditions()
            AttributeType.AssetLedgerAccount -> populateAssetLedgerAccounts()
            AttributeType.AssetCapitalAccount -> populateAssetCapitalAccounts()
            AttributeType.AssetAccumulatedDepreciationAccount -> populateAssetAccumulatedDepreciationAccounts()
            AttributeType.AssetDepreciationExpenseAccount -> populateAssetDepreciationExpenseAccounts()
            AttributeType.AssetStatus -> populateAssetStatus()
            AttributeType.AssetItem -> populateAssetItem()
            AttributeType.AssetVendor -> populateVendors()
            AttributeType.Number -> populateNumbers()
            AttributeType.Number2 -> populateNumbers()
            AttributeType.ConsumptionType -> populateConsumptionTypes()
            AttributeType.InventoryLocations -> populateInventoryLocations()
            else -> {}
        }
    }

    /**
     * Lists every consumption type, with no predicate or site filter, labelled by name. In all the
     * flat lists the label is the map key, so two rows with the same label become one row that
     * keeps the first one's position and holds the later object.
     */
    private fun populateConsumptionTypes() {
        val daoSession = DBSessionService.session
        val queryBuilder = daoSession.oneSiteConsumptionTypeDao.queryBuilder()

        val types = queryBuilder.list()

        val return_objects = LinkedHashMap<String, Any>()

        for (type in types) {
            return_objects[type.name] = type
        }

        showList(return_objects)
    }

    /**
     * Builds labels from numbers: with mMaximumValue 3 the rows are "1", "2", "3", and the Long
     * values 1, 2 and 3 are what reaches the listener.
     */
    private fun populateNumbers() {
        val returnObjects = LinkedHashMap<String, Any>()
        for (number in 1L..mMaximumValue) {
            returnObjects[number.toString()] = number
        }
        showList(returnObjects)
    }

    /**
     * Runs one server request chosen by attributeType off the main thread, with the progress
     * dialog shown before it and dismissed after doInBackground returns. The reply goes to
     * newServerRequestListener. Only populateVendors starts it.
     */
    private inner class getAttributeItems: AsyncTask<Void, Void, Void>(){

        override fun onPreExecute() {
            mProgressDialog?.show()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // With no item set, the id becomes the empty string.
            if (attributeType == AttributeType.InventoryItem) {
                val inventoryItemByIdRequest = GetInventoryItemByIdRequest(mOneSiteItem?.id ?: "")
                inventoryItemByIdRequest.request(newServerRequestListener)
            }else if (attributeType == AttributeType.InventoryLocation && !(mOneSiteInventoryItem?.isSerialized ?: false)) {
                // id is nullable, and Kotlin's toString on a null receiver gives "null", so with
                // no inventory item the request gets the text "null".
                val inventoryLocationWithItemRequest = GetInventoryLocationByItemLocationIdRequest(mOneSiteInventoryItem?.id.toString())
                inventoryLocationWithItemRequest.request(newServerRequestListener)
            }else if (AttributeType.AssetVendor == attributeType) {
                val vendorsRequest = GetAssetVendorRequest()
                vendorsRequest.request(newServerRequestListener)
            }else if (AttributeType.SerializedAsset == attributeType){
                val getSerializedAssetsRequest = GetSerializedAssetRequest(mOneSiteInventoryItem?.id.toString())
                getSerializedAssetsRequest.request(newServerRequestListener)
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            mProgressDialog?.dismiss()
        }
    }

    /**
     * Shared callback for the inventory item, serialized asset, serialized inventory location and
     * vendor requests. It returns early once the fragment has no activity, builds mArrayAdapter by
     * attributeType from the reply text and posts the list update to the main looper. Only success
     * is overridden.
     */
    private val newServerRequestListener = object : NewBaseRequest.OptionalNewServerRequestListener() {
        override fun success(newBaseRequest: NewBaseRequest<*>, requestResult: NewBaseRequest.RequestResult.Success) {
            if(activity == null){
                return
            }

            val responseData = requestResult.responseData
            // For inventory items, replies of 4 characters or fewer are not parsed. mArrayAdapter
            // then keeps its previous value, which the post below sets on the list again.
            if (attributeType == AttributeType.InventoryItem && responseData.length > 4) {
                val inventoryItems = GsonParser.readInventoryItems(responseData, context!!)

                val returnObjects = LinkedHashMap<String, Any?>()

                inventoryItems.forEach {
                    returnObjects[it.name] = it
                }

                mArrayAdapter = StringArrayAdapter(activity!! as Context, returnObjects, mIsMultiSelect, mSelectedItems)
            } else if (attributeType == AttributeType.SerializedAsset) {
                // Serialized assets that are already used are dropped. The rest are labelled by
                // serial, so two with the same serial share one row holding the later one.
                val assetsArray = GsonParser.readSerializedAssets(responseData, context!!)

                val returnObjects = LinkedHashMap<String, Any?>()

                assetsArray.forEach {
                    if(!it.used){
                        returnObjects[it.serial] = it
                    }
                }

                mArrayAdapter = StringArrayAdapter(activity!! as Context, returnObjects, mIsMultiSelect, mSelectedItems)
            } else if (attributeType == AttributeType.InventoryLocation && (mOneSiteInventoryItem?.isSerialized ?: false)) {
                val inventoryLocationArray = GsonParser.readSerializedAssets(responseData, context!!)

                val returnObjects = LinkedHashMap<String, Any?>()

                inventoryLocationArray.forEach {
                    if(!it.used) {
                        val inventoryLocation: OneSiteInventoryLocation? = greenDaoHelper?.getInventoryLocationById(it.inventoryLocationId)
                        inventoryLocation?.let { inventoryLocation ->
                            returnObjects[inventoryLocation.name] = it
                        }
                    }
                }

                mArrayAdapter = StringArrayAdapter(activity!! as Context, returnObjects, mIsMultiSelect, mSelectedItems)
            } else if (attributeType == AttributeType.InventoryLocation) {
                val inventoryLocationArray = GsonParser.readInventoryLocations(responseData, context!!)

                val returnObjects = LinkedHashMap<String, Any?>()

                inventoryLocationArray.forEach {
                    returnObjects[it.name] = it
                }

                mArrayAdapter = StringArrayAdapter(activity!! as Context, returnObjects, mIsMultiSelect, mSelectedItems)
            } else if (AttributeType.AssetVendor == attributeType) {
                val assetVendorsList = GsonParser.readAssetVendors(responseData, context!!)
                val returnObjects = LinkedHashMap<String, Any?>()
                returnObjects[""] = null

                assetVendorsList.forEach {
                    returnObjects[it.vendorNumber + " - " + it.name] = it
                }

                mArrayAdapter = StringArrayAdapter(activity!! as Context, returnObjects, mIsMultiSelect, mSelectedItems)
            }

            // The handler is null when the activity is gone, and then the list is not touched.
            // Otherwise the list is made visible and given mArrayAdapter on the main thread.
            val handler = activity?.mainLooper?.let { Handler(it) }
            handler?.post {
                mListView?.visibility = View.VISIBLE
                mListView?.adapter = mArrayAdapter
            }
        }
    }

    /**
     * Sends the request straight away, with no progress dialog, using an empty id when no item is
     * set. The reply is handled by newServerRequestListener.
     */
    private fun populateInventoryItems() {
        GetInventoryItemByIdRequest(mOneSiteItem?.id ?: "").request(newServerRequestListener)
    }

    /**
     * The only path that goes through getAttributeItems, and so the only one that shows the
     * progress dialog.
     */
    private fun populateVendors() {
        getAttributeItems().execute()
    }

    /**
     * Asks the server for the serialized assets of the inventory item set with setInventoryItem.
     */
    private fun populateSerializedAssets() {
        GetSerializedAssetRequest(mOneSiteInventoryItem?.id.toString()).request(newServerRequestListener)
    }

    private fun populateInventoryLocation() {
        // Serialized items request their serialized assets through newServerRequestListener,
        // which reads the reply as serialized assets. Other items use the parse-only path in
        // populateInventoryLocations.
        if (mOneSiteInventoryItem?.isSerialized.isTrue()) {
            GetSerializedAssetRequest(mOneSiteInventoryItem?.id.toString())
                    .request(newServerRequestListener)
        } else {
            populateInventoryLocations()
        }
    }

    /**
     * Uses its own listener rather than newServerRequestListener. It parses the reply with
     * readInventoryLocationsParseOnly and shows it with showList on the UI thread. The error and
     * status callbacks do nothing, so a failed request leaves the list as it was.
     */
    private fun populateInventoryLocations() {
        GetInventoryLocationByItemLocationIdRequest(mOneSiteInventoryItem?.id.toString())
                .request(object : NewBaseRequest.NewServerRequestListener {
                    override fun success(newBaseRequest: NewBaseRequest<*>, requestResult: NewBaseRequest.RequestResult.Success) {
                        val responseData = requestResult.responseData
                        val inventoryLocations = GsonParser.readInventoryLocationsParseOnly(responseData, context!!)

                        val returnObjects = LinkedHashMap<String, Any>()

                        inventoryLocations.forEach {
                            returnObjects[it.name] = it
                        }

                        uiThread {
                            showList(returnObjects)
                        }
                    }

                    override fun error(newBaseRequest: NewBaseRequest<*>, requestResult: NewBaseRequest.RequestResult.Error) {
                    }

                    override fun statusFinished(newBaseRequest: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    }

                    override fun statusStarted(newBaseRequest: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
                    }
                })
    }

    /**
     * The common way to show a flat list: each call makes a new StringArrayAdapter, which replaces
     * any earlier one and any search filter on it. requireActivity throws IllegalStateException if
     * the fragment is detached, so callers from server callbacks reach it only while attached.
     */
    fun showList(items: LinkedHashMap<String, *>) {
        mListView?.visibility = View.VISIBLE
        mArrayAdapter = StringArrayAdapter(requireActivity(), items, mIsMultiSelect, mSelectedItems)
        mListView?.adapter = mArrayAdapter
    }

    /**
     * Shows three fixed rows. The listener receives the matching Constants permission value, not
     * the label.
     */
    private fun populatePermissionToEnterFlags() {
        val unitDao = DBSessionService.session.oneSiteUnitDao
        val queryBuilder = unitDao.queryBuilder()
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteUnitDao.Properties.SiteId,
                String.format(" = %d", SessionService.getCurrentSiteId())), mPredicate)
        queryBuilder.orderCustom(OneSiteUnitDao.Properties.BuildingNumber, "ASC")
        val units = queryBuilder.list()
        val returnObjects: LinkedHashMap<String, Any> = LinkedHashMap()
        returnObjects["Enter Any Time"] = Constants.EnterAnyTimePermission
        returnObjects["Enter By Appointment"] = Constants.EnterByAppoitmentOnlyPermission
        returnObjects["Call before entering"] = Constants.CallForEntryPermission
        showList(returnObjects)
    }

    /**
     * Gives one row per building number. Units that share a building collapse into one row,
     * labelled for example "Building 3", whose value is whichever unit of that building the query
     * returned last.
     */
    private fun populateBuilding() {
        val unitDao = DBSessionService.session.oneSiteUnitDao
        val queryBuilder = unitDao.queryBuilder()
        // The site filter is raw SQL text. %d needs an integral site id, and site 42 gives " =
        // 42".
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteUnitDao.Properties.SiteId,
                String.format(" = %d", SessionService.getCurrentSiteId())),
                mPredicate)
        queryBuilder.orderCustom(OneSiteUnitDao.Properties.BuildingNumber, "ASC")
        val units = queryBuilder.list()

        val returnObjects = LinkedHashMap<String, Any>()
        units?.forEach {
            val value = String.format("Building %s", it.buildingNumber)
            returnObjects[value] = it
        }

        showList(returnObjects)
    }

    /**
     * Loads the templates that match mPredicate, ordered by id, and groups them by typeId into an
     * expandable list with every group expanded. The network state is read once, before the loop.
     */
    private fun populateCheckList() {

        val networkAvailable = NetworkService.isNetworkAvailable()

        val serviceRequestDao = DBSessionService.session.oneSiteTemplateDao

        val queryBuilder = serviceRequestDao.queryBuilder()

        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteTemplateDao.Properties.Id, "ASC")

        val templates: MutableList<OneSiteTemplate> = queryBuilder.list()

        val returnObjects: LinkedHashMap<Any, List<Any>> = LinkedHashMap()

        for (template: OneSiteTemplate in templates) {

            // An inspection tied to an asset hides both the inspection and the apartment template
            // types.
            if (mOneSiteInspection?.assetId != null &&
                    (template.typeId == Constants.InspctionTemplate || template.typeId == Constants.ApartmentTemplate)) {
                continue
            }

            // An inspection tied to a unit or a common area hides the apartment template type.
            if ((mOneSiteInspection?.unitId != null || mOneSiteInspection?.commonAreaId != null) && template.typeId == Constants.ApartmentTemplate) {
                continue
            }

            // The apartment template type is also hidden while the device is offline.
            if (template.typeId == Constants.ApartmentTemplate && !networkAvailable) {
                continue
            }

            // Appending copies the group list, adds the template, removes the key and puts it
            // back. Putting a key back moves it to the end of the LinkedHashMap, so groups end up
            // ordered by where each got its last template: type ids 1, 2, 1 in that order give
            // groups 2 then 1.
            if (!returnObjects.containsKey(template.typeId)) {
                returnObjects[template.typeId] = ArrayList()
            }

            if (returnObjects.containsKey(template.typeId)) {
                val list = ArrayList(returnObjects[template.typeId])
                list.add(template)
                returnObjects.remove(template.typeId)
                returnObjects[template.typeId] = list
            }
        }
        mTemplateAttributeSelectorGroupAdapter = TemplateAttributeSelectorGroupAdapter(activity, returnObjects)
        mExpandableList?.visibility = View.VISIBLE
        mExpandableList?.setAdapter(mTemplateAttributeSelectorGroupAdapter)
        for (i in 0 until (mTemplateAttributeSelectorGroupAdapter?.groupCount ?: 0)) {
            mExpandableList?.expandGroup(i)
        }
    }

    /**
     * Lists the contacts of the current inspection's apartment, grouped by unit. The adapter
     * receives mMutiSelectedItems so it can show picks, and the cancel text becomes Done.
     */
    private fun populateResidents() {

        val contactsDao = DBSessionService.session.oneSiteContactDao
        val queryBuilder = contactsDao.queryBuilder()
        val returnObjects: LinkedHashMap<Any, List<Any>> = LinkedHashMap()
        // Read once into a local so that the null check and the call below use the same value.
        val greenDaoHelper = greenDaoHelper

        var contacts: List<OneSiteContact>? = null

        if (greenDaoHelper != null) {
            contacts = greenDaoHelper.getContactsByApartmentId(mOneSiteInspection?.apartmentId)
        }

        contacts!!.forEach {

            // Contacts are grouped by unitId, so two contacts sharing a unitId show as two rows
            // of one group.
            (returnObjects.getOrPut(it.unitId) { ArrayList<Any>() } as MutableList<Any>).add(it)
        }

        mContactAttributeSelectorGroupAdapter = ContactAttributeSelectorGroupAdapter(activity, returnObjects, mMutiSelectedItems)
        mExpandableList?.visibility = View.VISIBLE
        mExpandableList?.setAdapter(mContactAttributeSelectorGroupAdapter)

        for (i in 0 until (mContactAttributeSelectorGroupAdapter?.groupCount ?: 0)) {
            mExpandableList?.expandGroup(i)
        }

        // Done still only dismisses. In multi-select on a phone, onPause then reports the picks.
        mCancelTextView?.text = getString(R.string.done)
    }

    /**
     * Lists technicians ordered by name, grouped under their work group's name. One fixed work
     * group id is left out.
     */
    private fun populateTechnician() {
        val technicianDao = DBSessionService.session.oneSiteTechnicianDao
        val queryBuilder = technicianDao.queryBuilder()
        val returnObjects = LinkedHashMap<Any, List<Any>>()

        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteTechnicianDao.Properties.Name, "ASC")

        queryBuilder.list().filterNot { it.workGroupId == "S000000006" }.forEach {
            var workGroup: OneSiteWorkGroup? = null

            greenDaoHelper?.let { greenDaoHelper ->
                workGroup = greenDaoHelper.getWorkGroupById(it.workGroupId)
            }

            // Falls back to "N/A" when there is no helper or the work group is not found, so all
            // such technicians share one group. Work groups with equal names also merge.
            var workGroupName =  workGroup?.let { workGroup ->
                workGroup.name
            }  ?: "N/A"

            // Same remove-and-reinsert append as the checklist, so group order follows each
            // group's alphabetically last technician. Ann and Cal in Plumbing with Bob in HVAC
            // give HVAC first, then Plumbing.
            if (!returnObjects.containsKey(workGroupName)) {
                returnObjects[workGroupName] = ArrayList()
            }

            if (returnObjects.containsKey(workGroupName)) {
                val list = ArrayList(returnObjects[workGroupName])
                list.add(it)
                returnObjects.remove(workGroupName)
                returnObjects[workGroupName] = list
            }

        }
        mTechnicianAttributeSelectorGroupAdapter = TechnicianAttributeSelectorGroupAdapter(activity, returnObjects)
        mExpandableList?.visibility = View.VISIBLE
        mExpandableList?.setAdapter(mTechnicianAttributeSelectorGroupAdapter)
        for (i in 0 until (mTechnicianAttributeSelectorGroupAdapter?.groupCount ?: 0)) {
            mExpandableList?.expandGroup(i)
        }
    }

    /**
     * Lists location types as a flat list with the search field hidden. It builds the adapter
     * inline, which has the same effect as showList plus the hidden search.
     */
    private fun populateLocation() {
        val locationTypeDao = DBSessionService.session.oneSiteLocationTypeDao
        val queryBuilder = locationTypeDao.queryBuilder()

        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteLocationTypeDao.Properties.Id, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        mListView?.visibility = View.VISIBLE
        mSearch?.visibility = View.GONE
        mArrayAdapter = StringArrayAdapter(requireActivity(), returnObjects, mIsMultiSelect, mSelectedItems)
        mListView?.adapter = mArrayAdapter
    }

    /**
     * Lists the current site's displayed units, grouped by building number, with buildings and
     * units in ascending order.
     */
    private fun populateUnit() {
        val unitDao = DBSessionService.session.oneSiteUnitDao
        val queryBuilder = unitDao.queryBuilder()
        val returnObjects: LinkedHashMap<Any, List<Any>> = LinkedHashMap()

        // The display condition compares the column with the quoted text "1".
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteUnitDao.Properties.SiteId,
                String.format(" = %d", SessionService.getCurrentSiteId())),
                WhereCondition.PropertyCondition(OneSiteUnitDao.Properties.Display, String.format(" = \"1\"")),
                mPredicate)

        queryBuilder.orderCustom(OneSiteUnitDao.Properties.BuildingNumber, "ASC")
        queryBuilder.orderCustom(OneSiteUnitDao.Properties.UnitNumber, "ASC")

        // Rows arrive sorted by building, so each building's units are consecutive and the
        // remove-and-reinsert append keeps buildings in ascending order.
        queryBuilder.list().forEach {
            if (!returnObjects.containsKey(it.buildingNumber)) {
                returnObjects[it.buildingNumber] = ArrayList()
            }

            if (returnObjects.containsKey(it.buildingNumber)) {
                val list = ArrayList(returnObjects[it.buildingNumber])
                list.add(it)
                returnObjects.remove(it.buildingNumber)
                returnObjects[it.buildingNumber] = list
            }
        }

        // This adapter receives the multi-select flag and the shared selection list so it can show
        // checked units.
        mUnitAttributeSelectorGroupAdapter = UnitAttributeSelectorGroupAdapter(requireContext(), returnObjects, mIsMultiSelect, mMutiSelectedItems)
        mExpandableList?.visibility = View.VISIBLE
        mExpandableList?.setAdapter(mUnitAttributeSelectorGroupAdapter)
        for (i in 0 until (mUnitAttributeSelectorGroupAdapter?.groupCount ?: 0)) {
            mExpandableList?.expandGroup(i)
        }
    }

    /**
     * Lists assets not marked for sync, grouped under their apartment, unit and common area. An
     * asset with more than one of these set appears in each matching group. The group keys are the
     * model objects, so two lookups join one group only when the map sees them as equal keys.
     */
    private fun populateAsset() {
        val assetDao = DBSessionService.session.oneSiteAssetDao
        val queryBuilder = assetDao.queryBuilder()
        val returnObjects: LinkedHashMap<Any, List<Any>> = LinkedHashMap()
        queryBuilder.whereSafe(OneSiteAssetDao.Properties.MarkedForSync.isFalse(), mPredicate)
        queryBuilder.orderCustom(OneSiteAssetDao.Properties.UnitId, "ASC")
        queryBuilder.orderCustom(OneSiteAssetDao.Properties.ApartmentId, "ASC")
        queryBuilder.orderCustom(OneSiteAssetDao.Properties.ItemName, "ASC")
        queryBuilder.orderCustom(OneSiteAssetDao.Properties.Number, "ASC")
        queryBuilder.list().forEach { asset ->
            if (asset.apartmentId > 0) {
                val apartment = greenDaoHelper!!.getApartmentById(asset.apartmentId)
                if (apartment != null) {
                    if (!returnObjects.containsKey(apartment)) {
                        returnObjects[apartment] = ArrayList()
                    }
                    if (returnObjects.containsKey(apartment)) {
                        val list = ArrayList(returnObjects[apartment])
                        list.add(asset)
                        returnObjects.remove(apartment)
                        returnObjects[apartment] = list
                    }
                }
            }

            // A non-empty unitId must be numeric, since toLong throws NumberFormatException
            // otherwise. "12" looks up unit 12, while "0" and "" are skipped.
            if (asset.unitId.isNotEmpty() && asset.unitId.toLong() > 0) {
                val unit = greenDaoHelper!!.getUnitById(asset.unitId.toLong())
                if (unit != null) {
                    if (!returnObjects.containsKey(unit)) {
                        returnObjects[unit] = ArrayList()
                    }

                    if (returnObjects.containsKey(unit)) {
                        val list = ArrayList(returnObjects[unit])
                        list.add(asset)
                        returnObjects.remove(unit)
                        returnObjects[unit] = list
                    }
                }
            }

            // A common area id that is blank after trimming is skipped.
            if (asset.commonAreaId.trim().isNotEmpty()) {
                val commonArea = greenDaoHelper!!.getCommonAreaById(asset.commonAreaId)

                commonArea?.let {
                    if (!returnObjects.containsKey(it)) {
                        returnObjects[it] = ArrayList()
                    }

                    if (returnObjects.containsKey(it)) {
                        val list = ArrayList(returnObjects[it])
                        list.add(asset)
                        returnObjects.remove(it)
                        returnObjects[it] = list
                    }
                }
            }
        }

        // Only one of the two adapters is set here. Both expand loops below run, and the one whose
        // adapter is null runs zero times.
        if (isFromMultiInspection) {
            mMultiInspectionAttributeSelectorGroupAdapter = MultiInspectionGroupAdapter(requireActivity(), returnObjects,
                    mIsMultiSelect, mMutiSelectedItems, mShowAssetSerialNumber)
            mExpandableList?.visibility = View.VISIBLE
            mExpandableList?.setAdapter(mMultiInspectionAttributeSelectorGroupAdapter)
        } else {
            mAssetAttributeSelectorGroupAdapter = AssetAttributeSelectorGroupAdapter(activity, returnObjects, mShowAssetSerialNumber)
            mExpandableList?.visibility = View.VISIBLE
            mExpandableList?.setAdapter(mAssetAttributeSelectorGroupAdapter)
        }

        for (i in 0 until (mAssetAttributeSelectorGroupAdapter?.groupCount ?: 0)) {
            mExpandableList?.expandGroup(i)
        }

        for (i in 0 until (mMultiInspectionAttributeSelectorGroupAdapter?.groupCount ?: 0)) {
            mExpandableList?.expandGroup(i)
        }
    }

    /**
     * Lists common areas labelled and ordered by description.
     */
    private fun populateCommonArea() {
        val commonAreaDaoDao = DBSessionService.session.oneSiteCommonAreaDao
        val queryBuilder = commonAreaDaoDao.queryBuilder()

        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteCommonAreaDao.Properties.Description, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.description] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists the current site's apartments, grouped by building id, with buildings and apartment
     * numbers ascending. Because of the sort, each building's apartments come in one run and group
     * order follows building id.
     */
    private fun populateApartmentss() {
        val apartmentDao = DBSessionService.session.oneSiteApartmentDao
        val queryBuilder = apartmentDao.queryBuilder()
        val returnObjects: LinkedHashMap<Long, List<OneSiteApartment>> = LinkedHashMap()
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteApartmentDao.Properties.SiteId,
                String.format(" = %d", SessionService.getCurrentSiteId())), mPredicate)
        queryBuilder.orderCustom(OneSiteApartmentDao.Properties.BuildingId, "ASC")
        queryBuilder.orderCustom(OneSiteApartmentDao.Properties.ApartmentNumber, "ASC")

        queryBuilder.list().forEach {
            if (!returnObjects.containsKey(it.buildingId)) {
                returnObjects[it.buildingId] = ArrayList()
            }

            if (returnObjects.containsKey(it.buildingId)) {
                val list = ArrayList(returnObjects[it.buildingId])
                list.add(it)
                returnObjects.remove(it.buildingId)
                returnObjects[it.buildingId] = list
            }
        }
        // Passes the selection list cast through asInstance, or a new empty list when that gives
        // null.
        mAptAttributeSelectorGroupAdapter = AptAttributeSelectorGroupAdapter(requireContext(), returnObjects,
                mIsMultiSelect, mMutiSelectedItems.asInstance<ArrayList<OneSiteApartment>>() ?: ArrayList())

        mExpandableList?.visibility = View.VISIBLE
        mExpandableList?.setAdapter(mAptAttributeSelectorGroupAdapter)

        for (i in 0 until (mAptAttributeSelectorGroupAdapter?.groupCount ?: 0)) {
            mExpandableList?.expandGroup(i)
        }
    }

    /**
     * Lists vendor parts ordered by id and labelled by name.
     */
    private fun populateVendorParts() {
        val vendorPartDao = DBSessionService.session.oneSiteVendorPartDao
        val queryBuilder = vendorPartDao.queryBuilder()

        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteVendorPartDao.Properties.Id, "ASC")

        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists request types by name. The "Building" type is dropped when the property does not use
     * buildings, and "Apartment" when student living is off. Both checks ignore case, so
     * "building" is dropped too.
     */
    private fun populateRequestType() {
        val serviceRequestDao = DBSessionService.session.oneSiteRequestTypeDao
        val queryBuilder = serviceRequestDao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)

        queryBuilder.orderCustom(OneSiteRequestTypeDao.Properties.Name, "ASC")

        val returnObjects: LinkedHashMap<String, Any> = LinkedHashMap()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it

            if (!SessionService.propertyUseBuildings && it.name.equals("Building", true)) {
                returnObjects.remove(it.name)
            }
            if (!SessionService.isStudentLivingEnabled && it.name.equals("Apartment", true)) {
                returnObjects.remove(it.name)
            }
        }

        showList(returnObjects)
    }

    /**
     * Lists enabled categories. The query orders them with SQLite's default case-sensitive text
     * collation, so sortByKeys sorts the labels again, ignoring case. SQL order gives "Banana",
     * "apple", and after sortByKeys it is "apple", "Banana".
     */
    private fun populateCategory() {
        val categoryDao = DBSessionService.session.oneSiteCategoryDao
        val queryBuilder = categoryDao.queryBuilder()
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteCategoryDao.Properties.IsEnabled, " = 1"), mPredicate)

        queryBuilder.orderCustom(OneSiteCategoryDao.Properties.CategoryName, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()

        queryBuilder.list().forEach {
            returnObjects[it.categoryName] = it
        }
        val sortedreturnObjects = sortByKeys(returnObjects)
        mListView?.visibility = View.VISIBLE
        mArrayAdapter = StringArrayAdapter(requireActivity(), sortedreturnObjects, mIsMultiSelect, mSelectedItems)
        mListView?.adapter = mArrayAdapter
    }

    /**
     * Lists enabled items by name, in the database's own order.
     */
    private fun populateItem() {
        val itemDao = DBSessionService.session.oneSiteItemDao
        val queryBuilder = itemDao.queryBuilder()
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteItemDao.Properties.IsEnabled, " = 1"), mPredicate)
        queryBuilder.orderCustom(OneSiteItemDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists items that are enabled and flagged as assets, sorted ignoring case the same way as the
     * categories.
     */
    private fun populateAssetItem() {
        val itemDao = DBSessionService.session.oneSiteItemDao
        val queryBuilder = itemDao.queryBuilder()
        queryBuilder.whereSafe(
                WhereCondition.PropertyCondition(OneSiteItemDao.Properties.IsAsset, " = 1"),
                WhereCondition.PropertyCondition(OneSiteItemDao.Properties.IsEnabled, " = 1"),
                mPredicate
        )
        queryBuilder.orderCustom(OneSiteItemDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(sortByKeys(returnObjects))
    }

    /**
     * Lists enabled issues by name.
     */
    private fun populateIssue() {
        val issueDao = DBSessionService.session.oneSiteIssueDao
        val queryBuilder = issueDao.queryBuilder()
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteIssueDao.Properties.IsEnabled, " = 1"), mPredicate)
        queryBuilder.orderCustom(OneSiteIssueDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists issue locations by name.
     */
    private fun populateIssueLocation() {
        val issueLocationDao = DBSessionService.session.oneSiteIssueLocationDao
        val queryBuilder = issueLocationDao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteIssueLocationDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Hides the search field, shows the subtitle and lists only active priorities, in priority
     * number order, labelled by description.
     */
    private fun populatePriority() {
        mSearch?.visibility = View.GONE
        mSubtitle?.visibility = View.VISIBLE
        val priorityDao = DBSessionService.session.oneSitePriorityDao
        val queryBuilder = priorityDao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSitePriorityDao.Properties.PriorityNumber, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            if (it.isActive) {
                returnObjects[it.priorityDescription] = it
            }
        }
        showList(returnObjects)
    }

    /**
     * Lists turn caddy task statuses by name.
     */
    private fun populateTurnCaddyTaskStatus() {
        val priorityDao = DBSessionService.session.oneSiteTurnCaddyTaskStatusDao
        val queryBuilder = priorityDao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteTurnCaddyTaskStatusDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists enabled service actions by name.
     */
    private fun populateAction() {
        val actionDao = DBSessionService.session.oneSiteActionDao
        val queryBuilder = actionDao.queryBuilder()
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteActionDao.Properties.IsEnabled, " = 1"), mPredicate)
        queryBuilder.orderCustom(OneSiteActionDao.Properties.ServiceActionName, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.serviceActionName] = it
        }
        showList(returnObjects)
    }


    /**
     * Lists enabled parts by part name.
     */
    private fun populateParts() {
        val partsDao = DBSessionService.session.oneSitePartDao
        val queryBuilder = partsDao.queryBuilder()
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSitePartDao.Properties.IsEnabled, " = 1"), mPredicate)

        queryBuilder.orderCustom(OneSitePartDao.Properties.PartName, "ASC")

        var returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.partName] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists the current site's time ranges in id order, labelled by the range text.
     */
    private fun populateTimeRanges() {
        val timeRangeDao = DBSessionService.session.oneSiteTimeRangeDao
        val queryBuilder = timeRangeDao.queryBuilder()
        queryBuilder.whereSafe(WhereCondition.PropertyCondition(OneSiteTimeRangeDao.Properties.SiteId,
                String.format(" = %d", SessionService.getCurrentSiteId())), mPredicate)

        queryBuilder.orderCustom(OneSiteTimeRangeDao.Properties.Id, "ASC")

        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.range] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists the reasons whose status id matches the given reason, CANCEL or ON_HOLD. mPredicate is
     * not applied here.
     */
    private fun populateStatusReasons(reason: OneSiteStatusReason.StatusReason) {
        val statusReasonDao = DBSessionService.session.oneSiteStatusReasonDao
        val queryBuilder = statusReasonDao.queryBuilder()
        queryBuilder.where(OneSiteStatusReason.Properties.StatusId.eq(reason.reasonId))

        queryBuilder.orderCustom(OneSiteStatusReasonDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists transaction codes labelled and ordered by their value.
     */
    private fun populateTransactionCodes() {
        val transDao = DBSessionService.session.oneSiteTransactionCodeDao
        val queryBuilder = transDao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)

        queryBuilder.orderCustom(OneSiteTransactionCodeDao.Properties.TransactionValue, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.transactionValue] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists asset location types by name.
     */
    private fun populateAssetLocations() {
        val dao = DBSessionService.session.oneSiteAssetLocationTypeDao
        val queryBuilder = dao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)

        queryBuilder.orderCustom(OneSiteAssetLocationTypeDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Starts with a blank row whose value is null, so a single pick can clear the color. The asset
     * condition, ledger account and make lists follow the same pattern.
     */
    private fun populateAssetColors() {
        val dao = DBSessionService.session.oneSiteAssetColorDao
        val queryBuilder = dao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)

        queryBuilder.orderCustom(OneSiteAssetColorDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any?>()
        returnObjects[""] = null
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    private fun populateAssetConditions() {
        val dao = DBSessionService.session.oneSiteAssetConditionDao
        val queryBuilder = dao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)

        queryBuilder.orderCustom(OneSiteAssetConditionDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any?>()
        returnObjects[""] = null
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }


    /**
     * The capital, accumulated depreciation and depreciation expense account types all show the
     * same ledger account list. Only the attributeType sent back with the pick differs.
     */
    private fun populateAssetCapitalAccounts() {
        populateAssetLedgerAccounts()
    }

    private fun populateAssetAccumulatedDepreciationAccounts() {
        populateAssetLedgerAccounts()
    }

    private fun populateAssetDepreciationExpenseAccounts() {
        populateAssetLedgerAccounts()
    }


    /**
     * Lists ledger accounts by name, after a blank row that reports null.
     */
    private fun populateAssetLedgerAccounts() {
        val dao = DBSessionService.session.oneSiteAssetLedgerAccountDao
        val queryBuilder = dao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)

        queryBuilder.orderCustom(OneSiteAssetLedgerAccountDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any?>()
        returnObjects[""] = null
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }


    /**
     * Lists asset makes by name, after a blank row that reports null.
     */
    private fun populateAssetMakes() {
        val dao = DBSessionService.session.oneSiteAssetMakeDao
        val queryBuilder = dao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)

        queryBuilder.orderCustom(OneSiteAssetMakeDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any?>()
        returnObjects[""] = null
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Lists asset status codes by name, with no blank row.
     */
    private fun populateAssetStatus() {
        val assetDao = DBSessionService.session.oneSiteAssetStatusCodeDao
        val queryBuilder = assetDao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteAssetStatusCodeDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.name] = it
        }
        showList(returnObjects)
    }

    /**
     * Offers the statuses a request can move to from the one set with setServiceRequestStatus.
     * With none set, the list is empty. The current status is left out by name, ignoring case.
     * In-progress, on-hold, complete and canceled types are always offered, scheduled and
     * dispatched only when privatized military is enabled, and any other type never.
     */
    private fun populateServiceRequestStatus() {
        val statusDao = DBSessionService.session.oneSiteServiceRequestStatusDao
        val queryBuilder = statusDao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)

        queryBuilder.orderCustom(OneSiteServiceRequestStatusDao.Properties.Name, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            if (mOneSiteServiceRequestStatus != null &&
                    !mOneSiteServiceRequestStatus?.name.equals(it.name, true)) {
                if (it.serviceRequestStatusType == OneSiteServiceRequestStatus.ServiceRequestStatusType.IN_PROGRESS) {
                    returnObjects[it.name] = it
                } else if (it.serviceRequestStatusType == OneSiteServiceRequestStatus.ServiceRequestStatusType.SCHEDULED) {
                    if (SessionService.isPrivatizedMillitaryEnabled) {
                        returnObjects[it.name] = it
                    }
                } else if (it.serviceRequestStatusType == OneSiteServiceRequestStatus.ServiceRequestStatusType.DISPATCHED) {
                    if (SessionService.isPrivatizedMillitaryEnabled) {
                        returnObjects[it.name] = it
                    }
                } else if (it.serviceRequestStatusType == OneSiteServiceRequestStatus.ServiceRequestStatusType.ON_HOLD) {
                    returnObjects[it.name] = it
                } else if (it.serviceRequestStatusType == OneSiteServiceRequestStatus.ServiceRequestStatusType.COMPLETE) {
                    returnObjects[it.name] = it
                } else if (it.serviceRequestStatusType == OneSiteServiceRequestStatus.ServiceRequestStatusType.CANCELED) {
                    returnObjects[it.name] = it
                }
            }
        }
        // These removals match the exact keys "Complete" and "Canceled", so they only take effect
        // when the status names match that text.
        if(isFromMR && !UserRights.MakeReady.canClose){
            returnObjects.remove("Complete")
            returnObjects.remove("Canceled")
        }
        showList(returnObjects)
    }

    /**
     * Lists response methods labelled and ordered by description.
     */
    private fun populateResponseMethod() {
        val responseDao = DBSessionService.session.oneSiteResponseMethodDao
        val queryBuilder = responseDao.queryBuilder()
        queryBuilder.whereSafe(mPredicate)
        queryBuilder.orderCustom(OneSiteResponseMethodDao.Properties.Description, "ASC")
        val returnObjects = LinkedHashMap<String, Any>()
        queryBuilder.list().forEach {
            returnObjects[it.description] = it
        }
        showList(returnObjects)
    }

    /**
     * Copies the keys, sorts them ignoring case and rebuilds the map in that order.
     * Collections.sort is stable, so keys equal apart from case keep their old order: "b", "A",
     * "a" becomes "A", "a", "b". Every key comes from the map, so getValue always finds it.
     */
    fun sortByKeys(map: LinkedHashMap<String, Any>): LinkedHashMap<String, Any> {
        val keys = LinkedList(map.keys)
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER)
        val sortedMap = LinkedHashMap<String, Any>()
        for (key in keys) {
            sortedMap[key] = map.getValue(key)
        }
        return sortedMap
    }

    /**
     * Does the same case-insensitive key sort for maps whose values are lists, as used by the
     * grouped views.
     */
    fun sortByKeysforList(map: LinkedHashMap<String, List<Any>>): LinkedHashMap<String, List<Any>> {
        val keys = LinkedList(map.keys)
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER)
        val sortedMap = LinkedHashMap<String, List<Any>>()
        for (key in keys) {
            sortedMap[key] = map.getValue(key)
        }
        return sortedMap
    }

    /**
     * Each value except MakeReadyDetail has a branch in populateView. Technician, Unit, Units,
     * Apartment, Asset, CheckList and Resident fill the expandable list, and the rest fill the
     * flat list.
     */
    enum class AttributeType {
        Asset,
        Action,
        Building,
        CheckList,
        CommonArea,
        Category,
        Unit,
        Apartment,
        Units,
        Technician,
        Location,
        RequestType,
        Item,
        Issue,
        IssueLocation,
        Priority,
        ServiceRequestStatus,
        TurnCaddyTaskStatus,
        MakeReadyDetail,
        WorkOrderParts,
        PermissionToEnter,
        TimeRange,
        StatusReasonCancel,
        StatusReasonOnHold,
        TransactionCode,
        VendorPart,
        Resident,
        InventoryItem,
        SerializedAsset,
        InventoryLocation,
        InventoryLocations,
        AssetLocation,
        AssetMake,
        AssetColor,
        AssetCondition,
        AssetLedgerAccount,
        AssetCapitalAccount,
        AssetAccumulatedDepreciationAccount,
        AssetDepreciationExpenseAccount,
        AssetStatus,
        AssetItem,
        AssetVendor,
        Number,
        Number2,
        ConsumptionType,
        ResponseMethod
    }
}
