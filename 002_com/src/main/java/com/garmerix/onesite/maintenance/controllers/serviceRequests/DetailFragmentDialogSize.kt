/*
 * Gives the default dialog sizing the activity of the wrapped service request detail fragment,
 * read each time it is requested.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

import androidx.fragment.app.FragmentActivity

import com.garmerix.onesite.maintenance.base.BaseDialogFragment

class DetailFragmentDialogSize(private val fragment: ServiceRequestDetailFragment) : BaseDialogFragment.DefaultDialogSize() {
    override fun getFragActivity(): FragmentActivity? = fragment.activity
}
