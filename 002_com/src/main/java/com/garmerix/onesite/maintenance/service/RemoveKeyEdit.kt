/*
 * An editor action that removes the preference entry stored under the name given at construction.
 */
package com.garmerix.onesite.maintenance.service

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("ApplySharedPref")
internal class RemoveKeyEdit(private val name: String) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editCommit: SharedPreferences.Editor) {
        editCommit.remove(name)
    }
}
