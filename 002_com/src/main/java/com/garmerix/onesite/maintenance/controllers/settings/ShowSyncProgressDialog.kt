/*
 * A no-argument function object that, when invoked, shows the given fragment's progress dialog if
 * one has been set.
 */
package com.garmerix.onesite.maintenance.controllers.settings

internal class ShowSyncProgressDialog(private val fragment: SwitchPropertyFragment): () -> Unit {
    override fun invoke() {
        //Start progress bar

        showProgressDialog()
    }

    private fun showProgressDialog() {
        fragment.mProgressDialog?.show()
    }

}
