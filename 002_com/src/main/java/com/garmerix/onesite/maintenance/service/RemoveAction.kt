/*
 * Marks one key, fixed when the object is built, for removal in the given editor; committing is
 * left to the caller.
 */
package com.garmerix.onesite.maintenance.service

import android.content.SharedPreferences

private class RemoveAction(private val name: String): (SharedPreferences.Editor) -> Unit {
	override fun invoke(runInCommit: SharedPreferences.Editor) {
		runInCommit.remove(name)
	}
}
