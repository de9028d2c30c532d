/*
 * An editor action that removes the preference entry backing one SessionService property, using
 * the key the delegate's prefName derives for that property.
 */
package com.garmerix.onesite.maintenance.service

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlin.reflect.KProperty0

@SuppressLint("ApplySharedPref")
internal class RemovePropertyEdit(
        private val delegate: SessionService.Delegate<*>,
        private val property: KProperty0<*>) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editCommit: SharedPreferences.Editor) {
        editCommit.remove(delegate.prefName(property))
    }
}
