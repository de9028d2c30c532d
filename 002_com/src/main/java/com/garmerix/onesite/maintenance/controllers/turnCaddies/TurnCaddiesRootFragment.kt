/*
 * Overrides the BaseRootFragment hooks to give the layout and frame ids for the turn caddies root,
 * plus two default fragments: a TurnCaddyMainFragment from defaultFragment and a
 * TurnCaddiesFragment from defaultTabletFragment.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.BaseRootFragment
import com.garmerix.onesite.maintenance.turncaddy.TurnCaddyMainFragment

/**
 * Root Fragment to manage the Turn Caddies Root List
 */

class TurnCaddiesRootFragment : BaseRootFragment() {

    companion object {
        val TAG = TurnCaddiesRootFragment::class.java.canonicalName ?: ""
    }

    override val contentFrame: Int
        get() = R.id.turn_caddies_content_frame

    override val detailFrame: Int
        get() = R.id.turn_caddies_detail_content_frame

    override fun getLayoutId(): Int = R.layout.turncaddies_root_fragment

    override fun defaultFragment(): TurnCaddyMainFragment = TurnCaddyMainFragment()

    override fun defaultTabletFragment(): BaseFragment {
        return TurnCaddiesFragment()
    }

    /**
     * Public and mutable, starting false; no member in this class changes it, so any other value
     * has to be set from outside.
     */
    var mFromTCApartment: Boolean = false
}
