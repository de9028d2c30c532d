/*
 * Opens the named SharedPreferences with the given mode, records it in
 * SessionService.prefencesStored under that title, and returns it.
 */
package com.garmerix.onesite.maintenance.service

import android.content.SharedPreferences

import com.garmerix.onesite.maintenance.app

internal class PreferencesLoader(
		private val title: String,
		private val mode: Int
): () -> SharedPreferences {
	override fun invoke(): SharedPreferences {
		val preferences = app.getSharedPreferences(title, mode)
		SessionService.prefencesStored[title] = preferences
		return preferences
	}
}
