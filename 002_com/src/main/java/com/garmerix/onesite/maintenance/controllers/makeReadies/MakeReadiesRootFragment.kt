/*
 * Supplies the layout, frame ids and starting fragments that BaseRootFragment uses to host
 * make-ready screens. The tablet starting fragment receives mMRid through setForExtras, so mMRid
 * has to be set before defaultTabletFragment runs.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class MakeReadiesRootFragment : BaseRootFragment() {
    /**
     * Empty until a caller assigns it, and read only when the tablet fragment is built.
     */
    var mMRid = ""

    override fun getLayoutId(): Int {
        return R.layout.make_readies_root_fragment
    }

    override val contentFrame: Int
        get() = R.id.make_readies_content_frame

    override val detailFrame: Int
        get() = R.id.make_ready_detail_content

    override fun defaultFragment(): BaseFragment = MakeReadyFragment()

    override fun defaultTabletFragment(): BaseFragment {
        val fragment = MakeReadiesFragment()
        fragment.setForExtras(mMRid)
        return fragment
    }

    companion object {
        val TAG: String = MakeReadiesRootFragment::class.java.canonicalName.orEmpty()
    }
}
