/*
 * Turns a lambda with an editor receiver into a plain function that takes the editor and runs the
 * lambda on it.
 */
package com.garmerix.onesite.maintenance.service

import android.content.SharedPreferences

internal class EditCommitAction(
		private val inside: SharedPreferences.Editor.() -> Unit
): (SharedPreferences.Editor) -> Unit {
	override fun invoke(runInCommit: SharedPreferences.Editor) {
		inside(runInCommit)
	}
}
