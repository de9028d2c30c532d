/*
 * Closure posted after gallery polling finishes that rebuilds the fragment's view.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

internal class PopulateViewAfterPhotoAction(private val fragment: WorkOrderTimeWorkedFragment) : () -> Unit {
    override fun invoke() {
        fragment.populateView()
    }
}
