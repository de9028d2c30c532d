/*
 * Overrides the BaseRootFragment hooks to give the layout, the content and detail frame ids, and a
 * new TurnCaddiesByUnitFragment as the default fragment for the turn caddies by unit screens.
 */
package com.garmerix.onesite.maintenance.controllers.turnCaddies

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

/**
 * Root Fragment to manage the Turn Caddies By Unit List
 */

class TurnCaddiesByUnitRootFragment : BaseRootFragment() {

    companion object {
        /**
         * Falls back to an empty string when canonicalName is null, so TAG is never null.
         */
        val TAG = TurnCaddiesByUnitRootFragment::class.java.canonicalName ?: ""
    }

    override val contentFrame: Int
        get() = R.id.turn_caddies_by_unit_content_frame

    override val detailFrame: Int
        get() = R.id.turn_caddy_by_unit_detail_content_frame

    override fun getLayoutId(): Int = R.layout.turncaddies_by_unit_root_fragment

    override fun defaultFragment(): TurnCaddiesByUnitFragment    = TurnCaddiesByUnitFragment()

}
