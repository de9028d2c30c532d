/*
 * Configures the settings root container for BaseRootFragment by supplying its layout, the content
 * and detail frame IDs, and SettingsFragment as the default fragment.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class SettingsRootFragment : BaseRootFragment() {

    override fun getLayoutId() = R.layout.settings_root_fragment

    override val contentFrame = R.id.settings_content_frame

    override val detailFrame = R.id.make_ready_by_unit_detail_content_frame

    override fun defaultFragment() = SettingsFragment()

    companion object {
        val TAG = SettingsRootFragment::class.java.canonicalName ?: ""
    }
}
