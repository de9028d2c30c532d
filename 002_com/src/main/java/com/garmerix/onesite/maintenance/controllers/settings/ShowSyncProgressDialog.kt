package com.garmerix.onesite.maintenance.controllers.settings

import kotlin.Unit
import kotlin.jvm.functions.Function0

/**
 * Invoked when a sync starts; if mProgressDialog is null, nothing is shown.
 */
internal class ShowSyncProgressDialog(private val fragment: SwitchPropertyFragment): Function0<Unit> {
    override fun invoke() {
        //Start progress bar

        showProgressDialog()
    }

    private fun showProgressDialog() {
        fragment.mProgressDialog?.show()
    }

}
