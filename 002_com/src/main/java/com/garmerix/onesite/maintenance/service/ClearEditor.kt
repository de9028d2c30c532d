/*
 * Marks every entry in the given SharedPreferences editor for removal; committing the edit is left
 * to the caller.
 */
package com.garmerix.onesite.maintenance.service

import android.content.SharedPreferences

internal object ClearEditor: (SharedPreferences.Editor) -> Unit {
	override fun invoke(editor: SharedPreferences.Editor) {
		editor.clear()
	}
}
