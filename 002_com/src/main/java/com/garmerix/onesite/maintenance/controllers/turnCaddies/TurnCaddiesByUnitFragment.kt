/*
 * Shows the turn caddies of the current semester in a time-table grid, with task templates along
 * one axis and turn caddies along the other, and lets the user narrow it by search text and by
 * turn type (Unit or Apartment). Every load runs through the inner LoadTurnCaddies task: its
 * background step queries and filters into mItems, and its UI step hands the list to TCTimeTable
 * or shows the empty state. Search typing, the turn-type popup, a finished sync and view creation
 * all start such a load. Sync callbacks are attached between onResume and onPause, bus events
 * between onStart and onStop, and grid clicks open a task detail fragment only for users holding
 * the edit right.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.snackbar.Snackbar
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.MainMenuActivity
import com.garmerix.onesite.maintenance.asynctask.SyncTask
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfTurnCaddyItemsUpdated
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.listeners.GridOnClickListener
import com.garmerix.onesite.maintenance.listeners.SaveTurnCaddyTaskListener
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.models.OneSiteUserRight
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.RxSearch
import com.garmerix.onesite.maintenance.views.boardView.timetable.TCTimeTable
import com.squareup.otto.Subscribe

import io.reactivex.android.schedulers.AndroidSchedulers

import it.sephiroth.android.library.tooltip.Tooltip

import java.text.DateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.greendao.query.WhereCondition

class TurnCaddiesByUnitFragment : BaseFragment(), GridOnClickListener, SearchView.OnQueryTextListener, Tooltip.Callback {

    protected var mLinearLayout: LinearLayout? = null
    private var mTimeTable: TCTimeTable? = null

    private var mMRBoardLayout: RelativeLayout? = null
    private var mMRBoardDetailLayout: RelativeLayout? = null
    /**
     * Result of the latest load; the background thread replaces the whole list and onPostExecute
     * reads it back from here.
     */
    private var mItems: List<OneSiteTurnCaddy> = ArrayList()
    /**
     * Rebuilt at the start of every load from the session semester; null means the query gets no
     * semester condition.
     */
    private var mFilterCondition: Array<WhereCondition>? = null
    private var mTurnTypeTextView: TextView? = null
    private var mNoSearchFoundTextView: TextView? = null
    private var mUnitsLayout: RelativeLayout? = null
    /**
     * Set back to true whenever the fragment pauses in dual-pane mode.
     */
    private var mViewSlide = true
    /**
     * One-shot guard so the automatic sync after an empty result is requested at most once per
     * fragment instance.
     */
    private var mAutoSyncCompleted: Boolean = false
    /**
     * Chooses which turn types a load keeps: true keeps only "Apartment" rows, false keeps "Unit"
     * rows and rows with no turn type.
     */
    var fromTCApartments: Boolean = false

    private var mSearchView: SearchView? = null
    private var mSyncButton: ImageView? = null
    private var mSyncOverlayView: View? = null

    /**
     * Assigned in onCreateView; single-pane detail fragments replace this container in the
     * activity's fragment manager.
     */
    private var mContainerId: Int = 0
    private var logoMoveAnimation: Animation? = null

    private var mSyncMessage: TextView? = null

    /**
     * Search text of the most recently created LoadTurnCaddies, since its constructor writes it
     * here; onCreateOptionsMenu puts it back into a rebuilt search view.
     */
    private var mSearchText = ""

    /**
     * Detaching here pairs with the attach in onResume, so sync callbacks, which dereference
     * activity with !!, arrive only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        if (dualPane)
            mViewSlide = true
        SyncService.removeSyncServiceListener(mSyncListener)
    }

    override fun onResume() {
        super.onResume()

        // The orientation locked in onCreateView for dual pane is released again once the fragment
        // is resumed.
        if (dualPane)
            OrientationUtils.unlockOrientation(requireActivity())

        // Forces onCreateOptionsMenu to run again, which rebuilds the search view and its
        // debounced search subscription.
        if (activity != null)
            requireActivity().invalidateOptionsMenu()


        title = getString(R.string.tc_board)
        Analytics.logEvent("TurnCaddiesByUnit")
        SyncService.addSyncServiceListener(mSyncListener)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so the @Subscribe title handler cannot run on a stopped
        // fragment.
        FacilitiesPlusBus.getInstance().register(this)
    }

    override fun onStop() {
        FacilitiesPlusBus.getInstance().unregister(this)
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.turn_board_menu, menu)
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as? SearchManager
        mSearchView = menu.findItem(R.id.menu_search).actionView as? SearchView
        mSearchView!!.setSearchableInfo(searchManager?.getSearchableInfo(requireActivity().componentName))
        mSearchView!!.setIconifiedByDefault(true)

        // Restores an earlier search after the menu is rebuilt; passing true submits it, and
        // de-iconifying keeps the field open.
        if (mSearchText.isNotEmpty()) {
            mSearchView!!.setQuery(mSearchText, true)
            mSearchView!!.setIconified(false)
        }

        // Both callbacks return false so the SearchView keeps its default handling; a submit only
        // closes the keyboard, and loads come from the RxSearch stream below.
        mSearchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                closeKeyBoard()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        // Platform-internal view ids are looked up by name; when no such view is found, the null
        // check skips the colour and hint styling.
        val searchEditId = mSearchView!!.context.resources.getIdentifier("android:id/search_plate", null, null)
        val searchEditPlate = mSearchView!!.findViewById<View>(searchEditId)
        if (searchEditPlate != null) {
            searchEditPlate.setBackgroundColor(Color.DKGRAY)
            val searchSrcTextId = searchEditPlate.context.resources.getIdentifier("android:id/search_src_text", null, null)
            val searchEditText = searchEditPlate.findViewById<TextView>(searchSrcTextId)
            searchEditText?.setTextColor(Color.WHITE)
            searchEditText?.setHintTextColor(Color.WHITE)
            searchEditText?.hint = getString(R.string.search_by_hint)
            // Returning false lets the editor action continue through normal handling after the
            // keyboard is hidden.
            searchEditText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyBoard()
                }
                false
            }
        }

        val syncButton = menu.findItem(R.id.menu_sync).actionView
        // The sync item's action view is used only when it is an ImageView; otherwise no click
        // handler or animation is set up.
        mSyncButton = if (syncButton is ImageView) {
            syncButton
        } else {
            null
        }

        mSyncButton?.let {
            it.setImageResource(R.drawable.sync_transparent_android)
            it.scaleX = 1.0f
            it.scaleY = 1.0f
            logoMoveAnimation = AnimationUtils.loadAnimation(appContext, R.anim.menu_rotation)
            // The rotation is loaded here and set to repeat without end.
            logoMoveAnimation!!.repeatCount = Animation.INFINITE

            it.setOnClickListener {
                // A click while a sync is already running is ignored; otherwise the sync starts,
                // the search field collapses and the keyboard closes.
                if (!SyncService.isSyncRunning) {
                    sync()
                    if (!mSearchView!!.isIconified) {
                        mSearchView!!.isIconified = true
                    }
                    closeKeyBoard()
                }
            }
        }

        val imeOptions = mSearchView!!.imeOptions
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to a full-screen extract
        // editor, as it can in landscape.
        mSearchView!!.imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        // Text changes are debounced by 300 ms, so typing "1", "12" and "123" within 300 ms yields
        // one load for "123"; results are moved to the main thread before a load is started.
        RxSearch.fromSearchView(mSearchView!!)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    LoadTurnCaddies(it).execute(activity)
                }

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchView = menu.findItem(R.id.menu_search).actionView as? SearchView
        // Swaps the platform search icon, again found by resource name, for the app's solid icon.
        searchView?.findViewById<ImageView>(resources.getIdentifier("android:id/search_button", null, null))?.setImageResource(R.drawable.icon_search_solid)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumed without further work, because the action view itself handles expanding the
            // search.
            R.id.menu_search -> true
            R.id.menu_sync -> {
                // Same path as a click on the sync action view: start only if no sync is running,
                // then close the keyboard and collapse the search.
                if (!SyncService.isSyncRunning) {
                    sync()
                    closeKeyBoard()
                    if (!mSearchView!!.isIconified) {
                        mSearchView!!.isIconified = true
                    }
                }
                true

            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun clickOnXAxisItem(item: Any, v: View) {
        // The column-header tooltip shows the template name; an item that is not an
        // OneSiteTurnCaddyTaskTemplate gives null text. The close timeout is 5 * 1000 * 60 =
        // 300000 ms, five minutes.
        Tooltip.make(v.context,
                Tooltip.Builder()
                        .anchor(v, Tooltip.Gravity.BOTTOM)
                        .closePolicy(Tooltip.ClosePolicy().insidePolicy(false, true).outsidePolicy(true, true), 5 * 1000 * 60.toLong())
                        .text((item as? OneSiteTurnCaddyTaskTemplate)?.name)
                        .withArrow(true)
                        .withOverlay(false)
                        .maxWidth(500)
                        .showDelay(300)
                        .withStyleId(R.style.ToolTipLayoutCustomStyle)
                        .withCallback(this)
                        .build()
        ).show()
    }

    override fun clickOnYAxisItem(item: Any, v: View) {


        // Move-out dates use the SHORT date style of the app's localization locale instead of the
        // device default.
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, localization.locale)

        val tcItem = item as? OneSiteTurnCaddy

        // Only rows whose turn type equals "Unit", ignoring case, get a tooltip; for a null item
        // or turn type the nullable equals gives false and nothing is shown.
        if (tcItem?.turnType.equals("Unit", ignoreCase = true)) {

            val unitNumber = appContext.getString(R.string.mr_board_unit_number)
            val unitNumberText = unitNumber + tcItem?.unitNumber

            val moveOut = appContext.getString(R.string.mr_board_moveout)
            // Falls back to "N/A" when there is no move-out date, so a row with unit number 101
            // reads as the unit label plus "101", then the move-out label plus "N/A".
            val moveOutText = if (tcItem?.moveOutDate != null)
                moveOut + dateFormat.format(tcItem?.moveOutDate)
            else
                moveOut + "N/A"

            // The two lines are joined with <br> inside an html wrapper for the tooltip text.
            val message = "<html>$unitNumberText<br>$moveOutText<br></html>"

            Tooltip.make(v.context,
                    Tooltip.Builder()
                            .anchor(v, Tooltip.Gravity.LEFT)
                            .closePolicy(Tooltip.ClosePolicy().insidePolicy(false, true).outsidePolicy(true, true), 5 * 1000 * 60.toLong())
                            .text(message)
                            .withArrow(true)
                            .withOverlay(false)
                            .maxWidth(1000)
                            .showDelay(300)
                            .withCallback(this)
                            .withStyleId(R.style.ToolTipLayoutCustomStyle)
                            .build()
            ).show()
        }
    }

    @Subscribe
    fun NumberOfTurnCaddyItemsUpdated(numberOfUpdatedItems: NumberOfTurnCaddyItemsUpdated) {
        // Clearing the title first makes the second write a real change of value even when the
        // count is the same; 12 items gives the board label followed by " (12)".
        requireActivity().title = ""
        requireActivity().title = String.format("%s (%d)", getString(R.string.tc_board), numberOfUpdatedItems.size)

        // The same text is written to toolbar2, and that toolbar is installed as the support
        // action bar again on every update. The main menu has no toolbar2: its own bar stays.
        val toolbar = (activity as AppCompatActivity).findViewById<Toolbar>(R.id.toolbar2)

        toolbar?.title = String.format("%s (%d)", getString(R.string.tc_board), numberOfUpdatedItems.size)
        toolbar?.let { (activity as AppCompatActivity).setSupportActionBar(it) }

    }

    private fun sync() {
        // Runs on the thread-pool executor, so it does not wait behind other AsyncTasks queued on
        // the default serial executor.
        SyncTask(activity, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SyncService.SyncType.TurnCaddy)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Dual pane locks to whichever orientation is current (onResume releases it again); single
        // pane always forces landscape.
        if (dualPane) {
            if (OrientationUtils.isPortrait(requireActivity())) {
                OrientationUtils.setOrientationPortrait(requireActivity())
            }

            if (OrientationUtils.isLandscape(requireActivity())) {
                OrientationUtils.setOrientationLandscape(requireActivity())
            }
        } else {
            OrientationUtils.setOrientationLandscape(requireActivity())
        }

        if (activity != null) {
            val actionBar = (activity as AppCompatActivity).supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeButtonEnabled(true)
            }
        }

        mContainerId = R.id.turn_caddies_by_unit_content_frame

        // If the root is not a RelativeLayout the cast gives null, nothing is bound, no load
        // starts and the fragment has no view.
        val view = inflater.inflate(R.layout.turncaddies_by_unit_fragment, container, false) as? RelativeLayout

        view?.let {
            mMRBoardLayout = it.findViewById<View>(R.id.turncaddy_by_unit_master_view) as? RelativeLayout
            mTimeTable = view.findViewById(R.id.time_table)
            mMRBoardDetailLayout = view.findViewById(R.id.turncaddy_by_unit_detail_frame)
            mTurnTypeTextView = view.findViewById(R.id.turncaddy_type_textView)
            mSyncOverlayView = view.findViewById(R.id.sync_overlay_view)
            mNoSearchFoundTextView = view.findViewById(R.id.tc_no_search_found_textView)
            mSyncMessage = view.findViewById(R.id.sync_message)
            mUnitsLayout = view.findViewById(R.id.units_textview_layout)

            // The turn-type popup reloads with an empty search text, which also clears mSearchText
            // through the task constructor.
            mTurnTypeTextView!!.setOnClickListener { v ->
                val popupMenu = PopupMenu(appContext, mTurnTypeTextView)
                popupMenu.menuInflater.inflate(R.menu.turncaddies_unit_apartment_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    popupMenu.dismiss()
                    when (menuItem.itemId) {
                        R.id.menu_unit -> {
                            mTurnTypeTextView!!.text = getString(R.string.unit_label)
                            fromTCApartments = false
                            LoadTurnCaddies("").execute(activity)
                        }

                        R.id.menu_apartment -> {
                            mTurnTypeTextView!!.text = getString(R.string.apt_label)
                            fromTCApartments = true
                            LoadTurnCaddies("").execute(activity)
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
                popupMenu.show()
            }
            // The first load reuses the search text from any earlier load of this fragment.
            LoadTurnCaddies(mSearchText).execute(activity)
        }
        return view
    }

    override fun clickOnGridItem(item: Any) {
        val turnTask = item as? OneSiteTurnCaddyTask

        // Without the edit right only a snackbar appears; with it the detail frame is shown before
        // the item is checked, and a non-task item gets a toast instead.
        val canEditTurnBoard = userCanEditTurnBoard()
        if (canEditTurnBoard) {
            mMRBoardDetailLayout!!.visibility = View.VISIBLE

            turnTask?.let {
                val fragmentManager = supportFragmentManager
                val detailsFragment = TurnCaddyTaskDetailFragment()
                detailsFragment.setTurnCaddy(it)
                detailsFragment.dualPane = dualPane
                if (mMRBoardDetailLayout != null)
                    detailsFragment.setListener(saveTurnCaddyTaskListener)
                // Dual pane puts the detail into this fragment's own detail frame through the
                // child fragment manager; single pane replaces mContainerId in the activity's
                // manager and pushes a back-stack entry tagged with TAG.
                if (dualPane) {
                    // Any detail fragment already present under the tag is removed first, so each
                    // click leaves one detail fragment.
                    val fragment = childFragmentManager.findFragmentByTag(TurnCaddyTaskDetailFragment.TAG) as? TurnCaddyTaskDetailFragment
                    if (fragment != null)
                        childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()

                    childFragmentManager.beginTransaction().replace(R.id.turncaddy_by_unit_detail_frame, detailsFragment, TurnCaddyTaskDetailFragment.TAG)
                            .addToBackStack(null)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit()
                } else {

                    closeKeyBoard()
                    val fragment = fragmentManager?.findFragmentByTag(TurnCaddyTaskDetailFragment.TAG) as? TurnCaddyTaskDetailFragment

                    if (fragment != null)
                        fragmentManager?.beginTransaction()?.remove(fragment)?.commit()
                    fragmentManager?.beginTransaction()
                            ?.replace(mContainerId, detailsFragment, TurnCaddyTaskDetailFragment.TAG)
                            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            ?.addToBackStack(TurnCaddyTaskDetailFragment.TAG)
                            ?.commit()
                }

            } ?: Toast.makeText(appContext, getString(R.string.tc_no_task), Toast.LENGTH_SHORT).show()
        } else
            Snackbar.make(requireView(), "Edit is disabled", Snackbar.LENGTH_SHORT).show()
    }

    override fun onTooltipClose(tooltipView: Tooltip.TooltipView, fromTouch: Boolean, fromUser: Boolean) {
        // The sync overlay appears while a tooltip is on screen and is hidden when the tooltip
        // closes or hides; a failed tooltip leaves the overlay unchanged.
        mSyncOverlayView!!.visibility = View.GONE
    }

    override fun onTooltipFailed(tooltipView: Tooltip.TooltipView) {

    }

    override fun onTooltipShown(tooltipView: Tooltip.TooltipView) {
        mSyncOverlayView!!.visibility = View.VISIBLE
    }

    override fun onTooltipHidden(tooltipView: Tooltip.TooltipView) {
        mSyncOverlayView!!.visibility = View.GONE
    }

    /**
     * Resolved once, on first use, from the session user id; later changes of session user are not
     * re-read by this fragment.
     */
    private val currentUser by lazy { greenDaoHelper.getUserById(SessionService.userId) }

    private val currentUserRights by lazy { greenDaoHelper.getUserRightsByPk(currentUser?.userRightsPk) }

    private fun userCanEditTurnBoard(): Boolean {
        // A missing user or missing rights record counts as no edit right.
        return currentUserRights?.canEditTurnBoard44 ?: false
    }

    private fun startTurnCaddySync() {

        // Runs at most once per fragment instance; the flag is set even when the host is neither
        // MainMenuActivity nor BoardViewActivity and no sync is started.
        if (mAutoSyncCompleted)
            return

        mAutoSyncCompleted = true
        when (activity) {
            is MainMenuActivity -> (activity as? MainMenuActivity)?.startSync(SyncService.SyncType.TurnCaddy, true)
            else -> (activity as? BoardViewActivity)?.startSync(SyncService.SyncType.TurnCaddy, true)
        }
    }

    private val mSyncListener = object : SyncCompletedOrFailedListener() {


        // Sync callbacks may arrive off the main thread, so every view change is posted with
        // runOnUiThread.
        override fun syncStarted(syncType: SyncService.SyncType, message: String) {

            activity!!.runOnUiThread {
                activity!!.setProgressBarIndeterminateVisibility(true)
                mSyncMessage!!.visibility = View.VISIBLE
                mSyncMessage!!.text = message
            }
        }

        override fun syncStatusChanged(syncType: SyncService.SyncType, message: String, progressPercent: Int, numberOfItemsUpdated: Int) {

            activity!!.runOnUiThread {
                mSyncMessage!!.visibility = View.VISIBLE
                mSyncMessage!!.text = message
            }
        }

        // On finish the spinner, overlay and message are hidden; only a successful TurnCaddy or
        // Initial sync reloads the grid, with an empty search text.
        override fun syncCompletedOrFailed(syncType: SyncService.SyncType, status: SyncBase.SyncStatus) {
            super.syncCompletedOrFailed(syncType, status)

            activity!!.runOnUiThread {
                activity!!.setProgressBarIndeterminateVisibility(false)
                mSyncOverlayView!!.visibility = View.GONE
                mSyncMessage!!.text = status.message
                mSyncMessage!!.visibility = View.GONE
            }

            if (status.isSuccess && (syncType == SyncService.SyncType.TurnCaddy || syncType == SyncService.SyncType.Initial)) {
                LoadTurnCaddies("").execute(activity)
            }
        }
    }

    /**
     * Handed to each detail fragment when the detail frame exists; when it fires, the detail frame
     * is hidden again.
     */
    protected var saveTurnCaddyTaskListener: SaveTurnCaddyTaskListener = SaveTurnCaddyTaskListener { mMRBoardDetailLayout!!.visibility = View.GONE }

    override fun onQueryTextSubmit(query: String): Boolean {
        closeKeyBoard()
        return false
    }

    /**
     * Hides the keyboard of the focused view; with no focused view the !! throws, the catch prints
     * it, and the call does nothing.
     */
    private fun closeKeyBoard() {
        try {
            val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return false
    }

    /**
     * Runs the query off the main thread and applies the result on it; the constructor runs on the
     * creating thread and records the search text before execution.
     */
    inner class LoadTurnCaddies(searchText: String) : AsyncTask<Context, Void, List<OneSiteTurnCaddy>?>() {

        init {
            this@TurnCaddiesByUnitFragment.mSearchText = searchText
        }

        override fun doInBackground(vararg params: Context): List<OneSiteTurnCaddy>? {

           // A non-empty semester id limits the query to that semester; an empty id loads turn
           // caddies of every semester.
           val possibleSemesterId = SessionService.getSemesterId();
           if (possibleSemesterId.isNotEmpty()) {
               val semesterCond = OneSiteTurnCaddyDao.Properties.SemesterId.eq(possibleSemesterId);
               mFilterCondition = arrayOf(semesterCond);
           } else {
               mFilterCondition = null;
           }

            try {
                // Results come sorted ascending and matched against the current search text, then
                // are narrowed by turn type.
                mItems = GreenDaoHelper.getTurnCaddies(this@TurnCaddiesByUnitFragment.mFilterCondition, null, "ASC", this@TurnCaddiesByUnitFragment.mSearchText)


                // Matching is exact and case-sensitive: for rows typed Unit, null and Apartment,
                // the unit view keeps two and the apartment view keeps one.
                if (fromTCApartments) {
                    val items = ArrayList<OneSiteTurnCaddy>()
                    for (item in this@TurnCaddiesByUnitFragment.mItems) {
                        if (item.turnType != null && item.turnType == "Apartment")
                            items.add(item)
                    }
                    this@TurnCaddiesByUnitFragment.mItems = items
                } else {
                    val items = ArrayList<OneSiteTurnCaddy>()
                    for (item in this@TurnCaddiesByUnitFragment.mItems) {
                        if (item.turnType == null || item.turnType == "Unit")
                            items.add(item)

                    }
                    this@TurnCaddiesByUnitFragment.mItems = items
                }
                // The same list is stored in mItems and returned; onPostExecute passes mItems to
                // the grid rather than its parameter.
                return this@TurnCaddiesByUnitFragment.mItems
            } catch (ex: Exception) {

                // On any query error the task returns null, and onPostExecute then leaves the
                // screen as it was.
                Log.e(TAG, "Exception:\n" + ex.message)
                ex.printStackTrace()
                return null
            }

        }

        override fun onPostExecute(turnCaddies: List<OneSiteTurnCaddy>?) {

            if (turnCaddies != null) {
                // All task templates are passed to the grid regardless of the filters.
                val tasks = greenDaoHelper.turnCaddyTaskTemplates;

                // A non-empty result shows the grid and unit column; an empty one shows the
                // no-results text and posts a count of 0 to the bus.
                if (turnCaddies.isNotEmpty()) {
                    mTimeTable!!.setItems(tasks, this@TurnCaddiesByUnitFragment.mItems, this@TurnCaddiesByUnitFragment)

                    mUnitsLayout!!.visibility = View.VISIBLE
                    mNoSearchFoundTextView!!.visibility = View.GONE
                    mTimeTable!!.visibility = View.VISIBLE

                } else {
                    mNoSearchFoundTextView!!.visibility = View.VISIBLE
                    mUnitsLayout!!.visibility = View.GONE
                    mTimeTable!!.visibility = View.GONE

                    FacilitiesPlusBus.getInstance().post(NumberOfTurnCaddyItemsUpdated(0))
                    // The one-time turn caddy sync is requested only after a full sync has
                    // happened at least once, judged by a recorded last-sync time.
                    if (SessionService.getLastSync(SyncService.SyncType.All) != null) {
                        startTurnCaddySync()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Used as the log tag; canonicalName can be null, in which case an empty string is used.
         */
        val TAG: String = TurnCaddiesByUnitFragment::class.java.canonicalName ?: ""
        private val FULL_SYNC_ACTION = "com.garmerix.facilities.full_sync"
    }
}
