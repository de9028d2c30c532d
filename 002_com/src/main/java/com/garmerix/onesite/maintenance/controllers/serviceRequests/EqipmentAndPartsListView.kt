/*
 * Shows a list of equipment and part names in a vertical, divided RecyclerView, either inside a
 * dialog or as a full-screen fragment. newInstance stores the list and the full-screen flag in the
 * arguments under the companion keys, and onCreate reads both back. The flag decides where the
 * title goes: onCreateView sets it on the dialog, and onResume sets it on the screen.
 * onViewCreated then builds the adapter over the list that onCreate read.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.EqipmentAndPartsAdapter
import com.garmerix.onesite.maintenance.base.BaseDialogFragment
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration

class EqipmentAndPartsListView : BaseDialogFragment() {

    /**
     * Created in onViewCreated, so it stays null until the view exists.
     */
    private var mEqipmentAndPartsAdapter: EqipmentAndPartsAdapter? = null
    private var mIsFullScreenFragment = false
    /**
     * Starts empty and is replaced in onCreate; a null read also falls back to an empty list, so
     * the adapter never receives null.
     */
    private var mEquipmentAndPartList: List<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read under the same key newInstance writes, with false passed as the fallback.
        mIsFullScreenFragment = readOrRestoreBoolean(FULL_SCREEN_FRAGMENT, savedInstanceState, false)
        mEquipmentAndPartList = readOrRestoreStringArray(EQUIPMENT_LIST, savedInstanceState) ?: ArrayList()
    }

    override fun onResume() {
        // Logged before super.onResume; the !! on appContext and activity throw if either is null
        // at this point.
        FirebaseAnalytics.getInstance(appContext!!)
                .setCurrentScreen(activity!!, "Work Order Parts List", this.javaClass.name)
        super.onResume()
        // In dialog mode the title is set on the dialog in onCreateView instead.
        if (mIsFullScreenFragment) {
            setTitle(getString(R.string.part_equipment_title))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only dialog mode touches the dialog; the safe calls do nothing when no dialog is
        // attached.
        if (!mIsFullScreenFragment) {
            dialog?.setTitle(getString(R.string.part_equipment_title))
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.equipment_and_parts_listview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // this.view is the view just returned by onCreateView, so the same RecyclerView id is
        // looked up here.
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        (this.view?.findViewById<View>(R.id.equipment_and_part_recyclerView) as RecyclerView)
                .layoutManager = linearLayoutManager
        val recyclerView = (this.view?.findViewById<View>(R.id.equipment_and_part_recyclerView) as RecyclerView)
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(appContext))

        // Must run after onCreate, because it uses the list read there.
        mEqipmentAndPartsAdapter = EqipmentAndPartsAdapter(appContext, mEquipmentAndPartList)
        (this.view?.findViewById<View>(R.id.equipment_and_part_recyclerView) as RecyclerView)
                .adapter = mEqipmentAndPartsAdapter
    }

    companion object {
        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG: String = EqipmentAndPartsListView::class.java.canonicalName ?: ""

        private const val EQUIPMENT_LIST = "EQUIPMENT_LIST"
        private const val FULL_SCREEN_FRAGMENT = "FULL_SCREEN_FRAGMENT"

        /**
         * The list is put in the arguments as an ArrayList so it can be stored with
         * putStringArrayList.
         */
        fun newInstance(eqipmentAndPartList: ArrayList<String>,
                        isFullScreenFragment: Boolean): EqipmentAndPartsListView {
            val fragment = EqipmentAndPartsListView()
            val args = Bundle()
            args.putStringArrayList(EQUIPMENT_LIST, eqipmentAndPartList)
            args.putBoolean(FULL_SCREEN_FRAGMENT, isFullScreenFragment)
            fragment.arguments = args
            return fragment
        }
    }
}
