/*
 * Builds a progress dialog for the given activity that cannot be cancelled, shows it, and stores
 * it in the shared reference so a later step can hide it.
 */
package com.garmerix.onesite.maintenance.service

import android.app.ProgressDialog

import com.garmerix.onesite.maintenance.base.BaseActivity

import kotlin.jvm.internal.Ref

internal class ClearDbAction(
		private val dialog: Ref.ObjectRef<ProgressDialog?>,
		private val activity: BaseActivity?,
		private val dialogText: String
): () -> Unit {
	override fun invoke() {
		// With a null activity the reference becomes null, and every following step does nothing.
		dialog.element = activity?.let { ProgressDialog(it) }
		dialog.element?.setMessage(dialogText)
		dialog.element?.setCancelable(false)
		dialog.element?.setCanceledOnTouchOutside(false)
		SessionService.tryErrorLog { dialog.element?.show() }
	}
}
