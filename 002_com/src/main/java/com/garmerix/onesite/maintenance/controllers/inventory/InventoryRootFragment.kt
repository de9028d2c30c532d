/*
 * Sets up the base root fragment for inventory: its layout, its list and detail frame ids, and
 * InventoryFragment as the screen shown first.
 */
package com.garmerix.onesite.maintenance.controllers.inventory

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class InventoryRootFragment : BaseRootFragment() {

    override val contentFrame: Int
        get() = R.id.inventory_content_frame

    override val detailFrame: Int
        get() = R.id.inventory_detail_content_frame

    override fun getLayoutId(): Int {
        return R.layout.inventory_root_fragment
    }

    override fun defaultFragment(): InventoryFragment {
        return InventoryFragment()
    }

    companion object {

        /**
         * The tag is the class's canonical name, with a fallback so the type stays a non-null
         * String for fragment tagging.
         */
        val TAG: String = InventoryRootFragment::class.java.canonicalName ?: ""
    }
}
