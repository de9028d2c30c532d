/*
 * Sets up the base root fragment for the make-ready by-unit board: its layout, its list and detail
 * frame ids, and MakeReadiesByUnitFragment as the first screen.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class MakeReadiesByUnitRootFragment : BaseRootFragment() {

    override val contentFrame: Int
        get() = R.id.make_ready_by_unit_content_frame

    override val detailFrame: Int
        get() = R.id.make_ready_by_unit_detail_content_frame

    override fun getLayoutId(): Int {
        return R.layout.make_readies_by_unit_root_fragment
    }

    override fun defaultFragment(): MakeReadiesByUnitFragment {
        return MakeReadiesByUnitFragment()
    }

    companion object {

        /**
         * BoardViewActivity uses this tag to find the fragment, reattach it, check its child back
         * stack and clear that stack.
         */
        val TAG = MakeReadiesByUnitRootFragment::class.java.canonicalName ?: ""
    }

}
