/*
 * Root fragment of the resident ledger screen: it gives BaseRootFragment the layout, the IDs of
 * the content and detail frames, and a ResLedgerResultsListFragment as default content.
 */
package com.garmerix.onesite.maintenance.controllers.residentLedger

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class ResLedgerRootFragment : BaseRootFragment() {

    companion object {
        val TAG: String = ResLedgerRootFragment::class.java.canonicalName ?: ""
    }

    /**
     * Builds a new instance on each call.
     */
    override fun defaultFragment(): ResLedgerResultsListFragment {
        return ResLedgerResultsListFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.resident_ledger_root_fragment
    }

    override val contentFrame: Int
        get() = R.id.resident_ledger_content_frame

    override val detailFrame: Int
        get() = R.id.resident_ledger_detail_content_frame
}
