/*
 * Sets up the base root fragment for inspections: its layout, its list and detail frame ids, and
 * InspectionsFragment as the screen shown first.
 */
package com.garmerix.onesite.maintenance.controllers.inspections

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class InspectionsRootFragment:BaseRootFragment() {

    override val contentFrame: Int
        get() = R.id.inspections_content_frame

    override val detailFrame: Int
        get() = R.id.inspection_detail_content_frame

    override fun getLayoutId(): Int {
        return R.layout.inspections_root_fragment
    }

    override fun defaultFragment(): InspectionsFragment {
        return InspectionsFragment()
    }

    companion object {

        /**
         * The Elvis fallback keeps the tag a non-null String, so it can be used directly for
         * fragment lookups.
         */
        val TAG = InspectionsRootFragment::class.java.canonicalName ?: ""
    }

}
