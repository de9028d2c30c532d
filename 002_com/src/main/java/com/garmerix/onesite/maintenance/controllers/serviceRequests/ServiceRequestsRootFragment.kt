/*
 * Root container for service requests that supplies its base class with the layout, the content
 * and detail frame ids, and ServiceRequestsFragment as the default fragment.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseRootFragment

class ServiceRequestsRootFragment : BaseRootFragment() {

    override fun defaultFragment(): ServiceRequestsFragment = ServiceRequestsFragment()

    override fun getLayoutId(): Int = R.layout.servicerequests_root_fragment

    override val contentFrame: Int get() = R.id.servicerequests_content_frame

    override val detailFrame: Int get() = R.id.servicerequests_detail_content_frame

    companion object {
        val TAG = ServiceRequestsRootFragment::class.java.canonicalName ?: ""
    }

}
