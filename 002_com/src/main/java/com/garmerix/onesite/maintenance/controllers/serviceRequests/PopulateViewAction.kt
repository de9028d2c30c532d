/*
 * Closure posted to the UI thread that rebuilds the fragment's view from its current data.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

internal class PopulateViewAction(private val fragment: WorkOrderTimeWorkedFragment) : () -> Unit {
    override fun invoke() {
        fragment.populateView()
    }
}
