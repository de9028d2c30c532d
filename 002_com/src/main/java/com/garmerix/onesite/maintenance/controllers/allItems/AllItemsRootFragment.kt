/*
 * Hosts the all-items screen in the service-requests root layout, showing AllItemsFragment by
 * default and keeping a separate frame for details.
 */
package com.garmerix.onesite.maintenance.controllers.allItems

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class AllItemsRootFragment : BaseRootFragment() {
    companion object {
        /**
         * Empty when the class has no canonical name.
         */
        val TAG = AllItemsRootFragment::class.java.canonicalName?:""
    }

    override val contentFrame: Int
        get() = R.id.servicerequests_content_frame

    override fun getLayoutId() = R.layout.servicerequests_root_fragment

    override val detailFrame: Int
        get() = R.id.servicerequests_detail_content_frame

    override fun defaultFragment(): AllItemsFragment {
        return AllItemsFragment()
    }
}
