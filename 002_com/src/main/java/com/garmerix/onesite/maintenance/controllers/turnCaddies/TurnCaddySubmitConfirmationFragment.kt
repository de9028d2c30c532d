/*
 * Runs the confirmation step after a turn caddy inspection: it counts the inspection items by
 * status, lets the user pick status groups, and then walks through creating one service request
 * per item in the chosen groups. LoadInspectionStatuses fills the two status maps, and its
 * onPostExecute builds the list adapter and enables the Yes button. The Yes and No buttons change
 * role from answering the question (yes/no) to Save and Skip, based on their current label text.
 * mInspectionItemList is the queue of pending items, with mCurrentItem at its head. Each save,
 * cancel or skip removes the head and shows the next request form, or ends on a done screen or the
 * turn caddy root.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.TurnCaddySubmitConfirmationListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment
import com.garmerix.onesite.maintenance.listeners.NewServiceRequestListener
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.TurnCaddyRequired

import java.util.ArrayList
import java.util.HashMap

class TurnCaddySubmitConfirmationFragment : BaseFragment(), TurnCaddyRequired, OnBackPressed {

    /**
     * Count of items for each status name, filled in the background and handed to the list
     * adapter. For statuses Pass, Fail, Pass it holds {Pass=2, Fail=1}.
     */
    protected var mInspectionItemStatusList: MutableMap<String, Int> = HashMap()
    /**
     * Items grouped by status name, built at the same time as the counts. createServiceRequestList
     * reads groups from it by key position.
     */
    protected var mInspectionItemMap: MutableMap<String, MutableList<com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem>> = HashMap()
    /**
     * Queue of items still waiting for a service request. It is null until Yes is first pressed,
     * and its head is always the item being edited.
     */
    protected var mInspectionItemList: MutableList<com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem>? = null

    protected var mTurnCaddySubmitConfirmationListAdapter: TurnCaddySubmitConfirmationListAdapter? = null

    /**
     * Running count of checked status rows; the Yes button is enabled only while this is above
     * zero.
     */
    protected var mNumberOfSelectedCells: Int = 0
    /**
     * Incremented for each created request and passed to the done screen. It is reset to zero when
     * a new sequence starts.
     */
    protected var mNumberOfServiceRequestCreated: Int = 0

    /**
     * The item whose request form is showing; it is removed from the queue when that form is
     * saved, canceled or skipped.
     */
    protected var mCurrentItem: com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem? = null

    /**
     * The inflated root layout, used to reorder the button bar. It stays null if the layout root
     * is not a LinearLayout.
     */
    protected var mLinearLayout: LinearLayout? = null

    var mServiceRequestNewFragment: ServiceRequestNewFragment? = null

    /**
     * Toggles the check icon of a tapped status row and keeps mNumberOfSelectedCells in step. The
     * Yes button is enabled only while at least one row is counted.
     */
    private val mPerformStatusSelection = AdapterView.OnItemClickListener { parent, clickedView, position, id ->
        var check: ImageView? = null
        var isVisible = false

        // isVisible becomes true only when the row's icon exists and is currently hidden.
        if (null != mTurnCaddySubmitConfirmationListAdapter) {
            check = mTurnCaddySubmitConfirmationListAdapter?.getSelectedIcon(position)

            if (null != check) {
                if (check.visibility == View.INVISIBLE) {
                    isVisible = true
                }
            }
        }

        // A hidden icon is shown and counted. Any other case, including a missing adapter or icon,
        // hides it and decrements the count.
        if (isVisible) {
            mTurnCaddySubmitConfirmationListAdapter?.setSelectedIcon(position, View.VISIBLE)
            mNumberOfSelectedCells = mNumberOfSelectedCells + 1
        } else {
            mTurnCaddySubmitConfirmationListAdapter?.setSelectedIcon(position, View.INVISIBLE)
            mNumberOfSelectedCells = mNumberOfSelectedCells - 1
        }

        if (mNumberOfSelectedCells > 0) {
            view!!.findViewById<View>(R.id.inspection_submitted_button_yes).isEnabled = true
        } else {
            view!!.findViewById<View>(R.id.inspection_submitted_button_yes).isEnabled = false
        }
    }

    /**
     * Handles the left button in both of its roles, told apart by its label: "yes" starts the
     * service request sequence, and "save_nc" saves the current request form.
     */
    private val mYesButtonPerformCreateServiceRequest = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The label is read as a string, so a non-Button view gives the text "null" and
            // matches neither branch.
            var buttonText = (if (v is Button) v else null)?.getText().toString()

            if (buttonText.equals(getString(R.string.yes), ignoreCase = true)) {
                view!!.findViewById<View>(R.id.inspection_item_statuses).setVisibility(View.GONE)

                // Removing both views and re-adding only the button bar drops the question text
                // and moves the buttons to the end of the layout.
                mLinearLayout!!.removeView(view!!.findViewById(R.id.inspection_submit_confirmation_buttons))
                mLinearLayout!!.removeView(view!!.findViewById(R.id.inspection_submitted_question_id))

                mLinearLayout!!.addView(view!!.findViewById(R.id.inspection_submit_confirmation_buttons))

                (view!!.findViewById<View>(R.id.inspection_submitted_button_yes) as Button)
                        .setText(getString(R.string.save_nc))

                (view!!.findViewById<View>(R.id.inspection_submitted_button_no) as Button)
                        .setText(getString(R.string.skip_nc))

                // Must run before the empty check below, since it rebuilds mInspectionItemList
                // from the rows checked at this moment.
                createServiceRequestList()

                if (!mInspectionItemList!!.isEmpty()) {
                    createNewServiceRequest(activity)
                } else {
                    goToTurnCaddyRoot()
                }

                // The reset happens here because the form is shown through an asynchronous commit,
                // so no request can be counted before this line.
                mNumberOfServiceRequestCreated = 0
            } else {
                buttonText = (if (v is Button) v else null)?.getText().toString()

                // In the Save role, the click is forwarded to the embedded form's own create
                // listener, because in single pane that form hides its create button. The listener
                // is then swapped back so the next click comes here again.
                if (buttonText.equals(getString(R.string.save_nc), ignoreCase = true)) {
                    // Let the embedded service request form handle the save, then restore this listener
                    val buttonSubmit = view!!.findViewById<View>(R.id.inspection_submitted_button_yes) as Button
                    buttonSubmit.setOnClickListener(mServiceRequestNewFragment?.createButtonListener())
                    buttonSubmit.performClick()
                    buttonSubmit.setOnClickListener(this)
                }
            }
        }
    }

    /**
     * Handles the right button in both roles: "skip_nc" drops the current item without a request,
     * and "no" leaves without creating any requests.
     */
    private val mNoButtonPerformSubmitInspection = object : View.OnClickListener {
        override fun onClick(v: View) {
            var buttonText = (if (v is Button) v else null)?.getText().toString()

            // Skipping removes the head of the queue and then either opens the next form or
            // returns to the root when nothing is left.
            if (buttonText.equals(getString(R.string.skip_nc), ignoreCase = true)) {
                mInspectionItemList!!.remove(mCurrentItem)

                if (!mInspectionItemList!!.isEmpty()) {
                    createNewServiceRequest(activity)
                } else {
                    goToTurnCaddyRoot()
                }
            } else {
                buttonText = (if (v is Button) v else null)?.getText().toString()

                if (buttonText.equals(getString(R.string.no), ignoreCase = true)) {
                    // In dual pane, the content frame is replaced with a fresh turn caddies list.
                    // Single pane pops back to the turn caddies root instead.
                    if (dualPane) {
                        val turnCaddiesList = TurnCaddiesFragment()
                        turnCaddiesList.dualPane = dualPane

                        supportFragmentManager?.beginTransaction()
                                ?.replace(R.id.turn_caddies_content_frame, turnCaddiesList, TurnCaddiesFragment.TAG)
                                ?.attach(turnCaddiesList)
                                ?.commit()
                    } else {
                        goToTurnCaddyRoot()
                    }
                }
            }
        }
    }

    /**
     * Callback given to each embedded ServiceRequestNewFragment. Both cancel and create move on to
     * the next queued item.
     */
    private var mNewServiceRequestListener: NewServiceRequestListener? = object : NewServiceRequestListener {
        override fun newServiceRequestCanceled(serviceRequest: com.garmerix.onesite.maintenance.models.OneSiteServiceRequest,
                activity: Activity, newServiceRequest: Boolean) {
            changingLayoutForNextServiceRequest(activity)
        }

        override fun newServiceRequestCreated(serviceRequest: com.garmerix.onesite.maintenance.models.OneSiteServiceRequest, activity: Activity, newServiceRequest: Boolean) {
            Analytics.logEvent("NewServiceRequestCreatedFromTurnCaddyInspection")
            Toast.makeText(appContext, getString(R.string.new_sr_created_message), Toast.LENGTH_SHORT).show()

            // The count is raised before the layout change, so the done screen built there
            // includes this request.
            mNumberOfServiceRequestCreated++

            changingLayoutForNextServiceRequest(activity)
        }
    }

    /**
     * Rebuilds the queue from the checked status rows. Row position N is read as the key at index
     * N of mInspectionItemMap's key order, so the adapter rows must follow that same order.
     */
    private fun createServiceRequestList() {
        mInspectionItemList = ArrayList()

        val numberOfSections = mInspectionItemMap.keys.size
        var checkedCounter: ImageView? = null
        var positionSectionCounter = 0
        var isVisible = false
        var keys: Array<String>? = null

        if (numberOfSections > 0) {
            // The loop variable is not used. positionSectionCounter steps alongside it, and the
            // break stops at the same point the range already ends.
            for (i in positionSectionCounter until numberOfSections) {
                isVisible = false

                if (null != mTurnCaddySubmitConfirmationListAdapter) {
                    checkedCounter = mTurnCaddySubmitConfirmationListAdapter?.getSelectedIcon(positionSectionCounter)

                    if (null != checkedCounter) {
                        if (checkedCounter.visibility == View.VISIBLE) {
                            isVisible = true
                        }
                    }
                }

                if (isVisible) {
                    var mItemList: List<com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem>?

                    keys = mInspectionItemMap.keys.toTypedArray<String>()
                    mItemList = mInspectionItemMap.get(keys[positionSectionCounter])

                    if (null == mItemList) {
                        mItemList = ArrayList()
                    }

                    for (item in mItemList) {
                        mInspectionItemList!!.add(item)
                    }
                }

                positionSectionCounter++

                if (positionSectionCounter >= numberOfSections) {
                    break
                }
            }
        }
    }

    /**
     * Single pane nests forms inside this fragment's child manager, while dual pane uses the
     * activity-level manager.
     */
    fun getFragManager(): FragmentManager? {
        return if (!dualPane) childFragmentManager else supportFragmentManager
    }

    /**
     * Shows a request form for the head of the queue and does nothing on an empty queue. Dual pane
     * puts the form in place of the main content and its attributes in the detail frame. Single
     * pane embeds the form, with its create button hidden, in this layout's selector frame.
     */
    private fun inflateCreateServiceRequestFragment(activity: Activity?) {
        if (!mInspectionItemList!!.isEmpty()) {
            view!!.findViewById<View>(R.id.inspection_service_request_selector_frame)
                    .setVisibility(View.VISIBLE)

            val serviceRequestInspection = ServiceRequestNewFragment()
            serviceRequestInspection.setNewServiceRequestListener(mNewServiceRequestListener!!)
            serviceRequestInspection.setOneSiteTurnCaddy(turnCaddy)
            serviceRequestInspection.setServiceRequestFromInspection(true)

            if (dualPane) {
                serviceRequestInspection.setAttributeFrameLayoutContainerId(R.id.turn_caddies_detail_content_frame)
            } else {
                serviceRequestInspection.setAttributeFrameLayoutContainerId(R.id.servicerequest_attribute_frame)
                serviceRequestInspection.setUseAttributeFrameLayout(true)
                serviceRequestInspection.setCreateButtonInvisible(true)
            }

            serviceRequestInspection.dualPane = dualPane
            // The form is always built for index 0, which matches mCurrentItem as set by
            // createNewServiceRequest.
            serviceRequestInspection.setOneSiteTurnCaddyAreaItem(mInspectionItemList!![0])

            // If no manager is available, the frame is made visible but no form is added.
            val ftx = getFragManager()?.beginTransaction()

            if (ftx != null) {
                if (dualPane) {
                    ftx.replace(R.id.turn_caddies_content_frame, serviceRequestInspection, ServiceRequestNewFragment.TAG)
                } else {
                    ftx.replace(R.id.inspection_service_request_selector_frame, serviceRequestInspection, ServiceRequestNewFragment.TAG)
                }

                ftx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ftx.commit()
            }
        }
    }

    /**
     * Throws when the queue is empty, so callers check isEmpty before calling it.
     */
    private fun createNewServiceRequest(activity: Activity?) {
        mCurrentItem = mInspectionItemList!![0]

        if (null != mCurrentItem) {
            inflateCreateServiceRequestFragment(activity)
        }
    }

    /**
     * Throws unless the host activity is a MainMenuActivity.
     */
    private fun goToTurnCaddyRoot() {
        (activity as? MainMenuActivity)!!.popToTurnCaddiesRoot()
    }

    /**
     * Called after a form finishes. It removes the current item, shows the next form, or shows the
     * done screen with the number of requests created.
     */
    fun changingLayoutForNextServiceRequest(activity: Activity) {
        mInspectionItemList!!.remove(mCurrentItem)

        if (!mInspectionItemList!!.isEmpty()) {
            createNewServiceRequest(activity)
        } else {
            val turnCaddyServiceRequest = TurnCaddyCreateServiceRequestDoneFragment()
            turnCaddyServiceRequest.setNumberOfServiceRequestCreated(mNumberOfServiceRequestCreated)
            turnCaddyServiceRequest.dualPane = dualPane

            // Dual pane swaps the done screen into the main content frame through the parent
            // manager. Single pane stretches the selector frame (weight 100) and fills it through
            // the child manager.
            if (dualPane) {
                val fm = fragmentManager
                val ftx = fm?.beginTransaction()

                if (ftx != null) {
                    ftx.replace(R.id.turn_caddies_content_frame, turnCaddyServiceRequest, TurnCaddyCreateServiceRequestDoneFragment.TAG)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit()
                }
            } else {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 100.0f)
                view!!.findViewById<View>(R.id.inspection_service_request_selector_frame).setLayoutParams(params)

                childFragmentManager
                        .beginTransaction()
                        .replace(R.id.inspection_service_request_selector_frame, turnCaddyServiceRequest, TurnCaddyCreateServiceRequestDoneFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit()
            }
        }
    }

    /**
     * Marks a row as already chosen when any item has status "Needs Repair" or "Fail", so Yes can
     * be pressed without a tap. Otherwise the current count is left as it is.
     */
    fun enabledYesButton() {
        if (!mInspectionItemStatusList.containsKey("Needs Repair")) {
            if (mInspectionItemStatusList.containsKey("Fail")) {
                mNumberOfSelectedCells = 1
            }
        } else {
            mNumberOfSelectedCells = 1
        }

        if (mNumberOfSelectedCells > 0) {
            view!!.findViewById<View>(R.id.inspection_submitted_button_yes).isEnabled = true
        } else {
            view!!.findViewById<View>(R.id.inspection_submitted_button_yes).isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again on resume because the status maps may already be loaded.
        enabledYesButton()
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * Back only shows a hint toast and does not navigate from this screen.
     */
    override fun onBackPressed() {
        Toast.makeText(appContext, R.string.turnCaddy_submit_confirmation_toast_msg, Toast.LENGTH_SHORT).show()
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // In dual pane the screen orientation is locked to its current value while this screen is
        // shown.
        if (dualPane) {
            if (OrientationUtils.isPortrait(activity!!)) {
                OrientationUtils.setOrientationPortrait(activity!!)
            }

            if (OrientationUtils.isLandscape(activity!!)) {
                OrientationUtils.setOrientationLandscape(activity!!)
            }
        }

        // In single pane, up and home navigation from the action bar are turned off so the user
        // cannot leave mid-flow that way.
        if (!dualPane) {
            if (activity != null) {
                if (activity!!.getActionBar() != null) {
                    activity!!.getActionBar().setDisplayHomeAsUpEnabled(false)
                }
            }

            if (activity != null) {
                if (activity!!.getActionBar() != null) {
                    activity!!.getActionBar().setHomeButtonEnabled(false)
                }
            }
        }

        // If the inflated root is not a LinearLayout, this returns null and onViewCreated does
        // nothing.
        mLinearLayout = inflater.inflate(R.layout.turncaddy_submit_confirmation, container, false) as? LinearLayout

        return mLinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (null != mLinearLayout) {
            // Loading runs in the background. The adapter is only in place after onPostExecute, so
            // row taps before then find no adapter.
            LoadInspectionStatuses().execute(turnCaddy)

            view.findViewById<ListView>(R.id.inspection_item_statuses)
                    .setOnItemClickListener(mPerformStatusSelection)

            (view.findViewById<View>(R.id.inspection_submitted_button_yes) as
                    Button).setOnClickListener(mYesButtonPerformCreateServiceRequest)

            (view.findViewById<View>(R.id.inspection_submitted_button_no) as
                    Button).setOnClickListener(mNoButtonPerformSubmitInspection)

            // The queue is non-null only when Yes was pressed before the view was recreated, and a
            // "Needs Repair" status then counts as one selected row.
            if (null != mInspectionItemList) {
                if (mInspectionItemStatusList.containsKey("Needs Repair")) {
                    mNumberOfSelectedCells = 1
                }
            }

            if (mNumberOfSelectedCells > 0) {
                (view.findViewById<View>(R.id.inspection_submitted_button_yes) as Button).isEnabled = true
            } else {
                (view.findViewById<View>(R.id.inspection_submitted_button_yes) as Button).isEnabled = false
            }
        }
    }

    companion object {
        /**
         * Falls back to an empty tag when the class has no canonical name.
         */
        val TAG: String = TurnCaddySubmitConfirmationFragment::class.java.canonicalName ?: ""
    }

    /**
     * Groups the turn caddy's items by statusName off the main thread, then attaches the adapter
     * and refreshes the Yes button on the main thread.
     */
    inner class LoadInspectionStatuses : AsyncTask<OneSiteTurnCaddy, Void, Void>() {

        override fun doInBackground(vararg params: OneSiteTurnCaddy): Void? {
            val turnCaddy = params[0]
            var counter: Int
            var mItemList: MutableList<com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem>?

            mInspectionItemMap = HashMap()
            mInspectionItemStatusList = HashMap()

            for (area in turnCaddy.areas) {
                for (item in area.items) {
                    // A known status increments its count and appends the item. For statuses Pass,
                    // Fail, Pass, the third item raises Pass to 2 and joins the first item's list.
                    if (mInspectionItemStatusList.containsKey(item.statusName)) {
                        counter = mInspectionItemStatusList.get(item.statusName)!!
                        counter = counter + 1

                        mInspectionItemStatusList.put(item.statusName, counter)

                        mItemList = mInspectionItemMap.get(item.statusName)

                        if (null != mItemList) {
                            mItemList.add(item)
                        }
                    } else {
                        // The first item of a status starts a new one-element list and a count of
                        // 1.
                        mInspectionItemMap.put(item.statusName, ArrayList(listOf(item)))
                        mInspectionItemStatusList.put(item.statusName, 1)
                    }
                }
            }

            return null
        }

        /**
         * The adapter receives the count map, so each list row is one status name with its item
         * count.
         */
        override fun onPostExecute(nothing: Void?) {
            mTurnCaddySubmitConfirmationListAdapter = TurnCaddySubmitConfirmationListAdapter(activity, mInspectionItemStatusList)

            view!!.findViewById<ListView>(R.id.inspection_item_statuses).setAdapter(mTurnCaddySubmitConfirmationListAdapter)

            enabledYesButton()
        }
    }
}
