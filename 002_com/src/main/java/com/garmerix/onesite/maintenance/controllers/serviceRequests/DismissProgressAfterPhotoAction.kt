/*
 * Closure posted once gallery polling is done; it dismisses the fragment's progress dialog when
 * one exists.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

internal class DismissProgressAfterPhotoAction(private val fragment: WorkOrderTimeWorkedFragment) : () -> Unit {
    override fun invoke() {
        fragment.progress?.dismiss()
    }
}
