/*
 * Portrait-locked turn caddy menu screen whose two clickable entries reach onClick through the
 * data-binding click handler. One entry shows the turn caddy list inside this screen's content
 * frame, and the other opens the board activity. The dual-pane flag arrives through the
 * newInstance arguments and is handed on only when the list fragment is first created.
 */
package com.garmerix.onesite.maintenance.turncaddy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransaction

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.makeReadies.BoardViewActivity
import com.garmerix.onesite.maintenance.controllers.turnCaddies.TurnCaddiesFragment
import com.garmerix.onesite.maintenance.databinding.FragmentTurnCaddyMainBinding
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.OrientationUtils

class TurnCaddyMainFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentTurnCaddyMainBinding

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title is restored when returning to this screen.
        title = getString(R.string.drawer_title_turncaddy)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTurnCaddyMainBinding.inflate(inflater, container, false)
        // The layout's bound click handler routes its entries' clicks to onClick below.
        binding.clickHandler = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OrientationUtils.setOrientationPortrait(requireActivity())
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.textViewTCBoard -> initTCBoard()
            R.id.textViewTCList -> initTCList()
            else -> {}
        }
    }


    /**
     * Reattaches an existing list fragment if one is found. Otherwise it creates a new one and
     * places it in turn_caddies_content_frame. Neither path adds a back-stack entry.
     */
    private fun initTCList() {

        val tag = TurnCaddiesFragment.TAG
        val fragment = findFragmentByTag(TurnCaddiesFragment::class.java)

        if (fragment != null) {
            attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, addToBackStackString = null)
        } else {
            val newFragment = TurnCaddiesFragment()
            // Pass on the dual pane flag this fragment was created with
            arguments?.let { newFragment.dualPane = it.getBoolean(DUAL_PANE) }
            replaceFragment(R.id.turn_caddies_content_frame, newFragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, addToBackStackString = null)
        }

    }


    /**
     * Opens the board as a separate activity, passing Constants.Module.TurnCaddy under ARG_TYPE.
     */
    private fun initTCBoard() {
        Intent(appContext, BoardViewActivity::class.java).also {
            it.putExtra(BoardViewActivity.ARG_TYPE, Constants.Module.TurnCaddy)
            requireActivity().startActivity(it)
        }
    }


    companion object {

        /**
         * canonicalName can be null for local or anonymous classes, so the tag then falls back to
         * an empty string.
         */
        val TAG: String = TurnCaddyMainFragment::class.java.canonicalName ?: ""

        private const val DUAL_PANE = "DUAL_PANE"

        /**
         * Storing the flag in the arguments bundle lets it survive fragment recreation, which a
         * constructor parameter would not.
         */
        @JvmStatic
        fun newInstance(dualPane: Boolean): TurnCaddyMainFragment {
            val fragment = TurnCaddyMainFragment()
            val args = Bundle()
            args.putBoolean(DUAL_PANE, dualPane)
            fragment.arguments = args
            return fragment
        }
    }

}
