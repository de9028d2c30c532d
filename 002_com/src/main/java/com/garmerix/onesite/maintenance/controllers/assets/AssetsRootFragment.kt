/*
 * Hosts the assets screen in its own root layout, showing AssetsFragment by default and keeping a
 * separate frame for details.
 */
package com.garmerix.onesite.maintenance.controllers.assets

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class AssetsRootFragment : BaseRootFragment() {
    companion object {
        val TAG = AssetsRootFragment::class.java.canonicalName ?: ""
    }

    override val contentFrame: Int
        get() = R.id.asset_content_frame

    override fun getLayoutId(): Int = R.layout.asset_root_fragment

    override val detailFrame: Int
        get() = R.id.asset_detail_content_frame

    /**
     * Builds a new AssetsFragment on every call.
     */
    override fun defaultFragment(): AssetsFragment {
        return AssetsFragment()
    }

}
