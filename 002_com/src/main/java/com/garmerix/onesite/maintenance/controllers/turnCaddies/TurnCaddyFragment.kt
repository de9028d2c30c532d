/*
 * Shows the turn caddy menu as a vertical list built from a string array resource and routes each
 * tapped row. The dual-pane flag is read in onCreate, using the IS_DUAL_PANE key that newInstance
 * stores in the arguments. That flag is later passed to any TurnCaddiesFragment this class
 * creates. showItem, reached through the ItemClickCallback handed to the adapter, opens
 * BoardViewActivity for the row equal to Constants.TurnCaddyBoard. Every other row shows the turn
 * caddies list, reusing a found TurnCaddiesFragment when there is one.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.ListRecyclerAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration

class TurnCaddyFragment : BaseFragment(), ItemClickCallback {

    companion object {
        val TAG : String = TurnCaddyFragment::class.java.canonicalName ?: ""

        /**
         * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
         */
        private val IS_DUAL_PANE = "IS_DUAL_PANE"

        /**
         * Use this factory rather than the constructor so the dual-pane flag is in the arguments
         * when onCreate runs.
         */
        fun newInstance(isDualPane: Boolean): TurnCaddyFragment {
            val fragment = TurnCaddyFragment()

            val bundle = Bundle()
            bundle.putBoolean(IS_DUAL_PANE, isDualPane)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var mRecyclerView: RecyclerView? = null
    private var mListRecyclerAdapter: ListRecyclerAdapter? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null

    public override fun onResume() {
        super.onResume()
        title = getString(R.string.drawer_title_turncaddy)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Forces portrait orientation before the list is inflated.
        OrientationUtils.setOrientationPortrait(requireActivity())

        val turnCaddy = inflater.inflate(R.layout.inventory_fragment, container, false)

        if (turnCaddy != null) {
            // The as? cast gives null if the id is not a RecyclerView, and the !! calls below
            // would then throw.
            mRecyclerView = turnCaddy.findViewById<View>(R.id.inventory_recycler_view) as? RecyclerView
            mLinearLayoutManager = LinearLayoutManager(activity)
            mLinearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
            mRecyclerView!!.layoutManager = mLinearLayoutManager
            mRecyclerView!!.itemAnimator = DefaultItemAnimator()
            mRecyclerView!!.addItemDecoration(SimpleDividerItemDecoration(appContext))

            val turnCaddyMenu = resources.getStringArray(R.array.turncaddy_list_options)
            // Copies the array into a mutable ArrayList. Row positions equal array indices, and
            // showItem compares those positions with Constants.TurnCaddyBoard.
            val turnCaddyList = ArrayList(listOf(*turnCaddyMenu))
            mListRecyclerAdapter = ListRecyclerAdapter(turnCaddyList, this)
            mRecyclerView!!.adapter = mListRecyclerAdapter
        }

        return turnCaddy
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // False is the default passed to readOrRestoreBoolean. onCreate runs before onCreateView,
        // so dualPane is set before any row can be tapped.
        dualPane = readOrRestoreBoolean(IS_DUAL_PANE, icicle, false)
    }

    override fun showItem(position: Int) {
        // For example, if Constants.TurnCaddyBoard were 2, tapping row 2 would launch
        // BoardViewActivity, while rows 0, 1 and 3 would show the turn caddies list.
        if (Constants.TurnCaddyBoard != position) {
            val tag = TurnCaddiesFragment.TAG

            findFragmentByTag(TurnCaddiesFragment::class.java)?.let {
                attachFragment(it, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            } ?: run {
                val fragment = TurnCaddiesFragment()
                fragment.dualPane = dualPane
                // Only a newly built list gets the current dualPane. A reattached one keeps the
                // flag it already had.
                replaceFragment(R.id.turn_caddies_content_frame, fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            }
        } else {
            //Launching Activity
            val intent = Intent(appContext, BoardViewActivity::class.java)
            intent.putExtra(BoardViewActivity.ARG_TYPE, Constants.Module.TurnCaddy)
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Required by ItemClickCallback; this menu adds nothing.
     */
    override fun addItem() = Unit
}
