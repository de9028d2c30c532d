/*
 * Closure, run through the fragment's uiThread, that dismisses its progress dialog if one exists.
 */
package com.garmerix.onesite.maintenance.controllers.serviceRequests

internal class DismissProgressAction(private val fragment: WorkOrderTimeWorkedFragment) : () -> Unit {
    override fun invoke() {
        fragment.progress?.dismiss()
    }
}
