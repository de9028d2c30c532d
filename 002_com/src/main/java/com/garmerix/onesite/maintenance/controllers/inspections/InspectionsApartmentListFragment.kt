/*
 * A fragment that lists the inspections returned for the event schedule of the inspection given
 * through setInspection. Tapping a row shows that inspection's detail fragment. setInspection must
 * be called before the view is created, because onCreateView reads mInspection once to load the
 * rows. A null inspection passes a null schedule id to GreenDaoHelper. The title is set again on
 * each resume from the inspection's checklist name.
 */
package com.garmerix.onesite.maintenance.controllers.inspections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.InspectionListAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.service.GreenDaoHelper

/**
 * The open inspections of an apartment-type inspection (template type 3): those sharing its event
 * schedule, as InspectionDetailFragment lists them. A tap opens the tapped inspection's details.
 */
class InspectionsApartmentListFragment : BaseFragment() {

    private var mInspection: OneSiteInspection? = null
    private var mInspectionListAdapter: InspectionListAdapter? = null

    fun setInspection(aInspection: OneSiteInspection?) {
        mInspection = aInspection
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.inspections_apartment_list_fragment, container, false)
        // Rows are loaded only here, so inspections added or closed while this view exists do not
        // show until the view is created again.
        val items = GreenDaoHelper.getApartmentInspectionsByEventId(mInspection?.eventScheduleId)
        // The adapter gets a mutable copy of the result, so edits made through the adapter do not
        // touch the list that items refers to.
        mInspectionListAdapter = InspectionListAdapter(requireActivity(), items.toMutableList())
        val listView = view.findViewById<ListView>(R.id.inspection_list)
        listView.adapter = mInspectionListAdapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            showDetailFragment(mInspectionListAdapter?.getItem(position))
        }
        // An empty result shows the no-inspection notice in place of rows. Any rows hide it.
        view.findViewById<TextView>(R.id.no_inspection_notification).visibility =
            if (items.isEmpty()) View.VISIBLE else View.GONE
        return view
    }

    override fun onResume() {
        super.onResume()
        setTitle(mInspection?.checkListName)
    }

    /**
     * A null row is ignored. Otherwise the detail fragment replaces this one in the content frame
     * and is pushed on the back stack under its TAG, so Back returns to this list.
     */
    private fun showDetailFragment(inspection: OneSiteInspection?) {
        if (inspection == null)
            return
        val fragment = InspectionDetailFragment()
        fragment.mInspectionId = inspection.id
        fragment.inspection = inspection
        // Each step is null-safe, so with no fragment manager nothing is shown and nothing fails.
        supportFragmentManager?.beginTransaction()
            ?.replace(R.id.inspections_content_frame, fragment, InspectionDetailFragment.TAG)
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.addToBackStack(InspectionDetailFragment.TAG)
            ?.commit()
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, and the empty string covers that
         * case.
         */
        val TAG = InspectionsApartmentListFragment::class.java.canonicalName ?: ""
    }
}
