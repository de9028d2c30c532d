/*
 * Ignores the DaoSession it receives and passes the caller's callback and the shared dialog
 * reference on to SessionService.clearDbReady.
 */
package com.garmerix.onesite.maintenance.service

import android.app.ProgressDialog

import com.garmerix.onesite.maintenance.models.DaoSession

import kotlin.jvm.internal.Ref

internal class ClearDbCallback(
		private val callback: () -> Unit,
		private val dialog: Ref.ObjectRef<ProgressDialog?>
): (DaoSession) -> Unit {
	override fun invoke(session: DaoSession) {
		SessionService.clearDbReady(callback, dialog)
	}
}
