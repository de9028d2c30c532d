/*
 * Describes one region: its locale, display names, flags, backend base URLs and language tag, plus
 * a datetime localization whose concrete subtype the type parameter fixes for each region.
 */
package com.garmerix.onesite.maintenance.localization

import java.util.Locale

abstract class Localization <DateTimeLocationType: DatetimeLocalization> {
	abstract var locale: Locale
	abstract val fullName: String
	abstract val countryName: String
	open val isUK: Boolean = false
	open val isUS: Boolean = false

	abstract val devStagURL: String
	abstract val stagURL: String
	abstract val prodURL: String
	abstract val preprodURL: String
	abstract val ocrturl: String
	abstract val toLanguageTag: String
	abstract val datetimeLocalization: DateTimeLocationType
}
