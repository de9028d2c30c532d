/*
 * Hides the dialog held in the shared reference; it does nothing while the reference is null.
 */
package com.garmerix.onesite.maintenance.service

import android.app.ProgressDialog

import kotlin.jvm.internal.Ref

internal class HideDialog(
		private val dialog: Ref.ObjectRef<ProgressDialog?>
): () -> Unit {
	override fun invoke() {
		dialog.element?.hide()
	}
}
